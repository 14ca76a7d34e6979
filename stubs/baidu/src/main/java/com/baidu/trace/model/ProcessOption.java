// Stand-in for the Baidu trace SDK's ProcessOption: denoise, vacuate and map-match switches. The
// stand-in returns the recorded positions as they are (there is no road network to match).
package com.baidu.trace.model;

public class ProcessOption {
    public void setNeedDenoise(boolean need) {
    }

    public void setNeedVacuate(boolean need) {
    }

    public void setNeedMapMatch(boolean need) {
    }
}
