/*
 * Shows one web page in a fragment through AgentWeb and ties it to the app's login, favourites,
 * sharing, tracking and location features. onViewCreated builds the start URL (adding the member
 * id, token and area code unless the page is external), creates the WebView and registers the
 * "tmObj" JavaScript bridge. Pages report article data through the bridge; the fragment caches it
 * per URL in infoHashMap, and the host activity reads that cache through handleStar,
 * handleShareCallback, canReprint and onKeyBack. A login event reloads the current page with the
 * new member id and clears the back history. Subscriptions and the location client are released in
 * onDestroyView.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.sobey.tmkit.dev.track2.TrackUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.DeviceIdUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.FootprintUtils;
import com.pelnelix.ventures.tm_qing_news.common.JsonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Logger;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.OutLink;
import com.pelnelix.ventures.tm_qing_news.pojo.Star;
import com.pelnelix.ventures.tm_qing_news.pojo.WebUser;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;
import com.pelnelix.ventures.tools.TMLoginManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * The host activity routes back presses here through onKeyBack. If the activity implements
 * H5Callback, it also receives every change to the current page's JSInfo.
 */
public class H5Fragment extends Fragment implements OnFragmentBack {

    /**
     * Created in onViewCreated. Every other method dereferences it without a check, so they may
     * only run after the view exists and before onDestroyView.
     */
    private AgentWeb mAgentWeb;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_h5, container,false);
    }

    public static final String EXTERNAL = "EXTERNAL";
    /**
     * The bundle carries the page under "load_url" and, optionally, the EXTERNAL flag that turns
     * off the member-id and token rewriting.
     */
    public static H5Fragment newInstance(Bundle bundle){
        H5Fragment h5Fragment=new H5Fragment();
        h5Fragment.setArguments(bundle);
        return h5Fragment;
    }

    /**
     * When true, the URL from the arguments is loaded exactly as given.
     */
    private boolean isExternal;
    private RxPermissions mRxPermissions;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mRxPermissions = new RxPermissions(this);

        String loadUrl=null;
        Bundle args = getArguments();
        if(args!=null){
            loadUrl = args.getString("load_url");
            isExternal = args.getBoolean(EXTERNAL, false);
        }
        TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
        if(!isExternal){
            // Inner pages always get a member segment: either the member id or "/undefined". Later
            // code relies on this suffix to find the base page URL.
            loadUrl = handleInner(loadUrl, tmUser);
        }

        // The WebView client is set here, so doUpdateVisitedHistory can track mPageUrl and the
        // history clearing from the very first page.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings
                .go(loadUrl);


        // These settings are applied after go() has already started loading, so they take effect
        // while the first page is loading.
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);

        // Pages reach the bridge as window.tmObj. Its methods run on a WebView background thread,
        // not the UI thread.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj",new AndroidInterface(getContext()));

        // Unregistered in onDestroyView. Without that, a login after the view is gone would touch
        // a destroyed WebView.
        TMLoginManager.registerLoginChangeListener(onLoginListener);

        AndroidBug5497Workaround.assistActivity(getActivity());
    }


    /**
     * On login, rewrites the current URL from "/undefined" to the member id, adds the token, and
     * reloads the page.
     */
    private TMLoginManager.OnLoginListener onLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            // 老的路径
            String oldUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
            // The cache is keyed by the full URL. The rewritten URL is a different key, so the old
            // entry would never be read again.
            infoHashMap.remove(oldUrl); // 移除之前的
            if(!TextUtils.isEmpty(oldUrl)){
                // 新的路径
                String newUrl = handleInnerLogin(oldUrl);

                mAgentWeb.getUrlLoader().loadUrl(newUrl);
            }
        }

        @Override
        public void onLogout() {

        }
    };
    /**
     * Set by a login reload and consumed by the next doUpdateVisitedHistory. Clearing the history
     * stops Back from returning to the logged-out "/undefined" page.
     */
    private boolean needClearHistory;
    private String handleInnerLogin(String oldUrl) {
        needClearHistory = true;
        //登录成功，处理登录自
        TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
        // Worked example for member 42 and token T: ".../Detail/undefined?area_code=A" becomes
        // ".../Detail/42?area_code=A&fc_token=T". String.replace changes every "/undefined", not
        // just the last one.
        oldUrl =  oldUrl.replace("/undefined", "/"+tmUser.getMember_id());
        oldUrl = appendParameter(tmUser, oldUrl);

        return oldUrl;
    }


    /** The page shown now; the bridge hands the member only to the app's own h5 pages. */
    private volatile String mPageUrl;

    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            mPageUrl = url;
            // The history is cleared after super has recorded the new entry, so only the reloaded
            // page remains.
            if(needClearHistory){
                needClearHistory = false;
                view.clearHistory();
            }
        }
    };

    /**
     * Worked example for member 42 and token T: "X" becomes "X/42?fc_token=T". Logged out, it
     * becomes "X/undefined", plus "?area_code=A" only for ArticleDetail pages when an area code is
     * set.
     */
    private String handleInner(String loadUrl, TMUser tmUser) {
        // A member id of 0 is treated the same as no stored user.
        if(tmUser!=null && tmUser.getMember_id()!=0){

           loadUrl +="/"+tmUser.getMember_id();

           loadUrl = appendParameter(tmUser, loadUrl);
        }else{
            loadUrl +="/undefined";
            if(!TextUtils.isEmpty(ServerConfig.areaCode)){
                if(loadUrl.contains("ArticleDetail")) {
                    loadUrl += "?area_code=" + ServerConfig.areaCode;
                }
            }
        }

        return loadUrl;
    }

    /**
     * Uses "&" or "?" depending on whether the URL already has a query. Only the "&" branch checks
     * for an existing area_code, because a URL without "?" cannot contain one.
     */
    private String appendParameter(TMUser tmUser, String oldUrl) {
        if(oldUrl.contains("?")){
            oldUrl += "&"+"fc_token="+tmUser.getToken();
            if(!TextUtils.isEmpty(ServerConfig.areaCode)){
                if(oldUrl.contains("ArticleDetail") && !oldUrl.contains("area_code=")) {
                    oldUrl += "&area_code=" + ServerConfig.areaCode;
                }
            }
        }else{
            oldUrl += "?"+"fc_token="+tmUser.getToken();
            if(!TextUtils.isEmpty(ServerConfig.areaCode)){
                if(oldUrl.contains("ArticleDetail")) {
                    oldUrl += "&area_code=" + ServerConfig.areaCode;
                }
            }
        }
        return oldUrl;
    }

    private H5Callback h5Callback;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Left null when the host activity does not implement H5Callback. Every caller checks for
        // null before using it.
        if(getActivity() instanceof H5Callback){
            h5Callback = (H5Callback) getActivity();
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before the fragment itself, and resumed in onResume in the same
        // order.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {

        // Destroys any one-shot location request still running, so its listener cannot call into a
        // torn-down WebView.
        if(mLocationClient !=null){
            mLocationClient.onDestroy();
        }
        TMLoginManager.unregisterLoginChangeListener(onLoginListener);
        // Cancels pending favourite, share-count and permission subscriptions, so their callbacks
        // never run on a dead view.
        disposables.clear();

        // The WebView is destroyed last, after every callback that could use it has been detached.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    /**
     * Returns true only when the WebView had history to go back to. When it returns false, the
     * host handles Back itself.
     */
    @Override
    public boolean onKeyBack() {

            // Read before back(), because after back() getUrl returns the previous page.
            String oldUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
            boolean isBack = mAgentWeb.back();
            if(isBack){
                // 移除之前的

                JSInfo removed = infoHashMap.remove(oldUrl);
                if(removed!=null) {
                    // Reports leaving the article with the mUUID from the latest showDetail call.
                    Track.disDetail(removed.informationId, mUUID);
                }

                if(h5Callback!=null){
                    String newUrl = mAgentWeb.getWebCreator().getWebView().getUrl(); // 获取当前的bakurl
                    // May be null if the earlier page never reported info. The callback then
                    // receives null.
                    JSInfo jsInfo = infoHashMap.get(newUrl);
                    h5Callback.updateJsInfo(jsInfo);
                }
            }
        return isBack;
    }


    /**
     * Maps a full page URL, query included, to the article info that page reported. Entries are
     * removed on Back and on login.
     */
    private HashMap<String,JSInfo> infoHashMap = new HashMap<>();

    /**
     * The first value stored for a URL is kept and updated in place. A null value is stored only
     * when the key is new; otherwise it is ignored.
     */
    private void putInfo(String key, JSInfo value){
        if(!infoHashMap.containsKey(key)){
            infoHashMap.put(key,value);
        }else{
            if(value!=null)infoHashMap.get(key).update(value);
        }

    }



    /**
     * Toggles the favourite state of the current page's article. It does nothing when no info is
     * cached, when informationId is 0, or when CommonUtils.toLogin yields no user.
     */
    public void handleStar() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        if(jsInfo==null)return;

        if(jsInfo.informationId == 0)return;

        TMUser tmUser = CommonUtils.toLogin(getContext());
        if(tmUser==null)return;

        int memberId = tmUser.getMember_id();


        Observable<BaseResult> resultObservable;
        // starId 0 means not yet a favourite, so the request adds one; any other value deletes it.
        // Type 1 calls the article endpoints, other types the theme endpoints.
        if(jsInfo.starId ==0){
            Star star = getStar();
            if(jsInfo.type==1){
                // getStar supplies the page URL without token, area code and member segment. It is
                // sent as JSON with the add request.
                resultObservable = Api.getInstance().service.addStar(jsInfo.informationId, memberId, true, null, JsonUtils.toJson(star), 1);
            }else{
                resultObservable =  Api.getInstance().service.addThemeStar(jsInfo.informationId, memberId, "true", null, JsonUtils.toJson(star), 1);
            }
        }else{
            if(jsInfo.type==1){
                // 资讯
                resultObservable = Api.getInstance().service.deleteStar(jsInfo.informationId, memberId);
            }else{
                // 专题
                resultObservable = Api.getInstance().service.deleteThemeinStar(jsInfo.informationId, memberId);
            }
        }

        // The response is handled on the main thread. Only code 200 changes the local state; any
        // other code shows a generic network-error toast.
        Disposable disposable = resultObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResult -> {
            if (baseResult.code == 200){
                if(jsInfo.starId >0){
                    // 已收藏 -> 取消收藏
                    jsInfo.starId = 0;
                    Track.disCollect(jsInfo.informationId);
                    ToastUtils.showToast(getContext(), "取消收藏成功");
                    if(h5Callback == null)return;
                    h5Callback.updateJsInfo(jsInfo);
                }else{
                    // 未收藏 -> 已收藏
                    Track.collect(jsInfo.informationId);

                    ToastUtils.showToast(getContext(), "收藏成功");
                    // The local state is set to 1, not to an id from the server. Only zero or
                    // non-zero matters to this class.
                    jsInfo.starId =1;
                    if(h5Callback == null)return;
                    h5Callback.updateJsInfo(jsInfo);
                }

            }else {
                ToastUtils.showToast(getContext(), "网络错误");
            }

        }, throwable -> {
            throwable.printStackTrace();
            ToastUtils.showToast(getContext(), NetDataUtil.getMessage(throwable));
            Logger.e("点赞或取消操作失败");
        });

        disposables.add(disposable);
    }

    /**
     * Strips the last literal "area_code=A" and "fc_token=T" pairs, whichever of "?" or "&"
     * precedes them. tmUser must not be null. Example: "X/42?fc_token=T&area_code=A" becomes
     * "X/42?fc_token=T", then "X/42".
     */
    private String removeParameter(TMUser tmUser, String h5url) {
        if(h5url.contains("?" +"area_code="+ ServerConfig.areaCode)) {
            h5url = replaceLast(h5url, "?" +"area_code="+ ServerConfig.areaCode, "");
        }else if(h5url.contains("&" +"area_code="+ ServerConfig.areaCode)){
            h5url = replaceLast(h5url, "&" +"area_code="+ ServerConfig.areaCode, "");
        }

        if(h5url.contains("?" +"fc_token="+tmUser.getToken())){
            h5url = replaceLast(h5url,"?" +"fc_token="+tmUser.getToken(),"");
        }else if(h5url.contains("&" +"fc_token="+tmUser.getToken())){
            h5url = replaceLast(h5url,"&" +"fc_token="+tmUser.getToken(),"");
        }
        return h5url;
    }

    /**
     * Returns an empty Star unless the cleaned URL ends in "/undefined" or "/<member id>". In that
     * case h5url is the URL with that segment removed, so logged-in and logged-out visits record
     * the same address.
     */
    @NonNull
    private Star getStar() {
        String h5url = mAgentWeb.getWebCreator().getWebView().getUrl();
        Star star = new Star();
        if(TextUtils.isEmpty(h5url)) return star;

        TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
        h5url = removeParameter(tmUser, h5url);

        int memberId = tmUser.getMember_id();

        if(h5url.endsWith("/undefined")){
            h5url = replaceLast(h5url,"/undefined","");
        }else if(h5url.endsWith("/"+memberId)){
            h5url = replaceLast(h5url,"/"+memberId,"");
        }else{
            return star;
        }
        star.h5url = h5url;
        return star;
    }

    /**
     * Raises the article's forward count with UIUtils.incNum and records a share. It is skipped
     * when the page has reported no article.
     */
    public void handleShareCallback() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        if(jsInfo==null)return;
        if(jsInfo.informationId == 0)return;
        // 设置转发量
        Disposable disposable = UIUtils.incNum(getActivity(), jsInfo.informationId, "forward_num" , jsInfo.type, 2);
        disposables.add(disposable);

        Track.share(jsInfo.informationId);
    }

    /**
     * Pages with no cached info count as reprintable. Otherwise any non-zero isReprint allows it.
     */
    public boolean canReprint() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        return  jsInfo==null|| jsInfo.isReprint !=0;
    }


    private Disposables disposables = new Disposables();

    /**
     * Removes the token and area code and puts "/undefined" back in place of the member id, so a
     * shared link carries no member data. Example: "X/42?fc_token=T" becomes "X/undefined".
     */
    public String getShareLoadUrl() {
        String loadUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
        if(!TextUtils.isEmpty(loadUrl)){
            TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
            loadUrl = removeParameter(tmUser, loadUrl);
            if(!TextUtils.isEmpty(loadUrl)&&loadUrl.endsWith("/"+tmUser.getMember_id())){
                loadUrl = replaceLast(loadUrl,"/"+tmUser.getMember_id(),"/"+"undefined");
            }
        }
        return loadUrl;
    }

    /**
     * Matches the text literally, not as a regular expression. Example: replaceLast("a/1/b/1",
     * "/1", "") gives "a/1/b". Returns the input unchanged when there is no match.
     */
    private static String replaceLast(String text, String regex, String replacement) {
        int index = text.lastIndexOf(regex);
        if(index>-1){
            return text.substring(0, index)+replacement+text.substring(index+regex.length());
        }
        return text;
    }

    public String getWebTitle() {
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        return webView.getTitle();
    }

    /**
     * Created for each article report and sent with both showDetail and disDetail, so the two
     * events can be paired.
     */
    private String mUUID;

    /**
     * Holds the context from the time the bridge was created. The callbacks check it before
     * starting activities.
     */
    private class AndroidInterface{
        private Context context;


        AndroidInterface(Context context){
            this.context = context;
        }

        @JavascriptInterface //APIlevel17以上的方法必须添加此标示才可被调用
        public String getTMUser(){
            String userinfo = "";
            // User data is returned only while the shown page's URL begins with
            // ServerConfig.VERSION_URL followed by "/". Other pages, or a missing user, get an
            // empty string.
            if(context!=null && mPageUrl!=null && mPageUrl.startsWith(ServerConfig.VERSION_URL + "/")) {
                TMUser tmUser = TMSharedPUtil.getTMUser(context);
                if (tmUser != null) {

                    WebUser webUser = new WebUser();
                    webUser.head_pic = tmUser.getHead_pic();
                    webUser.member_code = tmUser.getMember_code();
                    webUser.member_id = tmUser.getMember_id();
                    webUser.member_name = tmUser.getMember_name();
                    webUser.member_nickname = tmUser.getMember_nickname();
                    webUser.member_real_name = tmUser.getMember_real_name();
                    webUser.mobile = tmUser.getMobile();
                    webUser.token = tmUser.getToken();
                    webUser.device_code = DeviceIdUtils.getDeviceId();
                    userinfo = new Gson().toJson(webUser);
                }
            }
            return userinfo;
        }

        @JavascriptInterface
        public void goToLogin(){
            if(context!=null) {
                // Implicit intent whose action is derived from the package name. It is resolved by
                // whichever activity declares that action.
                String action = context.getPackageName() + ".usercenter.login";
                Intent intent = new Intent(action);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void imagesDetailCallback(int infoId, int index){
            // infoId 0 is rejected before the context check, with a parameter-error toast.
            if(infoId == 0){
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }

            if(context!=null) {
                NavigateUtils.navigate2Pic(context, infoId, index);
            }
        }

        @JavascriptInterface
        public void goToBaoLiaoCallback(String json){
            TMNewsNavigateActivity.navigate2BaoLiao(context, json);
        }

        @JavascriptInterface
        public void videoDetailCallback(int id){
            if(id == 0){
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if(context!=null) {
                NavigateUtils.navigate2Video(context, id);
            }
        }

        @JavascriptInterface
        public void informationCallback(final String json){
            // Every call is logged, even when the fragment is detached and the call is then
            // ignored.
            Log.e("TAGTAG", json);
            if(getActivity()==null)return;
            // Moved to the UI thread because WebView methods such as getUrl must be called there.
            getActivity().runOnUiThread(() -> {
                try {
                    // 保存详情的js信息,缓存起来
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    // A parse that throws is caught below and stores nothing. A null result skips
                    // tracking but is still passed to putInfo.
                    JSInfo jsInfo = JsonUtils.fromJson(json, JSInfo.class);
                    if(h5Callback!=null) {
                        if(jsInfo!=null){
                            h5Callback.updateJsInfo(jsInfo);

                            // 足迹
                            FootprintUtils.addNewsFootprint(getStar(), jsInfo.type, getContext(),
                                    jsInfo.informationId, jsInfo.title, jsInfo.title);

                            mUUID = TrackUtils.createUUID();
                            Track.showDetail(jsInfo.informationId, mUUID);
                        }
                    }

                    String url = webView.getUrl();
                    // Keyed by the URL at the time the report is processed. handleStar and
                    // onKeyBack look it up by the same getUrl value.
                    putInfo(url, jsInfo); // 以当前url为键缓存js信息
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }

        @JavascriptInterface
        public void outlinkCallback(final String json){
            Log.e("TAGTAG", json);
            // The external-link report is only recorded as a footprint; nothing is shown to the
            // user.
            OutLink outLink = JsonUtils.fromJson(json, OutLink.class);
            if(outLink!=null){
                FootprintUtils.addExtUrlFootprint(context, outLink.informationId, outLink.appId, outLink.url);
            }
        }
        @JavascriptInterface
        public void livenewsCallback(final String json){
            Log.e("TAGTAG", json);
        }

        /**
         * Requests fine location permission. If granted, it starts a single location fix; if
         * denied, it tells the page with a null result right away.
         */
        @JavascriptInterface
        public void getLocationInfo(){
            Log.e("TAGTAG", "开始定位");
           if(getActivity()==null)return;
            getActivity().runOnUiThread(() -> {
                // RxPermissions is used on the UI thread, which is why the request is posted there
                // from the bridge thread.
                Disposable disposable = mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(granted -> {
                            if (granted) {
                                startLocation();
                            }else{
                                setLocation(null,0.0,0.0);
                            }
                        });
                disposables.add(disposable);
        });
        }
    }
    /**
     * At most one client exists at a time. It is replaced on each request and destroyed in
     * onDestroyView.
     */
    private AMapLocationClient mLocationClient;

    /**
     * One-shot, high-accuracy request. Its listener reports the result back to the page through
     * setLocation.
     */
    private void startLocation() {
        if(mLocationClient!=null){
            mLocationClient.onDestroy();
        }
        AMapLocationListener locationListener = aMapLocation -> {
            // Error code 0 means success. Any failure, or a null location, is reported to the page
            // as null.
            if(null != aMapLocation && aMapLocation.getErrorCode() == 0){
                setLocation(aMapLocation.getAddress(),aMapLocation.getLongitude(), aMapLocation.getLatitude());
            }else{
                setLocation(null,0,0);
            }
        };

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);

        //初始化定位
         mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(locationListener);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(locationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Calls the page's JavaScript function setLocationInfo with the JSON, or with null when there
     * is no address and both coordinates are 0. A real fix at exactly 0,0 with no address is
     * therefore also sent as null.
     */
    private void setLocation(String location, double longitude, double latitude) {
        try {
            String json = null;

            if(location!=null||longitude!=0||latitude!=0){
                Lbs lbs = new Lbs(location, String.valueOf(longitude),String.valueOf(latitude));
                json = new Gson().toJson(lbs);
            }

            if(mAgentWeb!=null) mAgentWeb.getJsAccessEntrace().quickCallJs("setLocationInfo", json);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gson serialises this as {"location","longitude","latitude"}. The coordinates are strings
     * made by String.valueOf, so 116.4 becomes "116.4".
     */
    private static class Lbs{
        public Lbs(String location, String longitude, String latitude) {
            this.location = location;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String location;
        public String longitude;
        public String latitude;
    }

}
