/*
 * Hosts the route view for one order. onCreate reads the order id extra, shows RouteViewContent in
 * the app theme and starts tracking in OrderTrackingV2ViewModel. The map view is internal and not
 * assigned within this class, so each lifecycle hook forwards to it only after it has been set.
 */
package com.sydetor.customer.ui.screen.tracking

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.baidu.mapapi.map.MapView
import com.sydetor.customer.ui.map.TrackingMapManager
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.theme.JpyxTheme as AppTheme

/**
 * 路线查看 Activity
 */
@AndroidEntryPoint
class RouteViewActivity : Hilt_RouteViewActivity() {

    companion object {
        private const val EXTRA_ORDER_ID = "order_id"
    }

    internal lateinit var mapView: MapView
    internal var mapManager: TrackingMapManager? = null

    internal val viewModel: OrderTrackingV2ViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an order id there is nothing to show, so the activity finishes and returns
        // before setting content or starting tracking.
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: run {
            finish()
            return
        }

        setContent {
            AppTheme {
                RouteViewContent(orderId, this)
            }
        }

        // 初始化订单轨迹
        viewModel.initOrderTracking(orderId)
    }

    override fun onResume() {
        super.onResume()
        // Lifecycle calls that arrive before the map view exists are skipped rather than
        // forwarded.
        if (::mapView.isInitialized) {
            mapView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::mapView.isInitialized) {
            mapView.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mapView.isInitialized) {
            mapView.onDestroy()
        }
    }
}
