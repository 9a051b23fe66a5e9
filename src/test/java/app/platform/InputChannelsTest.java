package app.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import app.platform2.PlatformHandler;
import channel.CallCodec;
import channel.JsonCallCodec;
import embedding.HostView;
import engine.Executor;
import holder.ValueHolder;
import input.InputHelper;
import java.util.Collections;
import messaging.DefaultCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputChannelsTest {
  final Executor ex = new Executor();
  final Context ctx = RuntimeEnvironment.getApplication();
  Object last;

  String call(String ch, String m, Object a) {
    CallCodec c = ch.equals("scribe") ? JsonCallCodec.INSTANCE : DefaultCodec.INSTANCE;
    last = "dropped";
    ex.send("flutter/" + ch, c.encodeMethodCall(m, a), r -> last = c.decodeEnvelope(r));
    return String.valueOf(last);
  }

  @Test
  public void scribe() {
    PlatformHandler ph = new PlatformHandler(ex, 24);
    InputHelper ih = new InputHelper(null);
    InputMethodManager imm = ctx.getSystemService(InputMethodManager.class);
    ih.host = imm;
    ih.view = new View(ctx);
    ((ValueHolder) ph.delegate).value = ih;
    assertEquals("[false]", call("scribe", "Scribe.isFeatureAvailable", null));
    assertEquals("[false]", call("scribe", "Scribe.isStylusHandwritingAvailable", null));
    assertEquals("[null]", call("scribe", "Scribe.startStylusHandwriting", null));
    assertEquals(Collections.singletonList(ih.view), shadowOf(imm).getStylusHandwritingViews());
  }

  @Test
  public void keyboard() {
    FlutterPlatformBridge b = new FlutterPlatformBridge(ex);
    assertEquals("[{}]", call("keyboard", "getKeyboardState", null));
    InputHelper manager = new InputHelper(null);
    manager.pressedKeys.put(4L, 97L);
    manager.pressedKeys.put(5L, 98L);
    b.delegate = manager;
    assertEquals("[{4=97, 5=98}]", call("keyboard", "getKeyboardState", null));
  }

  @Test
  public void mouseCursor() {
    FlutterPlatformBridge b = new FlutterPlatformBridge(ex, 19);
    InputHelper ih = new InputHelper(b);
    HostView v = new HostView(ctx);
    ih.host = v;
    b.delegate = ih;
    InputHelper.cursorTypes = null;
    String[] names = {"click", "text", "nope", "resizeDownLeft"};
    int[] types = {1002, 1008, 1000, 1016};
    for (int i = 0; i < 4; i++) {
      assertEquals("[null]", call("mousecursor", "activateSystemCursor", Collections.singletonMap("kind", names[i])));
      assertEquals(types[i], v.getPointerIcon().getType());
    }
  }
}
