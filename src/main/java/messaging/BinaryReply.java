package messaging;

import java.nio.ByteBuffer;

/**
 * Receives the encoded answer to a message; null means no answer (not implemented, or nobody
 * listens on the channel).
 */
public interface BinaryReply {
  void reply(ByteBuffer reply);
}
