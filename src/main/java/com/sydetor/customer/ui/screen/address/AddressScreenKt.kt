/*
 * Builds the Compose screen for choosing one route endpoint, ORIGIN or DESTINATION, over a Baidu
 * map, plus the rows, bars and form card it shows. The screen composable collects the view model's
 * uiState and keeps the map as the background layer. The map reports taps and the settled camera
 * center to the view model, and the view model's selectedLocation comes back as a labelled marker.
 * An AddressFormMode held in one MutableState decides which overlays appear: the search panel in
 * SEARCH, the center pin and locate button outside SEARCH, and the form card in FORM. Child pieces
 * get the State holders themselves and read or write them through the small getter and setter
 * functions at the end of the file.
 */
package com.sydetor.customer.ui.screen.address

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.TextOptions
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithContact
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PermissionRationaleDialog
import permission.PermissionType
import app.theme.AppColors.primary as Primary
import app.imagecompress.AddressFormatter
import app.imagecompress.DistanceUtils

/**
 * Icon stacked over a short label, used as the floating locate button, with the whole padded
 * column acting as one tap target.
 */
@Composable
private fun ActionButton(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clip comes before clickable so the press ripple is cut to the 8dp rounded shape, and padding
    // comes after clickable so the padded area also takes taps.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label text doubles as the content description, so a screen reader announces the same
        // words that are shown.
        Icon(
            imageVector = icon,
            contentDescription = text,
            modifier = Modifier.size(24.dp),
            tint = Color.Black.copy(alpha = 0.7f)
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = text,
            color = Color.Black.copy(alpha = 0.8f),
            fontSize = 12.sp
        )
    }
}

/**
 * Plain list of saved addresses, headed by an optional current-location row; a tap on an entry
 * hands that AddressWithContact to onItemClick.
 */
@Composable
internal fun AddressBookContent(
    uiState: AddressSelectionUiState,
    addressBook: List<AddressWithContact>,
    userLocation: LatLng?,
    onNavigateBack: () -> Unit,
    onAddressSelected: () -> Unit,
    onRequestLocation: () -> Unit,
    onItemClick: (AddressWithContact) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color.White
    ) {
        Column {
            // The current-location row appears only once the state holds a resolved address
            // string, and tapping it asks for a fresh location rather than picking that address.
            uiState.currentLocationAddress?.let { address ->
                CurrentLocationItem(
                    text = address,
                    onClick = onRequestLocation
                )
            }
            // Entries go in a plain Column, not a lazy list, so every saved address is composed at
            // once, in the order given.
            addressBook.forEach { contact ->
                AddressBookItem(
                    contact = contact,
                    userLocation = userLocation,
                    onClick = { onItemClick(contact) }
                )
            }
        }
    }
}

/**
 * One saved-address row: the address in up to two lines, an optional contact line, and a distance
 * at the right end when a user fix is known.
 */
