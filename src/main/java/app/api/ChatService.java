package app.api;

import kotlin.Result;
import kotlin.Unit;

import android.net.Uri;

import com.sydetor.customer.data.model.ImageUploadResponse;
import com.sydetor.customer.domain.model.ChatConversation;
import com.sydetor.customer.domain.model.ChatMessage;
import com.sydetor.customer.domain.model.ChatType;
import com.sydetor.customer.domain.model.MessageType;
import com.sydetor.customer.domain.model.OrderNegotiationView;
import com.sydetor.customer.domain.model.PriceResponseType;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * 聊天服务接口
 * 使用挂起函数和Result类型进行错误处理
 */
public interface ChatService {
    
    /**
     * 获取所有会话列表
     */
    Object getConversations(Continuation<? super Result<? extends List<ChatConversation>>> continuation);

    /**
     * 获取订单协商信息
     */
    Object getOrderNegotiation(String orderId, Continuation<? super OrderNegotiationView> continuation);

    /**
     * 乘客回应司机报价
     */
    Object respondToDriverOffer(
        String orderId,
        String offerId,
        PriceResponseType responseType,
        Double counterPrice,
        String counterRemark,
        Continuation<? super Boolean> continuation
    );

    /**
     * 乘客终价确认
     */
    Object finalizeOrderNegotiation(
        String orderId,
        String negotiationId,
        double finalPrice,
        Continuation<? super Boolean> continuation
    );
    
    /**
     * 获取或创建会话
     */
    Object getOrCreateConversation(
        ChatType conversationType,
        String orderId,
        String customerId,
        Continuation<? super Result<ChatConversation>> continuation
    );
    
    /**
     * 获取会话消息
     */
    Object getMessages(
        String conversationId,
        Continuation<? super Result<? extends List<ChatMessage>>> continuation
    );
    
    /**
     * 发送消息
     */
    Object sendMessage(
        String conversationId,
        MessageType messageType,
        String content,
        Map<String, Object> metadata,
        Continuation<? super Result<ChatMessage>> continuation
    );
    
    /**
     * 上传图片
     */
    Object uploadImage(
        String conversationId,
        Uri imageUri,
        Continuation<? super Result<ImageUploadResponse>> continuation
    );
    
    /**
     * 标记消息为已读
     */
    Object markMessagesAsRead(
        String conversationId,
        Continuation<? super Result<Unit>> continuation
    );
    
    /**
     * 获取未读消息数量
     */
    Object getUnreadCount(Continuation<? super Result<Integer>> continuation);
}
