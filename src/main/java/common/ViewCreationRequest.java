package common;

import java.nio.ByteBuffer;

/**
 * One platform view to create. Positions and sizes are in logical pixels; displayMode is 1, 2
 * for the hybrid fallback, or 0 for hybrid composition; params are the creation parameters, or null.
 */
public class ViewCreationRequest {
  public final int id;
  public final String viewType;
  public final double top;
  public final double left;
  public final double width;
  public final double height;
  public final int direction;
  public final int displayMode;
  public final ByteBuffer params;

  public ViewCreationRequest(int id, String viewType, double top, double left, double width,
                             double height, int direction, int displayMode, ByteBuffer params) {
    this.id = id;
    this.viewType = viewType;
    this.top = top;
    this.left = left;
    this.width = width;
    this.height = height;
    this.direction = direction;
    this.displayMode = displayMode;
    this.params = params;
  }
}
