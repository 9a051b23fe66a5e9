package verify;

import auth.net.SdkData;

import messaging.DefaultCodec;
import messaging.Messenger;

import java.util.Map;

/**
 * The verify plugin's method channel, on which SDK events go to the UI side.
 */
public class VerifyPlugin {
  public final SdkData channel;

  public VerifyPlugin(Messenger messenger) {
    this.channel = new SdkData(messenger, "verify/plugin", DefaultCodec.INSTANCE, 18);
  }

  /**
   * Sends data to the UI side as a call named after the event; extra is not sent.
   */
  public void sendEvent(Map data, Object extra, String event) {
    channel.invokeMethod(event, data);
  }
}
