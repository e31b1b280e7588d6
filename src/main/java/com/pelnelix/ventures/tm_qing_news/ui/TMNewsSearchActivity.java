/*
 * Pressing the search button or the keyboard's search action checks the typed keyword, stores it
 * in mKeyword, hides the keyboard and starts a refresh. The loader reads mKeyword each time it
 * runs, so pull-to-refresh and load-more repeat the last accepted keyword. Before any search the
 * loader returns an empty page, so an early pull shows an empty list and ends paging.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;

/**
 * Searches news by a typed keyword; results are paged.
 */
public class TMNewsSearchActivity extends TMActivity {

    private EditText mEditKeyword;
    private PagedListHelper mList;
    private String mKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_search);
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));
        ImageView back = findViewById(R.id.back);
        TextView searchBtn = findViewById(R.id.search_btn);
        CommonUtils.setImageColor(back);
        CommonUtils.setTitleColor(searchBtn);
        back.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        mEditKeyword = findViewById(R.id.search_edit);
        mEditKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false lets other editor actions keep
            // their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        mList = new PagedListHelper((RefreshLayout) findViewById(R.id.refresh_layout), findViewById(R.id.recycler_view));
        CommonUtils.registerInformation(mList.getAdapter());
        mList.setLoader(page -> TextUtils.isEmpty(mKeyword)
                ? Observable.just(new PagedListHelper.Page())
                : Api.getInstance().service.search(mKeyword, page, PagedListHelper.PAGE_SIZE).map(PagedListHelper::of));
    }

    private void search() {
        String keyword = mEditKeyword.getText().toString().trim();
        // Blank or whitespace-only input is rejected with a toast, and the previous keyword and
        // results stay.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(this, "请输入搜索内容");
            return;
        }
        // Stored only after the check, so the loader never gets a blank keyword from here.
        mKeyword = keyword;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, hence the check.
        if (imm != null) imm.hideSoftInputFromWindow(mEditKeyword.getWindowToken(), 0);
        mList.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.search_btn) {
            search();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes pending search requests before the activity is destroyed.
        mList.clear();
        super.onDestroy();
    }
}
