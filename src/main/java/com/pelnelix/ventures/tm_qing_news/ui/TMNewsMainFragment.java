/*
 * Builds the news home screen: a swipeable pager of channel pages with a matching title strip,
 * plus a header row of search, scan and camera buttons. After the activity is created, it fetches
 * the channel list and the app settings on an I/O thread. The channel list is filtered and stored,
 * then replaced by the user's saved selection from the cache before the pager and strip are built
 * on the main thread. Coming back from the channel manager with an OK result rebuilds the pager if
 * channels were edited, then jumps to the tapped channel. The login listeners, the EventBus
 * registration and the collected subscriptions are released in onDestroyView.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsMainAdapter;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsMainCallback;
import com.pelnelix.ventures.tm_qing_news.common.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.CountUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.FontUtils;
import com.pelnelix.ventures.tm_qing_news.common.Logger;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.web.FragmentBackHelper;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名: TMNewsMainFragment
 * 描述: 主页界面
 */
public class TMNewsMainFragment extends TMFragment implements TMNewsMainCallback
{

    /**
     * Collects the network and cache subscriptions so onDestroyView can clear them together.
     */
    private Disposables disposables = new Disposables() ;

    /**
     * Request code for the channel manager, checked again in onActivityResult.
     */
    private static final int REQUEST_CHANNEL = 1 ;

    private MagicIndicator magicIndicator;

    private ViewPager mViewPager ;

    private PagerNavigator pagerNavigator;

