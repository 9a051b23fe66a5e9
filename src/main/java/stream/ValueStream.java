package stream;

import coroutine.Resumable;

public interface ValueStream {
  /**
   * Hands each value to collector in order; answers the suspension marker or any other value.
   */
  Object dispatchStylus(ValueCollector collector, Resumable continuation);
}
