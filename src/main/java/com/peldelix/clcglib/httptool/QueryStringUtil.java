/*
 * Builds and parses query strings. createQueryString joins entries as key=value in map order, and
 * URL-encodes only the values, as UTF-8. createHashedQueryString adds a timestamp, sorts by key
 * and appends an MD5 of that string plus a salt. createQueryMap splits a string back into an
 * ordered map. The builders return null if UTF-8 encoding fails.
 */
package com.peldelix.clcglib.httptool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.log4j.Logger;

/**
 * 查询字符串工具
 * 
 */
public class QueryStringUtil {
    private static Logger logger = Logger.getLogger(QueryStringUtil.class);

    // k1=v1&k2=v2，按Map的顺序，值以utf-8编码
    public static String createQueryString(Map<String, String> params) {
	StringBuilder queryString = new StringBuilder();
	try {
	    for (Map.Entry<String, String> entry : params.entrySet()) {
		if (queryString.length() > 0) {
		    queryString.append('&');
		}
		queryString.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "utf-8"));
	    }
	} catch (UnsupportedEncodingException e) {
	    logger.error(e.getClass().getName() + ": " + e.getMessage() + ": Param error!");
	    return null;
	}
	return queryString.toString();
    }

    // 参数加timestamp按键排序，再加上 hash = md5(查询字符串 + salt)
    public static String createHashedQueryString(Map<String, String> params, long timestamp, String salt) {
	// TreeMap orders keys by String order, so the signed text doesn't depend on the caller's map
	// order; a caller's own timestamp key is replaced next.
	Map<String, String> sortedParams = new TreeMap<String, String>(params);
	sortedParams.put("timestamp", String.valueOf(timestamp));
	String queryString = createQueryString(sortedParams);
	if (queryString == null) {
	    return null;
	}
	// Example: {name: a} with timestamp 5 gives name=a&timestamp=5, then &hash= and md5Hex of
	// "name=a&timestamp=5" followed by the salt.
	return queryString + "&hash=" + DigestUtils.md5Hex(queryString + salt);
    }

    // createQueryString的逆运算
    public static Map<String, String> createQueryMap(String queryString) {
	Map<String, String> params = new LinkedHashMap<String, String>();
	try {
	    for (String pair : queryString.split("&")) {
		int index = pair.indexOf('=');
		// Only the first '=' splits a pair, so a value may hold '='; a repeated key keeps its last
		// value.
		params.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), "utf-8"));
	    }
	} catch (UnsupportedEncodingException e) {
	    logger.error(e.getClass().getName() + ": " + e.getMessage() + ": Param error!");
	}
	return params;
    }

}
