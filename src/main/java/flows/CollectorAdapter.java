package flows;

import coroutine.Resumable;
import stream.ValueCollector;

/**
 * Passes each value on to the collector it wraps.
 */
public class CollectorAdapter implements ValueCollector {
  public final ValueCollector downstream;
  public final int variant;

  public CollectorAdapter(ValueCollector downstream, int variant) {
    this.downstream = downstream;
    this.variant = variant;
  }

  @Override
  public Object emit(Object value, Resumable continuation) {
    return downstream.emit(value, continuation);
  }
}
