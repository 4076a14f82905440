/*
 * Turns a URL and a string map into Apache HttpClient requests. POST puts the pairs in a UTF-8
 * form-encoded body, and GET appends QueryStringUtil.createQueryString's output after a '?'. A
 * null map gives a bare request with no parameters, and failures are logged through the shared
 * log4j logger and returned as null.
 */
package com.peldelix.clcglib.httptool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

/**
 * Http Request 工厂
 * 
 */
public class RequestFactory {
    private static Logger logger = Logger.getLogger(RequestFactory.class);

    public static HttpRequestBase creatPostRequest(String url, Map<String, String> params) {
	try {
	    HttpPost request = new HttpPost(url);

	    if (params == null) {
		return request;
	    }

	    List<NameValuePair> formParams = new ArrayList<NameValuePair>();
	    for (Map.Entry<String, String> entry : params.entrySet()) {
		// Each raw value is sent as it is; UrlEncodedFormEntity encodes it.
		formParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
	    // This constructor declares UnsupportedEncodingException for the charset name, which is
	    // the only exception the method catches.
	    UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(formParams, "utf-8");
	    request.setEntity(uefEntity);
	    return request;
	} catch (UnsupportedEncodingException e) {
	    logger.error(e.getClass().getName() + ": " + e.getMessage() + ": Param error!");
	    return null;
	}
    }

    public static HttpRequestBase creatGetRequest(String url, Map<String, String> params) {
	if (params == null) {
	    return new HttpGet(url);
	}
	String queryString = QueryStringUtil.createQueryString(params);
	// A null query string is logged with the URL and yields null instead of a GET without
	// parameters.
	if (queryString == null) {
	    logger.error("Cannot get valid param!" + url);
	    return null;
	}
	// For example, url "/p" with query string "a=1&b=2" becomes "/p?a=1&b=2".
	return new HttpGet(String.format("%s?%s", url, queryString));
    }

}
