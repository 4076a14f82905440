/*
 * Drives the example controller over real HTTP. The class-wide server and client are created
 * before all tests and closed after them. send runs one request and checks its status and
 * lowercased Content-Type. Each test covers a group of routes: views and parameter decoding,
 * redirects and cookies, and error statuses.
 */
package com.peldelix.clcglib.Jugg.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelix.clcglib.json.JsonHandler;
import com.peldelix.clcglib.json.JsonObject;

import java.io.IOException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the example web app (src/test/webapp) in Jetty under the context path /app. One server
 * serves the whole class, since HtmlView binds its FreeMarker configuration to the first context.
 */
public class ServletDispatcherTest
{
	/**
	 * A percent-encoded name whose decoded form the assertions expect each view to echo back.
	 */
	private static final String ZHANG_SAN = "%E5%BC%A0%E4%B8%89";

	private static Server server;
	private static String base;
	/**
	 * Redirects are not followed, so the 302 and its Location header can be read directly.
	 */
	private static CloseableHttpClient client = HttpClients.custom().disableRedirectHandling().build();

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 lets Jetty choose a free port; the one it chose is read from the connector after
		// start.
		server = new Server(0);
		server.setHandler(new WebAppContext("src/test/webapp", "/app"));
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/app";
	}

	@AfterClass
	public static void stop() throws Exception
	{
		client.close();
		server.stop();
	}

	/**
	 * Sends the request, checks the status and the content type, and returns the body.
	 */
	private static String send(HttpRequestBase request, int status, String contentType) throws IOException
	{
		try (CloseableHttpResponse response = client.execute(request))
		{
			assertEquals(status, response.getStatusLine().getStatusCode());
			// Lowercasing lets charset=UTF-8 and charset=utf-8 both match the expected value.
			assertEquals(contentType, response.getFirstHeader("Content-Type").getValue().toLowerCase());
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		}
	}

	@Test
	public void stringViewGetsUtf8ParameterByGetAndPost() throws IOException
	{
		assertEquals("Hello, 张三", send(new HttpGet(base + "/hello?name=" + ZHANG_SAN), 200, "text/plain;charset=utf-8"));

		// A form body that declares no charset is decoded as UTF-8.
		HttpPost post = new HttpPost(base + "/hello");
		StringEntity form = new StringEntity("name=" + ZHANG_SAN);
		form.setContentType("application/x-www-form-urlencoded");
		post.setEntity(form);
		assertEquals("Hello, 张三", send(post, 200, "text/plain;charset=utf-8"));
	}

	@Test
	public void jsonHtmlAndXmlViewsRender() throws Exception
	{
		JsonObject json = JsonHandler.parseJSONObject(send(new HttpGet(base + "/json?name=" + ZHANG_SAN), 200, "application/json;charset=utf-8"));
		// Reading the name back from the JSON checks its decoding; 18 is the age the controller
		// puts in.
		assertEquals("张三", json.getString("name"));
		assertEquals(18, json.getInt("age"));

		String html = send(new HttpGet(base + "/html?name=" + ZHANG_SAN), 200, "text/html;charset=utf-8");
		// The title comes from the controller's model and the name from the request.
		assertTrue(html, html.contains("<title>Jugg</title>") && html.contains("Hello, 张三"));

		String xml = send(new HttpGet(base + "/xml?name=" + ZHANG_SAN), 200, "text/xml;charset=utf-8");
		// endsWith ignores whatever comes before the root element, such as an XML declaration.
		assertTrue(xml, xml.endsWith("<user name=\"张三\"/>"));
	}

	@Test
	public void redirectKeepsContextPathAndCookieIsSent() throws IOException
	{
		try (CloseableHttpResponse response = client.execute(new HttpGet(base + "/redirect")))
		{
			assertEquals(302, response.getStatusLine().getStatusCode());
			// The Location header carries the /app context path, which RedirectView puts before
			// the controller's uri.
			assertEquals(base + "/hello?name=redirected", response.getFirstHeader("Location").getValue());
		}
		try (CloseableHttpResponse response = client.execute(new HttpGet(base + "/cookie")))
		{
			// The cookie handed to the view's setCookies arrives as this Set-Cookie header.
			assertEquals("user=jugg", response.getFirstHeader("Set-Cookie").getValue());
			assertEquals("cookie set", EntityUtils.toString(response.getEntity()));
		}
	}

	@Test
	public void errorsGetTheirStatus() throws IOException
	{
		// Both an unmapped uri and a controller that throws HTTPException(403) come back as HTML
		// error pages in ISO-8859-1.
		send(new HttpGet(base + "/nothing"), 404, "text/html;charset=iso-8859-1");
		send(new HttpGet(base + "/forbidden"), 403, "text/html;charset=iso-8859-1");
		// The context path is removed only at the start: /app/app/hello is not /hello.
		send(new HttpGet(base + "/app/hello"), 404, "text/html;charset=iso-8859-1");
	}
}
