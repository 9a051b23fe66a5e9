package gateway;

/** The session's key, under which the gateway encrypts its answers, and the current APN. */
public final class SessionInfo {
    public static String apn;
    private static String key;

    /** 32 hex characters, made once: the first 16 are the AES key, the next 16 the IV. */
    public static synchronized String getKey() {
        if (key == null) {
            key = SeqGenerator.next();
        }
        return key;
    }
}
