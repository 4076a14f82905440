package com.peldelix.clcglib.httptool;

import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 策略对象规范了创建HTTP请求的基本结构
 * 
 */
public interface HttpRequestStrategy {
    // 返回策略名称
    String getStrategyName();

    // 创建HTTP 请求
    HttpRequestBase createRequest(String url, HttpWrapper.HttpMethod method, Map<String, String> params);
}
