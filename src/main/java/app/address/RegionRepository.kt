package app.address

import com.sydetor.customer.data.model.ApiResponse
import com.sydetor.customer.data.model.Region

/** The region tree: provinces, then the cities of a province, then the districts of a city. */
interface RegionRepository {
    suspend fun getProvinces(): ApiResponse<List<Region>>

    suspend fun getCities(regionCode: String): ApiResponse<List<Region>>

    suspend fun getDistricts(regionCode: String): ApiResponse<List<Region>>
}
