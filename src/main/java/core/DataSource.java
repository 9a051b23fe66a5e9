package core;

import callbacks.ResumeCallback;
import functions.Transform;
import stream.ValueStream;

public interface DataSource {
  ValueStream getDelegate();

  Object collect(Transform transform, ResumeCallback continuation);
}
