/* Stand-in for the Unity Ads SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adstandin.AdNetwork;

/** A placement is ready after a load that AdNetwork fills; show() plays it to the end. */
public class UnityAds {

    /**
     * Static state is shared by every caller: a later load marks a placement ready or reports an
     * error to each listener, and show() consumes that mark.
     */
    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR}

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> ready = new HashSet<>();
    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void load(String placementId) {
        AdNetwork.later(() -> {
            if (initialized && AdNetwork.fills()) {
                ready.add(placementId);
                for (IUnityAdsListener l : new ArrayList<>(listeners)) l.onUnityAdsReady(placementId);
            } else {
                UnityAdsError error = initialized ? UnityAdsError.INTERNAL_ERROR : UnityAdsError.NOT_INITIALIZED;
                for (IUnityAdsListener l : new ArrayList<>(listeners)) l.onUnityAdsError(error, "No fill");
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) return;
        for (IUnityAdsListener l : new ArrayList<>(listeners)) l.onUnityAdsStart(placementId);
        AdNetwork.later(() -> {
            // Every show here finishes COMPLETED; the Unity Ads SDK can also report SKIPPED or
            // ERROR.
            for (IUnityAdsListener l : new ArrayList<>(listeners)) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
