/*
 * Declares the order operations as Kotlin suspend functions. Each asynchronous call takes a
 * trailing Continuation, returns Object and delivers its value through that Continuation, mostly
 * wrapped in kotlin.Result so callers check success or failure. getRecentOrders and trackOrder
 * return a Flow directly without suspending, while getOrders suspends and then yields a Flow. Most
 * methods key orders by a String id, but modifyOrder and trackOrder take a long.
 */
package app.api;

import kotlin.Result;
import kotlin.Unit;

import com.sydetor.customer.data.remote.dto.CreateInvoiceTaxPaymentResponseDto;
import com.sydetor.customer.data.remote.dto.InvoiceTaxPaymentResponseDto;
import com.sydetor.customer.domain.model.Address;
import com.sydetor.customer.domain.model.AdditionalFeeTemplate;
import com.sydetor.customer.domain.model.Cargo;
import com.sydetor.customer.domain.model.Fee;
import com.sydetor.customer.domain.model.Location;
import com.sydetor.customer.domain.model.PriceIncreaseHistory;
import com.sydetor.customer.domain.model.ServiceType;
import java.time.LocalDateTime;
import com.sydetor.customer.domain.model.CreateAdditionalFeeRequest;
import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.domain.model.OrderAdditionalFee;
import com.sydetor.customer.domain.model.OrderAdditionalFeeList;
import com.sydetor.customer.domain.model.PriceBreakdown;
import com.sydetor.customer.domain.model.PriceIncreaseResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * 订单服务接口
 * 使用挂起函数和Result类型进行错误处理
 */
public interface OrderService {
    /**
     * 获取最近的订单列表流
     */
    Flow<List<Order>> getRecentOrders();

    /**
     * 刷新最近订单数据
     */
    Object refreshRecentOrders(Continuation<? super Unit> continuation);

    /**
     * 根据ID获取订单
     */
    Object getOrderById(String orderId, Continuation<? super Result<Order>> continuation);
    
    /**
     * 获取订单详细信息
     */
    Object getOrderDetails(String orderId, Continuation<? super Result<Order>> continuation);
    
    /**
     * 取消订单
     */
    Object cancelOrder(String orderId, String reason, Continuation<? super Result<Unit>> continuation);

    /**
     * 获取订单附加费用列表
     */
    Object getOrderAdditionalFees(String orderId, Continuation<? super Result<OrderAdditionalFeeList>> continuation);

    /**
     * 创建附加费用
     */
    Object createAdditionalFee(
        String orderId,
        CreateAdditionalFeeRequest request,
        Continuation<? super Result<OrderAdditionalFee>> continuation
    );

    /**
     * 获取附加费用模板列表
     */
    Object getAdditionalFeeTemplates(Continuation<? super Result<? extends List<AdditionalFeeTemplate>>> continuation);

    /**
     * 获取订单费用明细
     */
    Object getOrderPriceBreakdown(String orderId, Continuation<? super Result<PriceBreakdown>> continuation);

    /**
     * 订单加价
     */
    Object increasePriceForOrder(
        String orderId,
        double additionalPrice,
        String reason,
        String offerId,
        Continuation<? super Result<PriceIncreaseResult>> continuation
    );

    /**
     * Prices one pickup Location against a list of delivery Locations, plus weight, volume and
     * service type, and returns a Fee without creating an order.
     */
    Object calculatePriceEstimation(Location pickup, List<Location> delivery, double weight, double volume, ServiceType serviceType, Continuation<? super Result<Fee>> continuation);

    /**
     * Takes full Address objects rather than Locations, and returns the created Order in a Result.
     */
    Object createOrder(Address pickup, List<Address> delivery, Cargo cargo, ServiceType serviceType, LocalDateTime departureTime, String remark, Continuation<? super Result<Order>> continuation);

    /**
     * Suspends to produce a Flow of order lists for one page, page size and status filter. The
     * Flow is not wrapped in Result.
     */
    Object getOrders(int page, int pageSize, String status, Continuation<? super Flow<? extends List<Order>>> continuation);

    /**
     * Uses a long id, and has no service type parameter, so the service type cannot be changed
     * through this call.
     */
    Object modifyOrder(long orderId, Address pickup, List<Address> delivery, Cargo cargo, LocalDateTime departureTime, String remark, Continuation<? super Result<Order>> continuation);

    /**
     * Not suspending: returns a Flow of Order states for a long id.
     */
    Flow<Order> trackOrder(long orderId);

    /**
     * Counts drivers within the given radius of a Location.
     */
    Object getNearbyDriverCount(Location location, double radiusKm, Continuation<? super Result<Integer>> continuation);

    Object getOrderPriceIncreases(String orderId, Continuation<? super Result<PriceIncreaseHistory>> continuation);

    /**
     * Identifies the increase by a long id and carries the payment transaction id and amount. Its
     * Result<Unit> signals only success or failure.
     */
    Object confirmIncreasePayment(String orderId, long increaseId, String paymentTransactionId, double paymentAmount, Continuation<? super Result<Unit>> continuation);

    /**
     * Returns a remote DTO rather than a domain model, like getInvoiceTaxPayment below.
     */
    Object createInvoiceTaxPayment(String orderId, String invoiceType, Continuation<? super Result<CreateInvoiceTaxPaymentResponseDto>> continuation);

    Object getInvoiceTaxPayment(String orderId, Continuation<? super Result<InvoiceTaxPaymentResponseDto>> continuation);
}
