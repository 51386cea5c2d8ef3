// Stand-in for the Egret Native engine (the engine is not rebuilt here). It loads and renders
// nothing: it keeps the handlers that the app registers, keeps in order what the app sends to the
// game's side, and lets a run play the game's side of egret.ExternalInterface.call.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";
    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> handlers = new HashMap<>();
    /** What the game's side received, in order: {name, message}. */
    public final List<String[]> received = new ArrayList<>();
    public String url;
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        handlers.put(name, handler);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "game received " + name + ": " + message);
        received.add(new String[]{name, message});
    }

    /** The game's side of egret.ExternalInterface.call(name, message). */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface handler = handlers.get(name);
        if (handler != null) {
            handler.callback(message);
        }
    }

    public boolean initialize(String url) {
        this.url = url;
        rootFrameLayout = new FrameLayout(context);
        // Unlike the engine, which reports its state to the @onState handler later, while the game
        // loads, this stub calls that handler at once, so only a handler registered before
        // initialize hears it.
        callFromGame("@onState", "{\"state\":\"running\"}");
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }
}