@Composable
private fun AddressBookItem(
    contact: AddressWithContact,
    userLocation: LatLng?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        color = Color.White
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(top = 2.dp),
                tint = Color.Gray
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all width left after the icon, so the distance text
            // stays pinned to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = contact.address,
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                // The contact line is skipped only when both name and phone are null or empty.
                if (!contact.contactName.isNullOrEmpty() || !contact.contactPhone.isNullOrEmpty()) {
                    Spacer(Modifier.height(2.dp))
                    // 使用 StringBuilder + append(...) 安全拼接联系人信息
                    val contactText = buildString {
                        contact.contactName?.let { append(it) }
                        if (!contact.contactName.isNullOrEmpty() && !contact.contactPhone.isNullOrEmpty()) {
                            append(" ")
                        }
                        contact.contactPhone?.let { append(it) }
                    }
                    Text(
                        text = contactText,
                        color = Color.Gray,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // Without a user fix no distance is drawn. Otherwise the contact's coordinates go
            // through DistanceUtils.distanceMeters from the fix and are formatted by
            // DistanceUtils.formatDistance.
            userLocation?.let { userLatLng ->
                val distance = DistanceUtils.distanceMeters(
                    userLatLng.latitude,
                    userLatLng.longitude,
                    contact.latitude,
                    contact.longitude
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = DistanceUtils.formatDistance(distance),
                    color = Primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // The 48dp inset equals 16dp row padding plus the 20dp icon plus the 12dp spacer, so the
        // divider starts under the text, not under the icon.
        HorizontalDivider(
            modifier = Modifier.padding(start = 48.dp),
            color = Color.Gray.copy(alpha = 0.1f)
        )
    }
}

/**
 * Draws an 80 by 80 pixel round badge in the given ARGB color with a white ring and the label
 * centered in white. It returns null instead of throwing when drawing fails.
 */
private fun createMarkerBitmap(
    context: Context,
    label: String,
    color: Int,
): Bitmap? {
    return try {
        // Radius is 40: the fill circle uses radius 38, and the 4-pixel stroke at radius 36 covers
        // roughly 34 to 38, so the white ring sits just inside the colored edge.
        val size = 80
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 绘制外圆
        val paint = Paint().apply {
            isAntiAlias = true
            this.color = color
        }
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius - 2, paint)

        // 绘制白色边框
        paint.apply {
            style = Paint.Style.STROKE
            this.color = android.graphics.Color.WHITE
            strokeWidth = 4f
        }
        canvas.drawCircle(radius, radius, radius - 4, paint)

        // 绘制文字
        paint.apply {
            style = Paint.Style.FILL
            this.color = android.graphics.Color.WHITE
            textSize = 36f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

        val textBounds = Rect()
        paint.getTextBounds(label, 0, label.length, textBounds)
        // drawText uses a baseline, so it is shifted down by half the text bounds height to center
        // the glyph vertically. Bounds 26 pixels high put the baseline at 40 + 13 = 53.
        canvas.drawText(
            label,
            radius,
            radius + textBounds.height() / 2f,
            paint
        )

        bitmap
    } catch (e: Exception) {
        // Any failure is logged and turned into null, and the caller then skips the marker
        // overlay.
        Log.e("HuoLaLaStyle", "创建标记图标失败", e)
        null
    }
}

/**
 * Wraps a Baidu MapView. Camera moves and taps are reported upward through callbacks, and
 * selectedLocation and addressType are drawn on every update pass.
 */
@Composable
private fun BaiduMapView(
    userLocation: LatLng?,
    selectedLocation: LatLng?,
    addressType: RouteEndpoint,
    onCenterChanged: (LatLng) -> Unit,
    onMapClick: (LatLng) -> Unit,
    onMapReady: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The factory builds and configures the map once. userLocation is read only there, for the
    // starting camera, so later location fixes do not move the camera from this code. Each time
    // the update block runs, it clears every overlay and redraws only the selection, leaving the
    // map bare when nothing is selected. With a selection, it also animates to it at the zoom
    // the map already has.
    AndroidView(
        factory = { context ->
            val mapView = MapView(context)
            val baiduMap = mapView.map

            // 启用定位图层
            baiduMap.setMyLocationEnabled(true)

            // 设置地图类型
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL)

            // 启用交通图
            baiduMap.setTrafficEnabled(true)
            baiduMap.setBuildingsEnabled(true)

            // 关键：开启地图交互功能
            val uiSettings = baiduMap.uiSettings
            uiSettings.setCompassEnabled(false)
            uiSettings.setScrollGesturesEnabled(true)
            uiSettings.setZoomGesturesEnabled(true)
            uiSettings.setAllGesturesEnabled(true)

            // 设置初始位置
            val cameraPosition = userLocation ?: LatLng(23.022500, 113.121900)
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cameraPosition, 16f))

            // 设置地图中心变化监听
            baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
                // Of the status callbacks, only the finish one does anything, so the center is
                // reported once per completed move rather than on every frame of a drag.
                override fun onMapStatusChangeStart(status: MapStatus) {}

                override fun onMapStatusChangeStart(status: MapStatus, reason: Int) {}

                override fun onMapStatusChange(status: MapStatus) {}

                override fun onMapStatusChangeFinish(status: MapStatus) {
                    // status.target is the camera center after the move, which the screen sends to
                    // the view model.
                    onCenterChanged(status.target)
                }
            })

            // 设置地图点击监听
            baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
                override fun onMapClick(point: LatLng) {
                    // Forwards the tapped coordinate unchanged. POI taps below are ignored, so
                    // they select nothing.
                    onMapClick(point)
                }

                override fun onMapPoiClick(mapPoi: MapPoi) {}
            })

            // 通知地图已就绪
            onMapReady()

            mapView
        },
        modifier = modifier,
        onRelease = { it.onDestroy() },
        update = { mapView ->
            val baiduMap = mapView.map
            baiduMap.clear()

            // 添加选中位置标记
            if (selectedLocation != null) {
                // 更新地图中心
                baiduMap.animateMapStatus(
                    MapStatusUpdateFactory.newLatLngZoom(
                        selectedLocation,
                        baiduMap.mapStatus.zoom
                    )
                )

                // A when with no else compiles only because ORIGIN and DESTINATION cover every
                // RouteEndpoint, so adding a value forces this mapping to be extended.
                val label = when (addressType) {
                    RouteEndpoint.ORIGIN -> "装"
                    RouteEndpoint.DESTINATION -> "卸"
                }

                // 添加文字标记
                val textOverlay = TextOptions()
                    .position(selectedLocation)
                    .text(label)
                    .fontSize(36)
                    .fontColor(android.graphics.Color.WHITE)
                    .bgColor(
                        if (addressType == RouteEndpoint.ORIGIN) 0xFFFF6B00.toInt() else 0xFF00C853.toInt()
                    )
                    .rotate(0f)
                    .typeface(Typeface.DEFAULT_BOLD)
                // The text overlay and the marker share one position. The text is always added,
                // while the marker depends on the bitmap below.
                baiduMap.addOverlay(textOverlay)

                // 添加动画标记
                val markerOptions = MarkerOptions()
                    .position(selectedLocation)
                    .title(label)
                    .animateType(MarkerOptions.MarkerAnimateType.drop)

                // 创建自定义标记图标
                val markerBitmap = createMarkerBitmap(
                    mapView.context,
                    label,
                    if (addressType == RouteEndpoint.ORIGIN) 0xFFFF6B00.toInt() else 0xFF00C853.toInt()
                )
                // A null bitmap from createMarkerBitmap leaves only the text overlay on the map.
                if (markerBitmap != null) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    baiduMap.addOverlay(markerOptions)
                }
            }
        }
    )
}

