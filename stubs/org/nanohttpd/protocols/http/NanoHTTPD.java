/*
 * Thin adapter: the NanoHTTPD 3 API (org.nanohttpd.protocols.http) that nl.bravania.io.HttpServer
 * imports, which no registry serves, handed on to nanohttpd 2.3.1 (fi.iki.elonen). It wraps the
 * 2.3.1 server instead of extending it, so that 2.3.1's nested Response, IHTTPSession and Method
 * do not shadow the imports of its subclass. Only the members the project calls are here.
 */
package org.nanohttpd.protocols.http;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.nanohttpd.protocols.http.request.Method;
import org.nanohttpd.protocols.http.response.Response;

public abstract class NanoHTTPD {

	public static final int SOCKET_READ_TIMEOUT = fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT;

	private final Server server;

	public NanoHTTPD(int port) {
		server = new Server(port, this);
	}

	public abstract Response serve(IHTTPSession session);

	public void start(int timeout, boolean daemon) throws IOException {
		server.start(timeout, daemon);
	}

	public void closeAllConnections() {
		server.closeAllConnections();
	}

	protected static Map<String, List<String>> decodeParameters(String queryString) {
		return Server.decode(queryString);
	}

	/** The 2.3.1 server, handing each request to the adapter's serve. */
	private static final class Server extends fi.iki.elonen.NanoHTTPD {
		private final NanoHTTPD handler;

		Server(int port, NanoHTTPD handler) {
			super(port);
			this.handler = handler;
		}

		static Map<String, List<String>> decode(String queryString) {
			return decodeParameters(queryString);
		}

		@Override
		public fi.iki.elonen.NanoHTTPD.Response serve(final fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
			return handler.serve(new org.nanohttpd.protocols.http.IHTTPSession() {
				@Override
				public String getUri() {
					return session.getUri();
				}

				@Override
				public org.nanohttpd.protocols.http.request.Method getMethod() {
					return org.nanohttpd.protocols.http.request.Method.lookup(session.getMethod().name());
				}

				@Override
				public void parseBody(Map<String, String> files) throws IOException {
					try {
						session.parseBody(files);
					} catch (fi.iki.elonen.NanoHTTPD.ResponseException e) {
						throw new IOException(e);
					}
				}

				@Override
				public String getQueryParameterString() {
					return session.getQueryParameterString();
				}
			}).toLibrary();
		}
	}
}
