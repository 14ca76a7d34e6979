/*
 * Runs one of several deferred actions chosen by kind, on two untyped slots. Kind 0 performs the
 * data-report RPC and records the outcome in LogReporter.lastReport, and kind 1 scrolls a view to
 * the center of its container. Kinds 2 to 4 deliver a finished PendingTask to a complete, failure
 * or success listener under that callback's lock. Kinds 5 to 7 forward to internal helpers, and
 * kinds 8 and 9 replay lifecycle stages to a callback. Any other kind runs a Worker job and then
 * opens a condition variable.
 */
package app.security.tasks;

import worker.Worker;

import android.os.ConditionVariable;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.T_2;

import tasks.CompleteCallback;
import tasks.FailureCallback;
import tasks.FailureListener;
import tasks.PendingTask;
import tasks.SuccessCallback;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.K_2;
import com.google.android.gms.common.api.internal.O_2;
import com.google.android.gms.common.api.internal.c0_2;
import com.google.android.gms.common.api.internal.d0_2;
import com.google.android.gms.common.api.internal.p_2;
import com.google.android.gms.common.api.l_2;
import com.google.android.gms.common.internal.j_2;
import com.google.android.gms.signin.internal.zak;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; values above 9 fall through to the Worker job branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Parameters come as second then first, while the four-argument constructor takes first then
     * second, so each caller must match the slot that its case casts.
     */
    public TaskRunner(int kind, Object second, Object first) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    // The service is the secondary slot of the LogReporter in second, which is the
                    // DataReportService built by its Context constructor.
                    LogReporter.lastReport = ((DataReportService) ((LogReporter) second).secondary).reportData((DataReportRequest) first);
                    Log.d("APSecuritySdk", "rpc success");
                } catch (Throwable e) {
                    // On any throwable a result with success false and the stack trace in
                    // resultCode replaces lastReport, so lastReport holds a result after either
                    // branch.
                    DataReportResult result = new DataReportResult();
                    LogReporter.lastReport = result;
                    result.success = false;
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    result.resultCode = "static data rpc upload error, " + writer.toString();
                    StringWriter writer2 = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer2));
                    Log.d("APSecuritySdk", "rpc failed:" + writer2.toString());
                }
                return;
            case 1: {
                View view = (View) this.first;
                T_2 container = (T_2) this.second;
                // Scroll so that the view ends up centered in the container.
                int scrollX = view.getLeft() - (container.getWidth() - view.getWidth()) / 2;
                // E.g. a view at left 300 and width 100 in a container 500 wide gives scrollX =
                // 300 - (500 - 100) / 2 = 100.
                container.smoothScrollTo(scrollX, 0);
                container.a = null;
                return;
            }
            case 2:
                // The null check and the call both happen while holding the callback's lock; a
                // null listener makes this run do nothing.
                synchronized (CompleteCallback.getLock((CompleteCallback) this.second)) {
                    CompleteCallback v = (CompleteCallback) this.second;
                    if (CompleteCallback.getListener(v) != null) {
                        CompleteCallback.getListener(v).onComplete((PendingTask) this.first);
                    }
                }
                return;
            case 3:
                synchronized (FailureCallback.getLock((FailureCallback) this.second)) {
                    FailureCallback v = (FailureCallback) this.second;
                    if (FailureCallback.getListener(v) != null) {
                        FailureListener failureListener = FailureCallback.getListener(v);
                        // Failure delivery passes the exception read from the finished task to the
                        // listener.
                        Exception exception = ((PendingTask) this.first).getException();
                        j_2.d(exception);
                        failureListener.onFailure(exception);
                    }
                }
                return;
            case 4:
                synchronized (SuccessCallback.getLock((SuccessCallback) this.second)) {
                    SuccessCallback v = (SuccessCallback) this.second;
                    if (SuccessCallback.getListener(v) != null) {
                        // Success delivery reads getResult inside the lock, right before passing
                        // it on.
                        SuccessCallback.getListener(v).onSuccess(((PendingTask) this.first).getResult());
                    }
                }
                return;
            case 5:
                ((com.google.android.gms.common.api.internal.i_2) this.first).o((IBinder) this.second);
                return;
            case 6:
                K_2.z((K_2) this.second, (zak) this.first);
                return;
            case 7: {
                O_2 transformed = (O_2) this.second;
                try {
                    BasePendingResult.a.set(Boolean.TRUE);
                    O_2.j(transformed);
                    j_2.d(null);
                    ((l_2) null).a();
                    throw null;
                } catch (RuntimeException e) {
                    throw null;
                } finally {
                    BasePendingResult.a.set(Boolean.FALSE);
                    O_2.l((com.google.android.gms.common.api.i_2) this.first);
                    e_2 client = (e_2) O_2.k(transformed).get();
                    if (client != null) {
                        client.c();
                    }
                }
            }
            case 8: {
                c0_2 lifecycleHelper = (c0_2) this.second;
                int state = c0_2.d(lifecycleHelper);
                p_2 callback = (p_2) this.first;
                // Replays each stage the helper's state has reached, in order, re-reading the
                // state before each step. A state of 3 calls c, f and d but not g, and a state of
                // 0 calls nothing.
                if (state > 0) {
                    // Passes the bundle stored under the ConnectionlessLifecycleHelper key, or
                    // null when the helper holds no saved bundle.
                    callback.c(c0_2.e(lifecycleHelper) != null ? c0_2.e(lifecycleHelper).getBundle("ConnectionlessLifecycleHelper") : null);
                }

                if (c0_2.d(lifecycleHelper) >= 2) {
                    callback.f();
                }

                if (c0_2.d(lifecycleHelper) >= 3) {
                    callback.d();
                }

                if (c0_2.d(lifecycleHelper) >= 4) {
                    callback.g();
                }

                c0_2.d(lifecycleHelper);
                return;
            }
            case 9: {
                d0_2 lifecycleHelper = (d0_2) this.second;
                int state = d0_2.Y(lifecycleHelper);
                p_2 callback = (p_2) this.first;
                // Same staged replay as kind 8, read from the d0_2 helper instead.
                if (state > 0) {
                    callback.c(d0_2.Z(lifecycleHelper) != null ? d0_2.Z(lifecycleHelper).getBundle("ConnectionlessLifecycleHelper") : null);
                }

                if (d0_2.Y(lifecycleHelper) >= 2) {
                    callback.f();
                }

                if (d0_2.Y(lifecycleHelper) >= 3) {
                    callback.d();
                }

                if (d0_2.Y(lifecycleHelper) >= 4) {
                    callback.g();
                }

                d0_2.Y(lifecycleHelper);
                return;
            }
            default: {
                // The finally block opens the condition variable even if the job throws, so a
                // thread blocked on it is released either way.
                ConditionVariable finishedConditionVariable = (ConditionVariable) this.second;
                try {
                    ((Worker.Job) this.first).run();
                } finally {
                    finishedConditionVariable.open();
                }
                return;
            }
        }
    }

    /**
     * Stores first and second in parameter order, unlike the three-argument form, and keeps
     * nothing from the boolean.
     */
    public TaskRunner(int kind, Object first, boolean flag, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
