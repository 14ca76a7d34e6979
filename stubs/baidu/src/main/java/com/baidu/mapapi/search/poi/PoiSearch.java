// Stand-in for the Baidu search SDK's PoiSearch: the stand-in server's places holding the keyword
// (GET /lbs/places?query=keyword), those within the radius of the point, nearest first, one page (pageCapacity);
// the answer goes, on the main thread, to the listener set then.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import stub.baidu.Lbs;

/**
 * Only searchNearby is here; the Baidu SDK's PoiSearch also searches by city or bound and fetches
 * place details. With no page number, only the first page of results ever comes back.
 */
public final class PoiSearch {
    private volatile OnGetPoiSearchResultListener listener;
    private volatile boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        Lbs.places("/lbs/places", places -> {
            PoiResult result = new PoiResult();
            List<PoiInfo> near = new ArrayList<>();
            for (int i = 0; places != null && i < places.length(); i++) {
                PoiInfo poi = PoiInfo.of(places.optJSONObject(i));
                if (Lbs.distance(option.location, poi.location) <= option.radius) {
                    near.add(poi);
                }
            }
            near.sort(Comparator.comparingDouble(p -> Lbs.distance(option.location, p.location)));
            result.pois.addAll(near.subList(0, Math.min(near.size(), option.pageCapacity)));
            result.error = places == null ? SearchResult.ERRORNO.NETWORK_ERROR
                    : result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
            OnGetPoiSearchResultListener l = listener;
            if (l != null && !destroyed) {
                l.onGetPoiResult(result);
            }
        }, "query", option.keyword == null ? "" : option.keyword);
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
