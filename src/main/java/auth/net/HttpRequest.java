package auth.net;

/** One request to send: where, its body, how, and the trace it belongs to. */
public class HttpRequest {
    public final String url;
    public final BaseRequest body;
    public final String method;
    public final String traceId;

    public HttpRequest(String url, BaseRequest body, String method, String traceId) {
        this.url = url;
        this.body = body;
        this.method = method;
        this.traceId = traceId;
    }
}
