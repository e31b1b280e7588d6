/*
 * Checks which page TMNewsNavigateActivity shows for each navigate2* entry point. host() builds
 * the activity from the last started intent and turns it into one string: the fragment class, the
 * title or "-" when the title is hidden, and the argument Bundle with any http host removed. When
 * the activity finishes instead of showing a fragment, the string is "closed" plus the latest
 * toast.
 */
package com.pelnelix.ventures.tm_qing_news;

import static com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NavigateTest extends AppTest {

    /**
     * Set by every host() call, so a test can still read the activity last built, such as the
     * intent it started.
     */
    TMNewsNavigateActivity a;

    /** "fragment title(- if hidden) arguments" or "closed toast" of the host of the started intent. */
    String host() {
        a = Robolectric.buildActivity(TMNewsNavigateActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        // Waits for either outcome, finishing or a fragment in content_ll, so both can be
        // reported.
        waitFor(() -> a.isFinishing() || a.getSupportFragmentManager().findFragmentById(R.id.content_ll) != null);
        if (a.isFinishing()) return "closed " + ShadowToast.getTextOfLatestToast();
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.content_ll);
        View t = a.findViewById(R.id.title);
        return (f.getClass().getSimpleName() + " " + (t.isShown() ? ((TextView) t).getText() : "-") + " "
                + f.getArguments()).replaceAll("http://[^/]+", "");
    }

    String service(int id) {
        navigate2Service(app(), id, 0);
        return host();
    }

    @Test
    public void hostShowsFragmentsServicesAndPlateListsAndFailsWithAToast() {
        // Signed in first so that service 4's URL carries this member id.
        int member = signIn("NavigateTest").getMember_id();
        navigate2Fragment(app(), TMCodeInputFragment.class.getName(), "邀请码");
        assertEquals("TMCodeInputFragment 邀请码 null", host());
        assertEquals("TMCodeInputFragment - Bundle[{json_parameter={}}]", service(2));
        assertEquals("TMNewsNoLazyPageFragment 本地新闻 Bundle[{plate_id=2}]", service(1));
        // Service 3 finishes without a toast (the latest toast reads null) and instead starts
        // TMNewsSearchActivity, read from a on the next line.
        assertEquals("closed null", service(3));
        assertEquals(TMNewsSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("H5Fragment 政务服务 Bundle[{load_url=/h5/service/4?user_id=" + member + "}]", service(4));
        assertEquals("H5Fragment 天气预报 Bundle[{EXTERNAL=true, load_url=/h5/service/5}]", service(5));
        navigate2Political(app(), 3, "时政");
        assertEquals("TMPoliticalInfoNoLazyFragment 时政 Bundle[{plate_id=3}]", host());
        navigate2Fragment(app(), "no.SuchFragment", "x");
        assertEquals("closed 跳转失败", host());
        // Clears the earlier failure toast, so the last line proves that service 99 raises a toast
        // of its own.
        ShadowToast.reset();
        assertEquals("closed 跳转失败", service(99));
    }
}
