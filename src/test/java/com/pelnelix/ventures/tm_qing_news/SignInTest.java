/*
 * Walks the sign-in round trip: with no member stored, CommonUtils.toLogin returns null and starts
 * the sign-in screen by its action. On that screen an empty name only shows a toast, while a typed
 * name signs in, notifies registered listeners once, stores a nonzero member id that toLogin then
 * returns, and finishes the screen.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.usercenter.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void gatedActionOpensSignInWhichStoresTheMemberAndTellsListeners() {
        assertNull(CommonUtils.toLogin(app()));
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(app().getPackageName() + ".usercenter.login", i.getAction());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        // Child 0 of the content view is the stub's vertical layout; inside it the name field is
        // child 0 and the button child 1, in the order LoginActivity adds them.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        // A one-slot array, because the anonymous listener cannot assign a captured local.
        int[] logins = {0};
        TMLoginManager.OnLoginListener l = new TMLoginManager.OnLoginListener() {
            public void onLogin() { logins[0]++; }
            public void onLogout() { }
        };
        TMLoginManager.registerLoginChangeListener(l);
        ((EditText) root.getChildAt(0)).setText("SignInTest");
        root.getChildAt(1).performClick();
        waitFor(() -> logins[0] == 1);
        TMLoginManager.unregisterLoginChangeListener(l);
        int id = TMSharedPUtil.getTMUser(app()).getMember_id();
        assertNotEquals(0, id);
        assertEquals(id, CommonUtils.toLogin(app()).getMember_id());
        assertTrue(a.isFinishing());
    }
}
