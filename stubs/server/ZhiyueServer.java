/*
 * Stand-in for the app's server, for the tests and the Launch run: a JDK HttpServer on 127.0.0.1
 * (port 0) that answers from one JSON data file (stubs/server/data.json, or a test's own). It takes
 * proxy-form requests, so with proxy() the app's own http://app.example/ addresses reach it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ZhiyueServer {
	public static final String DATA_FILE = "stubs/server/data.json";

	final JsonObject data;
	final HttpServer http;

	public ZhiyueServer(String json) throws IOException {
		data = JsonParser.parseString(json).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		http.start();
	}

	public static String readDataFile() throws IOException {
		return new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/**
	 * Points the JVM's HTTP proxy settings at this server.
	 */
	public ZhiyueServer proxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		switch (exchange.getRequestURI().getPath()) {
		case "/api/app/clips":
			reply(exchange, 200, data.get("clips"));
			break;
		case "/api/app/counts":
			JsonElement counts = data.getAsJsonObject("counts").get(String.valueOf(params.get("userId")));
			reply(exchange, 200, counts != null ? counts : new JsonObject());
			break;
		case "/api/vendors":
			reply(exchange, 200, data.get("vendors"));
			break;
		case "/login/check":
			JsonObject user = findUser(params.get("name"), params.get("password"));
			if (user != null)
				reply(exchange, 200, user);
			else
				reply(exchange, 403, error("wrong name or password"));
			break;
		case "/login/logout":
			JsonObject ok = new JsonObject();
			ok.addProperty("result", "ok");
			reply(exchange, 200, ok);
			break;
		case "/api/version":
			reply(exchange, 200, data.get("version"));
			break;
		default:
			reply(exchange, 404, error("no such address"));
		}
	}

	/**
	 * The user with that name and password, without the password.
	 */
	JsonObject findUser(String name, String password) {
		JsonArray users = data.getAsJsonArray("users");
		for (JsonElement element : users) {
			JsonObject user = element.getAsJsonObject();
			if (user.get("name").getAsString().equals(name) && user.get("password").getAsString().equals(password)) {
				JsonObject copy = user.deepCopy();
				copy.remove("password");
				return copy;
			}
		}
		return null;
	}

	static JsonObject error(String message) {
		JsonObject error = new JsonObject();
		error.addProperty("error", message);
		return error;
	}

	static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<String, String>();
		if (form == null || form.isEmpty())
			return params;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}
}
