/*
 * Static helpers converting between JSON text and Java objects. parseObject and parseList read
 * through one shared Jackson 1 ObjectMapper, by class or by TypeReference for generic types, and
 * rethrow its errors as JsonException. toJson and parseJSONObject go through JsonObject instead.
 */
package com.peldelix.clcglib.json;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class JsonHandler {

	/**
	 * Created once at class load and reused by both read methods.
	 */
	private static ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * 解析Json文件。转换成T类型的对象
	 * 
	 * @param jsonAsString
	 * @param clazz
	 * @return
	 * @throws JsonException
	 */
	public static <T> T parseObject(String jsonAsString, Class<T> clazz)
			throws JsonException {
		try {
			return objectMapper.readValue(jsonAsString, clazz);
		} catch (JsonParseException e) {
			throw new JsonException(e);
		} catch (JsonMappingException e) {
			throw new JsonException(e);
		} catch (IOException e) {
			throw new JsonException(e);
		}

	}

	/**
	 * 解析Json文件，转换成T类型的集合
	 * @param jsonAsString 
	 * @param type
	 * @return
	 * @throws JsonException
	 */
	public static <T> T parseList(String jsonAsString, TypeReference<T> type) throws JsonException {
		try {
			return objectMapper.readValue(jsonAsString, type);
		} catch (JsonParseException e) {
			throw new JsonException(e);
		} catch (JsonMappingException e) {
			throw new JsonException(e);
		} catch (IOException e) {
			throw new JsonException(e);
		}
	}
	
	/**
	 * 构造一个Json格式的字符串，Json为键值对结构（{"key":"value"}）
	 * @param object
	 * @return 
	 * @throws JsonException
	 */
	public static <T> String toJson(T object) throws JsonException {
		// Order matters: the NULL check runs first and gives an empty JsonObject's text, then a
		// JsonObject prints as is before the Map, String and generic constructors are tried.
		if (JsonObject.NULL.equals(object)) {
			return new JsonObject().toString();
		} else if(object instanceof JsonObject) {
			return object.toString();
		} else if (object instanceof Map) {
			return new JsonObject((Map)object).toString();
		} else if (object instanceof String) {
			return new JsonObject((String)object).toString();
		} else {
			return new JsonObject(object).toString();
		}
	}
	
	/**
	 * 解析Json文件，转换成类类型的对象
	 * @param jsonString 
	 * @return
	 * @throws JsonException
	 */
	public static JsonObject parseJSONObject(String jsonString) throws JsonException {
		// When JsonObject.NULL reports equality with the input, an empty JsonObject is returned
		// without parsing.
		if (!JsonObject.NULL.equals(jsonString)) {
			return new JsonObject(jsonString);
		} else {
			return new JsonObject();
		}
	}
}
