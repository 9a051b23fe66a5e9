package app.platform2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import auth.net.PluginDelegate;
import channel.CallCodec;
import channel.JsonCallCodec;
import embedding.HostActivity;
import engine.Executor;
import io.flutter.plugin.editing.f_2;
import io.flutter.plugin.editing.i_2;
import java.util.Arrays;
import messaging.DefaultCodec;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import plugins.ChannelHolder;
import textprocess.ProcessTextHandler;

@RunWith(RobolectricTestRunner.class)
public class PluginChannelsTest {
  final Executor ex = new Executor();
  final Context ctx = RuntimeEnvironment.getApplication();
  Object last;

  // Sends a call on flutter/<ch>; JSON channels take their arguments as JSON text.
  String call(String ch, String m, Object a) throws Exception {
    CallCodec c = "processtext spellcheck".contains(ch) ? DefaultCodec.INSTANCE : JsonCallCodec.INSTANCE;
    last = "dropped";
    ex.send("flutter/" + ch, c.encodeMethodCall(m, a instanceof String ? new JSONTokener((String) a).nextValue() : a),
        r -> last = c.decodeEnvelope(r));
    return String.valueOf(last);
  }

  String ti(String m, String a) throws Exception {
    return call("textinput", "TextInput." + m, a);
  }

  @Test
  public void textInput() throws Exception {
    i_2 p = new i_2(new View(ctx));
    new ChannelHolder(ex, 21).handler = new PluginDelegate(ex, 0, p);
    ShadowInputMethodManager imm = shadowOf(p.b);
    assertEquals("[null]", ti("setClient", "[1,{inputType:{name:'TextInputType.text'},autofill:{uniqueId:'u'}}]"));
    assertTrue(p.e.first == 2 && p.e.second == 1 && p.g.get("u".hashCode()) == p.f);
    ti("setEditingState", "{text:'hello',selectionBase:1,selectionExtent:3,composingBase:-1,composingExtent:-1}");
    assertEquals("hello", p.h.toString());
    assertEquals(1, Selection.getSelectionStart(p.h));
    assertEquals(3, Selection.getSelectionEnd(p.h));
    ti("show", null);
    assertTrue(imm.isSoftInputVisible());
    ti("hide", null);
    assertFalse(imm.isSoftInputVisible());
    ti("setEditableSizeAndTransform", "{width:100,height:40,transform:[1,0,0,0,0,1,0,0,0,0,1,0,10,20,0,1]}");
    assertEquals(new Rect(10, 20, 110, 60), p.m);
    assertTrue(ti("setEditableSizeAndTransform", "{width:1,height:1,transform:[1,0]}").startsWith("[error"));
    Bundle[] sent = new Bundle[1];
    imm.setAppPrivateCommandListener((v, action, data) -> sent[0] = data);
    ti("sendAppPrivateCommand", "{action:'go',data:'x'}");
    assertEquals("x", sent[0].getString("data"));
    for (String m : new String[] {"requestAutofill", "finishAutofillContext", "show"}) {
      assertEquals("[null]", ti(m, m.startsWith("f") ? "true" : null));
    }
    ti("setClient", "[2,{inputType:{name:'TextInputType.none'}}]");
    assertTrue(p.e.second == 2 && p.g == null && imm.isSoftInputVisible());
    ti("show", null);
    assertFalse(imm.isSoftInputVisible());
    ti("setPlatformViewClient", "{platformViewId:7,usesVirtualDisplay:true}");
    assertTrue(p.e.first == 3 && p.e.second == 7);
    ti("setPlatformViewClient", "{platformViewId:8}");
    assertTrue(p.e.first == 4 && p.e.second == 8);
    assertEquals("[null]", ti("clearClient", null));
    assertTrue(p.e.first == 1 && p.f == null);
    assertEquals("null", ti("nope", null));
  }

  @Test
  public void localization() throws Exception {
    new ChannelHolder(ex, 20).handler = new PluginDelegate(ex, 0, new ContextWrapper(ctx) {
      public String getPackageName() {
        return "android";
      }
    });
    String m = "Localization.getStringResource";
    assertEquals("[Cancel]", call("localization", m, "{key:'cancel'}"));
    assertEquals("[Annuler]", call("localization", m, "{key:'cancel',locale:'fr'}"));
    assertTrue(call("localization", m, "{locale:'fr'}").startsWith("[error"));
  }

  @Test
  public void processText() throws Exception {
    HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
    for (String n : new String[] {"A", "B"}) {
      ComponentName cn = new ComponentName(ctx, n);
      shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = n + "!";
      IntentFilter f = new IntentFilter(Intent.ACTION_PROCESS_TEXT);
      f.addDataType("text/plain");
      shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(cn, f);
    }
    ProcessTextHandler p = new ProcessTextHandler(ctx.getPackageManager());
    p.activity = a;
    a.processText = p;
    new ChannelHolder(ex, 23).handler = p;
    assertEquals("[{A=A!, B=B!}]", call("processtext", "ProcessText.queryTextActions", null));
    assertEquals("dropped", call("processtext", "ProcessText.processTextAction", Arrays.asList("B", "hi", false)));
    Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
    assertEquals("B", i.getComponent().getClassName());
    assertEquals("hi", i.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
    shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_PROCESS_TEXT, "HI"));
    assertEquals("[HI]", last.toString());
    call("processtext", "ProcessText.processTextAction", Arrays.asList("A", "hi", true));
    shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    assertEquals("[null]", last.toString());
  }

  @Test
  public void spellCheck() throws Exception {
    new PluginDelegate(ex, 25, new f_2(Arrays.asList("hello", "world", "help")));
    assertEquals("[[{startIndex=0, endIndex=4, suggestions=[hello, help]}, {startIndex=5, endIndex=9, suggestions=[world]}]]", call("spellcheck", "SpellCheck.initiateSpellCheck", Arrays.asList("en-US", "Helo wrld")));
  }

  @Test
  public void navigation() throws Exception {
    new PlatformHandler(ex, 0);
    assertEquals("[null]", call("navigation", "pushRoute", "'/home'"));
    assertEquals("[null]", call("navigation", "popRoute", null));
  }
}
