package auth.net;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class SwitchCallback extends ConnectivityManager.NetworkCallback {
    public final AtomicBoolean called = new AtomicBoolean(false);
    public final HashMap headers;
    public final JSONObject body;
    public final core.ResponseListener listener;
    public final NetworkSwitcher switcher;
    public final HttpTransmitter transmitter;

    public SwitchCallback(
            HttpTransmitter httpTransmitter,
            HashMap requestHeaders,
            JSONObject requestBody,
            core.ResponseListener responseListener,
            NetworkSwitcher networkSwitcher) {
        this.transmitter = httpTransmitter;
        this.headers = requestHeaders;
        this.body = requestBody;
        this.listener = responseListener;
        this.switcher = networkSwitcher;
    }

    @Override
    public final void onAvailable(Network network) {
        if (this.called.getAndSet(true) || network == null) {
            return;
        }
        Thread.currentThread()
                .setUncaughtExceptionHandler(new CrashHandler(this));
        Logger.debug("TransmitBusiness", "wifi切换onAvailable");
        this.transmitter.sendRequest(network, this.headers, this.body, this.listener);
        Thread.currentThread()
                .setUncaughtExceptionHandler(null);
        this.switcher.handler.postDelayed(this.switcher.resetTask, 1000L);
    }

    @Override
    public final void onUnavailable() {
        Logger.debug("TransmitBusiness", "wifi切换onUnavailable");
        this.listener.onResult(102508, "数据网络切换失败");
    }
}
