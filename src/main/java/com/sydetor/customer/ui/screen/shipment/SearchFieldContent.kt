/*
 * Shows a full-width search row holding one text field bound to a caller-owned
 * MutableState<String>. Typing writes into that state and the clear button resets it, so the
 * caller reads the query from the same state object. The placeholder, search icon and clear icon
 * content come from ShipmentScreenLambdas. As a ColumnScope extension, SearchFieldContent can only
 * be called inside a Column.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 搜索输入框内容
 */
@Composable
fun ColumnScope.SearchFieldContent(text: MutableState<String>) {
    // The padding is 12dp on every side of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight resolves against the Row, the innermost scope, so the field takes the row's full
        // width. Both container colors are the same and the indicators are transparent, so focus
        // shows no underline.
        TextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.weight(1f),
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            ),
            placeholder = ShipmentScreenLambdas.AddressInputHint,
            leadingIcon = ShipmentScreenLambdas.SearchButton,
            trailingIcon = { ClearableTextFieldContent(text) },
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color(0xFFF5F5F5),
                unfocusedContainerColor = Color(0xFFF5F5F5),
                cursorColor = MaterialTheme.colorScheme.primary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}

/** 有输入时显示清除按钮，点按清空。 */
@Composable
private fun ClearableTextFieldContent(text: MutableState<String>) {
    // While the text is empty the trailing slot is empty; typing the first character makes the
    // button appear.
    if (text.value.isNotEmpty()) {
        // Setting the value to an empty string recomposes, which hides the button again.
        IconButton(onClick = { text.value = "" }, content = ShipmentScreenLambdas.ClearButton)
    }
}