/**
 * Bottom card holding the address line and the detail, floor, name and phone fields, a checkbox
 * and a confirm button. All values except the phone are shown exactly as passed in, and every
 * change is handed back through callbacks.
 */
@Composable
internal fun BottomFormCard(
    address: String,
    addressDetail: String,
    floorRoom: String,
    contactName: String,
    contactPhone: String,
    isCompany: Boolean,
    onAddressClick: () -> Unit,
    onAddressDetailChange: (String) -> Unit,
    onFloorRoomChange: (String) -> Unit,
    onContactNameChange: (String) -> Unit,
    onContactPhoneChange: (String) -> Unit,
    onCompanyChange: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    canConfirm: Boolean,
    addressType: RouteEndpoint,
    modifier: Modifier = Modifier,
) {
    // 调试：记录接收到的电话号码
    Log.d("BottomFormCard", "📱 接收到的电话: '$contactPhone' (长度: ${contactPhone.length})")
    // Logs each character's code so characters that are hard to see in the text, such as spaces,
    // show up in the log.
    Log.d("BottomFormCard", "📱 电话字符详情: " + contactPhone.map { it.code }.joinToString(", "))

    // Keyed on contactPhone, so a new value from the caller rebuilds the local copy with that
    // value.
    var phoneInput by remember(contactPhone) { mutableStateOf(contactPhone) }
    val focusRequester = remember { FocusRequester() }
    // True from a phone keystroke until the job that forwards it has run. While true, the sync
    // effect below does not overwrite the local text.
    var isUserEditingPhone by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Holds the most recent forwarding job so that the next keystroke, or leaving the composition,
    // can cancel it.
    var phoneJob by remember { mutableStateOf<Job?>(null) }

    // 外部电话号码变化时同步到输入框
    LaunchedEffect(contactPhone) {
        // Copies an outside phone change into the field only when no edit is pending and the two
        // values differ.
        if (!isUserEditingPhone && phoneInput != contactPhone) {
            phoneInput = contactPhone
        }
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {
            // The whole address row is clickable and calls onAddressClick, so changing the address
            // itself starts outside this card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAddressClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                HighlightedAddressText(
                    address = address,
                    modifier = Modifier.weight(1f)
                )
            }

            Spacer(Modifier.height(12.dp))

            // The controlled fields show only what the caller passes back, so a callback that does
            // not update its state leaves the text unchanged.
            OutlinedTextField(
                value = addressDetail,
                onValueChange = onAddressDetailChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            Spacer(Modifier.height(8.dp))

            OutlinedTextField(
                value = floorRoom,
                onValueChange = onFloorRoomChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            Spacer(Modifier.height(8.dp))

            OutlinedTextField(
                value = contactName,
                onValueChange = onContactNameChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            Spacer(Modifier.height(8.dp))

            // The phone field shows the local phoneInput, not contactPhone, so typing appears at
            // once even before the caller's state catches up.
            OutlinedTextField(
                value = phoneInput,
                onValueChange = { value ->
                    phoneInput = value
                    isUserEditingPhone = true
                    phoneJob?.cancel()
                    phoneJob = scope.launch {
                        onContactPhoneChange(value)
                        // Clearing the flag after forwarding lets later outside changes to
                        // contactPhone sync into the field again.
                        isUserEditingPhone = false
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
            )

            Spacer(Modifier.height(8.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox is controlled: it flips only when the caller changes isCompany in
                // response to onCompanyChange.
                Checkbox(
                    checked = isCompany,
                    onCheckedChange = onCompanyChange
                )
            }

            Spacer(Modifier.height(12.dp))

            // The button is disabled whenever canConfirm is false. Its label depends on the
            // endpoint.
            Button(
                onClick = onConfirm,
                enabled = canConfirm,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = if (addressType == RouteEndpoint.ORIGIN) "装" else "卸")
            }
        }
    }

    // 离开时取消未完成的电话更新任务
    DisposableEffect(Unit) {
        // Cancels a pending phone forward when the card leaves composition, so no callback runs
        // after that.
        onDispose { phoneJob?.cancel() }
    }
}

/**
 * Clickable row labelled as the current position, with the given address text below it in up to
 * two lines.
 */
@Composable
internal fun CurrentLocationItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        color = Color.White
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.MyLocation,
                contentDescription = "当前位置",
                modifier = Modifier.size(20.dp),
                tint = Primary
            )
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "当前位置",
                    color = Primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = text,
                    modifier = Modifier.padding(top = 2.dp),
                    color = Color.Black,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
        // The same 48dp inset as the other rows: 16dp padding plus the 20dp icon plus the 12dp
        // spacer.
        HorizontalDivider(
            modifier = Modifier.padding(start = 48.dp),
            color = Color.Gray.copy(alpha = 0.1f)
        )
    }
}

