/*
 * Resizes an activity's content view when the visible window area shrinks. assistActivity attaches
 * an instance to the first child of android.R.id.content. On every global layout, the instance
 * compares the visible frame's bottom with the last one it saw. It sets the child's height to that
 * bottom while the keyboard appears to be up, and back to MATCH_PARENT otherwise. Call it after
 * the content view is set, since it does nothing while android.R.id.content has no child.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * With a translucent status bar adjustResize does not work; this shrinks the content view to the
 * visible frame so it stays above the soft keyboard.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mParams;
    /**
     * Starts at 0, so the first layout pass always runs the check.
     */
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        if (activity == null) return;
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) return;
        new AndroidBug5497Workaround(content.getChildAt(0));
    }

    private AndroidBug5497Workaround(View child) {
        mChildOfContent = child;
        // This is the child's own LayoutParams object, so changing its height below changes the
        // child once requestLayout runs.
        mParams = child.getLayoutParams();
        // The listener holds the instance, so it lives as long as the view tree observer; it is
        // never removed.
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge of the visible frame is the usable height measured from the top of the
        // window.
        int usableHeight = r.bottom;
        // Returning on an unchanged value also keeps the requestLayout below from setting off the
        // same work again on the next layout pass.
        if (usableHeight == mUsableHeightPrevious) return;
        int fullHeight = mChildOfContent.getRootView().getHeight();
        // More than a quarter of the screen hidden means the keyboard is up.
        if (fullHeight - usableHeight > fullHeight / 4) {
            mParams.height = usableHeight;
        } else {
            mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }
}