    /**
     * Index 0 (camera) alone is requested by the scan button, and all three entries by the camera
     * button.
     */
    private String[] permission = new String[]{Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.RECORD_AUDIO};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_main,container,false);
    }

    private TMMainHeadView headView;

    private ImageView imvLogo ;

    private ImageView imvMatrixa ;

    private TextView  editSearch ;

    private ImageView imageScan ;

    private ImageView  imageCamera ;

    private Typeface mTypeface ;

    /**
     * Runs before onActivityCreated, so the views and themeColor are ready before any category
     * result can build the title strip.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //隐藏标题
        if(getActivity() instanceof  TitleChange){
            ((TitleChange)getActivity()).hideTitle();
        }

        magicIndicator = view.findViewById(R.id.magic_indicator) ;
        mViewPager = view.findViewById(R.id.news_view_pager) ;
        imvLogo = view.findViewById(R.id.logo) ;
        imvMatrixa = view.findViewById(R.id.matrixa);
        editSearch = view.findViewById(R.id.edit_search) ;

        imageScan = view.findViewById(R.id.image_scan);

        imageCamera = view.findViewById(R.id.camera) ;

        imvMatrixa.setOnClickListener(this);

        ImageView image = view.findViewById(R.id.search) ;

        CommonUtils.setImageColor(image);
        CommonUtils.setImageColor(imageScan);
        CommonUtils.setImageColor(imageCamera);

        image.setOnClickListener(this);

        imageScan.setOnClickListener(this);
        imageCamera.setOnClickListener(this);
        editSearch.setOnClickListener(this);
        view.findViewById(R.id.manage).setOnClickListener(this) ;

        // Read here because each title view created later uses it as its selected color.
        themeColor = ServerConfig.getThemeColor(view.getContext()) ;

        CommonUtils.initTitleBar(getActivity(), view.findViewById(R.id.title_container));

        // Registered here and removed in onDestroyView, so the pair stays balanced across view
        // recreation.
        TMLoginManager.registerLoginChangeListener(onLoginListener) ;
    }

    /**
     * 描述: 登录后刷新菜单
     */
    private TMLoginManager.OnLoginListener onLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            // headView is only created at the end of onActivityCreated, so a login event arriving
            // earlier is skipped.
            if(headView != null)
                headView.loadMenu();
        }

        @Override
        public void onLogout() {

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // May be null, in which case title views keep the default font.
        mTypeface = FontUtils.getIndicatorTypeFace(getContext());

        NewsUtils.initModule(getContext()) ;
        // Second login listener; this one only updates tracking, while the one from onViewCreated
        // reloads the menu.
        TMLoginManager.registerLoginChangeListener(mOnLoginListener);

        // 上传回显
        CountUtils.upload(getContext()) ;

        // Must be matched by the unregister in onDestroyView; uploadMenu is the subscriber method.
        EventBus.getDefault().register(this);

        /**
         * 描述: 请求分类数据
         */
        Disposable disposable = Api.getInstance().service.getCategory().subscribeOn(Schedulers.io())
                .map(this::preHandleCategory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initIndicatorAndPager, Throwable::printStackTrace);

        /**
         * 描述: 加载APP配置
         */
        Disposable configDisposable = Api.getInstance().service.getAppConfig(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A response with no data or no config only logs, and the screen keeps its
                    // current logo.
                    if(result.data != null && result.data.config != null){
                        applyConfig(result.data.config);
                        AppConfiger.getInstance().saveConfig(getContext() ,result.data.config);
                    }else {
                        Logger.e("app config error");
                    }
                }, Throwable::printStackTrace);

        disposables.add(disposable);
        disposables.add(configDisposable) ;

        // Results from both requests are posted to the main thread, so they are handled after this
        // method returns and headView is already set.
        headView = new TMMainHeadView(this);
    }

    private TMLoginManager.OnLoginListener mOnLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            Track.setUser(getContext()) ;
        }

        @Override
        public void onLogout() {

        }
    };

    /**
     * 将频道的配置参数修改为client控制
     * @param categories 频道的集合
     * @return 过滤后的频道集合
     */
    private List<PCategory.Category> preHandleCategory(PCategory categories){

        // Runs on the I/O thread through map. If the server list is null, filtering is skipped but
        // the null list is still stored.
        if(categories.categoryList != null){
            boolean isAddLive = true ;
            boolean isAddMatrix = true ;
            boolean isAddShortVideo = true ;
            // A channel kind is kept only if the class that shows it can be loaded in this build;
            // a missing class turns its flag off.
            try {
                Thread.currentThread().getContextClassLoader().loadClass(CategoryHelper.LIVE_FRAGMENT);
            } catch (ClassNotFoundException e) {
                isAddLive = false ;
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass(CategoryHelper.MATRIX_RECOMMEND) ;
            } catch (ClassNotFoundException e) {
                isAddMatrix = false ;
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass(CategoryHelper.SHORT_VIDEO_LIST) ;
            } catch (ClassNotFoundException e) {
                isAddShortVideo = false ;
            }

            // An iterator is used so that entries can be removed safely during the loop.
            final Iterator<PCategory.Category> iterator = categories.categoryList.iterator();

            while(iterator.hasNext()){
                PCategory.Category category = iterator.next();
                // isShow 2 always drops a channel. For example, a channel with isOther 1 and
                // typeName TYPE_LIVE, in a build without LIVE_FRAGMENT, is removed on the second
                // branch.
                if(category.isShow == 2){
                    iterator.remove();
                }else if(isLive(category) && !isAddLive){
                    iterator.remove();
                }else if(isMatrix(category) && !isAddMatrix){
                    iterator.remove();
                }else if(isShortVideo(category) && !isAddShortVideo){
                    iterator.remove();
                }
            }
        }

        // The full filtered list is stored first, so the cache read below reflects the latest
        // server data.
        ChannelUtils.saveAllChannel(getActivity(), categories.categoryList);

        // The pager shows the user's own selection from the cache, not the server list as
        // received.
        return getCategoryFromCache() ;
    }

    private boolean isLive(PCategory.Category category){
        String typeName = category.typeName;
        int isOther = category.isOther;

        // Only channels flagged isOther == 1 count as live, radio or TV; the same rule applies to
        // the two checks below.
        return isOther == 1 && (CategoryHelper.TYPE_LIVE.equals(typeName) || CategoryHelper.TYPE_RADIO.equals(typeName) || CategoryHelper.TYPE_TV.equals(typeName));
    }

    private boolean isMatrix(PCategory.Category category){
        String typeName = category.typeName;
        int isOther = category.isOther;

        return isOther == 1 && (CategoryHelper.TYPE_MATRIX_FOLLOW.equals(typeName) || CategoryHelper.TYPE_MATRIX_RECOMMEND.equals(typeName) || CategoryHelper.TYPE_MATRIX_MAIN.equals(typeName));
    }

    private boolean isShortVideo(PCategory.Category category){
        String typeName = category.typeName;
        int isOther = category.isOther;

        return isOther == 1 && CategoryHelper.TYPE_SHORT_VIDEO.equals(typeName);
    }

    @Override
    public void onDestroyView() {
        // Undoes both login registrations and the EventBus registration made in onViewCreated and
        // onActivityCreated.
        TMLoginManager.unregisterLoginChangeListener(mOnLoginListener);
        disposables.clear() ;
        TMLoginManager.unregisterLoginChangeListener(onLoginListener) ;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 描述: EventBus,刷新菜单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadMenu(String event){
        // Any String posted on the default EventBus triggers this on the main thread, whatever its
        // content.
        headView.loadMenu();
    }

    @Override
    public void onClick(View v) {
        // The matrixa branch does nothing.
        int id = v.getId();
        if(id == R.id.edit_search){
            startActivity(new Intent(getActivity() , TMNewsSearchActivity.class)) ;
        }else if(id == R.id.manage){
            startActivityForResult(new Intent(getActivity() , TMNewsManage2Activity.class) ,REQUEST_CHANNEL);
        }else if(id == R.id.matrixa){

        }else if(id == R.id.image_scan){

            // Only the camera permission is asked for here. The QR screen is looked up by class
            // name, so if that class is absent only a stack trace is printed.
            new RxPermissions(getActivity()).request(permission[0]).subscribe(granted -> {
                if(granted){
                    try {
                        Intent intent = new Intent(getActivity(), Class.forName("com.pelnelix.ventures.qrcode.QRActivity"));
                        getActivity().startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showToast(getActivity(), "请开启相机权限");
                }
            }) ;

        }else if(id == R.id.camera){
            // All three permissions must be granted before the popup is shown next to the camera
            // button.
            Disposable disposable = new RxPermissions(this).request(permission[0], permission[1], permission[2]).subscribe(granted -> {
                if(granted){
                    headView.showPopWindow(imageCamera);
                }else {
                    ToastUtils.showToast(getContext() , "请开启必要的权限") ;
                }
            }) ;
            disposables.add(disposable) ;
        }
    }

    /**
     * Set in onViewCreated and read as the selected title color in PagerNavigator.
     */
    private int themeColor ;

    /**
     * Stores the config and loads siteHomeLogo into the matrixa image.
     */
    private void applyConfig(AppConfig.Config config){
        AppConfiger.getInstance().saveConfig(getContext(), config);
        GlideApp.with(this)
                .load(config.siteHomeLogo)
                .into(imvMatrixa);
    }

    /**
     * 描述: 初始化Indicator和ViewPager
     */
    private void initIndicatorAndPager(@NonNull  List<PCategory.Category> categoryList){
        // Called on the first category load and again after channel editing. An existing adapter
        // is reused through resetData, otherwise a new one is made, and both paths return to page
        // 0.
        pagerNavigator = new PagerNavigator(categoryList) ;
        CommonNavigator navigator = new CommonNavigator(getContext()) ;
        navigator.setSkimOver(true);

        navigator.setAdapter(pagerNavigator);
        if(mViewPager.getAdapter() instanceof TMNewsMainAdapter) {
            ((TMNewsMainAdapter) mViewPager.getAdapter()).resetData(categoryList);
            mViewPager.setCurrentItem(0);
        }else {
            TMNewsMainAdapter adapter = new TMNewsMainAdapter(getContext() ,getChildFragmentManager(), categoryList) ;
            // Up to 8 pages on each side of the current one are kept alive instead of being
            // destroyed.
            mViewPager.setOffscreenPageLimit(8);
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(0);
        }

        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // Draws the splitter drawable between titles, inset by 13 dp at the top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 13));
        titleContainer.setDividerDrawable(getContext().getDrawable(R.drawable.divider_splitter));
        // Links the strip and the pager so that swiping moves the selected title and the reverse.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 描述: 获取当下已经选择的栏目
     */
    private List<PCategory.Category> getCategoryFromCache(){
        // Reads the stored selection and fills in fragmentName for each channel, which the pager
        // adapter receives with the list.
        ChannelWarp channelWarp = ChannelUtils.getChannelWarp(getActivity()) ;

        List<PCategory.Category> categories = new ArrayList<>();
        for (PCategory.Category category : channelWarp.myChannel) {
            category.fragmentName = CategoryHelper.getFragmentName(category) ;
            categories.add(category) ;
        }

        return categories ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not OK are ignored, including a manager closed without edits, because
        // it sets no result.
        if(resultCode != Activity.RESULT_OK)
            return;

        if(requestCode == REQUEST_CHANNEL && data != null){
            boolean isEdited = data.getBooleanExtra(TMNewsManage2Activity.IS_EDITED ,false) ;
            // -1 means no channel was tapped; switchPage then leaves the page as it is.
            int clickPosition = data.getIntExtra(TMNewsManage2Activity.CLICK_POSITION ,-1) ;

            if(isEdited){
                // The cache is read on an I/O thread, and the pager is rebuilt before the switch
                // so that clickPosition indexes the new list.
                Disposable disposable = Observable.create((ObservableEmitter<List<PCategory.Category>> emitter) -> emitter.onNext(getCategoryFromCache()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            initIndicatorAndPager(list) ;
                            switchPage(clickPosition) ;
                        });

                disposables.add(disposable) ;
            }else {
                // Channels are unchanged, so only the page moves.
                switchPage(clickPosition);
            }
        }
    }

    /**
     * 描述: 切换显示的Page
     */
    private void switchPage(int clickPosition){
        // Negative positions are ignored. A tap on the third channel gives 2, which jumps there
        // without animation.
        if(clickPosition >= 0){
            mViewPager.setCurrentItem(clickPosition ,false);
        }
    }

    /**
     * 描述: 滚到特定位置
     */
    @Override
    public void scrollItem(int position ,boolean smoothScroll){
        mViewPager.setCurrentItem(position ,smoothScroll);
    }

    public void refreshTitle(String plateName) {
        // Needs the category list to have loaded; every channel of type TYPE_NEIMENG_RECOMMEND
        // gets the new title.
        for (PCategory.Category category : pagerNavigator.categoryList) {
            if(CategoryHelper.TYPE_NEIMENG_RECOMMEND.equals(category.typeName)){
                category.plateName = plateName ;
            }
        }

        // Rebuilds the title views so the new plateName shows.
        pagerNavigator.notifyDataSetChanged() ;
    }

    /**
     * Supplies one colored title per channel to the strip, in the same order as the pager pages.
     */
    private class PagerNavigator extends CommonNavigatorAdapter{
        private List<PCategory.Category> categoryList ;

        PagerNavigator(List<PCategory.Category> categories){
            categoryList = categories ;
        }

        @Override
        public int getCount() {
            // A null list gives an empty strip instead of an exception.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context) ;
            titleView.setNormalColor(Color.parseColor("#797a7b"));

            titleView.setTextSize(16);

            titleView.setSelectedColor(themeColor);
            if(mTypeface != null)
                titleView.setTypeface(mTypeface);
            titleView.setText(categoryList.get(index).plateName);
            // A tap selects the page using the one-argument setCurrentItem, so the pager scrolls
            // smoothly.
            titleView.setOnClickListener(view -> {
                mViewPager.setCurrentItem(index);
            });

            return titleView;
        }
        // 不显示底部的横线
        @Override
        public IPagerIndicator getIndicator(Context context) {
            return null;
        }
    }

    /**
     * 返回按钮拦截
     * @return 逻辑处理后的返回
     */
    @Override
    public boolean onBackPress() {
        // The decision on consuming the back press is left to FragmentBackHelper.
        return FragmentBackHelper.handleBackPress(this);
    }
}
