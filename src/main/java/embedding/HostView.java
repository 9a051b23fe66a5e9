package embedding;

import android.content.Context;
import android.view.View;

import app.platform.PointerIconTarget;

/**
 * The host's view; View's own setPointerIcon implements PointerIconTarget.
 */
public class HostView extends View implements PointerIconTarget {
  public HostView(Context context) {
    super(context);
  }
}
