/*
 * Builds Apache HttpClient GET or POST requests whose params first go through
 * QueryStringUtil.createHashedQueryString, together with the current time and the salt. The
 * resulting string is then turned back into a map for RequestFactory. The salt is fixed at
 * construction and used by every request this instance creates.
 */
package com.peldelix.clcglib.httptool;

import java.util.Date;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 添加Hash验证策略
 * 
 */
public class HashedStrategy implements HttpRequestStrategy {

    private String salt;

    public HashedStrategy(String salt) {
	this.salt = salt;
    }

    @Override
    public HttpRequestBase createRequest(String url, HttpWrapper.HttpMethod method, Map<String, String> params) {
	// Any other method value, null included, falls through to POST.
	if (method == HttpWrapper.HttpMethod.GET) {
	    return creatGetRequest(url, params);
	}
	return creatPostRequest(url, params);
    }

    private HttpRequestBase creatPostRequest(String url, Map<String, String> params) {
	// The time is read on each call, in milliseconds since the epoch, so identical params can
	// yield different strings.
	String queryString = QueryStringUtil.createHashedQueryString(params, new Date().getTime(), salt);
	Map<String, String> formParams = QueryStringUtil.createQueryMap(queryString);
	return RequestFactory.creatPostRequest(url, formParams);
    }

    private HttpRequestBase creatGetRequest(String url, Map<String, String> params) {
	String queryString = QueryStringUtil.createHashedQueryString(params, new Date().getTime(), salt);
	Map<String, String> urlParams = QueryStringUtil.createQueryMap(queryString);
	return RequestFactory.creatGetRequest(url, urlParams);
    }

    @Override
    public String getStrategyName() {
	return "hash";
    }

}
