/*
 * Tracks a single audio download through the system DownloadManager. startDownload enqueues the
 * request and stores the file name, download id and title in SharedPreferences; checkDownload
 * reads that id back, queries its status, and reports it as a notification, a custom toast and a
 * local broadcast. deleteDownload, onDownloadComplete and a failure found by checkDownload all
 * clear the stored keys, which checkDownload then reads as no download. The preferences,
 * DownloadManager, query and cursor are created lazily and cached in fields shared by all methods.
 * Most errors are printed and sent to EventLogger instead of propagating.
 */
package au.com.ixvinia.anglomatehufree;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

class DownloadHelper {

    /**
     * Holds the ids started by this instance; startDownload clears it before each enqueue, so it
     * contains at most one id, and onDownloadComplete reports only once it is empty again.
     */
    private final ArrayList<Long> downLoadIds = new ArrayList<>();

    /**
     * Last state seen by checkDownload or deleteDownload: true for running, paused or pending,
     * false for failed, deleted or no stored id; a successful status or an empty query result
     * leaves it unchanged.
     */
    private boolean downloading;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private DownloadManager downloadManager;
    private DownloadManager.Query query;
    /**
     * Scratch text reused across checkDownload branches; startDownload's outer catch also sends it
     * as the failure reason, so that extra carries whatever checkDownload last left here, possibly
     * null.
     */
    private String statusMessage;
    /**
     * Cursor from the latest checkDownload query; onDownloadComplete closes it again if it is
     * still set.
     */
    private Cursor cursor;
    /**
     * Cached toast views are reused only while still on screen; otherwise the show methods inflate
     * a fresh layout.
     */
    private View infoToastView;
    private TextView infoToastText;
    private View warningToastView;
    private TextView warningToastText;

    private final Context context;

    // Implemented by the hosting context; receives the name of the file being downloaded
    interface FileNameCallback {
        void onFileName(final String fileName);
    }

    DownloadHelper(Context context) {
        this.context = context;
    }


