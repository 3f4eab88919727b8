/*
 * Carries one gift between screens as a Parcelable. Every field is written to a Parcel and read
 * back in one fixed order. Only the claim flag and the code can change afterwards, through the two
 * setters.
 */
package com.solnevio.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift. state: -1 booking, 0 not started, 1 open, 2 all taken, 3 leftovers, 4 ended; hasClaim
 * is 1 once this user has claimed it, and giftcode is then its code when known.
 */
public class GiftBean implements Parcelable {
    private int id;
    private String title;
    private String content;
    private String gameIcon;
    private int leftCount;
    private String createTime;
    private String endTime;
    private String useGuide;
    private int state;
    private int hasClaim;
    private String giftcode;

    /**
     * Reads in exactly the order writeToParcel writes: int id, three strings, int leftCount, three
     * strings, two ints, then giftcode. Adding a field means changing both methods at the same
     * position.
     */
    protected GiftBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        gameIcon = in.readString();
        leftCount = in.readInt();
        createTime = in.readString();
        endTime = in.readString();
        useGuide = in.readString();
        state = in.readInt();
        hasClaim = in.readInt();
        giftcode = in.readString();
    }

    /**
     * flags is ignored. Null strings survive the trip because writeString records null and
     * readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(gameIcon);
        dest.writeInt(leftCount);
        dest.writeString(createTime);
        dest.writeString(endTime);
        dest.writeString(useGuide);
        dest.writeInt(state);
        dest.writeInt(hasClaim);
        dest.writeString(giftcode);
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Intent extras and Bundles rebuild gifts; Parcelable requires this exact static field
     * name.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUseGuide() {
        return useGuide;
    }

    public int getState() {
        return state;
    }

    public int getHasClaim() {
        return hasClaim;
    }

    /**
     * Marks the gift claimed in place; pair it with setGiftcode when the code is known.
     */
    public void setHasClaim(int hasClaim) {
        this.hasClaim = hasClaim;
    }

    public String getGiftcode() {
        return giftcode;
    }

    public void setGiftcode(String giftcode) {
        this.giftcode = giftcode;
    }
}
