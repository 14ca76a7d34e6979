// Stand-in for the Baidu trace SDK's HistoryTrackRequest: whose track, between which epoch seconds,
// which page.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

/**
 * Unlike the Baidu SDK's request, processed and processOption have setters but no getters here,
 * and nothing reads them.
 */
public class HistoryTrackRequest {
    private long serviceId;
    private String entityName;
    private long startTime;
    private long endTime;
    private boolean processed;
    private ProcessOption processOption;
    private int pageSize = 100;
    private int pageIndex = 1;

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setProcessOption(ProcessOption option) {
        processOption = option;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
