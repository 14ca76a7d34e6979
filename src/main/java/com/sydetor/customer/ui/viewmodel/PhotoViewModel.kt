/*
 * Holds the screen state for an order's photos and exception reports, loading both through
 * PhotoRepository in viewModelScope and publishing them as StateFlows. A full order load writes
 * the same photos twice: as raw DTOs grouped inside uiState, and as PhotoDisplayItem lists in
 * photos and photosByType, built by mapToDisplayItem. Loading by type, selecting a photo or type,
 * and clearing errors each touch only their own flows, so the two photo views can differ until the
 * next loadOrderPhotos. Exception reports load and fail separately from photos.
 */
package com.sydetor.customer.ui.viewmodel

import app.address.PhotoRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.model.ExceptionReportDto
import com.sydetor.customer.data.model.PhotoDisplayItem
import com.sydetor.customer.data.model.PhotoDto
import com.sydetor.customer.data.model.PhotoType
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 照片管理ViewModel
 *
 * 管理订单相关的照片列表、照片查看和异常报告等功能
 */
@HiltViewModel
class PhotoViewModel @Inject constructor(
    private val photoRepository: PhotoRepository
) : ViewModel() {

    /**
     * Used to parse timestamps without a T and to format every displayTime, so the output always
     * takes this pattern in the device's default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * parse(String) need not consume the whole text, so any fraction or zone suffix after the
     * seconds is ignored and the time is read in the default zone.
     */
    private val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    // ==================== UI 状态 ====================

    private val _uiState = MutableStateFlow(OrderPhotosUiState())
    val uiState: StateFlow<OrderPhotosUiState> = _uiState.asStateFlow()

    // ==================== 响应式状态流 ====================

    // 照片相关
    private val _photos = MutableStateFlow<List<PhotoDisplayItem>>(emptyList())
    val photos: StateFlow<List<PhotoDisplayItem>> = _photos.asStateFlow()

    /**
     * Keyed by each item's raw photoType string; only loadOrderPhotos writes it, and
     * getAvailablePhotoTypes and getPhotoCountByType read only this map.
     */
    private val _photosByType = MutableStateFlow<Map<String, List<PhotoDisplayItem>>>(emptyMap())
    val photosByType: StateFlow<Map<String, List<PhotoDisplayItem>>> = _photosByType.asStateFlow()

    private val _exceptions = MutableStateFlow<List<ExceptionReportDto>>(emptyList())
    val exceptions: StateFlow<List<ExceptionReportDto>> = _exceptions.asStateFlow()

    // 加载状态
    private val _isLoadingPhotos = MutableStateFlow(false)
    val isLoadingPhotos: StateFlow<Boolean> = _isLoadingPhotos.asStateFlow()

    private val _isLoadingExceptions = MutableStateFlow(false)
    val isLoadingExceptions: StateFlow<Boolean> = _isLoadingExceptions.asStateFlow()

    // 错误状态
    private val _photoError = MutableStateFlow<String?>(null)
    val photoError: StateFlow<String?> = _photoError.asStateFlow()

    private val _exceptionError = MutableStateFlow<String?>(null)
    val exceptionError: StateFlow<String?> = _exceptionError.asStateFlow()

    // 选中的照片类型
    private val _selectedPhotoType = MutableStateFlow<String?>(null)
    val selectedPhotoType: StateFlow<String?> = _selectedPhotoType.asStateFlow()

    // ==================== 公开方法 ====================

    /**
     * 加载订单照片列表
     */
    fun loadOrderPhotos(orderId: String) {
        // Each call starts a new coroutine without cancelling earlier ones, so when loads overlap,
        // the one that finishes last sets the state.
        viewModelScope.launch {
            // Both loading/error pairs are reset, the one in uiState and the separate flows, so
            // either kind of consumer sees the new request.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            _isLoadingPhotos.value = true
            _photoError.value = null

            // On success a null photos list counts as empty, so both views are cleared and
            // selectedPhotoIndex returns to -1. On failure the previous photos stay and only the
            // error and loading flags change.
            photoRepository.getOrderPhotos(orderId)
                .onSuccess { response ->
                    val photosDtoList = response.photos ?: emptyList()

                    println("PhotoViewModel: 收到照片响应，原始照片数量=${photosDtoList.size}")

                    // 按类型分组
                    val grouped = photosDtoList.groupBy { it.photoType }

                    // 更新UI状态
                    _uiState.value = _uiState.value.copy(
                        photos = photosDtoList,
                        photosByType = grouped,
                        isLoading = false,
                        error = null,
                        selectedPhotoIndex = -1
                    )

                    // 使用专门的状态流保存显示用的数据模型
                    val displayItems = photosDtoList.map { mapToDisplayItem(it) }
                    println("PhotoViewModel: 转换后displayItems数量=${displayItems.size}")

                    // 按类型分组显示用的数据
                    val groupedDisplay = displayItems.groupBy { it.photoType }
                    println("PhotoViewModel: 分组后grouped.size=${groupedDisplay.size}")

                    // 同时更新两个状态流
                    _photos.value = displayItems
                    // uiState was written above, before these flows, so a collector of both can
                    // briefly see the new DTO list beside the old display items.
                    _photosByType.value = groupedDisplay

                    // 更新加载状态
                    _isLoadingPhotos.value = false
                    _photoError.value = null

                    println("PhotoViewModel: 状态已更新，_photos.value.size=${_photos.value.size}, _photosByType.value.size=${_photosByType.value.size}")

                    println("PhotoViewModel: 成功加载照片，总数=${displayItems.size}")
                    groupedDisplay.forEach { (type, typePhotos) ->
                        println("  - $type: ${typePhotos.size}张")
                    }
                }
                .onFailure { exception ->
                    val errorMessage = exception.message ?: "加载照片失败"
                    // The message goes to both uiState.error and photoError; clearPhotoError
                    // resets only photoError.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = errorMessage
                    )
                    _photoError.value = errorMessage
                    _isLoadingPhotos.value = false
                    println("PhotoViewModel: 加载照片失败 - ${exception.message}")
                }
        }
    }

    /**
     * 按类型加载照片
     */
    fun loadPhotosByType(orderId: String, photoType: PhotoType) {
        viewModelScope.launch {
            _isLoadingPhotos.value = true
            _photoError.value = null
            // Set before the request, so the type stays selected even if the load fails.
            _selectedPhotoType.value = photoType.value

            // Success replaces only the flat photos list. photosByType and uiState keep the last
            // full load, so type counts and available types ignore this filter.
            photoRepository.getPhotosByType(orderId, photoType)
                .onSuccess { photoListResponse ->
                    _photos.value = photoListResponse.photos?.map { mapToDisplayItem(it) } ?: emptyList()
                    _isLoadingPhotos.value = false
                }
                .onFailure { exception ->
                    _photoError.value = exception.message ?: "加载照片失败"
                    _isLoadingPhotos.value = false
                }
        }
    }

    /**
     * 选择照片
     */
    fun selectPhoto(index: Int) {
        println("PhotoViewModel: selectPhoto called with index=$index")
        // The index is stored as given, with no check against the photo list; -1 is the
        // no-selection value used by loadOrderPhotos and clearSelectedPhoto.
        _uiState.value = _uiState.value.copy(
            selectedPhotoIndex = index
        )
        println("PhotoViewModel: selectedPhotoIndex updated to ${_uiState.value.selectedPhotoIndex}")
    }

    /**
     * 清除选中的照片
     */
    fun clearSelectedPhoto() {
        _uiState.value = _uiState.value.copy(
            selectedPhotoIndex = -1
        )
    }

    /**
     * 清除照片错误
     */
    fun clearPhotoError() {
        _photoError.value = null
    }

    /**
     * 加载订单的异常报告
     */
    fun loadOrderExceptions(orderId: String) {
        // Exceptions use their own loading and error flows, so this can run beside a photo load
        // without resetting its state.
        viewModelScope.launch {
            _isLoadingExceptions.value = true
            _exceptionError.value = null

            // On failure the previously loaded exceptions list is kept.
            photoRepository.getExceptionReports(orderId)
                .onSuccess { response ->
                    _exceptions.value = response.exceptions
                    _isLoadingExceptions.value = false
                }
                .onFailure { exception ->
                    _exceptionError.value = exception.message ?: "加载异常报告失败"
                    _isLoadingExceptions.value = false
                }
        }
    }

    /**
     * 清除异常报告错误
     */
    fun clearExceptionError() {
        _exceptionError.value = null
    }

    /**
     * 按类型筛选照片
     */
    fun selectPhotoType(photoType: String?) {
        // Only records the choice; no list is loaded or filtered here.
        _selectedPhotoType.value = photoType
    }

    /**
     * 清除选中的照片类型
     */
    fun clearSelectedPhotoType() {
        _selectedPhotoType.value = null
    }

    /**
     * 获取可用的照片类型
     */
    fun getAvailablePhotoTypes(): List<PhotoType> {
        // Keys matching no PhotoType.value are dropped. If none remain, as before any load, every
        // PhotoType is returned instead of an empty list.
        return _photosByType.value.keys.mapNotNull { type ->
            PhotoType.values().find { it.value == type }
        }.ifEmpty { PhotoType.values().toList() }
    }

    /**
     * 获取指定类型的照片数量
     */
    fun getPhotoCountByType(photoType: String): Int {
        // Looks up the raw type string; a type not in the last full load gives 0.
        return _photosByType.value[photoType]?.size ?: 0
    }

    /**
     * 将照片DTO转换为显示用数据模型
     */
    private fun mapToDisplayItem(dto: PhotoDto): PhotoDisplayItem {
        // 优先使用 uploadedAt，如果为空则使用 createdAt
        val dateToFormat = dto.uploadedAt ?: dto.createdAt ?: ""
        val formattedDate = try {
            // Empty means neither uploadedAt nor createdAt was set.
            if (dateToFormat.isNotEmpty()) {
                // 含 "T" 的按ISO格式解析，否则按 yyyy-MM-dd HH:mm:ss 解析
                val date = if (dateToFormat.contains("T")) {
                    // Any string containing a T takes the ISO path, wherever the T appears.
                    inputDateFormat.parse(dateToFormat)
                } else {
                    dateFormat.parse(dateToFormat)
                }
                dateFormat.format(date ?: Date())
            } else {
                "未知时间"
            }
        } catch (e: Exception) {
            // Only a failed parse of a non-empty string lands here, so the raw text is shown
            // instead of a formatted time.
            dateToFormat.ifEmpty { "未知时间" }
        }

        // displayTime carries the formatted form of uploadedAt when uploadedAt is set. It falls back
        // to the DTO's createdAt only when uploadedAt is null.
        return PhotoDisplayItem(
            id = dto.id,
            orderId = dto.orderId,
            driverId = dto.driverId,
            photoUrl = dto.photoUrl,
            photoType = dto.photoType,
            photoTypeName = PhotoType.getDisplayName(dto.photoType),
            fileName = dto.fileName ?: "未知文件",
            fileSize = dto.fileSize,
            description = dto.description,
            taskNodeId = dto.taskNodeId,
            uploadedAt = dateToFormat,  // 显示原始日期字符串
            displayTime = formattedDate      // displayTime 显示格式化的日期
        )
    }
}
