/*
 * Hosts the address selection screen as its own activity. It reads optional selection arguments
 * from the launching intent, then renders the composable content inside the app theme on a
 * full-size background surface, passing the activity itself along.
 */
package com.sydetor.customer.ui.screen.address

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import app.theme.JpyxTheme as AppTheme
import com.sydetor.customer.data.model.AddressSelectionArgs
import dagger.hilt.android.AndroidEntryPoint

/**
 *地址选择页面 (独立 Activity)
 */
@AndroidEntryPoint
class AddressSelectionActivity : Hilt_AddressSelectionActivity() {
    
    /**
     * The viewModels delegate creates the view model on first access and keeps it across
     * configuration changes.
     */
    internal val viewModel: AddressSelectionViewModel by viewModels()
    
    companion object {
        private const val EXTRA_ARGS = "extra_args"
        private const val EXTRA_RESULT = "extra_result"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // This is null when the intent has no extra under EXTRA_ARGS, and it is passed on
        // unchecked.
        val args = intent.getParcelableExtra<AddressSelectionArgs>(EXTRA_ARGS)
        
        setContent {
            AppTheme {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    AddressSelectionContent(args, this@AddressSelectionActivity)
                }
            }
        }
    }
}
