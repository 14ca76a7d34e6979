// Stand-in for the Baidu trace SDK's ProcessOption: denoise, vacuate and map-match switches. The
// stand-in returns the recorded positions as they are (there is no road network to match).
package com.baidu.trace.model;

public class ProcessOption {
    private boolean needDenoise;
    private boolean needVacuate;
    private boolean needMapMatch;

    public ProcessOption setNeedDenoise(boolean need) {
        needDenoise = need;
        return this;
    }

    public ProcessOption setNeedVacuate(boolean need) {
        needVacuate = need;
        return this;
    }

    public ProcessOption setNeedMapMatch(boolean need) {
        needMapMatch = need;
        return this;
    }
}
