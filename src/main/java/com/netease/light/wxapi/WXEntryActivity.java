/*
 * Routes each intent this activity receives to the API object from WeChatShare.getInstance, which
 * calls back onReq or onResp on this activity. A successful auth response with a non-empty code
 * hands that code to fetchAccessToken. Every response then closes the activity.
 */
package com.netease.light.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.netease.share.dispatch.WeChatShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // handleIntent calls back into onReq or onResp because this activity is passed as the
        // handler.
        WeChatShare.getInstance(this).getApi().handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance gets later intents here rather than in onCreate, so they are routed
        // the same way.
        WeChatShare.getInstance(this).getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i(TAG, "onResp");
        // Only ERR_OK is acted on. Every other code falls to default, and the activity still
        // finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                if (!(baseResp instanceof SendAuth.Resp)) {
                    if (baseResp instanceof SendMessageToWX.Resp) {
                        // share results need no further handling
                    }
                    break;
                }
                // The code is used only when it is neither null nor empty, so a success without a
                // code just closes the activity.
                String code = ((SendAuth.Resp)baseResp).code;
                Log.i(TAG, "onResp code received");
                if (!TextUtils.isEmpty(code)) {
                    WeChatShare.getInstance(this).fetchAccessToken(code);
                }
                break;
            }
            default:
                break;
        }
        // Runs after every response, whatever its type or error code.
        this.finish();
    }
}
