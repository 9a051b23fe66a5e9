package net;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Keeps the trace and last reported outcome of each request, by request id. */
public class RequestTracker {
    private static final Map<String, RequestTrace> TRACES = new HashMap<>();

    public static synchronized RequestTrace traceFor(String requestId) {
        return TRACES.computeIfAbsent(requestId, id -> new RequestTrace());
    }

    public static synchronized void report(String requestId, JSONObject body, String msg) {
        RequestTrace trace = traceFor(requestId);
        trace.body = body;
        trace.msg = msg;
    }
}
