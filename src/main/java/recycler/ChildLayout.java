package recycler;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A list's child container; width is its laid-out width.
 */
public class ChildLayout extends ViewGroup {
    public int width;

    public ChildLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        width = r - l;
    }
}
