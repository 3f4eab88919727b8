/*
 * List response type whose data payload holds a list of AnswerBean items.
 */
package com.solnevio.sdk.http.response;

import com.solnevio.sdk.bean.AnswerBean;

public class AnswerListResponse extends BaseListResponse<AnswerBean> {

}
