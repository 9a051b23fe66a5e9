package coroutine;

public interface Resumable {
}
