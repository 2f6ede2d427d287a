// Stands in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1 that
// takes the app's requests (qt and parameters encrypted with the app's own CryptoUtil, in the query
// or a form body), answers them from DataStore through ApiDispatcher, and serves the placeholder
// images (/img/RRGGBB.png, one solid colour) and files (/file/...) that the data points at.
// Start: new ApiServer().start(0) (0 = any free port), then point the app's "TEST_HOST" preference
// or ProjectConstants.Url.API_HOST at "http://127.0.0.1:" + getPort() + "/".
package apiserver;

import com.bradavia.android.weixin.util.CryptoUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer {

	/** Written into the data file in front of every image and file path; replaced when served. */
	static final String HOST_MARK = "{host}";
	/** An empty zip archive: the stand-in's downloadable apk. */
	private static final byte[] APK = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	private final File dataFile;
	private HttpServer server;
	/** Uploaded files (qt 1309's raw body) by the path they are served under. */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private ApiDispatcher dispatcher;

	/** Reads the data file named by the system property apiserver.data, else stubs/apiserver/data.json. */
	public ApiServer() {
		this(new File(System.getProperty("apiserver.data", "stubs/apiserver/data.json")));
	}

	public ApiServer(File dataFile) {
		this.dataFile = dataFile;
	}

	/** Seeds the data afresh and listens on 127.0.0.1:port (0 = any free port); returns the port. */
	public synchronized int start(int port) throws IOException {
		InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
		try {
			dispatcher = new ApiDispatcher(new DataStore(reader));
		} finally {
			reader.close();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		return getPort();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String host = exchange.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
			if (path.startsWith("/img/")) {
				reply(exchange, 200, "image/png", png(path.substring(5).replace(".png", "")));
			} else if (path.startsWith("/file/")) {
				// the one file it holds; any other name is not found
				boolean held = path.equals("/file/app.apk");
				reply(exchange, held ? 200 : 404, "application/vnd.android.package-archive", held ? APK : new byte[0]);
			} else if (path.startsWith("/page/")) {
				// the mall's pages: the goods list, a goods item with its exchange link, the exchange itself, else the page's name
				String uid = String.valueOf(exchange.getRequestURI().getQuery()).replaceAll(".*uid=([0-9]*).*", "$1");
				String body = path.equals("/page/mall") ? dispatcher.mallPage(uid)
						: path.startsWith("/page/goods-") ? dispatcher.goodsPage(path.substring(12), uid)
						: path.startsWith("/page/exchange-") ? dispatcher.exchange(path.substring(15), uid) : path.substring(6);
				String text = "<html><body><h3>" + body + "</h3></body></html>";
				reply(exchange, 200, "text/html; charset=UTF-8", text.getBytes("UTF-8"));
			} else if (uploads.containsKey(path)) {
				reply(exchange, 200, "image/" + path.substring(path.lastIndexOf('.') + 1), uploads.get(path));
			} else {
				byte[] raw = readAll(exchange.getRequestBody());
				Map<String, String> params = readParams(exchange, raw);
				if ("1309".equals(params.get("qt"))) {
					// the avatar upload: the raw body is the file, kept and served under the answer's url
					String name = "/upload/" + (uploads.size() + 1) + "." + params.get("extname");
					uploads.put(name, raw);
					params.put("url", HOST_MARK + name);
				}
				// the city code header that BaseApiRequest sends, and the caller's address
				params.put("@location", String.valueOf(exchange.getRequestHeaders().getFirst("location")));
				params.put("@ip", exchange.getRemoteAddress().getAddress().getHostAddress());
				JsonObject answer = dispatcher.dispatch(params, readUser(exchange));
				if (Boolean.getBoolean("apiserver.log")) {
					System.out.println("[api] " + params + " -> " + answer.toString().length() + " chars");
				}
				String text = answer.toString().replace(HOST_MARK, base);
				// the upload's answer comes back encrypted: the app decrypts it itself
				byte[] body = ("1309".equals(params.get("qt")) ? CryptoUtil.encrypt(text, CryptoUtil.teaKey) : text).getBytes("UTF-8");
				reply(exchange, 200, "application/json; charset=UTF-8", body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	/** Query and form fields, each value decrypted; a body that is no form goes in as "body". */
	private static Map<String, String> readParams(HttpExchange exchange, byte[] raw) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		String body = new String(raw, "UTF-8");
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(body, params);
		} else if (body.length() > 0) {
			params.put("body", CryptoUtil.decrypt(body, CryptoUtil.teaKey));
		}
		return params;
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(key, CryptoUtil.decrypt(value, CryptoUtil.teaKey));
		}
	}

	/** The User-Agent1 header as AgentUtils.buildUserAgent writes it: {"uid":…, "token":…, …}. */
	private static JsonObject readUser(HttpExchange exchange) {
		String agent = exchange.getRequestHeaders().getFirst("User-Agent1");
		try {
			return agent == null ? null : JsonParser.parseString(agent).getAsJsonObject();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static byte[] png(String rgb) throws IOException {
		int colour;
		try {
			colour = Integer.parseInt(rgb, 16);
		} catch (NumberFormatException e) {
			colour = 0x999999;
		}
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(new Color(colour));
		g.fillRect(0, 0, 160, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs the stand-in on its own: java apiserver.ApiServer [port]. */
	public static void main(String[] args) throws IOException {
		ApiServer server = new ApiServer();
		int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
	}
}
