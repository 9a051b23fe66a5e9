package auth.net;

import org.json.JSONException;
import org.json.JSONObject;

/** The login's request to the gateway at the params' "url"; the listener hears the answer. */
public class AuthRequest extends BaseRequest {
    public final AuthParams params;
    public final core.ResponseListener listener;
    public int loginType;

    public AuthRequest(AuthParams params, core.ResponseListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public AuthRequest build() {
        appId = params.getString("appid", "");
        timestamp = Logger.timestamp();
        loginType = params.getInt("logintype", 0);
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("logintype", loginType);
    }
}
