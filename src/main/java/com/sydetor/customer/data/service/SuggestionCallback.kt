/*
 * Maps keyword suggestions into the list that searchAddressSuggestions suspends on, keeping at
 * most limit entries in the order the SDK gives them. Each entry keeps the suggestion key, a label
 * made of city and district, and coordinates. A null or failed response resumes with an empty
 * list.
 */
package com.sydetor.customer.data.service

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithCoordinates
import com.sydetor.customer.data.model.SuggestionType
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 搜索建议回调类
 */
class SuggestionCallback(
    private val limit: Int,
    private val continuation: CancellableContinuation<List<AddressSuggestion>>,
    private val keyword: String
) : OnGetSuggestionResultListener {
    
    override fun onGetSuggestionResult(result: SuggestionResult?) {
        try {
            val suggestions = mutableListOf<AddressSuggestion>()
            // take trims the list before mapping: 8 suggestions with limit 5 give 5 entries, limit
            // 0 gives none, and a negative limit makes take throw, which the catch turns into an
            // empty list. A null city or district adds nothing to the label, so city "A" with no
            // district gives "A". A missing point gives 0.0, 0.0, and a missing address falls back
            // to the key.
            result?.allSuggestions?.take(limit)?.forEach { suggestionInfo ->
                suggestions.add(
                    AddressSuggestion(
                        suggestionInfo.key,
                        "${suggestionInfo.city ?: ""}${suggestionInfo.district ?: ""}",
                        AddressWithCoordinates(
                            address = suggestionInfo.address ?: suggestionInfo.key,
                            latitude = suggestionInfo.pt?.latitude ?: 0.0,
                            longitude = suggestionInfo.pt?.longitude ?: 0.0
                        ),
                        null,
                        SuggestionType.SEARCH_RESULT
                    )
                )
            }
            android.util.Log.d("BaiduAddressSearch", "搜索建议成功: ${suggestions.size} 条结果")
            continuation.resume(suggestions)
        } catch (e: Exception) {
            // A failure while building suggestions resumes with an empty list rather than leaving
            // the search suspended.
            android.util.Log.e("BaiduAddressSearch", "处理搜索建议结果失败", e)
            continuation.resume(emptyList())
        }
    }
}
