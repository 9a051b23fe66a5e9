package auth.net;

import android.view.View;
import android.view.ViewGroup;

import app.platform.FlutterPlatformBridge;

import common.ViewCreationRequest;

import core.ResponseListener;

import io.flutter.plugin.platform.ViewRegistry;
import io.flutter.plugin.platform.j_2;

import messaging.CallHandler;
import messaging.ChannelCall;

import systemchannels.MethodResult;
import systemchannels.ResizeRequest;
import systemchannels.TouchEvent;

import java.util.Map;

/**
 * Plays one role chosen by kind: the mouse cursor (23) or sensitive content (27) channel handler,
 * whose owner is a bridge; the log upload's callback (10); the gateway answer's callback, which
 * keeps what it heard; and the platform views handler, whose target is the controller j_2 and
 * whose views are laid out in physical pixels from logical ones.
 */
public class DispatchHandler implements CallHandler, ResponseListener {

  public final int kind;
  public Object owner;
  public Object target;

  // The gateway's answer, as heard by onSuccess or onFailure.
  public boolean success;
  public int code;
  public String message;
  public String data;
  public String seq;

  public DispatchHandler(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void onMethodCall(ChannelCall call, MethodResult result) {
    switch (kind) {
      case 23: {
        final FlutterPlatformBridge bridge = (FlutterPlatformBridge) owner;
        // As on the platform views channel, a call is dropped while no delegate is set.
        if (bridge.delegate == null) {
          return;
        }
        if ("activateSystemCursor".equals(call.method)) {
          bridge.setPointerIcon((String) ((Map) call.arguments).get("kind"));
          result.success(null);
        } else {
          result.notImplemented();
        }
        return;
      }
      case 27: {
        // Content sensitivity came with API 35; it is set on and read from the host's view, the
        // bridge's delegate, and a call is dropped while no view is set.
        final View view = (View) ((FlutterPlatformBridge) owner).delegate;
        if (view == null) {
          return;
        }
        if ("isSupported".equals(call.method)) {
          result.success(android.os.Build.VERSION.SDK_INT >= 35);
        } else if ("setContentSensitivity".equals(call.method)) {
          view.setContentSensitivity((Integer) call.arguments);
          result.success(null);
        } else if ("getContentSensitivity".equals(call.method)) {
          result.success(view.getContentSensitivity());
        } else {
          result.notImplemented();
        }
        return;
      }
      default:
        result.notImplemented();
    }
  }

  @Override
  public void onResult(int code, String body) {
    Logger.info("SendLog", "log upload answered " + code + ": " + body);
  }

  public void onSuccess(String desc, String plain, String seq) {
    this.success = true;
    this.message = desc;
    this.data = plain;
    this.seq = seq;
  }

  public void onFailure(int code, String msg, String data, String seq) {
    this.success = false;
    this.code = code;
    this.message = msg;
    this.data = data;
    this.seq = seq;
  }

  /** Creates, keeps and lays out the view; returns its id. */
  public long createView(ViewCreationRequest request) {
    final j_2 controller = (j_2) target;
    final ViewRegistry.Factory factory = controller.a.a.get(request.viewType);
    if (factory == null) {
      throw new IllegalStateException("Trying to create a platform view of unregistered type: "
              + request.viewType);
    }
    final View view = factory.create(controller.b, request.id, request.params);
    view.setLayoutDirection(request.direction);
    controller.g.put(request.id, view);
    final int left = px(request.left);
    final int top = px(request.top);
    view.layout(left, top, left + px(request.width), top + px(request.height));
    return request.id;
  }

  public void dispose(int id) {
    final View view = live(id);
    ((j_2) target).g.remove(id);
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  public void resizeView(ResizeRequest request) {
    final View view = live(request.id);
    view.layout(view.getLeft(), view.getTop(), view.getLeft() + px(request.width),
            view.getTop() + px(request.height));
  }

  public void offsetView(int id, double top, double left) {
    final View view = live(id);
    view.layout(px(left), px(top), px(left) + view.getWidth(), px(top) + view.getHeight());
  }

  public void touchView(TouchEvent event) {
    live(event.viewId).dispatchTouchEvent(event.toMotionEvent(density()));
  }

  public void setViewDirection(int id, int direction) {
    live(id).setLayoutDirection(direction);
  }

  public void clearViewFocus(int id) {
    live(id).clearFocus();
  }

  private View live(int id) {
    final View view = ((j_2) target).g.get(id);
    if (view == null) {
      throw new IllegalStateException("Trying to use an unknown platform view with id: " + id);
    }
    return view;
  }

  private float density() {
    return ((j_2) target).b.getResources().getDisplayMetrics().density;
  }

  private int px(double logical) {
    return (int) Math.round(logical * density());
  }
}
