package com.solnevio.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.solnevio.sdk.PJSDK;

public class Utils {
    /** The SDK's SharedPreferences, where the game's sign-in keeps each user name's token. */
    public static final String SP_TOKENS = "pj_tokens";

    public static String getTokenByUserName(String userName) {
        // No user name gives an empty token, the same as an unknown one.
        if (userName == null) {
            return "";
        }
        return PJSDK.getContext().getSharedPreferences(SP_TOKENS, Context.MODE_PRIVATE).getString(userName, "");
    }

    /** Every open BaseActivity finishes on this broadcast. */
    public static void closeAllPjActivity() {
        // An implicit broadcast on "pj_backtogame"; only receivers registered for that action
        // react.
        PJSDK.getContext().sendBroadcast(new Intent("pj_backtogame"));
    }
}
