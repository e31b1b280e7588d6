package me.bravanex.android.devkit;

public final class R {
    public static final class id {
        public static final int dev_status_bar_translucent_view = 0x7f0901e5;
        public static final int dev_status_bar_view = 0x7f0901e6;
    }
}
