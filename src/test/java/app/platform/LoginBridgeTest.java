package app.platform;

import static org.junit.Assert.*;

import auth.net.*;
import gateway.PendingRequest;
import gateway.SessionInfo;
import java.io.IOException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class LoginBridgeTest {
  @Test
  public void reportErrorsUploadsTheSignedLogOnce() throws Exception {
    LoginServer.trust();
    LoginServer s = LoginServer.start();
    AuthParams p = new AuthParams();
    p.getServerConfig().host = s.host();
    p.put("appid", "300011");
    p.put("isCacheScrip", true);
    p.getTrace().errors.add(new IllegalStateException("boom"));
    FlutterPlatformBridge b = new FlutterPlatformBridge(0, null);
    b.reportErrors(RuntimeEnvironment.getApplication(), p, "200023");
    JSONObject r = s.records.get(0), h = r.getJSONObject("header"), body = r.getJSONObject("body");
    assertTrue((h.getString("msgId") + h.getString("sign")).matches("[0-9a-f]{64}"));
    assertEquals("300011", h.getString("appId"));
    assertEquals("200023 scrip 300011", body.getString("errorCode") + " " + body.getString("authType") + " " + body.getString("appId"));
    JSONObject e = body.getJSONArray("errorReport").getJSONObject(0);
    assertEquals("java.lang.IllegalStateException: boom", e.getString("message"));
    assertTrue(e.getString("stack").startsWith("\napp.platform.LoginBridgeTest."));
    assertTrue(p.getTrace().errors.isEmpty());
    b.reportErrors(RuntimeEnvironment.getApplication(), p, "200025");
    assertFalse(s.records.get(1).getJSONObject("body").has("errorReport"));
    s.stop();
    b.reportErrors(RuntimeEnvironment.getApplication(), p, "200024");
    assertEquals(2, s.records.size());
    assertTrue(p.getTrace().errors.get(0) instanceof IOException);
  }

  @Test
  public void onResponseDecryptsTheGatewayAnswerOnce() throws Exception {
    LoginServer.trust();
    LoginServer s = LoginServer.start();
    RequestManager rm = new RequestManager();
    RequestManager.send(new HttpRequest("https://" + s.host() + "/gw", new BaseRequest(), "POST", "t"), rm, new AuthParams());
    s.stop();
    DispatchHandler h = respond(1, rm.body);
    assertTrue(h.success);
    assertEquals(32, new JSONObject(h.data).getString("token").length());
    assertEquals(new JSONObject(rm.body).getString("seq"), h.seq);
    for (String bad : new String[] {"{code:100,data:''}", "{code:100,data:'AAAA'}", "<html>"}) {
      assertEquals(410002, respond(1, bad).code);
    }
    SessionInfo.apn = "cmnet";
    h = respond(1, "{code:-2,msg:'no net ',data:'d',seq:'s'}");
    SessionInfo.apn = null;
    assertEquals(-2 + "no net apn is cmnet" + "s", h.code + h.message + h.seq);
    h = respond(102102, "down");
    assertEquals(102102 + "down", h.code + h.message);
    assertTrue(h.seq.matches("[0-9a-f]{32}"));
  }

  // The second response finds no callback: the first answer stays.
  private static DispatchHandler respond(int code, String body) {
    PendingRequest p = new PendingRequest();
    DispatchHandler h = p.callback = new DispatchHandler(10, null);
    FlutterPlatformBridge b = new FlutterPlatformBridge(0, p);
    b.onResponse(code, body);
    b.onResponse(7, "late");
    assertEquals(0, p.answered.getCount());
    return h;
  }
}
