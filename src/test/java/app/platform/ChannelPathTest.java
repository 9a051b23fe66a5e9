package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import app.platform2.PlatformHandler;
import auth.net.PluginDelegate;
import channel.CallCodec;
import channel.JsonCallCodec;
import core.MessageChannel;
import engine.Executor;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import messaging.DefaultCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import plugins.ChannelHolder;

@RunWith(RobolectricTestRunner.class)
public class ChannelPathTest {
  static final CallCodec BIN = DefaultCodec.INSTANCE, JSON = JsonCallCodec.INSTANCE;
  final Executor ex = new Executor();
  final Context ctx = RuntimeEnvironment.getApplication();

  Object send(String ch, CallCodec c, String m, Object a) {
    Object[] got = {"dropped"};
    ex.send("flutter/" + ch, c.encodeMethodCall(m, a), r -> got[0] = c.decodeEnvelope(r));
    return got[0];
  }

  @Test
  public void sensitiveContent() {
    FlutterPlatformBridge bridge = new FlutterPlatformBridge(ex, 23);
    assertEquals("dropped", send("sensitivecontent", BIN, "isSupported", null));
    bridge.delegate = new View(ctx);
    assertEquals(Arrays.asList(true), send("sensitivecontent", BIN, "isSupported", null));
    for (int level : new int[] {View.CONTENT_SENSITIVITY_SENSITIVE, View.CONTENT_SENSITIVITY_NOT_SENSITIVE}) {
      assertEquals(Collections.singletonList(null), send("sensitivecontent", BIN, "setContentSensitivity", level));
      assertEquals(Arrays.asList(level), send("sensitivecontent", BIN, "getContentSensitivity", null));
    }
    assertNull(send("sensitivecontent", BIN, "clear", null));
  }

  @Test
  public void droppedWhileNoHandler() {
    new FlutterPlatformBridge(ex, 19);
    new PlatformHandler(ex, 24);
    ChannelHolder holder = new ChannelHolder(ex, 20);
    new PluginDelegate(ex, 25, null);
    Map<String, String> key = Map.of("key", "ok");
    assertEquals("dropped", send("mousecursor", BIN, "activateSystemCursor", Map.of("kind", "click")));
    assertEquals("dropped", send("scribe", JSON, "Scribe.isFeatureAvailable", null));
    assertEquals("dropped", send("localization", JSON, "Localization.getStringResource", key));
    assertEquals("dropped", send("spellcheck", BIN, "SpellCheck.initiateSpellCheck", Arrays.asList("en", "x")));
    holder.handler = new PluginDelegate(ex, 0, ctx);
    assertEquals(Collections.singletonList(null), send("localization", JSON, "Localization.getStringResource", key));
  }

  @Test
  public void systemMessageReachesEngineAsJson() {
    FlutterPlatformBridge bridge = new FlutterPlatformBridge(ex, 24);
    String[] got = {null};
    ex.setMessageHandler("flutter/system", (m, r) -> got[0] = StandardCharsets.UTF_8.decode(m).toString());
    ((MessageChannel) bridge.delegate).send(Map.of("type", "memoryPressure"));
    assertEquals("{\"type\":\"memoryPressure\"}", got[0]);
  }
}
