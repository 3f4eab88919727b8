/*
 * List response type whose data payload holds a list of GiftBean items.
 */
package com.solnevio.sdk.http.response;

import com.solnevio.sdk.bean.GiftBean;

public class GiftResponse extends BaseListResponse<GiftBean> {

}
