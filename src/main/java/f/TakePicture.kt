/*
 * Builds an image-capture Intent that asks the camera app to write the photo to the given Uri, and
 * reports the outcome only as a boolean taken from the result code.
 */
package f

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

class TakePicture : ActivityResultContract<Uri, Boolean>() {
    override fun createIntent(context: Context, input: Uri): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        return intent.putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Boolean {
        // The returned Intent is ignored; the photo, if any, is at the Uri the caller supplied.
        return resultCode == Activity.RESULT_OK
    }

    override fun getSynchronousResult(context: Context, input: Uri): ActivityResultContract.SynchronousResult<Boolean>? {
        return null
    }
}
