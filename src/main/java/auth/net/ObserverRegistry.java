package auth.net;

import events.Observer;

public interface ObserverRegistry {
    void addObserver(Observer observer);

    void removeObserver(ObserverHandle handle);
}
