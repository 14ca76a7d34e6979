/*
 * Starts MainActivity under Robolectric and checks that the app's own Hilt graph is wired through.
 * The application object must be CustomerApplication, the activity's injected field must be set,
 * and its default ViewModel factory must be Hilt's. Two ViewModels are then built through that
 * factory, and their starting state and caching are checked.
 */
package com.sydetor.customer

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.ui.screen.auth.LoginMode
import com.sydetor.customer.ui.screen.auth.LoginViewModel
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app starts through its own Hilt graph: CustomerApplication builds the singleton component,
 * MainActivity is injected from it, and the activity's factory builds the ViewModels.
 */
@RunWith(RobolectricTestRunner::class)
class HiltGraphTest {

    @Test
    fun mainActivityIsInjectedAndItsHiltFactoryBuildsTheViewModels() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is CustomerApplication)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                // lateinit fields throw unless Hilt set them
                assertNotNull(activity.userPreferences)
                assertTrue(activity.defaultViewModelProviderFactory is HiltViewModelFactory)

                val provider = ViewModelProvider(activity)
                val login = provider[LoginViewModel::class.java]
                val shipment = provider[CreateShipmentViewModel::class.java]
                // These start values come from each ViewModel's own construction, so matching them
                // shows the factory built real instances: SMS login mode and LTL service.
                assertEquals(LoginMode.SMS, login.uiState.value.loginMode)
                assertEquals("LTL", shipment.formState.value.serviceType)
                // A second lookup of the same class must return the instance the activity's
                // ViewModelStore already holds.
                assertSame(shipment, provider[CreateShipmentViewModel::class.java])
            }
        }
    }
}
