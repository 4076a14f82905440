/*
 * Hands the caller's params unchanged to RequestFactory: GET for HttpMethod.GET, POST for any
 * other value, null included; its name is "simple".
 */
package com.peldelix.clcglib.httptool;

import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 最简单的Http Request 构建策略
 * 
 */
public class PlainStrategy implements HttpRequestStrategy {

    @Override
    public HttpRequestBase createRequest(String url, HttpWrapper.HttpMethod method, Map<String, String> params) {
	if (method == HttpWrapper.HttpMethod.GET) {
	    return RequestFactory.creatGetRequest(url, params);
	} else {
	    return RequestFactory.creatPostRequest(url, params);
	}
    }

    @Override
    public String getStrategyName() {
	return "simple";
    }
}
