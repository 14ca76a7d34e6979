/*
 * Immutable value holding a date index and a start and end hour and minute, with equality, hashing
 * and text all built from the five integers.
 */
package com.sydetor.customer.ui.component;

import V.m1_2;

/**
 * There are no range checks: every value, negative or out of range included, is stored exactly as
 * given.
 */
public final class InitialTimeValues {
    private final int dateIndex;
    private final int endHour;
    private final int endMinute;
    private final int startHour;
    private final int startMinute;

    /**
     * The parameters run date, start, end, which differs from the field declaration order above.
     */
    public InitialTimeValues(int dateIndex, int startHour, int startMinute, int endHour, int endMinute) {
        this.dateIndex = dateIndex;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public final int getDateIndex() {
        return this.dateIndex;
    }

    public final int getEndHour() {
        return this.endHour;
    }

    public final int getEndMinute() {
        return this.endMinute;
    }

    public final int getStartHour() {
        return this.startHour;
    }

    public final int getStartMinute() {
        return this.startMinute;
    }

    @Override
    public int hashCode() {
        // Folds in the fields starting from dateIndex, then startHour, startMinute and endHour,
        // and adds endMinute's hash last.
        return Integer.hashCode(this.endMinute) + q.m_2.e(this.endHour, q.m_2.e(this.startMinute, q.m_2.e(this.startHour, Integer.hashCode(this.dateIndex) * 31, 31), 31), 31);
    }

    @Override
    public String toString() {
        // The labels are emitted in constructor order, ending with endMinute and a closing
        // parenthesis.
        StringBuilder builder = t.o0_2.l(this.dateIndex, this.startHour, "InitialTimeValues(dateIndex=", ", startHour=", ", startMinute=");
        q.m_2.y(builder, this.startMinute, ", endHour=", this.endHour, ", endMinute=");
        return m1_2.m(builder, this.endMinute, ")");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, and because the class is final no subclass
        // instance can pass it.
        if (!(obj instanceof InitialTimeValues)) {
            return false;
        }
        InitialTimeValues initialTimeValues = (InitialTimeValues) obj;
        return this.dateIndex == initialTimeValues.dateIndex && this.startHour == initialTimeValues.startHour && this.startMinute == initialTimeValues.startMinute && this.endHour == initialTimeValues.endHour && this.endMinute == initialTimeValues.endMinute;
    }
}