/**
 * Splits an address into a bold name line and a gray detail line when the heuristics below find a
 * short name. Otherwise it shows the whole address as one text of up to two lines.
 */
@Composable
internal fun HighlightedAddressText(
    address: String,
    modifier: Modifier = Modifier,
) {
    // 以第一个“市/区/县”为界拆分出地点名称和详细地址
    val match = Regex("(.*?[市区县])").find(address)
    // Example: "A市B区 C D" matches "A市", so startIndex is 2 and rest is "B区 C D". That splits into
    // "B区" and "C D", which gives name "B区" and detail "A市C D".
    val (name, detail) = if (match != null) {
        val startIndex = match.range.last + 1
        if (startIndex < address.length) {
            val rest = address.substring(startIndex)
            val parts = rest.trim().split(" ", limit = 2)
            // The first word after the prefix counts as a name only when a space follows it and it
            // has at most 10 characters. Otherwise the whole address is tried again.
            if (parts.size == 2 && parts[0].length <= 10) {
                parts[0] to (address.substring(0, startIndex) + parts[1])
            } else {
                // The fallback splits the full address at its first space. Its first word is used
                // as the name only if it contains neither 市 nor 区, so a leading administrative
                // prefix is not shown as a name.
                val fallbackParts = address.split(" ", limit = 2)
                if (fallbackParts.size == 2 && !fallbackParts[0].contains("市") && !fallbackParts[0].contains("区")) {
                    fallbackParts[0] to fallbackParts[1]
                } else {
                    "" to address
                }
            }
        } else {
            "" to address
        }
    } else {
        // With no marker at all, text before the first space becomes the name. "X Y Z" gives name
        // "X" and detail "Y Z", while an address with no space stays whole.
        val parts = address.split(" ", limit = 2)
        if (parts.size == 2) {
            parts[0] to parts[1]
        } else {
            "" to address
        }
    }

    // An empty name means none of the splits applied, so the single-text branch shows the address
    // unchanged.
    if (name.isNotEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = name,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = detail,
                color = Color.Gray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    } else {
        // The unsplit address gets two lines here, whereas each line of the split form gets one.
        Text(
            text = address,
            modifier = modifier,
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Top-level address picker. It starts location and view-model setup, layers the map and the
 * mode-driven overlays, and shows the location rationale dialog when needed. onAddressSelected and
 * onNavigateBack are passed down to the pieces that end the flow.
 */
@Composable
fun HuoLaLaStyleAddressScreen(
    addressType: RouteEndpoint,
    contact: AddressWithContact? = null,
    onAddressSelected: (AddressWithContact) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: AddressSelectionViewModel = viewModel(),
) {
    // The State holder is kept as well as the delegated value, so the child pieces can read the
    // current state through getUiState when they run.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // The mode starts in FORM. The holder itself goes to the children, which switch modes through
    // setViewMode.
    val viewModeState = remember { mutableStateOf(AddressFormMode.FORM) }
    var viewMode by viewModeState
    val focusRequester = remember { FocusRequester() }
    var showSnackbar by remember { mutableStateOf(false) }
    var shouldHideKeyboard by remember { mutableStateOf(false) }
    var showPermissionDialog by remember { mutableStateOf(false) }
    // Set when a pick in the search panel should close it (SearchCloseEffect).
    val dialogShown = remember { mutableStateOf(false) }
    // Shared between the search sheet and the form content, which read and write it.
    val suggestionsShown = remember { mutableStateOf(false) }

    updateTransition(targetState = viewMode, label = "ViewModeTransition")

    // A grant of either fine or coarse location is enough to request the current position. Denial
    // only logs.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        Log.d("HuoLaLaStyle", "权限请求结果: $permissions")
        if (permissions["android.permission.ACCESS_FINE_LOCATION"] == true ||
            permissions["android.permission.ACCESS_COARSE_LOCATION"] == true
        ) {
            Log.d("HuoLaLaStyle", "定位权限已授予，开始请求当前位置")
            viewModel.requestCurrentLocation()
        } else {
            Log.d("HuoLaLaStyle", "定位权限被拒绝")
        }
    }

    // 如果有从上个页面传来的联系人，用它初始化 ViewModel
    LaunchedEffect(Unit) {
        // The view model receives the endpoint name in lowercase, for example "origin" for ORIGIN.
        // A passed-in contact is applied after that, so it is set on the initialized state.
        viewModel.initializeForAddressType(addressType.name.lowercase())
        contact?.let { con -> viewModel.init(con) }
        // Only the fine-location grant is checked here. Without it the rationale dialog is shown
        // instead of requesting the position directly.
        val granted = ContextCompat.checkSelfPermission(
            context,
            "android.permission.ACCESS_FINE_LOCATION"
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            viewModel.requestCurrentLocation()
        } else {
            showPermissionDialog = true
        }
    }

    // 定位超时重试
    LaunchedEffect(uiState.currentLocation) {
        Log.d("HuoLaLaStyle", "当前位置更新: ${uiState.currentLocation}")
        // Nothing to do once a position exists. The effect restarts whenever currentLocation
        // changes.
        if (uiState.currentLocation != null) {
            return@LaunchedEffect
        }
        delay(3000)
        // After 3000 ms without a position, location is requested once more. While the value stays
        // null the key does not change, so this makes one retry per change of the value.
        if (uiState.currentLocation == null) {
            Log.d("HuoLaLaStyle", "3秒后仍无位置，再次请求定位")
            viewModel.requestCurrentLocation()
        }
    }

    // 加载地址簿
    LaunchedEffect(viewMode) {
        Log.d("HuoLaLaStyle", "视图模式切换到: $viewMode, 当前位置: ${uiState.currentLocation}")
        // The address book is reloaded every time the mode switches into SEARCH.
        if (viewMode == AddressFormMode.SEARCH) {
            viewModel.loadAddressBook()
        }
    }

    // 收起键盘并清除焦点
    LaunchedEffect(shouldHideKeyboard) {
        // Hides the keyboard and clears focus, then resets the flag so that a later true value
        // starts the effect again.
        if (shouldHideKeyboard) {
            keyboardController?.hide()
            focusManager.clearFocus()
            shouldHideKeyboard = false
        }
    }

    // A pick in the search panel closes it
    LaunchedEffect(dialogShown.value) {
        // Restarts on every change of dialogShown and lets SearchCloseEffect act on the keyboard,
        // the focus and the mode holder.
        SearchCloseEffect(keyboardController, focusManager, dialogShown, viewModeState)
    }

    // 搜索建议返回后重置状态
    LaunchedEffect(uiState.searchSuggestions) {
        // When suggestions arrive while the flag is set, it is cleared after a 500 ms pause.
        if (uiState.searchSuggestions.isNotEmpty() && showSnackbar) {
            delay(500)
            showSnackbar = false
        }
    }

    // Layers from back to front: the full-size map, the top column of bars and search panel, the
    // center pin, the locate button and the bottom form card.
    Box(modifier = Modifier.fillMaxSize()) {
        // 地图区域
        BaiduMapView(
            userLocation = uiState.currentLocation,
            selectedLocation = uiState.selectedLocation,
            addressType = addressType,
            onCenterChanged = viewModel::onMapCenterChanged,
            onMapClick = { latLng ->
                Log.d("HuoLaLaStyle", "🗺️ 地图点击选址: lat=${latLng.latitude}, lng=${latLng.longitude}")
                viewModel.onMapLocationSelected(latLng)
            },
            onMapReady = { Log.d("HuoLaLaStyle", "地图已准备就绪") },
            modifier = Modifier.fillMaxSize()
        )

        // The transparent full-size column keeps the top bar and search sheet at the top of the
        // screen, so the map stays visible behind them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            // The top bar slides in from above while the old one slides out upward. Its content is
            // chosen by mode inside AddressModeContent.
            AnimatedContent(
                targetState = viewMode,
                transitionSpec = {
                    if (targetState == AddressFormMode.SEARCH) {
                        (slideInVertically { -it } + fadeIn()) togetherWith
                            (slideOutVertically { -it } + fadeOut())
                    } else {
                        (slideInVertically { -it } + fadeIn()) togetherWith
                            (slideOutVertically { -it } + fadeOut())
                    }
                },
                label = "TopBarAnimation"
            ) { mode ->
                with(AddressModeContent(onNavigateBack, viewModel, keyboardController, focusRequester, addressType, uiStateHolder, viewModeState)) { invoke(mode) }
            }

            // The search sheet exists only in SEARCH mode, directly under the top bar.
            AnimatedVisibility(
                visible = viewMode == AddressFormMode.SEARCH,
                enter = slideInVertically() + fadeIn(),
                exit = slideOutVertically() + fadeOut()
            ) {
                with(AddressSheetContent(keyboardController, viewModel, uiStateHolder, viewModeState, dialogShown, suggestionsShown)) { invoke() }
            }

            // Takes the remaining height so that the items above stay pinned to the top.
            Spacer(Modifier.weight(1f))
        }

        // The pin stays over the middle of the map in every mode except SEARCH, above the point
        // that the map reports when a move ends.
        AnimatedVisibility(
            visible = viewMode != AddressFormMode.SEARCH,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = Primary
            )
        }

        // 16dp of padding plus 200dp more puts the locate button 216dp above the bottom edge, on
        // the right side.
        AnimatedVisibility(
            visible = viewMode != AddressFormMode.SEARCH,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp)
                .padding(bottom = 200.dp),
            enter = scaleIn() + fadeIn(),
            exit = scaleOut() + fadeOut()
        ) {
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = Color.White,
                shadowElevation = 4.dp
            ) {
                // Asks the view model for a new position, whether or not one is already known.
                ActionButton(
                    icon = Icons.Default.MyLocation,
                    text = "当前位置",
                    onClick = { viewModel.requestCurrentLocation() }
                )
            }
        }

        // 底部表单卡片区域
        AnimatedVisibility(
            visible = viewMode == AddressFormMode.FORM,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut()
        ) {
            // The form content gets the coroutine scope, the holders and onAddressSelected, so it
            // can finish the flow with the chosen address.
            AddressFormVisibilityContent(scope, viewModel, uiStateHolder, onAddressSelected, addressType, suggestionsShown, viewModeState, focusManager)
        }
    }

    // The rationale dialog appears only when the first-composition check found fine location not
    // granted.
    if (showPermissionDialog) {
        PermissionRationaleDialog(
            PermissionType.LOCATION,
            {
                // The dialog is closed before both location permissions are requested together.
                // The launcher callback above handles the result.
                showPermissionDialog = false
                permissionLauncher.launch(
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                    )
                )
            },
            {
                // Dismissing only closes the dialog and logs, so no position is requested until
                // the user taps the locate button.
                showPermissionDialog = false
                Log.d("HuoLaLaStyle", "用户拒绝了位置权限说明")
            }
        )
    }
}

