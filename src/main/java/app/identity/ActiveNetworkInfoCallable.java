package app.identity;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.Callable;

/**
 * Returns the active network's info from the connectivity service, looked up through the
 * application context; the result is null when no network is active.
 */
public final class ActiveNetworkInfoCallable implements Callable<Object> {
    public final Context context;

    public ActiveNetworkInfoCallable(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        return ((ConnectivityManager) this.context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
    }
}
