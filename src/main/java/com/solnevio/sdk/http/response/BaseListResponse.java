/*
 * Generic base for list responses, fixing BaseResponse's payload to a List of T.
 */
package com.solnevio.sdk.http.response;

import java.util.List;

public class BaseListResponse<T> extends BaseResponse<List<T>> {

}
