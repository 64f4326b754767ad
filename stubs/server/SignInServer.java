/*
 * A plain stand-in for the SDK's sign-in server, which can't be had here: tests and the example
 * start it in-process on the port of the superid_server setting. It keeps its state in memory and
 * computes each reply {"error_code":N,"data":{...}} from it. Main code doesn't know it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class SignInServer implements HttpHandler {
	private final HttpServer http;
	private final Set<String> appTokens = new HashSet<>();
	private final Set<String> authorized = new HashSet<>();
	private final Map<String, String> faces = new HashMap<>();
	private final Map<String, String> userTokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Integer> failNext = new HashMap<>();
	private final Random random = new Random();

	public SignInServer(int port) throws IOException {
		this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.http.createContext("/", this);
		this.http.start();
	}

	public void stop() {
		this.http.stop(0);
	}

	/** The last SMS code sent to the phone, as its owner reads it there. */
	public synchronized String code(String phone) {
		return this.codes.get(phone);
	}

	/** Gives the next reply to the action this error code, one that no state yields. */
	public synchronized void failNext(String action, int errorCode) {
		this.failNext.put(action, errorCode);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2)
				form.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		String action = exchange.getRequestURI().getPath().substring(1);
		String phone = form.get("phone");
		String face = form.get("face");
		int errorCode = 0;
		String data = "";
		if (action.equals("apptoken")) {
			String appToken = UUID.randomUUID().toString();
			this.appTokens.add(appToken);
			data = "\"app_token\":\"" + appToken + "\"";
		} else if (!this.appTokens.contains(form.get("app_token"))) {
			errorCode = 1006;
		} else if (this.failNext.containsKey(action)) {
			errorCode = this.failNext.remove(action);
		} else if (action.equals("authorized")) {
			if (phone == null)
				phone = this.userTokens.getOrDefault(form.get("token"), "");
			errorCode = this.authorized.contains(phone) ? 0 : 1017;
			data = "\"auth\":" + (this.faces.containsKey(phone) ? 1 : 2) + ",\"phone\":\"" + phone + "\"";
		} else if (action.equals("authcode")) {
			this.codes.put(phone, String.format("%06d", this.random.nextInt(1000000)));
		} else if (action.equals("authorize")) {
			if (form.get("code") != null && form.get("code").equals(this.codes.get(phone)))
				this.authorized.add(phone);
			else
				errorCode = 1017;
		} else if (action.equals("bind")) {
			this.faces.put(phone, face);
		} else if (action.equals("login") && !this.authorized.contains(phone)) {
			errorCode = 1009;
		} else if (action.equals("login") && !this.faces.containsKey(phone)) {
			errorCode = 1012;
		} else if (!this.faces.containsKey(phone) || !this.faces.get(phone).equals(face)) {
			// login or thaw with a face that isn't the account's
			errorCode = 1005;
			data = "\"need_change_user\":" + this.faces.containsValue(face);
		} else if (action.equals("login")) {
			String userToken = UUID.randomUUID().toString();
			this.userTokens.put(userToken, phone);
			data = "\"user_token\":\"" + userToken + "\"";
		}
		byte[] reply = ("{\"error_code\":" + errorCode + ",\"data\":{" + data + "}}").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}
}
