/*
 * Lazily loads the indicator typeface from the asset TitleFont.ttc and caches it in a static
 * field; a null context or a load failure leaves the result null, so a later call tries again.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

    private static Typeface sIndicatorTypeFace;

    public static Typeface getIndicatorTypeFace(Context context){
        if (sIndicatorTypeFace != null){
            return sIndicatorTypeFace;
        }
        try{
            if (context != null){
                sIndicatorTypeFace =  Typeface.createFromAsset(context.getAssets(), "TitleFont.ttc");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return sIndicatorTypeFace;
    }
}
