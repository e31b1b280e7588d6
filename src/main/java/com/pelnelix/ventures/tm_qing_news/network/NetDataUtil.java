/*
 * Turns a request failure into text for the user, tested in order: an HTTP error status first,
 * then any I/O failure, and anything else is treated as a parsing failure.
 */
package com.pelnelix.ventures.tm_qing_news.network;

import java.io.IOException;

import retrofit2.HttpException;

public class NetDataUtil {

    /**
     * A message for the user about a failed request.
     */
    public static String getMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // For example, a 404 response gives this text with "(404)" at the end.
            return "服务器错误(" + ((HttpException) throwable).code() + ")";
        }
        if (throwable instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return "数据解析错误";
    }
}
