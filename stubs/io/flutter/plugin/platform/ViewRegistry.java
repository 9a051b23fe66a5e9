// Stand-in for the UI engine's registry of platform view factories: the factory for each view
// type, in field a.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewRegistry {
  public final Map<String, Factory> a = new HashMap<>();

  /** Makes the native view of one view type. */
  public interface Factory {
    View create(Context context, int id, Object params);
  }
}