    /**
     * Removes exactly the three keys startDownload writes, so a later checkDownload reads id 0 and
     * reports no download. apply writes asynchronously, so the removal is not necessarily on disk
     * when this returns.
     */
    private void clearFilePrefs() {

        try {
            if (prefs == null) {
                prefs = context.getSharedPreferences(context.getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
            }
            prefsEditor = prefs.edit();
            if (prefsEditor != null) {
                prefsEditor.remove("downloading_file");
                prefsEditor.remove("downloading_long");
                prefsEditor.remove("dl_file_title");
                prefsEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger eventLogger = new EventLogger(context);
            eventLogger.logSelectContent("DownloaderClass", "clearFilePref");
        }
    }

    /**
     * Only a context that implements FileNameCallback, typically the hosting activity, receives
     * the name; any other context drops it silently.
     */
    private void deliverFileName(String fileName) {
        if (context instanceof FileNameCallback) {
            ((FileNameCallback) context).onFileName(fileName);
        }
    }

    /**
     * Shows a short custom toast. The text view is looked up again only after a re-inflation, so
     * while the previous toast view is still visible it is reused and only its text changes.
     */
    private void showInfoToast(String text) {
        try {
            // initialise view if it's null
            if (infoToastView == null) {
                // A bare View is never attached to a window, so isShown is false and the first
                // call always inflates the real layout below; this only avoids a null check.
                infoToastView = new View(context);
            }
            // if it's not visible
            if (!infoToastView.isShown()) {
                // inflate it
                infoToastView = LayoutInflater.from(context).inflate(R.layout.toast_info_layout, null);
                // Reset so the text view is found in the newly inflated layout rather than in the
                // detached old one.
                infoToastText = null;
            }

            if (infoToastText == null) {
                infoToastText = infoToastView.findViewById(R.id.info_toast_text);
            }
            infoToastText.setText(text);
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(infoToastView);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger eventLogger = new EventLogger(context);
            eventLogger.logSelectContent("DownloaderClass", "setInfoToast");
        }
    }

    /**
     * Same caching scheme as showInfoToast, but with the warning layout, a long duration and its
     * own view and text fields.
     */
    private void showWarningToast(String text) {
        try {
            // initialise view if it's null
            if (warningToastView == null) {
                warningToastView = new View(context);
            }
            // if it's not visible
            if (!warningToastView.isShown()) {
                // inflate it
                warningToastView = LayoutInflater.from(context).inflate(R.layout.toast_warning_layout, null);
                warningToastText = null;
            }
            if (warningToastText == null) {
                warningToastText = warningToastView.findViewById(R.id.warning_toast_text);
            }
            warningToastText.setText(text);
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(warningToastView);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger eventLogger = new EventLogger(context);
            eventLogger.logSelectContent("DownloaderClass", "setWarningToast");
        }
    }

    /**
     * Looks up the stored download id and, for a failed, paused, pending or running download,
     * shows a notification with space-separated text, a toast with line-separated text, and a
     * matching local broadcast. A failure also deletes the download and clears the stored keys; a
     * successful status only closes the cursor. isDownloading calls this, so every status check
     * produces these visible reports.
     */
    void checkDownload() {
        try {
            int reasonCode;
            String fileTitle, message = "";
            if (prefs == null) {
                prefs = context.getSharedPreferences(context.getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
            }
            // 0 is both the default when the key is missing and what startDownload stores when
            // nothing could be enqueued, so both cases count as no download.
            long dlID = prefs.getLong("downloading_long", 0);
            if (dlID != 0) {
                fileTitle = prefs.getString("dl_file_title", "");
                Intent intent;
                if (downloadManager == null) {
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                if (query == null) {
                    query = new DownloadManager.Query();
                }
                query.setFilterById(dlID);
                // The bitmask covers all five states, so any row with this id matches; if the
                // download was removed from DownloadManager the cursor is empty and nothing is
                // reported.
                query.setFilterByStatus(DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING |
                        DownloadManager.STATUS_FAILED | DownloadManager.STATUS_SUCCESSFUL);
                cursor = downloadManager.query(query);
                String noticeTitle = context.getResources().getString(R.string.audio_dl_notif_title);
                if (cursor != null && cursor.moveToFirst()) {

                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                    // For failures this column holds an ERROR_ constant or an HTTP status code; a
                    // code such as 404 matches no case below, leaves statusMessage null, and the
                    // generic failure text is shown alone.
                    reasonCode = cursor.getInt(columnReason);

                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            downloading = false;
                            statusMessage = null;
                            switch (reasonCode) {
                                case DownloadManager.ERROR_CANNOT_RESUME:
                                    statusMessage = "DOWNLOAD CANNOT RESUME";
                                    break;
                                case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                    statusMessage = "DEVICE NOT FOUND";
                                    break;
                                case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                    statusMessage = context.getResources().getString(R.string.file_already_exists);
                                    break;
                                case DownloadManager.ERROR_FILE_ERROR:
                                    statusMessage = "FILE ERROR";
                                    break;
                                case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                    statusMessage = "HTTP DATA ERROR";
                                    break;
                                case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                    statusMessage = context.getResources().getString(R.string.not_enough_space);
                                    break;
                                case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                    statusMessage = "TOO MANY REDIRECTS";
                                    break;
                                case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                    statusMessage = "UNHANDLED HTTP CODE";
                                    break;
                                case DownloadManager.ERROR_UNKNOWN:
                                    statusMessage = context.getResources().getString(R.string.unknown_error);
                                    break;
                            }
                            // Notification text: with the title "Lesson 1" and insufficient space,
                            // it is the failure string, " Lesson 1 ", then the space message; an
                            // empty title drops the middle part, and a null title leaves message
                            // as it was.
                            if (statusMessage == null || statusMessage.isEmpty()) {
                                message = context.getResources().getString(R.string.notification_audio_download_failed);
                            } else if (fileTitle != null) {
                                message = fileTitle.isEmpty() ? context.getResources().getString(R.string.notification_audio_download_failed) + " " + statusMessage :
                                        context.getResources().getString(R.string.notification_audio_download_failed) + " " + fileTitle + " " + statusMessage;
                            }
                            showNotification(noticeTitle, message);
                            // Same choice again, joined with line breaks for the multi-line
                            // warning toast.
                            if (statusMessage == null || statusMessage.isEmpty()) {
                                message = context.getResources().getString(R.string.notification_audio_download_failed);
                            } else if (fileTitle != null) {
                                message = fileTitle.isEmpty() ? context.getResources().getString(R.string.notification_audio_download_failed) + "\n" + statusMessage :
                                        context.getResources().getString(R.string.notification_audio_download_failed) + "\n" + fileTitle + "\n" + statusMessage;
                            }
                            showWarningToast(message);
                            // LocalBroadcastManager delivers only to receivers registered inside
                            // this app; the extras carry the composed reason and the stored title.
                            intent = new Intent("au.com.ixvinia.anglomatehufree.DL_FAILED");
                            intent.putExtra("reasonText", message);
                            intent.putExtra("fileName", fileTitle);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                            // Both this call and the failure notification above use notification
                            // id 1, so deleteDownload's deleted message replaces the failure one;
                            // it also removes the entry from DownloadManager and clears the stored
                            // keys.
                            deleteDownload(dlID, context.getResources().getString(R.string.notification_audio_download_failed));
                            try {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            clearFilePrefs();
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            // A paused download still counts as in progress, so isDownloading
                            // returns true.
                            downloading = true;
                            statusMessage = null;
                            switch (reasonCode) {
                                case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                    statusMessage = context.getResources().getString(R.string.paused_queued_for_wifi);
                                    break;
                                case DownloadManager.PAUSED_UNKNOWN:
                                    statusMessage = context.getResources().getString(R.string.unknown_error);
                                    break;
                                case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                    statusMessage = context.getResources().getString(R.string.paused_waiting_for_network);
                                    break;
                                case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                    statusMessage = context.getResources().getString(R.string.paused_waiting_and_retrying);
                                    break;
                            }
                            if (statusMessage == null || statusMessage.isEmpty()) {
                                message = context.getResources().getString(R.string.audio_dl_paused);
                            } else {
                                message = context.getResources().getString(R.string.audio_dl_paused) + " " + fileTitle + " " + statusMessage;
                            }
                            showNotification(noticeTitle, message);
                            if (statusMessage == null || statusMessage.isEmpty()) {
                                message = context.getResources().getString(R.string.audio_dl_paused);
                            } else {
                                // With a null title the notification text built above is reused
                                // unchanged for the toast.
                                message = fileTitle == null ? message : fileTitle.isEmpty() ? context.getResources().getString(R.string.audio_dl_paused) + "\n" + statusMessage :
                                        context.getResources().getString(R.string.audio_dl_paused) + "\n" + fileTitle + "\n" + statusMessage;
                            }
                            showInfoToast(message);
                            intent = new Intent("au.com.ixvinia.anglomatehufree.DL_PAUSED");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            break;
                        // Pending and running differ only in their strings and action: e.g.
                        // pending with "Lesson 1" gives pending text + " Lesson 1" in the
                        // notification and pending text + "\n" + "Lesson 1" in the toast.
                        case DownloadManager.STATUS_PENDING:
                            downloading = true;
                            statusMessage = context.getResources().getString(R.string.audio_dl_pending);
                            if (fileTitle != null && !fileTitle.isEmpty()) {
                                statusMessage = context.getResources().getString(R.string.audio_dl_pending) + " " + fileTitle;
                            }
                            showNotification(noticeTitle, statusMessage);
                            if (fileTitle != null && !fileTitle.isEmpty()) {
                                statusMessage = context.getResources().getString(R.string.audio_dl_pending) + "\n" + fileTitle;
                            }
                            showInfoToast(statusMessage);
                            intent = new Intent("au.com.ixvinia.anglomatehufree.DL_PENDING");
                            intent.putExtra("fileName", fileTitle);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            downloading = true;
                            statusMessage = context.getResources().getString(R.string.audio_dl_still_dl);
                            if (fileTitle != null && !fileTitle.isEmpty()) {
                                statusMessage = context.getResources().getString(R.string.audio_dl_still_dl) + " " + fileTitle;
                            }
                            showNotification(noticeTitle, statusMessage);
                            if (fileTitle != null && !fileTitle.isEmpty()) {
                                statusMessage = context.getResources().getString(R.string.audio_dl_still_dl) + "\n" + fileTitle;
                            }
                            showInfoToast(statusMessage);
                            intent = new Intent("au.com.ixvinia.anglomatehufree.DL_RUNNING");
                            intent.putExtra("fileName", fileTitle);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            break;
                    }
                }
                // Reached for paused, pending, running and successful rows and for an empty
                // result, so the query cursor is closed on every path that finds a stored id.
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                // No stored id means nothing is tracked, so any earlier in-progress state is
                // reset.
                downloading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger eventLogger = new EventLogger(context);
            eventLogger.logSelectContent("DownloaderClass", "checkDl");
        }
    }

    /**
     * Removes the download from DownloadManager, marks nothing as downloading, broadcasts
     * DL_DELETED, posts a notification, and a second later hands the stored file name to the
     * hosting context. The stored title and file name must be read before clearFilePrefs runs at
     * the end; that call sits outside the try, so the keys are cleared even when an earlier step
     * throws.
     */
    void deleteDownload(long dlID, String reasonText) {

        try {

            if (downloadManager == null) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            if (downloadManager != null) {
                downloadManager.remove(dlID);
            }
            downloading = false;
            String noticeTitle = context.getResources().getString(R.string.audio_dl_notif_title);
            if (prefs == null) {
                prefs = context.getSharedPreferences(context.getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
            }
            String fileTitle = prefs.getString("dl_file_title", "");
            String fileName = prefs.getString("downloading_file", "");
            String message;
            Intent intent = new Intent("au.com.ixvinia.anglomatehufree.DL_DELETED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            // E.g. reason "Failed" with title "Lesson 1" gives "Failed Lesson 1 " followed by the
            // deleted text; an empty reason drops the prefix, and a null title gives an empty
            // message.
            if (reasonText == null || reasonText.isEmpty()) {
                if (fileTitle == null) {
                    message = "";
                } else if (fileTitle.isEmpty()) {
                    message = context.getResources().getString(R.string.file_is_deleted);
                } else {
                    message = fileTitle + " " + context.getResources().getString(R.string.file_is_deleted);
                }
            } else {
                if (fileTitle == null) {
                    message = "";
                } else if (fileTitle.isEmpty()) {
                    message = reasonText + " " + context.getResources().getString(R.string.file_is_deleted);
                } else {
                    message = reasonText + " " + fileTitle + " " + context.getResources().getString(R.string.file_is_deleted);
                }
            }

            showNotification(noticeTitle, message);
            try {
                // new Handler() binds to the calling thread's Looper and throws on a thread
                // without one, hence the separate catch; the lambda captures the local fileName,
                // so clearing the preferences afterwards does not affect what is delivered.
                new Handler().postDelayed(() -> deliverFileName(fileName), 1000);
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger eventLogger = new EventLogger(context);
                eventLogger.logSelectContent("DownloaderClass", "deleteDL postDelayed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger eventLogger = new EventLogger(context);
            eventLogger.logSelectContent("DownloaderClass", "deleteDL");
        }
        clearFilePrefs();
    }

    /**
     * Enqueues the URL into the app_folder subdirectory of the app's external files directory,
     * over Wi-Fi or mobile data but not while roaming, then stores the tracking keys, toasts the
     * start with the current network type and broadcasts DL_STARTED. If building or enqueuing the
     * request throws, it notifies and broadcasts a failure and returns before anything is stored.
     */
    void startDownload(String url, String fileTitle, String fileName) {

        long newDownloadId;
        String noticeTitle = context.getResources().getString(R.string.audio_dl_notif_title);
        try {
            // Stays 0 if no DownloadManager is available; that 0 is still stored, and
            // checkDownload then treats it as no download.
            newDownloadId = 0;

            try {
                // Cleared first so only the newly enqueued id is tracked for onDownloadComplete.
                downLoadIds.clear();
                String fileDir = context.getResources().getString(R.string.app_folder);
                Uri uri = Uri.parse(url);
                // The Request constructor throws for URIs that are not http or https, which the
                // catch below reports as a failed download.
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.setTitle(noticeTitle);
                request.setDescription("Downloading " + fileTitle);
                request.setVisibleInDownloadsUi(true);
                request.setDestinationInExternalFilesDir(context, fileDir, fileName);

                if (downloadManager == null) {
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                if (downloadManager != null) {
                    newDownloadId = downloadManager.enqueue(request);
                }
                showNotification(noticeTitle, "Downloading " + fileTitle);
                downLoadIds.add(newDownloadId);
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger eventLogger = new EventLogger(context);
                eventLogger.logSelectContent("DownloaderClass", "download request");
                showNotification(noticeTitle, context.getResources().getString(R.string.notification_audio_download_failed));
                Intent intent = new Intent("au.com.ixvinia.anglomatehufree.DL_FAILED");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }

            try {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(context.getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
                }
                // These three keys are read by checkDownload and deleteDownload and removed by
                // clearFilePrefs.
                prefsEditor = prefs.edit();
                if (prefsEditor != null) {
                    prefsEditor.putString("downloading_file", fileName);
                    prefsEditor.putLong("downloading_long", newDownloadId);
                    prefsEditor.putString("dl_file_title", fileTitle);
                    prefsEditor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger eventLogger = new EventLogger(context);
                eventLogger.logSelectContent("DownloaderClass", "download editor");
            }

            String connectionType = null;
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                // Both flags are false when there is no active network or it is another type, and
                // then no connection line is added; e.g. on Wi-Fi the toast reads started text,
                // the title and the Wi-Fi text, each on its own line.
                boolean isWiFi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
                boolean isMobile = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
                if (isWiFi) {
                    connectionType = context.getResources().getString(R.string.wifi);
                } else if (isMobile) {
                    connectionType = context.getResources().getString(R.string.mobile_data);
                }
                String message;
                if (fileTitle == null || fileTitle.isEmpty()) {
                    message = context.getResources().getString(R.string.audio_dl_started);
                } else {
                    message = context.getResources().getString(R.string.audio_dl_started) + "\n" + fileTitle;
                }
                if (connectionType != null && !connectionType.isEmpty()) {
                    message += "\n" + connectionType;
                }
                showInfoToast(message);
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger eventLogger = new EventLogger(context);
                eventLogger.logSelectContent("DownloaderClass", "download boolean isWiFi");
            }
            try {
                Intent intent = new Intent("au.com.ixvinia.anglomatehufree.DL_STARTED");
                intent.putExtra("fileName", fileTitle);
                // The extra is left out when the network type was not Wi-Fi or mobile.
                if (connectionType != null) {
                    intent.putExtra("connectionType", connectionType);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger eventLogger = new EventLogger(context);
                eventLogger.logSelectContent("DownloaderClass", "download Intent started");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("au.com.ixvinia.anglomatehufree.DL_FAILED");
            intent.putExtra("reasonText", statusMessage);
            intent.putExtra("fileName", fileTitle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            EventLogger eventLogger = new EventLogger(context);
            eventLogger.logSelectContent("DownloaderClass", "download");
        }
    }

    void onDownloadComplete(String noticeTitle, String fileTitle, long downLoadID) {

        // The long argument is boxed to Long, so ArrayList.remove(Object) removes by value rather
        // than by index; on an instance that never started a download the list is already empty
        // and completion is reported immediately.
        downLoadIds.remove(downLoadID);

        if (downLoadIds.isEmpty()) {

            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String message = context.getResources().getString(R.string.audio_dl_notif_compl);
            // E.g. with title "Lesson 1" the notification reads the completed text followed by "
            // Lesson 1"; a null or empty title leaves just the completed text.
            message = fileTitle == null ? message : fileTitle.isEmpty() ? message : context.getResources().getString(R.string.audio_dl_notif_compl) + " " + fileTitle;
            showNotification(noticeTitle, message);
            message = fileTitle == null ? message : fileTitle.isEmpty() ? message :
                    context.getResources().getString(R.string.audio_dl_notif_compl) + "\n" + fileTitle;
            showInfoToast(message);
            // Once the keys are cleared, a later isDownloading reads id 0 and returns false.
            clearFilePrefs();
        }
    }

    /**
     * Every message, whatever its kind, is posted under notification id 1, so each one replaces
     * the previous. Tapping it opens MainActivity with action "stg" and the audio_download extra;
     * CLEAR_TOP with SINGLE_TOP delivers it to an existing top instance instead of stacking a new
     * one, and request code 0 with FLAG_UPDATE_CURRENT refreshes the same PendingIntent's extras.
     */
    void showNotification(String noticeTitle, String message) {

        try {
            Intent openAppIntent = new Intent(context, MainActivity.class);
            openAppIntent.setAction("stg");
            openAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            openAppIntent.putExtra("audio_download", "download");

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // On API 26 and later a notification is only shown on an existing channel, so the
                // channel is registered before each notification; a new DownloadChannel is built
                // here every time.
                DownloadChannel downloadChannel = new DownloadChannel(context);
                downloadChannel.createChannel();
                String channelId = context.getResources().getString(R.string.dl_channel_id);

                Notification.Builder notificationBuilder = new Notification.Builder(context, channelId)
                        .setChannelId(channelId)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setContentTitle(noticeTitle)
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                notification = notificationBuilder.build();
                if (notificationManager != null) {
                    notificationManager.notify(1, notification);
                }
            } else {

                // This constructor takes no channel id, which suits the pre-O devices that reach
                // this branch.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setContentTitle(noticeTitle)
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                notification = notificationBuilder.build();
                if (notificationManager != null) {
                    notificationManager.notify(1, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger eventLogger = new EventLogger(context);
            eventLogger.logSelectContent("DownloaderClass", "putNotification");
        }
    }


    /**
     * Runs a full checkDownload first, so each call also shows a notification, a toast and a
     * broadcast for the current state, and deletes a failed download as a side effect.
     */
    boolean isDownloading() {
        checkDownload();
        return downloading;
    }
}
