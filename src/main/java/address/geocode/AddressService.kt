package address.geocode

import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithCoordinates

/**
 * 地址服务接口
 * 提供地址联想和地址解析功能
 */
interface AddressService {

    /**
     * 地址联想搜索
     * @param query 搜索关键词
     * @param city 限定城市（可选）
     * @param limit 返回结果数量限制
     * @return 地址建议列表
     */
    suspend fun searchAddressSuggestions(
        query: String,
        city: String? = null,
        limit: Int = 10
    ): List<AddressSuggestion>

    /**
     * 地址解析（地址 -> 坐标）
     * @param address 地址字符串
     * @return 包含坐标的地址信息列表
     */
    suspend fun geocodeAddress(address: String): List<AddressWithCoordinates>

    /**
     * 逆地址解析（坐标 -> 地址）
     * @param latitude 纬度
     * @param longitude 经度
     * @return 地址信息
     */
    suspend fun reverseGeocode(latitude: Double, longitude: Double): AddressWithCoordinates?

    /**
     * 获取常用地址列表
     * @return 常用地址列表
     */
    suspend fun getFrequentAddresses(): List<AddressWithCoordinates>
}
