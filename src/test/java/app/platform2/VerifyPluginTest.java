package app.platform2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.database.*;
import android.net.Uri;
import auth.net.DeviceInfo;
import com.sun.net.httpserver.*;
import common.IntPair;
import engine.Executor;
import host.HostActivity;
import java.io.*;
import java.net.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;
import messaging.*;
import net.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import server.LoginServer;
import verify.VerifyPlugin;

@RunWith(RobolectricTestRunner.class)
public class VerifyPluginTest {
  static String H, S;
  RequestConfig c;
  int rt;
  Application app = RuntimeEnvironment.getApplication();

  @Before
  public void up() throws Exception {
    LoginServer.trust();
    if (S != null) return;
    char[] pw = "changeit".toCharArray();
    KeyStore ks = KeyStore.getInstance(new File("stubs/localhost.p12"), pw);
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
    kmf.init(ks, pw);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);
    InetSocketAddress a = new InetSocketAddress("127.0.0.1", 0);
    HttpsServer s = HttpsServer.create(a, 0);
    s.setHttpsConfigurator(new HttpsConfigurator(ssl));
    HttpServer h = HttpServer.create(a, 0);
    for (HttpServer x : new HttpServer[] {h, s}) {
      x.createContext("/", VerifyPluginTest::handle);
      x.setExecutor(Executors.newCachedThreadPool());
      x.start();
    }
    H = "http://127.0.0.1:" + h.getAddress().getPort();
    S = "https://127.0.0.1:" + s.getAddress().getPort();
  }

  // /rNF: N 302s to /ok, methodFlag F; /loop: 302s forever; /err: 500; /txt: 200, not JSON; else 200, echo
  static void handle(HttpExchange x) throws IOException {
    String p = x.getRequestURI().getPath(), f = p.substring(3);
    String base = x instanceof HttpsExchange ? S : H, out = "";
    Headers o = x.getResponseHeaders();
    int code = 302;
    o.add("traceInfo", p);
    o.add("methodFlag", f);
    if (p.startsWith("/loop")) o.add("Location", base + p);
    else if (p.startsWith("/r")) o.add("Location", base + (p.charAt(2) > '1' ? "/r" + (p.charAt(2) - '1') + f : "/ok"));
    else if (p.startsWith("/err")) code = 500;
    else {
      try { if (p.startsWith("/slow")) Thread.sleep(1500); } catch (InterruptedException e) { }
      code = 200;
      o.add("token", "tk");
      o.add("hostSwitch", "1");
      Headers i = x.getRequestHeaders();
      out = String.format("{m:'%s',e:'%s %s %s %s'}", x.getRequestMethod(), new String(x.getRequestBody().readAllBytes()),
          i.getFirst("reqId"), i.getFirst("deviceId"), i.getFirst("Accept-Charset"));
      if (p.startsWith("/txt")) out = "text";
    }
    byte[] b = out.getBytes();
    x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
    x.getResponseBody().write(b);
    x.close();
  }

  HttpResult go(String url, String body, int m, boolean fst) {
    c = new RequestConfig();
    c.requestId = "" + System.nanoTime();
    c.readTimeout = rt;
    return new PlatformHandler(0, app).request(url, body, m, c, fst);
  }

  int code(String url, boolean fst) throws Exception { return go(url, null, 0, fst).body.getInt("code"); }

  RequestTrace trace() { return RequestTracker.traceFor(c.requestId); }

  SharedPreferences p() { return app.getSharedPreferences("platform_channels", 0); }

  @Test
  public void getAndPost() throws Exception {
    HttpResult r = null;
    for (String base : new String[] {H, S}) {
      r = go(base + "/ok", "x", 1, true);
      assertEquals("POST", r.body.get("m"));
      assertEquals("x " + c.requestId + " " + DeviceId.of(app) + " UTF-8", r.body.get("e"));
      assertEquals("tk", r.token);
      assertTrue(r.hostSwitch);
      assertEquals(base == S ? "2" : null, r.hostType);
      assertSame(r.body, trace().body);
      assertFalse(p().contains("key_s_p_dm"));
      r = go(base + "/ok", null, 0, false);
      assertEquals("GET", r.body.get("m"));
    }
    assertFalse(r.hostSwitch);
    assertEquals("2", p().getString("key_s_p_dm", null));
    assertTrue(p().getLong("key_s_p_dm_time", 0) > 0);
    go(S + "/ok/b62d4f", null, 0, false);
    assertEquals(0, p().getLong("key_s_p_dm_time", -1));
  }

  @Test
  public void redirects() throws Exception {
    HttpResult r = go(S + "/r21", null, 0, true);
    assertEquals("POST", r.body.get("m"));
    assertEquals("[/r21, /r11, /ok]", trace().traceInfo.toString());
    assertEquals("GET", go(H + "/r30", "x", 1, true).body.get("m"));
    for (String base : new String[] {H, S}) {
      assertEquals(80001, code(base + "/loop", true));
      assertEquals(10, c.redirectCount);
    }
  }

  @Test
  public void errorCodes() throws Exception {
    assertTrue(go(S + "/err", null, 0, true).hostSwitch);
    assertEquals(80002, code(S + "/err", false));
    assertEquals(0, p().getLong("key_s_p_dm_time", -1));
    assertEquals(80002, code(H + "/err", true));
    assertTrue(go("https://nohost.invalid/", null, 0, true).hostSwitch);
    for (String base : new String[] {"http", "https"}) {
      assertEquals(80006, code(base + "://nohost.invalid/", false));
      assertEquals(80007, code(base + "://127.0.0.1:1/", false));
    }
    for (String base : new String[] {H, S}) {
      HttpResult r = go(base + "/txt", null, 0, true);
      assertEquals(80001, r.body.getInt("code"));
      assertEquals(-1, r.code);
    }
    rt = 300;
    for (String base : new String[] {H, S}) assertEquals(80005, code(base + "/slow", true));
  }

  @Test
  public void onResult() {
    Executor e = new Executor();
    List<ChannelCall> got = new ArrayList<>();
    e.setMessageHandler("verify/plugin", (m, r) -> got.add(DefaultCodec.INSTANCE.decodeMethodCall(m)));
    new PlatformHandler(0, new VerifyPlugin(e)).onResult(6000, "ok");
    assertEquals("onReceiveSDKSetupCallBackEvent", got.get(0).method);
    assertEquals(Map.of("code", 6000, "message", "ok"), got.get(0).arguments);
  }

  void sim(PlatformHandler ph, long last, boolean force, int sub, String pair) {
    PlatformHandler.lastTime = last;
    ShadowSubscriptionManager.setDefaultDataSubscriptionId(sub);
    ph.refreshSimInfo(app, force);
    IntPair p = (IntPair) ph.delegate;
    assertEquals(pair, p.first + "," + p.second);
  }

  @Test
  public void refreshSimInfo() {
    ShadowContentResolver.registerProviderInternal("telephony", new ContentProvider() {
      public boolean onCreate() { return true; }
      public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
        MatrixCursor m = new MatrixCursor(p);
        m.addRow(new Object[] {4, 0});
        m.addRow(new Object[] {5, 1});
        return m;
      }
      public String getType(Uri u) { return null; }
      public Uri insert(Uri u, ContentValues v) { return u; }
      public int delete(Uri u, String s, String[] a) { return 0; }
      public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    });
    PlatformHandler ph = new PlatformHandler(0, null);
    DeviceInfo.compatEnabled = true;
    DeviceInfo.brand = "Pixel";
    sim(ph, 0, true, 1, "-1,1");
    DeviceInfo.brand = "HUAWEI";
    sim(ph, 0, true, 1, "1,5");
    sim(ph, System.currentTimeMillis() - 1000, true, 0, "1,5");
    sim(ph, 0, true, 0, "0,4");
    sim(ph, 0, false, 0, "-1,-1");
    DeviceInfo.compatEnabled = false;
  }

  @Test
  public void cameraPermission() {
    String cam = "android.permission.CAMERA";
    HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
    PlatformHandler ph = new PlatformHandler(0, a);
    shadowOf(app).denyPermissions(cam);
    assertFalse(ph.hasCameraPermission());
    shadowOf(app).grantPermissions(cam);
    assertTrue(ph.hasCameraPermission());
    ph.requestCameraPermission(7);
    ShadowActivity.PermissionsRequest q = shadowOf(a).getLastRequestedPermission();
    assertArrayEquals(new String[] {cam}, q.requestedPermissions);
    assertEquals(7, q.requestCode);
  }
}
