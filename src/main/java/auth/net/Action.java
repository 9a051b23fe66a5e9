package auth.net;

import android.content.SharedPreferences;

/**
 * Kind 12: the config request's callback, which hands the answer to its ConfigHandler. Kind 13:
 * an editor on the SDK's settings (from CommonUtils.openEditor) that hashes the keys it is given.
 */
public class Action implements core.ResponseListener {
    public final int kind;
    public final Object target;
    public Object editor;

    public Action(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(int code, String body) {
        switch (kind) {
            case 12:
                ConfigHandler handler = (ConfigHandler) target;
                handler.store(code, body);
                handler.fetching = false;
                break;
            default:
                break;
        }
    }

    public void putString(String key, String value) {
        ((SharedPreferences.Editor) editor).putString(CommonUtils.hash(key), value);
    }

    public void apply() {
        ((SharedPreferences.Editor) editor).apply();
    }
}
