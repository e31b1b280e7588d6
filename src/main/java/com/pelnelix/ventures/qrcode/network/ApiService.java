/*
 * Retrofit interface whose single call form-encodes a string as the "data" field, POSTs it to the
 * device-save endpoint and emits the parsed BaseResult.
 */
package com.pelnelix.ventures.qrcode.network;

import com.pelnelix.ventures.qrcode.pojo.BaseResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * 提交设备id
     * @return 结果
     */
    @FormUrlEncoded
    @POST("fcpublic/device/save")
    Observable<BaseResult> saveDevice(@Field("data") String content);
}
