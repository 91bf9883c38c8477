// Stand-in for the Weibo SDK's share API factory (not served); caller share/dispatch/WeiboShareHelper.
// No network of its own: every share request is recorded in sentRequests and answered as sent.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeiboShareSDK {
    /** The share requests sent so far (SendMessageToWeiboRequest or SendMultiMessageToWeiboRequest). */
    public static final List<Object> sentRequests = Collections.synchronizedList(new ArrayList<Object>());

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareApi(context);
    }
}
