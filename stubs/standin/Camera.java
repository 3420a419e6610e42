/*
 * Stand-in for the IP camera that the monitor window's Camera window shows (a device outside
 * this project): an HTTP server on loopback that answers every request with the image file it
 * was given, read anew each time, so the picture can be changed while the program runs. A
 * request without the given user name and password as HTTP basic authentication gets 401 with
 * a WWW-Authenticate: Basic header.
 *
 *   java standin.Camera IMAGE USER PASSWORD PORT
 */
package standin;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import com.sun.net.httpserver.HttpServer;

public class Camera {

	public static void main(String[] args) throws Exception {
		File image = new File(args[0]);
		String credentials = Base64.getEncoder().encodeToString((args[1] + ":" + args[2]).getBytes(StandardCharsets.UTF_8));
		int port = Integer.parseInt(args[3]);

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			boolean allowed = authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)
					&& authorization.substring(6).trim().equals(credentials);
			byte[] answer;
			if (allowed) {
				answer = Files.readAllBytes(image.toPath());
				String type = URLConnection.guessContentTypeFromName(image.getName());
				exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
				exchange.sendResponseHeaders(200, answer.length);
			} else {
				answer = "Unauthorized".getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"camera\"");
				exchange.sendResponseHeaders(401, answer.length);
			}
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getResponseCode());
		});
		server.start();
		System.out.println("listening on http://localhost:" + port + "/");
	}
}
