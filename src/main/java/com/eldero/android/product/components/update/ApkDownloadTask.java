/*
 * Downloads an update APK in the background into the update directory, shows its progress in a
 * notification and, once the download is done, opens the system installer for it. A Timer started
 * in doInBackground fires every two seconds on its own thread and reads fileLength and
 * downloadedLength, which the copy loop writes. Each tick goes through reportProgress, so
 * onProgressUpdate redraws the notification on the UI thread. onPostExecute launches the installer
 * only for a file that declares this app's package and has the installed app's signing
 * certificates, and deletes any other file. onPreExecute must run first, because it creates the
 * notifier that onProgressUpdate uses.
 */
package com.eldero.android.product.components.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.product.widget.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApkDownloadTask extends AsyncTask<Void, Integer, String> {
    private Context context;
    private String downloadUrl;//下载地址
    private String apkFileName = "weidoor_product.apk";//apk名
    private NotificationHelper progressNotifier;
    private Timer timer;

    /**
     * Set from the Content-Length header; URLConnection reports -1 when the server does not send
     * one.
     */
    int fileLength;//文件长度
    /**
     * Grows by each chunk written in the copy loop, and the timer thread reads it while the loop
     * runs.
     */
    int downloadedLength;//已下载长度

    private String apkFileUrl;

    public ApkDownloadTask(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
    }

    // Lets the progress timer publish progress from outside the task
    void reportProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected void onPreExecute() {
        apkFileUrl = "file://" + StorageConfig.downloadUpdateDir + apkFileName;

        progressNotifier = new NotificationHelper(context);
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpResponse response;
        try {
            URL url = new URL(downloadUrl);
            // This first connection only reads the length; the bytes come from the separate
            // HttpGet below, so the server is contacted twice.
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(4000);
            fileLength = conn.getContentLength();

            timer = new Timer();
            File file = new File(StorageConfig.downloadUpdateDir, apkFileName);
            // The first tick comes after 2000 ms and the rest every 2000 ms after that, until the
            // timer is cancelled when the copy ends or in the finally block.
            timer.schedule(new ProgressTimerTask(this), 2000, 2000);
            HttpGet get = new HttpGet(downloadUrl);
            DefaultHttpClient client = new DefaultHttpClient();
            response = client.execute(get);
            // Only a 200 response writes the file; any other status returns null, which
            // onPostExecute ignores.
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream is = response.getEntity().getContent();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[8912];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    downloadedLength += len;
                }

                // Makes the two counters equal after the loop, so a tick that fires before the
                // cancel below reports the full length.
                downloadedLength = fileLength;
                timer.cancel();

                fos.close();
                is.close();
                return "downover";
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (timer != null) {
                timer.cancel();
            }
        }
        return "downover";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        int progress = values[0];
        // Example: with fileLength 4,000,000 and progress 1,000,000, percent is 0.25 and the
        // notification gets 25; the cast to int below drops any fraction, so 25.9 also shows as
        // 25.
        double percent = progress / (double) fileLength;
        NumberFormat format = NumberFormat.getInstance();
        String percentText = format.format(percent * 100);
        // percentText may contain grouping or locale separators, so the raw value is used here.
        double progressPercent = percent * 100;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(StorageConfig.downloadUpdateDir, apkFileName);
        Uri uri = null;
        /* 兼容Android  7.0以上版本 */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            uri =Uri.fromFile(file);
        }else {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String authority = context.getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(context, authority, file);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        // Tapping the progress notification opens the installer on the file as it stands at that
        // moment.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,  intent, 0);
        progressNotifier.show("更新提示", "客户端版本更新", (int)progressPercent, pendingIntent);
    }

    @Override
    protected void onPostExecute(String result) {
        // Only the "downover" result goes on; the null from a non-200 response does nothing here.
        if ("downover".equals(result)) {
            progressNotifier.cancel2();
            File file = new File(StorageConfig.downloadUpdateDir, apkFileName);
            // A file that fails the check is deleted, and no installer is started.
            if (!isSignedLikeInstalledApp(file)) {
                file.delete();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = null;
            /* 兼容Android  7.0以上版本 */
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                uri =Uri.fromFile(file);
            }else {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = context.getPackageName() + ".fileprovider";
                uri = FileProvider.getUriForFile(context, authority, file);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    // The downloaded archive must be this app, signed with the same certificates as the installed one
    private boolean isSignedLikeInstalledApp(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Rejects an archive the package manager cannot parse, one without signatures, and one
            // whose package name differs from this app's.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // The certificate lists are compared as sets, so order and repeats do not matter; any
            // exception, such as a failed lookup, gives false.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
