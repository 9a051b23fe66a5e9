package stream;

import coroutine.Resumable;

public interface ValueCollector {
  Object emit(Object value, Resumable continuation);
}
