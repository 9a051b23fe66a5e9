package gateway;

import java.util.concurrent.CountDownLatch;

/** A gateway request waiting for its answer; released once the callback has heard it. */
public class PendingRequest {
    public auth.net.DispatchHandler callback;
    public final CountDownLatch answered = new CountDownLatch(1);

    public void release() {
        answered.countDown();
    }
}
