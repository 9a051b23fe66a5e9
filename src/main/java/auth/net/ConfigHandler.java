package auth.net;

import org.json.JSONObject;

/** The SDK's config: fetched by AuthTask type 1, one fetch at a time; keeps what comes back. */
public class ConfigHandler {
    public volatile boolean fetching;
    public volatile JSONObject config;

    /** Keeps the "data" of a 200 answer; any other answer leaves the config as it was. */
    public void store(int code, String body) {
        try {
            if (code == 200) {
                config = new JSONObject(body).getJSONObject("data");
            }
        } catch (Exception e) {
            Logger.warn("UmcConfigHandle", "bad config: " + e);
        }
    }
}
