package streams;

import coroutines.ContinuationHandle;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import symbols.Symbols;

/**
 * Holds one state, swapped atomically. A null state is stored as Symbols.NULL.
 */
public class StateStream implements Stream {
    public static final AtomicReferenceFieldUpdater<StateStream, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(StateStream.class, Object.class, "state");
    public volatile Object state;

    public StateStream(Object initial) {
        this.state = initial == null ? Symbols.NULL : initial;
    }

    /**
     * Compares the raw stored value, so a stored null is expected as Symbols.NULL.
     */
    public boolean compareAndSet(Object expect, Object update) {
        return STATE_UPDATER.compareAndSet(this, expect, update);
    }

    /**
     * Emits the current state (null for the marker) and answers what the collector answers.
     */
    @Override
    public Object collect(StreamCollector collector, ContinuationHandle continuation) {
        Object current = STATE_UPDATER.get(this);
        return collector.emit(current == Symbols.NULL ? null : current, continuation);
    }
}
