package common;

public interface Clearable {
  void clearState();
}
