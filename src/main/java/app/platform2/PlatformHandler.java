/*
 * Routes many unrelated callback interfaces through one class. Each instance holds one untyped
 * delegate and an integer kind, and every method casts delegate to the type it needs, so only the
 * methods that match what the delegate holds may be called. The network methods use a Context
 * delegate to open HTTP or HTTPS connections, follow 302 redirects by recursion and turn every
 * outcome into an HttpResult holding either a JSON body or an error code. The state methods run a
 * compare-and-set loop on a StateStream delegate, while the menu, layout, renderer,
 * profile-install and verification callbacks forward to their delegates. onMethodCall picks a
 * channel handler by kind, and refreshSimInfo overwrites delegate with an IntPair on a timer kept
 * in the static lastTime.
 */
package app.platform2;

import flowops.WrappingCollector;

import state.FinalState;
import state.InitialState;
import state.RankedState;
import state.ResetState;
import state.State;

import recycler.BoundsCallback;
import recycler.ChildLayout;
import recycler.ChildLayoutParams;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import androidx.profileinstaller.ProfileInstallReceiver;

import cn.jiguang.verifysdk.api.RequestCallback;

import net.Decoder;
import net.DeviceId;
import net.HeaderParser;
import net.HttpResult;
import net.NetUtils;
import net.RequestConfig;
import net.RequestTrace;
import net.RequestTracker;
import net.ResponseHeaders;

import auth.net.DeviceInfo;
import auth.net.Logger;
import auth.net.PluginDelegate;
import auth.net.SdkData;

import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenu;

import menuview.MenuPresenter;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import host.HostActivity;
import host.RenderSurface;
import host.SurfaceListener;

import channel.CallCodec;
import channel.CallHandler;
import channel.ChannelCall;
import channel.JsonCallCodec;
import channel.MessageHandler;

import textinput.ChannelResult;
import textinput.EditingState;
import textinput.InputConfiguration;

import streams.StateStream;
import streams.Stream;
import streams.StreamCollector;

import profile.InstallCallback;
import profile.TextJoiner;

import checks.Checks;

import core.UnitValue;
import core.UnmatchedBranchException;

import symbols.Symbols;

import coroutines.ContinuationHandle;

import intrinsics.SuspendMarker;

import plugins.ChannelHolder;

import textprocess.ProcessTextHandler;

import common.IntPair;

import messaging.BinaryReply;
import messaging.Messenger;

import verify.VerifyPlugin;

import logging.SdkLog;

import notification.NotificationAccess;

import navigation.NavigationHandler;

import app.platform.FlutterPlatformBridge;

/**
 * Which of these interfaces an instance can serve depends on the runtime type of delegate. Each
 * method casts it without checking, so a mismatch shows up as a ClassCastException at the first
 * call.
 */
public final class PlatformHandler implements Stream, InstallCallback, BoundsCallback, MenuCallback, RequestCallback, SurfaceListener, MessageHandler, CallHandler {
    /**
     * Shared instance, built lazily by getInstance with kind 10 and no delegate; it stays null
     * until the first call.
     */
    public static PlatformHandler instance;
    /**
     * Wall-clock milliseconds of the last refreshSimInfo run that got past the forceAlter check.
     * It is static, so the throttle applies across all instances. It starts at 0, so the first
     * call is never throttled.
     */
    public static long lastTime;
    /**
     * Fixed at construction. The constructors use it to pick the delegate, and onMethodCall uses
     * it to pick which channel's calls to answer.
     */
    public final int kind;
    /**
     * Target of every forwarding method. Going by the casts below, it may be a Context,
     * StateStream, LinkedHashMap, message channel, ValueHolder, MenuPresenter, RenderSurface,
     * ProfileInstallReceiver, ChildLayout, VerifyPlugin, ChannelHolder, PluginDelegate,
     * HostActivity or IntPair. refreshSimInfo replaces it.
     */
    public Object delegate;

    /**
     * Uses the constructor that leaves delegate null, so the caller must assign delegate before
     * any forwarding method runs. Every later call returns the same object.
     */
    public static PlatformHandler getInstance() {
        if (instance == null) {
            instance = new PlatformHandler(10, false);
        }
        return instance;
    }

