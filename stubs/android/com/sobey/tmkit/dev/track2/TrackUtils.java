// Stand-in for the TMKit analytics service: ids that pair a detail view's start and end events.
package com.sobey.tmkit.dev.track2;

import java.util.UUID;

public class TrackUtils {

    public static String createUUID() {
        return UUID.randomUUID().toString();
    }
}
