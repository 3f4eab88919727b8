package com.solnevio.sdk.bean;

/**
 * An activity of the list; dates are "yyyy-MM-dd HH:mm:ss" text. status: 0 coming, 1 running,
 * 2 ended, -1 hidden.
 */
public class ActBean {
    private String title;
    private String shortDesc;
    private String icon;
    private String jumpurl;
    /**
     * Kept as the server's text. TimerUtils can shorten it, and it returns text it cannot parse
     * unchanged.
     */
    private String starttime;
    private String endtime;
    private int status;

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getStatus() {
        return status;
    }
}
