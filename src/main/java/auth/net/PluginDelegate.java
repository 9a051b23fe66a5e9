package auth.net;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.Selection;

import app.platform2.PlatformHandler;

import common.IntPair;

import io.flutter.plugin.editing.i_2;

import java.util.Locale;

import messaging.DefaultCodec;
import messaging.Messenger;

import textinput.EditingState;
import textinput.InputConfiguration;

/**
 * The engine object a channel's handler works on: a Context (localization), the text-input
 * plugin i_2, the spell checker f_2 or a platform-views bridge.
 */
public class PluginDelegate {
    public final int kind;
    public Object target;

    /**
     * Kinds 22 and 25 register a handler on their channel; other kinds are a ChannelHolder's
     * handler and register nothing.
     */
    public PluginDelegate(Messenger messenger, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        String channel = kind == 22 ? "flutter/platform_views_2" : kind == 25 ? "flutter/spellcheck" : null;
        if (channel != null) {
            new SdkData(messenger, channel, DefaultCodec.INSTANCE, 18).setCallHandler(new PlatformHandler(kind, this));
        }
    }

    /** The app's string named key, in the locale if one is given; null if there is none. */
    public String getStringResource(String key, String locale) {
        Context context = (Context) target;
        Context localized = context;
        if (locale != null) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(Locale.forLanguageTag(locale));
            localized = context.createConfigurationContext(config);
        }
        int id = localized.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : localized.getString(id);
    }

    /** Puts the state in the editable; the first one after setClient restarts input. */
    public void setEditingState(EditingState state) {
        i_2 plugin = (i_2) target;
        plugin.h.replace(0, plugin.h.length(), state.text);
        if (Math.min(state.selectionBase, state.selectionExtent) >= 0
                && Math.max(state.selectionBase, state.selectionExtent) <= plugin.h.length()) {
            Selection.setSelection(plugin.h, state.selectionBase, state.selectionExtent);
        } else {
            Selection.removeSelection(plugin.h);
        }
        if (plugin.i) {
            plugin.i = false;
            plugin.b.restartInput(plugin.a);
        } else {
            plugin.b.updateSelection(plugin.a, Selection.getSelectionStart(plugin.h),
                    Selection.getSelectionEnd(plugin.h), state.composingBase, state.composingExtent);
        }
    }

    /** Makes framework client (2, clientId) current, with a new empty editable. */
    public void setClient(int clientId, InputConfiguration config) {
        i_2 plugin = (i_2) target;
        plugin.h.e(plugin);
        plugin.e = new IntPair(2, clientId);
        plugin.f = config;
        plugin.h = new i_2.State();
        plugin.h.listener = plugin;
        plugin.d(config);
        plugin.i = true;
        plugin.m = null;
    }

    /** Keeps the bounds, in view pixels, of the box moved by the column-major 4x4 transform. */
    public void setEditableSizeAndTransform(double width, double height, double[] transform) {
        i_2 plugin = (i_2) target;
        double density = plugin.a.getResources().getDisplayMetrics().density;
        boolean affine = transform[3] == 0 && transform[7] == 0 && transform[15] == 1;
        double[] box = {transform[12] / transform[15], transform[12] / transform[15],
                transform[13] / transform[15], transform[13] / transform[15]};
        HttpTransmitter bounds = new HttpTransmitter(affine, transform, box);
        bounds.updateBounds(width, 0);
        bounds.updateBounds(width, height);
        bounds.updateBounds(0, height);
        plugin.m = new Rect((int) Math.floor(box[0] * density), (int) Math.floor(box[2] * density),
                (int) Math.ceil(box[1] * density), (int) Math.ceil(box[3] * density));
    }
}
