package channel;

import textinput.ChannelResult;

public interface CallHandler extends messaging.CallHandler {
  void onMethodCall(ChannelCall call, ChannelResult result);

  @Override
  default void onMethodCall(messaging.ChannelCall call, systemchannels.MethodResult result) {
    onMethodCall((ChannelCall) call, (ChannelResult) result);
  }
}
