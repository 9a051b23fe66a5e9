package auth.net;

public class DeviceInfo {
    public static String brand = android.os.Build.BRAND;
    public static boolean compatEnabled;
}
