/*
 * Passes the caller-built Intent through unchanged, then wraps the returned result code and data
 * Intent into an ActivityResult without interpreting either.
 */
package f

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object
}
