package app.platform2;

import static app.platform.PlatformViewsTest.*;
import static org.junit.Assert.*;

import app.platform.FlutterPlatformBridge;
import auth.net.PluginDelegate;
import engine.Executor;
import io.flutter.plugin.platform.i_2;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformViews2Test {
  Executor engine = new Executor();
  i_2 controller;

  @Before
  public void setUp() {
    controller = new i_2(RuntimeEnvironment.getApplication());
    controller.a.a.put("box", BOX);
    new PluginDelegate(engine, 22, new FlutterPlatformBridge(0, controller));
  }

  List<Object> call(String method, Object args) {
    return send(engine, "flutter/platform_views_2", method, args);
  }

  List<Object> create(int id, String type) {
    return call("create", map("id", id, "viewType", type, "direction", 1));
  }

  @Test
  public void createsViewsAndAnswersSurfaceControl() {
    assertEquals(OK, create(1, "box"));
    assertEquals(OK, create(2, "box"));
    assertEquals(1, ((Box) controller.g.get(2)).dir);
    assertTrue(((String) create(3, "nope").get(1)).contains("unregistered type: nope"));
    assertEquals(List.of(false), call("isSurfaceControlEnabled", null));
    controller.d.surfaceControlEnabled = true;
    assertEquals(List.of(true), call("isSurfaceControlEnabled", null));
  }

  @Test
  public void worksOnACreatedView() {
    create(1, "box");
    Box v = (Box) controller.g.get(1);
    assertEquals(OK, call("touch", touch(1)));
    assertEquals(10f, v.touch.getX(), 0f);
    assertEquals(OK, call("setDirection", map("id", 1, "direction", 0)));
    assertEquals(0, v.dir);
    assertEquals(OK, call("clearFocus", 1));
    assertTrue(v.blurred);
    assertEquals(OK, call("dispose", map("id", 1)));
    assertNull(controller.g.get(1));
  }

  @Test
  public void unknownIdIsLogged() {
    assertEquals(OK, call("dispose", map("id", 9)));
    assertEquals(OK, call("touch", touch(9)));
    assertEquals(OK, call("setDirection", map("id", 9, "direction", 1)));
    assertEquals(OK, call("clearFocus", 9));
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PlatformViewsController2");
    assertEquals(4, logs.size());
    for (ShadowLog.LogItem l : logs) assertTrue(l.msg.endsWith("with id: 9"));
  }
}
