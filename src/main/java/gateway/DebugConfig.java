package gateway;

public final class DebugConfig {
    public static boolean enabled;
}
