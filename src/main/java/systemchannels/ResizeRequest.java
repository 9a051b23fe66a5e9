package systemchannels;

/**
 * The new size of one platform view, in logical pixels.
 */
public class ResizeRequest {
  public final int id;
  public final double width;
  public final double height;

  public ResizeRequest(int id, double width, double height) {
    this.id = id;
    this.width = width;
    this.height = height;
  }
}
