package com.sydetor.customer.ui.screen.address;

/**
 * 显示模式：表单或搜索。
 */
public enum AddressFormMode {
    /** 表单输入模式。 */
    FORM,
    /** 搜索模式。 */
    SEARCH,
}
