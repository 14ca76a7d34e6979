// Stand-in for the Baidu trace SDK's LBSTraceClient: a history track query reads the driver's
// recorded positions from the stand-in server (GET /lbs/track?entity=&start=&end=), oldest
// first, and answers one page of them on the main thread.
package com.baidu.trace;

import android.content.Context;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import stub.baidu.Lbs;

public class LBSTraceClient {
    public LBSTraceClient(Context context) {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        Lbs.places("/lbs/track", points -> listener.onHistoryTrackCallback(new HistoryTrackResponse(request, points)),
                "entity", request.getEntityName(), "start", String.valueOf(request.getStartTime()),
                "end", String.valueOf(request.getEndTime()));
    }

    public void clear() {
    }
}
