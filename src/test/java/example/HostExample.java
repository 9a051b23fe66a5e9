package example;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import app.platform.FlutterPlatformBridge;
import app.platform2.PlatformHandler;
import auth.net.DispatchHandler;
import auth.net.PluginDelegate;
import channel.CallCodec;
import channel.JsonCallCodec;
import core.MessageChannel;
import embedding.HostActivity;
import embedding.HostView;
import engine.Executor;
import holder.ValueHolder;
import input.InputHelper;
import io.flutter.plugin.editing.f_2;
import io.flutter.plugin.platform.j_2;
import java.util.Arrays;
import java.util.Map;
import messaging.DefaultCodec;
import messaging.SystemMessageCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import plugins.ChannelHolder;
import textprocess.ProcessTextHandler;

/** Plays the UI engine's part: one encoded call on each channel, each decoded reply printed. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
  @Test
  public void start() {
    Context ctx = RuntimeEnvironment.getApplication();
    Executor ex = new Executor();
    HostView view = new HostView(ctx);
    FlutterPlatformBridge cursor = new FlutterPlatformBridge(ex, 19);
    InputHelper pointer = new InputHelper(cursor);
    pointer.host = view;
    cursor.delegate = pointer;
    DispatchHandler views = new DispatchHandler(0, null);
    views.target = new j_2(ctx);
    new FlutterPlatformBridge(ex, 21).delegate = views;
    new FlutterPlatformBridge(ex, 23).delegate = view;
    FlutterPlatformBridge system = new FlutterPlatformBridge(ex, 24);
    new FlutterPlatformBridge(ex, 0);
    InputHelper keys = new InputHelper(null);
    keys.pressedKeys.putAll(Map.of(4L, 97L, 5L, 98L));
    new FlutterPlatformBridge(ex).delegate = keys;
    InputHelper scribe = new InputHelper(null);
    scribe.host = ctx.getSystemService(InputMethodManager.class);
    scribe.view = view;
    ((ValueHolder) new PlatformHandler(ex, 24).delegate).value = scribe;
    new PlatformHandler(ex, 0);
    new ChannelHolder(ex, 20).handler = new PluginDelegate(ex, 0, ctx);
    HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    ProcessTextHandler processText = new ProcessTextHandler(ctx.getPackageManager());
    processText.activity = activity;
    activity.processText = processText;
    new ChannelHolder(ex, 23).handler = processText;
    new ChannelHolder(ex, 21).handler = new PluginDelegate(ex, 0, new io.flutter.plugin.editing.i_2(view));
    new PluginDelegate(ex, 22, new FlutterPlatformBridge(0, new io.flutter.plugin.platform.i_2(ctx)));
    new PluginDelegate(ex, 25, new f_2(Arrays.asList("hello", "world", "help")));
    CallCodec bin = DefaultCodec.INSTANCE, json = JsonCallCodec.INSTANCE;
    Object[][] calls = {
      {"mousecursor", bin, "activateSystemCursor", Map.of("kind", "click")},
      {"platform_views", bin, "synchronizeToNativeViewHierarchy", true},
      {"sensitivecontent", bin, "getContentSensitivity", null},
      {"backgesture", bin, "startBackGesture", null},
      {"keyboard", bin, "getKeyboardState", null},
      {"scribe", json, "Scribe.isFeatureAvailable", null},
      {"navigation", json, "routeInformationUpdated", Map.of("location", "/home")},
      {"localization", json, "Localization.getStringResource", Map.of("key", "app_name")},
      {"processtext", bin, "ProcessText.queryTextActions", null},
      {"textinput", json, "TextInput.show", null},
      {"platform_views_2", bin, "isSurfaceControlEnabled", null},
      {"spellcheck", bin, "SpellCheck.initiateSpellCheck", Arrays.asList("en-US", "Helo wrld")},
    };
    for (Object[] c : calls) {
      CallCodec codec = (CallCodec) c[1];
      ex.send("flutter/" + c[0], codec.encodeMethodCall((String) c[2], c[3]),
          r -> System.out.println(c[0] + " " + c[2] + " -> " + codec.decodeEnvelope(r)));
    }
    ex.setMessageHandler("flutter/system", (m, r) -> System.out.println("system <- " + SystemMessageCodec.INSTANCE.decodeMessage(m)));
    ((MessageChannel) system.delegate).send(Map.of("type", "memoryPressure"));
  }
}