    /**
     * Kind 15 gets an empty LinkedHashMap whose third argument true makes iteration follow access
     * order, so each get moves its entry to the end. Every other kind gets a StateStream starting
     * at InitialState, which applyState and currentState need.
     */
    public PlatformHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                this.delegate = new LinkedHashMap<>(0, 0.75F, true);
                return;
            default:
                this.delegate = new StateStream(InitialState.INSTANCE);
                return;
        }
    }

    /**
     * Stores the delegate as given; the caller must pass the type that the later methods will cast
     * to.
     */
    public PlatformHandler(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * The boolean only selects this overload; delegate stays null.
     */
    public PlatformHandler(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 24 registers a bridge on "flutter/scribe" and keeps its ValueHolder in delegate, for the
     * host to fill with an InputHelper. Other kinds keep the "flutter/navigation" channel in delegate.
     */
    public PlatformHandler(Messenger binaryMessenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 24:
                // The ValueHolder is assigned to delegate inside the bridge's constructor
                // argument, so the bridge and this handler refer to the same holder object.
                FlutterPlatformBridge flutterPlatformBridge = new FlutterPlatformBridge(22, this.delegate = new holder.ValueHolder(22, false));
                new SdkData(binaryMessenger, "flutter/scribe", JsonCallCodec.INSTANCE, 18).setHandler(flutterPlatformBridge);
                return;
            default:
                NavigationHandler navigationHandler = new NavigationHandler();
                // Both branches build the channel with the JSON call codec and the same trailing
                // 18; only the channel name and the handler differ.
                SdkData messageChannel = new SdkData(binaryMessenger, "flutter/navigation", JsonCallCodec.INSTANCE, 18);
                this.delegate = messageChannel;
                messageChannel.setHandler(navigationHandler);
                return;
        }
    }

    /**
     * Delegate must be a Context. Method 0 sends GET; any other value sends POST with output
     * enabled. The body argument is written as the UTF-8 request body when non-empty.
     */
    public HttpsURLConnection openHttpsConnection(String url, String body, int method, RequestConfig config) throws IOException {
        URL u = new URL(url);
        HttpsURLConnection conn = null;
        // When the config names a Network, the connection is opened through it, so the traffic is
        // bound to that network; otherwise the default route is used. The cast throws
        // ClassCastException unless the URL is https.
        Network network = config.network;
        if (network != null) {
            conn = (HttpsURLConnection) network.openConnection(u);
        } else {
            conn = (HttpsURLConnection) u.openConnection();
        }
        conn.setRequestProperty("accept", "*/*");
        if (method == 0) {
            conn.setRequestMethod("GET");
        } else {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
        }
        // Zero or negative timeouts fall back to 3000 ms. For example, connectTimeout 0 and
        // readTimeout 5000 give 3000 ms to connect and 5000 ms to read.
        int timeout = config.connectTimeout;
        if (timeout <= 0) {
            timeout = 3000;
        }
        conn.setConnectTimeout(timeout);
        timeout = config.readTimeout;
        if (timeout <= 0) {
            timeout = 3000;
        }
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        // 302s are followed by request() itself, by methodFlag and up to 10 times.
        conn.setInstanceFollowRedirects(false);
        // Needs a Context delegate, because both NetUtils.init and the deviceId header read it.
        Context context = (Context) delegate;
        NetUtils.init(context);
        conn.addRequestProperty("Accept-Charset", "UTF-8");
        // reqId is the same requestId under which request() looks up the RequestTrace and reports
        // the result, which ties this connection to its trace.
        conn.addRequestProperty("reqId", config.requestId);
        conn.addRequestProperty("deviceId", DeviceId.of(context));
        // Opening the output stream connects implicitly, so connect() is called only when there is
        // no body to write. In both cases the caller reads the status next.
        if (!TextUtils.isEmpty(body)) {
            // try-with-resources flushes and closes the stream, so the whole body is written
            // before the caller asks for the response code.
            try (DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()))) {
                dos.write(body.getBytes("UTF-8"));
                dos.flush();
            }
        } else {
            conn.connect();
        }
        return conn;
    }

    /**
     * Plain-HTTP twin of openHttpsConnection with the same headers, timeout defaults and body
     * handling. Method 0 sends GET and any other value sends POST. Automatic redirects are off so
     * that requestHttp handles 302 itself. Needs a Context delegate.
     */
    public HttpURLConnection openHttpConnection(String url, String body, int method, RequestConfig config) throws IOException {
        URL u = new URL(url);
        HttpURLConnection conn = null;
        Network network = config.network;
        if (network != null) {
            conn = (HttpURLConnection) network.openConnection(u);
        } else {
            conn = (HttpURLConnection) u.openConnection();
        }
        conn.setRequestProperty("accept", "*/*");
        if (method == 0) {
            conn.setRequestMethod("GET");
        } else {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
        }
        int timeout = config.connectTimeout;
        if (timeout <= 0) {
            timeout = 3000;
        }
        conn.setConnectTimeout(timeout);
        timeout = config.readTimeout;
        if (timeout <= 0) {
            timeout = 3000;
        }
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(false);
        Context context = (Context) delegate;
        NetUtils.init(context);
        conn.addRequestProperty("Accept-Charset", "UTF-8");
        conn.addRequestProperty("reqId", config.requestId);
        conn.addRequestProperty("deviceId", DeviceId.of(context));
        if (!TextUtils.isEmpty(body)) {
            try (DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()))) {
                dos.write(body.getBytes("UTF-8"));
                dos.flush();
            }
        } else {
            conn.connect();
        }
        return conn;
    }

    /**
     * Sends one HTTPS request and maps the outcome into an HttpResult. code is set to 0 only after
     * a 200 response, and each failure puts an error JSON in body with 80001, 80002, 80005, 80006
     * or 80007. isFst marks the first attempt: there, some failures set hostSwitch and hostType
     * instead of an error body.
     */
    public HttpResult request(String url, String body, int method, RequestConfig config, boolean isFst) {
        // Any URL that does not start with https goes to requestHttp, which has no first-attempt
        // handling.
        if (!url.startsWith("https")) {
            return requestHttp(url, body, method, config);
        }
        BufferedReader reader = null;
        byte[] errorPrefix = NetUtils.GENERIC_ERROR_PREFIX;
        byte[] urlMarker = NetUtils.URL_MARKER;
        Context context = (Context) delegate;
        // Starts empty, and each branch below fills only the fields it needs. Callers must check
        // body and hostSwitch rather than assume code was set.
        HttpResult ris = new HttpResult();
        InputStream is = null;
        try {
            NetUtils.init(context);
            HttpsURLConnection conn = openHttpsConnection(url, body, method, config);
            // getResponseCode sends the request and blocks up to the read timeout. Network errors
            // surface here as the exceptions caught below.
            int retCode = conn.getResponseCode();
            String requestId = config.requestId;
            if (retCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(is));
                // Lines are joined back with a newline after each one, so the text given to
                // JSONObject ends with a newline. An empty response leaves body unset but still
                // counts as success with code 0.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    sb.append(line).append("\n");
                }
                String data = sb.toString();
                if (!TextUtils.isEmpty(data)) {
                    // A body that is not a JSON object throws JSONException. The Throwable handler
                    // below reports it as 80001, and ris.code stays unset.
                    ris.body = new JSONObject(data);
                    RequestTracker.report(requestId, ris.body, null);
                }
                ris.code = 0;
                // The token and the trace info come from the response headers, which HeaderParser
                // reads with the context.
                ResponseHeaders headers = HeaderParser.parse(conn, context);
                ris.token = headers.token;
                RequestTracker.traceFor(requestId).update(headers.traceInfo);
                // On the first attempt a hostSwitch header asks for a host change even though the
                // call succeeded. hostType records which host answered: "1" when the URL contains
                // the decoded marker, "2" otherwise.
                if (headers.hostSwitch && isFst) {
                    ris.hostType = url.contains(Decoder.decode(urlMarker)) ? "1" : "2";
                    ris.hostSwitch = true;
                }
                // Later attempts and redirect hops (isFst false) update stored preferences. A URL
                // containing the DM marker resets key_s_p_dm_time to 0; any other URL stores "2"
                // under key_s_p_dm plus the current time. Each write has its own try, so one
                // failure does not skip the next.
                if (!isFst) {
                    if (url.contains(Decoder.decode(NetUtils.DM_URL_MARKER))) {
                        try {
                            NetUtils.putLong(context, "key_s_p_dm_time", 0L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            NetUtils.putString(context, "key_s_p_dm", "2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        long now = System.currentTimeMillis();
                        try {
                            NetUtils.putLong(context, "key_s_p_dm_time", now);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (retCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // redirectCount lives in the shared config, so the limit counts every hop of one
                // chain. Counts 0 through 9 each allow a hop, and at count 10 the next 302 gets
                // error 80001 instead.
                int rd = config.redirectCount;
                if (rd < 10) {
                    config.redirectCount = rd + 1;
                    String location = conn.getHeaderField("Location");
                    ResponseHeaders headers = HeaderParser.parseRedirect(conn);
                    RequestTrace trace = RequestTracker.traceFor(requestId);
                    trace.update(headers.traceInfo);
                    trace.netState = NetUtils.networkState(context);
                    // The follow-up method comes from the redirect headers, not from the original
                    // request: an empty or "0" methodFlag means GET, any other value POST. The
                    // original body is not resent, and the hop always runs with isFst false.
                    method = 0;
                    if (!TextUtils.isEmpty(headers.methodFlag) && !headers.methodFlag.equals("0")) {
                        method = 1;
                    }
                    SdkLog.debug("f", "method : " + method);
                    return request(location, null, method, config, false);
                } else {
                    ris.body = NetUtils.buildError(80001, Decoder.decode(errorPrefix).concat("-Redirect more than 10 times"));
                    String msg = "Redirect more than 10 times";
                    RequestTracker.report(requestId, ris.body, msg);
                }
            } else if (!isFst) {
                // On a later attempt, a status other than 200 or 302 clears key_s_p_dm_time and
                // reports error 80002 with the status code in the message.
                try {
                    NetUtils.putLong(context, "key_s_p_dm_time", 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ris.body = NetUtils.buildError(80002, Decoder.decode(NetUtils.HTTP_ERROR_PREFIX) + "-" + config.interfaceName
                        + "-code : " + retCode);
                String msg = "response code ：" + retCode;
                RequestTracker.report(requestId, ris.body, msg);
                SdkLog.debug("f", msg);
            } else {
                // On the first attempt the same status produces no error body, only hostSwitch,
                // with hostType chosen from the URL as on success.
                ris.hostType = url.contains(Decoder.decode(urlMarker)) ? "1" : "2";
                ris.hostSwitch = true;
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and UnknownHostException extend IOException, so their catch
            // clauses must stay before the IOException one or the code does not compile.
            ris.body = NetUtils.buildError(80005, Decoder.decode(NetUtils.TIMEOUT_ERROR_PREFIX) + "-" + config.interfaceName + "-" + e.getMessage());
            String msg1 = "SocketTimeoutException : " + e.getMessage();
            RequestTracker.report(config.requestId, ris.body, msg1);
            SdkLog.error("f", "STE_" + config.interfaceName + "_" + e.getMessage(), e);
        } catch (UnknownHostException e) {
            // A first attempt that cannot resolve the host gets no error body. In both cases
            // hostSwitch is set and hostType comes from the URL.
            if (!isFst) {
                ris.body = NetUtils.buildError(80006, Decoder.decode(NetUtils.UNKNOWN_HOST_ERROR_PREFIX) + "-" + config.interfaceName + "-" + e.getMessage());
                String msg1 = "UnknownHostException : " + e.getMessage();
                RequestTracker.report(config.requestId, ris.body, msg1);
                SdkLog.error("f", "UnknownHostException-" + config.interfaceName + "-" + e.getMessage(), e);
            }
            ris.hostType = url.contains(Decoder.decode(urlMarker)) ? "1" : "2";
            ris.hostSwitch = true;
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Throwable ignored) {
            }
        } catch (IOException e) {
            ris.body = NetUtils.buildError(80007, Decoder.decode(NetUtils.IO_ERROR_PREFIX) + "-" + config.interfaceName + "-" + e.getMessage());
            String msg1 = "IOException : " + e.getMessage();
            RequestTracker.report(config.requestId, ris.body, msg1);
            SdkLog.error("f", "IOException-" + config.interfaceName + "-" + e.getMessage(), e);
        } catch (Throwable e) {
            // Any other Throwable, including an Error, becomes error 80001 instead of leaving the
            // method.
            ris.body = NetUtils.buildError(80001, Decoder.decode(errorPrefix) + "-" + config.interfaceName + "-" + e.getMessage());
            String msg1 = "Throwable : " + e.getMessage();
            RequestTracker.report(config.requestId, ris.body, msg1);
            SdkLog.error("f", "Throwable-" + config.interfaceName + "-" + e.getMessage(), e);
        } finally {
            // Runs on every path, including the early redirect return; a failure while closing is
            // only printed.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ris;
    }

    /**
     * Plain-HTTP counterpart of request without the first-attempt logic. Errors use buildHttpError
     * with the same codes, and a 200 copies hostSwitch straight from the headers and also stores
     * the network state in the trace. A 302 continues through request, so a redirect to an https
     * URL moves to the HTTPS path.
     */
    public HttpResult requestHttp(String url, String body, int method, RequestConfig config) {
        BufferedReader reader = null;
        byte[] errorPrefix = NetUtils.GENERIC_ERROR_PREFIX;
        HttpResult ris = new HttpResult();
        InputStream is = null;
        try {
            HttpURLConnection conn = openHttpConnection(url, body, method, config);
            int retCode = conn.getResponseCode();
            // A delegate that is not a Context already fails inside openHttpConnection, and inside
            // this try that becomes error 80001.
            Context context = (Context) delegate;
            String requestId = config.requestId;
            if (retCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(is));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    sb.append(line).append("\n");
                }
                String data = sb.toString();
                // Same parse as in request: a body that is not a JSON object throws JSONException,
                // which is caught below as 80001 with code left unset.
                if (!TextUtils.isEmpty(data)) {
                    ris.body = new JSONObject(data);
                    RequestTracker.report(requestId, ris.body, null);
                }
                ris.code = 0;
                ResponseHeaders headers = HeaderParser.parse(conn, context);
                ris.token = headers.token;
                ris.hostSwitch = headers.hostSwitch;
                RequestTrace trace = RequestTracker.traceFor(requestId);
                trace.update(headers.traceInfo);
                trace.netState = NetUtils.networkState(context);
            } else if (retCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // Shares config.redirectCount with request, so the hops made by either method
                // count toward the one limit of 10.
                int rd = config.redirectCount;
                if (rd < 10) {
                    config.redirectCount = rd + 1;
                    String location = conn.getHeaderField("Location");
                    ResponseHeaders headers = HeaderParser.parseRedirect(conn);
                    RequestTrace trace = RequestTracker.traceFor(requestId);
                    trace.update(headers.traceInfo);
                    trace.netState = NetUtils.networkState(context);
                    method = 0;
                    if (!TextUtils.isEmpty(headers.methodFlag) && !headers.methodFlag.equals("0")) {
                        method = 1;
                    }
                    SdkLog.debug("f", " method : " + method);
                    // The recursion goes through request with isFst false, which checks the scheme
                    // of the Location value again.
                    return request(location, null, method, config, false);
                } else {
                    ris.body = NetUtils.buildHttpError(80001, Decoder.decode(errorPrefix).concat("-Redirect more than 10 times"));
                    String msg = "Redirect more than 10 times";
                    RequestTracker.report(requestId, ris.body, msg);
                }
            } else {
                // Every other status is an error here; there is no first-attempt exemption.
                ris.body = NetUtils.buildHttpError(80002, Decoder.decode(NetUtils.HTTP_ERROR_PREFIX) + "-" + config.interfaceName + "-code : "
                        + retCode);
                String msg = " Http response code :" + retCode;
                RequestTracker.report(requestId, ris.body, msg);
                SdkLog.debug("f", msg);
            }
        } catch (SocketTimeoutException e) {
            ris.body = NetUtils.buildHttpError(80005, Decoder.decode(NetUtils.TIMEOUT_ERROR_PREFIX) + "-" + config.interfaceName + "-" + e.getMessage());
            SdkLog.error("f", "SocketTimeoutException-" + config.interfaceName + "-" + e.getMessage(), e);
            String msg = "SocketTimeoutException ：" + e.getMessage();
            RequestTracker.report(config.requestId, ris.body, msg);
        } catch (UnknownHostException e) {
            // Unlike request, an unknown host always produces error 80006 and never sets
            // hostSwitch.
            ris.body = NetUtils.buildHttpError(80006, Decoder.decode(NetUtils.UNKNOWN_HOST_ERROR_PREFIX) + "-" + config.interfaceName + "-" + e.getMessage());
            SdkLog.error("f", "UnknownHostException-" + config.interfaceName + "-" + e.getMessage(), e);
            String msg = "UnknownHostException ：" + e.getMessage();
            RequestTracker.report(config.requestId, ris.body, msg);
        } catch (IOException e) {
            ris.body = NetUtils.buildHttpError(80007, Decoder.decode(NetUtils.IO_ERROR_PREFIX) + "-" + config.interfaceName + "-" + e.getMessage());
            SdkLog.error("f", "IOException-" + config.interfaceName + "-" + e.getMessage(), e);
            String msg = "IOException ：" + e.getMessage();
            RequestTracker.report(config.requestId, ris.body, msg);
        } catch (Throwable e) {
            ris.body = NetUtils.buildHttpError(80001, Decoder.decode(errorPrefix) + "-" + config.interfaceName + "-" + e.getMessage());
            SdkLog.error("f", "Throwable-" + config.interfaceName + "-" + e.getMessage(), e);
            String msg = "Throwable ：" + e.getMessage();
            RequestTracker.report(config.requestId, ris.body, msg);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ris;
    }

    /**
     * Tests ASCII codes: 48 to 57 are the digits 0 to 9, 35 is '#' and 42 is '*'. For example, '7'
     * (55) and '#' give true, while '+' (43) and any letter give false.
     */
    public static boolean isDigitOrSymbol(int ch) {
        return (ch >= 48 && ch <= 57) || ch == 35 || ch == 42;
    }

    /**
     * From a ResetState, or a state equal to InitialState.INSTANCE per Checks.areEqual, the new
     * state is taken. From a RankedState the new state is taken only with a strictly higher rank:
     * current rank 2 with new rank 3 switches, new rank 2 keeps the old. A FinalState is kept, and
     * any other current value throws UnmatchedBranchException.
     */
    public void applyState(State newState) {
        // A null newState fails here, before the stream is read.
        Checks.requireNotNull("newState", newState);
        StateStream observableValue;
        Object update;
        Object oldValue;
        // Merge the new state into the current one and retry until the swap succeeds.
        do {
            // Read again on each pass, so a retry works on the latest value after another thread
            // has won the compare-and-set.
            observableValue = (StateStream) this.delegate;
            update = Symbols.NULL;
            // The stream stores Symbols.NULL in place of null. It is mapped to null for the
            // decision and back to the marker for the compare-and-set, so compareAndSet compares
            // against the exact stored object.
            oldValue = StateStream.STATE_UPDATER.get(observableValue);
            if (oldValue == update) {
                oldValue = null;
            }
            State stateToSet = (State) oldValue;
            if (stateToSet instanceof ResetState ? false : !Checks.areEqual(stateToSet, InitialState.INSTANCE)) {
                if (!(stateToSet instanceof RankedState)) {
                    if (!(stateToSet instanceof FinalState)) {
                        throw new UnmatchedBranchException();
                    }
                } else {
                    int currentRank = stateToSet.rank;
                    if (newState.rank > currentRank) {
                        stateToSet = newState;
                    }
                }
            } else {
                stateToSet = newState;
            }
            if (oldValue == null) {
                oldValue = update;
            }
            // When the decision keeps the current state, update is that same object, and the
            // compare-and-set writes it back unchanged.
            if (stateToSet != null) {
                update = stateToSet;
            }
        } while (!observableValue.compareAndSet(oldValue, update));
    }

    /**
     * Forwards collection to the delegate Stream through a WrappingCollector built with 0. The
     * suspension marker is passed back unchanged so that the caller can suspend; any other
     * completion is reported as UnitValue.
     */
    @Override
    public Object collect(StreamCollector collector, ContinuationHandle continuation) {
        WrappingCollector wrappingCollector = new WrappingCollector(collector, 0);
        Object collected = ((Stream) this.delegate).collect(wrappingCollector, continuation);
        if (collected == SuspendMarker.COROUTINE_SUSPENDED) {
            return collected;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * For a SubMenu, the whole tree is closed through its parent's root with close(false) before
     * the presenter's callback is told. With no callback on the presenter, the forwarding is
     * skipped.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenu) {
            ((SubMenu) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((MenuPresenter) this.delegate).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Returns the answer of the presenter's callback. A null submenu or a missing callback gives
     * false without calling anything.
     */
    @Override
    public boolean onOpenSubMenu(SubMenu subMenu) {
        if (subMenu != null) {
            MenuPresenter presenter = (MenuPresenter) this.delegate;
            MenuCallback callback = presenter.callback;
            if (callback != null) {
                return callback.onOpenSubMenu(subMenu);
            }
        }
        return false;
    }

    /**
     * Reads the stream's raw value once. The Symbols.NULL marker comes back as null, and any other
     * value is cast to State.
     */
    public State currentState() {
        StateStream value = (StateStream) this.delegate;
        FlutterPlatformBridge nullMarker = Symbols.NULL;
        Object current = StateStream.STATE_UPDATER.get(value);
        return (State) (current == nullMarker ? null : current);
    }

    /**
     * Needs a RenderSurface delegate. Passes the surface's uiListener to the current renderer's a;
     * with no renderer set nothing happens, so this must run again after setRenderer supplies one.
     */
    @Override
    public void attachListener() {
        RenderSurface surface = (RenderSurface) this.delegate;
        io.flutter.embedding.engine.renderer.j_2 renderer = surface.renderer;
        if (renderer != null) {
            renderer.a(surface.uiListener);
        }
    }

    /**
     * Makes the view fully transparent, passes uiListener to the renderer's c and drops the
     * renderer. A later attachListener does nothing until setRenderer runs.
     */
    @Override
    public void detach() {
        RenderSurface surface = (RenderSurface) this.delegate;
        surface.view.setAlpha(0.0f);
        io.flutter.embedding.engine.renderer.j_2 renderer = surface.renderer;
        if (renderer != null) {
            renderer.c(surface.uiListener);
        }
        surface.renderer = null;
    }

    /**
     * Maps the numeric result to its name for logging. Codes 6, 7 and 8 are logged as errors with
     * data cast to Throwable, so for them data must be a Throwable or null. Unlisted codes such as
     * 9 log an empty message. The code always ends up in the delegate receiver's setResultCode.
     */
    @Override
    public void onInstallResult(int code, Serializable data) {
        String msg = "";

        switch (code) {
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                break;
        }

        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", msg);
        } else {
            Log.e("ProfileInstaller", msg, (Throwable) data);
        }

        ((ProfileInstallReceiver) this.delegate).setResultCode(code);
    }

    /**
     * Only logs; it reads no state and does not touch delegate.
     */
    @Override
    public void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Reads the children of the delegate ChildLayout by index, with no bounds handling of its own.
     */
    @Override
    public View getChildAt(int index) {
        return ((ChildLayout) this.delegate).getChildAt(index);
    }

    /**
     * End edge of the content area: width minus the right padding. For example, width 1080 with
     * padding 24 gives 1056. It reads the layout's width field, not getWidth().
     */
    @Override
    public int getParentEnd() {
        ChildLayout layout = (ChildLayout) this.delegate;
        return layout.width - layout.getPaddingRight();
    }

    /**
     * Left padding only. Start and end are measured in left-to-right terms whatever the layout
     * direction.
     */
    @Override
    public int getParentStart() {
        return ((ChildLayout) this.delegate).getPaddingLeft();
    }

    /**
     * Right edge plus the decoration inset and the right margin, so the space the child takes up
     * is measured. For example, right 300 with inset 8 and margin 16 gives 324. The child's layout
     * params must be ChildLayoutParams.
     */
    @Override
    public int getChildEnd(View child) {
        ChildLayoutParams layoutParams = (ChildLayoutParams) child.getLayoutParams();
        return child.getRight() + layoutParams.decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryReply reply) {
        CallCodec.decode(message);
    }

    /**
     * Mirror of getChildEnd: left 100 with inset 4 and margin 12 gives 84.
     */
    @Override
    public int getChildStart(View view) {
        ChildLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return view.getLeft() - layoutParams.decorInsets.left - layoutParams.leftMargin;
    }

    /**
     * The old renderer receives uiListener through c, as in detach, before it is replaced. The new
     * renderer is not given the listener here, so attachListener must follow for it to get one.
     */
    @Override
    public void setRenderer(io.flutter.embedding.engine.renderer.j_2 newRenderer) {
        RenderSurface surface = (RenderSurface) this.delegate;
        io.flutter.embedding.engine.renderer.j_2 oldRenderer = surface.renderer;
        if (oldRenderer != null) {
            oldRenderer.c(surface.uiListener);
        }
        surface.renderer = newRenderer;
    }

    /**
     * Forwards the SDK callback to the Flutter side as an event map with the keys code and
     * message. obj must be a String or null, or the cast throws before anything is sent.
     */
    @Override
    public void onResult(int code, Object obj) {
        String msg = (String) obj;

        HashMap eventData = new HashMap<>();
        eventData.put("code", code);
        eventData.put("message", msg);
        ((VerifyPlugin) delegate).sendEvent(eventData, null, "onReceiveSDKSetupCallBackEvent");
    }

    /**
     * Chooses by kind, not by channel name: 19 ignores calls, 20 handles localization, 22 platform
     * views, 23 process text, 25 spell check, and every other kind text input. In each branch a
     * null handler or target means the call returns with no reply, and a method name the branch
     * does not know gets notImplemented.
     */
    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        switch (this.kind) {
            // Kind 19 answers nothing, not even notImplemented.
            case 19:
                return;
            case 20: {
                ChannelHolder localizationHolder = (ChannelHolder) this.delegate;
                if (localizationHolder.handler != null) {
                    String method = call.method;
                    if (!method.equals("Localization.getStringResource")) {
                        result.notImplemented();
                    } else {
                        JSONObject arguments = (JSONObject) call.arguments;
                        try {
                            String key = arguments.getString("key");
                            // locale is optional and is passed on as null when absent. A missing
                            // key throws JSONException, which is answered as an error.
                            String localeString = arguments.has("locale") ? arguments.getString("locale") : null;
                            result.success(((PluginDelegate) localizationHolder.handler).getStringResource(key, localeString));
                        } catch (JSONException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    }
                }
                return;
            }
            case 22: {
                PluginDelegate platformViews = (PluginDelegate) this.delegate;
                if (platformViews.target != null) {
                    String method = call.method;
                    Object args = call.arguments;
                    switch (method) {
                        case "create": {
                            Map map = (Map) args;
                            // params is optional. When present it must be a byte array, and
                            // ByteBuffer.wrap shares that array instead of copying it.
                            ByteBuffer params = null;
                            if (map.containsKey("params")) {
                                params = ByteBuffer.wrap((byte[]) map.get("params"));
                            }
                            try {
                                // Only IllegalStateException is answered as an error here. A
                                // missing id or direction makes the unboxing throw
                                // NullPointerException, which leaves this method.
                                int id = (Integer) map.get("id");
                                String viewType = (String) map.get("viewType");
                                int direction = (Integer) map.get("direction");
                                io.flutter.plugin.platform.i_2 controller = (io.flutter.plugin.platform.i_2) ((FlutterPlatformBridge) platformViews.target).delegate;
                                // An unregistered viewType is turned into an
                                // IllegalStateException, so the catch below reports it with a full
                                // stack trace.
                                if (controller.a.a.get(viewType) == null) {
                                    throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
                                }
                                View view = controller.a.a.get(viewType).create(controller.b, id, params);
                                view.setLayoutDirection(direction);
                                controller.g.put(id, view);
                                result.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        case "clearFocus": {
                            // An id with no view is logged and still answered with success, not an
                            // error. clearFocus, touch and setDirection all follow this rule.
                            int viewId = (Integer) args;
                            try {
                                io.flutter.plugin.platform.i_2 controller = (io.flutter.plugin.platform.i_2) ((FlutterPlatformBridge) platformViews.target).delegate;
                                if (controller.g.get(viewId) != null) {
                                    controller.g.get(viewId).clearFocus();
                                    result.success(null);
                                    break;
                                }
                                Log.e("PlatformViewsController2", "Clearing focus on an unknown view with id: " + viewId);
                                result.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        case "touch": {
                            // The arguments form a positional list of 16 entries: id, two Numbers,
                            // action, pointer count, pointer properties and coordinates, meta and
                            // button state, x and y precision as Doubles, device id, edge flags,
                            // source, flags and a Number event id. A wrong element type throws
                            // ClassCastException before the try.
                            List list = (List) args;
                            int viewId = (Integer) list.get(0);
                            Number arg1 = (Number) list.get(1);
                            Number arg2 = (Number) list.get(2);
                            int action = (Integer) list.get(3);
                            int pointerCount = (Integer) list.get(4);
                            Object pointerProperties = list.get(5);
                            Object pointerCoords = list.get(6);
                            int metaState = (Integer) list.get(7);
                            int buttonState = (Integer) list.get(8);
                            double xPrecision = (Double) list.get(9);
                            double yPrecision = (Double) list.get(10);
                            int deviceId = (Integer) list.get(11);
                            int edgeFlags = (Integer) list.get(12);
                            int source = (Integer) list.get(13);
                            int flags = (Integer) list.get(14);
                            long motionEventId = ((Number) list.get(15)).longValue();
                            try {
                                FlutterPlatformBridge bridge = (FlutterPlatformBridge) platformViews.target;
                                io.flutter.plugin.platform.i_2 controller = (io.flutter.plugin.platform.i_2) bridge.delegate;
                                // The density read through controller.b's resources is passed to
                                // toMotionEvent together with the decoded fields.
                                float density = controller.b.getResources().getDisplayMetrics().density;
                                if (controller.g.get(viewId) != null) {
                                    controller.g.get(viewId).dispatchTouchEvent(new systemchannels.TouchEvent(viewId, arg1, arg2, action, pointerCount, pointerProperties, pointerCoords, metaState, buttonState, (float) xPrecision, (float) yPrecision, deviceId, edgeFlags, source, flags, motionEventId).toMotionEvent(density));
                                    result.success(null);
                                    break;
                                }
                                Log.e("PlatformViewsController2", "Sending touch to an unknown view with id: " + viewId);
                                result.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        case "setDirection": {
                            Map map = (Map) args;
                            int viewId = (Integer) map.get("id");
                            int direction = (Integer) map.get("direction");
                            try {
                                io.flutter.plugin.platform.i_2 controller = (io.flutter.plugin.platform.i_2) ((FlutterPlatformBridge) platformViews.target).delegate;
                                if (controller.g.get(viewId) != null) {
                                    controller.g.get(viewId).setLayoutDirection(direction);
                                    result.success(null);
                                    break;
                                }
                                Log.e("PlatformViewsController2", "Setting direction to an unknown view with id: " + viewId);
                                result.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        case "isSurfaceControlEnabled": {
                            // Answers false when d is null, instead of failing.
                            FlutterJNI flutterJNI = ((io.flutter.plugin.platform.i_2) ((FlutterPlatformBridge) platformViews.target).delegate).d;
                            result.success(flutterJNI != null ? flutterJNI.IsSurfaceControlEnabled() : false);
                            break;
                        }
                        case "dispose": {
                            // Removal is left to the bridge's disposeView; only its
                            // IllegalStateException becomes an error reply.
                            int viewId = (Integer) ((Map) args).get("id");
                            try {
                                ((FlutterPlatformBridge) platformViews.target).disposeView(viewId);
                                result.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        default:
                            result.notImplemented();
                            break;
                    }
                }
                return;
            }
            case 23: {
                ChannelHolder processTextHolder = (ChannelHolder) this.delegate;
                if (processTextHolder.handler != null) {
                    String method = call.method;
                    Object args = call.arguments;
                    // queryTextActions is answered here with its return value. processTextAction
                    // is handed result instead, and this branch sends no reply of its own for it.
                    if (!method.equals("ProcessText.processTextAction")) {
                        if (!method.equals("ProcessText.queryTextActions")) {
                            result.notImplemented();
                        } else {
                            try {
                                result.success(((ProcessTextHandler) processTextHolder.handler).queryTextActions());
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                            }
                        }
                    } else {
                        try {
                            // The arguments form a positional list: action id, text and a
                            // read-only Boolean.
                            ArrayList list = (ArrayList) args;
                            String actionId = (String) list.get(0);
                            String text = (String) list.get(1);
                            boolean readOnly = (Boolean) list.get(2);
                            ((ProcessTextHandler) processTextHolder.handler).processTextAction(actionId, text, readOnly, result);
                        } catch (IllegalStateException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    }
                }
                return;
            }
            case 25: {
                PluginDelegate spellCheck = (PluginDelegate) this.delegate;
                if (spellCheck.target != null) {
                    String method = call.method;
                    Object args = call.arguments;
                    if (!method.equals("SpellCheck.initiateSpellCheck")) {
                        result.notImplemented();
                    } else {
                        try {
                            // The arguments are a list of locale and text. result is handed to
                            // target.a, and this branch sends no reply of its own.
                            ArrayList list = (ArrayList) args;
                            String locale = (String) list.get(0);
                            String text = (String) list.get(1);
                            ((io.flutter.plugin.editing.f_2) spellCheck.target).a(locale, text, result);
                        } catch (IllegalStateException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    }
                }
                return;
            }
            default: {
                // Text input: handler must be a PluginDelegate, and several cases below cast its
                // target to io.flutter.plugin.editing.i_2.
                ChannelHolder textInputHolder = (ChannelHolder) delegate;
                if (textInputHolder.handler != null) {
                    String method = call.method;
                    Object args = call.arguments;
                    switch (method) {
                        case "TextInput.setPlatformViewClient":
                            try {
                                JSONObject json = (JSONObject) args;
                                // platformViewId is required, and usesVirtualDisplay defaults to
                                // false. e becomes IntPair(3, id) with a virtual display and
                                // IntPair(4, id) without; TextInput.hide tests for 4 and
                                // TextInput.clearClient tests for 3.
                                int viewId = json.getInt("platformViewId");
                                boolean usesVirtualDisplay = json.optBoolean("usesVirtualDisplay", false);
                                io.flutter.plugin.editing.i_2 textInputPlugin = (io.flutter.plugin.editing.i_2) ((PluginDelegate) textInputHolder.handler).target;
                                if (usesVirtualDisplay) {
                                    View view = textInputPlugin.a;
                                    view.requestFocus();
                                    textInputPlugin.e = new IntPair(3, viewId);
                                    textInputPlugin.b.restartInput(view);
                                    textInputPlugin.i = false;
                                } else {
                                    textInputPlugin.e = new IntPair(4, viewId);
                                    textInputPlugin.j = null;
                                }
                                result.success(null);
                                break;
                            } catch (JSONException e) {
                                result.error("error", e.getMessage(), null);
                                break;
                            }
                        case "TextInput.setEditingState":
                            try {
                                JSONObject json = (JSONObject) args;
                                ((PluginDelegate) textInputHolder.handler).setEditingState(EditingState.fromJson(json));
                                result.success(null);
                                break;
                            } catch (JSONException e) {
                                result.error("error", e.getMessage(), null);
                                break;
                            }
                        case "TextInput.setClient":
                            try {
                                JSONArray array = (JSONArray) args;
                                // The arguments are a JSON array holding a client id and a
                                // configuration object. A NoSuchFieldException from
                                // InputConfiguration.fromJson is answered as an error, like a JSON
                                // failure.
                                int inputClientId = array.getInt(0);
                                JSONObject configurationJson = array.getJSONObject(1);
                                ((PluginDelegate) textInputHolder.handler).setClient(inputClientId, InputConfiguration.fromJson(configurationJson));
                                result.success(null);
                                break;
                            } catch (JSONException | NoSuchFieldException e) {
                                result.error("error", e.getMessage(), null);
                                break;
                            }
                        case "TextInput.hide": {
                            io.flutter.plugin.editing.i_2 textInputPlugin = (io.flutter.plugin.editing.i_2) ((PluginDelegate) textInputHolder.handler).target;
                            // Both branches call c. Only when e.first is not 4 is the soft input
                            // also hidden through InputMethodManager with the view's window token.
                            if (textInputPlugin.e.first == 4) {
                                textInputPlugin.c();
                            } else {
                                textInputPlugin.c();
                                IBinder applicationWindowToken = textInputPlugin.a.getApplicationWindowToken();
                                textInputPlugin.b.hideSoftInputFromWindow(applicationWindowToken, 0);
                            }
                            result.success(null);
                            break;
                        }
                        case "TextInput.show": {
                            io.flutter.plugin.editing.i_2 textInputPlugin = (io.flutter.plugin.editing.i_2) ((PluginDelegate) textInputHolder.handler).target;
                            View view = textInputPlugin.a;
                            InputConfiguration inputConfig = textInputPlugin.f;
                            InputMethodManager inputMethodManager = textInputPlugin.b;
                            // An input type of 11 in the current configuration turns show into a
                            // hide; a null configuration always shows.
                            if (inputConfig != null && inputConfig.inputType.type == 11) {
                                textInputPlugin.c();
                                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                            } else {
                                view.requestFocus();
                                inputMethodManager.showSoftInput(view, 0);
                            }
                            result.success(null);
                            break;
                        }
                        case "TextInput.sendAppPrivateCommand":
                            try {
                                JSONObject json = (JSONObject) args;
                                String action = json.getString("action");
                                String data = json.getString("data");
                                // getString throws when data is absent, so that case is answered
                                // as an error. An empty data string sends the command with a null
                                // bundle.
                                Bundle bundle = null;
                                if (data != null && !data.isEmpty()) {
                                    bundle = new Bundle();
                                    bundle.putString("data", data);
                                }
                                io.flutter.plugin.editing.i_2 textInputPlugin = (io.flutter.plugin.editing.i_2) ((PluginDelegate) textInputHolder.handler).target;
                                textInputPlugin.b.sendAppPrivateCommand(textInputPlugin.a, action, bundle);
                                result.success(null);
                                break;
                            } catch (JSONException e) {
                                result.error("error", e.getMessage(), null);
                                break;
                            }
                        case "TextInput.setEditableSizeAndTransform":
                            try {
                                JSONObject json = (JSONObject) args;
                                double width = json.getDouble("width");
                                double height = json.getDouble("height");
                                JSONArray array = json.getJSONArray("transform");
                                // transform must hold at least 16 numbers. Fewer make getDouble
                                // throw JSONException, which is answered as an error, and extra
                                // entries are ignored.
                                double[] transformMatrix = new double[16];
                                for (int i = 0; i < 16; i++) {
                                    transformMatrix[i] = array.getDouble(i);
                                }
                                ((PluginDelegate) textInputHolder.handler).setEditableSizeAndTransform(width, height, transformMatrix);
                                result.success(null);
                                break;
                            } catch (JSONException e) {
                                result.error("error", e.getMessage(), null);
                                break;
                            }
                        case "TextInput.finishAutofillContext": {
                            PluginDelegate textInput = (PluginDelegate) textInputHolder.handler;
                            boolean shouldSave = (Boolean) args;
                            // AutofillManager exists from API 26. Below that, or when c is null,
                            // the call just succeeds. true commits and false cancels; a null
                            // argument fails on unboxing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                AutofillManager autofillManager = ((io.flutter.plugin.editing.i_2) textInput.target).c;
                                if (autofillManager != null) {
                                    if (shouldSave) {
                                        autofillManager.commit();
                                    } else {
                                        autofillManager.cancel();
                                    }
                                }
                            }
                            result.success(null);
                            break;
                        }
                        case "TextInput.clearClient": {
                            io.flutter.plugin.editing.i_2 textInputPlugin = (io.flutter.plugin.editing.i_2) ((PluginDelegate) textInputHolder.handler).target;
                            // When e.first is 3, as set by setPlatformViewClient with a virtual
                            // display, nothing is reset but success is still returned. Otherwise
                            // h.e, c and d(null) are called, f and m are cleared, and e becomes
                            // IntPair(1, 0).
                            if (textInputPlugin.e.first != 3) {
                                textInputPlugin.h.e(textInputPlugin);
                                textInputPlugin.c();
                                textInputPlugin.f = null;
                                textInputPlugin.d(null);
                                textInputPlugin.e = new IntPair(1, 0);
                                textInputPlugin.m = null;
                            }
                            result.success(null);
                            break;
                        }
                        case "TextInput.requestAutofill": {
                            PluginDelegate autofillDelegate = (PluginDelegate) textInputHolder.handler;
                            io.flutter.plugin.editing.i_2 textInputPlugin = (io.flutter.plugin.editing.i_2) autofillDelegate.target;
                            // Runs only on API 26 and above, with both c and g set. The virtual id
                            // is the hash of the configuration's autofill uniqueId. A copy of m is
                            // shifted into screen coordinates: m (10, 20, 110, 60) with the view
                            // at (0, 200) gives (10, 220, 110, 260).
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (textInputPlugin.c != null && textInputPlugin.g != null) {
                                    String autofillId = textInputPlugin.f.autofill.uniqueId;
                                    int[] position = new int[2];
                                    View view = textInputPlugin.a;
                                    view.getLocationOnScreen(position);
                                    Rect transformed = new Rect(textInputPlugin.m);
                                    transformed.offset(position[0], position[1]);
                                    textInputPlugin.c.notifyViewEntered(view, autofillId.hashCode(), transformed);
                                }
                            }
                            result.success(null);
                            break;
                        }
                        default:
                            result.notImplemented();
                            break;
                    }
                }
                return;
            }
        }
    }

    public boolean hasCameraPermission() {
        // TextUtils.equals compares two different literals, so the notification branch is never
        // taken. The answer always comes from checkPermission for this process's pid and uid.
        int sdkInt = Build.VERSION.SDK_INT;
        HostActivity activity = (HostActivity) this.delegate;
        // Granted only when the chosen check yields PERMISSION_GRANTED.
        return (sdkInt < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA")
                ? new NotificationAccess(activity).manager.areNotificationsEnabled() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED
                : activity.checkPermission("android.permission.CAMERA", android.os.Process.myPid(),
                android.os.Process.myUid())) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With the fixed camera permission the empty check never throws and nothing is added to
     * skipped. So size is 0, remaining is the original array, and the HostActivity delegate's
     * requestPermissions receives the single camera permission with requestCode unchanged.
     */
    public void requestCameraPermission(int requestCode) {
        String permission = "android.permission.CAMERA";
        String[] permissions = new String[]{permission};
        HashSet<Integer> skipped = new HashSet<>();
        if (TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException(TextJoiner.join(new StringBuilder("Permission request for permissions "),
                    Arrays.toString(permissions), " must not contain null or empty values"));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permission, "android.permission.POST_NOTIFICATIONS")) {
            skipped.add(0);
        }
        int size = skipped.size();
        String[] remaining = size > 0 ? new String[1 - size] : permissions;
        if (size > 0) {
            if (size == 1) {
                return;
            }
            if (!skipped.contains(0)) {
                remaining[0] = permission;
            }
        }
        ((HostActivity) this.delegate).requestPermissions(permissions, requestCode);
    }

    /**
     * Resolves the default data subscription into an IntPair held in delegate, replacing whatever
     * delegate held before. It tries the public API first and then two reflective lookups. For one
     * brand, when DeviceInfo.compatEnabled is set, it also remaps the values through the sim info
     * table.
     */
    public void refreshSimInfo(Context context, boolean forceAlter) {
        // A negative elapsed time, such as after the clock moves back, is not throttled. lastTime
        // is written only at the end of a full run, so calls with forceAlter false never restart
        // the window.
        long elapsed = System.currentTimeMillis() - lastTime;
        // Skip when the last refresh was less than 5 seconds ago.
        if (elapsed < 5000L && elapsed > 0L) {
            return;
        }
        // The IntPair is replaced even when forceAlter is false, so every unthrottled call resets
        // the stored values.
        delegate = new IntPair(2);
        if (!forceAlter) {
            return;
        }
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
        // The labeled block lets the first successful lookup break out and skip the remaining
        // ones.
        readSubId:
        if (subscriptionManager != null) {
            try {
                IntPair simInfo = (IntPair) delegate;
                // SubscriptionManager.getDefaultDataSubscriptionId is static and public from API
                // 24. It is tried only when first is -1; otherwise control falls through to the
                // reflective lookups.
                if (simInfo.first == -1) {
                    simInfo.second = SubscriptionManager.getDefaultDataSubscriptionId();
                    Logger.info("UMCTelephonyManagement", "android 7.0及以上手机getDefaultDataSubscriptionId适配成功: dataSubId = " + ((IntPair) delegate).second);
                    break readSubId;
                }
            } catch (Exception e) {
                Logger.warn("UMCTelephonyManagement", "android 7.0及以上手机getDefaultDataSubscriptionId适配失败");
            }
            try {
                // The reflective lookups accept an Integer or Long result and narrow it to int.
                // Any other type leaves second unchanged and moves on to the next attempt.
                Object defaultDataSubIdObj = subscriptionManager.getClass().getMethod("getDefaultDataSubId").invoke(subscriptionManager);
                if (defaultDataSubIdObj instanceof Integer || defaultDataSubIdObj instanceof Long) {
                    ((IntPair) delegate).second = ((Number) defaultDataSubIdObj).intValue();
                    Logger.info("UMCTelephonyManagement", "android 7.0以下手机getDefaultDataSubId适配成功: dataSubId = " + ((IntPair) delegate).second);
                    break readSubId;
                }
            } catch (Exception e2) {
                Logger.warn("UMCTelephonyManagement", "readDefaultDataSubId-->getDefaultDataSubId 反射出错");
            }
            try {
                // Last attempt. It does not break, so both its success and its failure lead to the
                // brand check below.
                Object defaultDataSubIdObj = subscriptionManager.getClass().getMethod("getDefaultDataSubscriptionId").invoke(subscriptionManager);
                if (defaultDataSubIdObj instanceof Integer || defaultDataSubIdObj instanceof Long) {
                    ((IntPair) delegate).second = ((Number) defaultDataSubIdObj).intValue();
                    Logger.info("UMCTelephonyManagement", "反射getDefaultDataSubscriptionId适配成功: dataSubId = " + ((IntPair) delegate).second);
                }
            } catch (Exception e3) {
                Logger.warn("UMCTelephonyManagement", "getDefaultDataSubscriptionId-->getDefaultDataSubscriptionId 反射出错");
            }
        }
        String brand = DeviceInfo.brand;
        Logger.warn("brand", brand);
        // Brand matching ignores case. A second of 0 or 1 is moved into first when first is still
        // -1, and second is then set to -1 in either case; for example, (-1, 1) becomes (1, -1).
        if ("HUAWEI".equalsIgnoreCase(brand) && DeviceInfo.compatEnabled) {
            Logger.info("UMCTelephonyManagement", "华为手机兼容性处理");
            IntPair simInfo = (IntPair) delegate;
            int dataSubId = simInfo.second;
            if (dataSubId == 0 || dataSubId == 1) {
                if (simInfo.first == -1) {
                    simInfo.first = dataSubId;
                }
                simInfo.second = -1;
            }
            // The table is read only when at least one value is known; with (-1, -1) there is
            // nothing to match.
            if (simInfo.first != -1 || simInfo.second != -1) {
                Logger.info("UMCTelephonyManagement", "readSimInfoDbStart");
                Uri uri = Uri.parse("content://telephony/siminfo");
                ContentResolver contentResolver = context.getContentResolver();
                String[] projection = new String[]{"_id", "sim_id"};
                Cursor query = null;
                try {
                    // Only rows with sim_id 0 or higher are returned, and getColumnIndex must find
                    // both projected columns.
                    query = contentResolver.query(uri, projection, "sim_id>=?", new String[]{"0"}, null);
                    if (query != null) {
                        while (query.moveToNext()) {
                            int sim_id = query.getInt(query.getColumnIndex("sim_id"));
                            int _id = query.getInt(query.getColumnIndex("_id"));
                            // Each row can first fill first by matching second against _id, then
                            // set second from the row whose sim_id equals first, with the last
                            // such row winning. From (1, -1), the row sim_id 1, _id 5 gives (1,
                            // 5); from (-1, 3), the row sim_id 0, _id 3 gives (0, 3).
                            if (((IntPair) delegate).first == -1) {
                                int currentSubId = ((IntPair) delegate).second;
                                if (currentSubId != -1 && currentSubId == _id) {
                                    ((IntPair) delegate).first = sim_id;
                                    Logger.info("UMCTelephonyManagement", "通过读取sim db获取数据流量卡的卡槽值：" + sim_id);
                                }
                            }
                            if (((IntPair) delegate).first == sim_id) {
                                ((IntPair) delegate).second = _id;
                            }
                        }
                        query.close();
                    }
                } catch (Exception e5) {
                    // An Exception while reading is logged and the cursor closed. Any other
                    // Throwable closes the cursor and is rethrown, which skips the lastTime
                    // update.
                    Logger.warn("UMCTelephonyManagement", "readSimInfoDb error");
                    if (query != null) {
                        query.close();
                    }
                } catch (Throwable th) {
                    if (query != null) {
                        query.close();
                    }
                    throw th;
                }
                Logger.info("UMCTelephonyManagement", "readSimInfoDbEnd");
            }
        }
        // Set only after a run that got past the forceAlter check, which starts the next throttle
        // window.
        lastTime = System.currentTimeMillis();
    }
}
