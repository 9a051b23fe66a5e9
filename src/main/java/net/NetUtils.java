package net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class NetUtils {
    // Encoded strings, decoded at run time by Decoder. Their real bytes are not part of this
    // source: these are opaque placeholders, not the real values.
    public static final byte[] GENERIC_ERROR_PREFIX = {(byte) 0x91, 0x07};
    public static final byte[] URL_MARKER = {(byte) 0xa3, 0x1c, 0x5e};
    public static final byte[] DM_URL_MARKER = {(byte) 0xb6, 0x2d, 0x4f};
    public static final byte[] HTTP_ERROR_PREFIX = {(byte) 0x92, 0x18};
    public static final byte[] TIMEOUT_ERROR_PREFIX = {(byte) 0x93, 0x29};
    public static final byte[] UNKNOWN_HOST_ERROR_PREFIX = {(byte) 0x94, 0x3a};
    public static final byte[] IO_ERROR_PREFIX = {(byte) 0x95, 0x4b};

    static final String PREFS = "platform_channels";

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Error body {code, msg}. */
    public static JSONObject buildError(int code, String msg) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return new JSONObject(body);
    }

    public static JSONObject buildHttpError(int code, String msg) {
        return buildError(code, msg);
    }

    /** The active network's ConnectivityManager type, -1 when none is connected. */
    public static int networkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
