package app.api;

import kotlin.Unit;

import com.sydetor.customer.data.model.DepositResponse;
import com.sydetor.customer.data.model.TransactionDetailResponse;
import com.sydetor.customer.data.model.TransactionListResponse;
import com.sydetor.customer.data.model.WalletInfoResponse;
import com.sydetor.customer.data.model.WithdrawResponse;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.imagecompress.ApiResult;

/**
 * 钱包服务接口
 */
public interface WalletService {

    /**
     * 获取钱包信息
     */
    Flow<ApiResult<WalletInfoResponse>> getWalletInfo();

    /**
     * 分页查询交易列表
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param type 交易类型
     * @param page 页码
     * @param size 每页大小
     */
    Flow<ApiResult<TransactionListResponse>> getTransactionList(String startDate, String endDate, String type, int page, int size);

    /**
     * 获取交易详情
     * @param transactionId 交易ID
     */
    Flow<ApiResult<TransactionDetailResponse>> getTransactionDetail(long transactionId);

    /**
     * 充值申请
     * @param amount 充值金额
     * @param paymentMethod 支付方式
     */
    Object deposit(double amount, String paymentMethod, Continuation<? super ApiResult<DepositResponse>> continuation);

    /**
     * 提现申请
     * @param amount 提现金额
     * @param bankAccountId 银行账户ID
     * @param accountNumber 账号
     * @param bankName 银行名称
     * @param accountName 账户名
     * @param verificationCode 验证码
     */
    Object withdraw(double amount, String bankAccountId, String accountNumber, String bankName, String accountName, String verificationCode, Continuation<? super ApiResult<WithdrawResponse>> continuation);

    /**
     * 设置支付密码
     * @param password 支付密码
     * @param confirmPassword 确认密码
     */
    Object setPaymentPassword(String password, String confirmPassword, Continuation<? super ApiResult<Unit>> continuation);

    /**
     * 验证支付密码
     * @param password 支付密码
     */
    Object verifyPaymentPassword(String password, Continuation<? super ApiResult<Unit>> continuation);
}
