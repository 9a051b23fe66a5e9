package engine;

import channel.MessageHandler;

import messaging.BinaryReply;
import messaging.Messenger;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The in-process engine messenger. Whichever side registers a handler on a channel name receives
 * what the other side sends on it: send hands the bytes to that handler synchronously, and the
 * handler's reply (if it gives one) goes to callback. With no handler the callback gets null.
 */
public class Executor implements Messenger {
  private final HashMap<String, MessageHandler> handlers = new HashMap<>();

  @Override
  public void send(String channel, ByteBuffer message, BinaryReply callback) {
    final MessageHandler handler = handlers.get(channel);
    final BinaryReply reply = callback != null ? callback : answer -> { };
    if (handler == null) {
      reply.reply(null);
      return;
    }
    handler.onMessage(message, reply);
  }

  @Override
  public void setMessageHandler(String channel, MessageHandler handler) {
    handlers.put(channel, handler);
  }
}
