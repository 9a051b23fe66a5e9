package recycler;

import android.view.View;

public interface BoundsCallback {
    View getChildAt(int index);

    int getParentEnd();

    int getParentStart();

    int getChildEnd(View child);

    int getChildStart(View child);
}
