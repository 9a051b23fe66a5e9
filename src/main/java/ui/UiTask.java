package ui;

import android.graphics.Bitmap;

import auth.net.AuthTask;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;

/** Work for the UI thread. Kind 3: shows the logo on the login screen of the loading task. */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object task;
    public final Bitmap bitmap;

    public UiTask(int kind, Object task, Bitmap bitmap) {
        this.kind = kind;
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((GenLoginAuthActivity) ((AuthTask) task).extra).logo.setImageBitmap(bitmap);
                break;
            default:
                break;
        }
    }
}
