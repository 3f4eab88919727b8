package com.solnevio.sdk;

import android.os.Environment;

/**
 * 文件名：Consts.java
 * 描述：当前用户等全局状态
 */
public class Consts {
    /** Set by the game's sign-in. */
    public static String CUR_USERNAME;
    public static String CUR_UID;
    public static int UNREADMSG;
    /**
     * Built once, when the class loads: the external storage root plus "/pjsdk".
     */
    public static String CACHE_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pjsdk";
}
