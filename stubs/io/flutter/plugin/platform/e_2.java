// Stand-in for the UI engine's platform plugin: keeps its activity and the system-UI flags, and
// applies the flags to the activity window's decor view.
package io.flutter.plugin.platform;

import embedding.HostActivity;

public class e_2 {
  public HostActivity a;
  public int e;

  public e_2(HostActivity activity) {
    this.a = activity;
  }

  public void b() {
    a.getWindow().getDecorView().setSystemUiVisibility(e);
  }
}
