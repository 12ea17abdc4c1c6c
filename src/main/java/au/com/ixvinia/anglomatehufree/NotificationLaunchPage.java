/*
 * Shows a configurable message page opened from a notification, with an action button and a close
 * button. onCreate reads the page's text, colours and button action from the launching intent's
 * string extras and saves them to shared preferences. When the intent carries no extras, it
 * reloads the last saved set instead, so the page can be rebuilt without them. The values then
 * fill the layout, and the code parsed from btnWhatToDo decides what a press of the action button
 * does in onTouch. Each press is first reported to Firebase Analytics, and exceptions in each step
 * are caught and recorded through EventLogger rather than thrown.
 */
package au.com.ixvinia.anglomatehufree;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uses the preferences, preferencesEditor and analytics fields it inherits from AboveAll, and acts
 * as the touch listener of both buttons so their presses arrive in onTouch.
 */
public class NotificationLaunchPage extends AboveAll implements View.OnTouchListener {
    /**
     * Application context, set in onCreate and passed to every EventLogger so errors can be
     * recorded from any handler.
     */
    private Context context;
    /**
     * Each string below holds one extra from the launching intent, or its saved copy; null or
     * empty means the matching view keeps its layout default.
     */
    private String pageTitle;
    private String message;
    private String message2;
    private String message3;
    private String message4;
    private String message5;
    private String btnVisibility;
    private String btnText;
    private String btnTextColour;
    private String btnBgColour;
    private String btnWhatToDo;
    private String btnWhereToGo;
    private String closeBtnText;
    /**
     * Numeric form of btnWhatToDo: 1 opens the Facebook page, 2 the btnWhereToGo URI, 3 an
     * activity named by btnWhereToGo. It stays 0 when btnWhatToDo is empty or fails to parse, and
     * then the button only sends the report.
     */
    private int whatToDoCode;


