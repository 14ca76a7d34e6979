package app.api;

import kotlin.Result;

import com.sydetor.customer.data.model.DriverLocation;
import com.sydetor.customer.data.model.HandoverConfirmRequest;
import com.sydetor.customer.data.model.HandoverConfirmResponse;
import com.sydetor.customer.data.model.LoadingChecklist;
import com.sydetor.customer.data.model.LoadingEvidence;
import com.sydetor.customer.data.model.LoadingException;
import com.sydetor.customer.data.model.LoadingOperation;
import com.sydetor.customer.data.model.NodeDetail;
import com.sydetor.customer.data.model.OrderException;
import com.sydetor.customer.data.model.OrderNavigationRoutes;
import com.sydetor.customer.data.model.RouteInfo;
import com.sydetor.customer.data.model.RouteOptimization;
import com.sydetor.customer.data.model.TrajectoryData;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 交付服务接口
 */
public interface DeliveryService {
    
    /**
     * 获取节点详细信息
     */
    Object getNodeDetail(String orderId, String nodeId, Continuation<? super Result<NodeDetail>> continuation);
    
    /**
     * 获取装卸操作信息
     */
    Object getLoadingOperations(String orderId, Continuation<? super List<LoadingOperation>> continuation);
    
    /**
     * 获取装卸检查清单
     */
    Object getLoadingChecklist(String orderId, String nodeId, Continuation<? super LoadingChecklist> continuation);
    
    /**
     * 获取装卸证据列表
     */
    Object getLoadingEvidences(String orderId, String nodeId, Continuation<? super List<LoadingEvidence>> continuation);
    
    /**
     * 获取装卸异常信息
     */
    Object getLoadingExceptions(String orderId, Continuation<? super List<LoadingException>> continuation);
    
    /**
     * 确认交接
     */
    Object confirmHandover(String orderId, String nodeId, HandoverConfirmRequest request, 
                          Continuation<? super HandoverConfirmResponse> continuation);
    
    /**
     * 获取订单轨迹
     */
    Object getOrderTrajectory(String orderId, Continuation<? super TrajectoryData> continuation);
    
    /**
     * 获取司机当前位置
     */
    Object getDriverLocation(String orderId, Continuation<? super Result<DriverLocation>> continuation);
    
    /**
     * 获取订单导航路线
     */
    Object getOrderNavigationRoutes(String orderId, Continuation<? super Result<OrderNavigationRoutes>> continuation);
    
    /**
     * 获取订单路线信息
     */
    Object getOrderRoute(String orderId, Continuation<? super Result<RouteInfo>> continuation);
    
    /**
     * 获取路线优化建议
     */
    Object getRouteOptimization(String orderId, Continuation<? super Result<RouteOptimization>> continuation);
    
    /**
     * 获取订单异常列表
     */
    Object getOrderExceptions(String orderId, Continuation<? super Result<? extends List<OrderException>>> continuation);
}
