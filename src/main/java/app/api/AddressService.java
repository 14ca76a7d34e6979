package app.api;

import kotlin.Unit;

import com.baidu.mapapi.model.LatLng;
import com.sydetor.customer.data.model.AddressSuggestion;
import com.sydetor.customer.data.model.AddressWithContact;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Each method is a Kotlin suspend function seen from Java: the caller passes a Continuation that
 * receives the result, and the method returns either that result or the coroutine suspension
 * marker, so the Object return must not be cast to the result type. The Continuation's type
 * argument gives the resumed value, such as a Long ID for saveAddressToBook and createAddress.
 */
public interface AddressService {

    /**
     * 搜索地址建议
     * @param query 搜索关键词
     * @param location 位置坐标
     * @return 地址建议列表
     */
    Object searchAddressSuggestions(String query, LatLng location, Continuation<? super List<AddressSuggestion>> continuation);

    /**
     * 逆地理编码（根据坐标获取地址）
     * @param location 位置坐标
     * @return 详细地址信息
     */
    Object reverseGeocode(LatLng location, Continuation<? super String> continuation);

    /**
     * 保存地址到地址本
     * @param address 联系人详细地址
     * @return 保存的地址ID
     */
    Object saveAddressToBook(AddressWithContact address, Continuation<? super Long> continuation);

    /**
     * 获取地址本列表
     * @return 地址本列表（包含联系人信息）
     */
    Object getAddressBook(Continuation<? super List<AddressWithContact>> continuation);

    /**
     * 根据ID获取地址详情（包含联系人信息）
     * @param id 地址ID
     * @return 地址详情
     */
    Object getAddressById(long id, Continuation<? super AddressWithContact> continuation);

    /**
     * 更新地址信息
     * @param address 地址信息
     * @return 是否更新成功
     */
    Object updateAddress(AddressWithContact address, Continuation<? super Boolean> continuation);

    /**
     * 删除地址
     * @param addressId 地址ID
     * @return 是否删除成功
     */
    Object deleteAddress(long addressId, Continuation<? super Boolean> continuation);

    /**
     * 设置默认地址
     * @param addressId 地址ID
     * @return 是否设置成功
     */
    Object setDefaultAddress(long addressId, Continuation<? super Boolean> continuation);

    /**
     * 设为默认发货地址
     * @param addressId 地址ID
     * @return 是否设置成功
     */
    Object setDefaultSenderAddress(long addressId, Continuation<? super Boolean> continuation);

    /**
     * 设为默认收货地址
     * @param addressId 地址ID
     * @return 是否设置成功
     */
    Object setDefaultReceiverAddress(long addressId, Continuation<? super Boolean> continuation);

    /**
     * 获取常用地址列表
     * @return 常用地址列表
     */
    Object getAddressList(Continuation<? super List<AddressWithContact>> continuation);

    /**
     * 创建地址
     * @param address 地址信息
     * @return 创建的地址ID
     */
    Object createAddress(AddressWithContact address, Continuation<? super Long> continuation);

    /**
     * 刷新常用地址列表
     */
    Object refreshAddressList(Continuation<? super Unit> continuation);
}
