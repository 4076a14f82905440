/*
 * A JSONObject subclass whose constructors pass straight to org.json, except the String one. That
 * one parses into a temporary JSONObject, copies each key across, and turns a JSONException into
 * JsonException.
 */
package com.peldelix.clcglib.json;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json对象
 * 
 */
public class JsonObject extends JSONObject {

    public JsonObject() {
	super();
    }

    public JsonObject(Map<?, ?> map) {
	super(map);
    }

    public JsonObject(Object bean) {
	super(bean);
    }

    /**
     * 解析Json字符串
     * 
     * @param json
     * @throws JsonException
     *             不是Json对象时
     */
    public JsonObject(String json) throws JsonException {
	super();
	try {
	    JSONObject parsed = new JSONObject(json);
	    for (String key : parsed.keySet()) {
		put(key, parsed.get(key));
	    }
	} catch (JSONException e) {
	    throw new JsonException(e);
	}
    }

}
