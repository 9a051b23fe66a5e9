package plugins;

import app.platform2.PlatformHandler;

import auth.net.SdkData;

import channel.CallCodec;
import channel.JsonCallCodec;

import messaging.DefaultCodec;
import messaging.Messenger;

/**
 * Holds the handler of one plugin channel chosen by kind: 20 localization, 23 process text, any
 * other kind text input. Its PlatformHandler drops the calls while handler is null.
 */
public class ChannelHolder {
  public Object handler;

  public ChannelHolder(Messenger messenger, int kind) {
    final String name;
    CallCodec codec = JsonCallCodec.INSTANCE;
    switch (kind) {
      case 20:
        name = "flutter/localization";
        break;
      case 23:
        name = "flutter/processtext";
        codec = DefaultCodec.INSTANCE;
        break;
      default:
        name = "flutter/textinput";
        break;
    }
    new SdkData(messenger, name, codec, 18).setCallHandler(new PlatformHandler(kind, this));
  }
}
