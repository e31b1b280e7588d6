/*
 * Makes an activity window draw behind the status bar and manages an optional dark overlay inside
 * the decor view, found by resource id. The overlay is created once, then only toggled between
 * GONE and VISIBLE, so repeated calls never stack views.
 */
package com.pelnelix.ventures.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import me.bravanex.android.devkit.R;

public class TMStatusBarUtil {

    /**
     * Lets the content draw under the status bar. With hideStatusBarBackground the bar is fully
     * transparent; otherwise a dark translucent view covers the bar area.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        // From Lollipop on, the bar becomes transparent and the layout flags extend the content
        // beneath it. Older versions get only the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Any existing view carrying this id is hidden.
        View statusBarView = decor.findViewById(R.id.dev_status_bar_view);
        if (statusBarView != null) {
            statusBarView.setVisibility(View.GONE);
        }
        View translucentView = decor.findViewById(R.id.dev_status_bar_translucent_view);
        if (hideStatusBarBackground) {
            if (translucentView != null) {
                translucentView.setVisibility(View.GONE);
            }
        } else if (translucentView == null) {
            translucentView = new View(activity);
            translucentView.setId(R.id.dev_status_bar_translucent_view);
            // Alpha 0x33 out of 255 is roughly 20% black.
            translucentView.setBackgroundColor(Color.argb(0x33, 0, 0, 0));
            // Added as the decor's last child, so it draws over the content, at the system status
            // bar height.
            decor.addView(translucentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity)));
        } else {
            translucentView.setVisibility(View.VISIBLE);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        // Looks up the platform dimen by name. A missing id yields 0, which makes the overlay
        // zero-height.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
