package coroutines;

public interface ContinuationHandle {
}
