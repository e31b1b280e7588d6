/*
 * Process-wide static list of OnLoginListener instances. Screens register, duplicates are ignored,
 * and notifyLogin calls onLogin on each listener in registration order. A listener stays
 * referenced until it is unregistered.
 */
package com.pelnelix.ventures.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered screens when the member signs in or out.
 */
public class TMLoginManager {
    private static final List<OnLoginListener> sListeners = new ArrayList<>();

    public interface OnLoginListener {
        void onLogin();

        void onLogout();
    }

    public static void registerLoginChangeListener(OnLoginListener listener) {
        // contains uses equals, so registering the same listener twice still gives one call per
        // notify.
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void unregisterLoginChangeListener(OnLoginListener listener) {
        sListeners.remove(listener);
    }

    /**
     * Called after a sign-in was stored. Dispatches over a copy, so a listener may unregister.
     */
    public static void notifyLogin() {
        for (OnLoginListener listener : new ArrayList<>(sListeners)) {
            listener.onLogin();
        }
    }
}