/**
 * Search header with a back button, a transparent single-line query field and a clear button.
 */
@Composable
internal fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    onBack: () -> Unit,
    focusRequester: FocusRequester,
    addressType: RouteEndpoint,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color.White,
        shadowElevation = 4.dp
    ) {
        // statusBarsPadding pushes the row below the system status bar before the 8dp padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier.size(40.dp)
            ) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
            // The query is controlled by the caller, and the placeholder names the endpoint being
            // searched.
            TextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                placeholder = {
                    Text(
                        text = if (addressType == RouteEndpoint.ORIGIN) "装" else "卸",
                        color = Color.Gray
                    )
                },
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        // The clear button exists only while the query is non-empty.
                        IconButton(onClick = onClear) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = Primary,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
        }
    }
}

/**
 * One search suggestion row: main text on one line, optional formatted sub text, and a distance
 * when usable coordinates are present.
 */
@Composable
internal fun SearchResultItem(
    suggestion: AddressSuggestion,
    userLocation: LatLng?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        color = Color.White
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(top = 2.dp),
                tint = Color.Gray
            )
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = suggestion.text,
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // An empty subText drops the second line and its spacer together.
                if (suggestion.subText.isNotEmpty()) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = AddressFormatter.formatAddress(suggestion.subText),
                        color = Color.Gray,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }

            // Suggestions without an address object show no distance and log nothing.
            suggestion.address?.let { address ->
                Log.d(
                    "HuoLaLaStyle",
                    "地址坐标: ${address.latitude}, ${address.longitude}, 当前位置: $userLocation"
                )
                // A latitude or longitude of exactly 0.0 is treated as missing, as is the absence
                // of a user fix. Either case skips the distance.
                if (address.latitude == 0.0 || address.longitude == 0.0 || userLocation == null) {
                    Log.d("HuoLaLaStyle", "无法计算距离 - 地址坐标或当前位置为空")
                } else {
                    val distance = DistanceUtils.distanceMeters(
                        userLocation.latitude,
                        userLocation.longitude,
                        address.latitude,
                        address.longitude
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = DistanceUtils.formatDistance(distance),
                        color = Primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        // The 48dp inset again lines the divider up with the text column: 16 plus 20 plus 12.
        HorizontalDivider(
            modifier = Modifier.padding(start = 48.dp),
            color = Color.Gray.copy(alpha = 0.1f)
        )
    }
}

/**
 * White surface with a light shadow around the suggestion list. Rows and clicks are handled by
 * SuggestionListContent.
 */
@Composable
internal fun SearchResultsList(
    suggestions: List<AddressSuggestion>,
    userLocation: LatLng?,
    onSuggestionClick: (AddressSuggestion) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Logs the fix and the suggestion count on each recomposition.
    Log.d("HuoLaLaStyle", "SearchResultsList - 当前位置: $userLocation, 建议数: ${suggestions.size}")
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color.White,
        shadowElevation = 2.dp
    ) {
        SuggestionListContent(suggestions, userLocation, onSuggestionClick)
    }
}

