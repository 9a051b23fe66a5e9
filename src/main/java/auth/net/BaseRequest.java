package auth.net;

import org.json.JSONException;
import org.json.JSONObject;

/** A request body: the app id, timestamp and sign, as JSON (unset fields left out). */
public class BaseRequest {
    public String appId;
    public String timestamp;
    public String sign;

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("appId", appId).put("timestamp", timestamp).put("sign", sign);
    }
}
