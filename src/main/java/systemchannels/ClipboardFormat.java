package systemchannels;

public enum ClipboardFormat {
  PLAIN_TEXT
}
