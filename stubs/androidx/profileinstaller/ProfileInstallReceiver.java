// Stand-in for androidx.profileinstaller.ProfileInstallReceiver, the profile installer's broadcast
// receiver: it installs nothing. Its inherited setResultCode works only while a broadcast result
// is pending (inside onReceive of an ordered broadcast, or after setPendingResult).
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
