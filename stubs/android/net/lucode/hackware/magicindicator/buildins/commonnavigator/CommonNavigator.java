// Stand-in for the MagicIndicator library: a horizontally scrolling row of the adapter's titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The library's CommonNavigator is a FrameLayout implementing IPagerNavigator; this one is the
 * scroll view itself.
 */
public class CommonNavigator extends HorizontalScrollView {

    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Titles change colour at once here, so skimming over pages needs nothing. */
    public void setSkimOver(boolean skimOver) {
    }

    /**
     * Unlike the library, a null adapter throws here, and an earlier adapter's observer is never
     * unregistered.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildTitles();
            }
        });
        buildTitles();
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    private void buildTitles() {
        titleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            titleContainer.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selected);
    }

    /** Marks the title of the selected page and scrolls it towards the middle. */
    public void onPageSelected(int index) {
        selected = index;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == index) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        View view = titleContainer.getChildAt(index);
        if (view != null) smoothScrollTo(view.getLeft() + (view.getWidth() - getWidth()) / 2, 0);
    }
}
