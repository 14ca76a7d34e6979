package app.api;

import com.sydetor.customer.domain.model.update.AppUpdateInfo;

import kotlin.coroutines.Continuation;

/**
 * 更新服务接口
 */
public interface UpdateService {
    
    /**
     * 检查应用更新
     * @param forceRefresh 是否强制刷新
     * @return 更新信息
     */
    Object checkForUpdates(boolean forceRefresh, Continuation<? super AppUpdateInfo> continuation);
}
