/*
 * Gives the message-list answer its payload type: data carries the unread count and a list of
 * MessageBean.
 */
package com.solnevio.sdk.http.response;

import com.solnevio.sdk.bean.MessageBean;

import java.util.List;

public class MessageResponse extends BaseResponse<MessageResponse.MessageWrapper> {

    public static class MessageWrapper {
        private int unread;
        private List<MessageBean> messages;

        public int getUnread() {
            return unread;
        }

        public List<MessageBean> getMessages() {
            return messages;
        }
    }
}
