// Stand-in for the UI engine's text-input plugin (no registry serves it): a small working
// replacement on Android's view, InputMethodManager and AutofillManager.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import common.IntPair;

import textinput.InputConfiguration;

public class i_2 {
    /** The view that takes text input. */
    public View a;
    public InputMethodManager b;
    /** Null where the device has no autofill. */
    public AutofillManager c;
    /** Input target: first 1 none, 2 framework client, 3 virtual-display view, 4 platform view; second its id. */
    public IntPair e = new IntPair(1, 0);
    /** Null without a client. */
    public InputConfiguration f;
    /** Autofill configurations by autofill id hash; null without autofill. */
    public SparseArray<InputConfiguration> g;
    /** The current client's editable. */
    public State h = new State();
    /** Set while input must be restarted before the next editing state. */
    public boolean i;
    public Object j;
    /** The client's last bounds, in view pixels. */
    public Rect m;

    public i_2(View view) {
        a = view;
        b = view.getContext().getSystemService(InputMethodManager.class);
        if (Build.VERSION.SDK_INT >= 26) {
            c = view.getContext().getSystemService(AutofillManager.class);
        }
    }

    /** Ends the autofill session of the current client. */
    public void c() {
        if (Build.VERSION.SDK_INT < 26 || c == null || f == null || f.autofill == null) {
            return;
        }
        c.notifyViewExited(a, f.autofill.uniqueId.hashCode());
    }

    /** Takes a configuration's autofill; null or none clears g. */
    public void d(InputConfiguration config) {
        if (config == null || config.autofill == null) {
            g = null;
            return;
        }
        g = new SparseArray<>();
        g.put(config.autofill.uniqueId.hashCode(), config);
    }

    /** An editable and the plugin listening to it. */
    public static class State extends SpannableStringBuilder {
        public i_2 listener;

        /** Stops the given plugin listening. */
        public void e(i_2 plugin) {
            if (listener == plugin) {
                listener = null;
            }
        }
    }
}
