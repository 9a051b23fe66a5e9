package messaging;

public class ChannelCall extends channel.ChannelCall {
  public ChannelCall(String method, Object arguments) {
    super(method, arguments);
  }
}
