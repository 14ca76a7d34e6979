// Part of the Baidu SDK stand-in: what its search, location and trace classes share. Places and
// tracks come from the stand-in server (GET /lbs/places, /lbs/reverse, /lbs/track on
// http://<sydetor.server.host>:<sydetor.server.port>/); answers reach the app's listeners on the
// main thread, as the SDK's do.
package stub.baidu;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class Lbs {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "baidu-stand-in");
        t.setDaemon(true);
        return t;
    });

    private Lbs() {
    }

    /** GETs path?name=value&... and hands the places (an array; null when the server can't be had) to onMain. */
    public static void places(String path, Consumer<JSONArray> onMain, String... query) {
        NETWORK.execute(() -> {
            JSONArray answer = null;
            try {
                StringBuilder url = new StringBuilder("http://")
                        .append(System.getProperty("sydetor.server.host", "127.0.0.1")).append(':')
                        .append(System.getProperty("sydetor.server.port", "8080")).append(path);
                for (int i = 0; i + 1 < query.length; i += 2) {
                    url.append(i == 0 ? '?' : '&').append(query[i]).append('=')
                            .append(URLEncoder.encode(query[i + 1] == null ? "" : query[i + 1], StandardCharsets.UTF_8));
                }
                HttpURLConnection http = (HttpURLConnection) new URL(url.toString()).openConnection();
                http.setConnectTimeout(5000);
                http.setReadTimeout(10000);
                if (http.getResponseCode() == 200) {
                    try (InputStream in = http.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        in.transferTo(body);
                        Object value = new JSONTokener(body.toString(StandardCharsets.UTF_8)).nextValue();
                        answer = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
                        if (value instanceof JSONObject) {
                            answer.put(value);
                        }
                    }
                }
                http.disconnect();
            } catch (Exception e) {
                answer = null;
            }
            JSONArray result = answer;
            onMain(() -> onMain.accept(result));
        });
    }

    /** NO_ERROR for a non-empty answer, RESULT_NOT_FOUND for an empty one, NETWORK_ERROR for none. */
    public static SearchResult.ERRORNO error(JSONArray places) {
        return places == null ? SearchResult.ERRORNO.NETWORK_ERROR
                : places.length() == 0 ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
    }

    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static LatLng position(JSONObject place) {
        return new LatLng(place.optDouble("lat"), place.optDouble("lng"));
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude);
        double p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1;
        double dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
