/*
 * Draws an address entry form as a Compose component that keeps no state of its own: a tappable
 * summary card, name, phone, door-number and detailed-address fields, a save-to-address-book
 * checkbox and a confirm button. All values and callbacks come in through the constructor, and
 * invoke lays them out top to bottom in one padded column. Most fields are controlled inputs that
 * only report edits upward. The detailed-address field is the exception: it writes keystrokes
 * straight into the shared formText state and debounces onFormTextChange through a coroutine job
 * kept in formJob, while formFlag mirrors its focus. The confirm button flushes any pending
 * debounced text before calling onConfirm.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.PrimaryColor

/**
 * formText, formFlag and formJob are the only states this class writes to directly. The caller
 * must keep these same MutableState objects across recompositions. If formJob were a fresh state
 * on each pass, the previous debounce job could no longer be found and cancelled, and stale text
 * could still be delivered.
 */
class AddressFormCardContent(
    private val onClear: () -> Unit,
    private val nameText: String,
    private val onNameChange: (String) -> Unit,
    private val phoneText: String,
    private val onPhoneChange: (String) -> Unit,
    private val title: String,
    private val kind: RouteEndpoint,
    private val doorText: String,
    private val onDoorChange: (String) -> Unit,
    private val focusRequester: FocusRequester,
    private val formText: MutableState<String>,
    private val scope: CoroutineScope,
    private val onFormTextChange: (String) -> Unit,
    private val formFlag: MutableState<Boolean>,
    private val formJob: MutableState<Job?>,
    private val onConfirm: () -> Unit,
    private val confirmEnabled: Boolean,
    private val switchChecked: Boolean,
    private val onSwitchChange: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // Tapping anywhere on the summary card calls onClear. The card's inner layout comes from
        // AddressCardContent, which receives title and kind.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
            // 地址卡片
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onClear() },
                colors = CardDefaults.cardColors(containerColor = Color.Gray.copy(alpha = 0.05f)),
                border = BorderStroke(1.dp, Color.Gray.copy(alpha = 0.2f)),
            ) { AddressCardContent(title, kind) }

            // 姓名
            Spacer(modifier = Modifier.height(8.dp))
            // This is a controlled field: it shows nameText and passes each edit to onNameChange
            // without storing it. The visible text changes only when the caller feeds the new
            // value back in as nameText.
            OutlinedTextField(
                value = nameText,
                onValueChange = onNameChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(color = Color.Black, fontSize = 15.sp),
                label = { Text("姓名") },
                placeholder = { Text("请输入姓名") },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.Black,
                    unfocusedTextColor = Color.Black,
                    focusedBorderColor = PrimaryColor,
                    unfocusedBorderColor = Color.Gray.copy(alpha = 0.3f),
                ),
            )

            // 手机号码
            Spacer(modifier = Modifier.height(8.dp))
            // The phone field follows the same controlled pattern. No keyboard type or input
            // filter is set here, so any digit or length rules must be applied inside
            // onPhoneChange.
            OutlinedTextField(
                value = phoneText,
                onValueChange = onPhoneChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(color = Color.Black, fontSize = 15.sp),
                label = { Text("手机号码") },
                placeholder = { Text("请输入手机号码") },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.Black,
                    unfocusedTextColor = Color.Black,
                    focusedBorderColor = PrimaryColor,
                    unfocusedBorderColor = Color.Gray.copy(alpha = 0.3f),
                ),
            )

            // 楼号门牌与具体地址（同一行）
            Spacer(modifier = Modifier.height(8.dp))
            // The weights split the row's width 40/60 once the 8dp gap is removed. For example,
            // 328dp of row width leaves 320dp, giving 128dp to the door field and 192dp to the
            // detailed address.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The door-number field is controlled in the same way, through doorText and
                // onDoorChange.
                OutlinedTextField(
                    value = doorText,
                    onValueChange = onDoorChange,
                    modifier = Modifier.weight(0.4f),
                    textStyle = LocalTextStyle.current.copy(color = Color.Black, fontSize = 15.sp),
                    label = { Text("楼号门牌") },
                    placeholder = { Text("请输入楼号门牌") },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.Black,
                        unfocusedTextColor = Color.Black,
                        focusedBorderColor = PrimaryColor,
                        unfocusedBorderColor = Color.Gray.copy(alpha = 0.3f),
                    ),
                )

                // The detailed-address field sets formText on every keystroke, so the text on
                // screen updates immediately and only the onFormTextChange callback is delayed.
                // focusRequester lets the caller move focus into this field. formFlag tracks
                // whether the field currently has focus.
                OutlinedTextField(
                    value = formText.value,
                    onValueChange = { newValue ->
                        formText.value = newValue
                        formJob.value?.cancel()
                        formJob.value = scope.launch {
                            // The debounce works because each keystroke cancels the previous job,
                            // and delay is cancellable. For example, typing "a" at 0ms and "ab" at
                            // 300ms cancels the first job before it fires, so only "ab" is
                            // delivered, at about 800ms. If scope itself is cancelled first, the
                            // pending value is never delivered.
                            delay(500) // 500ms 防抖延迟
                            // Each launched job captures the newValue of its own keystroke rather
                            // than reading formText later. The callback runs on whatever
                            // dispatcher scope uses.
                            onFormTextChange(newValue)
                        }
                    },
                    modifier = Modifier
                        .weight(0.6f)
                        .focusRequester(focusRequester)
                        .onFocusChanged { focusState ->
                            formFlag.value = focusState.isFocused
                        },
                    textStyle = TextStyle(
                        color = Color.Black,
                        fontSize = 15.sp,
                        fontFamily = FontFamily.Default,
                        textAlign = TextAlign.Start,
                    ),
                    label = { Text("具体地址") },
                    placeholder = { Text("请输入具体地址") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.Black,
                        unfocusedTextColor = Color.Black,
                        disabledTextColor = Color.Black,
                        errorTextColor = Color.Black,
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        disabledContainerColor = Color.White,
                        errorContainerColor = Color.White,
                        cursorColor = PrimaryColor,
                        focusedBorderColor = PrimaryColor,
                        unfocusedBorderColor = Color.Gray.copy(alpha = 0.3f),
                    ),
                )
            }

            // The bottom row splits its width between the checkbox group and the button with equal
            // weights, after the fixed 16dp spacer. The 40dp bottom padding keeps both clear of
            // the screen edge.
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 40.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 保存到地址簿
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The checkbox is controlled by switchChecked and reports the requested new
                    // state to onSwitchChange. scale(0.9f) only shrinks how it is drawn, not the
                    // space it takes up in layout.
                    Checkbox(
                        checked = switchChecked,
                        onCheckedChange = onSwitchChange,
                        modifier = Modifier.scale(0.9f),
                        colors = CheckboxDefaults.colors(checkedColor = PrimaryColor),
                    )
                    // This label has no click handler, so only tapping the checkbox itself toggles
                    // the setting.
                    Text(text = "保存到地址簿", color = Color.Gray, fontSize = 14.sp)
                }

                // The confirm handler calls onFormTextChange synchronously with the current
                // formText before onConfirm. This means onConfirm always runs after the latest
                // text has been delivered, even while a debounce is still waiting. If the debounce
                // has already fired, the same text is delivered a second time. Whether the button
                // is enabled is decided entirely by the caller through confirmEnabled.
                Spacer(modifier = Modifier.width(16.dp))

                // 确认地址按钮：先取消待执行的输入任务并提交当前地址
                Button(
                    onClick = {
                        formJob.value?.cancel()
                        onFormTextChange(formText.value)
                        onConfirm()
                    },
                    modifier = Modifier.weight(1f).height(42.dp),
                    enabled = confirmEnabled,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = PrimaryColor,
                        disabledContainerColor = Color.Gray.copy(alpha = 0.3f),
                    ),
                ) { Text("确认地址") }
            }
        }
    }
}
