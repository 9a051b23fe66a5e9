package messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {
  @Test
  public void defaultCodecRoundTrip() {
    DefaultCodec c = DefaultCodec.INSTANCE;
    List<Object> values = Arrays.asList(null, true, false, -7, 1L << 40, -0.1, "héllo",
        List.of(1, "a"), Map.of("k", 2L, "m", Map.of(3, 4.5)));
    ChannelCall call = c.decodeMethodCall(c.encodeMethodCall("m", values));
    assertEquals("m", call.method);
    assertEquals(values, call.arguments);
    assertEquals(Collections.singletonList(values), c.decodeEnvelope(c.encodeSuccessEnvelope(values)));
    assertEquals(Arrays.asList("code", "msg", values), c.decodeEnvelope(c.encodeErrorEnvelope("code", "msg", values)));
    byte[] blob = {1, -2, 3};
    assertArrayEquals(blob, (byte[]) c.decodeMethodCall(c.encodeMethodCall("b", blob)).arguments);
    assertNull(c.decodeEnvelope(null));
  }

  @Test
  public void systemMessageCodecRoundTrip() {
    SystemMessageCodec c = SystemMessageCodec.INSTANCE;
    Object message = c.decodeMessage(c.encodeMessage(Map.of("type", List.of("memoryPressure", 1, true))));
    assertEquals("{\"type\":[\"memoryPressure\",1,true]}", message.toString());
    assertEquals("a\"b", c.decodeMessage(c.encodeMessage("a\"b")));
    assertEquals(3, c.decodeMessage(c.encodeMessage(3)));
    assertNull(c.decodeMessage(c.encodeMessage(null)));
  }
}