/**
 * Header shown outside search, with back at the start and a search button at the end.
 */
@Composable
internal fun TopActionBar(
    onBack: () -> Unit,
    onSearchClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color.White,
        shadowElevation = 4.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier.size(40.dp)
            ) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
            // The weighted spacer absorbs all free width, pushing the search button to the far
            // right.
            Spacer(Modifier.weight(1f))
            IconButton(
                onClick = onSearchClick,
                modifier = Modifier.size(40.dp)
            ) {
                Icon(imageVector = Icons.Default.Search, contentDescription = null)
            }
        }
    }
}

// The state reads and writes the address page's pieces (AddressModeContent, AddressSheetContent,
// SearchCloseEffect) make on the holders the page passes them.
internal fun getUiState(p: State<AddressSelectionUiState>): AddressSelectionUiState = p.value

/**
 * Reads the current mode from the holder shared with the screen.
 */
internal fun getViewMode(p: MutableState<AddressFormMode>): AddressFormMode = p.value

/**
 * Writing the shared holder recomposes everything that reads viewMode, including the overlays and
 * the LaunchedEffect keyed on it.
 */
internal fun setViewMode(p: MutableState<AddressFormMode>, mode: AddressFormMode) { p.value = mode }

/**
 * Reads the flag that the screen's effect is keyed on.
 */
internal fun isDialogShown(p: MutableState<Boolean>): Boolean = p.value

/**
 * Setting dialogShown through this restarts the screen's effect that runs SearchCloseEffect.
 */
internal fun setFlagState(p: MutableState<Boolean>, value: Boolean) { p.value = value }

/**
 * Writes the suggestions flag shared between the search sheet and the form content.
 */
internal fun setSuggestionsShown(p: MutableState<Boolean>, value: Boolean) { p.value = value }
