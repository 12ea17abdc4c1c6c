/*
 * Reacts to the system's download-complete broadcast for the single download whose id is saved in
 * the app's shared preferences. It asks DownloadManager for that download's status. A failed
 * download is handed to DownloadHelper.checkDownload. A successful one goes to
 * DownloadHelper.onDownloadComplete, and then a DL_SUCCESS local broadcast carries the saved file
 * title to in-app listeners.
 */
package au.com.ixvinia.anglomatehufree;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;

public class DownloadBrReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // Download complete, update notification
            if (action != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                SharedPreferences appDataSp = context.getSharedPreferences(
                        context.getResources().getString(R.string.package_name),
                        Context.MODE_PRIVATE
                );
                // Zero is the default when no download id is stored, so zero means there is
                // nothing to match.
                long downloadId = appDataSp.getLong("downloading_long", 0);
                // The nonzero check stops an intent with no id extra (which also defaults to 0)
                // from matching. Completions for any other download id are ignored.
                if (downloadId != 0 && downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)) {
                    Resources appRes = context.getResources();
                    String completeNoticeTitle = appRes.getString(R.string.audio_dl_notif_title);
                    String fileTitle = appDataSp.getString("dl_file_title", "");
                    DownloadHelper dlClient = new DownloadHelper(context);
                    Cursor dlCursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                            .query(new DownloadManager.Query().setFilterById(downloadId));
                    // If the query finds no row, the status falls back to 0. Zero is not
                    // STATUS_SUCCESSFUL, so that case takes the failure path.
                    int dlStatus = dlCursor.moveToFirst() ? dlCursor.getInt(dlCursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
                    // The cursor is closed before branching, so neither the early return nor the
                    // success path leaves it open.
                    dlCursor.close();
                    if (dlStatus != DownloadManager.STATUS_SUCCESSFUL) {
                        // not successful: checkDownload reports a failed download and clears it
                        dlClient.checkDownload();
                        return;
                    }
                    // The file title is "" if none was ever stored under dl_file_title.
                    dlClient.onDownloadComplete(completeNoticeTitle, fileTitle, downloadId);
                    // Notify local listeners of the finished download
                    Intent dlIntent = new Intent("au.com.ixvinia.anglomatehufree.DL_SUCCESS");
                    dlIntent.putExtra("fileName", fileTitle);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(dlIntent);
                }
            }
        } catch (Exception e) {
            // Any exception is caught so the receiver does not crash. It is printed and recorded
            // as an event instead.
            e.printStackTrace();
            new EventLogger(context).logSelectContent("DownloadBrReceiver", "onReceive");
        }
    }
}
