package auth.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The SDK's log, clock, cipher and device lookups. */
public final class Logger {
    /** When the scrip now being saved was obtained. */
    public static long scripStartTime;
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void trace(String msg) {
        debug("Logger", msg);
    }

    /** AES/CBC/PKCS5Padding of the UTF-8 text, Base64 without wraps; null when it fails. */
    public static String encrypt(byte[] key, String text, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            warn("Logger", "encrypt failed: " + e);
            return null;
        }
    }

    public static String timestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static String getTimestamp() {
        return timestamp();
    }

    /** The network operator (MCC and MNC), or "" when unknown. */
    public static String getNid(Context context) {
        return telephony(context, false);
    }

    /** The subscriber id, or "" when unknown or not permitted. */
    public static String getImsi(Context context) {
        return telephony(context, true);
    }

    private static String telephony(Context context, boolean imsi) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String value = imsi ? tm.getSubscriberId() : tm.getNetworkOperator();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /** The system property, else the JVM property of that name; "" when neither is set. */
    public static String getSystemProperty(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, name);
            if (value != null && !"".equals(value)) {
                return (String) value;
            }
        } catch (Exception ignored) {
        }
        return System.getProperty(name, "");
    }
}
