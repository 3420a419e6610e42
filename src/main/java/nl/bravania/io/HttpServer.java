/*
 * Runs an embedded NanoHTTPD web server on port 8080 that serves two HTML test forms by GET and
 * handles their POST submissions. A POST to login.html passes the username and password to
 * MultiControlEngine.validateLogin and returns the resulting connection string. A POST to
 * command.html reads the connectionID, command and data fields and dispatches on the command name
 * to the matching MultiControlEngine method, returning its text. The command form is pre-filled
 * with the engine's current connection string. Unknown paths and methods get short text bodies
 * such as "get 404" rather than an HTTP error status.
 */
package nl.bravania.io;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.NanoHTTPD;
import org.nanohttpd.protocols.http.request.Method;
import org.nanohttpd.protocols.http.response.Response;

public class HttpServer extends NanoHTTPD {
	public HttpServer() throws IOException {
		super(8080);
		// Listening starts inside the constructor, so creating the object is enough to serve
		// requests; the false argument runs the server thread as a non-daemon thread.
		start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
		System.out.println("\nRunning! Point your browsers to http://localhost:8080/ \n");
	}

	@Override
	public Response serve(IHTTPSession session) {
		String builtRespose = "";

		String URI = session.getUri();
		if (URI == null)
			URI = "";
		// Removes the leading slash so "/login.html" becomes "login.html"; only the first slash is
		// removed, so deeper paths keep their inner slashes and match no page.
		URI = URI.replaceFirst("/", "");
		System.out.println("URI: " + URI);
		Method method = session.getMethod();
		if (Method.GET.equals(method)) {

			if (URI.equals("login.html")) {
			
				builtRespose = "<!DOCTYPE html><head</head><body><h1>login test page</h1>\n";

				builtRespose = builtRespose + "<form action='http://localhost:8080/login.html' method='post'>";

				builtRespose = builtRespose + "Username: ";
				builtRespose = builtRespose + "<input type='text' name='username' value=''/><br/>";

				builtRespose = builtRespose + "Password:";
				builtRespose = builtRespose + "<input type='text' name='password' value=''/><p/>";

				builtRespose = builtRespose + "<input type='submit'/> ";
				builtRespose = builtRespose + "</form>";

				builtRespose = builtRespose + "</body></html>\n";

				return Response.newFixedLengthResponse(builtRespose);
			} else if (URI.equals("command.html")) {
				builtRespose = "<!DOCTYPE html><head</head><body><h1>command test page</h1>\n";

				builtRespose = builtRespose + "<form action='http://localhost:8080/command.html' method='post'>";

				builtRespose = builtRespose + "ConnnectionID: ";
				// The value is the connection string produced by the most recent login, so the
				// form can be submitted without copying it by hand.
				builtRespose = builtRespose + "<input type='text' name='connectionID' value='"+MultiControlEngine.getInstance().getconnectionStr()+"'/><br/>";

				builtRespose = builtRespose + "Command:";
				builtRespose = builtRespose + "<input type='text' name='command' value=''/><p/>";

				builtRespose = builtRespose + "Data:";
				builtRespose = builtRespose + "<input type='text' name='data' value=''/><p/>";
				
				builtRespose = builtRespose + "<input type='submit'/> ";
				builtRespose = builtRespose + "</form>";

				builtRespose = builtRespose + "</body></html>\n";

				return Response.newFixedLengthResponse(builtRespose);
			} else {
		
				return Response.newFixedLengthResponse("get 404");
			}
		} else if (Method.POST.equals(method)) {
			System.out.println("POST");

			try {
				// parseBody reads the form-encoded body, after which getQueryParameterString holds
				// the body text that decodeParameters splits into a name-to-values map; a parse
				// failure is only printed, and decoding goes on with whatever string the session
				// then holds.
				session.parseBody(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String postBody = session.getQueryParameterString();
			Map<String, List<String>> postdata = decodeParameters(postBody);
			if (URI.equals("login.html")) {
				String password = getKey(postdata, "password");
				String username = getKey(postdata, "username");
				System.out.println("password:--> " + (password == null ? "null" : "****"));
				System.out.println("username:--> " + username);
				String connectionHash = MultiControlEngine.getInstance().validateLogin(username, password);
				if (connectionHash==null) {
					System.out.println("Failed to login");
					return Response.newFixedLengthResponse("post Fail");
				} else {
					//Return connectionstring towards client
					return Response.newFixedLengthResponse(connectionHash);
				}
			} else if (URI.equals("command.html")) {
				String connectionID = getKey(postdata, "connectionID");
				if (connectionID == null)
					return Response.newFixedLengthResponse("post Fail");
				// Strips newlines, e.g. a pasted "abc\n" becomes "abc", so the ID can equal the
				// stored connection string exactly.
				connectionID=connectionID.replaceAll("\n", "");
				
				String command = getKey(postdata, "command");
				// A missing command becomes empty, so none of the names below match and the reply
				// is "post 404".
				if (command == null)
					command = "";
				String data = getKey(postdata, "data");
				System.out.println("connectionID:--> " + connectionID);
				System.out.println("command:--> " + command);
				System.out.println("data:--> " + data);
				
				
				// Each command name maps to one engine method; those methods check the connection
				// ID themselves and return either their result text or "404".
				if (command.equals("aircolist")) {
					return Response.newFixedLengthResponse(MultiControlEngine.getInstance().getDevicesAircoList(connectionID)
							);
				} else if (command.equals("paneldata")) {
					return Response.newFixedLengthResponse(MultiControlEngine.getInstance().getEncodedPanelData(connectionID,data)
							);
				} else if (command.equals("automode_bt")) {
					return Response.newFixedLengthResponse(MultiControlEngine.getInstance().do_automode_bt(connectionID,data)
							);
				} else if (command.equals("daymode_bt")) {
					return Response.newFixedLengthResponse(MultiControlEngine.getInstance().do_daymode_bt(connectionID,data)
							);
				} else if (command.equals("nightmode_bt")) {
					return Response.newFixedLengthResponse(MultiControlEngine.getInstance().do_nightmode_bt(connectionID,data)
							);
				} else if (command.equals("uptemp_bt")) {
					return Response.newFixedLengthResponse(MultiControlEngine.getInstance().do_uptemp_bt(connectionID,data)
							);
				} else if (command.equals("downtemp_bt")) {
					return Response.newFixedLengthResponse(MultiControlEngine.getInstance().do_downtemp_bt(connectionID,data)
							);
				} else if (command.equals("reset_bt")) {
					return Response.newFixedLengthResponse(MultiControlEngine.getInstance().do_reset_bt(connectionID,data)
							);
				} else if (command.equals("power_bt")) {
					return Response.newFixedLengthResponse(MultiControlEngine.getInstance().do_power_bt(connectionID,data)
							);
				} else {
					return Response.newFixedLengthResponse("post 404");
				}
			}
		}
		
			// Reached by methods other than GET and POST, and by POSTs to any path other than
			// login.html or command.html.
			return Response.newFixedLengthResponse("NO POST, NO GET 404");
		
	}

	/**
	 * Returns the whole value list stored under key, or null when the key was not posted.
	 */
	private List<String> getKeyList(Map<String, List<String>> postdata, String key) {
		for (Map.Entry<String, List<String>> pair : postdata.entrySet()) {
			if (pair.getKey().equals(key)) {
				Object obj = pair.getValue();
				List<String> al = (List<String>) obj;
				return al;
			}
		}
		return null;
	}

	/**
	 * Returns only the first value posted under key, e.g. two "data" fields yield the first one;
	 * null when the key is absent.
	 */
	private String getKey(Map<String, List<String>> postdata, String key) {
		for (Map.Entry<String, List<String>> pair : postdata.entrySet()) {
			if (pair.getKey().equals(key)) {
				Object obj = pair.getValue();
				List<String> al = (List<String>) obj;
				return al.get(0);
			}
		}
		return null;
	}

	
}
