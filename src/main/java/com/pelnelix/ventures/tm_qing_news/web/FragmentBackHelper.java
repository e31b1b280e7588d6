/*
 * Hands a back press down the fragment tree, from an activity's support fragment manager or a
 * fragment's child manager. It walks the fragments from last to first and skips any that is null,
 * not added, hidden or not visible to the user. It asks each OnFragmentBack fragment first, then
 * recurses into that fragment's children. The first true ends the walk.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Offers a back press to the shown fragments, newest first; true when one consumed it.
 */
public class FragmentBackHelper {

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // Walking backward reaches the fragment added last before earlier ones.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child == null || !child.isAdded() || child.isHidden() || !child.getUserVisibleHint()) {
                continue;
            }
            // A fragment's own onKeyBack is asked before its children; false lets its children
            // try.
            if (child instanceof OnFragmentBack && ((OnFragmentBack) child).onKeyBack()) {
                return true;
            }
            if (handleBackPress(child)) {
                return true;
            }
        }
        // False means no shown fragment consumed the press, so the caller keeps its own back
        // handling.
        return false;
    }
}
