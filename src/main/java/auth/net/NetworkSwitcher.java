package auth.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

public final class NetworkSwitcher {
    public static volatile NetworkSwitcher instance;
    public ConnectivityManager connectivityManager;
    public DataNetworkCallback dataCallback;
    public Network dataNetwork;
    public Handler handler;
    public boolean unstable;

    public final PostedTask resetTask = new PostedTask(1, this);

    public NetworkSwitcher(Context context) {
        try {
            this.connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.handler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NetworkSwitcher getInstance(Context context) {
        // 双重检查锁定
        if (instance == null) {
            synchronized (NetworkSwitcher.class) {
                if (instance == null) {
                    instance = new NetworkSwitcher(context);
                }
            }
        }
        return instance;
    }
}
