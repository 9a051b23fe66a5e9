package systemchannels;

public enum OverlayType {
  TOP_OVERLAYS,
  BOTTOM_OVERLAYS
}
