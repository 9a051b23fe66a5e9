package auth.net;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

public final class DataNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final SwitchCallback callback;
    public final NetworkSwitcher switcher;

    public DataNetworkCallback(NetworkSwitcher networkSwitcher, SwitchCallback switchCallback) {
        this.switcher = networkSwitcher;
        this.callback = switchCallback;
    }

    @Override
    public final void onAvailable(Network network) {
        NetworkSwitcher networkSwitcher = this.switcher;
        SwitchCallback switchCallback = this.callback;
        try {
            if (networkSwitcher
                    .connectivityManager.getNetworkCapabilities(network)
                    .hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkSwitcher.dataNetwork = network;
                switchCallback.onAvailable(network);
                networkSwitcher.unstable = false;
            } else {
                Logger.debug("TransmitBusiness", "切换失败，未开启数据网络");
                networkSwitcher.dataNetwork = null;
                switchCallback.onAvailable(null);
                networkSwitcher.unstable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            switchCallback.onAvailable(null);
        }
    }

    @Override
    public final void onLost(Network network) {
        this.switcher.unstable = true;
    }

    @Override
    public final void onUnavailable() {
        super.onUnavailable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.callback.onUnavailable();
        }
    }
}
