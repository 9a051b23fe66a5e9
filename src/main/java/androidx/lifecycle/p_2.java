package androidx.lifecycle;

import auth.net.NetworkSwitcher;

/** A posted task. Kind 1: the network switcher's reset, which gives the data network back. */
public final class p_2 implements Runnable {
    public final int kind;
    public final Object owner;

    public p_2(int kind, Object owner) {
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
