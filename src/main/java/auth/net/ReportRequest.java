package auth.net;

import holder.ValueHolder;

import org.json.JSONException;
import org.json.JSONObject;

/** A log upload: {"header": the signed header, "body": the log}. */
public class ReportRequest extends BaseRequest {
    public ValueHolder body;
    public RequestParams header;

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("header", header.toJson()).put("body", body.value);
    }
}
