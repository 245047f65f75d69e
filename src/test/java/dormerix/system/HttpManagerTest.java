/*
 * Runs HttpManager.makePostRequest against a local JDK HttpServer on a free port. The server has
 * three paths: one answers with a length and a cookie, one answers without a length, and one
 * answers 500. The handlers record what arrived, and the test, acting as the listener, keeps the
 * response or the error. The asserts follow each call at once, so the listener must have been
 * called by the time makePostRequest returns.
 */
package dormerix.system;

import dormerix.GameDriver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class HttpManagerTest implements HttpRequestResultListener
{
	HttpServer server;
	String url;
	/**
	 * Set by record on the server's thread and read by the test after each request.
	 */
	String body, contentType, cookie;
	HttpResponse result;
	String error;

	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
	}

	@Before
	public void startServer() throws IOException
	{
		// Port 0 lets the system pick a free port, which is then read back into url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/score", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				record(ex);
				// This cookie must come back as result.sessionID.
				ex.getResponseHeaders().add("Set-Cookie", "sid=8; Path=/");
				answer(ex, 200, "accepted 42");
			}
		});
		server.createContext("/chunked", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				record(ex);
				ex.getResponseHeaders().set("Content-Type", "text/plain");
				ex.sendResponseHeaders(200, 0);	// no length: chunked
				ex.getResponseBody().write("accepted 43".getBytes("ISO-8859-1"));
				// Closing the exchange ends the body that has no length.
				ex.close();
			}
		});
		server.createContext("/broken", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				record(ex);
				answer(ex, 500, "no");
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer()
	{
		server.stop(0);
	}

	void record(HttpExchange ex) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		int c;
		// Reads the request body to its end; ISO-8859-1 maps each byte to one character, so the
		// form is compared exactly as sent.
		while ((c = in.read()) >= 0)
			bytes.write(c);
		body = ex.getRequestMethod() + " " + bytes.toString("ISO-8859-1");
		contentType = ex.getRequestHeaders().getFirst("Content-Type");
		cookie = ex.getRequestHeaders().getFirst("Cookie");
	}

	static void answer(HttpExchange ex, int nCode, String szText) throws IOException
	{
		byte[] b = szText.getBytes("ISO-8859-1");
		ex.getResponseHeaders().set("Content-Type", "text/plain");
		ex.sendResponseHeaders(nCode, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	public void OnHttpResultAvailable(HttpResponse response)
	{
		// Only a successful answer arrives here; a failure goes to OnHttpError.
		result = response;
	}

	public void OnHttpError(String szError)
	{
		error = szError;
	}

	/**
	 * Keys and values are passed as two parallel lists.
	 */
	static Vector list(String a, String b)
	{
		Vector v = new Vector();
		v.addElement(a);
		v.addElement(b);
		return v;
	}

	@Test
	public void valuesArePostedFormEncodedAndTheTextAnswerOrAnErrorReachesTheListener() throws IOException
	{
		HttpManager.makePostRequest("sid=7", list("name", "score"), list("Anna & Maria@home", "1500"), url, "/score", this);
		// Spaces become +, & becomes %26 and @ becomes %40; the pairs are joined with & in list
		// order.
		assertEquals("POST name=Anna+%26+Maria%40home&score=1500", body);
		assertEquals("application/x-www-form-urlencoded", contentType);
		// The session id passed in goes out unchanged as the Cookie header.
		assertEquals("sid=7", cookie);
		assertNull(error);
		assertNotNull(result);
		assertTrue(result.contentType, result.contentType.startsWith("text/plain"));
		assertEquals("accepted 42", result.textData);
		assertEquals("the server's cookie is the next session id", "sid=8", result.sessionID);

		// Cleared so that each check sees only its own answer.
		result = null;
		HttpManager.makePostRequest("sid=8", list("name", "score"), list("x", "2"), url, "/chunked", this);
		assertNull(error);
		assertEquals("an answer of no given length is read to its end", "accepted 43", result.textData);

		result = null;
		HttpManager.makePostRequest("sid=7", list("name", "score"), list("x", "1"), url, "/broken", this);
		// The body is still sent, but the 500 reaches OnHttpError and not OnHttpResultAvailable.
		assertEquals("POST name=x&score=1", body);
		assertNull(result);
		assertNotNull(error);
	}
}
