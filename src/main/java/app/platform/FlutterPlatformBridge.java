/*
 * A multi-role bridge whose behaviour is chosen by the kind field and whose untyped delegate holds
 * the object that role works on. Each method casts delegate to the type it expects, so a method
 * must only be called on an instance built for the matching role, or a ClassCastException follows.
 * The constructors either wire message channels (mouse cursor, platform views, sensitive content,
 * system, back gesture, keyboard) or pick a device identifier provider. onMethodCall routes
 * platform-view and stylus-handwriting calls. uploadLog posts a signed log report, onResponse
 * delivers a parsed, decrypted server reply to a pending callback, and the remaining methods serve
 * clipboard, cursor, system UI, haptic and back-event requests.
 */
package app.platform;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.PointerIcon;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.window.BackEvent;

import auth.net.AuthParams;
import auth.net.CommonUtils;
import auth.net.DispatchHandler;
import auth.net.HttpRequest;
import auth.net.IdProvider;
import auth.net.IdReader;
import auth.net.LogParams;
import auth.net.Logger;
import auth.net.ObserverHandle;
import auth.net.ObserverRegistry;
import auth.net.ReportRequest;
import auth.net.RequestManager;
import auth.net.RequestParams;
import auth.net.SdkData;
import auth.net.SdkInfo;
import auth.net.ServerConfig;

import callbacks.ResumeCallback;

import common.Clearable;
import common.ViewCreationRequest;

import core.DataSource;
import core.MessageChannel;

import coroutine.Resumable;

import embedding.HostActivity;
import embedding.HostView;
import embedding.RendererHolder;
import embedding.RendererListener;

import engine.Executor;

import events.Observer;

import flows.CollectorAdapter;

import functions.Transform;

import gateway.CryptoUtils;
import gateway.PendingRequest;
import gateway.SeqGenerator;
import gateway.SessionInfo;

import haptics.HapticTypes;

import holder.ValueHolder;

import input.InputHelper;

import io.flutter.plugin.platform.e_2;
import io.flutter.plugin.platform.i_2;
import io.flutter.plugin.platform.j_2;

import messaging.CallHandler;
import messaging.ChannelCall;
import messaging.DefaultCodec;
import messaging.Messenger;
import messaging.SystemMessageCodec;

import stream.ValueCollector;
import stream.ValueStream;

import strings.StringHelper;

import suspension.SuspendMarker;

import systemchannels.ClipboardFormat;
import systemchannels.MethodResult;
import systemchannels.OverlayType;
import systemchannels.ResizeRequest;
import systemchannels.TouchEvent;

import transform.UpdateTransform;

