package navigation;

import channel.CallHandler;
import channel.ChannelCall;

import textinput.ChannelResult;

/**
 * Answers the calls on "flutter/navigation" with success and keeps the last one it received.
 */
public class NavigationHandler implements CallHandler {
  public ChannelCall lastCall;

  @Override
  public void onMethodCall(ChannelCall call, ChannelResult result) {
    lastCall = call;
    result.success(null);
  }
}
