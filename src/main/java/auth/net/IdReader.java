package auth.net;

import android.content.Context;

public class IdReader extends CommonUtils {
    public final Context context;
    public final int vendor;
    public final boolean flag;

    public IdReader(Context context, int vendor) {
        this(context, vendor, false);
    }

    public IdReader(Context context, int vendor, boolean flag) {
        this.context = context;
        this.vendor = vendor;
        this.flag = flag;
    }
}
