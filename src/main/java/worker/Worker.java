package worker;

import auth.net.AuthParams;
import auth.net.AuthRequest;
import auth.net.HttpRequest;
import auth.net.RequestManager;

/** Kind 7: sends a built auth request to the gateway at the params' "url". */
public class Worker {
    public final int kind;

    public Worker(int kind) {
        this.kind = kind;
    }

    public void process(AuthRequest request, AuthParams params) {
        RequestManager.send(new HttpRequest(params.getString("url", ""), request, "POST",
                params.getString("traceId", "")), request.listener, params);
    }
}
