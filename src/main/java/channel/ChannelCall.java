package channel;

/**
 * One decoded method call: its name and its arguments as the codec decoded them.
 */
public class ChannelCall {
  public final String method;
  public final Object arguments;

  public ChannelCall(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }
}
