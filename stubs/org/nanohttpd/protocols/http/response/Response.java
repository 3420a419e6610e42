/*
 * Thin adapter over nanohttpd 2.3.1: a response as the NanoHTTPD 3 API makes it.
 */
package org.nanohttpd.protocols.http.response;

public class Response {

	private final fi.iki.elonen.NanoHTTPD.Response response;

	private Response(fi.iki.elonen.NanoHTTPD.Response response) {
		this.response = response;
	}

	public static Response newFixedLengthResponse(String text) {
		return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(text));
	}

	public fi.iki.elonen.NanoHTTPD.Response toLibrary() {
		return response;
	}
}
