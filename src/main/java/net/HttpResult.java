package net;

import org.json.JSONObject;

/**
 * Outcome of one request. code stays -1 unless a 200 answer sets it to 0; an error leaves its
 * details in body.
 */
public class HttpResult {
    public int code = -1;
    public JSONObject body;
    public String token;
    public String hostType;
    public boolean hostSwitch;
}
