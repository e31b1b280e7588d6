/*
 * Vertical ticker. addNotice turns each Information into a one-line clickable TextView child, and
 * ViewFlipper's cycle animates each child in from below and out upward. Clicks go through the
 * single listener field, which is read at click time, so a listener set after addNotice still
 * receives clicks.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.List;

/**
 * A ticker of notice titles, one line each, sliding up every few seconds while flipping.
 */
public class NoticeView extends ViewFlipper {

    public interface OnNoticeClickListener {
        void onNoticeClick(int position, Information notice);
    }

    private OnNoticeClickListener listener;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is in milliseconds. Children only advance once flipping is started, and
        // this class does not call startFlipping itself.
        setFlipInterval(3000);
        // The incoming child rises from one own height below, while the outgoing child leaves one
        // height upward, so together they read as a single upward scroll.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Translates only vertically, in fractions of the view's own height. For example, 1f to 0f
     * moves from one full height below into place over 500 ms.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Replaces the notices shown.
     */
    public void addNotice(List<Information> notices) {
        // Drops earlier children so each call replaces rather than appends. An empty list leaves
        // the ticker blank.
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Final copies so that each click lambda reports its own index and item.
            final int position = i;
            final Information notice = notices.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(notice.informationTitle);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNoticeClick(position, notice);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }
}
