package com.pelnelix.ventures.tm_qing_news.ui;

import com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment;

/**
 * The "pointLive" channel: the video plate given as "plate_id", shown by the video module's list.
 */
public class VideoWrapFragment extends VideoListFragment {
}
