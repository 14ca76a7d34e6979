// Stand-in for the Baidu search SDK's SuggestionSearch: the stand-in server's places whose name,
// address, city or district hold the keyword (GET /lbs/places?query=keyword&region=city; the city
// only when citylimit is set); the answer goes, on the main thread, to the listener set then.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import stub.baidu.Lbs;

public final class SuggestionSearch {
    private volatile OnGetSuggestionResultListener listener;
    private volatile boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        String region = option.city == null || !option.cityLimit ? "" : option.city;
        Lbs.places("/lbs/places", places -> {
            SuggestionResult result = new SuggestionResult();
            for (int i = 0; places != null && i < places.length(); i++) {
                PoiInfo poi = PoiInfo.of(places.optJSONObject(i));
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = poi.name;
                info.city = poi.city;
                info.district = poi.area;
                info.address = poi.address;
                info.pt = poi.location;
                result.suggestions.add(info);
            }
            result.error = Lbs.error(places);
            OnGetSuggestionResultListener l = listener;
            if (l != null && !destroyed) {
                l.onGetSuggestionResult(result);
            }
        }, "query", option.keyword, "region", region);
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
