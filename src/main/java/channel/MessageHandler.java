package channel;

import messaging.BinaryReply;

import java.nio.ByteBuffer;

public interface MessageHandler {
  void onMessage(ByteBuffer message, BinaryReply reply);
}
