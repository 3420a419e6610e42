/*
 * Posts a map of fields as an HTTPS form request and reports whether it went through.
 * PublishEngine calls sendPost, then reads get_errortype for its status text, and clear_errorType
 * sets that text to OK after a success. errortype changes only on a 404, an unknown host, or a
 * non-200 answer that counts as sent.
 */
package nl.bravania.drivers.io;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import start.Start;

public class HttpPublishEngine {

    private final String USER_AGENT = "Mozilla/5.0";

    public boolean sendPost(String url, Map<String, String> data) {
        HttpsURLConnection con = null;
        try {
            Start.logger.fatal("Going to use URL: " + url);
            URL obj = new URL(url);
            // The cast needs an https URL; a plain http URL throws ClassCastException, which the
            // generic catch turns into a failed post.
            con = (HttpsURLConnection) obj.openConnection();

            //add request header
            con.setRequestMethod("POST");
            con.setRequestProperty("User-Agent", USER_AGENT);
            con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            con.setDoOutput(true);
            con.setDoInput(true);

            // Send post request
            try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
                // Keys go in as they are and values are URL-encoded, joined by &: {type=repair,
                // name=a b} becomes type=repair&name=a+b in map iteration order. A null value
                // throws and the post fails.
                Set keys = data.keySet();
                Iterator keyIter = keys.iterator();
                String content = "";
                for (int i = 0; keyIter.hasNext(); i++) {
                    String key = (String) keyIter.next();
                    if (i != 0) {
                        content += "&";
                    }
                    content += key + "=" + URLEncoder.encode(data.get(key), "UTF-8");
                }
                Start.logger.fatal(content);
                // writeBytes sends one byte per char, which matches the ASCII that URL-encoding
                // produces for the values.
                wr.writeBytes(content);
                wr.flush();
            }

            int responseCode = con.getResponseCode();

            // Only 404 counts as a rejection; 200 falls through to return true without reading the
            // body.
            if (responseCode == 404) {
                Start.logger.fatal("URL: " + url + "... Url not Found");
                errortype = "... Server not found";
                return false;
            }

            //--- no real control on the 200 var. maybe this need to be adjusted
            if (responseCode != 200) {

                // For status 400 and up other than 404, getInputStream throws and the generic
                // catch returns false with errortype unchanged. Other non-200 codes log the body
                // and count as sent.
                try (
                        BufferedReader in2 = new BufferedReader(
                                new InputStreamReader(con.getInputStream()))) {
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    while ((inputLine = in2.readLine()) != null) {
                        response.append(inputLine);
                    }
                    Start.logger.fatal(response.toString());
                }

                errortype = "";
                return true;
            }
            return true;
        } catch (UnknownHostException us) {
            Start.logger.fatal("No network availble", us);
            errortype = "... No network availble";
        } catch (Exception e) {
            Start.logger.fatal("", e);
        } finally {
            // Disconnect runs on every path, including the early returns.
            if (con != null) {
                con.disconnect();
            }
        }
        return false;
    }
    private String errortype = "";

    public String get_errortype() {
        return errortype;
    }

    public void clear_errorType() {
        errortype = "OK";
    }

}
