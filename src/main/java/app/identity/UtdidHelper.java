/*
 * Fetches two device identifiers through CachedFetcher. For each one it passes a number (1 or 3),
 * a one-day duration, a validator that accepts a String or null, a Callable that produces the
 * value, and a 200 ms or 3 s duration. getUtdid returns an empty string at once when config
 * disables ID fetching. Otherwise it lazily builds a shared IdProvider under the IdProviderHolder
 * class lock and asks it for the id. getThirdUtdid lazily builds a DeviceRecordStore singleton
 * under its own class lock and returns that record's utdid, with fixed fallbacks for a missing
 * value and for errors.
 */
package app.identity;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.config.ConfigManager;
import app.device.DeviceRecord;
import app.device.DeviceRecordStore;
import app.factory.IdProviderFactory;
import app.provider.IdProvider;
import app.provider.IdProviderHolder;
import app.report.Reporter;
import app.text.Strings;
import app.trace.TraceContext;

public final class UtdidHelper {
    public static String getUtdid(Context ctx, TraceContext storage) {
        // When ID fetching is switched off in config, this returns "" without calling
        // CachedFetcher or the provider.
        if (!ConfigManager.getInstance().idFetchEnabled) {
            return "";
        }
        // Captured before the callable is built so it holds the application context; a null ctx
        // stays null and is rejected only when the callable runs.
        final Context appCtx = ctx == null ? null : ctx.getApplicationContext();
        return CachedFetcher.fetch(1, 1L, TimeUnit.DAYS, new CachedFetcher.Validator<Object, Boolean>() {
            @Override
            public final Boolean test(Object obj) {
                return obj instanceof String || obj == null;
            }
        }, new Callable<Object>() {
            @Override
            public final Object call() {
                Context context = appCtx;
                Class<IdProviderHolder> lock = IdProviderHolder.class;
                synchronized (lock) {
                    if (context == null) {
                        throw new RuntimeException("Context is null");
                    }
                    // Refuses to run on the main thread, so whatever thread CachedFetcher runs the
                    // callable on must be a worker thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("Cannot be called from the main thread");
                    }
                    // The provider is created at most once
                    if (IdProviderHolder.provider == null && !IdProviderHolder.initialized) {
                        synchronized (lock) {
                            if (IdProviderHolder.provider == null && !IdProviderHolder.initialized) {
                                IdProviderHolder.provider = IdProviderFactory.create();
                                // The flag is set even when create() returned null, so creation is
                                // never retried and every later call returns null.
                                IdProviderHolder.initialized = true;
                            }
                        }
                    }
                    IdProvider provider = IdProviderHolder.provider;
                    if (provider != null) {
                        try {
                            return provider.getId(context);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                    return null;
                }
            }
        }, true, 200L, TimeUnit.MILLISECONDS, storage, true);
    }

    public static String getThirdUtdid(Context ctx, final TraceContext storage) {
        final Context finalCtx = ctx == null ? null : ctx.getApplicationContext();
        return CachedFetcher.fetch(3, 1L, TimeUnit.DAYS, new CachedFetcher.Validator<Object, Boolean>() {
            @Override
            public final Boolean test(Object obj) {
                return obj instanceof String || obj == null;
            }
        }, new Callable<Object>() {
            @Override
            public final Object call() {
                try {
                    DeviceRecord utDevice;
                    synchronized (DeviceRecordStore.class) {
                        // The store is created at most once per process, and only once a non-null
                        // context arrives; with a null context and no instance, utDevice stays
                        // null.
                        if (DeviceRecordStore.instance == null && finalCtx != null) {
                            DeviceRecordStore.instance = DeviceRecordStore.create(finalCtx);
                        }
                        utDevice = DeviceRecordStore.instance;
                    }
                    if (utDevice != null && !Strings.isEmpty(utDevice.utdid)) {
                        String thirdUtdid = utDevice.utdid;
                        return thirdUtdid;
                    }
                    // Fixed 24-character fallback used when there is no store or its utdid is
                    // empty, as opposed to "" when something is thrown.
                    return "ffffffffffffffffffffffff";
                }
                catch (Throwable thirdUtdid) {
                    // Any throwable, including one from store creation, is reported under "third"
                    // with its class name and turns into "".
                    Reporter.log(storage, "third", "GetUtdidEx", thirdUtdid.getClass().getName());
                    return "";
                }
            }
        }, true, 3L, TimeUnit.SECONDS, storage, false);
    }
}
