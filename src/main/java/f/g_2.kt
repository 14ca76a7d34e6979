package f

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore

class g_2 : a_2<Void?, Bitmap?>() {
    override fun a(context: Context, input: Void?): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    }

    override fun c(intent: Intent?, resultCode: Int): Bitmap? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            // Without EXTRA_OUTPUT the camera returns a small thumbnail in "data"; cancel or no
            // intent gives null.
            intent.getParcelableExtra("data")
        } else {
            null
        }
    }

    override fun b(context: Context, input: Void?): a_2.a_3<Bitmap?>? {
        return null
    }
}
