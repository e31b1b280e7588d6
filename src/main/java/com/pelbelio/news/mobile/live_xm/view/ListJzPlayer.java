/*
 * A MyJzplayer with only the two view constructors, so it keeps all of MyJzplayer's overlay,
 * callbacks and tracking calls.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of a list card (set up with JZ's list screen).
 */
public class ListJzPlayer extends MyJzplayer {

    public ListJzPlayer(Context context) {
        super(context);
    }

    public ListJzPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
