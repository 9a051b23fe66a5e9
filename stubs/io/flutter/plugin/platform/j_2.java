// Stand-in for the UI engine's platform views controller of "flutter/platform_views": the factory
// registry a, the Context b, the engine's FlutterJNI d, the live views by id g and the
// "synchronize to native view hierarchy" flag q.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import io.flutter.embedding.engine.FlutterJNI;

public class j_2 {
  public final ViewRegistry a = new ViewRegistry();
  public Context b;
  public FlutterJNI d = new FlutterJNI();
  public final SparseArray<View> g = new SparseArray<>();
  public boolean q;

  public j_2(Context context) {
    this.b = context;
  }
}
