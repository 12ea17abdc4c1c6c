/*
 * Base activity whose onCreate prepares shared state that is reachable by any code in the same
 * package once onCreate has run. It resolves the first app-specific external files directory and
 * combines it with a folder-name resource and nine lesson audio file names to build nine File
 * paths. It then inflates the custom info and warning toast layouts and keeps their text views,
 * creates a short and a long Toast, and loads the body typeface from the app's assets. Every field
 * is null until onCreate runs.
 */
package au.com.ixvinia.anglomatehufree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.List;

/**
 * AboveAll — base activity that sets up the lesson audio file paths, the toasts and the body typeface.
 */
public class AboveAll extends AppCompatActivity {
    
    // ----------------------------------------------------------
    // Context
    Context appContext;

    // ----------------------------------------------------------
    // Audio
    AudioFocusHelper playbackController;
    MediaPlayer mediaPlayer;
    AssetFileDescriptor assetDescriptor;

    // ----------------------------------------------------------
    // Preferences
    android.content.SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Loaded from the bundled font asset as the last step of onCreate.
     */
    Typeface bodyTypeface;

    // ----------------------------------------------------------
    // Storage
    java.io.File storageDir;
    /**
     * Appended straight after storageDir's path with no separator added, so the resource string
     * must carry its own slashes; for example "/x/files" + "/audio/" + "l1.mp3" gives
     * "/x/files/audio/l1.mp3".
     */
    String appFolderName;

    // ----------------------------------------------------------
    // Audio file names
    List<LessonCategory> audioItems;
    /**
     * Each name is read from its own string resource and becomes the final part of the matching
     * audioFile path.
     */
    String audioName1, audioName2, audioName3, audioName4,  // list of audio file names
            audioName5, audioName6, audioName7, audioName8, audioName9;

    // ----------------------------------------------------------
    // Audio files in external storage
    File audioFile1, audioFile2, audioFile3, audioFile4, audioFile5, audioFile6,
        audioFile7, audioFile8, audioFile9;

    // ----------------------------------------------------------
    String textOne, textTwo, textThirteen;

    // ----------------------------------------------------------
    // Toast
    Toast shortToast, longToast;
    /**
     * Inflated in onCreate only when still null or not currently shown, so a view that is on
     * screen is kept rather than replaced.
     */
    View infoToastView, warningToastView;
    TextView infoToastText, warningToastText;
    /**
     * Obtained from the application context rather than the activity.
     */
    FirebaseAnalytics analytics;

    // ----------------------------------------------------------
    // Overridden methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context outlives this activity, and it is reused below for analytics and
        // for both toasts.
        appContext = this.getApplicationContext();  // get the app context
        analytics = FirebaseAnalytics.getInstance(appContext);

         // Get pre-configured absolute path for storing audio files
        storageDir = ContextCompat.getExternalFilesDirs(this.getApplicationContext(), null)[0];
        appFolderName = this.getResources().getString(R.string.app_folder);
        // storageDir, taken from element 0 of getExternalFilesDirs (the primary volume), is turned
        // into its absolute path string here before the folder name is joined to it.
        String dirString = storageDir + appFolderName;

        audioName1 = this.getResources().getString(R.string.audiofile_l1);  // lesson 1 audio file name
        audioName2 = this.getResources().getString(R.string.audiofile_l2);
        audioName3 = this.getResources().getString(R.string.audiofile_l3);
        audioName4 = this.getResources().getString(R.string.audiofile_l4);
        audioName5 = this.getResources().getString(R.string.audiofile_l5);
        audioName6 = this.getResources().getString(R.string.audiofile_l6);
        audioName7 = this.getResources().getString(R.string.audiofile_l7);
        audioName8 = this.getResources().getString(R.string.audiofile_l8);
        audioName9 = this.getResources().getString(R.string.audiofile_l9);

        // Building a File only creates a path object. Nothing is created or checked on disk here.
        audioFile1 = new File(dirString + audioName1);
        audioFile2 = new File(dirString + audioName2);
        audioFile3 = new File(dirString + audioName3);
        audioFile4 = new File(dirString + audioName4);
        audioFile5 = new File(dirString + audioName5);
        audioFile6 = new File(dirString + audioName6);
        audioFile7 = new File(dirString + audioName7);
        audioFile8 = new File(dirString + audioName8);
        audioFile9 = new File(dirString + audioName9);

        // Set up toasts
        LayoutInflater inflater = getLayoutInflater();

        // The second argument is the inflation root. If no view with that id is found, the root is
        // null and inflate returns the layout's own root view without attaching it anywhere.
        if (infoToastView == null || !infoToastView.isShown())
            infoToastView = inflater.inflate(R.layout.toast_info_layout,
                findViewById(R.id.info_toast));

        // The lookup runs inside the inflated toast layout, not the activity, so the id must exist
        // in that layout.
        if (infoToastText == null)
            infoToastText = infoToastView.findViewById(R.id.info_toast_text);

        if (warningToastView == null || !warningToastView.isShown())
            warningToastView = inflater.inflate(R.layout.toast_warning_layout,
                findViewById(R.id.warning_toast));

        if (warningToastText == null)
            warningToastText = warningToastView.findViewById(R.id.warning_toast_text);

        // Only a duration is set on these toasts. No view or text is attached to them in this
        // method.
        shortToast = new Toast(getApplicationContext());
        shortToast.setDuration(Toast.LENGTH_SHORT);

        longToast = new Toast(getApplicationContext());
        longToast.setDuration(Toast.LENGTH_LONG);

        bodyTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/literata_regular.otf");
    }
}
