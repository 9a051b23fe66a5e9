package systemchannels;

public interface MethodResult extends textinput.ChannelResult {
}
