/*
 * Hosts one screen in a shared title-bar layout that other code opens through the static navigate2
 * helpers, each of which packs a few intent extras. onCreate reads those extras in a fixed
 * priority: a fragment class path first, then a service id resolved over the network, then a plate
 * id that picks the news or political list. Whatever is chosen is added into the content
 * container. A nonzero info id opens a detail-tracking session that onDestroy closes with the same
 * UUID. Back presses are offered to FragmentBackHelper before the default handling runs.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sobey.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsNavigateCallback;
import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.ServiceInfo;
import com.pelnelix.ventures.tm_qing_news.web.FragmentBackHelper;
import com.pelnelix.ventures.tm_qing_news.web.H5Fragment;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TMNewsNavigateActivity extends TMActivity implements TitleChange, TMNewsNavigateCallback {

    /**
     * Intent extra keys shared by the launch helpers and onCreate; each helper sets only some of
     * them, and onCreate checks them in a set order.
     */
    private static final String TITLE_NAME = "title_name";
    private static final String INFORMATION_ID = "information_id";
    private static final String PLATE_ID = "plate_id";
    private static final String SERVICE_ID = "service_id";
    private static final String FRAGMENT_PATH = "fragment_path";
    private static final String IS_POLITICAL = "is_political";
    private static final String FRAGMENT_ARGUMENTS = "fragment_arguments";
    private static final String HIDE_TITLE = "hide_title";

    /**
     * Holds the service-info subscription so onDestroy can dispose of it if the request is still
     * pending when the screen closes.
     */
    private Disposables disposables = new Disposables();
    private TextView tvTitle;
    /**
     * A nonzero mInfoId means a detail view is being tracked, and mUUID pairs the opening and
     * closing tracking calls for it.
     */
    private int mInfoId;
    private String mUUID;
    /**
     * The title bar container, hidden for some hosted fragments and for native service fragments.
     */
    private View titleView;


    /**
     * The fragment is loaded by class name in toFragment, so a class that cannot be found ends in
     * the error toast and finish rather than failing at this call.
     */
    public static void navigate2Discover(Context context) {
        navigate2Fragment(context, "com.pelnelix.ventures.tm_discover.ui.TMDiscoverMainFragment", "发现");
    }

    public static void navigate2Matrixa(Context context) {
        navigate2Fragment(context, "com.pelnelix.ventures.tm_qing_matrixa.views.TMMatrixaListFragment", "矩阵号");
    }

    public static void navigate2Live(Context context, String title) {
        navigate2Fragment(context, CategoryHelper.LIVE_FRAGMENT, title);
    }

    /**
     * The URL reaches the hosted fragment under "load_url" inside the argument bundle, not as a
     * direct extra.
     */
    public static void navigate2RadioTV(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(TITLE_NAME, title);
        intent.putExtra(FRAGMENT_PATH, "com.pelbelio.news.mobile.live_xm.AgentWebFragment");
        intent.putExtra(FRAGMENT_ARGUMENTS, bundle);
        context.startActivity(intent);
    }

    public static void navigate2Fragment(Context context, String path, String title) {
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(FRAGMENT_PATH, path);
        intent.putExtra(TITLE_NAME, title);
        context.startActivity(intent);
    }

    /**
     * No title extra is sent, so the title bar starts empty and is filled from the fetched service
     * info.
     */
    public static void navigate2Service(Context context, int serviceId, int infoId) {
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(SERVICE_ID, serviceId);
        intent.putExtra(INFORMATION_ID, infoId);
        context.startActivity(intent);
    }

    /**
     * onCreate acts only on a positive plate id; zero or a negative value leaves the content area
     * empty.
     */
    public static void navigate2News(Context context, int plateId, String title) {
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(PLATE_ID, plateId);
        intent.putExtra(TITLE_NAME, title);
        context.startActivity(intent);
    }

    /**
     * Same extras as navigate2News, plus the flag that makes onCreate add the political list
     * instead.
     */
    public static void navigate2Political(Context context, int plateId, String title) {
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(PLATE_ID, plateId);
        intent.putExtra(TITLE_NAME, title);
        intent.putExtra(IS_POLITICAL, true);
        context.startActivity(intent);
    }

    /**
     * specId is placed into a small JSON string, so "7" gives {"specID":"7"}; the title bar is
     * hidden for this fragment.
     */
    public static void navigate2BaoLiao(Context context, String specId) {
        String param = "{\"specID\":\"" + specId + "\"}";
        Bundle bundle = new Bundle();
        bundle.putString("json_parameter", param);
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(FRAGMENT_PATH, "org.jer.app.ui.DiscloseHomeFragment");
        intent.putExtra(HIDE_TITLE, true);
        intent.putExtra(FRAGMENT_ARGUMENTS, bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_navigate);
        titleView = findViewById(R.id.title_container);
        CommonUtils.initTitleBar(this, titleView);
        tvTitle = findViewById(R.id.title);
        ImageView btnBack = findViewById(R.id.back);
        CommonUtils.setImageColor(btnBack);
        CommonUtils.setTitleColor(tvTitle);
        btnBack.setOnClickListener(this);

        String title = getIntent().getStringExtra(TITLE_NAME);
        tvTitle.setText(title);

        // The default of 0 means no tracking; any other value creates a UUID and records the
        // detail view.
        mInfoId = getIntent().getIntExtra(INFORMATION_ID, 0);
        if (mInfoId != 0) {
            mUUID = TrackUtils.createUUID();
            Track.showDetail(mInfoId, mUUID);
        }

        String fragmentPath = getIntent().getStringExtra(FRAGMENT_PATH);
        // A fragment path takes precedence, and the return skips any service or plate id that was
        // also sent.
        if (!TextUtils.isEmpty(fragmentPath)) {
            boolean hide = getIntent().getBooleanExtra(HIDE_TITLE, false);
            titleView.setVisibility(hide ? View.GONE : View.VISIBLE);
            toFragment(fragmentPath, getIntent().getBundleExtra(FRAGMENT_ARGUMENTS));
            return;
        }

        // The default of -1 and the positive check mean the fetch runs only when a real service id
        // was sent.
        int serviceId = getIntent().getIntExtra(SERVICE_ID, -1);
        if (serviceId > 0) {
            // The request runs on the io scheduler, and the result is handled on the main thread
            // because it touches views and fragment transactions. Null data leaves the screen
            // empty, while an error shows a toast and closes it.
            Disposable disposable = Api.getInstance().service.serviceInfo(serviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        ServiceInfo serviceInfo = result.data;
                        if (serviceInfo != null)
                            toService(serviceInfo);
                    }, throwable -> {
                        throwable.printStackTrace();
                        Toast.makeText(this, "跳转失败", Toast.LENGTH_SHORT).show();
                        finish();
                    });

            disposables.add(disposable);
            return;
        } else {
            // The plate id is read only when no positive service id was given.
            int plateId = getIntent().getIntExtra(PLATE_ID, -1);
            if (plateId > 0) {
                boolean isPolitical = getIntent().getBooleanExtra(IS_POLITICAL, false);
                if (isPolitical) {
                    toPoliticalFragment(plateId);
                } else {
                    toNewsFragment(plateId);
                }
            }
        }
    }

    /**
     * The fragment is added rather than replaced. commitAllowingStateLoss avoids an exception if
     * this runs after the activity state has been saved.
     */
    private void toNewsFragment(int plateId) {

        TMNewsNoLazyPageFragment fragment = new TMNewsNoLazyPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("plate_id", plateId);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_ll, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Mirrors toNewsFragment, but adds the political list for the same plate id.
     */
    private void toPoliticalFragment(int plateId) {
        TMPoliticalInfoNoLazyFragment fragment = new TMPoliticalInfoNoLazyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("plate_id", plateId);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_ll, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Closes the tracking session with the UUID from onCreate; the same nonzero check keeps
        // the open and close calls paired.
        if (mInfoId != 0)
            Track.disDetail(mInfoId, mUUID);
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back button goes through onBackPressed, so hosted fragments get the same chance to
        // consume it as with the system back key.
        super.onClick(v);
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * Fragment.instantiate builds the class by name. Any exception, including an unknown class,
     * shows the toast and finishes. A null bundle leaves the fragment without arguments.
     */
    private void toFragment(String clazz, Bundle bundle) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = Fragment.instantiate(this, clazz);
            if (bundle != null)
                fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.content_ll, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "跳转失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void toService(@NonNull ServiceInfo serviceInfo) {
        // serviceType 1 is native code. Type 2 is an external web page, and any other value is a
        // web page that gets the user id appended.
        boolean isNative = serviceInfo.serviceType == 1;
        if (isNative) {
            try {
                // When the service points back at this activity, androidConf is parsed as a plate
                // id; a non-numeric value throws and the catch below closes the screen.
                if ("com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity".equals(serviceInfo.androidSrc)) {
                    tvTitle.setText(serviceInfo.serviceName);
                    toNewsFragment(Integer.valueOf(serviceInfo.androidConf));
                    return;
                }

                // A source naming an Activity is started as its own screen, with the conf passed
                // as json_parameter. This screen finishes so no empty host remains behind it.
                if (serviceInfo.androidSrc != null && serviceInfo.androidSrc.contains("Activity")) {
                    Intent intent = new Intent(this, Class.forName(serviceInfo.androidSrc));
                    intent.putExtra("json_parameter", serviceInfo.androidConf);
                    startActivity(intent);
                    finish();
                    return;
                }

                // Any other native source is treated as a fragment class and shown without the
                // title bar.
                titleView.setVisibility(View.GONE);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                Fragment fragment = Fragment.instantiate(this, serviceInfo.androidSrc);

                // The OCR fragment is configured by reflectively calling setAKSK with the
                // service's ak and null, instead of through an argument bundle.
                if (serviceInfo.androidSrc.contains("TMOCRFragment")) {
                    fragment.getClass().getMethod("setAKSK", String.class, String.class).invoke(fragment, serviceInfo.ak, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("json_parameter", serviceInfo.androidConf);
                    fragment.setArguments(bundle);
                }

                fragmentTransaction.add(R.id.content_ll, fragment);
                fragmentTransaction.commitAllowingStateLoss();
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, "跳转失败", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        // Web services always show the title bar with the service name.
        titleView.setVisibility(View.VISIBLE);
        tvTitle.setText(serviceInfo.serviceName);

        String url = serviceInfo.url;
        TMUser user = TMSharedPUtil.getTMUser(this);
        Bundle bundle = new Bundle();

        // Type 2 only marks the page external and keeps the URL unchanged. Otherwise, when the
        // stored user has a member code, the member id is appended: "page" becomes
        // "page?user_id=42" and "page?a=1" becomes "page?a=1&user_id=42".
        if (serviceInfo.serviceType == 2) {
            bundle.putBoolean("EXTERNAL", true);
        } else {
            if (user.getMember_code() != null) {
                if (url.contains("?")) {
                    url = url + "&user_id=" + user.getMember_id();
                } else {
                    url = url + "?user_id=" + user.getMember_id();
                }
            }
        }

        bundle.putString("load_url", url);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        H5Fragment h5Fragment = H5Fragment.newInstance(bundle);
        fragmentTransaction.add(R.id.content_ll, h5Fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showTitle() {

    }

    @Override
    public void hideTitle() {

    }

    @Override
    public void finishNavigate() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // FragmentBackHelper gets the first chance at the back press; the default behaviour runs
        // only when it reports the event unhandled.
        if (!FragmentBackHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
