/*
 * Runs the screen that downloads, deletes and stops downloads of nine lesson audio files, with one
 * row of circle, tick and button per lesson. A tap goes through onTouch to either deleteFile or
 * startDownloading. startDownloading checks the folder and the network, then runs
 * ServerFileCheckTask, which sends a HEAD request and, on HTTP 200, hands the URL to
 * DownloadHelper. Progress comes back as local broadcasts that downloadReceiver turns into the
 * shared isDownloading flag and a UI refresh. updateLessonCircles redraws every row from the files
 * on disk, and showDownloadingUi then marks the file named in the "downloading_file" preference.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Activity for the lesson download screen; it is its own touch listener for the info button and
 * the nine row buttons, and it also receives stop-download and file-name callbacks.
 */
public class DownloaderPage extends AboveAll implements View.OnTouchListener,  InfoDialogFragment.StopDownloadListener, DownloadHelper.FileNameCallback{
/*************************  Variables ***********************************************/

    private View lesson1Circle;
    private View lesson2Circle;
    private View lesson3Circle;
    private View lesson4Circle;
    private View lesson5Circle;
    private View lesson6Circle;
    private View lesson7Circle;
    private View lesson8Circle;
    private View lesson9Circle;
    private ImageView lesson1GreenTick;
    private ImageView lesson2GreenTick;
    private ImageView lesson3GreenTick;
    private ImageView lesson4GreenTick;
    private ImageView lesson5GreenTick;
    private ImageView lesson6GreenTick;
    private ImageView lesson7GreenTick;
    private ImageView lesson8GreenTick;
    private ImageView lesson9GreenTick;
    private ImageButton lesson1DeleteButton;
    private ImageButton lesson2DeleteButton;
    private ImageButton lesson3DeleteButton;
    private ImageButton lesson4DeleteButton;
    private ImageButton lesson5DeleteButton;
    private ImageButton lesson6DeleteButton;
    private ImageButton lesson7DeleteButton;
    private ImageButton lesson8DeleteButton;
    private ImageButton lesson9DeleteButton;
    /**
     * Shared by onTouch, the broadcast receiver, the check task and deleteFile; while it is true,
     * a row tap offers to stop the download instead of deleting or starting one.
     */
    private boolean isDownloading; // boolean to keep the status of downloading
    /**
     * Created lazily in startDownloading and reused for later taps.
     */
    private AppFolderChecker appFolderChecker; // check app folder is created or not
    /**
     * Created lazily wherever it is first needed (startDownloading, stopFileDownload, onCreate or
     * the check task), so every use is preceded by a null check.
     */
    private DownloadHelper downloadServiceClient;
    /**
     * Holds the text of the most recent failed download attempt; startDownloading and the check
     * task set it just before they show the error dialog.
     */
    private String lastErrorMessage = null;
    /**
     * Built once on first use and shown again for later checks; onStop and the check task dismiss
     * it.
     */
    private ProgressDialog checkingDialog;

	/**
	 * Kept so that onDestroy can unregister the same receiver that onCreate registered.
	 */
	private LocalBroadcastManager localBroadcastHub;
	// helper methods
	
