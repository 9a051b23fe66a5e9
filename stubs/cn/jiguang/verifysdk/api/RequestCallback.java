// Stand-in for the verify SDK's callback interface, which no registry serves: the one method
// that PlatformHandler implements.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
