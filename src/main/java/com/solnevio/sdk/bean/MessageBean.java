/*
 * Carries one message as a Parcelable, written and read field by field in one fixed order. Only
 * the read flag can change after creation.
 */
package com.solnevio.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message to the signed-in user; isRead is 0 until the user opens it.
 */
public class MessageBean implements Parcelable {
    private int id;
    private String title;
    private String content;
    private String createTime;
    private int isRead;

    /**
     * The order must match writeToParcel: int id, title, content, createTime, int isRead.
     */
    protected MessageBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        isRead = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeInt(isRead);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds messages from a Parcel; Parcelable requires this exact static field name.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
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

    public String getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Changes only this object; nothing here tells the server.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
