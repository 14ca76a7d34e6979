package com.sydetor.customer.ui.screen.shipment

import address.geocode.AddressService
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.model.AddressSuggestion
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 地址联想搜索：输入停顿 300ms 后查询，空白输入清空结果
 */
@HiltViewModel
class AddressSearchViewModel @Inject constructor(
    private val addressService: AddressService
) : ViewModel() {

    private val _suggestions = MutableStateFlow<List<AddressSuggestion>>(emptyList())
    val suggestions: StateFlow<List<AddressSuggestion>> = _suggestions.asStateFlow()

    private val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> = _isSearching.asStateFlow()

    private var searchJob: Job? = null

    fun search(query: String, city: String? = null) {
        searchJob?.cancel()
        if (query.isBlank()) {
            _suggestions.value = emptyList()
            _isSearching.value = false
            return
        }
        searchJob = viewModelScope.launch {
            delay(300)
            _isSearching.value = true
            _suggestions.value = try {
                addressService.searchAddressSuggestions(query, city)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("AddressSearchViewModel", "地址联想失败", e)
                emptyList()
            }
            _isSearching.value = false
        }
    }
}
