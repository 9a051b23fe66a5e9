package input;

import app.platform.CursorMap;
import app.platform.FlutterPlatformBridge;

import coroutine.Resumable;

import flows.CollectorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messaging.CallHandler;
import messaging.ChannelCall;

import suspension.SuspendMarker;

import systemchannels.MethodResult;

/**
 * The keyboard channel's handler. host is the InputMethodManager (Scribe) or the HostView
 * (cursor); view is the view handwriting starts on. "getKeyboardState" answers the pressed keys of
 * the keyboard manager (an InputHelper) that the host sets as the bridge's delegate.
 */
public class InputHelper implements CallHandler {
  public static CursorMap cursorTypes;
  public Object host;
  public Object view;
  /** Pressed keys: physical to logical. */
  public final Map<Long, Long> pressedKeys = new HashMap<>();
  /** Stylus events waiting to be handed on, oldest first. */
  public final List<Object> stylusEvents = new ArrayList<>();

  public final FlutterPlatformBridge bridge;

  public InputHelper(FlutterPlatformBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public void onMethodCall(ChannelCall call, MethodResult result) {
    if ("getKeyboardState".equals(call.method)) {
      InputHelper manager = (InputHelper) bridge.delegate;
      result.success(manager == null ? new HashMap<>() : new HashMap<>(manager.pressedKeys));
    } else {
      result.notImplemented();
    }
  }

  /** Hands the waiting stylus events on in order; the marker if the collector suspends. */
  public Object dispatchStylus(CollectorAdapter collector, Resumable continuation) {
    while (!stylusEvents.isEmpty()) {
      if (collector.emit(stylusEvents.remove(0), continuation) == SuspendMarker.COROUTINE_SUSPENDED) {
        return SuspendMarker.COROUTINE_SUSPENDED;
      }
    }
    return null;
  }
}
