/*
 * Runs the splash-screen startup: onCreate records from the intent's extras how the activity was
 * opened, then compares the installed version code with the one stored in shared preferences. A
 * newer version shows a restart warning dialog; otherwise proceedWithStartup runs at once. After
 * the dialog, startup continues only if something outside this class calls proceedWithStartup or
 * saveAppVersion. The next page is chosen from handleIntent's flags: the downloader page,
 * NotificationLaunchPage or the navigation page.
 */
package au.com.ixvinia.anglomatehufree;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class MainActivity extends AboveAll implements InfoDialogFragment.StartupListener {

    /**
     * Stays 0 when the version lookup fails, which checkRestartNeeded treats as unknown and skips
     * the dialog.
     */
    private int currentVersion;
    private Intent launchIntent;
    private boolean openedFromNotification = false,  openedFromDownload = false;

    /**
     * Reuses the shared toast and text view fields, so each call overwrites the previous message.
     */
    private void showToast(String message) {
        warningToastText.setText(message);
        shortToast.setView(warningToastView);
        shortToast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        shortToast.show();
    }

    private void loadCurrentVersion() {
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("MainActivity", "currentAppVersion");
        }
    }

    private void showWarningDialog(String message) {
        try {
            InfoDialogFragment.newInstance("", "warning", message, "new_start", "", false, "", false, "", "").show(getFragmentManager().beginTransaction(), "infoDialog");
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("MainActivity", "displayDialog");
        }
    }

    /**
     * click_action takes precedence, so an intent carrying both extras counts only as a
     * notification launch. From onNewIntent this only updates the flags; nothing restarts startup.
     */
    private void handleIntent(Intent intent) {
        if (intent.hasExtra("click_action")) {
            launchIntent = intent;
            openedFromNotification = true;
        } else if (intent.hasExtra("audio_download")) {
            openedFromDownload = true;
        }
    }

    private void openDownloaderPage() {
        try {
            // Resolved by action string; the finally block finishes this activity even if the
            // start throws.
            startActivity(new Intent(getResources().getString(R.string.package_name) + ".DOWNLOADERPAGE"));
            openedFromDownload = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    private void launchAndFinish() {
        try {
            startNextPage();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    /**
     * Example: first run at version code 42 reads prev_app_version 0, so 42 > 0 shows the dialog;
     * once saveAppVersion stores 42, the next launch finds 42 > 42 false and proceeds directly.
     * saveAppVersion edits the preferences assigned here.
     */
    private void checkRestartNeeded() {
        loadCurrentVersion();
        try {
            preferences = this.getSharedPreferences(getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
            int prevVersion = preferences.getInt("prev_app_version", 0);
            if (currentVersion != 0 && currentVersion > prevVersion) {
                String message = getResources().getString(R.string.notification_restart);
                showWarningDialog(message);
            } else {
                proceedWithStartup();
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("MainActivity", "showRestart");
        }
    }

    private void startNextPage() {
        try {
            if (openedFromNotification) {
                Intent startIntent = new Intent(this, NotificationLaunchPage.class);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // launchIntent is non-null here because handleIntent sets it together with the
                // flag.
                if (launchIntent.getExtras() != null) {
                    startIntent.putExtras(launchIntent.getExtras());
                }
                startActivity(startIntent);
                openedFromNotification = true;
            } else {
                startActivity(new Intent(getResources().getString(R.string.package_name) + ".NAVIGATIONPAGE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If this fallback also throws, launchAndFinish catches it and still finishes.
            startActivity(new Intent(getResources().getString(R.string.package_name) + ".NAVIGATIONPAGE"));
            new EventLogger(appContext).logSelectContent("MainActivity", "startEither");
        }
    }

    @Override
    public void proceedWithStartup() {
        try {
            if (openedFromDownload) {
                // The downloader path skips the splash layout and memory check.
                new Handler().postDelayed(() -> openDownloaderPage(), 10);
            } else {
                setContentView(R.layout.splash);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    manager.getMemoryInfo(memoryInfo);
                }

                // 1048576 bytes is one MiB: 314572800 available bytes give 300, below 350, so the
                // toast shows. If the service lookup returned null, availMem keeps its default 0
                // and the toast shows; the next page opens 1200 ms later either way.
                int availableMB = (int) (memoryInfo.availMem / 1048576L);
                new Handler().postDelayed(() -> launchAndFinish(), 1200);
                if (350 > availableMB) {
                    showToast(getResources().getString(R.string.low_memory_slow));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the delayed launch methods, this fallback does not finish the activity.
            startActivity(new Intent(getResources().getString(R.string.package_name) + ".NAVIGATIONPAGE"));
            new EventLogger(appContext).logSelectContent("MainActivity", "startSplash");
        }
    }

    @Override
    public void saveAppVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int version = pInfo.versionCode;
            preferencesEditor = preferences.edit();
            if (preferencesEditor != null) {
                preferencesEditor.putInt("prev_app_version", version);
                preferencesEditor.apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("MainActivity", "prevAppVersion");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        handleIntent(getIntent());
        checkRestartNeeded();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent("MainActivity", "onResume status_bar");
        }
    }
}
