package auth.net;

import android.content.Context;

/** A task of the SDK that runs off the main thread. */
public abstract class BackgroundTask implements Runnable {
    public BackgroundTask() {
    }

    public BackgroundTask(Context context, AuthParams params) {
    }

    /** Runs run() on a new thread, which it returns so that a caller may join it. */
    public Thread start() {
        Thread thread = new Thread(this, getClass().getSimpleName());
        thread.start();
        return thread;
    }
}
