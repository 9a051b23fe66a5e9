package auth.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.*;
import android.os.Looper;
import gateway.CryptoUtils;
import gateway.SessionInfo;
import java.net.*;
import java.time.Duration;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import server.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTransmitterTest {
  LoginServer s;
  RequestContext c = new RequestContext();
  RequestManager rm = new RequestManager();
  Application app = RuntimeEnvironment.getApplication();
  ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

  @Before
  public void start() throws Exception {
    LoginServer.trust();
    s = LoginServer.start();
    c.put("url", "https://" + s.host() + "/gw");
    c.put("method", "POST");
    c.put("apppackage", "com.example");
  }

  @After
  public void stop() {
    s.stop();
    GatewayRequest.getInstance().credential = null;
  }

  static JSONObject plain(String body) throws Exception {
    String k = SessionInfo.getKey();
    return new JSONObject(CryptoUtils.decrypt(new JSONObject(body).getString("data"), k.substring(0, 16), k.substring(16, 32)));
  }

  private void send() throws Exception {
    new HttpTransmitter(app, c).sendRequest(null, new HashMap(), new JSONObject().put("phone", "138"), rm);
  }

  @Test
  public void sendRequestReachesTheGatewayAndRecordsTheResult() throws Exception {
    GatewayRequest.getInstance().credential = s.gatewayKeys.getPublic();
    send();
    JSONObject got = plain(rm.body);
    assertEquals(200, rm.code);
    assertEquals("138 com.example", got.getString("phone") + " " + got.getJSONObject("sdkInfo").getString("packageName"));
    assertEquals("103000", c.getString("interfaceCode", ""));
    assertTrue(c.getString("interfaceElasped", "").matches("\\d+"));
    c.put("url", "https://" + s.host() + "/logo.png");
    send();
    assertEquals("200", c.getString("interfaceCode", ""));
    s.stop();
    send();
    assertEquals(102102 + "102102", rm.code + c.getString("interfaceCode", ""));
    assertTrue(c.getTrace().errors.get(0) instanceof java.io.IOException);
  }

  @Test
  public void switchSendsOnceOnTheCellularNetwork() throws Exception {
    NetworkSwitcher sw = new NetworkSwitcher(app);
    SwitchCallback sc = new SwitchCallback(new HttpTransmitter(app, c), new HashMap(), new JSONObject(), rm, sw);
    sw.dataCallback = new DataNetworkCallback(sw, sc);
    cm.requestNetwork(new NetworkRequest.Builder().addTransportType(0).build(), sw.dataCallback);
    Network cell = network(7, NetworkCapabilities.TRANSPORT_CELLULAR);
    for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
      cb.onAvailable(cell);
    }
    assertEquals(200, rm.code);
    assertEquals(cell, sw.dataNetwork);
    assertFalse(sw.unstable);
    rm.code = 0;
    sc.onAvailable(cell);
    assertEquals(0, rm.code);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(sw.dataNetwork);
    assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());

    DataNetworkCallback wifi = new DataNetworkCallback(sw, new SwitchCallback(sc.transmitter, new HashMap(), new JSONObject(), rm, sw));
    wifi.onAvailable(network(8, NetworkCapabilities.TRANSPORT_WIFI));
    assertEquals(0, rm.code);
    assertTrue(sw.unstable);
    wifi.onUnavailable();
    assertEquals(102508, rm.code);

    Thread t = new Thread(() -> { throw new IllegalStateException("crash"); });
    t.setUncaughtExceptionHandler(new CrashHandler(sc));
    t.start();
    t.join();
    assertEquals("crash", c.getTrace().errors.get(0).getMessage());
  }

  // Android's per-network DNS (libcore) is missing on the JVM: this network resolves with the JVM's.
  private Network network(int id, int transport) {
    Network n = new Network(id) {
      @Override
      public InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
      }
    };
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addTransportType(transport);
    shadowOf(cm).setNetworkCapabilities(n, caps);
    return n;
  }
}
