package messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Plain JSON messages: a JSONObject, JSONArray, Map, List or plain value as UTF-8 JSON text, and
 * back (JSON null decodes to JSONObject.NULL, no message to null).
 */
public class SystemMessageCodec {
  public static final SystemMessageCodec INSTANCE = new SystemMessageCodec();

  public ByteBuffer encodeMessage(Object message) {
    if (message == null) {
      return null;
    }
    final Object json = JSONObject.wrap(message);
    final String text = json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
    return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
  }

  public Object decodeMessage(ByteBuffer message) {
    if (message == null) {
      return null;
    }
    final byte[] bytes = new byte[message.remaining()];
    message.get(bytes);
    try {
      return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }
}
