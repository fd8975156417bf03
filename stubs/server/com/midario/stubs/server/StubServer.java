/*
 * Stand-in for the app's back end (the payment processor behind /hpaySft/ and /paySft/), which is
 * not rebuilt: a plain in-memory server on 127.0.0.1 that speaks the app's wire protocol (form
 * posts, key exchange, AES field encryption, Lua-table replies) so that the app runs. The
 * answers are computed by Backend from what the app sends and from stubs/server/data.properties.
 */
package com.midario.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<String, Session>();
	private static HttpServer server;
	private static Properties settings;
	private static Backend backend;

	/** One key exchange: its session key and the account logged in through it. */
	static final class Session {
		final String id;
		final String key;
		String account;

		Session(String id, String key) {
			this.id = id;
			this.key = key;
		}
	}

	/** One request: its code, form fields, picture part, session and field key. */
	static final class Req {
		final String code;
		final Map<String, String> fields;
		final Map<String, String> headers = new HashMap<String, String>();
		final Map<String, String> replyHeaders = new LinkedHashMap<String, String>();
		byte[] file;
		Session session;
		String key;
		String replyKey;

		Req(String code, Map<String, String> fields) {
			this.code = code;
			this.fields = fields;
		}

		String raw(String name) {
			return fields.get(name);
		}

		/** The field decrypted under the request's key; a field that doesn't decrypt comes back as sent. */
		String dec(String name) {
			String v = fields.get(name);
			if (v == null || v.isEmpty()) {
				return v;
			}
			try {
				return new String(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(v)), StandardCharsets.UTF_8);
			} catch (Exception e) {
				return v;
			}
		}

		/** A reply field encrypted as the app decrypts it: under the session key, which the app has set from the reply's headers. */
		String enc(String text) {
			if (text == null || text.isEmpty()) {
				return text;
			}
			return encrypt(replyKey, text);
		}

		String header(String name) {
			return headers.get(name.toLowerCase());
		}
	}

	/** Starts the server on 127.0.0.1 (port 0 = any free port) and returns the bound port. */
	public static synchronized int start(int port) throws Exception {
		stop();
		settings = loadSettings();
		backend = new Backend(settings);
		SESSIONS.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StubServer::serve);
		server.start();
		settings.setProperty("server.port", String.valueOf(server.getAddress().getPort()));
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws Exception {
		Properties p = loadSettings();
		int port = start(Integer.parseInt(System.getProperty("server.port", p.getProperty("server.port", "8989"))));
		System.out.println("Server stand-in listening on http://127.0.0.1:" + port + "/hpaySft/ (and /paySft/)");
	}

	static String setting(String name) {
		return settings.getProperty(name);
	}

	private static Properties loadSettings() throws Exception {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(System.getProperty("hp.settings", "stubs/settings.properties")), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		for (String name : new String[] { "server.host", "server.port" }) {
			if (System.getProperty(name) != null) {
				p.setProperty(name, System.getProperty(name));
			}
		}
		return p;
	}

	private static void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			String code = path.substring(path.lastIndexOf('/') + 1);
			if (!"POST".equals(ex.getRequestMethod())) {
				byte[] page = backend.page(code);
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
				ex.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : page.length);
				if (page != null) {
					ex.getResponseBody().write(page);
				}
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Req q = new Req(code, new HashMap<String, String>());
			for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
				q.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
			}
			if (type.startsWith("multipart/form-data")) {
				readMultipart(q, body, type.substring(type.indexOf("boundary=") + 9));
			} else {
				readForm(q.fields, new String(body, StandardCharsets.UTF_8));
			}
			reply(ex, q, answer(q));
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	private static Map<String, Object> answer(Req q) {
		String exchange = q.header("X-HPKeyExchange");
		if (exchange != null) {
			// The seed comes under the secondary key; this request's own fields are under the primary key.
			try {
				String seed = new String(aes(Cipher.DECRYPT_MODE, setting("crypto.secondaryKey"),
						Base64.getDecoder().decode(exchange.substring(exchange.indexOf('|') + 1))), StandardCharsets.UTF_8);
				q.session = new Session(randomHex(), randomHex());
				SESSIONS.put(q.session.id, q.session);
				q.replyHeaders.put("X-HPKeyExchange", encrypt(seed, q.session.key));
				q.replyKey = q.session.key;
			} catch (Exception e) {
				q.key = q.replyKey = setting("crypto.primaryKey");
				return Backend.error("99", "密钥交换失败");
			}
			q.key = setting("crypto.primaryKey");
		} else {
			String id = q.header("X-HPSessionID");
			q.session = id == null ? null : SESSIONS.get(id);
			if (q.session == null) {
				q.key = q.replyKey = setting("crypto.primaryKey");
				return Backend.error("S131", "会话已失效，请重试");
			}
			q.key = q.session.key;
			q.replyKey = q.key;
		}
		try {
			return backend.handle(q);
		} catch (Exception e) {
			e.printStackTrace();
			return Backend.error("99", "系统繁忙，请稍后再试");
		}
	}

	private static void reply(HttpExchange ex, Req q, Map<String, Object> data) throws Exception {
		StringBuilder sb = new StringBuilder("data=");
		lua(sb, data);
		byte[] out = sb.toString().getBytes(StandardCharsets.UTF_8);
		boolean gzip = out.length > 4096;
		if (gzip) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
				gz.write(out);
			}
			out = bos.toByteArray();
		}
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.getResponseHeaders().set("X-HPContentType", "text");
		// Always sent: the app keeps the last value it saw.
		ex.getResponseHeaders().set("X-HPCompressed", String.valueOf(gzip));
		if (q.session != null) {
			ex.getResponseHeaders().set("X-HPSessionID", q.session.id);
		}
		for (Map.Entry<String, String> h : q.replyHeaders.entrySet()) {
			ex.getResponseHeaders().set(h.getKey(), h.getValue());
		}
		System.out.println("[" + q.code + "] " + q.fields.keySet() + " -> " + sb.length() + " chars, responseCode=" + data.get("responseCode"));
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Writes a value as Lua: Map → {k=v,...}, List → {v,...}, Number → bare number, else "text". */
	@SuppressWarnings("unchecked")
	static void lua(StringBuilder sb, Object v) {
		if (v instanceof Map) {
			sb.append('{');
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				if (e.getValue() != null) {
					sb.append(e.getKey()).append('=');
					lua(sb, e.getValue());
					sb.append(',');
				}
			}
			trimComma(sb).append('}');
		} else if (v instanceof List) {
			sb.append('{');
			for (Object o : (List<Object>) v) {
				lua(sb, o);
				sb.append(',');
			}
			trimComma(sb).append('}');
		} else if (v instanceof Number) {
			double d = ((Number) v).doubleValue();
			sb.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
		} else {
			sb.append('"').append(String.valueOf(v).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"');
		}
	}

	private static StringBuilder trimComma(StringBuilder sb) {
		if (sb.charAt(sb.length() - 1) == ',') {
			sb.setLength(sb.length() - 1);
		}
		return sb;
	}

	private static void readForm(Map<String, String> fields, String body) throws Exception {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Parts "--boundary\r\nheaders\r\n\r\nvalue\r\n"; the part with a filename is the picture. */
	private static void readMultipart(Req q, byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String mark = "--" + boundary;
		int at = text.indexOf(mark);
		while (at >= 0) {
			int head = at + mark.length();
			if (text.startsWith("--", head)) {
				break;
			}
			int start = text.indexOf("\r\n\r\n", head);
			int next = text.indexOf(mark, start);
			if (start < 0 || next < 0) {
				break;
			}
			String headers = text.substring(head, start);
			int end = next;
			if (text.startsWith("\r\n", end - 2)) {
				end -= 2;
			}
			String value = text.substring(start + 4, end);
			int n = headers.indexOf("name=\"");
			String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
			if (headers.contains("filename=")) {
				q.file = value.getBytes(StandardCharsets.ISO_8859_1);
			} else {
				q.fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	static String encrypt(String key, String text) {
		try {
			return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** AES/ECB/PKCS5Padding under MD5(UTF-8 key). */
	static byte[] aes(int mode, String key, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
		return c.doFinal(data);
	}

	static String randomHex() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(Integer.toHexString(RANDOM.nextInt(16)));
		}
		return sb.toString();
	}
}
