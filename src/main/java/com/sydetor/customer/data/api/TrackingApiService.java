package com.sydetor.customer.data.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.sydetor.customer.data.model.ApiResponse;
import com.sydetor.customer.data.model.BackendNodeStatus;
import com.sydetor.customer.data.model.LoadingEvidence;
import com.sydetor.customer.data.model.ExceptionReportDto;
import com.sydetor.customer.data.model.HandoverConfirmRequest;
import com.sydetor.customer.data.model.HandoverConfirmResponse;
import com.sydetor.customer.data.model.LoadingChecklist;
import com.sydetor.customer.data.model.LoadingException;
import com.sydetor.customer.data.model.LoadingOperation;
import com.sydetor.customer.data.model.NodeDetail;
import com.sydetor.customer.data.model.OrderNavigationRoutes;
import com.sydetor.customer.data.model.PhotoListResponse;
import com.sydetor.customer.data.model.RouteInfo;
import com.sydetor.customer.data.model.RouteOptimization;
import com.sydetor.customer.data.model.SimpleDriverLocationDto;
import com.sydetor.customer.data.model.TrajectoryAnalytics;
import com.sydetor.customer.data.model.TypedPhotoResponse;

import app.driver.dto.TrajectoryApiResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 物流跟踪相关API接口
 */
public interface TrackingApiService {

    /**
     * 获取订单路线信息
     * @param orderId 订单ID
     * @return 路线信息
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/route")
    Object getOrderRoute(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<RouteInfo>>> continuation);

    /**
     * 获取运单节点
     * @param orderId 订单ID
     * @return 节点状态
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/nodes")
    Object getOrderNodes(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<BackendNodeStatus>>> continuation);

    /**
     * 获取节点详情
     * @param orderId 订单ID
     * @param nodeId 节点ID
     * @return 节点详细信息
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/nodes/{nodeId}")
    Object getNodeDetail(
        @Path("orderId") String orderId,
        @Path("nodeId") String nodeId,
        Continuation<? super Response<ApiResponse<NodeDetail>>> continuation
    );

    /**
     * 获取轨迹数据
     * @param orderId 订单ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param simplified 是否简化
     * @return 轨迹数据
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/trajectory")
    Object getOrderTrajectory(
        @Path("orderId") String orderId,
        @Query("startTime") Long startTime,
        @Query("endTime") Long endTime,
        @Query("simplified") boolean simplified,
        Continuation<? super Response<TrajectoryApiResponse>> continuation
    );

    /**
     * 获取运单照片
     * @param orderId 订单ID
     * @return 照片列表
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/photos")
    Object getOrderPhotos(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<PhotoListResponse>>> continuation);

    /**
     * 按类型获取照片
     * @param orderId 订单ID
     * @param type 照片类型
     * @return 类型照片列表
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/photos/type")
    Object getPhotosByType(
        @Path("orderId") String orderId,
        @Query("type") String type,
        Continuation<? super Response<ApiResponse<TypedPhotoResponse>>> continuation
    );

    /**
     * 获取司机实时位置
     * @param orderId 订单ID
     * @return 司机当前位置信息
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/driver/location")
    Object getDriverLocation(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<SimpleDriverLocationDto>>> continuation);

    /**
     * 获取路线优化建议
     * @param orderId 订单ID
     * @return 路线优化信息
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/route/optimization")
    Object getRouteOptimization(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<RouteOptimization>>> continuation);

    /**
     * 获取导航路线选项
     * @param orderId 订单ID
     * @return 导航路线选项
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/navigation-routes")
    Object getOrderNavigationRoutes(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<OrderNavigationRoutes>>> continuation);

    /**
     * 确认交接
     * @param orderId 订单ID
     * @param nodeId 节点ID
     * @param request 交接确认请求
     * @return 交接确认结果
     */
    @POST("api/v1/customer/tracking/orders/{orderId}/nodes/{nodeId}/confirm-handover")
    Object confirmHandover(
        @Path("orderId") String orderId,
        @Path("nodeId") String nodeId,
        @Body HandoverConfirmRequest request,
        Continuation<? super Response<ApiResponse<HandoverConfirmResponse>>> continuation
    );

    /**
     * 获取装卸操作列表
     * @param orderId 订单ID
     * @return 装卸操作列表
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/loading-operations")
    Object getLoadingOperations(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<List<LoadingOperation>>>> continuation);

    /**
     * 获取轨迹分析数据
     * @param orderId 订单ID
     * @return 轨迹分析数据
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/trajectory/analytics")
    Object getTrajectoryAnalytics(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<TrajectoryAnalytics>>> continuation);

    /**
     * 获取图片证据
     * @param orderId 订单ID
     * @param operationId 操作ID
     * @return 证据图片列表
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/loading-operations/{operationId}/evidences")
    Object getLoadingEvidences(
        @Path("orderId") String orderId,
        @Path("operationId") int operationId,
        Continuation<? super Response<ApiResponse<List<LoadingEvidence>>>> continuation
    );

    /**
     * 获取装卸检查单
     * @param orderId 订单ID
     * @param operationId 操作ID
     * @return 检查单信息
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/loading-operations/{operationId}/checklist")
    Object getLoadingChecklist(
        @Path("orderId") String orderId,
        @Path("operationId") int operationId,
        Continuation<? super Response<ApiResponse<LoadingChecklist>>> continuation
    );

    /**
     * 获取异常报告
     * @param orderId 订单ID
     * @return 异常报告列表
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/exceptions")
    Object getExceptionReports(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<List<ExceptionReportDto>>>> continuation);

    /**
     * 获取装卸异常记录
     * @param orderId 订单ID
     * @return 装卸异常列表
     */
    @GET("api/v1/customer/tracking/orders/{orderId}/loading-exceptions")
    Object getLoadingExceptions(@Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<List<LoadingException>>>> continuation);
}
