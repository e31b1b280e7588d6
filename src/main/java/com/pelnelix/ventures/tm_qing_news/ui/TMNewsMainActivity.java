/*
 * Builds its content view in code as a FrameLayout with the content_ll id, so the fragment can be
 * added to it by that id.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Launcher: shows the news home and hands back presses to it first.
 */
public class TMNewsMainActivity extends TMActivity {

    private TMNewsMainFragment mMainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_ll);
        setContentView(content);
        if (savedInstanceState == null) {
            mMainFragment = new TMNewsMainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_ll, mMainFragment).commit();
        } else {
            // After recreation the restored fragment is looked up instead of adding a second one,
            // so back presses still go to the fragment that is shown.
            mMainFragment = (TMNewsMainFragment) getSupportFragmentManager().findFragmentById(R.id.content_ll);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it handled the press; otherwise, or when there is no
        // fragment, normal back handling runs.
        if (mMainFragment == null || !mMainFragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
