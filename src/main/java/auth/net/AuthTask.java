package auth.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.security.MessageDigest;

public final class AuthTask extends BackgroundTask {
    public final int taskType;
    public Object data;
    public Object extra;

    public AuthTask() {
        this.taskType = 5;
    }

    public AuthTask(Object data, RequestContext context, int taskType) {
        this.taskType = taskType;
        this.data = data;
        this.extra = context;
    }

    public AuthTask(GenLoginAuthActivity genLoginAuthActivity, String url) {
        this.taskType = 4;
        this.extra = genLoginAuthActivity;
        this.data = url;
    }

    public AuthTask(Context context, String scrip, String unused, String simKey) {
        this.taskType = 2;
        this.data = scrip;
        this.extra = simKey;
    }

    public AuthTask(core.Callback callback, Context context, RequestContext baseContext, RequestContext requestContext) {
        super(context, baseContext);
        this.taskType = 3;
        this.data = callback;
        this.extra = requestContext;
    }

    @Override
    public final void run() {
        String value = null;
        switch (this.taskType) {
            case 0:
                new worker.Worker(7).process(((AuthRequest) this.data).build(), (RequestContext) this.extra);
                return;
            case 1:
                ConfigHandler handler = (ConfigHandler) this.data;
                RequestContext config = (RequestContext) this.extra;
                Logger.info("UmcConfigHandle", "开始拉取配置..");
                if (handler.fetching) {
                    Logger.debug("UmcConfigHandle", "正在获取配置中...");
                    return;
                }
                handler.fetching = true;
                Action action = new Action(12, handler);
                RequestParams requestParams = new RequestParams(1);
                requestParams.aid = CommonUtils.getSetting("AID");
                requestParams.type = "0";
                requestParams.appId = config.getString("appid", "");
                requestParams.sign = CommonUtils.hash(requestParams.joinFields("")).toLowerCase();
                ServerConfig serverConfig = config.getServerConfig();
                RequestManager.send(new HttpRequest(text.Strings.concat(new StringBuilder("https://"), serverConfig.host, "/client/uniConfig"), requestParams, "POST", config.getString("traceId", "")), action, config);
                return;
            case 2:
                Logger.info("PhoneScripUtils", "start save scrip to sp in sub thread");
                long startTime = Logger.scripStartTime;
                byte[] key = CommonUtils.getKey();
                if (key != null) {
                    byte[] ivBytes = CommonUtils.iv;
                    value = Logger.encrypt(key, (String) this.data, ivBytes);
                } else {
                    CommonUtils.clearKey();
                }
                if (!TextUtils.isEmpty(value)) {
                    Action store = CommonUtils.openEditor();
                    store.putString("phonescripcache", value);
                    String startKey = CommonUtils.hash("phonescripstarttime");
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
                    editor.putLong(startKey, startTime);
                    editor.putInt(CommonUtils.hash("phonescripversion"), 1);
                    store.putString("pre_sim_key", (String) this.extra);
                    store.apply();
                    return;
                }
                return;
            case 3:
                core.Callback callback = (core.Callback) this.data;
                RequestManager requestManager = (RequestManager) callback.target;
                ((RequestManager) callback.target).getClass();
                BaseRequest baseRequest = new BaseRequest();
                RequestContext requestContext = (RequestContext) this.extra;
                baseRequest.appId = requestContext.getString("appid", "");
                baseRequest.timestamp = Logger.timestamp();
                try {
                    String timestamp = baseRequest.timestamp;
                    String appId = baseRequest.appId;
                    StringBuilder sb = new StringBuilder();
                    sb.append("1.0");
                    sb.append(requestContext.getString("traceId", ""));
                    sb.append(appId);
                    sb.append(timestamp);
                    sb.append(requestContext.getString("appkey", ""));
                    String signSource = sb.toString();
                    // the sign source contains the app key, so it is not logged
                    Logger.debug("BaseRequest", "sha256 source prepared");
                    value = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signSource.getBytes("UTF-8")), 0).replace("\n", "");
                } catch (Exception ignored) {
                }
                baseRequest.sign = value;
                ServerConfig pageServer = requestContext.getServerConfig();
                RequestManager.send(new HttpRequest(text.Strings.concat(new StringBuilder("https://"), pageServer.host, "/unisdk/getSdkPageOption"), baseRequest, "POST", requestContext.getString("traceId", "")), requestManager, requestContext);
                return;
            case 4:
                String url = (String) this.data;
                final GenLoginAuthActivity authActivity = (GenLoginAuthActivity) this.extra;
                try {
                    File externalFilesDir = authActivity.context.getExternalFilesDir("LogoFile");
                    if (!externalFilesDir.exists()) {
                        Logger.trace("logo文件夹不存在");
                        if (!externalFilesDir.mkdirs()) {
                            Logger.trace("logo文件夹创建失败");
                        }
                    }
                    Bitmap bitmap;
                    File file = new File(externalFilesDir + "/" + CommonUtils.hash(url));
                    String absolutePath = file.getAbsolutePath();
                    Logger.trace("logo文件路径" + absolutePath);
                    if (file.isFile() && file.exists()) {
                        Logger.trace("读取本地文件");
                        bitmap = BitmapFactory.decodeFile(absolutePath);
                    } else {
                        Logger.trace("读取网络文件");
                        bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(absolutePath);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            Logger.trace("保存文件到本地");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    authActivity.handler.post(new ui.UiTask(3, this, bitmap));
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                final GenLoginAuthActivity activity = (GenLoginAuthActivity) ((WeakReference) this.data).get();
                activity.params.putInt(1, "logintype");
                Logger.setEnabled(false);
                activity.business.login(activity.params, new core.Callback(this, activity, 11, false));
                return;
        }
    }
}
