package events;

public interface Observer {
}
