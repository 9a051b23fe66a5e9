package auth.net;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final SwitchCallback owner;

    public CrashHandler(SwitchCallback switchCallback) {
        this.owner = switchCallback;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        SwitchCallback switchCallback = this.owner;
        Logger.debug("TransmitBusiness", "切换后线程发生crash");
        ((RequestContext) switchCallback.transmitter.bounds).getTrace().errors.add(throwable);
        throwable.printStackTrace();
    }
}
