// Stand-in for the company's SOAP web service: an HTTP server on this machine, at the address of
// the app's setting (hidden string 672565). It answers each POST with a SOAP envelope whose result
// element holds, as text, the content of the data file, read at each request (the sites as a JSON
// array, keys id, name, type, address1, address2, zip, city, country, phone, email, lat, long).
package ws.example;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import anywheresoftware.b4a.BA;

public class SitesServer {
	private final HttpServer server;

	public SitesServer(final File data) throws IOException {
		URI address = URI.create(BA.__b(new byte[]{}, 672565));
		server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext(address.getPath(), exchange -> {
			exchange.getRequestBody().readAllBytes();
			String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)
					.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
					+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<GetSitesResponse xmlns=\"http://ws.example/\"><GetSitesResult>" + text.trim()
					+ "</GetSitesResult></GetSitesResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(exchange.getRequestMethod().equals("POST") ? 200 : 405, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
