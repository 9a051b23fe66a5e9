package auth.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import java.io.File;
import java.lang.ref.WeakReference;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class AuthTaskTest {
  LoginServer s;
  RequestContext c = new RequestContext();
  RequestManager rm = new RequestManager();
  Application app = RuntimeEnvironment.getApplication();

  @Before
  public void start() throws Exception {
    LoginServer.trust();
    s = LoginServer.start();
    c.getServerConfig().host = s.host();
    c.put("appid", "300011");
    c.put("traceId", "t1");
    c.put("url", "https://" + s.host() + "/gw");
    CommonUtils.init(app);
  }

  @After
  public void stop() {
    s.stop();
    CommonUtils.init(null);
    Logger.setEnabled(true);
  }

  @Test
  public void configIsFetchedSignedOnceAtATime() throws Exception {
    Action a = CommonUtils.openEditor();
    a.putString("AID", "aid-1");
    a.apply();
    s.config.put("theme", "dark");
    ConfigHandler h = new ConfigHandler();
    new AuthTask(h, c, 1).start().join();
    assertEquals("dark", h.config.getString("theme"));
    assertFalse(h.fetching);
    h.config = null;
    h.fetching = true;
    new AuthTask(h, c, 1).start().join();
    assertNull(h.config);
  }

  @Test
  public void scripIsSavedEncryptedUnderTheSdkKey() throws Exception {
    Logger.scripStartTime = 1234L;
    new AuthTask(app, "scrip-1", null, "sim-9").start().join();
    SharedPreferences p = app.getSharedPreferences("auth_net", 0);
    String saved = p.getString(CommonUtils.hash("phonescripcache"), "");
    Cipher d = Cipher.getInstance("AES/CBC/PKCS5Padding");
    d.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CommonUtils.getKey(), "AES"), new IvParameterSpec(CommonUtils.iv));
    assertEquals("scrip-1", new String(d.doFinal(Base64.decode(saved, 0))));
    assertEquals(1234L, p.getLong(CommonUtils.hash("phonescripstarttime"), 0));
    assertEquals(1, p.getInt(CommonUtils.hash("phonescripversion"), 0));
    assertEquals("sim-9", p.getString(CommonUtils.hash("pre_sim_key"), ""));
    CommonUtils.init(null);
    new AuthTask(app, "scrip-2", null, "sim-2").start().join();
    assertNull(CommonUtils.iv);
    assertEquals(saved, p.getString(CommonUtils.hash("phonescripcache"), ""));
  }

  @Test
  public void pageOptionsAreAskedWithTheSha256Sign() throws Exception {
    s.appKey = "k9";
    c.put("appkey", "k9");
    s.pageOptions.put("title", "Login");
    new AuthTask(new core.Callback(null, rm, 11, false), app, c, c).start().join();
    assertEquals(200, rm.code);
    assertEquals("Login", new JSONObject(rm.body).getJSONObject("data").getString("title"));
  }

  @Test
  public void logoIsDownloadedThenReadFromTheCache() throws Exception {
    GenLoginAuthActivity a = Robolectric.buildActivity(GenLoginAuthActivity.class).setup().get();
    String url = "https://" + s.host() + "/logo.png";
    for (int i = 0; i < 2; i++) {
      a.logo.setImageDrawable(null);
      new AuthTask(a, url).start().join();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(8, ((BitmapDrawable) a.logo.getDrawable()).getBitmap().getWidth());
      assertTrue(new File(a.getExternalFilesDir("LogoFile"), CommonUtils.hash(url)).isFile());
      s.stop();
    }
  }

  @Test
  public void loginSendsTheAuthRequestAndItsCallbackHears() throws Exception {
    new AuthTask(new AuthRequest(c, rm), c, 0).start().join();
    JSONObject sent = HttpTransmitterTest.plain(rm.body);
    assertEquals("300011 0", sent.getString("appId") + " " + sent.getInt("logintype"));
    GenLoginAuthActivity a = Robolectric.buildActivity(GenLoginAuthActivity.class).setup().get();
    a.params.put("url", c.getString("url", ""));
    new AuthTask(new WeakReference<>(a), c, 5).start().join();
    assertEquals(200, a.code);
    assertEquals(1, HttpTransmitterTest.plain(a.body).getInt("logintype"));
  }
}
