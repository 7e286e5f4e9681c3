// The stand-in shop: a small HTTP server on 127.0.0.1 that serves the app's requests from the data file
// stubs/shop.json, in place of the company's shop server, which is not to be had. Each area of the app adds
// its paths in a class of its own beside this one. Requests are POSTs with form fields; every reply is
// {"status":{"succeed":1|0,...},"data":...,"paginated":{...}}.
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop {

	/** Answers one path: the request's form fields in, the whole reply out. */
	public interface Route {
		JSONObject handle(Map<String, String> form) throws JSONException;
	}

	/** Items a page holds when the request names no count. */
	public static final int DEFAULT_PAGE = 6;

	public final JSONObject data;
	/** Open sessions: sid to the user's id. */
	final Map<String, String> sessions = new HashMap<String, String>();
	/** The text messages the SMS gateway path received: {"phone","content"}. */
	public final java.util.List<JSONObject> sms = new java.util.concurrent.CopyOnWriteArrayList<JSONObject>();
	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();

	private Shop(int port) throws IOException, JSONException {
		String file = System.getProperty("shop.data", "stubs/shop.json");
		data = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		ShopAccount.register(this);
		ShopCart.register(this);
		ShopGoods.register(this);
		ShopLists.register(this);
		ShopHome.register(this);
	}

	/**
	 * Starts a shop with fresh data on the given port (0: any free one) and points the app at it: the
	 * "shop.url" setting, and the JVM's HTTP proxy, through which the SMS gateway's address reaches it.
	 */
	public static Shop start(int port) throws IOException, JSONException {
		Shop shop = new Shop(port);
		shop.server.start();
		System.setProperty("shop.url", shop.url());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(shop.port()));
		return shop;
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] body;
		int code = 200;
		try {
			Route route = routes.get(exchange.getRequestURI().getRawPath());
			if (route == null) {
				code = 404;
				body = reply(0, "no such path", null).toString().getBytes(StandardCharsets.UTF_8);
			} else {
				JSONObject answer;
				synchronized (this) {
					answer = route.handle(form(exchange.getRequestBody()));
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException | RuntimeException e) {
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/** The reply envelope: a status, and the data when there is some. */
	public static JSONObject reply(int succeed, String errorDesc, Object data) throws JSONException {
		JSONObject status = new JSONObject().put("succeed", succeed);
		if (errorDesc != null) {
			status.put("error_code", 1).put("error_desc", errorDesc);
		}
		JSONObject reply = new JSONObject().put("status", status);
		if (data != null) {
			reply.put("data", data);
		}
		return reply;
	}

	/**
	 * One page of items: the form's "start" items (already delivered) are skipped and the next "count"
	 * (DEFAULT_PAGE when absent or 0) are returned. The reply's paginated.count is the items delivered up to
	 * and with this page.
	 */
	public static JSONObject page(JSONArray items, Map<String, String> form) throws JSONException {
		int start = number(form.get("start"), 0);
		int count = number(form.get("count"), 0);
		if (count <= 0) {
			count = DEFAULT_PAGE;
		}
		JSONArray page = new JSONArray();
		for (int i = start; i < Math.min(items.length(), start + count); i++) {
			page.put(items.get(i));
		}
		int delivered = start + page.length();
		return new JSONObject().put("items", page).put("paginated", new JSONObject()
				.put("total", items.length()).put("count", delivered).put("more", delivered < items.length() ? 1 : 0));
	}

	/** The item whose field key equals value, or null. */
	static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private static int number(String text, int otherwise) {
		try {
			return text == null ? otherwise : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Runs the shop until the process ends: the README's start command uses it. */
	public static void main(String[] args) throws Exception {
		Shop shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
		System.out.println("stand-in shop at " + shop.url());
	}
}
