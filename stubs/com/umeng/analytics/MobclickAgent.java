// Stand-in for Umeng analytics (com.umeng.analytics): no Umeng server is reached; an event goes to
// the log, so that a run can read it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    /**
     * Does nothing here, unlike Umeng, which applies the mode.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.i("MobclickAgent", "onEvent " + eventId + " " + values);
    }
}
