/*
 * Holds HttpMethod, the GET or POST choice that request strategies' createRequest takes.
 */
package com.peldelix.clcglib.httptool;

/**
 * Http 请求方法
 * 
 */
public class HttpWrapper {

    public enum HttpMethod {
	GET, POST
    }

}
