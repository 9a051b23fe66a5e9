package core;

/** Hears the answer to a request: the code and the body. */
public interface ResponseListener {
    void onResult(int code, String body);
}
