package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCallCodecTest {
  @Test
  public void roundTrip() throws Exception {
    JsonCallCodec c = JsonCallCodec.INSTANCE;
    ChannelCall call = c.decodeMethodCall(c.encodeMethodCall("TextInput.setClient", List.of(1, Map.of("a", "b"))));
    assertEquals("TextInput.setClient", call.method);
    JSONArray args = (JSONArray) call.arguments;
    assertEquals(1, args.getInt(0));
    assertEquals("b", args.getJSONObject(1).getString("a"));
    assertEquals("/home", CallCodec.decode(c.encodeMethodCall("pushRoute", "/home")).arguments);
    assertNull(c.decodeMethodCall(c.encodeMethodCall("TextInput.hide", null)).arguments);
    assertEquals(2, ((JSONObject) c.decodeEnvelope(c.encodeSuccessEnvelope(Map.of("k", 2))).get(0)).getInt("k"));
    assertEquals(Arrays.asList("code", "msg", null), c.decodeEnvelope(c.encodeErrorEnvelope("code", "msg", null)));
    assertNull(c.decodeEnvelope(null));
  }
}