import units.Done;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FlutterPlatformBridge implements ValueStream, DataSource, ObserverRegistry, Clearable, RendererListener, CallHandler {
  public static FlutterPlatformBridge instance;
  /**
   * Selects the role: onMethodCall and toString branch on it, and the Executor constructor uses it
   * to choose which channel to open. It is final, so an instance never changes role.
   */
  public final int kind;
  /**
   * Role-specific object that methods cast as they need it: for example AuthParams, DataSource,
   * RendererHolder, InputHelper, e_2, i_2, PendingRequest, a ValueHolder, a channel or an
   * identifier provider. It is mutable, and uploadLog replaces it.
   */
  public Object delegate;

  /**
   * Leaves delegate null, so any method that casts and dereferences it fails until delegate is
   * assigned.
   */
  public FlutterPlatformBridge(int kind) {
    this.kind = kind;
  }

  /**
   * Copies report fields from the request parameters into the log bean. Missing string keys become
   * "", and a missing networktype becomes "0". SDK version, brand and model come from SdkInfo, and
   * aid comes from the CommonUtils cache under "AID".
   */
  public static void fillLogParams(LogParams logParamsBean, AuthParams param) {
    // 补齐日志部分的字段
    if (param == null) {
      // With no parameters the bean is left exactly as passed in, with no defaults written.
      return;
    }
    logParamsBean.appId = param.getString("appid", "");
    logParamsBean.sdkVersion = SdkInfo.sdkVersion;
    logParamsBean.interfaceType = param.getString("interfaceType", "");
    logParamsBean.interfaceCode = param.getString("interfaceCode", "");
    // The key is read with the spelling "interfaceElasped", so whoever fills AuthParams must use
    // that same spelling.
    logParamsBean.interfaceElapsed = param.getString("interfaceElasped", "");
    logParamsBean.timeOut = param.getString("timeOut", "");
    logParamsBean.traceId = param.getString("traceId", "");
    logParamsBean.simCardNum = param.getString("simCardNum", "");
    logParamsBean.operatorType = param.getString("operatortype", "");
    logParamsBean.deviceBrand = SdkInfo.brand;
    logParamsBean.deviceModel = SdkInfo.model;
    // networktype is stored as an int and turned into text here; for example, 4 becomes "4".
    logParamsBean.networkType = String.valueOf(param.getInt("networktype", 0));
    logParamsBean.startTime = param.getString("starttime", "");
    logParamsBean.endTime = param.getString("endtime", "");
    // The elapsed time is the difference of two stored longs: systemStartTime 1200 and
    // systemEndTime 1500 give "300".
    logParamsBean.elapsedTime = String.valueOf(param.getLong("systemEndTime") - param.getLong("systemStartTime"));
    logParamsBean.imsiState = param.getString("imsiState", "");

    logParamsBean.aid = CommonUtils.getCached("AID");

    // The same operatortype value fills both operatorType above and operator here.
    logParamsBean.operator = param.getString("operatortype", "");

    logParamsBean.scripType = param.getString("scripType", "");
    logParamsBean.networkTypeByApi = param.getString("networkTypeByAPI", "");

    Logger.info("SendLog", "traceId" + param.getString("traceId", ""));
  }

  /**
   * Packs a BackEvent into a three-entry map: touchOffset as an [x, y] list, plus progress and
   * swipeEdge as read from the event.
   */
  public static HashMap backEventToMap(BackEvent backEvent) {
    HashMap map = new HashMap<>(3);
    final float touchX = backEvent.getTouchX();
    final float touchY = backEvent.getTouchY();
    // Both coordinates must be real numbers. For example, x 10.5 with y NaN gives a null
    // touchOffset rather than a half-filled list.
    map.put("touchOffset",
            !Float.isNaN(touchX) && !Float.isNaN(touchY) ? Arrays.asList(new Float[]{touchX, touchY}) : null);
    map.put("progress", backEvent.getProgress());
    map.put("swipeEdge", backEvent.getSwipeEdge());
    return map;
  }

  /**
   * Forwards to the DataSource delegate, so this role needs a DataSource in delegate.
   */
  @Override
  public ValueStream getDelegate() {
    return ((DataSource) this.delegate).getDelegate();
  }

  /**
   * Wraps the transform in an UpdateTransform with a null second argument before forwarding. The
   * delegate's collect result is returned unchanged.
   */
  @Override
  public Object collect(Transform transform, ResumeCallback continuation) {
    UpdateTransform wrapped = new UpdateTransform(transform, null);
    return ((DataSource) this.delegate).collect(wrapped, continuation);
  }

  /**
   * No role keeps clearable state here, so the Clearable contract is met with an empty body.
   */
  @Override
  public void clearState() {
  }

  /**
   * Counterpart of setRenderer: it drops the renderer reference held by the RendererHolder
   * delegate.
   */
  @Override
  public void releaseRenderer() {
    ((RendererHolder) delegate).renderer = null;
  }

  /**
   * Builds and uploads an error log for one request. It takes the LogParams already attached to
   * param, stamps the error code, login method, auth type, nid and imsi, and fills the shared
   * fields. It then turns collected throwables into a JSON error report and passes the bean's JSON
   * to uploadLog. Any exception on the way is printed and swallowed, so reporting never throws to
   * the caller.
   */
  public void reportErrors(Context context, final AuthParams param, String errorCode) {
    try {
      LogParams errorBean = param.getLogParams();
      String nid = Logger.getNid(context);
      errorBean.errorCode = errorCode;

      errorBean.loginMethod = param.getString("loginMethod", "");
      // 网关还是scrip
      errorBean.authType = param.getBoolean("isCacheScrip") ? "scrip" : "pgw";
      String imsi = Logger.getImsi(context);
      // A null or empty nid is stored as "", so the bean's nid is never null after this step.
      if (!TextUtils.isEmpty(nid)) {
        errorBean.nid = nid;
      } else {
        errorBean.nid = "";
      }
      errorBean.imsi = imsi;

      // 补齐日志部分的字段
      fillLogParams(errorBean, param);

      // 上送错误信息
      CopyOnWriteArrayList<Throwable> exceptions = errorBean.exceptions;
      JSONArray array = null;
      // Each throwable becomes an object with "message" from toString() and "stack" built from
      // each frame preceded by a newline, so two frames A and B give "\nA\nB". The list is cleared
      // afterwards so a later report does not send the same throwables again.
      if (exceptions.size() > 0) {
        array = new JSONArray();
        for (Throwable throwable : exceptions) {
          StringBuffer stringBuffer = new StringBuffer();
          JSONObject jb = new JSONObject();
          StackTraceElement[] stackTrace = throwable.getStackTrace();
          for (StackTraceElement stackTraceElement : stackTrace) {
            stringBuffer.append("\n");
            stringBuffer.append(stackTraceElement.toString());
          }
          jb.put("message", throwable.toString());
          jb.put("stack", stringBuffer.toString());
          array.put(jb);
        }
        exceptions.clear();
      }
      // An error report is attached only when at least one throwable was collected; otherwise the
      // bean keeps whatever error report it already had.
      if (null != array && array.length() > 0) {
        errorBean.setErrorReport(array);
      }
      // 上送日志
      Logger.info("SendLog", "登录日志");
      // uploadLog also stores param in this instance's delegate, replacing what was there.
      uploadLog(errorBean.toJson(), param);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Receiver of platform message channel calls.
   */
  @Override
  public void onMethodCall(ChannelCall call, MethodResult result) {
    // Kind 20 serves platform-view calls: its delegate is another bridge whose own delegate must
    // be a DispatchHandler. Every other kind treats delegate as a ValueHolder wrapping an
    // InputHelper for stylus handwriting calls.
    switch (this.kind) {
      case 20: {
        final FlutterPlatformBridge platformViewsChannel = (FlutterPlatformBridge) this.delegate;
        // Returns without touching result, so the caller gets no reply at all until the handler is
        // set.
        if (platformViewsChannel.delegate == null) {
          return;
        }
        final String method = call.method;
        switch (method) {
          case "create": {
            final Map createArgs = (Map) call.arguments;
            // hybrid is true only when the key exists and holds true; an absent key means the
            // non-hybrid path.
            final boolean hybrid = createArgs.containsKey("hybrid")
                    && (boolean) createArgs.get("hybrid");
            // params is optional. When present, its bytes are wrapped without copying; otherwise
            // the request carries null.
            final ByteBuffer params =
                    createArgs.containsKey("params")
                            ? ByteBuffer.wrap((byte[]) createArgs.get("params"))
                            : null;
            try {
              if (!hybrid) {
                // The fallback code is 2 when hybridFallback is true, and 1 when it is false or
                // absent; for example, {"hybridFallback": true} gives 2.
                final int fallback = createArgs.containsKey("hybridFallback")
                        && (boolean) createArgs.get("hybridFallback")
                        ? 2
                        : 1;
                // top and left default to 0.0 when absent. id, viewType, width, height and
                // direction are read with no default, so a missing numeric one fails unboxing with
                // a NullPointerException rather than the IllegalStateException caught below.
                final ViewCreationRequest createMessage =
                        new ViewCreationRequest(
                                (int) createArgs.get("id"),
                                (String) createArgs.get("viewType"),
                                createArgs.containsKey("top") ? (double) createArgs.get("top") : 0.0,
                                createArgs.containsKey("left")
                                        ? (double) createArgs.get("left")
                                        : 0.0,
                                (double) createArgs.get("width"),
                                (double) createArgs.get("height"),
                                (int) createArgs.get("direction"),
                                fallback,
                                params
                        );
                // The reply carries createView's return value, unlike the hybrid path below, which
                // replies null.
                result.success(((DispatchHandler) platformViewsChannel.delegate).createView(
                        createMessage
                ));
                break;
              }
              // The hybrid path checks the direction, the IsSurfaceControlEnabled() result and the
              // view type before anything is created, so a rejected request creates nothing.
              final int id = (int) createArgs.get("id");
              final String viewType = (String) createArgs.get("viewType");
              final int direction = (int) createArgs.get("direction");
              final j_2 controller = (j_2) ((DispatchHandler) platformViewsChannel.delegate).target;
              // Only left-to-right (0) and right-to-left (1) are accepted.
              if (direction != 0 && direction != 1) {
                throw new IllegalStateException("Trying to create a view with unknown direction value: "
                        + direction + "(view id: " + id + ")");
              }
              // Hybrid creation is refused while IsSurfaceControlEnabled() on the d field of the
              // j_2 target returns true.
              if (controller.d.IsSurfaceControlEnabled()) {
                throw new IllegalStateException("Trying to create a Hybrid Composition view with HC++ enabled.");
              }
              // A null result from a.a.get(viewType) on the j_2 target rejects the type, naming it
              // in the message.
              if (controller.a.a.get(viewType) == null) {
                throw new IllegalStateException("Trying to create a platform view of unregistered type: "
                        + viewType);
              }
              ((DispatchHandler) platformViewsChannel.delegate).createView(
                      new ViewCreationRequest(id, viewType, 0.0, 0.0, 0.0, 0.0, direction, 0, params));
              result.success(null);
            } catch (IllegalStateException exception) {
              // The error message is the full stack trace text, not just the exception message as
              // in the stylus branch.
              result.error("error", Log.getStackTraceString(exception), null);
            }
            break;
          }
          case "dispose": {
            // The id comes from an "id" entry in a map argument; the same holds for resize, offset
            // and setDirection.
            final int disposeId = (int) ((Map) call.arguments).get("id");
            try {
              ((DispatchHandler) platformViewsChannel.delegate).dispose(disposeId);
              result.success(null);
            } catch (IllegalStateException exception) {
              result.error("error", Log.getStackTraceString(exception), null);
            }
            break;
          }
          case "resize": {
            final Map resizeArgs = (Map) call.arguments;
            // Width and height must arrive as doubles and id as an int, or the casts throw before
            // the try block is reached.
            final ResizeRequest resizeMessage = new ResizeRequest(
                    (int) resizeArgs.get("id"),
                    (double) resizeArgs.get("width"),
                    (double) resizeArgs.get("height")
            );
            try {
              ((DispatchHandler) platformViewsChannel.delegate).resizeView(resizeMessage);
              result.success(null);
            } catch (IllegalStateException exception) {
              result.error("error", Log.getStackTraceString(exception), null);
            }
            break;
          }
          case "offset": {
            // The values are cast to boxed Integer and Double here and unboxed at the offsetView
            // call.
            final Map offsetArgs = (Map) call.arguments;
            try {
              ((DispatchHandler) platformViewsChannel.delegate)
                      .offsetView((Integer) offsetArgs.get("id"), (Double) offsetArgs.get("top"),
                              (Double) offsetArgs.get("left"));
              result.success(null);
            } catch (IllegalStateException exception) {
              result.error("error", Log.getStackTraceString(exception), null);
            }
            break;
          }
          case "touch": {
            // The arguments form a positional list of sixteen values. Indices 9 and 10 arrive as
            // doubles and are narrowed to float, 1 and 2 stay as Number, 5 and 6 are passed
            // uncast, and 15 may be any Number and is widened to long.
            final List<Object> touchArgs = (List) call.arguments;
            final TouchEvent touch = new TouchEvent(
                    (int) touchArgs.get(0),
                    (Number) touchArgs.get(1),
                    (Number) touchArgs.get(2),
                    (int) touchArgs.get(3),
                    (int) touchArgs.get(4),
                    touchArgs.get(5),
                    touchArgs.get(6),
                    (int) touchArgs.get(7),
                    (int) touchArgs.get(8),
                    (float) (double) touchArgs.get(9),
                    (float) (double) touchArgs.get(10),
                    (int) touchArgs.get(11),
                    (int) touchArgs.get(12),
                    (int) touchArgs.get(13),
                    (int) touchArgs.get(14),
                    ((Number) touchArgs.get(15)).longValue()
            );
            try {
              ((DispatchHandler) platformViewsChannel.delegate)
                      .touchView(touch);
              result.success(null);
            } catch (IllegalStateException exception) {
              result.error("error", Log.getStackTraceString(exception), null);
            }
            break;
          }
          case "setDirection": {
            final Map setDirectionArgs = (Map) call.arguments;
            // direction is passed through without the 0/1 check that the hybrid create path
            // applies.
            final int viewId = (int) setDirectionArgs.get("id");
            final int direction = (int) setDirectionArgs.get("direction");
            try {
              ((DispatchHandler) platformViewsChannel.delegate)
                      .setViewDirection(viewId, direction);
              result.success(null);
            } catch (IllegalStateException exception) {
              result.error("error", Log.getStackTraceString(exception), null);
            }
            break;
          }
          case "clearFocus": {
            // Unlike the other calls, the argument is a bare int id, not a map.
            final int clearFocusId = (int) call.arguments;
            try {
              ((DispatchHandler) platformViewsChannel.delegate)
                      .clearViewFocus(clearFocusId);
              result.success(null);
            } catch (IllegalStateException exception) {
              result.error("error", Log.getStackTraceString(exception), null);
            }
            break;
          }
          case "synchronizeToNativeViewHierarchy": {
            // The bare boolean argument is written straight into the q field of the j_2 target;
            // nothing else happens, and no other step here can throw.
            final boolean toOffscreen = (boolean) call.arguments;
            try {
              ((j_2) ((DispatchHandler) platformViewsChannel.delegate).target)
                      .q = toOffscreen;
              result.success(null);
            } catch (IllegalStateException exception) {
              result.error("error", Log.getStackTraceString(exception), null);
            }
            break;
          }
          default:
            // Any method name not listed gets notImplemented, so the caller can tell it apart from
            // an error.
            result.notImplemented();
        }
        return;
      }
      default: {
        // The ValueHolder's value, when set, is an InputHelper whose host is an InputMethodManager
        // and whose view is the target View.
        final ValueHolder keyboardManager = (ValueHolder) this.delegate;
        if (keyboardManager.value == null) {
          // As in the platform-view branch, a missing InputHelper means no reply is sent.
          return;
        }
        final String method = call.method;
        switch (method) {
          case "Scribe.isStylusHandwritingAvailable":
            // The availability query needs API 34, and older devices get an error reply instead of
            // false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              result.error("error", "Requires API level 34 or higher.", null);
              return;
            }
            try {
              final boolean isStylusHandwritingAvailable =
                      ((InputMethodManager) ((InputHelper) keyboardManager.value).host).isStylusHandwritingAvailable();
              result.success(isStylusHandwritingAvailable);
            } catch (IllegalStateException exception) {
              result.error("error", exception.getMessage(), null);
            }
            return;
          case "Scribe.startStylusHandwriting":
            // Starting handwriting needs only API 33, one level lower than the availability query
            // above.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
              result.error("error", "Requires API level 33 or higher.", null);
              return;
            }
            try {
              final InputHelper helper = (InputHelper) keyboardManager.value;
              ((InputMethodManager) helper.host).startStylusHandwriting((View) helper.view);
              result.success(null);
            } catch (IllegalStateException exception) {
              result.error("error", exception.getMessage(), null);
            }
            return;
          // Unlike the availability query, this never errors on old devices: below API 34 it
          // replies false. It replies true only when the system reports handwriting available.
          case "Scribe.isFeatureAvailable":
            try {
              final InputHelper helper = (InputHelper) keyboardManager.value;
              boolean isScribeAvailable = true;
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!((InputMethodManager) helper.host).isStylusHandwritingAvailable()) {
                  isScribeAvailable = false;
                }
              } else {
                isScribeAvailable = false;
              }
              result.success(isScribeAvailable);
            } catch (IllegalStateException exception) {
              result.error("error", exception.getMessage(), null);
            }
            return;
          default:
            result.notImplemented();
        }
        return;
      }
    }
  }

  @Override
  public Object dispatchStylus(ValueCollector event, Resumable continuation) {
    final CollectorAdapter adapter = new CollectorAdapter(event, 1);

    final Object result =
            ((InputHelper) delegate).dispatchStylus(adapter, continuation);

    return (result == SuspendMarker.COROUTINE_SUSPENDED) ? result : Done.INSTANCE;
  }

  /**
   * Posts one log JSON over HTTPS to the /log/logReport path on the host from param's server
   * config. The header carries a fresh message id, a timestamp, the appid and a lower-case md5
   * signature of signContent(""). The server outcome goes to a DispatchHandler of kind 10 bound to
   * this instance.
   */
  public void uploadLog(JSONObject logParamsJsonObj, final AuthParams param) {
    this.delegate = param;

    RequestManager requestManager = RequestManager.getInstance();
    AuthParams params = (AuthParams) this.delegate;
    DispatchHandler callback = new DispatchHandler(10, this);
    ReportRequest request = new ReportRequest();
    ValueHolder body = new ValueHolder(9, false);
    RequestParams header = new RequestParams(0);
    // A random UUID has 36 characters; removing its four dashes leaves a 32-character message id.
    header.msgId = UUID.randomUUID().toString().replaceAll("-", "");
    header.timestamp = Logger.getTimestamp();
    header.appId = params.getString("appid", "");
    // The signature is computed only after msgId, timestamp and appId are set on the header.
    header.sign = CommonUtils.md5(header.signContent("")).toLowerCase();
    body.value = logParamsJsonObj;
    request.body = body;
    request.header = header;
    ServerConfig config = params.getServerConfig();
    String url = StringHelper.join(new StringBuilder("https://"), config.host, "/log/logReport");
    // The request's traceId is passed along so the HTTP call can be matched with the log's
    // traceId.
    RequestManager.send(new HttpRequest(url, request, "POST", params.getString("traceId", "")), callback, params);
  }

  /**
   * Maps a cursor name to a system pointer icon and applies it to the InputHelper's host, which
   * must be both a PointerIconTarget and a HostView. The name table is built on the first call,
   * stored in the static InputHelper.cursorTypes, and reused by every instance after that.
   */
  public void setPointerIcon(String kind) {
    final InputHelper helper = (InputHelper) this.delegate;
    final PointerIconTarget target = (PointerIconTarget) helper.host;

    // The table is built only while cursorTypes is null; once stored, later calls skip the whole
    // block.
    if (InputHelper.cursorTypes == null) {
      CursorMap cursors = new CursorMap(0);
      cursors.put("alias", PointerIcon.TYPE_ALIAS);
      cursors.put("allScroll", PointerIcon.TYPE_ALL_SCROLL);
      cursors.put("basic", PointerIcon.TYPE_ARROW);
      cursors.put("cell", PointerIcon.TYPE_CELL);
      cursors.put("click", PointerIcon.TYPE_HAND);
      cursors.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
      cursors.put("copy", PointerIcon.TYPE_COPY);
      cursors.put("forbidden", PointerIcon.TYPE_NO_DROP);
      cursors.put("grab", PointerIcon.TYPE_GRAB);
      cursors.put("grabbing", PointerIcon.TYPE_GRABBING);
      cursors.put("help", PointerIcon.TYPE_HELP);
      // "move" reuses the all-scroll icon, so it looks the same as "allScroll"; "none" maps to
      // TYPE_NULL, which has no bitmap.
      cursors.put("move", PointerIcon.TYPE_ALL_SCROLL);
      cursors.put("none", PointerIcon.TYPE_NULL);
      cursors.put("noDrop", PointerIcon.TYPE_NO_DROP);
      cursors.put("precise", PointerIcon.TYPE_CROSSHAIR);
      cursors.put("text", PointerIcon.TYPE_TEXT);
      cursors.put("resizeColumn", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
      cursors.put("resizeDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
      cursors.put("resizeDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
      cursors.put("resizeDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
      cursors.put("resizeLeft", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
      cursors.put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
      cursors.put("resizeRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
      cursors.put("resizeRow", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
      cursors.put("resizeUp", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
      cursors.put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
      cursors.put("resizeUpLeft", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
      cursors.put("resizeUpRight", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
      cursors.put("resizeUpLeftDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
      cursors.put("resizeUpRightDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
      cursors.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
      cursors.put("wait", PointerIcon.TYPE_WAIT);
      cursors.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
      cursors.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
      InputHelper.cursorTypes = cursors;
    }

    // Names absent from the table fall back to PointerIcon.TYPE_DEFAULT. Several names share one
    // type; for example, "resizeLeft" and "resizeRight" both map to TYPE_HORIZONTAL_DOUBLE_ARROW.
    int type = InputHelper.cursorTypes.getOrDefault(kind, PointerIcon.TYPE_DEFAULT);
    // The icon is looked up with the host view's context, so the host must already have a context
    // when this runs.
    target.setPointerIcon(
            PointerIcon.getSystemIcon(
                    ((HostView) helper.host)
                            .getContext(),
                    type
            )
    );
  }

  /**
   * Registration and removal are forwarded to the ObserverRegistry delegate; this instance keeps
   * no observer list of its own.
   */
  @Override
  public void addObserver(Observer observer) {
    ((ObserverRegistry) delegate).addObserver(observer);
  }

  @Override
  public void removeObserver(ObserverHandle handle) {
    ((ObserverRegistry) delegate).removeObserver(handle);
  }

  /**
   * Delivers one HTTP outcome to the PendingRequest delegate's callback under a lock on that
   * request. It returns early when the callback is already gone. After reporting, it clears the
   * callback and calls release(), so later calls for the same request do nothing. Code 1 means a
   * body arrived and is parsed; any other code goes straight to onFailure.
   */
  public void onResponse(int code, String result) {
    synchronized ((PendingRequest) delegate) {
      DispatchHandler resultCallback = ((PendingRequest) delegate).callback;
      if (resultCallback == null) {
        return;
      }

      if (code == 1) {
        //获取结果成功
        try {
          // Invalid JSON, or any exception thrown later in this block, including one from the
          // callbacks, lands in the catch below. It is reported as 410002 with the raw body and an
          // empty seq.
          JSONObject resultJsonObj = new JSONObject(result);
          // optInt and optString give 0 and "" for missing keys, so a body without "code" is
          // treated as a failure with code 0.
          int resultCode = resultJsonObj.optInt("code");
          String desc = resultJsonObj.optString("msg");
          String dataStr = resultJsonObj.optString("data");
          String serverSeq = resultJsonObj.optString("seq");
          //如果 服务器的seq是空的，就用sdk的
          if (CryptoUtils.isEmpty(serverSeq)) {
            serverSeq = SeqGenerator.next();
          }

          // Only code 100 is treated as success and has its data decrypted; every other code is
          // reported as a failure with the server's message.
          if (resultCode == 100) {
            //返回数据解密
            String secret = SessionInfo.getKey();
            // The session key must hold at least 32 characters: the first 16 are the key and the
            // next 16 the IV. A shorter key throws from substring, and the outer catch turns that
            // into 410002.
            String key = secret.substring(0, 16);
            String iv = secret.substring(16, 32);
            String plainText = null;
            // A decryption failure leaves plainText null, which the check below reports as 410002
            // with the still-encrypted data.
            try {
              plainText = CryptoUtils.decrypt(dataStr, key, iv);
            } catch (Exception e) {
              // 解密失败时按数据异常处理
            }
            if (!TextUtils.isEmpty(plainText)) {
              resultCallback.onSuccess(desc, plainText, serverSeq);
            } else {
              //返回数据非法
              resultCallback.onFailure(
                      410002,
                      "返回数据异常",
                      dataStr,
                      serverSeq);
            }
          } else {
            // The apn text is appended with no separator: desc "fail" and apn "net" give "failapn
            // is net".
            if (resultCode == -2 && !TextUtils.isEmpty(SessionInfo.apn)) {
              desc = desc + "apn is " + SessionInfo.apn;
            }
            resultCallback.onFailure(
                    resultCode,
                    desc,
                    dataStr,
                    serverSeq);
          }
        } catch (Exception e) {
          //返回数据非法
          resultCallback.onFailure(
                  410002,
                  "返回数据异常" + e.getMessage(),
                  result,
                  "");
        }
      } else {
        // The transport code and body are passed through as code and description, with empty data
        // and a new SDK seq.
        resultCallback.onFailure(
                code,
                result,
                "",
                SeqGenerator.next());
      }

      ((PendingRequest) delegate).callback = null;
      ((PendingRequest) delegate).release();
    }
  }

  /**
   * Stores the renderer on the RendererHolder delegate until releaseRenderer clears it.
   */
  @Override
  public void setRenderer(io.flutter.embedding.engine.renderer.j_2 renderer) {
    ((RendererHolder) delegate).renderer = renderer;
  }

  /**
   * Removes the view with this id from the g map of the i_2 delegate and detaches it from its
   * parent when that parent is a ViewGroup. An unknown id changes nothing and is only logged.
   */
  public void disposeView(final int viewId) {
    final View view = ((i_2) delegate).g.get(viewId);
    if (view != null) {
      ((i_2) delegate).g.remove(viewId);
      if (view.getParent() instanceof android.view.ViewGroup) {
        ((android.view.ViewGroup) view.getParent()).removeView(view);
      }
      return;
    }
    Log.e(
            "PlatformViewsController2",
            "Disposing unknown platform view with id: " + viewId
    );
  }

  /**
   * Reads text from the first clipboard item through the HostActivity held in the a field of the
   * e_2 delegate. It returns null when there is no clip, when a non-plain-text format is asked
   * for, or when permission is denied. Text is returned directly; failing that, a content URI is
   * coerced to text.
   */
  public CharSequence getClipboardText(ClipboardFormat format) {
    HostActivity context = ((e_2) this.delegate).a;

    final ClipboardManager clipboard =
            (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    // Returns before reading the clip, so an empty clipboard never triggers the permission path
    // below.
    if (!clipboard.hasPrimaryClip()) {
      return null;
    } else {
      final ClipData.Item clipDataItem;
      final CharSequence itemText;
      try {
        ClipData clip = clipboard.getPrimaryClip();
        // A null format is treated like PLAIN_TEXT.
        if (clip == null
                || (format != null && format != ClipboardFormat.PLAIN_TEXT)) {
          // Return no text.
          // Currently we don't support querying for non-text types.
          return null;
        }
        // Only the first item is read; any further items in the clip are ignored.
        clipDataItem = clip.getItemAt(0);
        itemText = clipDataItem.getText();
      } catch (SecurityException exception) {
        Log.w(
                "PlatformPlugin",
                "Attempted to get clipboard data that requires additional permission(s).\n"
                        + "See the exception details for which permission(s) are required, and consider adding them to your Android Manifest as described in:\n"
                        + "https://developer.android.com/guide/topics/permissions/overview",
                exception);
        // There is nothing to return if permissions are not granted.
        return null;
      }
      if (itemText != null) {
        return itemText;
      } else {
        final AssetFileDescriptor afd;
        final CharSequence fdText;
        try {
          // Check if there is a URI for non-text content.
          final Uri itemUri = clipDataItem.getUri();
          if (itemUri == null) {
            Log.w(
                    "PlatformPlugin",
                    "Clipboard item contained no textual content nor a URI to retrieve it from.");
            return null;
          }
          // Make sure the Uri is one that can be handled.
          final String uriScheme = itemUri.getScheme();
          // Schemes other than "content", file URIs for example, are rejected with a log line.
          boolean isUriSchemeValid = "content".equals(uriScheme);
          if (!isUriSchemeValid) {
            // We only know how to handle "content" Uris.
            Log.w(
                    "PlatformPlugin",
                    "Clipboard item contains a Uri with scheme '"
                            + uriScheme
                            + "'"
                            + "that is unhandled.");
            return null;
          }
          afd = context.getContentResolver().openTypedAssetFileDescriptor(itemUri, "text/*", null);
          fdText = clipDataItem.coerceToText(context);
        } catch (SecurityException securityException) {
          Log.w(
                  "PlatformPlugin",
                  "Attempted to get clipboard data that requires additional permission(s).\n"
                          + "See the exception details for which permission(s) are required, and consider adding them to your Android Manifest as described in:\n"
                          + "https://developer.android.com/guide/topics/permissions/overview",
                  securityException);
          return null;
        } catch (FileNotFoundException exception) {
          // No content Uri successfully found. Returning `null`.
          Log.w(
                  "PlatformPlugin",
                  "Clipboard text was unable to be received from content URI.");
          return null;
        }
        // A failed close is only logged, and the coerced text is still returned.
        if (afd != null) {
          try {
            afd.close();
          } catch (IOException e) {
            Log.w(
                    "PlatformPlugin",
                    "Failed to close AssetFileDescriptor while trying to read text from URI.",
                    e);
          }
        }
        return fdText;
      }
    }
  }

  public void setSystemUiFlags(ArrayList values) {
    final e_2 platformPlugin = (e_2) this.delegate;

    // Start with the bars hidden; each listed overlay is shown again.
    int newSystemUiVisibility;
    // An empty list starts from 5894. A non-empty list starts from 1798, then ordinal 0 clears bit
    // 4 and ordinal 1 clears 0x202; other ordinals change nothing. For example, ordinals 0 and 1
    // give 1798, then 1794, then 1280; ordinal 1 alone gives 1284. Repeating an entry has no extra
    // effect.
    if (values.size() == 0) {
      newSystemUiVisibility = 5894;
    } else {
      newSystemUiVisibility = 1798;
    }

    for (int i = 0; i < values.size(); i++) {
      int ordinal = ((OverlayType) values.get(i)).ordinal();
      if (ordinal == 0) {
        newSystemUiVisibility &= ~4;
      } else if (ordinal == 1) {
        newSystemUiVisibility &= ~0x202;
      }
    }

    // The computed flags are stored before platformPlugin.b() is called.
    platformPlugin.e = newSystemUiVisibility;
    platformPlugin.b();
  }

  /**
   * Plays feedback on the decor view of the e_2 delegate's activity window. HapticTypes.indexOf
   * picks one of five feedback constants, and any other index plays nothing.
   */
  public void performHaptic(final int hapticType) {
    final e_2 platformPlugin = (e_2) delegate;

    final View v =
            platformPlugin.a.getWindow().getDecorView();

    switch (HapticTypes.indexOf(hapticType)) {
      case 0:
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        break;
      case 1:
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        break;
      case 2:
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        break;
      case 3:
        v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
        break;
      case 4:
        v.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        break;
      default:
    }
  }

  /**
   * Kind 6 prints its String delegate in angle brackets, so "abc" gives "<abc>" and a null
   * delegate gives "<null>". Every other kind uses Object's default text.
   */
  @Override
  public String toString() {
    switch (this.kind) {
      case 6:
        StringBuilder sb = new StringBuilder();
        sb.append('<');
        sb.append((String) delegate);
        sb.append('>');
        return sb.toString();
      default:
        return super.toString();
    }
  }

  /**
   * Sets role and delegate together, for roles whose delegate exists before the bridge; platform
   * views use this with kind 20.
   */
  public FlutterPlatformBridge(int kind, Object delegate) {
    this.kind = kind;
    this.delegate = delegate;
  }

  /**
   * Kind 8: picks a device identifier provider from Build manufacturer and brand, plus some system
   * properties. Vendors are tested in a fixed order and the first match wins, so a device matching
   * two branches takes the earlier one. A null context, or no match at all, leaves delegate null.
   */
  public FlutterPlatformBridge(Context context) {
    this.kind = 8;
    CommonUtils localInfoProvider = null;
    if (context != null) {
      if (Build.MANUFACTURER.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS")) { //华硕
        localInfoProvider = new IdProvider(context, 1);
      } else if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") ||
          Build.BRAND.equalsIgnoreCase("HUAWEI") ||
          !TextUtils.isEmpty(Logger.getSystemProperty("ro.build.version.emui"))) { //华为
        localInfoProvider = new IdProvider(context, 6);
      } else if (Build.MANUFACTURER.equalsIgnoreCase("HONOR") || Build.BRAND.equalsIgnoreCase("HONOR")) {//荣耀
        localInfoProvider = new IdReader(context, 3);
      } else if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO") ||
          Build.BRAND.equalsIgnoreCase("ZUK") ||
          Build.MANUFACTURER.equalsIgnoreCase("MOTOROLA") ||
          Build.BRAND.equalsIgnoreCase("MOTOROLA")) { // 联想或联想子品牌
        localInfoProvider = new IdProvider(context, 2);
      } else if (Build.MANUFACTURER.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU") ||
          Build.DISPLAY.toUpperCase().contains("FLYME")) {// 魅族
        localInfoProvider = new IdReader(context, 1, false);
      } else if (Build.MANUFACTURER.equalsIgnoreCase("NUBIA") || Build.BRAND.equalsIgnoreCase("NUBIA")) {//中兴通讯子品牌
        localInfoProvider = new IdReader(context, 2, false);
      } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") ||
          Build.BRAND.equalsIgnoreCase("OPPO") ||
          Build.BRAND.equalsIgnoreCase("REALME") ||
          !TextUtils.isEmpty(Logger.getSystemProperty("ro.build.version.opporom")) || Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS") ||
          Build.BRAND.equalsIgnoreCase("ONEPLUS")) {// 欧珀或欧珀子品牌
        localInfoProvider = new IdProvider(context, 5);
      }else if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") ||
          Build.BRAND.equalsIgnoreCase("SAMSUNG")) {// 三星
        localInfoProvider = new IdProvider(context, 3);
      }else if (Build.MANUFACTURER.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO") ||
          !TextUtils.isEmpty(Logger.getSystemProperty("ro.vivo.os.version"))) {// 维沃
        localInfoProvider = new IdReader(context, 4, false);
      } else if (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("XIAOMI") ||
          Build.BRAND.equalsIgnoreCase("REDMI") || !TextUtils.isEmpty(Logger.getSystemProperty("ro.miui.ui.version.name")) ||
          Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") || Build.BRAND.equalsIgnoreCase("BLACKSHARK")) { //小米或小米子品牌
        localInfoProvider = new IdReader(context, 0, false);
      } else if (Build.MANUFACTURER.equalsIgnoreCase("ZTE") || Build.BRAND.equalsIgnoreCase("ZTE")) { //中兴
        localInfoProvider = new IdProvider(context, 0);
      } else {
        // The package lookup throws when the package is absent, and that exception sends control
        // to the property check below.
        try {
          // 酷派
          context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
          localInfoProvider = new IdProvider(context, 4);
        } catch (Exception e) {
          if (Logger.getSystemProperty("ro.odm.manufacturer").equalsIgnoreCase("PRIZE")) {
            localInfoProvider = new IdReader(context, 5);
          }
        }
      }
    }
    this.delegate = localInfoProvider;
  }

  public FlutterPlatformBridge(Executor binaryMessenger, int kind) {
    this.kind = kind;
    // Kinds 19, 21 and 23 register a handler but leave delegate null. Kind 24 keeps a
    // MessageChannel with no handler, and every other kind keeps the back-gesture channel.
    switch (kind) {
      case 19:
        final DispatchHandler mouseCursorHandler = new DispatchHandler(23, this);

        final SdkData mouseCursorChannel =
                new SdkData(binaryMessenger,
                        "flutter/mousecursor",
                        DefaultCodec.INSTANCE,
                        18);
        mouseCursorChannel.setCallHandler(mouseCursorHandler);
        break;
      case 21:
        // The kind-20 handler's delegate is this instance, and it reads this instance's delegate
        // as its DispatchHandler. Until that is assigned, platform-view calls get no reply.
        final FlutterPlatformBridge platformViewsHandler = new FlutterPlatformBridge(20, this);
        new SdkData(binaryMessenger,
                "flutter/platform_views",
                DefaultCodec.INSTANCE,
                18).setCallHandler(platformViewsHandler);
        break;
      case 23:
        final SdkData sensitiveContentChannel =
                new SdkData(binaryMessenger,
                        "flutter/sensitivecontent",
                        DefaultCodec.INSTANCE,
                        18);
        sensitiveContentChannel.setCallHandler(new DispatchHandler(27, this));
        break;
      case 24:
        delegate = new MessageChannel(
                binaryMessenger,
                "flutter/system",
                SystemMessageCodec.INSTANCE,
                null);
        break;
      default:
        final RequestManager handler = new RequestManager();
        final SdkData backGestureChannel =
                new SdkData(binaryMessenger,
                        "flutter/backgesture",
                        DefaultCodec.INSTANCE,
                        18);
        delegate = backGestureChannel;
        backGestureChannel.setCallHandler(handler);
        break;
    }
  }

  /**
   * Kind 16 starts with an empty HashMap as its delegate.
   */
  public FlutterPlatformBridge() {
    this.kind = 16;
    this.delegate = new HashMap<>();
  }

  /**
   * Kind 18 registers an InputHelper bound to this bridge as the keyboard channel's handler, and
   * leaves delegate null.
   */
  public FlutterPlatformBridge(Messenger binaryMessenger) {
    this.kind = 18;
    final InputHelper handler = new InputHelper(this);
    final SdkData keyboardChannel =
            new SdkData(binaryMessenger,
                    "flutter/keyboard",
                    DefaultCodec.INSTANCE,
                    18);
    keyboardChannel.setCallHandler(handler);
  }
}
