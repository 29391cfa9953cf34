/*
 * A stand-in for the ad server, which is outside and is not rebuilt here. It takes any request
 * (a proxied one carries the absolute URL), prints one line per request: method, path, query and
 * body, keeps those lines for tests in the same JVM, and answers 200 with an empty body.
 *
 * Run: java stubs/AdServer.java PORT (listens on 127.0.0.1), then start the app with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer {
	/** The lines printed so far, one per request. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	/** Starts the server on 127.0.0.1 at the port, or a free one for 0; returns the port. */
	public static int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", AdServer::handle);
		server.start();
		return server.getAddress().getPort();
	}

	static void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String line = exchange.getRequestMethod() + " " + uri.getRawPath() + " " + uri.getRawQuery()
				+ " " + body;
		System.out.println(line);
		requests.add(line);
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("ad server stand-in on 127.0.0.1:" + start(Integer.parseInt(args[0])));
	}
}
