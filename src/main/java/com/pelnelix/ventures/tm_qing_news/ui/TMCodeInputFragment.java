/*
 * Sends an invite code entered by the user to the server together with details about the device
 * and app. When the bind button is tapped with a non-blank code, bindCode fills a request object.
 * It serialises that object to JSON and encrypts it. saveDevice then posts the result on the IO
 * scheduler and shows the server's msg in a dialog on the main thread.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.qrcode.network.Api;
import com.pelnelix.ventures.qrcode.pojo.QAContentResp;
import com.pelnelix.ventures.qrcode.utils.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TMCodeInputFragment extends TMFragment {
    private EditText editCode;
    private TextView btnBind;
    private Disposables disposables = new Disposables();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_code_input_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editCode = view.findViewById(R.id.edit_code);
        btnBind = view.findViewById(R.id.btn_bind);
        btnBind.setOnClickListener(v -> {
            // Surrounding whitespace is trimmed first, so a code of only spaces counts as empty
            // and shows the toast "invite code cannot be empty".
            String code = editCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                bindCode(code);
            } else {
                ToastUtils.showToast(getActivity(), "邀请码不能为空");
            }
        });
    }

    private void bindCode(String code) {
        QAContentResp qaContentResp = new QAContentResp();
        // Whole seconds since the epoch. For example, 12345 ms becomes 12 because integer division
        // drops the remainder.
        qaContentResp.setTime(System.currentTimeMillis() / 1000);
        qaContentResp.setDevice_id(CommonUtils.getDeviceId());
        qaContentResp.setDevice_type("Android");
        qaContentResp.setDevice_system_version(Build.VERSION.RELEASE);
        qaContentResp.setApp_identifier(CommonUtils.getPackageName(getActivity()));
        qaContentResp.setApp_name(CommonUtils.getAppName(getActivity()));
        qaContentResp.setApp_version(CommonUtils.getVersionName(getActivity()));
        // No message is sent, only the code. With Gson's default settings a null field is left out
        // of the JSON entirely.
        qaContentResp.setPromotion_msg(null);
        qaContentResp.setPromotion_code(code);
        String contentText = new Gson().toJson(qaContentResp);
        // The server receives this encrypted string as the body, not the plain JSON.
        String reqBody = CommonUtils.encrypt(contentText);
        saveDevice(reqBody);
    }

    private void saveDevice(String reqBody) {
        Disposable disposable = Api.getInstance().service.saveDevice(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> showDialog(baseResult.msg), throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.showToast(getActivity(), "网络请求失败");
                });
        disposables.add(disposable);
    }

    private void showDialog(String msg) {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(msg).setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onDestroyView() {
        // Clears the subscriptions tracked for this view before it is torn down.
        disposables.clear();
        super.onDestroyView();
    }
}
