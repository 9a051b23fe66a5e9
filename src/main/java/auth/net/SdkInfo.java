package auth.net;

import android.os.Build;

/** The SDK's version and the device it runs on, as its logs report them. */
public final class SdkInfo {
    public static String sdkVersion = "1.0";
    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;
}
