// Stand-in for the UI engine's renderer (io.flutter.embedding.engine.renderer.j_2): it renders
// nothing and only keeps the UI-displayed listeners that a(..) adds and c(..) removes.
package io.flutter.embedding.engine.renderer;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
  public final List<UiListener> listeners = new ArrayList<>();

  public void a(UiListener listener) {
    listeners.add(listener);
  }

  public void c(UiListener listener) {
    listeners.remove(listener);
  }

  /** Told when the UI is shown on the renderer's surface. */
  public interface UiListener {
  }
}
