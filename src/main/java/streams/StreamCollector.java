package streams;

import coroutines.ContinuationHandle;

public interface StreamCollector {
    Object emit(Object value, ContinuationHandle continuation);
}
