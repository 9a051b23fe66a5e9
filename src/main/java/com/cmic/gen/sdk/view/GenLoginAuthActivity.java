package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import auth.net.AuthParams;
import auth.net.AuthRequest;

/** The login screen: the request's params, the login business, the logo; it hears the login's answer. */
public class GenLoginAuthActivity extends Activity implements core.ResponseListener {
    public Context context;
    public Handler handler;
    public final Params params = new Params();
    public final Business business = new Business();
    public ImageView logo;
    public volatile int code;
    public volatile String body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handler = new Handler(getMainLooper());
        logo = new ImageView(this);
        setContentView(logo);
    }

    @Override
    public void onResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /** The login request's params; putInt records a value under its key. */
    public static class Params extends AuthParams {
        public void putInt(int value, String key) {
            put(key, value);
        }
    }

    /** The login: sends the auth request built from the params; the callback hears the answer. */
    public static class Business {
        public void login(AuthParams params, core.Callback callback) {
            new worker.Worker(7).process(new AuthRequest(params, callback).build(), params);
        }
    }
}