	// Colours the lesson circles and, for each downloaded file, shows its green tick and the delete icon
	private void updateLessonCircles() {
		// The colouring, enabling and tick steps each have their own try, so a failure in one
		// group is logged without stopping the later groups from refreshing.
		try {
			// Lesson 1
			Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.contents_lesson_circle);
			// Each circle gets its own drawable instance, and it is wrapped so that DrawableCompat
			// tinting works on every API level.
			if (drawable1 != null) {
				drawable1 = DrawableCompat.wrap(drawable1);
			}
			// The background is set before the tint; the tint is applied to the same object
			// afterwards, so the view shows the coloured result.
			lesson1Circle.setBackground(drawable1);
			// lesson 2
			Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.contents_lesson_circle);
			if (drawable2 != null) {
				drawable2 = DrawableCompat.wrap(drawable2);
			}
			lesson2Circle.setBackground(drawable2);
			// lesson 3
			Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.contents_lesson_circle);
			if (drawable3 != null) {
				drawable3 = DrawableCompat.wrap(drawable3);
			}
			lesson3Circle.setBackground(drawable3);
			// lesson 4
			Drawable drawable4 = ContextCompat.getDrawable(this, R.drawable.contents_lesson_circle);
			if (drawable4 != null) {
				drawable4 = DrawableCompat.wrap(drawable4);
			}
			lesson4Circle.setBackground(drawable4);
			// lesson 5
			Drawable drawable5 = ContextCompat.getDrawable(this, R.drawable.contents_lesson_circle);
			if (drawable5 != null) {
				drawable5 = DrawableCompat.wrap(drawable5);
			}
			lesson5Circle.setBackground(drawable5);
			// lesson 6
			Drawable drawable6 = ContextCompat.getDrawable(this, R.drawable.contents_lesson_circle);
			if (drawable6 != null) {
				drawable6 = DrawableCompat.wrap(drawable6);
			}
			lesson6Circle.setBackground(drawable6);
			// lesson 7
			Drawable drawable7 = ContextCompat.getDrawable(this, R.drawable.contents_lesson_circle);
			if (drawable7 != null) {
				drawable7 = DrawableCompat.wrap(drawable7);
			}
			lesson7Circle.setBackground(drawable7);
			// lesson 8
			Drawable drawable8 = ContextCompat.getDrawable(this, R.drawable.contents_lesson_circle);
			if (drawable8 != null) {
				drawable8 = DrawableCompat.wrap(drawable8);
			}
			lesson8Circle.setBackground(drawable8);
			// lesson 9
			Drawable drawable9 = ContextCompat.getDrawable(this, R.drawable.contents_lesson_circle);
			if (drawable9 != null) {
				drawable9 = DrawableCompat.wrap(drawable9);
			}
			lesson9Circle.setBackground(drawable9);

			// On API 21 and above the wrapped drawable takes a tint. Older devices use a colour
			// filter instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Lesson 1
				if (drawable1 != null) {
					DrawableCompat.setTint(drawable1, ContextCompat.getColor(this,
							R.color.lesson1_colour));
				}
				// lesson 2
				if (drawable2 != null) {
					DrawableCompat.setTint(drawable2, ContextCompat.getColor(this,
							R.color.lesson2_colour));
				}
				// lesson 3
				if (drawable3 != null) {
					DrawableCompat.setTint(drawable3, ContextCompat.getColor(this,
							R.color.lesson3_colour));
				}
				// lesson 4
				if (drawable4 != null) {
					DrawableCompat.setTint(drawable4, ContextCompat.getColor(this,
							R.color.lesson4_colour));
				}
				// lesson 5
				if (drawable5 != null) {
					DrawableCompat.setTint(drawable5, ContextCompat.getColor(this,
							R.color.lesson5_colour));
				}
				// lesson 6
				if (drawable6 != null) {
					DrawableCompat.setTint(drawable6, ContextCompat.getColor(this,
							R.color.lesson6_colour));
				}
				// lesson 7
				if (drawable7 != null) {
					DrawableCompat.setTint(drawable7, ContextCompat.getColor(this,
							R.color.lesson7_colour));
				}
				// lesson 8
				if (drawable8 != null) {
					DrawableCompat.setTint(drawable8, ContextCompat.getColor(this,
							R.color.lesson8_colour));
				}
				// lesson 9
				if (drawable9 != null) {
					DrawableCompat.setTint(drawable9, ContextCompat.getColor(this,
							R.color.lesson9_colour));
				}

			} else {
				// Lesson 1
				if (drawable1 != null) {
					// mutate() gives this drawable its own state, so the SRC_IN filter recolours
					// only this circle and not other drawables loaded from the same resource.
					drawable1.mutate().setColorFilter(ContextCompat.getColor(this,
							R.color.lesson1_colour), PorterDuff.Mode.SRC_IN);
				}
				// lesson 2
				if (drawable2 != null) {
					drawable2.mutate().setColorFilter(ContextCompat.getColor(this,
							R.color.lesson2_colour), PorterDuff.Mode.SRC_IN);
				}
				// lesson 3
				if (drawable3 != null) {
					drawable3.mutate().setColorFilter(ContextCompat.getColor(this,
							R.color.lesson3_colour), PorterDuff.Mode.SRC_IN);
				}
				// lesson 4
				if (drawable4 != null) {
					drawable4.mutate().setColorFilter(ContextCompat.getColor(this,
							R.color.lesson4_colour), PorterDuff.Mode.SRC_IN);
				}
				// lesson 5
				if (drawable5 != null) {
					drawable5.mutate().setColorFilter(ContextCompat.getColor(this,
							R.color.lesson5_colour), PorterDuff.Mode.SRC_IN);
				}
				// lesson 6
				if (drawable6 != null) {
					drawable6.mutate().setColorFilter(ContextCompat.getColor(this,
							R.color.lesson6_colour), PorterDuff.Mode.SRC_IN);
				}
				// lesson 7
				if (drawable7 != null) {
					drawable7.mutate().setColorFilter(ContextCompat.getColor(this,
							R.color.lesson7_colour), PorterDuff.Mode.SRC_IN);
				}
				// lesson 8
				if (drawable8 != null) {
					drawable8.mutate().setColorFilter(ContextCompat.getColor(this,
							R.color.lesson8_colour), PorterDuff.Mode.SRC_IN);
				}
				// lesson 9
				if (drawable9 != null) {
					drawable9.mutate().setColorFilter(ContextCompat.getColor(this,
							R.color.lesson9_colour), PorterDuff.Mode.SRC_IN);
				}
			}
		} catch (Exception e) {
			// Failures are printed and reported through EventLogger with a label naming the step,
			// here the drawable colouring.
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"updateUI Drawable");
		}

		// The buttons are re-enabled on every refresh, so callers need not track whether they were
		// disabled.
		try {
			// allow the delete button to be clicked
			lesson1DeleteButton.setEnabled(true);
			lesson2DeleteButton.setEnabled(true);
			lesson3DeleteButton.setEnabled(true);
			lesson4DeleteButton.setEnabled(true);
			lesson5DeleteButton.setEnabled(true);
			lesson6DeleteButton.setEnabled(true);
			lesson7DeleteButton.setEnabled(true);
			lesson8DeleteButton.setEnabled(true);
			lesson9DeleteButton.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"updateUI setEnabled");
		}
		// set the visibility of the check box corresponding to each mp3 file
		try {
			// A present file gives a visible tick and the delete icon; an absent one hides the
			// tick and shows the download icon, so the icon always matches what a tap will do.
			if (audioFile1.isFile()) {
				lesson1GreenTick.setVisibility(View.VISIBLE);
				lesson1DeleteButton.setImageResource(R.drawable.delete);
			} else {
				lesson1GreenTick.setVisibility(View.GONE);
				lesson1DeleteButton.setImageResource(R.drawable.download);
			}
			if (audioFile2.exists()) {
				lesson2GreenTick.setVisibility(View.VISIBLE);
				lesson2DeleteButton.setImageResource(R.drawable.delete);
			} else {
				lesson2GreenTick.setVisibility(View.GONE);
				lesson2DeleteButton.setImageResource(R.drawable.download);
			}
			if (audioFile3.exists()) {
				lesson3GreenTick.setVisibility(View.VISIBLE);
				lesson3DeleteButton.setImageResource(R.drawable.delete);
			} else {
				lesson3GreenTick.setVisibility(View.GONE);
				lesson3DeleteButton.setImageResource(R.drawable.download);
			}
			if (audioFile4.exists()) {
				lesson4GreenTick.setVisibility(View.VISIBLE);
				lesson4DeleteButton.setImageResource(R.drawable.delete);
			} else {
				lesson4GreenTick.setVisibility(View.GONE);
				lesson4DeleteButton.setImageResource(R.drawable.download);
			}
			if (audioFile5.exists()) {
				lesson5GreenTick.setVisibility(View.VISIBLE);
				lesson5DeleteButton.setImageResource(R.drawable.delete);
			} else {
				lesson5GreenTick.setVisibility(View.GONE);
				lesson5DeleteButton.setImageResource(R.drawable.download);
			}
			if (audioFile6.exists()) {
				lesson6GreenTick.setVisibility(View.VISIBLE);
				lesson6DeleteButton.setImageResource(R.drawable.delete);
			} else {
				lesson6GreenTick.setVisibility(View.GONE);
				lesson6DeleteButton.setImageResource(R.drawable.download);
			}
			if (audioFile7.exists()) {
				lesson7GreenTick.setVisibility(View.VISIBLE);
				lesson7DeleteButton.setImageResource(R.drawable.delete);
			} else {
				lesson7GreenTick.setVisibility(View.GONE);
				lesson7DeleteButton.setImageResource(R.drawable.download);
			}
			if (audioFile8.exists()) {
				lesson8GreenTick.setVisibility(View.VISIBLE);
				lesson8DeleteButton.setImageResource(R.drawable.delete);
			} else {
				lesson8GreenTick.setVisibility(View.GONE);
				lesson8DeleteButton.setImageResource(R.drawable.download);
			}
			if (audioFile9.exists()) {
				lesson9GreenTick.setVisibility(View.VISIBLE);
				lesson9DeleteButton.setImageResource(R.drawable.delete);
			} else {
				lesson9GreenTick.setVisibility(View.GONE);
				lesson9DeleteButton.setImageResource(R.drawable.download);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"updateUI audioFileLx.isFile");
		}
	}

	/**
	 * Uses the long toast with the warning layout. The text is set before show, so the same toast
	 * object can be reused for each message.
	 */
	private void showWarningToast(String message) {
		try {
			warningToastText.setText(message);
			longToast.setView(warningToastView);
			longToast.show();
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"setWarningToast");
		}
	}

	// ************ Show information toast *******************
	private void showInfoToast(String message) {
		try {
			infoToastText.setText(message);
			shortToast.setView(infoToastView);
			shortToast.show();
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"setInfoToast");
		}
	}

	/**
	 * Every dialog on this screen goes through this method. The empty strings and false passed in
	 * the middle are fixed for all callers, and only the title, image type, message, function
	 * name, positive-button flag and file name vary.
	 */
	private void showInfoDialog(String dialogTitle,
								String imageType, String message,
								String functionName, Boolean hasPosButton,
								String fileName) {
		try {

			InfoDialogFragment newFragment = InfoDialogFragment
					.newInstance(dialogTitle,
							imageType, message,
							functionName, "", hasPosButton,
							"", false,
							"",
							fileName);
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			// The fragment is shown under the tag "infoDialog" in a fresh transaction each time.
			newFragment.show(transaction, "infoDialog");

		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"displayDialog");
		}
	}

	/**
	 * Warning dialog with no positive button, used for every download failure path in this class.
	 */
	private void showDownloadErrorDialog(String errorMessage) {
		try {
			showInfoDialog(
					getResources().getString(R.string.audio_dl_notif_title),
					"warning", errorMessage,
					"dl_service_error", false, "");
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"downloadErrorDialog");
		}
	}

	/**
	 * Joins the download info text and the contact text with a newline. The "dont_show_dl_info"
	 * function name matches the preference key that onCreate reads to decide whether to show this
	 * dialog.
	 */
	private void showDownloadInfoDialog() {
		try {
			showInfoDialog(
					getResources().getString(R.string.audio_dl_notif_title),
					"",
					getResources().getString(R.string.dl_info)
							+ "\n"
							+ getResources()
									.getString(R.string.problem_contact),
					"dont_show_dl_info", false, "");

		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"downloadInfoDialog");
		}

	}

	/**
	 * Shown instead of a delete or download when a row is tapped while isDownloading is true. It
	 * is the only dialog here with a positive button, and it carries the file name through to the
	 * fragment.
	 */
	private void showStopDownloadDialog(String fileName) {
		try {
			String dialogTitle = getResources().getString(
					R.string.audio_dl_notif_title);
			// The title of the running download comes from preferences and defaults to an empty
			// line when none is stored.
			String fileTitle = preferences.getString("dl_file_title", "");
			String message = getResources().getString(
					R.string.audio_dl_still_dl)
					+ "\n"
					+ fileTitle
					+ "\n"
					+ getResources().getString(R.string.stop_download);
			showInfoDialog(dialogTitle, "warning",
					message, "file_download", true, fileName);
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"stopDlDialog");
		}
	}

	/**
	 * Redraws all rows from disk first, then changes only the row whose audio name matches
	 * "downloading_file", ignoring case.
	 */
	private void showDownloadingUi() {
		String downloadingFile;
		try {
			updateLessonCircles();
			downloadingFile = preferences.getString("downloading_file", "");
			// At most one row is changed, because the else-if chain stops at the first matching
			// lesson name.
			if (downloadingFile != null) {
				if (downloadingFile.equalsIgnoreCase(audioName1)) {
					lesson1GreenTick.setVisibility(View.GONE);
					// The partly downloaded file has no tick, but it shows the delete icon so that
					// a tap reads as a stop action.
					lesson1DeleteButton.setImageResource(R.drawable.delete);
				} else if (downloadingFile.equalsIgnoreCase(audioName2)) {
					lesson2GreenTick.setVisibility(View.GONE);
					lesson2DeleteButton.setImageResource(R.drawable.delete);
				} else if (downloadingFile.equalsIgnoreCase(audioName3)) {
					lesson3GreenTick.setVisibility(View.GONE);
					lesson3DeleteButton.setImageResource(R.drawable.delete);
				} else if (downloadingFile.equalsIgnoreCase(audioName4)) {
					lesson4GreenTick.setVisibility(View.GONE);
					lesson4DeleteButton.setImageResource(R.drawable.delete);
				} else if (downloadingFile.equalsIgnoreCase(audioName5)) {
					lesson5GreenTick.setVisibility(View.GONE);
					lesson5DeleteButton.setImageResource(R.drawable.delete);
				} else if (downloadingFile.equalsIgnoreCase(audioName6)) {
					lesson6GreenTick.setVisibility(View.GONE);
					lesson6DeleteButton.setImageResource(R.drawable.delete);
				} else if (downloadingFile.equalsIgnoreCase(audioName7)) {
					lesson7GreenTick.setVisibility(View.GONE);
					lesson7DeleteButton.setImageResource(R.drawable.delete);
				} else if (downloadingFile.equalsIgnoreCase(audioName8)) {
					lesson8GreenTick.setVisibility(View.GONE);
					lesson8DeleteButton.setImageResource(R.drawable.delete);
				} else if (downloadingFile.equalsIgnoreCase(audioName9)) {
					lesson9GreenTick.setVisibility(View.GONE);
					lesson9DeleteButton.setImageResource(R.drawable.delete);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"downloadingUI");
		}
	}

	/**
	 * Only dismisses when the dialog exists and is showing, so calling this twice, or before any
	 * check has run, does nothing.
	 */
	private void dismissCheckingDialog() {
		try {
			if (checkingDialog != null && checkingDialog.isShowing()
					) {
				checkingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog is indeterminate because the HEAD request gives no progress; it stays up until
	 * the check task finishes.
	 */
	private void showCheckingDialog() {
		try {
			if (checkingDialog == null) {
				checkingDialog = new ProgressDialog(this);
				checkingDialog.setMessage(getString(R.string.checking_file_on_server));
				checkingDialog.setIndeterminate(true);
			}

			checkingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The checks run in this order: storage folder, then network, then server; the first one that
	 * fails ends the attempt with a notification and an error dialog.
	 */
	private void startDownloading(String downloadUrl, String lessonName,
			String fileName) {
		try {
			// Created here because the failure branches below call showNotification on it.
			if (downloadServiceClient == null) {
				downloadServiceClient = new DownloadHelper(this);
			}
			try {
				if (appFolderChecker == null) {
					appFolderChecker = new AppFolderChecker(this);
				}
				// The download folder must exist before any network work is started.
				if (appFolderChecker.checkFolder()) {

					boolean connected = false;
					// Counts as connected only when there is an active network that reports
					// isConnected; a null manager or null network info means not connected.
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetworkInfo = null;
					if (connectivityManager != null) {
						activeNetworkInfo = connectivityManager
								.getActiveNetworkInfo();
					}
					if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
						connected = true;
					}
					if (connected) {
						// Shows the dialog before the task starts, so it covers the whole server
						// check. The task's onPostExecute dismisses it.
						showCheckingDialog();
						ServerFileCheckTask checkTask = new ServerFileCheckTask(
								downloadUrl, lessonName, fileName);
						checkTask.execute();
						// Returns at once; the outcome arrives later in
						// ServerFileCheckTask.onPostExecute on the main thread.
						return;
					} else {
						String notificationTitle = getResources().getString(
								R.string.audio_dl_notif_title);
						String notificationText = getResources().getString(
								R.string.not_connected);
						downloadServiceClient.showNotification(
								notificationTitle, notificationText);
						// Cleared so that the next tap on the row tries again instead of offering
						// to stop a download.
						isDownloading = false;
						String errorMessage = getResources().getString(
								R.string.notification_audio_download_failed)
								+ "\n" + notificationText;
						lastErrorMessage = errorMessage;
						showDownloadErrorDialog(errorMessage);
					}
				} else {
					// Reached when the download folder could not be created or confirmed.
					String notificationTitle = getResources().getString(
							R.string.audio_dl_notif_title);
					String notificationText = getResources().getString(
							R.string.couldnt_create_folder);
					downloadServiceClient.showNotification(notificationTitle,
							notificationText);
					isDownloading = false;
					String errorMessage = getResources().getString(
							R.string.notification_audio_download_failed)
							+ "\n" + notificationText;
					lastErrorMessage = errorMessage;
					showDownloadErrorDialog(errorMessage);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception during the folder or network steps ends up here. The notification
				// uses the generic failure text, while the dialog adds the file name when one was
				// given.
				String notificationTitle = getResources().getString(
						R.string.audio_dl_notif_title);

				String notificationText = getResources().getString(
						R.string.notification_audio_download_failed);
				downloadServiceClient
						.showNotification(notificationTitle, notificationText);
				isDownloading = false;
				String errorMessage;
				// For example, with fileName a.mp3 the message is the failure text, a newline,
				// then a.mp3; with an empty or null name only the failure text is shown.
				if (fileName != null && !fileName.isEmpty()) {
					errorMessage = getResources().getString(
							R.string.notification_audio_download_failed)
							+ "\n" + fileName;
				} else {
					errorMessage = getResources().getString(
							R.string.notification_audio_download_failed);
				}
				lastErrorMessage = errorMessage;
				showDownloadErrorDialog(errorMessage);
				new EventLogger(appContext).logSelectContent("DownloaderClass",
						"startDownloading");
			}
		} catch (Exception e) {
			e.printStackTrace();
			String message = getResources().getString(
					R.string.notification_audio_download_failed);
			// The outer catch also covers a failure while creating DownloadHelper, so it shows
			// only a toast and does not use the client.
			showWarningToast(message);
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"startDownloading");
		}
	}

	// Method for deleting a file
	@Override
	public boolean deleteFile(final String fileName) {
		// Overrides the Context method of the same name. It returns false on every path, and the
		// callers in this class ignore the result.
		try {
			// Check that a file name was given
			if (fileName != null && !fileName.isEmpty()) {
				// The path is storageDir, appFolderName and the file name joined with no
				// separator, so any needed slashes must already be part of those values.
				String filePathToDelete = storageDir + appFolderName
						+ fileName;
				// Create an instance of the audio file class
				File audioFile = new File(filePathToDelete);
				// Check that the file exists
				if (audioFile.exists()) {
					// Check if the file was deleted
					if (!audioFile.delete()) {
						showWarningToast(getResources().getString(
								R.string.file_is_not_deleted));
					} else {
						showInfoToast(getResources().getString(
								R.string.file_is_deleted));
					}
				} else {
					// A file that is already missing is reported as deleted, so the user gets the
					// same message as after a real delete.
					showInfoToast(getResources().getString(
							R.string.file_is_deleted));
				}
			}
			// Runs even when the name was null or empty, so the rows are always redrawn and the
			// downloading flag is cleared.
			updateLessonCircles();
			isDownloading = false; // set the downloading to false
		} catch (Exception e) {
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"deleteFile");
		}
		return false;
	}

	private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		// Handles the seven actions registered in onCreate. Failure, deletion and success clear
		// isDownloading, and the four in-progress states set it.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both extras may be null; the failure branch checks each before using it.
			String reasonText = intent.getStringExtra("reasonText");
			String downloadFileName = intent.getStringExtra("fileName");
			if (action != null) {
				switch (action) {
					case "au.com.ixvinia.anglomatehufree.DL_FAILED":
						isDownloading = false;
						updateLessonCircles();
						String errorMessage;
						// For example, with fileName a.mp3 and reasonText busy, the dialog shows
						// three lines: the failure text, a.mp3 and busy. Without a file name it
						// shows two lines, and without a reason only the failure text.
						if (reasonText != null && !reasonText.isEmpty()) {
							if (downloadFileName != null
									&& !downloadFileName.isEmpty()) {
								errorMessage = getResources()
										.getString(
												R.string.notification_audio_download_failed)
										+ "\n"
										+ downloadFileName
										+ "\n"
										+ reasonText;
							} else {
								errorMessage = getResources()
										.getString(
												R.string.notification_audio_download_failed)
										+ "\n" + reasonText;
							}
						} else {
							errorMessage = getResources()
									.getString(
											R.string.notification_audio_download_failed);
						}

						showDownloadErrorDialog(errorMessage);
						break;
					// Pending, paused, running and started all count as downloading, so a paused
					// download still makes a tap offer the stop dialog.
					case "au.com.ixvinia.anglomatehufree.DL_PENDING":
					case "au.com.ixvinia.anglomatehufree.DL_PAUSED":
					case "au.com.ixvinia.anglomatehufree.DL_RUNNING":
					case "au.com.ixvinia.anglomatehufree.DL_STARTED":
						isDownloading = true;
						showDownloadingUi();
						break;
					// After a delete or a success the rows are redrawn from disk, and the ticks
					// follow whether the file is now present.
					case "au.com.ixvinia.anglomatehufree.DL_DELETED":
					case "au.com.ixvinia.anglomatehufree.DL_SUCCESS":
						isDownloading = false;
						updateLessonCircles();
						break;
				}
			}

		}
	};

	/**
	 * Passes the reported file name straight to deleteFile, which also redraws the rows and clears
	 * the downloading flag.
	 */
	@Override
	public void onFileName(String fileName) {

		deleteFile(fileName);
	}
	// Method to delete a file which is on downloading process it takes the file
	// name as its parameter
	@Override
	public void stopFileDownload(String fileName) {
		// Cancels by the download id stored under "downloading_long", with 0 when none is stored.
		// The UI is not changed here; the refresh comes from the DL_DELETED broadcast handled by
		// downloadReceiver.
		try {
			if (downloadServiceClient == null) {
				downloadServiceClient = new DownloadHelper(this);
			}
			long currentDownloadId = preferences.getLong("downloading_long", 0);
			downloadServiceClient.deleteDownload(currentDownloadId, "");
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"deleteDL");
		}
	}

	// called when the app creates the activity first time
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onCreate(Bundle savedInstanceState) {
		// Every view must be looked up before updateLessonCircles runs, because that method
		// dereferences all nine circles, ticks and buttons.
		super.onCreate(savedInstanceState);
		// setting the download page layout to the activity
		setContentView(R.layout.downloader_page);

		// The info button shares onTouch with the row buttons and is told apart by its view id.
		ImageButton downloadInfoButton = findViewById(R.id.dl_info_btn);
		downloadInfoButton.setOnTouchListener(this);

		lesson1Circle = findViewById(R.id.download_lesson1_circle);
		lesson2Circle = findViewById(R.id.download_lesson2_circle);
		lesson3Circle = findViewById(R.id.download_lesson3_circle);
		lesson4Circle = findViewById(R.id.download_lesson4_circle);
		lesson5Circle = findViewById(R.id.download_lesson5_circle);
		lesson6Circle = findViewById(R.id.download_lesson6_circle);
		lesson7Circle = findViewById(R.id.download_lesson7_circle);
		lesson8Circle = findViewById(R.id.download_lesson8_circle);
		lesson9Circle = findViewById(R.id.download_lesson9_circle);

		lesson1GreenTick = findViewById(R.id.lesson1_green_tick);
		lesson2GreenTick = findViewById(R.id.lesson2_green_tick);
		lesson3GreenTick = findViewById(R.id.lesson3_green_tick);
		lesson4GreenTick = findViewById(R.id.lesson4_green_tick);
		lesson5GreenTick = findViewById(R.id.lesson5_green_tick);
		lesson6GreenTick = findViewById(R.id.lesson6_green_tick);
		lesson7GreenTick = findViewById(R.id.lesson7_green_tick);
		lesson8GreenTick = findViewById(R.id.lesson8_green_tick);
		lesson9GreenTick = findViewById(R.id.lesson9_green_tick);

		lesson1DeleteButton = findViewById(R.id.lesson1_delete);
		// Each row button is registered with this activity's onTouch, which picks the lesson from
		// the view id.
		lesson1DeleteButton.setOnTouchListener(this);

		lesson2DeleteButton = findViewById(R.id.lesson2_delete);
		lesson2DeleteButton.setOnTouchListener(this);

		lesson3DeleteButton = findViewById(R.id.lesson3_delete);
		lesson3DeleteButton.setOnTouchListener(this);

		lesson4DeleteButton = findViewById(R.id.lesson4_delete);
		lesson4DeleteButton.setOnTouchListener(this);

		lesson5DeleteButton = findViewById(R.id.lesson5_delete);
		lesson5DeleteButton.setOnTouchListener(this);

		lesson6DeleteButton = findViewById(R.id.lesson6_delete);
		lesson6DeleteButton.setOnTouchListener(this);

		lesson7DeleteButton = findViewById(R.id.lesson7_delete);
		lesson7DeleteButton.setOnTouchListener(this);

		lesson8DeleteButton = findViewById(R.id.lesson8_delete);
		lesson8DeleteButton.setOnTouchListener(this);

		lesson9DeleteButton = findViewById(R.id.lesson9_delete);
		lesson9DeleteButton.setOnTouchListener(this);

		// Setup the preference
		preferences = getSharedPreferences(
				getResources().getString(R.string.package_name),
				Context.MODE_PRIVATE);

		// The receiver is registered before checkDownload and before the UI is drawn, so status
		// broadcasts sent during start-up are not missed.
		try {
			// Setup the broadcast receiver
			localBroadcastHub = LocalBroadcastManager.getInstance(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("au.com.ixvinia.anglomatehufree.DL_STARTED");
			filter.addAction("au.com.ixvinia.anglomatehufree.DL_RUNNING");
			filter.addAction("au.com.ixvinia.anglomatehufree.DL_PAUSED");
			filter.addAction("au.com.ixvinia.anglomatehufree.DL_PENDING");
			filter.addAction("au.com.ixvinia.anglomatehufree.DL_FAILED");
			filter.addAction("au.com.ixvinia.anglomatehufree.DL_SUCCESS");
			filter.addAction("au.com.ixvinia.anglomatehufree.DL_DELETED");
			localBroadcastHub.registerReceiver(downloadReceiver, filter);
		}catch (Exception e){e.printStackTrace();}

		// checkDownload is called on every create; its result reaches this page only through the
		// broadcasts registered above.
		if (downloadServiceClient == null) {
			downloadServiceClient = new DownloadHelper(this);
		}
		downloadServiceClient.checkDownload();

		// Draws from the files on disk first; the preference check below then overrides the row
		// that is still downloading.
		updateLessonCircles();

		// A non-empty "downloading_file" means a download is recorded as in progress, so the flag
		// and the downloading row are restored when the page is recreated.
		String downloadingFileName = preferences.getString("downloading_file", "");

		if (downloadingFileName != null){
			if (!downloadingFileName.isEmpty()) {
				isDownloading = true;
				showDownloadingUi();

			}else {
				isDownloading = false;
			}
		}
		try {
			// Get the "dont_show_dl_info" from preferences
			String dontShowDlInfo = preferences.getString("dont_show_dl_info", "");

			// Display info dialog unless the user has turned it off
			if (dontShowDlInfo != null) {
				// The info dialog appears on each create unless the stored value is exactly
				// "dont"; a missing key reads as an empty string and so still shows the dialog.
				if (!dontShowDlInfo.equals("dont")) {
					showDownloadInfoDialog();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"onCreate");
		}
	}

	/**
	 * Reloads preferences only if they are null, so the touch and receiver paths that read them
	 * keep working after resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			if (preferences == null) {
				preferences = getSharedPreferences(
						getResources().getString(R.string.package_name),
						Context.MODE_PRIVATE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"onResume");
		}

		try {
			// On API 23 and above the window draws its own system bar background and drops
			// translucent status, which setStatusBarColor needs to take effect.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().setStatusBarColor(
						ContextCompat.getColor(this, R.color.status_bar));
			}
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"status_bar");
		}
	}

	/**
	 * The checking dialog is dismissed only when the activity is really stopping; during a
	 * configuration change it is left alone.
	 */
	@Override
	public void onStop(){
		super.onStop();
		try{
			if (!isChangingConfigurations()) {
				dismissCheckingDialog();
			}
		}catch (Exception e){e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"onPause");
		}
	}

	/**
	 * A null hub, left behind if registration failed in onCreate, throws here and is caught.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		try {
			// unregister the downloading receiver
			localBroadcastHub.unregisterReceiver(downloadReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only on ACTION_UP and always returns false, so the touch is not consumed and the view's
	 * own handling still runs.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// The base URL is read once per touch; each lesson's download URL is this base plus that
		// lesson's lead resource and file resource.
		String dropBoxUrl = "";
		try {
			dropBoxUrl = getResources().getString(R.string.dropbox_url);
			if (action == MotionEvent.ACTION_UP) {
				String downloadUrl;
				String downloadingTitle;
				String downloadFileName;
				// Each lesson case follows the same rule: while a download runs, offer to stop it;
				// otherwise delete the file if it exists, or download it if it does not.
				switch (v.getId()) {
				case R.id.dl_info_btn:
					showDownloadInfoDialog();
					break;
				case R.id.lesson1_delete:

					// A tap on any row during a download goes to the stop dialog, even when a
					// different lesson is the one downloading.
					if (!isDownloading) {
						// Check if the file exists in the memory, then delete
						// it.
						if (audioFile1.exists()) {
							// The row's button doubles as delete and download, so pressing it on a
							// present file removes that file without asking first.
							deleteFile(audioName1);
						} else {
							// URL parts are joined in the order base, lead, file name, with no
							// separators added.
							downloadUrl = dropBoxUrl
									+ getResources().getString(
											R.string.audiofile_l1_lead)
									+ getResources().getString(
											R.string.audiofile_l1);
							downloadingTitle = getResources().getString(
									R.string.contents_lesson_01);
							downloadFileName = audioName1;
							startDownloading(downloadUrl, downloadingTitle,
									downloadFileName);
						}
					} else {
						// Passes this row's file name to the stop dialog, not the name of the file
						// that is actually downloading.
						downloadFileName = audioName1;
						showStopDownloadDialog(downloadFileName);
					}
					break;

				case R.id.lesson2_delete:

					// Same decision as lesson 1, using the lesson 2 file, name and resources.
					if (!isDownloading) {
						if (audioFile2.exists()) {
							deleteFile(audioName2);

						} else {
							downloadUrl = dropBoxUrl
									+ getResources().getString(
											R.string.audiofile_l2_lead)
									+ getResources().getString(
											R.string.audiofile_l2);
							downloadingTitle = getResources().getString(
									R.string.contents_lesson_02);
							downloadFileName = audioName2;
							startDownloading(downloadUrl, downloadingTitle,
									downloadFileName);
						}
					} else {
						downloadFileName = audioName2;
						showStopDownloadDialog(downloadFileName);
					}
					break;

				case R.id.lesson3_delete:
					// Same decision as lesson 1, using the lesson 3 file, name and resources.
					if (!isDownloading) {
						if (audioFile3.exists()) {
							deleteFile(audioName3);
						} else {
							downloadUrl = dropBoxUrl
									+ getResources().getString(
											R.string.audiofile_l3_lead)
									+ getResources().getString(
											R.string.audiofile_l3);
							downloadingTitle = getResources().getString(
									R.string.contents_lesson_03);
							downloadFileName = audioName3;
							startDownloading(downloadUrl, downloadingTitle,
									downloadFileName);

						}
					} else {
						downloadFileName = audioName3;
						showStopDownloadDialog(downloadFileName);
					}
					break;

				case R.id.lesson4_delete:
					// Same decision as lesson 1, using the lesson 4 file, name and resources.
					if (!isDownloading) {
						if (audioFile4.exists()) {
							deleteFile(audioName4);
						} else {
							downloadUrl = dropBoxUrl
									+ getResources().getString(
											R.string.audiofile_l4_lead)
									+ getResources().getString(
											R.string.audiofile_l4);
							downloadingTitle = getResources().getString(
									R.string.contents_lesson_04);
							downloadFileName = audioName4;
							startDownloading(downloadUrl, downloadingTitle,
									downloadFileName);
						}
					} else {
						downloadFileName = audioName4;
						showStopDownloadDialog(downloadFileName);
					}
					break;

				case R.id.lesson5_delete:
					// Same decision as lesson 1, using the lesson 5 file, name and resources.
					if (!isDownloading) {
						if (audioFile5.exists()) {
							deleteFile(audioName5);
						} else {
							downloadUrl = dropBoxUrl
									+ getResources().getString(
											R.string.audiofile_l5_lead)
									+ getResources().getString(
											R.string.audiofile_l5);
							downloadingTitle = getResources().getString(
									R.string.contents_lesson_05);
							downloadFileName = audioName5;
							startDownloading(downloadUrl, downloadingTitle,
									downloadFileName);
						}
					} else {
						downloadFileName = audioName5;
						showStopDownloadDialog(downloadFileName);
					}
					break;

				case R.id.lesson6_delete:
					// Same decision as lesson 1, using the lesson 6 file, name and resources.
					if (!isDownloading) {
						if (audioFile6.exists()) {
							deleteFile(audioName6);
						} else {
							downloadUrl = dropBoxUrl
									+ getResources().getString(
											R.string.audiofile_l6_lead)
									+ getResources().getString(
											R.string.audiofile_l6);
							downloadingTitle = getResources().getString(
									R.string.contents_lesson_06);
							downloadFileName = audioName6;
							startDownloading(downloadUrl, downloadingTitle,
									downloadFileName);

						}
					} else {
						downloadFileName = audioName6;
						showStopDownloadDialog(downloadFileName);
					}
					break;

				case R.id.lesson7_delete:
					// Same decision as lesson 1, using the lesson 7 file, name and resources.
					if (!isDownloading) {
						if (audioFile7.exists()) {
							deleteFile(audioName7);
						} else {
							downloadUrl = dropBoxUrl
									+ getResources().getString(
											R.string.audiofile_l7_lead)
									+ getResources().getString(
											R.string.audiofile_l7);
							downloadingTitle = getResources().getString(
									R.string.contents_lesson_07);
							downloadFileName = audioName7;
							startDownloading(downloadUrl, downloadingTitle,
									downloadFileName);

						}
					} else {
						downloadFileName = audioName7;
						showStopDownloadDialog(downloadFileName);
					}
					break;

				case R.id.lesson8_delete:
					// Same decision as lesson 1, using the lesson 8 file, name and resources.
					if (!isDownloading) {
						if (audioFile8.exists()) {
							deleteFile(audioName8);

						} else {
							downloadUrl = dropBoxUrl
									+ getResources().getString(
											R.string.audiofile_l8_lead)
									+ getResources().getString(
											R.string.audiofile_l8);
							downloadingTitle = getResources().getString(
									R.string.contents_lesson_08);
							downloadFileName = audioName8;
							startDownloading(downloadUrl, downloadingTitle,
									downloadFileName);

						}
					} else {
						downloadFileName = audioName8;
						showStopDownloadDialog(downloadFileName);
					}
					break;

				case R.id.lesson9_delete:
					// Same decision as lesson 1, using the lesson 9 file, name and resources.
					if (!isDownloading) {
						if (audioFile9.exists()) {
							deleteFile(audioName9);
						} else {
							downloadUrl = dropBoxUrl
									+ getResources().getString(
											R.string.audiofile_l9_lead)
									+ getResources().getString(
											R.string.audiofile_l9);
							downloadingTitle = getResources().getString(
									R.string.contents_lesson_09);
							downloadFileName = audioName9;
							startDownloading(downloadUrl, downloadingTitle,
									downloadFileName);

						}
					} else {
						downloadFileName = audioName9;
						showStopDownloadDialog(downloadFileName);
					}
					break;

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("DownloaderPage",
					"onTouch");
		}
		// Returning false lets the buttons keep their normal pressed-state feedback.
		return false;
	}

// Checks with a HEAD request that the file is on the server before the download starts
private class ServerFileCheckTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * The same URL is checked in the background and then passed to startDownload, so the download
	 * uses exactly the address that was verified.
	 */
	private final String url;
	private final String lessonName;
	private final String fileKey;
	private String checkError; // why the check itself failed: onPostExecute shows it on the main thread

	/**
	 * A new task is built for each attempt, because an AsyncTask can run only once; this also
	 * means checkError starts out null every time.
	 */
	ServerFileCheckTask(String url, String lessonName, String fileKey) {
		this.url = url;
		this.lessonName = lessonName;
		this.fileKey = fileKey;
	}

	/**
	 * Returns true only for HTTP 200. Any other status, a redirect, or an exception gives false.
	 */
	private boolean checkFileOnServer(String target) {
		try {
			// This setting is static, so it applies to every HttpURLConnection in the process; a
			// 301 or 302 reply is returned as is and counts as not found.
			HttpURLConnection.setFollowRedirects(false);
			URL fileURL = new URL(target);
			HttpURLConnection connection = (HttpURLConnection) fileURL
					.openConnection();
			// Connecting and reading may each take up to 10000 ms, so a slow server can keep the
			// checking dialog up for about twenty seconds.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// HEAD asks only for the status line and headers, so the check does not download the
			// audio body.
			connection.setRequestMethod("HEAD");
			int responseCode = connection.getResponseCode();
			// The status code is read before disconnect, because it is the only value the check
			// needs.
			connection.disconnect();
			return responseCode == HttpURLConnection.HTTP_OK;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			checkError = getResources().getString(
					R.string.conn_time_out);
			new EventLogger(appContext).logSelectContent("DownloaderClass",
					"checkFile SocketTimeoutException");
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			checkError = getResources().getString(
					R.string.couldnt_verify_file_on_server);
			new EventLogger(appContext).logSelectContent("DownloaderClass",
					"checkFile Exception");
			return false;
		}
	}

	/**
	 * Runs on a worker thread, since network calls on the main thread are not allowed.
	 */
	@Override
	protected Boolean doInBackground(Void... voids) {
		return checkFileOnServer(url);
	}

	/**
	 * Runs on the main thread, so it can touch the views, the isDownloading flag and the checking
	 * dialog.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// If the activity's client is still null, one is built from the application context.
		if (downloadServiceClient == null) {
			downloadServiceClient = new DownloadHelper(
					getApplicationContext());
		}
		// The result is never null, because checkFileOnServer returns a primitive on every path,
		// so unboxing it here cannot throw.
		if (result) {
			downloadServiceClient.startDownload(url, lessonName,
					fileKey);
			// The flag is set here straight away, and the broadcasts for the download's states
			// keep it up to date afterwards.
			isDownloading = true;
			showDownloadingUi();
		} else {
			String notificationTitle = getResources().getString(
					R.string.audio_dl_notif_title);
			// A check that threw shows its own reason, such as a time-out. A plain non-200 reply,
			// for example 404, has no checkError and falls back to the no-file-on-server text.
			String notificationText = checkError != null ? checkError : getResources().getString(
					R.string.no_file_on_server);
			downloadServiceClient
					.showNotification(notificationTitle, notificationText);
			isDownloading = false;
			// The dialog shows the generic failure line followed by the same text that went into
			// the notification.
			lastErrorMessage = getResources().getString(
					R.string.notification_audio_download_failed)
					+ "\n" + notificationText;
			showDownloadErrorDialog(lastErrorMessage);
		}
		// Dismissed on both the success and failure paths, after the result has been handled.
		dismissCheckingDialog();
	}
}
}
