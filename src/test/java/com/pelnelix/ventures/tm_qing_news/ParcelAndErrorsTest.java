/*
 * Checks that Information with one nested ad keeps every field through a Parcel, comparing Gson
 * JSON before and after. Also checks the messages NetDataUtil.getMessage gives for a connection
 * failure, an HTTP error and bad JSON, and that VideoPlayActivity shows a toast but stays open
 * when the server answers without data.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelnelix.ventures.tm_qing_news.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.net.ConnectException;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import retrofit2.HttpException;
import retrofit2.Response;

public class ParcelAndErrorsTest extends AppTest {

    @Test
    public void informationWithItsAdsSurvivesAParcel() {
        Gson gson = new Gson();
        // Every field gets its own value, including the one nested ad, so a field that
        // writeToParcel or CREATOR skips or swaps changes the JSON.
        Information in = gson.fromJson("{used_id:1,information_id:2,information_title:a,information_img:b,"
                + "thumbnail:c,content:d,resource:e,banner_used_id:3,type:4,banner_module_name:f,"
                + "banner_used_type:5,module_name:g,banner_used_title:h,time:i,h5url:j,intro:k,style:l,"
                + "state_time:m,key_words:n,class_name:o,is_adv:6,data:[{id:7,tenant_id:8,name:p,style_id:q,"
                + "title:r,brand_name:s,promote_type:t,view_num:9,click_num:10,external_url:u,show_img:v,"
                + "resource_url:w,create_time:x,update_time:y,delete_time:z}],url:aa,top:11,title:ab}", Information.class);
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        // Rewinds to the start before reading; otherwise createFromParcel would read past the
        // written data.
        p.setDataPosition(0);
        // Compares through JSON, so all fields are checked without relying on equals.
        assertEquals(gson.toJson(in), gson.toJson(Information.CREATOR.createFromParcel(p)));
    }

    @Test
    public void failureMessagesAndAnAnswerWithoutData() {
        assertEquals("网络连接失败，请检查网络", NetDataUtil.getMessage(new ConnectException()));
        // The HTTP status code is part of the message, here 502.
        assertEquals("服务器错误(502)", NetDataUtil.getMessage(
                new HttpException(Response.error(502, ResponseBody.create(null, "")))));
        assertEquals("数据解析错误", NetDataUtil.getMessage(new JsonSyntaxException("x")));

        // an unpublished video: the server answers without data
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app(), VideoPlayActivity.class).putExtra("video_id", 7)).setup().get();
        waitFor(() -> "视频未发布".equals(ShadowToast.getTextOfLatestToast()));
        // The missing-data case ends in the toast only; the activity is not finished.
        assertFalse(play.isFinishing());
    }
}
