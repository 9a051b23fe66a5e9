package auth.net;

import org.json.JSONException;
import org.json.JSONObject;

/** A signed header: kind 0 the log upload's, kind 1 the config request's. */
public class RequestParams extends BaseRequest {
    public final int kind;
    public String msgId;
    public String aid;
    public String type;

    public RequestParams(int kind) {
        this.kind = kind;
    }

    /** The text whose md5 is the sign: the kind's fields in order, then extra. */
    public String joinFields(String extra) {
        switch (kind) {
            case 0:
                return appId + msgId + timestamp + extra;
            default:
                return aid + appId + type + extra;
        }
    }

    public String signContent(String extra) {
        return joinFields(extra);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("msgId", msgId).put("aid", aid).put("type", type);
    }
}
