/*
 * Stand-in for the app's back end (the payment processor behind /hpaySft/ and /paySft/), which is
 * not rebuilt: a plain in-memory server on 127.0.0.1 that speaks the app's wire protocol (form
 * posts, key exchange, AES field encryption, Lua-table replies) so that the app runs. The
 * answers are computed by Backend from what the app sends and from stubs/server/data.properties.
 */
package com.midario.stubs.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<String, Session>();
	private static ServerSocket server;
	private static ExecutorService pool;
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
		backend = new Backend();
		SESSIONS.clear();
		final ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		final ExecutorService workers = Executors.newCachedThreadPool();
		server = listener;
		pool = workers;
		new Thread(() -> {
			while (!listener.isClosed()) {
				try {
					Socket s = listener.accept();
					workers.execute(() -> serve(s));
				} catch (Exception e) {
					// closed by stop()
				}
			}
		}, "stub-server").start();
		settings.setProperty("server.port", String.valueOf(listener.getLocalPort()));
		return listener.getLocalPort();
	}

	public static synchronized void stop() {
		try {
			if (server != null) {
				server.close();
				pool.shutdownNow();
			}
		} catch (Exception e) {
			// already closed
		}
		server = null;
	}

	public static void main(String[] args) throws Exception {
		Properties p = loadSettings();
		int port = start(Integer.parseInt(System.getProperty("server.port", p.getProperty("server.port", "8989"))));
		System.out.println("Server stand-in listening on http://127.0.0.1:" + port + "/hpaySft/ (and /paySft/)");
	}

	/** Where the account's phone was at its last request that carried a location, or null. */
	public static String location(String account) {
		return backend.location(account);
	}

	/** The account's last merchant report: "platform tudid clientVersion", or null. */
	public static String terminal(String account) {
		return backend.terminal(account);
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

	/**
	 * One HTTP/1.1 exchange per connection. A plain socket rather than com.sun.net.httpserver,
	 * which rewrites header names (X-Hpsessionid) while the app compares them case-sensitively.
	 */
	private static void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(60000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			String[] request = readLine(in).split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
				int colon = line.indexOf(':');
				headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}
			String path = new URI(request[1]).getPath();
			String code = path.substring(path.lastIndexOf('/') + 1);
			byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
			OutputStream out = s.getOutputStream();
			if (!"POST".equals(request[0])) {
				byte[] page = backend.page(code);
				write(out, page == null ? "404 Not Found" : "200 OK", Collections.singletonMap("Content-Type",
						code.endsWith(".png") ? "image/png"
						: code.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=UTF-8"), page == null ? new byte[0] : page);
				return;
			}
			Req q = new Req(code, new HashMap<String, String>());
			q.headers.putAll(headers);
			String type = String.valueOf(q.header("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				readMultipart(q, body, type.substring(type.indexOf("boundary=") + 9));
			} else {
				readForm(q.fields, new String(body, StandardCharsets.UTF_8));
			}
			reply(out, q, answer(q));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String readLine(InputStream in) throws Exception {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != '\n'; b = in.read()) {
			if (b < 0) {
				break;
			}
			line.write(b);
		}
		return line.toString("ISO-8859-1").trim();
	}

	private static void write(OutputStream out, String status, Map<String, String> headers, byte[] body) throws Exception {
		StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
		for (Map.Entry<String, String> h : headers.entrySet()) {
			head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
		}
		head.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
		out.write(head.toString().getBytes(StandardCharsets.UTF_8));
		out.write(body);
		out.flush();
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

	private static void reply(OutputStream out, Req q, Map<String, Object> data) throws Exception {
		StringBuilder sb = new StringBuilder("data=");
		lua(sb, data);
		byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);
		boolean gzip = body.length > 4096;
		if (gzip) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
				gz.write(body);
			}
			body = bos.toByteArray();
		}
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("Content-Type", "text/plain; charset=UTF-8");
		headers.put("X-HPContentType", "text");
		// Always sent: the app keeps the last value it saw.
		headers.put("X-HPCompressed", String.valueOf(gzip));
		if (q.session != null) {
			headers.put("X-HPSessionID", q.session.id);
		}
		headers.putAll(q.replyHeaders);
		System.out.println("[" + q.code + "] " + q.fields.keySet() + " -> " + sb.length() + " chars, responseCode=" + data.get("responseCode"));
		write(out, "200 OK", headers, body);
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
