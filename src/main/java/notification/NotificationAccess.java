package notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationAccess {
    public final NotificationManager manager;

    public NotificationAccess(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
