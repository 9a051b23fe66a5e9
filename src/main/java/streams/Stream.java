package streams;

import coroutines.ContinuationHandle;

public interface Stream {
    /**
     * Hands each value to collector in order; answers the suspension marker or any other value.
     */
    Object collect(StreamCollector collector, ContinuationHandle continuation);
}
