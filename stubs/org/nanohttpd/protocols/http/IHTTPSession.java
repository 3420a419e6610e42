/*
 * Thin adapter over nanohttpd 2.3.1: one HTTP request as the NanoHTTPD 3 API names it.
 */
package org.nanohttpd.protocols.http;

import java.io.IOException;
import java.util.Map;

import org.nanohttpd.protocols.http.request.Method;

public interface IHTTPSession {

	String getUri();

	Method getMethod();

	void parseBody(Map<String, String> files) throws IOException;

	String getQueryParameterString();
}
