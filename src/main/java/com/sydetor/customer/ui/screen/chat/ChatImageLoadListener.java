/*
 * Coil request listener that writes debug logs under the ChatListScreen tag when an image load
 * starts or succeeds, and an error log when it fails.
 */
package com.sydetor.customer.ui.screen.chat;

import android.util.Log;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

public final class ChatImageLoadListener implements ImageRequest.Listener {

    /**
     * Each URL field is read by one callback only: startUrl by onStart, failUrl by onError and
     * doneUrl by onSuccess. Each message shows whatever string was passed in for that stage.
     */
    public final String startUrl;
    public final String failUrl;
    public final String doneUrl;

    public ChatImageLoadListener(String startUrl, String failUrl, String doneUrl) {
        this.startUrl = startUrl;
        this.failUrl = failUrl;
        this.doneUrl = doneUrl;
    }

    @Override
    public void onStart(ImageRequest request) {
        Log.d("ChatListScreen", "开始加载图片: " + startUrl);
    }

    @Override
    public void onSuccess(ImageRequest request, SuccessResult result) {
        Log.d("ChatListScreen", "图片加载成功: " + doneUrl);
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        // Only failure logs at error level, with result.getThrowable() attached as the throwable.
        Log.e("ChatListScreen", "图片加载失败: " + failUrl, result.getThrowable());
    }
}
