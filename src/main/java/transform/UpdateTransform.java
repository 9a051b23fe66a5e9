package transform;

import callbacks.ResumeCallback;
import functions.Transform;

/**
 * Passes each value on to the transform it wraps.
 */
public class UpdateTransform implements Transform {
  public final Transform downstream;

  /**
   * completion is the caller's continuation; the bridge passes none.
   */
  public UpdateTransform(Transform downstream, ResumeCallback completion) {
    this.downstream = downstream;
  }

  @Override
  public Object emit(Object value, ResumeCallback continuation) {
    return downstream.emit(value, continuation);
  }
}
