// Stand-in for the UI engine's platform views controller of "flutter/platform_views_2": the
// factory registry a, the Context b, the engine's FlutterJNI d (may be null) and the live views
// by id g.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import io.flutter.embedding.engine.FlutterJNI;

public class i_2 {
  public final ViewRegistry a = new ViewRegistry();
  public Context b;
  public FlutterJNI d = new FlutterJNI();
  public final SparseArray<View> g = new SparseArray<>();

  public i_2(Context context) {
    this.b = context;
  }
}
