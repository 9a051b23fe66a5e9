package systemchannels;

import android.view.MotionEvent;

import java.util.List;

/**
 * A touch on one platform view, its values in MotionEvent.obtain's order plus the event id. Each
 * pointer's properties are a list [id, toolType] and its coords a list [orientation, pressure,
 * size, toolMajor, toolMinor, touchMajor, touchMinor, x, y], lengths in logical pixels.
 */
public class TouchEvent {
  public final int viewId;
  public final Number downTime;
  public final Number eventTime;
  public final int action;
  public final int pointerCount;
  public final Object rawPointerProperties;
  public final Object rawPointerCoords;
  public final int metaState;
  public final int buttonState;
  public final float xPrecision;
  public final float yPrecision;
  public final int deviceId;
  public final int edgeFlags;
  public final int source;
  public final int flags;
  public final long motionEventId;

  public TouchEvent(int viewId, Number downTime, Number eventTime, int action, int pointerCount,
                    Object rawPointerProperties, Object rawPointerCoords, int metaState,
                    int buttonState, float xPrecision, float yPrecision, int deviceId,
                    int edgeFlags, int source, int flags, long motionEventId) {
    this.viewId = viewId;
    this.downTime = downTime;
    this.eventTime = eventTime;
    this.action = action;
    this.pointerCount = pointerCount;
    this.rawPointerProperties = rawPointerProperties;
    this.rawPointerCoords = rawPointerCoords;
    this.metaState = metaState;
    this.buttonState = buttonState;
    this.xPrecision = xPrecision;
    this.yPrecision = yPrecision;
    this.deviceId = deviceId;
    this.edgeFlags = edgeFlags;
    this.source = source;
    this.flags = flags;
    this.motionEventId = motionEventId;
  }

  /** The MotionEvent for the view, lengths scaled by density to physical pixels. */
  public MotionEvent toMotionEvent(float density) {
    final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointerCount];
    final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointerCount];
    for (int i = 0; i < pointerCount; i++) {
      final List<?> p = (List<?>) ((List<?>) rawPointerProperties).get(i);
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = ((Number) p.get(0)).intValue();
      properties[i].toolType = ((Number) p.get(1)).intValue();
      final List<?> c = (List<?>) ((List<?>) rawPointerCoords).get(i);
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].orientation = ((Number) c.get(0)).floatValue();
      coords[i].pressure = ((Number) c.get(1)).floatValue();
      coords[i].size = ((Number) c.get(2)).floatValue();
      coords[i].toolMajor = ((Number) c.get(3)).floatValue() * density;
      coords[i].toolMinor = ((Number) c.get(4)).floatValue() * density;
      coords[i].touchMajor = ((Number) c.get(5)).floatValue() * density;
      coords[i].touchMinor = ((Number) c.get(6)).floatValue() * density;
      coords[i].x = ((Number) c.get(7)).floatValue() * density;
      coords[i].y = ((Number) c.get(8)).floatValue() * density;
    }
    return MotionEvent.obtain(downTime.longValue(), eventTime.longValue(), action, pointerCount,
            properties, coords, metaState, buttonState, xPrecision, yPrecision, deviceId, edgeFlags,
            source, flags);
  }
}
