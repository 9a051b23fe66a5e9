package embedding;

import android.content.Intent;

import textprocess.ProcessTextHandler;

/**
 * The host activity; it hands its activity results to the process-text handler the host attaches.
 */
public class HostActivity extends android.app.Activity {
  public ProcessTextHandler processText;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (processText == null || !processText.onActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
