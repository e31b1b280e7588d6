/*
 * Shows the channel manager: the stored channel selection is read on an I/O thread, then my
 * channels and recommended channels appear in a four-column grid with drag support. When the
 * adapter reports an edit as complete, the selection is saved in the background, and once the save
 * emits, the screen is marked as edited. Leaving through back or by tapping a channel returns a
 * result carrying IS_EDITED and, for a tap, CLICK_POSITION, which the caller uses to rebuild or
 * switch its pages.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsChannelAdapter;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.chanel.ItemDragHelperCallback;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 名称: TMNewsManage2Activity
 * 描述: 管理频道界面
 */
public class TMNewsManage2Activity extends TMActivity {
    /**
     * Result key telling the caller whether the selection changed.
     */
    public static final String IS_EDITED       = "is_edited" ;

    /**
     * Result key for the tapped channel's position, set only when a channel is tapped.
     */
    public static final String CLICK_POSITION  = "click_position" ;

    private Disposables disposables = new Disposables() ;

    private RecyclerView mRecycler ;

    private List<PCategory.Category> myChannel ;

    private List<PCategory.Category> recommendChannel ;

    private TMNewsChannelAdapter adapter ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_manage2);

        CommonUtils.initTitleBar(this,findViewById(R.id.title_container)) ;

        ImageView backView = findViewById(R.id.back) ;
        TextView  titleView = findViewById(R.id.title) ;

        CommonUtils.setTitleColor(titleView) ;
        CommonUtils.setImageColor(backView) ;

        backView.setOnClickListener(this);

        mRecycler = findViewById(R.id.recycler) ;

        // initRv runs only after both lists arrive, because the adapter is built from them.
        Disposable disposable = Observable.create((ObservableEmitter<ChannelWarp> emitter) -> emitter.onNext(ChannelUtils.getChannelWarp(this)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channelWarp -> {
                    myChannel = channelWarp.myChannel ;
                    recommendChannel = channelWarp.recommendChannel ;
                    initRv() ;
                }, Throwable::printStackTrace);

        disposables.add(disposable) ;
    }

    /**
     * 描述: 没有点击具体Item项的回退
     */
    @Override
    public void onBackPressed() {
        // Without edits no result is set, so the caller receives a non-OK result and does nothing.
        if(mEditedChannel){
            Intent intent = new Intent() ;
            intent.putExtra(IS_EDITED ,mEditedChannel) ;
            setResult(Activity.RESULT_OK ,intent);
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The back button goes through onBackPressed so that it returns the same result as the
        // system back key.
        if(view.getId() == R.id.back){
            onBackPressed() ;
        }
    }

    /**
     * 描述: 初始化RecyclerView
     */
    private void initRv(){
        GridLayoutManager manager = new GridLayoutManager(this ,4);
        mRecycler.setLayoutManager(manager);

        // The touch helper is handed to the adapter, which can start drags with it.
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback() ;
        ItemTouchHelper helper = new ItemTouchHelper(callback) ;
        helper.attachToRecyclerView(mRecycler);

        // Created before the span lookup is set because the lookup queries the adapter's view
        // types.
        adapter = new TMNewsChannelAdapter(this, helper,myChannel ,recommendChannel);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Channel items take 1 of the 4 columns, while every other view type spans the
                // full row.
                int itemViewType = adapter.getItemViewType(position);
                // 频道条目占一格，其余占满一行
                if(itemViewType == TMNewsChannelAdapter.TYPE_MY || itemViewType == TMNewsChannelAdapter.TYPE_RECOMMEND)
                    return 1 ;
                else
                    return 4;
            }
        });
        mRecycler.setAdapter(adapter);

        adapter.setOnMyChannelItemClickListener(new TMNewsChannelAdapter.OnChannelListener() {
            @Override
            public void onComplete() {
                save();
            }

            @Override
            public void onClickChannel(int position) {
                // Sends back the position and the current edit flag, so the caller can rebuild
                // first and then switch to this channel.
                Intent intent = new Intent() ;
                intent.putExtra(CLICK_POSITION ,position);
                intent.putExtra(IS_EDITED ,mEditedChannel) ;
                setResult(Activity.RESULT_OK ,intent);
                finish();
            }
        });
    }

    // 我的频道是否有变化
    private boolean mEditedChannel ;

    /**
     * 描述: 保存自定义的频道以及排序
     */
    private void save(){
        // An empty or not yet loaded selection is never saved, so mEditedChannel stays false.
        if(myChannel != null && !myChannel.isEmpty()){
            // The flag is set only once the save emits a result, on the main thread that reads it.
            Disposable disposable = ChannelUtils.saveMyChannel(this ,myChannel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> mEditedChannel = true);

            disposables.add(disposable) ;
        }
    }

}
