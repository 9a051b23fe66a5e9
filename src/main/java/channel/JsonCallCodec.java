package channel;

import messaging.SystemMessageCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Method calls as the JSON object {"method": name, "args": arguments}; arguments decode to
 * JSONObject, JSONArray or plain values. Replies are JSON arrays: [result] or
 * [code, message, details].
 */
public class JsonCallCodec extends CallCodec {
  public static final JsonCallCodec INSTANCE = new JsonCallCodec();

  private static final SystemMessageCodec JSON = SystemMessageCodec.INSTANCE;

  @Override
  public ByteBuffer encodeMethodCall(String method, Object arguments) {
    try {
      final JSONObject call = new JSONObject();
      call.put("method", method);
      call.put("args", JSONObject.wrap(arguments));
      return JSON.encodeMessage(call);
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  @Override
  public messaging.ChannelCall decodeMethodCall(ByteBuffer message) {
    final Object json = JSON.decodeMessage(message);
    if (json instanceof JSONObject) {
      final JSONObject call = (JSONObject) json;
      final Object method = call.opt("method");
      if (method instanceof String) {
        return new messaging.ChannelCall((String) method, unwrap(call.opt("args")));
      }
    }
    throw new IllegalArgumentException("Invalid method call: " + json);
  }

  @Override
  public ByteBuffer encodeSuccessEnvelope(Object result) {
    return JSON.encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
  }

  @Override
  public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
    return JSON.encodeMessage(new JSONArray()
            .put(code)
            .put(JSONObject.wrap(message))
            .put(JSONObject.wrap(details)));
  }

  @Override
  public List<Object> decodeEnvelope(ByteBuffer envelope) {
    if (envelope == null) {
      return null;
    }
    final Object json = JSON.decodeMessage(envelope);
    if (!(json instanceof JSONArray)) {
      throw new IllegalArgumentException("Invalid envelope: " + json);
    }
    final JSONArray array = (JSONArray) json;
    final List<Object> values = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      values.add(unwrap(array.opt(i)));
    }
    return values;
  }

  private static Object unwrap(Object value) {
    return value == JSONObject.NULL ? null : value;
  }
}
