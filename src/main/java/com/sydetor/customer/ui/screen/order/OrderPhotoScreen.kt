package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.sydetor.customer.data.model.PhotoDisplayItem
import com.sydetor.customer.ui.viewmodel.PhotoViewModel

/** 订单照片: the photos the driver took for the order, grouped by type, then the exception reports. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderPhotoScreen(orderId: String, onBack: () -> Unit, viewModel: PhotoViewModel = hiltViewModel()) {
    val photosByType by viewModel.photosByType.collectAsState()
    val exceptions by viewModel.exceptions.collectAsState()
    val isLoading by viewModel.isLoadingPhotos.collectAsState()
    val error by viewModel.photoError.collectAsState()

    LaunchedEffect(orderId) {
        viewModel.loadOrderPhotos(orderId)
        viewModel.loadOrderExceptions(orderId)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("订单照片") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            when {
                isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                error != null -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(error.orEmpty())
                    TextButton(onClick = { viewModel.loadOrderPhotos(orderId) }) { Text("重试") }
                }
                photosByType.isEmpty() && exceptions.isEmpty() -> Text("暂无照片", Modifier.align(Alignment.Center))
                else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    photosByType.forEach { (_, photos) ->
                        item { Text("${photos.first().photoTypeName}（${photos.size}张）", style = MaterialTheme.typography.titleMedium) }
                        items(photos) { orderPhotoCard(it) }
                    }
                    if (exceptions.isNotEmpty()) {
                        item { Text("异常报告", style = MaterialTheme.typography.titleMedium) }
                        items(exceptions) { report ->
                            Card(Modifier.fillMaxWidth()) {
                                Column(Modifier.padding(12.dp)) {
                                    Text("${report.exceptionType} · ${report.severity} · ${report.status}")
                                    Text(report.description, style = MaterialTheme.typography.bodyMedium)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/** One photo with its time and the driver's note. */
@Composable
internal fun orderPhotoCard(photo: PhotoDisplayItem) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            AsyncImage(photo.photoUrl, photo.description ?: photo.photoTypeName, Modifier.fillMaxWidth().height(180.dp), contentScale = ContentScale.Crop)
            Text(photo.displayTime, style = MaterialTheme.typography.bodySmall)
            photo.description?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        }
    }
}
