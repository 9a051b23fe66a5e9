package auth.net;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the gateway. The shared instance's credential is the gateway's RSA public key; a
 * request's own is the app's sign, which goes in its body with the app's package.
 */
public class GatewayRequest {
    private static final GatewayRequest INSTANCE = new GatewayRequest(null, "POST", new HashMap(), null);
    public Object credential;
    public String appPackage;
    private final JSONObject body;

    /** The url, method and headers are the sender's to use; only the body is kept. */
    public GatewayRequest(String url, String method, HashMap headers, JSONObject body) {
        this.body = body;
    }

    public static GatewayRequest getInstance() {
        return INSTANCE;
    }

    public String toBody() throws JSONException {
        JSONObject json = new JSONObject(body == null ? "{}" : body.toString());
        return json.put("appPackage", appPackage).put("appSign", credential).toString();
    }
}
