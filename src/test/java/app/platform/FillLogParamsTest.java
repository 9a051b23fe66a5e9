package app.platform;

import static org.junit.Assert.assertEquals;

import auth.net.AuthParams;
import auth.net.LogParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillLogParamsTest {
  @Test
  public void copiesAuthParamsIntoTheLogBean() {
    AuthParams params = new AuthParams();
    params.put("appid", "300011");
    params.put("traceId", "trace-1");
    params.put("interfaceElasped", "42");
    params.put("operatortype", "1");
    params.put("systemStartTime", 1200L);
    params.put("systemEndTime", 1500L);
    LogParams bean = new LogParams();

    FlutterPlatformBridge.fillLogParams(bean, params);

    assertEquals("300011", bean.appId);
    assertEquals("trace-1", bean.traceId);
    assertEquals("42", bean.interfaceElapsed);
    assertEquals("1", bean.operatorType);
    assertEquals("1", bean.operator);
    assertEquals("300", bean.elapsedTime);
    assertEquals("0", bean.networkType);
    assertEquals("", bean.timeOut);
  }
}
