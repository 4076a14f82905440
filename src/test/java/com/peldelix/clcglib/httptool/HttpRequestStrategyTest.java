/*
 * Checks both request strategies. PlainStrategy puts the encoded params in the query for GET and
 * in the form body for POST. HashedStrategy sends the string signed the way
 * createHashedQueryString signs it. formBody reads a POST body, and assertSigned splits a signed
 * string at &hash= and recomputes the hash.
 */
package com.peldelix.clcglib.httptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class HttpRequestStrategyTest {
    private static final String URL = "http://localhost/api";
    /**
     * URLEncoder output for params(): non-ASCII bytes as %XX escapes and the space as '+'.
     */
    private static final String ENCODED = "name=%E5%BC%A0%E4%B8%89+x&id=1";

    private static Map<String, String> params() {
	// LinkedHashMap keeps name before id, matching ENCODED; the hashed form reorders the keys.
	Map<String, String> params = new LinkedHashMap<String, String>();
	params.put("name", "张三 x");
	params.put("id", "1");
	return params;
    }

    private static String formBody(HttpRequestBase request) throws IOException {
	assertEquals("POST", request.getMethod());
	return EntityUtils.toString(((HttpPost) request).getEntity());
    }

    /**
     * The params sorted by key with the timestamp, then a hash of that string and the salt.
     */
    private static void assertSigned(String query) {
	// Example: in id=1&name=...&timestamp=42&hash=h, signed is everything before &hash=, and h is
	// what follows its six characters.
	int hashAt = query.indexOf("&hash=");
	String signed = query.substring(0, hashAt);
	assertTrue(signed, signed.matches("id=1&name=%E5%BC%A0%E4%B8%89\\+x&timestamp=\\d+"));
	assertEquals(DigestUtils.md5Hex(signed + "salt"), query.substring(hashAt + 6));
    }

    @Test
    public void plainStrategyBuildsGetAndPost() throws IOException {
	HttpRequestStrategy strategy = new PlainStrategy();
	HttpRequestBase get = strategy.createRequest(URL, HttpWrapper.HttpMethod.GET, params());
	assertEquals("GET", get.getMethod());
	assertEquals(URL + "?" + ENCODED, get.getURI().toString());
	assertEquals(ENCODED, formBody(strategy.createRequest(URL, HttpWrapper.HttpMethod.POST, params())));
	Map<String, String> raw = new LinkedHashMap<String, String>();
	raw.put("q", "50%+1");
	// A literal '%' and '+' must become %25 and %2B, or a decoder would read them as an escape and
	// a space.
	assertEquals("q=50%25%2B1", formBody(strategy.createRequest(URL, HttpWrapper.HttpMethod.POST, raw)));
    }

    @Test
    public void hashedStrategySignsGetAndPost() throws IOException {
	HttpRequestStrategy strategy = new HashedStrategy("salt");
	HttpRequestBase get = strategy.createRequest(URL, HttpWrapper.HttpMethod.GET, params());
	assertEquals("GET", get.getMethod());
	assertSigned(get.getURI().getRawQuery());
	assertSigned(formBody(strategy.createRequest(URL, HttpWrapper.HttpMethod.POST, params())));
    }
}
