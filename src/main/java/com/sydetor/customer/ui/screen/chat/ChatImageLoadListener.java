package com.sydetor.customer.ui.screen.chat;

import android.util.Log;

/**
 * Logs image-load progress under the ChatListScreen tag; each callback logs its own captured URL.
 */
public final class ChatImageLoadListener implements l2.h_2.b_2 {

    public final String startUrl;
    public final String failUrl;
    public final String doneUrl;

    public ChatImageLoadListener(String startUrl, String failUrl, String doneUrl) {
        this.startUrl = startUrl;
        this.failUrl = failUrl;
        this.doneUrl = doneUrl;
    }

    @Override
    public void a(l2.h_2 request) {
        Log.d("ChatListScreen", "开始加载图片: " + startUrl);
    }

    @Override
    public void b(l2.h_2 request) {
        Log.d("ChatListScreen", "图片加载成功: " + doneUrl);
    }

    @Override
    public void c(l2.h_2 request, l2.f_2 result) {
        // Only failure logs at error level, with result.c() attached as the throwable.
        Log.e("ChatListScreen", "图片加载失败: " + failUrl, result.c());
    }
}
