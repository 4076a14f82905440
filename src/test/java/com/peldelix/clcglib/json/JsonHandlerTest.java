/*
 * Exercises JsonHandler: parsing into beans, typed lists and JsonObjects; writing beans, maps,
 * JSON strings and null; and raising JsonException for malformed or non-object input. assertJson
 * compares with org.json's similar, so key order in the written JSON doesn't matter.
 */
package com.peldelix.clcglib.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;
import org.junit.Test;

public class JsonHandlerTest {

    public static class User {
	public String name;
	public int age;

	public String getName() {
	    return name;
	}

	public int getAge() {
	    return age;
	}
    }

    private static void assertJson(String expected, String actual) {
	assertTrue(actual, new JSONObject(expected).similar(new JSONObject(actual)));
    }

    @Test
    public void parsesBeansListsAndObjects() throws JsonException {
	User user = JsonHandler.parseObject("{\"name\":\"张三\",\"age\":18}", User.class);
	assertEquals("张三", user.name);
	assertEquals(18, user.age);

	// The anonymous TypeReference subclass keeps the List<User> element type, which erasure would
	// lose with a plain List.class.
	List<User> users = JsonHandler.parseList("[{\"name\":\"a\"},{\"name\":\"b\"}]", new TypeReference<List<User>>() {
	});
	assertEquals("b", users.get(1).name);

	assertEquals(2, JsonHandler.parseJSONObject("{\"a\":{\"b\":2}}").getJSONObject("a").getInt("b"));
    }

    @Test
    public void writesBeanMapStringAndNull() throws JsonException {
	User user = new User();
	user.name = "张三";
	user.age = 18;
	assertJson("{\"name\":\"张三\",\"age\":18}", JsonHandler.toJson(user));
	assertJson("{\"k\":\"v\"}", JsonHandler.toJson(Collections.singletonMap("k", "v")));
	// A string that already holds JSON is written as that JSON, not as a quoted string.
	assertJson("{\"a\":[1,2]}", JsonHandler.toJson("{\"a\":[1,2]}"));
	assertEquals("{}", JsonHandler.toJson(null));
    }

    @Test
    public void badJsonGivesJsonException() {
	// One input is cut short and one is an array rather than an object; both parse methods must
	// throw, and fail runs only when none did.
	String[] bad = { "{\"name\":", "[1]" };
	for (String json : bad) {
	    try {
		JsonHandler.parseObject(json, User.class);
		fail(json);
	    } catch (JsonException e) {
	    }
	    try {
		JsonHandler.parseJSONObject(json);
		fail(json);
	    } catch (JsonException e) {
	    }
	}
    }
}
