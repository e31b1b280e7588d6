/*
 * A JZ standard player that runs JZ's own completion handling and then turns itself INVISIBLE;
 * nothing in this class makes it visible again.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * JZ player of a card's ad (AdUtils fills it); it hides itself once the ad has played.
 */
public class AdPlayer extends JZVideoPlayerStandard {

    public AdPlayer(Context context) {
        super(context);
    }

    public AdPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        setVisibility(INVISIBLE);
    }
}
