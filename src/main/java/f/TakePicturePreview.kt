/*
 * Launches a plain image-capture Intent with no output Uri, then turns a successful result into
 * the small Bitmap the camera returns in the "data" extra.
 */
package f

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore

class TakePicturePreview : ActivityResultContract<Void?, Bitmap?>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Bitmap? {
        // A cancelled result or a missing result Intent gives null instead of throwing.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra("data")
        } else {
            null
        }
    }

    override fun getSynchronousResult(context: Context, input: Void?): ActivityResultContract.SynchronousResult<Bitmap?>? {
        return null
    }
}
