/*
 * Tests the regional news page in LocationTrackFragment and the city switcher. The Geo shadow
 * replaces Geocoder, so every lookup returns one Address with a fixed locality and the district
 * held in Geo.district. located() grants location permission, sets a last known GPS fix, opens the
 * page and waits for both the expected news and the end footer. The first test also checks that a
 * switcher destroyed before its IO work finishes does not fill its city field.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.ui.LocationTrackFragment;
import com.pelnelix.ventures.tm_qing_news.ui.SwitchCityActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;
import com.pelnelix.ventures.tm_qing_news.viewbinder.LocationTack3Binder;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = RegionTest.Geo.class)
public class RegionTest extends AppTest {

    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Static and mutable, shared by all tests here, so a test that changes it must restore
         * "东河区" in a finally block.
         */
        static String district = "东河区";

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("包头市");
            a.setSubLocality(district);
            return Collections.singletonList(a);
        }
    }

    /** The regional news page, once it shows the news of the located area. */
    static TMNewsNavigateActivity located(String news) {
        shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // The fix has default coordinates; the shadow never reads them.
        shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation("gps", new Location("gps"));
        TMNewsNavigateActivity.navigate2Fragment(app(), LocationTrackFragment.class.getName(), "身边");
        TMNewsNavigateActivity host = Robolectric.buildActivity(TMNewsNavigateActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        View list = host.findViewById(R.id.refreshLayout);
        // Waiting for the footer as well as the news means the first load has finished.
        waitFor(() -> texts(list).contains(news) && texts(list).contains("没有更多数据了"));
        return host;
    }

    @Test
    public void locatedAreaNewsThenAPickedDistrictsNews() {
        TMNewsNavigateActivity host = located("东河区美食街开街");
        View list = host.findViewById(R.id.refreshLayout);
        assertEquals("东河区", ((TextView) host.findViewById(R.id.tv_city)).getText().toString());

        host.findViewById(R.id.linear_city).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        // TestScheduler holds IO work until triggerActions, so the activity can be destroyed
        // first.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            ActivityController<SwitchCityActivity> left = Robolectric.buildActivity(SwitchCityActivity.class, pick).setup();
            left.pause().stop().destroy();
            // Runs the held IO work after destroy, then lets its main-thread result run; tv_city
            // must stay empty.
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("no fix after leaving", "", ((TextView) left.get().findViewById(R.id.tv_city)).getText().toString());
        } finally {
            // Passing null restores the default IO scheduler for later tests.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        SwitchCityActivity sw = Robolectric.buildActivity(SwitchCityActivity.class, pick).setup().get();
        RecyclerView cities = sw.findViewById(R.id.recycler_city);
        waitFor(() -> "东河区".contentEquals(((TextView) sw.findViewById(R.id.tv_city)).getText()));
        ((EditText) sw.findViewById(R.id.edit_city)).setText("回民");
        // Typing a partial name narrows the city list to the single match.
        waitFor(() -> texts(cities).equals(Collections.singletonList("回民区")));
        cities.getChildAt(0).performClick();
        // Picking a city finishes with result code 10102 and that city's id.
        assertEquals(10102, shadowOf(sw).getResultCode());
        assertEquals("150103", shadowOf(sw).getResultIntent().getStringExtra("city_id"));

        // Delivering the pick to the host reloads the list for the new district: its news appears,
        // the old district's news is gone, and the city bar shows the new name.
        shadowOf(host).receiveResult(pick, 10102, shadowOf(sw).getResultIntent());
        waitFor(() -> texts(list).contains("回民区非遗展示周开幕"));
        assertFalse(texts(list).contains("东河区美食街开街"));
        assertTrue(texts(host.findViewById(R.id.linear_city)).contains("回民区"));
    }

    @Test
    public void aDistrictOutsideTheListGetsTheDefaultArea() {
        // A district the switcher does not list makes the page fall back to a default area, whose
        // name and news are asserted below.
        Geo.district = "无名区";
        try {
            TMNewsNavigateActivity host = located("呼和浩特市发布夏季旅游线路");
            assertEquals("呼和浩特", ((TextView) host.findViewById(R.id.tv_city)).getText().toString());
        } finally {
            Geo.district = "东河区";
        }
    }

    @Test
    public void threeImageRowLoadsTheThirdOfFourThumbnails() throws Exception {
        Information info = new Information();
        // Four thumbnails on a three-image row; the third image view must get the third entry,
        // "c.png".
        info.thumbnail = "a.png,b.png,c.png,d.png";
        MultiTypeAdapter adapter = new MultiTypeAdapter(Collections.singletonList(info));
        adapter.register(Information.class, new LocationTack3Binder());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app()), 0);
        adapter.bindViewHolder(holder, 0);
        // The view's tag holds the image request; its private model field is read by reflection to
        // see which URL was loaded.
        Object request = holder.itemView.findViewById(R.id.frame3_iv).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("c.png", model.get(request));
    }
}
