package auth.net;

import android.content.Context;

public class IdProvider extends CommonUtils {
    public final Context context;
    public final int vendor;

    public IdProvider(Context context, int vendor) {
        this.context = context;
        this.vendor = vendor;
    }
}
