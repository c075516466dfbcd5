/*
 * Stand-in for the game's server machines: starts, on 127.0.0.1, the HTTP server of port 8080
 * (slot API, social/tournament API, more-games page), the download server of port 80, and the
 * bingo and Texas poker TCP servers. Host names reach them through stubs/hosts.
 */
package servers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class Servers {

	public static final int HTTP_PORT = 8080, DOWNLOAD_PORT = 80;

	static final String MORE_GAMES = "<html><head><title>More Games</title></head><body><h1>More Games</h1><ul>"
			+ "<li><a href=\"market://details?id=com.callevex.slot\">Slot Casino</a></li></ul></body></html>";

	private static HttpServer http, download;
	private static boolean tcpStarted;

	/** Starts every server not yet running. */
	public static synchronized void startAll() {
		if (http == null) {
			http = create(HTTP_PORT);
			http.createContext("/SlotMachineServlet/SlotMachineServlet", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					Map<String, String> form = form(ex);
					String body;
					try {
						body = SlotApi.handle(form.get("api"), form.get("param"));
					} catch (Exception e) {
						body = envelope(2, null);
					}
					send(ex, 200, body.getBytes(StandardCharsets.UTF_8));
				}
			});
			http.createContext("/service_v1/SocialService", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					Map<String, String> form = form(ex);
					JSONObject data = null;
					try {
						String param = new String(Base64.getMimeDecoder().decode(form.get("param")), StandardCharsets.UTF_8);
						data = SocialService.handle(form.get("api"), (JSONObject) JSONValue.parse(param));
					} catch (Exception e) {
						e.printStackTrace();
					}
					String body = data == null ? envelope(2, null) : envelope(1,
							Base64.getEncoder().encodeToString(data.toJSONString().getBytes(StandardCharsets.UTF_8)));
					send(ex, 200, body.getBytes(StandardCharsets.UTF_8));
				}
			});
			http.createContext("/moregames/", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
					send(ex, 200, MORE_GAMES.getBytes(StandardCharsets.UTF_8));
				}
			});
			start(http);
		}
		if (download == null) {
			download = create(DOWNLOAD_PORT);
			download.createContext("/slotmachine/", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					byte[] file = null;
					try {
						file = Downloads.get(ex.getRequestURI().getPath().substring("/slotmachine/".length()),
								ex.getRequestHeaders().getFirst("Host"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
				}
			});
			start(download);
		}
		if (!tcpStarted) {
			tcpStarted = true;
			BingoServer.start();
			TexasPokerServer.start();
		}
	}

	/** Takes the server of port 8080 down; startAll brings it back. */
	public static synchronized void stopHttp() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	private static HttpServer create(int port) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "stand-in server " + port);
					t.setDaemon(true);
					return t;
				}
			}));
			return server;
		} catch (IOException e) {
			throw new RuntimeException("cannot listen on 127.0.0.1:" + port, e);
		}
	}

	/** The dispatcher thread inherits daemon status from the thread that starts it. */
	private static void start(final HttpServer server) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				server.start();
			}
		});
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@SuppressWarnings("unchecked")
	static String envelope(long code, String data) {
		JSONObject o = new JSONObject();
		o.put("code", code);
		o.put("msg", null);
		o.put("data", data);
		return o.toJSONString();
	}

	static Map<String, String> form(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;)
			buf.write(b, 0, n);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : buf.toString("US-ASCII").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
