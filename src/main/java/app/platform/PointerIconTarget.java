package app.platform;

import android.view.PointerIcon;

/**
 * A view whose mouse pointer icon can be set.
 */
public interface PointerIconTarget {
  void setPointerIcon(PointerIcon icon);
}
