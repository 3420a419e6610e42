/*
 * Thin adapter over nanohttpd 2.3.1: the request methods HttpServer tells apart.
 */
package org.nanohttpd.protocols.http.request;

public enum Method {
	GET, POST;

	/** The method of that name, or null for one HttpServer does not handle. */
	public static Method lookup(String name) {
		for (Method method : values()) {
			if (method.name().equals(name)) {
				return method;
			}
		}
		return null;
	}
}
