package auth.net;

public interface ObserverHandle {
}
