package mobilecode;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the mobile-number web service that MainActivity.getNumInfo asks on Wi-Fi, which can't
 * be had here: a loopback HTTP server answering the same path and query (mobileCode, userID) with the
 * same XML shape, looked up by the number's first seven digits in a segment file (segments.txt beside
 * this file: segment, then place and card); a number of an unknown segment gets 没有此号码记录.
 */
public class MobileCodeServer {
	public static final String PATH = "/WebServices/MobileCodeWS.asmx/getMobileCodeInfo";
	final Map<String, String> segments = new HashMap<String, String>();
	final HttpServer server;

	public MobileCodeServer(Path segmentFile) throws IOException {
		for (String line : Files.readAllLines(segmentFile, StandardCharsets.UTF_8)) {
			String[] fields = line.trim().split("\\s+", 2);
			if (fields.length == 2)
				segments.put(fields[0], fields[1]);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH, exchange -> {
			String num = "";
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				if (pair.startsWith("mobileCode="))
					num = URLDecoder.decode(pair.substring(11), StandardCharsets.UTF_8).trim();
			}
			String info = segments.get(num.substring(0, 7));
			byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://WebXml.com.cn/\">"
					+ (info == null ? "没有此号码记录" : num + "：" + info) + "</string>")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
	}

	// MainActivity.api_1 pointed at this server
	public String api1() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?mobileCode=";
	}

	public void stop() {
		server.stop(0);
	}
}
