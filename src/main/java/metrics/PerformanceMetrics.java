/*
 * Mutable holder for seven long request metrics that callers fill through setters and read through
 * getters. Nothing here counts requests or derives one value from another. Both constructors leave
 * every field at 0 through the field initializers. equals, hashCode and toString all cover the
 * same seven fields in declaration order, so two instances are equal exactly when every value
 * matches.
 */
package metrics;

import java.util.Arrays;

public final class PerformanceMetrics {
    private long totalRequests = 0;
    private long successfulRequests = 0;
    private long totalLatency = 0;
    /**
     * Stored as given, and no method computes it from totalLatency and totalRequests. The caller
     * keeps them in step, e.g. a total of 300 over 3 requests means setting 100.
     */
    private long averageLatency = 0;
    private long maxLatency = 0;
    /**
     * Starts at 0 like the others, so until setMinLatency is called it reports 0 rather than the
     * smallest observed latency.
     */
    private long minLatency = 0;
    private long lastUpdated = 0;

    public PerformanceMetrics() {
        // The int constructor ignores its argument, because the field initializers have already
        // set every value to 0.
        this(0);
    }

    public final long getAverageLatency() {
        return this.averageLatency;
    }

    public final long getLastUpdated() {
        return this.lastUpdated;
    }

    public final long getMaxLatency() {
        return this.maxLatency;
    }

    public final long getMinLatency() {
        return this.minLatency;
    }

    public final long getSuccessfulRequests() {
        return this.successfulRequests;
    }

    public final long getTotalLatency() {
        return this.totalLatency;
    }

    public final long getTotalRequests() {
        return this.totalRequests;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PerformanceMetrics)) {
            return false;
        }
        PerformanceMetrics performanceMetrics = (PerformanceMetrics) obj;
        if (this.totalRequests != performanceMetrics.totalRequests || this.successfulRequests != performanceMetrics.successfulRequests || this.totalLatency != performanceMetrics.totalLatency || this.averageLatency != performanceMetrics.averageLatency || this.maxLatency != performanceMetrics.maxLatency || this.minLatency != performanceMetrics.minLatency || this.lastUpdated != performanceMetrics.lastUpdated) {
            return false;
        }
        return true;
    }

    public final void setAverageLatency(long averageLatency) {
        this.averageLatency = averageLatency;
    }

    public final void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public final void setMaxLatency(long maxLatency) {
        this.maxLatency = maxLatency;
    }

    /**
     * Hashes the same seven fields that equals compares, which keeps the hashes of equal instances
     * equal. Since any setter changes the hash, an instance shouldn't be mutated while it is a key
     * in a hash-based collection.
     */
    public final int hashCode() {
        return Arrays.hashCode(new long[] {this.totalRequests, this.successfulRequests, this.totalLatency, this.averageLatency, this.maxLatency, this.minLatency, this.lastUpdated});
    }

    public final void setMinLatency(long minLatency) {
        this.minLatency = minLatency;
    }

    public final void setSuccessfulRequests(long successfulRequests) {
        this.successfulRequests = successfulRequests;
    }

    public final void setTotalLatency(long totalLatency) {
        this.totalLatency = totalLatency;
    }

    public final void setTotalRequests(long totalRequests) {
        this.totalRequests = totalRequests;
    }

    public final String toString() {
        long totalRequests = this.totalRequests;
        long successfulRequests = this.successfulRequests;
        long totalLatency = this.totalLatency;
        long averageLatency = this.averageLatency;
        long maxLatency = this.maxLatency;
        long minLatency = this.minLatency;
        long lastUpdated = this.lastUpdated;
        // Produces e.g. PerformanceMetrics(totalRequests=3, successfulRequests=2,
        // totalLatency=300, averageLatency=100, maxLatency=150, minLatency=50, lastUpdated=0).
        StringBuilder builder = new StringBuilder("PerformanceMetrics(totalRequests=").append(totalRequests).append(", successfulRequests=");
        builder.append(successfulRequests);
        builder.append(", totalLatency=").append(totalLatency).append(", averageLatency=");
        builder.append(averageLatency);
        builder.append(", maxLatency=").append(maxLatency).append(", minLatency=");
        builder.append(minLatency);
        builder.append(", lastUpdated=");
        builder.append(lastUpdated);
        builder.append(")");
        return builder.toString();
    }

    public PerformanceMetrics(int unused) {
    }
}
