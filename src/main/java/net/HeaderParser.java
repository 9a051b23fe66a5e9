package net;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * Reads this project's response headers, agreed with its server:
 * "token" (the session token of a 200), "hostSwitch" ("1" asks the client to switch host),
 * "traceInfo" (the server's trace of this hop) and "methodFlag" (method of a 302's next request:
 * empty or "0" GET, else POST).
 */
public class HeaderParser {
    public static ResponseHeaders parse(HttpURLConnection conn, Context context) {
        ResponseHeaders headers = new ResponseHeaders();
        headers.token = conn.getHeaderField("token");
        headers.hostSwitch = "1".equals(conn.getHeaderField("hostSwitch"));
        headers.traceInfo = conn.getHeaderField("traceInfo");
        return headers;
    }

    public static ResponseHeaders parseRedirect(HttpURLConnection conn) {
        ResponseHeaders headers = new ResponseHeaders();
        headers.traceInfo = conn.getHeaderField("traceInfo");
        headers.methodFlag = conn.getHeaderField("methodFlag");
        return headers;
    }
}
