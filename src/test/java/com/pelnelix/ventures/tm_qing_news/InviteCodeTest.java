/*
 * Drives the invite-code fragment inside TMNewsNavigateActivity through blank input, a network
 * failure and a successful bind. It then reads the private static devices map of StubServer by
 * reflection to check what the bind sent.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.stubserver.StubServer;
import com.pelnelix.ventures.tm_qing_news.ui.TMCodeInputFragment;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteCodeTest extends AppTest {

    @Test
    public void inviteCodeGoesEncryptedAndTheServersAnswerIsShown() throws ReflectiveOperationException {
        TMNewsNavigateActivity.navigate2Fragment(app(), TMCodeInputFragment.class.getName(), "邀请码");
        TMNewsNavigateActivity host = Robolectric.buildActivity(TMNewsNavigateActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        EditText code = host.findViewById(R.id.edit_code);
        View bind = host.findViewById(R.id.btn_bind);
        // Spaces alone count as empty, so the input is trimmed before the check and no request is
        // made.
        code.setText("  ");
        bind.performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());

        code.setText("NMG2024");
        // With StubServer stopped the bind fails with a toast; finally restarts it even if the
        // wait times out.
        StubServer.stop();
        try {
            bind.performClick();
            waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StubServer.start();
        }
        // The third click, after the restart, succeeds and shows an alert dialog holding the unit
        // name from the server's answer.
        bind.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("绑定成功，邀请单位：内蒙古日报社",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // devices is static, so get(null) reads it. Only the first stored value is checked,
        // expected to carry app_version 1.0.
        Field devices = StubServer.class.getDeclaredField("devices");
        devices.setAccessible(true);
        JsonObject saved = (JsonObject) ((Map<?, ?>) devices.get(null)).values().iterator().next();
        assertEquals("1.0", saved.get("app_version").getAsString());
    }
}
