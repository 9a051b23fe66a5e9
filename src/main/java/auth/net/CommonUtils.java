package auth.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;

/**
 * The SDK's helpers: settings kept in the shared preferences under hashed keys, the SDK's AES key,
 * hashing, and the stage, result code and elapsed time recorded on a request.
 */
public abstract class CommonUtils {
    /** The IV that goes with the key getKey() last returned. */
    public static byte[] iv;
    private static Context context;

    /** Gives the SDK the context whose preferences keep its settings; null forgets it. */
    public static void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("auth_net", Context.MODE_PRIVATE);
    }

    public static String getSetting(String key) {
        return context == null ? "" : prefs().getString(hash(key), "");
    }

    public static String getCached(String key) {
        return getSetting(key);
    }

    /** Lowercase hex MD5 of the UTF-8 text. */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        return hash(text);
    }

    /** The SDK's AES key, made once and kept with its IV (set in iv); null without a context. */
    public static synchronized byte[] getKey() {
        if (context == null) {
            return null;
        }
        String stored = prefs().getString(hash("sdk_key"), null);
        byte[] bytes;
        if (stored == null) {
            bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            prefs().edit().putString(hash("sdk_key"), Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
        } else {
            bytes = Base64.decode(stored, Base64.NO_WRAP);
        }
        iv = Arrays.copyOfRange(bytes, 16, 32);
        return Arrays.copyOf(bytes, 16);
    }

    public static synchronized void clearKey() {
        iv = null;
        if (context != null) {
            prefs().edit().remove(hash("sdk_key")).apply();
        }
    }

    /** An editor on the settings whose putString hashes its keys. */
    public static Action openEditor() {
        Action action = new Action(13, null);
        action.editor = prefs().edit();
        return action;
    }

    public static void setStage(AuthParams params, String stage) {
        params.put("interfaceType", stage);
    }

    public static void setResultCode(AuthParams params, String code) {
        params.put("interfaceCode", code);
    }

    public static void setElapsedTime(AuthParams params, String millis) {
        params.put("interfaceElasped", millis);
    }

    /** This device's addresses, loopback aside: [IPv4 list, IPv6 list], each comma-separated. */
    public static String[] getIpLists() {
        StringBuilder v4 = new StringBuilder();
        StringBuilder v6 = new StringBuilder();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    StringBuilder list = address instanceof Inet4Address ? v4 : v6;
                    if (!address.isLoopbackAddress()) {
                        list.append(list.length() > 0 ? "," : "").append(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn("CommonUtils", "no addresses: " + e);
        }
        return new String[] {v4.toString(), v6.toString()};
    }
}
