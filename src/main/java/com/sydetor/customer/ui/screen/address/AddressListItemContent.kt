/*
 * Renders one lazy-list row chosen by kind: 0 shows an address-book entry, 1 shows a search
 * suggestion, and any other value shows an evidence thumbnail for a Uri. The instance itself is
 * the item lambda, so the list calls invoke with each row index. items, source and callback are
 * untyped and are cast differently for each kind, so the caller must pass values that match the
 * kind or the cast throws.
 */
package com.sydetor.customer.ui.screen.address

import Y.p0_2
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.screen.order.RemoveUriAction
import com.sydetor.customer.ui.screen.order.UriClickAction
import com.sydetor.customer.ui.screen.order.showEvidenceThumbnail

/**
 * 列表项内容：按 kind 渲染地址簿条目、搜索结果或凭证图片缩略图。
 */

class AddressListItemContent(
    private val items: List<*>,
    private val source: Any?,
    private val callback: Any?,
    private val kind: Int
) : @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    private fun addressBookItem(address: AddressWithContact, location: LatLng?) {
        // The selection callback arrives as Any? and is cast here, and a row click hands this same
        // address back to it.
        val onSelect = callback as (AddressWithContact) -> Unit
        showAddressBookItem(
            address = address,
            currentLocation = location,
            onClick = { onSelect(address) }
        )
    }

    @Composable
    private fun searchResultItem(suggestion: AddressSuggestion, location: LatLng?) {
        val onSelect = callback as (AddressSuggestion) -> Unit
        showSearchResultItem(
            suggestion = suggestion,
            currentLocation = location,
            onClick = { onSelect(suggestion) }
        )
    }

    @Composable
    private fun uriThumbnail(uri: Uri, clickState: p0_2<*>, removeState: p0_2<*>) {
        // remember keys keep one action object per Uri across recompositions, and the remove
        // action is rebuilt only when removeState or the Uri changes.
        val onClick = remember(uri) { UriClickAction(clickState, uri) }
        val onRemove = remember(removeState, uri) { RemoveUriAction(removeState, uri) }
        showEvidenceThumbnail(
            uri = uri,
            onClick = onClick,
            onRemove = onRemove
        )
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // For kinds 0 and 1, source is the current location and may be null, while thumbnails take
        // callback as the click state and source as the remove state.
        when (kind) {
            0 -> addressBookItem(items[index] as AddressWithContact, source as LatLng?)
            1 -> searchResultItem(items[index] as AddressSuggestion, source as LatLng?)
            else -> uriThumbnail(items[index] as Uri, callback as p0_2<*>, source as p0_2<*>)
        }
    }
}
