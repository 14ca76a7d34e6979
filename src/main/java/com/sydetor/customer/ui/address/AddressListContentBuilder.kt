/*
 * Builds the Compose content for AddressListActivity. It collects the view model's address list as
 * state and passes it to AddressListScreen, together with the activity's selector flag and four
 * callbacks. The callbacks route to companion functions that start the edit screen for a result,
 * return a chosen address to the caller, or close the activity.
 */
package com.sydetor.customer.ui.address

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 地址列表Content构建器
 */
class AddressListContentBuilder(private val activity: AddressListActivity) {
    
    @Composable
    fun Content() {
        val addressList by activity.viewModel.addressList.collectAsState()
        val selectorMode = activity.selectorMode
        
        // 预创建稳定的lambda引用，减少重组
        val onEditClickedLambda = remember { { id: Long -> onEditClicked(activity, id) } }
        // remember with no keys keeps the same lambda instances across recompositions, so the
        // screen receives unchanged parameters. Each lambda captures the single activity given to
        // the constructor.
        val onAddClickedLambda = remember { { onAddClicked(activity) } }
        val onAddressSelectedLambda = remember { { address: AddressWithContact -> onAddressSelected(activity, address) } }
        val onBackClickedLambda = remember { { onBackClicked(activity) } }
        
        AddressListScreen(
            activity.viewModel,
            selectorMode,
            onAddressSelectedLambda,
            onAddClickedLambda,
            onEditClickedLambda,
            onBackClickedLambda
        )
    }
    
    companion object AddressListContentCompanion {
        fun onAddClicked(activity: AddressListActivity) {
            Log.d("AddressListActivity", "点击新增地址")
            try {
                // The request code below must equal the activity's new-address code so that its
                // onActivityResult reloads the list on success.
                val intent = Intent(activity, AddressEditActivity::class.java)
                // 新增地址请求码
                activity.startActivityForResult(intent, 1001)
            } catch (e: Exception) {
                Log.e("AddressListActivity", "启动AddressEditActivity失败", e)
            }
        }
        
        fun onEditClicked(activity: AddressListActivity, addressId: Long) {
            Log.d("AddressListActivity", "点击编辑地址: $addressId")
            try {
                val intent = Intent(activity, AddressEditActivity::class.java)
                // A Long extra under address_id identifies the address to edit, and the 1002 below
                // must match the activity's edit request code.
                intent.putExtra("address_id", addressId)
                // 编辑地址请求码
                activity.startActivityForResult(intent, 1002)
            } catch (e: Exception) {
                Log.e("AddressListActivity", "启动AddressEditActivity失败", e)
            }
        }
        
        /**
         * Outside selector mode, a tap on an address does nothing here; in selector mode the
         * address goes back as an extra and the activity closes.
         */
        fun onAddressSelected(activity: AddressListActivity, address: AddressWithContact) {
            // 地址选择模式
            if (activity.selectorMode) {
                Log.d("AddressListActivity", "选择地址: ${address.address}, 坐标=(${address.latitude}, ${address.longitude})")
                val resultIntent = Intent()
                resultIntent.putExtra("address", address)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
        }
        
        fun onBackClicked(activity: AddressListActivity) {
            activity.finish()
        }
    }

}
