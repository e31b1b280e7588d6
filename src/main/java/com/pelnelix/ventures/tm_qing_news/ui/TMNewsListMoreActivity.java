/*
 * Shows a plate's paged list under a title bar. The title, plate id and style come from the
 * launching intent. The title is shown, and the id and style go as arguments to a
 * TMPoliticalInfoNoLazyFragment in the content container. A missing plate_id becomes 0.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;

/**
 * A plate's full list (extras "title", "plate_id", "plate_style"), paged.
 */
public class TMNewsListMoreActivity extends TMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_navigate);
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        CommonUtils.setImageColor(back);
        CommonUtils.setTitleColor(title);
        back.setOnClickListener(this);
        title.setText(getIntent().getStringExtra("title"));

        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second list on top of it.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("plate_id", getIntent().getIntExtra("plate_id", 0));
            args.putString("plate_style", getIntent().getStringExtra("plate_style"));
            TMPoliticalInfoNoLazyFragment fragment = new TMPoliticalInfoNoLazyFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content_ll, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back icon closes the screen; other clicks reach only the superclass handler.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
