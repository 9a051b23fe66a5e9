package suspension;

/**
 * The same marker under the name the bridge uses.
 */
public class SuspendMarker extends intrinsics.SuspendMarker {
}
