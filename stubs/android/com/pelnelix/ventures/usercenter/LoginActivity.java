// Stand-in for the maker's sign-in service: a name field and a button that sign in through the news server,
// store the member and tell TMLoginManager's listeners.
package com.pelnelix.ventures.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.network.NetDataUtil;
import com.pelnelix.ventures.tools.TMLoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends Activity {

    private EditText editName;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        editName = new EditText(this);
        editName.setHint("用户名");
        editName.setSingleLine();
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> login());
        root.addView(editName);
        root.addView(login);
        setContentView(root);
    }

    private void login() {
        String name = editName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (disposable != null) disposable.dispose();
        disposable = Api.getInstance().service.login(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code == 200 && result.data != null) {
                        TMSharedPUtil.saveTMUser(this, result.data);
                        TMLoginManager.notifyLogin();
                        finish();
                    } else {
                        Toast.makeText(this, result.msg, Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> Toast.makeText(this, NetDataUtil.getMessage(throwable), Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
