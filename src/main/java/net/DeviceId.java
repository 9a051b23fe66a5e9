package net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A stable id for this install: a random UUID kept in the project's preferences. */
public class DeviceId {
    public static synchronized String of(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(NetUtils.PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
