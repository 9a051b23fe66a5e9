package profile;

import java.io.Serializable;

public interface InstallCallback {
    void onInstallResult(int code, Serializable data);

    void onDiagnostic();
}
