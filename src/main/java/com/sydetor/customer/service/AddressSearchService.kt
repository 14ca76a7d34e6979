package com.sydetor.customer.service

import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithCoordinates

/**
 * 地址搜索服务接口
 * 提供地址搜索、地理编码、逆地理编码等功能
 */
interface AddressSearchService {
    
    /**
     * 搜索地址建议
     * @param keyword 关键词
     * @return 地址建议列表
     */
    suspend fun searchAddressSuggestions(keyword: String): List<AddressSuggestion>
    
    /**
     * 根据地址获取经纬度
     * @param address 地址字符串
     * @return 地址与坐标信息
     */
    suspend fun geocodeAddress(address: String): List<AddressWithCoordinates>
    
    /**
     * 根据经纬度获取地址
     * @param latitude 纬度
     * @param longitude 经度
     * @return 地址信息
     */
    suspend fun reverseGeocode(latitude: Double, longitude: Double): AddressWithCoordinates?
    
    /**
     * 获取当前位置的地址信息
     * @return 当前位置地址信息
     */
    suspend fun getCurrentLocationAddress(): AddressWithCoordinates?
    
    /**
     * 搜索地址
     * @param query 搜索关键词
     * @param limit 返回结果数量限制
     * @return 地址搜索结果
     */
    suspend fun searchAddress(query: String, limit: Int = 10): AddressSearchResult
    
    /**
     * 获取常用地址列表
     * @return 常用地址列表
     */
    suspend fun getFrequentAddresses(): List<AddressWithCoordinates>
    
    /**
     * 保存常用地址
     * @param address 地址信息
     * @return 是否保存成功
     */
    suspend fun saveFrequentAddress(address: AddressWithCoordinates): Boolean
}
