package gateway;

import java.util.UUID;

public final class SeqGenerator {
    /** A new SDK sequence id: 32 hex characters. */
    public static String next() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
