/*
 * Shows the customer's payment records from PaymentRecordsViewModel's state as a list of cards.
 * Any message, error, spinner or empty text is placed above the cards. Each card links to its
 * order. A successful payment that has not been refunded also offers 申请发票, which opens an
 * InvoiceForm inside that card. invoiceFor holds the single record whose form is open, so at most
 * one form shows at a time. Submitting calls viewModel.applyInvoice and closes the form, while
 * methodText and statusText turn the server's codes into labels.
 */
package com.sydetor.customer.ui.screen.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sydetor.customer.data.model.CustomerPaymentRecord
import com.sydetor.customer.data.model.InvoiceType

/** 支付与发票：the server's payment records, each opening its order; paid ones not refunded can ask for an invoice. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentRecordsContent(
    onBack: () -> Unit,
    onNavigateToOrderDetail: (String) -> Unit,
    viewModel: PaymentRecordsViewModel = hiltViewModel(),
) {
    // The delegate reads uiState afresh on each recomposition, and every new emission triggers
    // one.
    val state by viewModel.uiState.collectAsState()
    // The record whose invoice form is open, or null. It is kept with remember, so it survives
    // recomposition but not a configuration change.
    var invoiceFor by remember { mutableStateOf<CustomerPaymentRecord?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = PaymentTopBarContent.invoiceTitleContent,
                navigationIcon = { IconButton(onClick = onBack, content = PaymentTopBarContent.backButtonContent) },
            )
        },
    ) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The message and the error each get their own row, so both show when both are set.
            state.message?.let { item { Text(it, color = MaterialTheme.colorScheme.primary) } }
            state.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
            // The spinner appears above any records already listed; they stay visible while
            // loading.
            if (state.isLoading) item { CircularProgressIndicator() }
            // The empty text needs all three conditions, so a failed load shows only its error and
            // not 暂无支付记录 as well.
            if (!state.isLoading && state.error == null && state.records.isEmpty()) item { Text("暂无支付记录") }
            items(state.records) { record ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Row {
                            Text("订单 " + record.orderNumber, Modifier.weight(1f), fontWeight = FontWeight.Medium)
                            // %.2f formats with the device's default locale, for example 12.5
                            // becomes ¥12.50.
                            Text("¥" + String.format("%.2f", record.amount), fontWeight = FontWeight.Bold)
                        }
                        // A REFUNDED fund status replaces the payment status in the label and
                        // hides the invoice button.
                        val refunded = record.fundStatus == "REFUNDED"
                        // For example, ALIPAY with SUCCESS reads 支付宝 · 已支付 · followed by the
                        // payment time.
                        Text(methodText(record.paymentMethod) + " · " + (if (refunded) "已退款" else statusText(record.paymentStatus)) + " · " + record.paymentTime)
                        if (record.routeSummary.isNotBlank()) Text(record.routeSummary, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Row {
                            TextButton(onClick = { onNavigateToOrderDetail(record.orderId) }) { Text("查看订单") }
                            // Only a SUCCESS payment that is not refunded can open the form.
                            // Tapping a second card moves the single open form to that card.
                            if (record.paymentStatus == "SUCCESS" && !refunded) TextButton(onClick = { invoiceFor = record }) { Text("申请发票") }
                        }
                        // The match uses equals, so after the records reload the form stays open
                        // only if some record still equals the stored one.
                        if (invoiceFor == record) InvoiceForm(onCancel = { invoiceFor = null }) { type, title, taxNumber ->
                            viewModel.applyInvoice(record.orderId, type, title, taxNumber)
                            // Closes the form right after the request. Its fields are remembered
                            // inside InvoiceForm, so they are discarded with it.
                            invoiceFor = null
                        }
                    }
                }
            }
        }
    }
}

/** The invoice request of one paid order: type, title and (for a company) the tax number. */
@Composable
private fun InvoiceForm(onCancel: () -> Unit, onSubmit: (InvoiceType, String, String?) -> Unit) {
    // Each time the form appears it starts as PERSONAL, with empty fields.
    var type by remember { mutableStateOf(InvoiceType.PERSONAL) }
    var title by remember { mutableStateOf("") }
    var taxNumber by remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per InvoiceType entry; the chip matching the current type is shown as
            // selected.
            InvoiceType.entries.forEach { FilterChip(type == it, { type = it }, label = { Text(it.displayName) }) }
        }
        OutlinedTextField(title, { title = it }, label = { Text("发票抬头") }, modifier = Modifier.fillMaxWidth())
        // The tax number field shows only for non-personal types. What was typed in it is kept if
        // the user switches back to PERSONAL.
        if (type != InvoiceType.PERSONAL) OutlinedTextField(taxNumber, { taxNumber = it }, label = { Text("纳税人识别号") }, modifier = Modifier.fillMaxWidth())
        Row {
            // PERSONAL always sends a null tax number. Other types send null when the field is
            // blank, for example "  ". The title is sent exactly as typed, even when empty.
            TextButton(onClick = { onSubmit(type, title, if (type == InvoiceType.PERSONAL) null else taxNumber.ifBlank { null }) }) { Text("提交") }
            TextButton(onClick = onCancel) { Text("取消") }
        }
    }
}

/**
 * An unknown method code is shown as its raw value.
 */
private fun methodText(method: String) = when (method) {
    "ALIPAY" -> "支付宝"
    "WECHAT" -> "微信支付"
    "WALLET" -> "钱包支付"
    else -> method
}

/**
 * Any status not listed here, including an empty one, reads 待支付.
 */
private fun statusText(status: String) = when (status) {
    "SUCCESS" -> "已支付"
    "CANCELLED" -> "已取消"
    "FAILED" -> "支付失败"
    else -> "待支付"
}
