package functions;

import callbacks.ResumeCallback;

/**
 * Receives the values of a DataSource, one call each.
 */
public interface Transform {
  Object emit(Object value, ResumeCallback continuation);
}
