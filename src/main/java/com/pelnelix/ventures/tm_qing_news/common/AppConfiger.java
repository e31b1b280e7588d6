/*
 * Holds one process-wide instance that serializes the server's app config with Gson and hands the
 * JSON text to TMSharedPUtil for storage.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.AppConfig;

public class AppConfiger {

    /**
     * Created when the class loads, so getInstance needs no lock and always returns this same
     * object.
     */
    private static final AppConfiger INSTANCE = new AppConfiger();

    public static AppConfiger getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the server's app config as JSON; the theme colours and the track id are read from it.
     */
    public void saveConfig(Context context, AppConfig.Config config) {
        TMSharedPUtil.saveTMBaseConfigString(context, new Gson().toJson(config));
    }
}
