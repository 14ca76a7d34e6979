/*
 * Holds a kind and two untyped slots, primary and secondary, whose meaning changes with the method
 * that reads them. The object serves as a state saver that delegates to stored functions, as a
 * task completion listener, and as a letter printed by toString. It also serves as a pair of RPC
 * proxies for bug-track and data-report services, as the handler that verifies and unpacks a
 * downloaded web-pay archive, and as the owner of a log directory whose logs are uploaded and then
 * pruned. Each method casts the slots to the types it needs, so callers must store matching
 * objects or a ClassCastException follows.
 */
package app.security.tasks;

import files.TextFiles;

import lambdas.SingleArgFunction;
import lambdas.TwoArgFunction;

import stats.ErrorReporter;

import strings.StringUtil;

import util.FileUtil;
import util.Hashes;
import util.SdkLog;

import webpay.LocalWebPayManager;
import webpay.UpdateInfo;

import zip.ZipUtil;

import android.content.Context;
import android.text.TextUtils;

import tasks.CompleteListener;
import tasks.CompletionSource;
import tasks.PendingTask;

import com.alipay.android.phone.mrpc.core.ab;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.google.android.play.core.appupdate.internal.w_2;

import state.SaveScope;
import state.StateSaver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogReporter implements CompleteListener, StateSaver {
    public static LogReporter instance;

    /**
     * Written by TaskRunner kind 0 after each data-report RPC; it holds the service's result or a
     * failure result built from the thrown exception.
     */
    public static DataReportResult lastReport;

    /**
     * Read only by onComplete and toString; the other methods ignore it.
     */
    public final int kind;
    /**
     * Holds, for example, the BugTrackMessageService used for log upload, the UpdateInfo read in
     * onDownloadSuccess, or the log directory File read in cleanOldLogs.
     */
    public Object primary;
    public Object secondary;

    public LogReporter(int kind) {
        this.kind = kind;
    }

    /**
     * The second parameter goes to secondary and the third to primary, the reverse of the
     * four-argument form.
     */
    public LogReporter(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public LogReporter(int kind, Object primary, boolean flag, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Builds both RPC proxies from one gateway config bound to endpoint. cleanOldLogs uses primary
     * for log uploads through SdkLog.reporter, and TaskRunner kind 0 uses secondary for data
     * reports.
     */
    public LogReporter(Context context, String endpoint) {
        this.kind = 0;
        this.primary = null;
        this.secondary = null;
        ab config = new ab();
        config.a(endpoint);
        h_2 rpcFactory = new h_2(context);
        this.primary = (BugTrackMessageService) rpcFactory.a(BugTrackMessageService.class, config);
        this.secondary = (DataReportService) rpcFactory.a(DataReportService.class, config);
    }

    /**
     * Applies the one-argument function in secondary, while save applies the two-argument function
     * in primary, so both slots must hold functions in this role.
     */
    @Override
    public Object restore(Object object) {
        return ((SingleArgFunction) this.secondary).invoke(object);
    }

    @Override
    public Object save(SaveScope scope, Object submittedValue) {
        return ((TwoArgFunction) this.primary).invoke(scope, submittedValue);
    }

    /**
     * Kind 5 removes the completion source in primary from what o_2.b returns for secondary; every
     * other kind passes the source in secondary to w_2.s on primary.
     */
    @Override
    public void onComplete(PendingTask task) {
        switch (kind) {
            case 5:
                com.google.android.gms.common.api.internal.o_2.b((com.google.android.gms.common.api.internal.o_2) this.secondary)
                        .remove((CompletionSource) primary);
                return;
            default: {
                CompletionSource source = (CompletionSource) this.secondary;
                ((w_2) primary).s(source);
                return;
            }
        }
    }

    /**
     * Kind 4 prints primary as the envelope and secondary as the body; e.g. "a" and "b" give
     * <Letter envelop=a body=b>.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 4:
                return "<Letter envelop="+((String)primary)+" body="+((String)secondary)+">";
            default:
                return super.toString();
        }
    }

    /**
     * Hashes the downloaded zip and compares it with the SHA-256 in the UpdateInfo in primary. On
     * a match it unzips in the download directory and renames that directory over the local one.
     * Failures are logged and reported. The manager's updating flag is cleared afterward whether
     * the info is null, the hash differs or a step throws.
     */
    public void onDownloadSuccess() {
        SdkLog.info("LocalWebPayManager", "checkAndUpdateLocalData downloadListener onSuccess");
        LocalWebPayManager manager = (LocalWebPayManager) this.secondary;
        UpdateInfo info = (UpdateInfo) primary;
        if (info != null) {
            String expectedSha256 = (String) info.sha256;
            SdkLog.info("LocalWebPayManager", "unzipAndCheckSHA256 dataSHA256:" + expectedSha256);
            try {
                File[] files = new File(manager.downloadDir).listFiles();
                File zipFile = null;
                // When several .zip files are present, the last one in listFiles order is the one
                // hashed.
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().endsWith(".zip")) {
                        zipFile = files[i];
                    }
                }
                String fileSha256 = Hashes.sha256(zipFile);
                SdkLog.info("LocalWebPayManager", "unzipAndCheckSHA256 fileSha256:" + fileSha256);
                // Unpack only if the downloaded archive matches the expected hash.
                if (TextUtils.equals(fileSha256, expectedSha256)) {
                    SdkLog.info("LocalWebPayManager", "unzipAndCheckSHA256 unzip");
                    ZipUtil.unzip(zipFile.getAbsolutePath(), manager.downloadDir);
                    File localDir = new File(manager.localDir);
                    File downloadDir = new File(manager.downloadDir);
                    // Removes the existing local copy before the rename so the download directory
                    // can take its path; the rename's boolean result is only logged, not acted on.
                    if (localDir.exists()) {
                        FileUtil.delete(manager.localDir);
                    }
                    SdkLog.info("LocalWebPayManager", "unzipAndCheckSHA256 resultReNameTo:" + downloadDir.renameTo(localDir));
                }
            } catch (Throwable e) {
                SdkLog.error(e);
                ErrorReporter.report(manager.context, "biz", "LocalWebPayManager.unzipAndCheckSHA256Error", e);
            }
        }
        ((LocalWebPayManager) this.secondary).updating = false;
    }

    /**
     * True when secondary is non-null; the Boolean cast means secondary must be null or a Boolean.
     */
    public boolean hasValue() {
        return (Boolean) secondary != null;
    }

    /**
     * Gives null for null or empty text and for text that fails to parse, so callers see either a
     * parsed object or null.
     */
    public JSONObject getJsonObject() {
        String json = (String) this.secondary;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            SdkLog.error(e);
            return null;
        }
    }

    /**
     * Uploads the newest finished daily log through the shared SdkLog.reporter, then deletes older
     * logs from the directory held in reporter.primary. Synchronizing on reporter serializes runs
     * that pass the same instance. Example: three files, the last of which is today's, set
     * deleteFileCount to 2 and send the middle file. A failed upload lowers the count to 1, so
     * only the oldest file is deleted.
     */
    public static void cleanOldLogs(LogReporter reporter) throws JSONException {
        synchronized (reporter) {
            File logDir = (File) reporter.primary;
            if (logDir == null) {
                return;
            }
            // Returns early when nothing is there, so the list indexing below never runs on an
            // empty list.
            if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
                return;
            }
            ArrayList<String> nameList = new ArrayList<>();
            int index = 0;
            String[] nameArray = logDir.list();
            int deleteFileCount = nameArray.length;
            for (String fileName : nameArray) {
                nameList.add(fileName);
            }
            // Names in yyyyMMdd form sort lexicographically in date order, so the last entry is
            // the newest log.
            Collections.sort(nameList);
            String lastLogFileName = (String)nameList.get(nameList.size() - 1);
            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String todayStr = sdf.format(today);
            // Today's log is still being written; upload the newest older one instead.
            if (lastLogFileName.equals(todayStr + ".log")) {
                // A directory holding only today's log has nothing finished to send.
                if (nameList.size() < 2) return;
                // Lowering the count spares today's file from the deletion loop.
                deleteFileCount = nameList.size() - 1;
                lastLogFileName = (String)nameList.get(nameList.size() - 2);
            }
            String sendLogs = TextFiles.read(logDir.getAbsolutePath(), lastLogFileName);
            JSONObject payload = new JSONObject();
            String payloadText = "";
            try {
                payload.put("type", "id");
                payload.put("error", sendLogs);
                payloadText = payload.toString();
            } catch (Exception e) {
                // An empty payload is not uploaded.
            }
            // The upload goes through the static SdkLog.reporter, not the argument; its primary
            // must be the BugTrackMessageService built by the Context constructor, or the upload
            // is treated as failed when it is null.
            LogReporter client = SdkLog.reporter;
            boolean uploaded;
            if (!StringUtil.isEmpty(payloadText)) {
                BugTrackMessageService service = (BugTrackMessageService) client.primary;
                if (service != null) {
                    String response;
                    try {
                        response = service.logCollect(StringUtil.encode(payloadText));
                    } catch (Throwable e) {
                        response = null;
                    }
                    if (!StringUtil.isEmpty(response)) {
                        // A response that isn't valid JSON, or that has no success key, throws
                        // JSONException out of the method before anything is deleted.
                        uploaded = (Boolean) new JSONObject(response).get("success");
                    } else {
                        uploaded = false;
                    }
                } else {
                    uploaded = false;
                }
            } else {
                uploaded = false;
            }
            // Keep the uploaded log if the upload failed.
            if (!uploaded) {
                deleteFileCount--;
            }
            // Deletes names in sorted order from the oldest up to deleteFileCount. With no file
            // for today and a successful upload, every file is deleted, including the one just
            // sent. With today's file last, today's file is always kept.
            for (; index < deleteFileCount; ++index) {
                String logFileName = (String)nameList.get(index);
                File logFile = new File(logDir, logFileName);
                logFile.delete();
            }
        }
    }
}
