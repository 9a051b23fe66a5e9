// Stand-in for the UI engine's native bridge: only whether surface control (HC++) is on, a
// setting that is off unless set.
package io.flutter.embedding.engine;

public class FlutterJNI {
  public boolean surfaceControlEnabled;

  public boolean IsSurfaceControlEnabled() {
    return surfaceControlEnabled;
  }
}
