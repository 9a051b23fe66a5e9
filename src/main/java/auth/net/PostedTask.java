package auth.net;

/** A posted task. Kind 1: the network switcher's reset, which gives the data network back. */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object owner;

    public PostedTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                NetworkSwitcher switcher = (NetworkSwitcher) owner;
                if (switcher.dataCallback != null) {
                    switcher.connectivityManager.unregisterNetworkCallback(switcher.dataCallback);
                    switcher.dataCallback = null;
                }
                switcher.dataNetwork = null;
                break;
            default:
                break;
        }
    }
}
