package auth.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import messaging.CallHandler;
import messaging.ChannelCall;
import systemchannels.MethodResult;

/**
 * Sends the SDK's requests. An instance is also the back-gesture channel's handler, which has
 * nothing to do on this side and answers each call, and a callback that keeps the last answer.
 */
public class RequestManager implements CallHandler, core.ResponseListener {
    private static RequestManager instance;
    public int code;
    public String body;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    @Override
    public void onMethodCall(ChannelCall call, MethodResult result) {
        result.success(null);
    }

    @Override
    public void onResult(int code, String body) {
        this.code = code;
        this.body = body;
        Logger.info("RequestManager", "answer " + code + ": " + body);
    }

    /**
     * Sends the request's body as JSON on this thread and reports the HTTP code and the answer to
     * the callback; a failure is put on the params' trace and reported as 102102.
     */
    public static void send(HttpRequest request, core.ResponseListener callback, AuthParams params) {
        int code;
        String text;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("traceId", request.traceId);
            if ("POST".equals(request.method)) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.toJson().toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            params.getTrace().errors.add(e);
            code = 102102;
            text = String.valueOf(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.onResult(code, text);
    }
}
