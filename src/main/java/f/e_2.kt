package f

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

class e_2 : a_2<Intent, ActivityResult>() {
    /**
     * Returns the caller's Intent unchanged, so its extras and flags pass through.
     */
    override fun a(context: Context, input: Intent): Intent {
        return input
    }

    override fun c(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object
}
