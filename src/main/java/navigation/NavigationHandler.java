package navigation;

import channel.CallHandler;
import channel.ChannelCall;

import textinput.ChannelResult;

/**
 * Answers the calls on "flutter/navigation" with success.
 */
public class NavigationHandler implements CallHandler {
  @Override
  public void onMethodCall(ChannelCall call, ChannelResult result) {
    result.success(null);
  }
}
