package auth.net;

import android.content.Context;
import android.net.Network;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpTransmitter {
    public boolean perspective;
    public final Object matrix;
    public final Object bounds;

    public HttpTransmitter(Context context, RequestContext config) {
        this.perspective = false;
        this.matrix = context;
        this.bounds = config;
    }

    public static HashMap toHeaderMap(JSONObject json) {
        HashMap map = new HashMap();
        try {
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = json.optString(key);
                List list = (List) map.get(key);
                if (list == null) {
                    ArrayList values = new ArrayList();
                    values.add(value);
                    map.put(key, values);
                } else {
                    list.add(value);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return map;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendRequest(
            Network network,
            HashMap headers,
            JSONObject body,
            core.ResponseListener listener) {
        RequestContext config = (RequestContext) this.bounds;
        CommonUtils.setStage(config, "gw");
        String address = config.getString("url", "");
        String method = config.getString("method", "");
        String[] ipLists = CommonUtils.getIpLists();
        JSONObject sdkInfo = new JSONObject();
        try {
            sdkInfo.put("ipv4List", ipLists[0]);
            sdkInfo.put("ipv6List", ipLists[1]);
            sdkInfo.put("networkType", String.valueOf(config.getInt("networktype", 0)));
            sdkInfo.put("packageName", config.getString("apppackage", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] aesKey = new byte[16];
        new SecureRandom().nextBytes(aesKey);
        GatewayRequest keyHolder = GatewayRequest.getInstance();
        if (keyHolder.credential == null) {
            Logger.debug("v0", "mJSServerPublicKey == null");
        }
        String secret = "";
        if (keyHolder.credential != null) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA256AndMGF1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, (PublicKey) keyHolder.credential);
                secret = Base64.encodeToString(cipher.doFinal(aesKey), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String plainText = sdkInfo.toString();
        String sdkData = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher2 = Cipher.getInstance("AES/GCM/NoPadding");
            cipher2.init(Cipher.ENCRYPT_MODE, secretKeySpec, new GCMParameterSpec(128, Arrays.copyOf(aesKey, 12)));
            sdkData = Base64.encodeToString(cipher2.doFinal(plainText.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List dataList = new ArrayList(1);
        dataList.add(sdkData);
        headers.put("sdkData", dataList);
        List secretList = new ArrayList(1);
        secretList.add(secret);
        headers.put("sdkSecret", secretList);
        GatewayRequest request = new GatewayRequest(address, method, headers, body);
        request.appPackage = config.getString("apppackage", "");
        request.credential = config.getString("appsign", "");
        if ("GET".equalsIgnoreCase(method)
                && !TextUtils.isEmpty("Content-Type")
                && !TextUtils.isEmpty("application/x-www-form-urlencoded")) {
            List list = (List) headers.get("Content-Type");
            if (list == null) {
                list = new ArrayList();
                headers.put("Content-Type", list);
            }
            list.add("application/x-www-form-urlencoded");
        }
        Logger.info("TransmitBusiness", "请求地址: " + address);
        // 发送请求时间
        long elapsedRealtime = SystemClock.elapsedRealtime();
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        int responseCode = -1;
        StringBuilder sb = null;
        try {
            try {
                URL url = new URL(address);
                HttpsURLConnection httpsURLConnection;
                if (network != null) {
                    Logger.info("TransmitBusiness", "开始wifi下取号");
                    httpsURLConnection = (HttpsURLConnection) network.openConnection(url);
                } else {
                    Logger.info("TransmitBusiness", "使用当前网络环境发送请求");
                    httpsURLConnection = (HttpsURLConnection) url.openConnection();
                }
                httpURLConnection = httpsURLConnection;
                Iterator it = headers.keySet().iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    List<String> values = (List) headers.get(name);
                    if (values != null) {
                        for (String headerValue : values) {
                            httpURLConnection.addRequestProperty(name, headerValue);
                        }
                    }
                }
                httpURLConnection.setDoInput(true);
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setRequestMethod(method);
                if (method.endsWith("POST")) {
                    httpURLConnection.setDoOutput(true);
                    outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(request.toBody().getBytes("utf-8"));
                    outputStream.flush();
                }
                responseCode = httpURLConnection.getResponseCode();
                httpURLConnection.getHeaderFields();
                inputStream = httpURLConnection.getInputStream();
                byte[] buffer = new byte[2048];
                sb = new StringBuilder();
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    sb.append(new String(buffer, 0, read, "utf-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("TransmitBusiness", "请求失败: " + address);
                config.getTrace().errors.add(e);
                responseCode = (e instanceof EOFException) ? 200050 : 102102;
            }
        } finally {
            int code = responseCode;
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            Logger.info("TransmitBusiness", "responseCode: " + code);
            Logger.info("TransmitBusiness", "responseResult: " + (TextUtils.isEmpty(sb) ? "" : sb.toString()));
            String resultCode = String.valueOf(code);
            if (sb != null) {
                try {
                    JSONObject json = new JSONObject(sb.toString());
                    if (json.has("resultCode")) {
                        resultCode = json.optString("resultCode");
                    } else if (json.has("resultcode")) {
                        resultCode = json.optString("resultcode");
                    }
                } catch (Exception ignored) {
                }
            }
            CommonUtils.setResultCode(config, resultCode);
            CommonUtils.setElapsedTime(config, String.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
            listener.onResult(
                    code, TextUtils.isEmpty(sb) ? "" : sb.toString());
        }
    }

    public void updateBounds(double x, double y) {
        double[] m = (double[]) this.matrix;
        double scale = this.perspective
                ? 1.0
                : 1.0
                        / ((m[7] * y)
                                + (m[3] * x)
                                + m[15]);
        double tx = ((m[4] * y) + (m[0] * x) + m[12]) * scale;
        double ty = ((m[5] * y) + (m[1] * x) + m[13]) * scale;
        double[] box = (double[]) this.bounds;
        if (tx < box[0]) {
            box[0] = tx;
        } else if (tx > box[1]) {
            box[1] = tx;
        }
        if (ty < box[2]) {
            box[2] = ty;
        } else if (ty > box[3]) {
            box[3] = ty;
        }
    }

    public HttpTransmitter(boolean perspective, double[] matrix, double[] bounds) {
        this.perspective = perspective;
        this.matrix = matrix;
        this.bounds = bounds;
    }
}
