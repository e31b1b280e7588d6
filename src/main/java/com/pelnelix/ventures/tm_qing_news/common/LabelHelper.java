/*
 * Sets a row title; a pinned item's title is prefixed with a label. The label is drawn by
 * RoundBackgroundColorSpan in ServerConfig's theme colour, with white text.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.widget.RoundBackgroundColorSpan;

public class LabelHelper {

    private static final String TOP = "置顶";

    /**
     * Shows the item's title, led by a "置顶" label in the theme colour when the item is pinned
     * (top set). style is the row's layout (0 text, 1 one image, 3 three images); all rows mark
     * the same way.
     */
    public static void showTopTitle(TextView textView, Information information, int style) {
        // A null title becomes empty, so a pinned item still shows its label.
        String title = information.informationTitle == null ? "" : information.informationTitle;
        // Any non-zero top counts as pinned.
        if (information.top == 0) {
            textView.setText(title);
            return;
        }
        // Example: the title "Flood" becomes "置顶 Flood". The span covers indexes 0 to 2, which are
        // the two label characters only, not the space.
        SpannableString text = new SpannableString(TOP + " " + title);
        text.setSpan(new RoundBackgroundColorSpan(textView.getContext(),
                        ServerConfig.getThemeColor(textView.getContext()), Color.WHITE),
                0, TOP.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
