package channel;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Encodes method calls and their reply envelopes, both ways. decodeEnvelope is what the sender of
 * a call uses on the reply: a null reply (not implemented, or no handler) gives null, a success
 * gives the one-element list [result], an error the list [code, message, details].
 */
public abstract class CallCodec {
  public abstract ByteBuffer encodeMethodCall(String method, Object arguments);

  public abstract messaging.ChannelCall decodeMethodCall(ByteBuffer message);

  public abstract ByteBuffer encodeSuccessEnvelope(Object result);

  public abstract ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

  public abstract List<Object> decodeEnvelope(ByteBuffer envelope);

  /**
   * Decodes a JSON method call.
   */
  public static messaging.ChannelCall decode(ByteBuffer message) {
    return JsonCallCodec.INSTANCE.decodeMethodCall(message);
  }
}
