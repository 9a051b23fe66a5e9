package net;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What is known of one request: the trace of each hop, the network state, and the reported
 * outcome (msg null means success).
 */
public class RequestTrace {
    public final List<String> traceInfo = new ArrayList<>();
    public int netState = -1;
    public JSONObject body;
    public String msg;

    public synchronized void update(String info) {
        if (info != null) {
            traceInfo.add(info);
        }
    }
}
