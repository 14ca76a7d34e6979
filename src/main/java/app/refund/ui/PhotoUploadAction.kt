/*
 * Forwards the stored path and the photo's photoType, not the whole PhotoDto, to
 * PhotoUploadHelper.shareSinglePhoto.
 */
package app.refund.ui

import android.content.Context
import com.sydetor.customer.data.model.PhotoDto

/**
 * 单张图片处理回调
 * 功能：以图片类型调用单张图片处理方法
 */
class PhotoUploadAction(
    private val context: Context,
    private val path: String,
    private val photo: PhotoDto
) {
    suspend operator fun invoke() {
        PhotoUploadHelper.shareSinglePhoto(context, path, photo.photoType)
    }
}
