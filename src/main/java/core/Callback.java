package core;

/** A task's callback (kind 11: the login's): the answer it hears goes on to its target. */
public class Callback implements ResponseListener {
    public final int kind;
    public Object target;

    public Callback(Object task, Object target, int kind, boolean unused) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(int code, String body) {
        if (target instanceof ResponseListener) {
            ((ResponseListener) target).onResult(code, body);
        }
    }
}
