/*
 * Hosts a web page in an H5Fragment below a title bar with back, star and share buttons, and acts
 * as the fragment's H5Callback. onCreate builds the fragment only when the container holds none.
 * After a recreation the restored fragment is reused, and the extras are not read again for it.
 * The page reports its info through updateJsInfo, which sets the star's visibility and fill and
 * can replace the title. Back, star and share all go through the fragment, and a completed share
 * is reported back to it.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.web.H5Callback;
import com.pelnelix.ventures.tm_qing_news.web.H5Fragment;
import com.pelnelix.ventures.tm_qing_news.web.JSInfo;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shows the page of extra "h5_url" in an H5Fragment (extra H5Fragment.EXTERNAL is passed on, true
 * when absent; optional extra "title" is the first title) and gives the page's star and share
 * calls their buttons.
 */
public class ExternalH5Activity extends TMActivity implements H5Callback {

    private H5Fragment mH5Fragment;
    private ImageView mIvStar;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_external_h5);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackPressed());
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));
        CommonUtils.setImageColor(back);
        mTvTitle = findViewById(R.id.title);
        CommonUtils.setTitleColor(mTvTitle);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mIvStar = findViewById(R.id.video_h5_star);
        // The lambda reads the field at click time, and the field is assigned further down in
        // onCreate.
        mIvStar.setOnClickListener(v -> mH5Fragment.handleStar());
        findViewById(R.id.video_h5_share).setOnClickListener(v -> share());

        // A fragment that the FragmentManager restored into the container is found here, so a
        // second copy is not added.
        mH5Fragment = (H5Fragment) getSupportFragmentManager().findFragmentById(R.id.video_h5_container);
        if (mH5Fragment == null) {
            Bundle args = new Bundle();
            // The fragment reads its address from "load_url", so the "h5_url" extra is passed on
            // under that key; a missing extra passes null.
            args.putString("load_url", getIntent().getStringExtra("h5_url"));
            args.putBoolean(H5Fragment.EXTERNAL, getIntent().getBooleanExtra(H5Fragment.EXTERNAL, true));
            mH5Fragment = H5Fragment.newInstance(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_h5_container, mH5Fragment).commit();
        }
    }

    /**
     * The page's info (null for a page that sent none): the star shows for an item with an id,
     * filled once starred; the item's title replaces the title.
     */
    @Override
    public void updateJsInfo(JSInfo jsInfo) {
        // An informationId of 0 counts as no item, so the star is hidden both for null info and
        // for a page without an id.
        boolean hasItem = jsInfo != null && jsInfo.informationId != 0;
        mIvStar.setVisibility(hasItem ? View.VISIBLE : View.GONE);
        // A starId above 0 means starred and shows the filled star; 0 or below shows the empty
        // one.
        mIvStar.setImageResource(hasItem && jsInfo.starId > 0
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        // An empty or missing title keeps the current one, whether it came from the extra or from
        // an earlier call.
        if (jsInfo != null && !TextUtils.isEmpty(jsInfo.title)) {
            mTvTitle.setText(jsInfo.title);
        }
    }

    private void share() {
        // A page that may not be reprinted gets a toast and no share.
        if (!mH5Fragment.canReprint()) {
            ToastUtils.showToast(this, "此内容不可分享");
            return;
        }
        TMLinkShare share = new TMLinkShare();
        share.setTitle(mH5Fragment.getWebTitle());
        // The page title serves as both title and description; no thumbnail is set.
        share.setDescription(mH5Fragment.getWebTitle());
        share.setUrl(mH5Fragment.getShareLoadUrl());
        TMShareUtil.getInstance(this).shareLink(share, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // runOnUiThread runs this at once when already on the main thread and posts it
                // otherwise, so the toast and the fragment callback always run on the UI thread.
                runOnUiThread(() -> {
                    ToastUtils.showToast(ExternalH5Activity.this, "分享成功");
                    mH5Fragment.handleShareCallback();
                });
            }

            // Errors and cancels do nothing, so the fragment hears only of completed shares.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the fragment reports it did not consume the back press.
        if (!mH5Fragment.onKeyBack()) {
            super.onBackPressed();
        }
    }
}
