package symbols;

import app.platform.FlutterPlatformBridge;

public final class Symbols {
    /**
     * Stored in place of null; prints as "<NULL>".
     */
    public static final FlutterPlatformBridge NULL = new FlutterPlatformBridge(6, "NULL");
}
