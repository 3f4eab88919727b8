/*
 * Typed list response whose data payload is a list of ActBean items.
 */
package com.solnevio.sdk.http.response;

import com.solnevio.sdk.bean.ActBean;

public class ActResponse extends BaseListResponse<ActBean> {

}
