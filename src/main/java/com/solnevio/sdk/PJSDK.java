package com.solnevio.sdk;

import android.content.Context;

/**
 * 文件名：PJSDK.java
 * 描述：SDK入口，游戏启动时调用init
 */
public class PJSDK {
    /**
     * Held statically for the life of the process; getContext() returns null until init runs.
     */
    private static Context mContext;
    private static int mAppId;
    private static String mChannel;

    /**
     * The context is kept as given: it is the game's Activity, from which the SDK screens start.
     */
    public static void init(Context context, int appId, String channel) {
        mContext = context;
        mAppId = appId;
        mChannel = channel;
    }

    /**
     * SDK screens start from this Activity, so it must stay the one passed to init.
     */
    public static Context getContext() {
        return mContext;
    }

    public static int getAppId() {
        return mAppId;
    }

    public static String getChannel() {
        return mChannel;
    }
}
