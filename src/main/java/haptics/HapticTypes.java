package haptics;

public final class HapticTypes {
  // Engine codes 0 vibrate, 1 light, 2 medium, 3 heavy, 4 selection click are feedback slots 0..4.
  public static int indexOf(int type) {
    return type >= 0 && type <= 4 ? type : -1;
  }
}
