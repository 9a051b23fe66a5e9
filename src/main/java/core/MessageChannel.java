package core;

import channel.MessageHandler;

import messaging.Messenger;
import messaging.SystemMessageCodec;

/**
 * A message channel: plain messages on one channel name, encoded as JSON. A non-null handler
 * receives the messages the UI side sends on it.
 */
public class MessageChannel {
  public final Messenger messenger;
  public final String name;
  public final SystemMessageCodec codec;

  public MessageChannel(Messenger messenger, String name, SystemMessageCodec codec, MessageHandler handler) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
    if (handler != null) {
      messenger.setMessageHandler(name, handler);
    }
  }

  public void send(Object message) {
    messenger.send(name, codec.encodeMessage(message), null);
  }
}
