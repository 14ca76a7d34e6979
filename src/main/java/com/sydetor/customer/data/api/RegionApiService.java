package com.sydetor.customer.data.api;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.sydetor.customer.data.model.ApiResponse;
import com.sydetor.customer.data.model.Region;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 地区选择 API 服务
 */
public interface RegionApiService {
    
    /**
     * 获取所有省份
     */
    @GET("api/v1/regions/provinces")
    Object getProvinces(
            Continuation<? super ApiResponse<List<Region>>> continuation
    );

    /**
     * 获取指定省份下的城市
     */
    @GET("api/v1/regions/cities/{provinceCode}")
    Object getCities(
            @Path("provinceCode") String provinceCode,
            Continuation<? super ApiResponse<List<Region>>> continuation
    );

    /**
     * 获取指定城市下的区县
     */
    @GET("api/v1/regions/districts/{cityCode}")
    Object getDistricts(
            @Path("cityCode") String cityCode,
            Continuation<? super ApiResponse<List<Region>>> continuation
    );
}
