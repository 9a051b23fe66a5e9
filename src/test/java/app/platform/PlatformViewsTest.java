package app.platform;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.*;
import auth.net.DispatchHandler;
import engine.Executor;
import io.flutter.plugin.platform.*;
import java.util.*;
import messaging.DefaultCodec;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PlatformViewsTest {
  public static final List<Object> OK = Arrays.asList((Object) null);
  public static final ViewRegistry.Factory BOX = (c, id, p) -> new Box(c);
  Executor engine = new Executor();
  j_2 controller;

  public static class Box extends View {
    public int dir;
    public boolean blurred;
    public MotionEvent touch;
    Box(Context c) { super(c); }
    public void setLayoutDirection(int d) { super.setLayoutDirection(d); dir = d; }
    public boolean onTouchEvent(MotionEvent e) { touch = e; return true; }
    public void clearFocus() { super.clearFocus(); blurred = true; }
  }

  @Before
  public void setUp() {
    controller = new j_2(RuntimeEnvironment.getApplication());
    controller.a.a.put("box", BOX);
    DispatchHandler views = new DispatchHandler(0, null);
    views.target = controller;
    new FlutterPlatformBridge(engine, 21).delegate = views;
  }

  public static Map<String, Object> map(Object... kv) {
    Map<String, Object> m = new HashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  public static List<Object> touch(int id) {
    return Arrays.asList(id, 1, 2, 0, 1, List.of(List.of(0, 1)),
        List.of(List.of(0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 10.0, 20.0)), 0, 0, 1.0, 1.0, 0, 0, 0, 0, 7L);
  }

  public static List<Object> send(Executor engine, String channel, String method, Object args) {
    List<Object>[] reply = new List[1];
    engine.send(channel, DefaultCodec.INSTANCE.encodeMethodCall(method, args),
        r -> reply[0] = DefaultCodec.INSTANCE.decodeEnvelope(r));
    return reply[0];
  }

  List<Object> call(String method, Object args) {
    return send(engine, "flutter/platform_views", method, args);
  }

  List<Object> create(int id, String type, boolean hybrid, int direction) {
    return call("create", map("id", id, "viewType", type, "width", 50.0, "height", 30.0,
        "direction", direction, "top", 5.0, "left", 10.0, "hybrid", hybrid));
  }

  @Test
  public void createsViews() {
    assertEquals(List.of(1L), create(1, "box", false, 1));
    assertEquals(List.of(2L), create(2, "box", false, 0));
    View v = controller.g.get(1);
    assertNotNull(controller.g.get(2));
    assertEquals(1, ((Box) v).dir);
    assertEquals(20, v.getLeft());
    assertEquals(100, v.getWidth());
    assertEquals(OK, create(3, "box", true, 1));
    assertNotNull(controller.g.get(3));
    assertTrue(((String) create(4, "nope", false, 0).get(1)).contains("unregistered type: nope"));
    assertTrue(((String) create(5, "box", true, 2).get(1)).contains("unknown direction value: 2"));
  }

  @Test
  public void worksOnACreatedView() {
    create(1, "box", false, 0);
    Box v = (Box) controller.g.get(1);
    assertEquals(OK, call("resize", map("id", 1, "width", 70.0, "height", 40.0)));
    assertEquals(80, v.getHeight());
    assertEquals(OK, call("offset", map("id", 1, "top", 3.0, "left", 4.0)));
    assertEquals(6, v.getTop());
    assertEquals(8, v.getLeft());
    assertEquals(140, v.getWidth());
    assertEquals(OK, call("touch", touch(1)));
    assertEquals(20f, v.touch.getX(), 0f);
    assertEquals(OK, call("setDirection", map("id", 1, "direction", 1)));
    assertEquals(1, v.dir);
    assertEquals(OK, call("clearFocus", 1));
    assertTrue(v.blurred);
    assertEquals(OK, call("synchronizeToNativeViewHierarchy", true));
    assertTrue(controller.q);
    assertEquals(OK, call("dispose", map("id", 1)));
    assertNull(controller.g.get(1));
  }

  @Test
  public void unknownIdIsAnError() {
    Object[][] calls = {{"dispose", map("id", 9)}, {"resize", map("id", 9, "width", 1.0, "height", 1.0)},
        {"offset", map("id", 9, "top", 1.0, "left", 1.0)}, {"touch", touch(9)},
        {"setDirection", map("id", 9, "direction", 1)}, {"clearFocus", 9}};
    for (Object[] c : calls) {
      assertTrue(((String) call((String) c[0], c[1]).get(1)).contains("unknown platform view with id: 9"));
    }
  }
}
