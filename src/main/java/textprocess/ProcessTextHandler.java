package textprocess;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.Map;

import textinput.ChannelResult;

/**
 * Lists and runs the text-processing activities. The host sets activity, a HostActivity whose
 * processText is this handler, so that its onActivityResult reaches this one.
 */
public class ProcessTextHandler {
    public final PackageManager packageManager;
    public Activity activity;
    /** The last query's activities by id. */
    public final Map<String, ResolveInfo> actions = new HashMap<>();
    /** Results waiting for their activity, by request code. */
    public final Map<Integer, ChannelResult> pending = new HashMap<>();
    public int nextRequestCode = 1;

    public ProcessTextHandler(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /** Activities answering ACTION_PROCESS_TEXT on text/plain: class name to label. */
    public Map<String, String> queryTextActions() {
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        Map<String, String> labels = new HashMap<>();
        actions.clear();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            actions.put(info.activityInfo.name, info);
            labels.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
        }
        return labels;
    }

    /** Starts activity id on the text; the result hears the text it returns. */
    public void processTextAction(String id, String text, boolean readOnly, ChannelResult result) {
        ResolveInfo info = actions.get(id);
        if (activity == null || info == null) {
            result.error("error", "No activity for " + id, null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT)
                .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);
        int requestCode = nextRequestCode++;
        pending.put(requestCode, result);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Answers the result with the text (null if cancelled); false if not ours. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ChannelResult result = pending.remove(requestCode);
        if (result == null) {
            return false;
        }
        result.success(resultCode == Activity.RESULT_OK && data != null
                ? data.getStringExtra(Intent.EXTRA_PROCESS_TEXT) : null);
        return true;
    }
}
