package messaging;

import systemchannels.MethodResult;

public interface CallHandler {
  void onMethodCall(ChannelCall call, MethodResult result);
}