    /**
     * Logs a SELECT_CONTENT event whose item id is the day of the press, so presses can be counted
     * per day.
     */
    private void reportNotifLaunch() {
        //notification report
        try {
            Date date = new Date();
            // The fixed UK locale keeps the month abbreviation the same whatever the device
            // language, so one day always yields the same item id.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.UK);
            String dateReported = dateFormat.format(date);

            Bundle notifReport = new Bundle();
            notifReport.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Notification Button Pressed");
            notifReport.putString(FirebaseAnalytics.Param.ITEM_ID, dateReported);
            // The analytics instance is created on first use if AboveAll has not already set it.
            if (analytics == null) analytics = FirebaseAnalytics.getInstance(this);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, notifReport);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("NotificationLaunchPage", "notifLaunchReport");
        }
    }

    private String getFacebookPageUrl() {
        String facebookURL = "https://www.facebook.com/SamplePage-100000000000000/";
        try {
            PackageManager packageManager = this.getPackageManager();
            if (packageManager != null) {
                // A non-null launch intent confirms the app is installed before getPackageInfo is
                // asked for it, since that call throws for a missing package.
                if (packageManager.getLaunchIntentForPackage("com.facebook.katana") != null) {
                    int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) { //newer versions of FB app
                        facebookURL = "fb://page/100000000000000";
                    } else facebookURL = "https://www.facebook.com/SamplePage-100000000000000/"; //older versions of FB app: the web page
                }
            }
        } catch (Exception e) {
            new EventLogger(context).logSelectContent("NotificationLaunchPage", "getFacebookPageURL");
        }
        return facebookURL;
    }

    //Open intended Facebook page on user's device
    private void goToFacebook() {
        try {
            String facebookUrl = getFacebookPageUrl();
            Intent facebookPage = new Intent(Intent.ACTION_VIEW);
            facebookPage.setData(Uri.parse(facebookUrl));
            startActivity(facebookPage);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("NotificationLaunchPage", "goToFacebook");
        }
    }

    //Open intended Website on user's device
    private void openWebsite() {
        try {
            Intent newIntent = new Intent();
            newIntent.setAction(Intent.ACTION_VIEW);
            // btnWhereToGo is used as given; if it is null or no app handles the URI, the
            // exception is caught and logged and the page stays open.
            newIntent.setData(Uri.parse(btnWhereToGo));
            startActivity(newIntent);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("NotificationLaunchPage", "openWebsite");
        }
    }

    //Open intended Activity on user's device
    private void goToActivity() {
        try {
            // Builds an implicit intent whose action is package_name, a dot, then btnWhereToGo,
            // for example "Settings" gives package_name + ".Settings". The target activity must
            // declare that action in an intent filter, otherwise startActivity throws and the
            // error is logged.
            String activityName = getResources().getString(R.string.package_name)+"."+btnWhereToGo;
            Intent newIntent = new Intent(activityName);
            startActivity(newIntent);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("NotificationLaunchPage", "goToActivity");
        }
    }

    // Launched from Notification
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // Opens the preference file named after package_name; it must be set before either branch
        // below reads or writes it.
        preferences = getSharedPreferences(getResources().getString(R.string.package_name), Context.MODE_PRIVATE);

        Bundle intentExtras = getIntent().getExtras();
        // Extras present mean the saved page is replaced by the new one; no extras mean the saved
        // copy is shown, and with nothing saved yet every value comes back as an empty string.
        if (getIntent().getExtras() != null) {
            try {
                if (intentExtras != null) {
                    pageTitle = intentExtras.getString("pageTitle");
                    message = intentExtras.getString("message");
                    message2 = intentExtras.getString("message2");
                    message3 = intentExtras.getString("message3");
                    message4 = intentExtras.getString("message4");
                    message5 = intentExtras.getString("message5");
                    btnVisibility = intentExtras.getString("btnVisibility");
                    btnText = intentExtras.getString("btnText");
                    btnTextColour = intentExtras.getString("btnTextColour");
                    btnBgColour = intentExtras.getString("btnBgColour");
                    btnWhatToDo = intentExtras.getString("btnWhatToDo");
                    btnWhereToGo = intentExtras.getString("btnWhereToGo");
                    closeBtnText = intentExtras.getString("closeBtnText");
                    // apply writes asynchronously. A missing extra is stored as null, which
                    // removes that key, so a later launch without extras reads it back as an empty
                    // string.
                    preferencesEditor = preferences.edit();
                    if (preferencesEditor != null) {
                        preferencesEditor.putString("pageTitle", pageTitle);
                        preferencesEditor.putString("message", message);
                        preferencesEditor.putString("message2", message2);
                        preferencesEditor.putString("message3", message3);
                        preferencesEditor.putString("message4", message4);
                        preferencesEditor.putString("message5", message5);
                        preferencesEditor.putString("btnVisibility", btnVisibility);
                        preferencesEditor.putString("btnText", btnText);
                        preferencesEditor.putString("btnTextColour", btnTextColour);
                        preferencesEditor.putString("btnBgColour", btnBgColour);
                        preferencesEditor.putString("btnWhatToDo", btnWhatToDo);
                        preferencesEditor.putString("btnWhereToGo", btnWhereToGo);
                        preferencesEditor.putString("closeBtnText", closeBtnText);
                        preferencesEditor.apply();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent("NotificationLaunchPage", "onCreate getIntent");
            }
        } else {
            try {
                pageTitle = preferences.getString("pageTitle", "");
                message = preferences.getString("message", "");
                message2 = preferences.getString("message2", "");
                message3 = preferences.getString("message3", "");
                message4 = preferences.getString("message4", "");
                message5 = preferences.getString("message5", "");
                btnVisibility = preferences.getString("btnVisibility", "");
                btnText = preferences.getString("btnText", "");
                btnTextColour = preferences.getString("btnTextColour", "");
                btnBgColour = preferences.getString("btnBgColour", "");
                btnWhatToDo = preferences.getString("btnWhatToDo", "");
                btnWhereToGo = preferences.getString("btnWhereToGo", "");
                closeBtnText = preferences.getString("closeBtnText", "");
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent("NotificationLaunchPage", "onCreate getString");
            }
        }

        // Inflated before the view lookups below, which depend on this layout.
        setContentView(R.layout.notification_launch);

        TextView Title = findViewById(R.id.notification_launch_page_title);
        TextView Message = findViewById(R.id.notification_launch_page_text);
        TextView Message2 = findViewById(R.id.notification_launch_page_text2);
        TextView Message3 = findViewById(R.id.notification_launch_page_text3);
        TextView Message4 = findViewById(R.id.notification_launch_page_text4);
        TextView Message5 = findViewById(R.id.notification_launch_page_text5);
        Button runBtn = findViewById(R.id.notification_launch_page_button);
        // Both buttons use onTouch rather than click listeners, so they act on the first
        // finger-down.
        runBtn.setOnTouchListener(this);
        Button closeBtn = findViewById(R.id.notification_launch_page_close_button);
        closeBtn.setOnTouchListener(this);

        try {
            // The title and messages 2 to 5 are made visible only when they have text; message
            // only gets its text and keeps the layout's own visibility.
            if (pageTitle != null && !pageTitle.isEmpty()) {
                Title.setText(pageTitle);
                Title.setVisibility(View.VISIBLE);
            }
            if (message != null && !message.isEmpty()) {
                Message.setText(message);
            }
            if (message2 != null && !message2.isEmpty()) {
                Message2.setText(message2);
                Message2.setVisibility(View.VISIBLE);
            }
            if (message3 != null && !message3.isEmpty()) {
                Message3.setText(message3);
                Message3.setVisibility(View.VISIBLE);
            }
            if (message4 != null && !message4.isEmpty()) {
                Message4.setText(message4);
                Message4.setVisibility(View.VISIBLE);
            }
            if (message5 != null && !message5.isEmpty()) {
                Message5.setText(message5);
                Message5.setVisibility(View.VISIBLE);
            }
            // Any non-empty btnVisibility, whatever its value, hides the action button.
            if (btnVisibility != null && !btnVisibility.isEmpty()) {
                runBtn.setVisibility(View.GONE);
            }
            if (btnText != null && !btnText.isEmpty()) {
                runBtn.setText(btnText);
            }
            if (btnTextColour != null && !btnTextColour.isEmpty()) {
                try {
                    // A colour string that Color.parseColor rejects only skips the text colour,
                    // because of this inner catch.
                    runBtn.setTextColor(Color.parseColor(btnTextColour));
                } catch (Exception e) {
                    e.printStackTrace();
                    new EventLogger(context).logSelectContent("NotificationLaunchPage", "onCreate btnTextColour");
                }
            }
            if (btnWhatToDo != null && !btnWhatToDo.isEmpty()) {
                // A non-numeric value throws here and jumps to the outer catch, so the background
                // colour and close text below are then not applied; an unparseable btnBgColour
                // likewise skips the close text.
                whatToDoCode = Integer.parseInt(btnWhatToDo);
            }
            if (btnBgColour != null && !btnBgColour.isEmpty()) {
                runBtn.setBackgroundColor(Color.parseColor(btnBgColour));
            }
            if (closeBtnText != null && !closeBtnText.isEmpty()) {
                closeBtn.setText(closeBtnText);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("NotificationLaunchPage", "onCreate pageTitle");
        }

        try {
            // From API 23 this window draws the status bar in the status_bar colour; translucent
            // status is cleared so the set colour is what shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("NotificationLaunchPage", "onCreate Build.VERSION");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the finger-down event acts, so one press triggers one action although move and up
        // events follow.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                // The press is reported before the action runs, so it is counted even when the
                // action fails or whatToDoCode is 0.
                case R.id.notification_launch_page_button: {
                    reportNotifLaunch();
                    if (whatToDoCode == 1) goToFacebook();
                    else if (whatToDoCode == 2) openWebsite();
                    else if (whatToDoCode == 3) goToActivity();
                    break;
                }
                case R.id.notification_launch_page_close_button: {
                    try {
                        // Closes the page; the saved content stays in preferences for the next
                        // launch without extras.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        new EventLogger(context).logSelectContent("NotificationLaunchPage", "onTouch finish");
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the button still gets its normal touch
        // handling such as the pressed state.
        return false;
    }
}
