package units;

public enum Done {
  INSTANCE
}
