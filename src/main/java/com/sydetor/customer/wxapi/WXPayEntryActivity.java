/*
 * Receives WeChat Pay callbacks routed to this activity and passes the payment outcome to
 * WechatPayManager. The WeChat API is built lazily on first use, registered with an app id from
 * the cached payment config or a fixed default, and then reused. Each incoming intent, from
 * onCreate or onNewIntent, is handed to the API, which calls back onReq or onResp on this
 * activity. An intent the API rejects closes the activity. onResp forwards pay results and always
 * finishes the activity.
 */
package com.sydetor.customer.wxapi;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;


import com.sydetor.customer.data.remote.dto.PaymentConfigDto;
import com.sydetor.customer.data.remote.dto.WechatPayConfigDto;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wechatpay.WechatPayManager;

public final class WXPayEntryActivity
      extends Activity
      implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Lazy holder, so buildWxApi runs once, when the first intent is handled, rather than during
     * construction.
     */
    private final Lazy<IWXAPI> wxApiLazy;

    static {
        new WXPayEntryActivity.ConstructorMarker(0);
    }

    public static IWXAPI createWxApi(WXPayEntryActivity activity) {
        return WXPayEntryActivity.buildWxApi(activity);
    }

    public WXPayEntryActivity() {
        // The lambda captures this because buildWxApi passes the activity to createWXAPI as its
        // context.
        this.wxApiLazy = LazyKt.lazy(() -> createWxApi(this));
    }

    // ════════════════════════════════ 微信 API ════════════════════════════════

    private final IWXAPI getWxAPI() {
        return this.wxApiLazy.getValue();
    }

    // ════════════════════════════════ 生命周期 ════════════════════════════════

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 处理冷启动时携带的 Intent（WXAPI handleIntent / 跳转微信后回调）
        handleIntentSafely(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent 必须同步更新 setIntent，否则后续 getIntent() 仍是旧的 Intent
        setIntent(intent);
        handleIntentSafely(intent);
    }

    // ════════════════════════════════ Intent 处理 ════════════════════════════════

    private final void handleIntentSafely(Intent intent) {
        IWXAPI wxApi = this.getWxAPI();
        // When handleIntent returns false, the activity finishes and no result is reported to
        // WechatPayManager from this path.
        boolean success = wxApi.handleIntent(
            intent, this);
        if (!success) {
            Log.w("WXPayEntryActivity",
                "WXAPI handleIntent 返回 false，可能是非法回调"
            );
            finish();
        }
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public final void onReq(BaseReq req) {
    }

    // ════════════════════════════════ 微信回调 ════════════════════════════════

    /**
     * 微信 SDK 支付结果回调（COMMAND_PAY_BY_WX type=5），结果转交 WechatPayManager。
     */
    @Override
    public final void onResp(BaseResp resp) {
        // type 5 = COMMAND_PAY_BY_WX（微信支付结果回调）
        if (resp != null && resp.getType() == 5) {
            // A pay response that fails checkArgs is still reported, as errCode -1 with a
            // signature-check message. This means the manager hears a result for every pay-type
            // response.
            if (resp.checkArgs()) {
                WechatPayManager.Companion companion = WechatPayManager.Companion;
                int errCode = resp.errCode;
                String errStr = resp.errStr;
                companion.getClass();
                WechatPayManager.Companion.onResult(errCode, errStr);
            } else {
                Log.w("WXPayEntryActivity",
                    "微信支付回调参数校验失败，errCode=" + resp.errCode
                );
                WechatPayManager.Companion.getClass();
                WechatPayManager.Companion.onResult(-1, "签名校验失败");
            }
        }
        // finish runs for every response, pay or not, so the activity does not stay open after
        // WeChat calls back.
        finish();
    }

    /**
     * The app id is resolved in order: the cached payment config's wechat appId, if present and
     * not blank, then the fixed default id. The default is also used when no config is cached.
     */
    private static final IWXAPI buildWxApi(
        WXPayEntryActivity activity) {
        String configuredAppId;
        WechatPayManager.Companion.getClass();
        PaymentConfigDto paymentConfig = WechatPayManager.getCachedPaymentConfig();
        if (paymentConfig != null) {
            WechatPayConfigDto wechatConfig = paymentConfig.getWechat();
            if (wechatConfig != null) {
                String appId = wechatConfig.getAppId();
                // A null or whitespace-only appId, such as "  ", counts as absent and falls
                // through to the default id.
                String validAppId = appId == null || StringsKt.isBlank(appId) ? null
                    : appId;
                if (validAppId != null) { configuredAppId = validAppId; } else {
                    boolean isBlank = StringsKt.isBlank(
                        "YOUR_WECHAT_APP_ID");
                    configuredAppId = isBlank ? null : "YOUR_WECHAT_APP_ID";
                }
            } else {
                boolean isBlank = StringsKt.isBlank(
                    "YOUR_WECHAT_APP_ID");
                configuredAppId = isBlank ? null : "YOUR_WECHAT_APP_ID";
            }
        } else {
            boolean isBlank = StringsKt.isBlank(
                "YOUR_WECHAT_APP_ID");
            configuredAppId = isBlank ? null : "YOUR_WECHAT_APP_ID";
        }
        // Example: a config whose wechat appId is "wx123" yields "wx123". No cached config, a null
        // wechat section or a blank appId all yield the default literal.
        String resolvedAppId = configuredAppId;
        if (resolvedAppId == null) {
            resolvedAppId = "YOUR_WECHAT_APP_ID";
        }
        // createWXAPI gets the activity as context and false for its signature-check flag.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(
            activity, resolvedAppId, false);
        boolean isBlank = StringsKt.isBlank(resolvedAppId);
        // registerApp runs only when the resolved id is not blank. Otherwise the unregistered API
        // is still returned and a warning is logged.
        if (!isBlank) {
            wxApi.registerApp(resolvedAppId);
            // Only the first eight characters of the app id are logged, via take(8).
            Log.i("WXPayEntryActivity",
                "WXAPI 已注册，appId=" + StringsKt.take(resolvedAppId, 8) + "..."
            );
        } else {
            Log.w("WXPayEntryActivity",
                "\u672a\u627e\u5230\u6709\u6548\u7684\u5fae\u4fe1 AppId\uff0cWXAPI \u6ce8\u518c\u88ab\u8df3\u8fc7"
            );
        }
        return wxApi;
    }

    /**
     * Its only construction is in the static initializer with argument 0, which delegates to the
     * private no-argument constructor.
     */
    public static final class ConstructorMarker {

        private ConstructorMarker() {
        }

        public ConstructorMarker(int i) {
            this();
        }
    }
}
