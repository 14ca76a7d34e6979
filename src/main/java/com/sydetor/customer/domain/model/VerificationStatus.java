/*
 * Verification outcomes, pending, verified or rejected, with a cached EnumEntries list built once
 * from values() when the class loads.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 认证状态枚举：待验证、已验证、已拒绝
 */
public enum VerificationStatus {
    PENDING,   // 待验证
    VERIFIED,  // 已验证
    REJECTED;  // 已拒绝

    private static final EnumEntries<VerificationStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VerificationStatus> getEntries() {
        return ENTRIES;
    }
}
