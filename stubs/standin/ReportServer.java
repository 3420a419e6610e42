/*
 * Stand-in for the report server that receives the published test reports (outside this
 * project): an HTTPS server on loopback that stores the form fields of each POST (type,
 * connectionID, name, data) as <dir>/received/<n>.properties and answers 200. Its key pair,
 * made at start by report-server.sh, is <dir>/server.p12 (password changeit); a run trusts it
 * with -Djavax.net.ssl.trustStore.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class ReportServer {

	public static void main(String[] args) throws Exception {
		File dir = new File(args[0]);
		int port = Integer.parseInt(args[1]);
		File received = new File(dir, "received");
		received.mkdirs();

		char[] password = "changeit".toCharArray();
		KeyStore keystore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
			keystore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keystore, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			}
			Properties fields = new Properties();
			for (String pair : body.toString("UTF-8").split("&")) {
				int is = pair.indexOf('=');
				if (is > 0) {
					fields.setProperty(URLDecoder.decode(pair.substring(0, is), "UTF-8"), URLDecoder.decode(pair.substring(is + 1), "UTF-8"));
				}
			}
			synchronized (ReportServer.class) {
				File file = new File(received, (received.list().length + 1) + ".properties");
				try (OutputStream out = new FileOutputStream(file)) {
					fields.store(out, exchange.getRequestMethod() + " " + exchange.getRequestURI());
				}
				System.out.println("stored " + file);
			}
			byte[] answer = "OK".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("listening on https://localhost:" + port + "/");
	}
}
