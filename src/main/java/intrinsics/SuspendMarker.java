package intrinsics;

/**
 * Answered by a stream that suspends instead of finishing; compared with ==.
 */
public class SuspendMarker {
    public static final Object COROUTINE_SUSPENDED = new Object();
}
