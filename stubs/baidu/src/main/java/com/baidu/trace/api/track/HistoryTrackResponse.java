// Stand-in for the Baidu trace SDK's HistoryTrackResponse: status 0 and one page of the recorded
// points, or an error status and message.
package com.baidu.trace.api.track;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import stub.baidu.Lbs;

public class HistoryTrackResponse {
    private int status;
    private String message = "成功";
    private final List<TrackPoint> trackPoints = new ArrayList<>();

    /** The page the request asks for of points ({lat, lng, time, speed, direction}; null: none to be had). */
    public HistoryTrackResponse(HistoryTrackRequest request, JSONArray points) {
        if (points == null) {
            status = 2;
            message = "网络连接失败";
            return;
        }
        int from = Math.max(0, request.getPageIndex() - 1) * request.getPageSize();
        for (int i = from; i < points.length() && i < from + request.getPageSize(); i++) {
            JSONObject p = points.optJSONObject(i);
            TrackPoint point = new TrackPoint();
            point.location = Lbs.position(p);
            point.locTime = p.optLong("time");
            point.speed = p.optDouble("speed", 0);
            point.direction = p.optDouble("direction", 0);
            point.objectName = request.getEntityName();
            trackPoints.add(point);
        }
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
