package messaging;

import channel.MessageHandler;

import java.nio.ByteBuffer;

/**
 * Carries encoded messages between the platform side and the UI engine, one handler per channel
 * name.
 */
public interface Messenger {
  void send(String channel, ByteBuffer message, BinaryReply callback);

  void setMessageHandler(String channel, MessageHandler handler);
}
