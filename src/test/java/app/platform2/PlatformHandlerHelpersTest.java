package app.platform2;

import static org.junit.Assert.*;

import android.view.View;
import app.platform.FlutterPlatformBridge;
import auth.net.*;
import io.flutter.embedding.engine.renderer.j_2;
import java.util.*;
import menu.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import recycler.*;
import state.*;

@RunWith(RobolectricTestRunner.class)
public class PlatformHandlerHelpersTest {
  Object mark = intrinsics.SuspendMarker.COROUTINE_SUSPENDED;
  PlatformHandler ph = new PlatformHandler(0);
  List<Object> got = new ArrayList<>();
  View v = new View(org.robolectric.RuntimeEnvironment.getApplication());

  State apply(State s) { ph.applyState(s); return ph.currentState(); }
  PlatformHandler on(Object d) { return ph = new PlatformHandler(0, d); }

  @Test public void mergesStates() {
    State r2 = new RankedState(2), r3 = new RankedState(3), f = new FinalState();
    assertEquals(List.of(InitialState.INSTANCE, r2, r2, r3), List.of(ph.currentState(), apply(r2), apply(new RankedState(2)), apply(r3)));
    on(new streams.StateStream(new ResetState()));
    assertEquals(List.of(f, f), List.of(apply(f), apply(r3)));
    on(new streams.StateStream(new State() {}));
    assertThrows(core.UnmatchedBranchException.class, () -> ph.applyState(r3));
    assertThrows(NullPointerException.class, () -> ph.applyState(null));
    assertEquals("<NULL>", "" + symbols.Symbols.NULL);
  }

  @Test public void flows() {
    assertSame(core.UnitValue.INSTANCE, ph.collect((x, k) -> got.add(x), null));
    State r = apply(new RankedState(1));
    assertSame(mark, ph.collect((x, k) -> got.add(x) ? mark : 0, null));
    var ih = new input.InputHelper(null); var st = new FlutterPlatformBridge(0, ih);
    var b = new FlutterPlatformBridge(0, new core.DataSource() {
      public stream.ValueStream getDelegate() { return st; }
      public Object collect(functions.Transform t, callbacks.ResumeCallback c) { t.emit(1, c); return t.emit(2, c); }
    });
    assertEquals(true, b.collect((x, c) -> got.add(x), null));
    ih.stylusEvents.addAll(List.of(3, 4, 5));
    assertSame(mark, st.dispatchStylus((x, c) -> got.add(x) && x.equals(4) ? mark : 0, null));
    assertSame(units.Done.INSTANCE, b.getDelegate().dispatchStylus((x, c) -> got.add(x), null));
    assertEquals(List.of(InitialState.INSTANCE, r, 1, 2, 3, 4, 5), got);
  }

  @Test public void menus() {
    var p = new menuview.MenuPresenter();
    var sub = new SubMenu(); sub.parentMenu = new MenuModel();
    assertFalse(on(p).onOpenSubMenu(sub));
    p.callback = new MenuCallback() {
      public void onCloseMenu(MenuModel m, boolean all) { got.add(m); }
      public boolean onOpenSubMenu(SubMenu s) { return got.add(s); }
    };
    ph.onCloseMenu(sub, true);
    assertTrue(sub.parentMenu.closed && ph.onOpenSubMenu(sub) && !ph.onOpenSubMenu(null));
    assertEquals(List.of(sub, sub), got);
  }

  @Test public void childBounds() {
    var l = new ChildLayout(v.getContext()); var p = new ChildLayoutParams(40, 20);
    p.setMargins(2, 0, 3, 0); p.decorInsets.set(4, 0, 6, 0); l.setPadding(5, 0, 7, 0);
    l.addView(v, p); l.layout(0, 0, 200, 100); v.layout(10, 0, 50, 20);
    assertEquals(List.of(v, 5, 193, 4, 59), List.of(on(l).getChildAt(0), ph.getParentStart(), ph.getParentEnd(), ph.getChildStart(v), ph.getChildEnd(v)));
  }

  @Test public void installResult() {
    var r = new androidx.profileinstaller.ProfileInstallReceiver();
    r.setPendingResult(new android.content.BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
    var e = new Error();
    on(r).onInstallResult(1, null); ph.onInstallResult(7, e); ph.onDiagnostic();
    var l = org.robolectric.shadows.ShadowLog.getLogsForTag("ProfileInstaller");
    assertEquals("[RESULT_INSTALL_SUCCESS, RESULT_IO_EXCEPTION, DIAGNOSTIC_PROFILE_IS_COMPRESSED]", "" + l.stream().map(i -> i.msg).toList());
    assertTrue(l.get(1).throwable == e && r.getResultCode() == 7);
  }

  @Test public void renderSurface() {
    var s = new host.RenderSurface();
    j_2 a = s.renderer = new j_2(), b = new j_2();
    s.view = v; s.uiListener = new j_2.UiListener() {};
    on(s).attachListener();
    assertEquals(List.of(s.uiListener), a.listeners);
    ph.setRenderer(b); ph.attachListener(); ph.detach();
    assertTrue(a.listeners.isEmpty() && b.listeners.isEmpty() && s.renderer == null && v.getAlpha() == 0);
    var h = new embedding.RendererHolder(); var fb = new FlutterPlatformBridge(0, h);
    fb.setRenderer(a);
    assertSame(a, h.renderer);
    fb.releaseRenderer();
    assertNull(h.renderer);
  }

  @Test public void observers() {
    events.Observer o = new events.Observer() {}; ObserverHandle k = new ObserverHandle() {};
    var b = new FlutterPlatformBridge(0, new ObserverRegistry() {
      public void addObserver(events.Observer o) { got.add(o); }
      public void removeObserver(ObserverHandle k) { got.add(k); }
    });
    b.addObserver(o); b.removeObserver(k);
    assertEquals(List.of(o, k), got);
  }

  @Test public void mapAndDigits() {
    Map m = (Map) new PlatformHandler(15).delegate;
    m.put(1, 1); m.put(2, 2); m.get(1);
    assertEquals("[2, 1]", "" + m.keySet());
    for (char c : "09#*/:+a".toCharArray()) assertEquals("09#*".indexOf(c) >= 0, PlatformHandler.isDigitOrSymbol(c));
  }
}
