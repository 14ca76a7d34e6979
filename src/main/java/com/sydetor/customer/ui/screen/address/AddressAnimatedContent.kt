/*
 * Builds the content lambda for an AnimatedContent top bar, which draws one of two 64dp rows below
 * the status bar depending on the Boolean that AnimatedContent passes in. When that value is true
 * it shows a close button and a search field; when false it shows back, the title and a search
 * button. The caller owns both expandedState and the search text. The search button sets
 * expandedState to true, and the close button sets it to false and clears the text through
 * onSearchTextChange. Icons come from shared lambdas in AddressScreenComposables.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.screen.address.AddressScreenComposables.BackButtonLambda
import com.sydetor.customer.ui.screen.address.AddressScreenComposables.ClearButtonLambda
import com.sydetor.customer.ui.screen.address.AddressScreenComposables.CloseSearchLambda
import com.sydetor.customer.ui.screen.address.AddressScreenComposables.SearchButtonLambda
import com.sydetor.customer.ui.screen.address.AddressScreenComposables.SearchPlaceholderLambda

/**
 * AnimatedContent 的内容：展开时显示搜索栏，收起时显示标题栏。
 */
fun AddressAnimatedContent(
    searchText: String,
    onSearchTextChange: (String) -> Unit,
    expandedState: MutableState<Boolean>,
    onBack: () -> Unit
): @Composable AnimatedContentScope.(Boolean) -> Unit = { isExpanded ->
    if (isExpanded) {
        // 展开状态：关闭搜索按钮 + 搜索输入框
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(64.dp)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 关闭搜索时收起并清空输入
            IconButton(
                onClick = remember(onSearchTextChange) {
                    {
                        // The handler is remembered with onSearchTextChange as its key, so it is
                        // rebuilt only when that callback changes. Writing false here lets the
                        // caller's state move AnimatedContent back to the title row.
                        expandedState.value = false
                        // The text is hoisted, so it is cleared through the callback rather than
                        // locally; the field only shows what comes back as searchText.
                        onSearchTextChange("")
                    }
                },
                content = CloseSearchLambda
            )

            // The field is controlled, so it displays only the searchText passed in. Each
            // keystroke goes straight to onSearchTextChange and appears once the caller recomposes
            // with the new value. weight(1f) gives the field the width left after the close
            // button.
            OutlinedTextField(
                value = searchText,
                onValueChange = onSearchTextChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                placeholder = SearchPlaceholderLambda,
                leadingIcon = SearchButtonLambda,
                trailingIcon = if (searchText.isNotEmpty()) {
                    { IconButton(onClick = { onSearchTextChange("") }, modifier = Modifier.size(24.dp), content = ClearButtonLambda) }
                } else {
                    // A null trailing icon hides the clear button while the text is empty. For
                    // example, "" shows no icon, while "a" shows a 24dp button that resets the
                    // text to "".
                    null
                },
                singleLine = true,
                shape = RoundedCornerShape(12),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color(0xFFF1F5F9),
                    unfocusedContainerColor = Color(0xFFF1F5F9),
                    focusedBorderColor = Color(0xFF6366F1),
                    unfocusedBorderColor = Color.Transparent
                )
            )
        }
    } else {
        // 收起状态：返回按钮 + 标题 + 右侧搜索按钮
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(64.dp)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back calls onBack directly and leaves expandedState and the search text unchanged.
            // Because the title takes weight(1f), the remembered search button, which has no key,
            // is pushed to the right edge.
            IconButton(
                onClick = onBack,
                content = BackButtonLambda
            )

            // 标题
            Text(
                "地址管理",
                modifier = Modifier.weight(1f),
                color = Color(0xFF1E293B),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge
            )

            // 右侧搜索按钮
            IconButton(
                onClick = remember {
                    { expandedState.value = true }
                },
                content = SearchButtonLambda
            )
        }
    }
}
