package flowops;

import coroutines.ContinuationHandle;
import streams.StreamCollector;

/**
 * Passes each value on to the collector it wraps.
 */
public class WrappingCollector implements StreamCollector {
    public final StreamCollector downstream;
    public final int variant;

    public WrappingCollector(StreamCollector downstream, int variant) {
        this.downstream = downstream;
        this.variant = variant;
    }

    @Override
    public Object emit(Object value, ContinuationHandle continuation) {
        return downstream.emit(value, continuation);
    }
}
