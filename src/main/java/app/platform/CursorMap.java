package app.platform;

import java.util.HashMap;

/**
 * Mouse cursor names mapped to PointerIcon types.
 */
public class CursorMap extends HashMap<String, Integer> {
  public CursorMap(int capacity) {
    super(capacity);
  }
}
