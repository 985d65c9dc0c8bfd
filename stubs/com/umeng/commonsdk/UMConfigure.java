// Stand-in for Umeng's common SDK (com.umeng.commonsdk): no Umeng server is reached.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    /**
     * Ignores deviceType and pushSecret, which Umeng's init uses.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appkey + " " + channel);
    }
}
