/*
 * Plays spoken recordings for two spelling alphabets on one screen. Each of 54 buttons maps, when
 * the finger lifts, to a clip name. playAudio looks up that name plus ".mp3" in an expansion file
 * and plays it through one shared player once audio focus is granted. The player, focus helper,
 * analytics handle, context and toast views are inherited fields. stopPlayer is the main teardown
 * and is reached on completion, focus loss, destroy and most playback errors. Each method catches
 * its own failures, logs them through EventLogger under a tag naming the step, and shows a toast
 * or dialog instead of ending the screen.
 */
package au.com.ixvinia.anglomatehufree;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Touch and completion callbacks are registered on views and players inside this class. The
 * instance itself is handed to AudioFocusHelper when that helper is first built.
 */
public class Alphabet extends AboveAll
        implements View.OnTouchListener, MediaPlayer.OnCompletionListener, AudioFocusHelper.FocusLossListener {

    /**
     * Logs one select-content event marking that the screen was opened, with the current day as
     * item ID, so opens can be grouped per day.
     */
    private void reportAlphabetOpened() {

        try {

            Date today = new Date();
            // The pattern yields year, abbreviated month name and day. The UK locale is fixed so
            // month abbreviations do not change with the device language.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MMM-dd", Locale.UK);
            String todayText = dateFormatter.format(today);

            Bundle paramsRep = new Bundle();
            paramsRep.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Alphabet Opened");
            paramsRep.putString(FirebaseAnalytics.Param.ITEM_ID, todayText);
            // The analytics handle is fetched lazily and cached in the shared field, so whichever
            // report runs first creates it for all later reports.
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, paramsRep);

        } catch (Exception e) {
            // A failed report is only logged and never interrupts the screen.
            e.printStackTrace();
            EventLogger crashLogger = new EventLogger(appContext);
            crashLogger.logSelectContent("Alphabet",
                    "alphabetUsedReport");
        }

    }

    /**
     * Shows the given message in an InfoDialogFragment with fixed values for every other argument.
     * playAudio uses it when no expansion file is found.
     */
    private void showInfoDialog(String message) {

        try {

            InfoDialogFragment alertDialog = InfoDialogFragment.newInstance(
                    "",
                    "",
                    message,
                    "no_audio_package",
                    "", true,
                    "", false,
                    "", "");
            // This uses the framework fragment manager from android.app rather than the support
            // library, matching the FragmentTransaction import.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            alertDialog.show(ft, "infoDialog");

        } catch (Exception e) {
            e.printStackTrace();
            EventLogger crashLogger = new EventLogger(appContext);
            crashLogger.logSelectContent("Alphabet",
                    "displayDialog");

        }

    }

    private void reportNoAudioFocus() {

        try {

            Bundle paramsRep = new Bundle();
            paramsRep.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "No Audio Focus");
            paramsRep.putString(FirebaseAnalytics.Param.ITEM_ID, "Alphabet");
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, paramsRep);

        } catch (Exception e) {
            e.printStackTrace();
            EventLogger crashLogger = new EventLogger(appContext);
            crashLogger.logSelectContent("Alphabet",
                    "noAudioFocusReport");
        }

    }

    /**
     * Resolves filename to "filename.mp3" inside the expansion file and plays it. Branches: no
     * storage permission gives a toast; no expansion file gives a dialog unless a download is
     * running; a missing clip or refused audio focus stops the player and gives a toast. On
     * success the clip plays and onCompletion later frees the player.
     */
    private void playAudio(String filename) {

        try {

            // Reading the expansion file needs storage access, so nothing else is attempted
            // without it.
            PermissionChecker permChecker = new PermissionChecker(
                    Alphabet.this, Alphabet.this);
            if (permChecker.hasStoragePermission()) {
                ExpansionFile expFile = null;

                try {
                    // The expected file version comes from a string resource. If that text is not
                    // a number, parseInt throws, the inner catch leaves expFile null, and the
                    // missing-package dialog path follows.
                    expFile = ObbFiles.openObbFiles(
                            Alphabet.this,
                            Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l1)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null file means the audio package is absent or unreadable.
                if (expFile == null) {

                    DownloadHelper dlSrv = new DownloadHelper(Alphabet.this);

                    // While a download is running, no dialog is shown and the tap simply does
                    // nothing.
                    if (!dlSrv.isDownloading()) {

                        String dialogMessage = getResources().getString(R.string.no_audio_package) + "\n" +
                                getResources().getString(R.string.contents_lesson_01);
                        showInfoDialog(dialogMessage);

                    }

                } else {

                    // Any earlier player is stopped and released before a new one is created, so a
                    // fast second tap cuts off the first clip instead of overlapping it. The field
                    // is not cleared here because it is reassigned a few lines below.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    try {

                        // For example, the "charlie" button asks for the entry "charlie.mp3". A
                        // null result means the package lacks that clip.
                        assetDescriptor = expFile.getAssetFileDescriptor(filename + ".mp3");
                        mediaPlayer = new MediaPlayer();

                        // The fresh player is released through stopPlayer, which also nulls the
                        // field, before the toast appears.
                        if (assetDescriptor == null) {
                            stopPlayer();
                            showMessage(R.string.audio_missing);
                        } else {

                            mediaPlayer.setDataSource(
                                    assetDescriptor.getFileDescriptor(),
                                    assetDescriptor.getStartOffset(),
                                    assetDescriptor.getLength());
                            // The descriptor is closed as soon as the player has taken its data
                            // source, so no file handle stays open while audio plays.
                            assetDescriptor.close();
                            try {
                                // Only IllegalArgumentException is handled here. Other prepare
                                // failures reach the outer catch below, which stops the player and
                                // reports a missing clip.
                                mediaPlayer.prepare();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                EventLogger crashLogger = new EventLogger(appContext);
                                crashLogger.logSelectContent("Alphabet",
                                        "play mPlayer.setDataSource");
                            }

                            // The focus helper is created once and reused for every later request
                            // and release.
                            if (playbackController == null) playbackController = new AudioFocusHelper(Alphabet.this);

                            // Playback starts only if focus is granted. Otherwise the prepared
                            // player is released and the refusal is both shown and reported.
                            if (playbackController.tryRequestFocus()) {
                                mediaPlayer.start();
                                // The completion listener lets onCompletion call stopPlayer when
                                // the clip ends, which releases the player and gives up focus.
                                mediaPlayer.setOnCompletionListener(Alphabet.this);
                                reportAlphabetPlayed(filename);
                            } else {
                                stopPlayer();
                                showMessage(R.string.no_audio_focus_frn);
                                reportNoAudioFocus();
                            }

                        }
                    } catch (Exception e) {
                        // Any failure between lookup and start is shown to the user as a missing
                        // clip, whatever its real cause.
                        e.printStackTrace();
                        stopPlayer();
                        showMessage(R.string.audio_missing);
                        EventLogger crashLogger = new EventLogger(appContext);
                        crashLogger.logSelectContent("Alphabet", "play " +
                                "afd = expFile");
                    }

                }

            }  else {
                // No permission: nothing is opened, any current clip is stopped, and the user is
                // told access is needed.
                stopPlayer();
                showMessage(R.string.permission_to_access_exp_file);
            }

        } catch (Exception e) {
            // Unexpected errors outside the inner handlers stop playback and are sent as a
            // player-crash event carrying the clip name.
            e.printStackTrace();
            stopPlayer();

            reportPlayerCrash(filename);

            EventLogger crashLogger = new EventLogger(appContext);
            crashLogger.logSelectContent("Alphabet",
                    "play");
        }

    }

    /**
     * Records which clip started, using its name as item ID, once playback has begun.
     */
    private void reportAlphabetPlayed(String itemId) {

        try {

            Bundle paramsRep = new Bundle();
            paramsRep.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Alphabet Played");
            paramsRep.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, paramsRep);

        } catch (Exception e) {
            e.printStackTrace();
            EventLogger crashLogger = new EventLogger(appContext);
            crashLogger.logSelectContent("Alphabet", "playABCReport");
        }

    }

    /**
     * Reports a playback crash, with the clip name as item ID, so failures can be traced per clip.
     */
    private void reportPlayerCrash(String itemId) {

        try {

            Bundle paramsRep = new Bundle();
            paramsRep.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Alphabet Player Crashed");
            paramsRep.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, paramsRep);

        } catch (Exception e) {
            e.printStackTrace();
            EventLogger crashLogger = new EventLogger(appContext);
            crashLogger.logSelectContent("Alphabet",
                    "playABCcrashReport");
        }

    }

    /**
     * Reuses the inherited toast and its custom view. Only the text changes between calls, so
     * messages shown in quick succession share one toast object.
     */
    private void showMessage(int msg) {
        warningToastText.setText(msg);
        shortToast.setView(warningToastView);
        shortToast.show();
    }

    /**
     * Releases the player and clears the field, then abandons audio focus. With no player the
     * method does nothing, so it can be called repeatedly, for example from onCompletion and then
     * onDestroy.
     */
    private void stopPlayer() {

        if (mediaPlayer != null) {

            try {

                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                // Nulling the field is what lets later calls and playAudio see that no player
                // exists.
                mediaPlayer = null;

                // Focus is given up only after the player is released, so it is never dropped
                // while audio is still running.
                if (playbackController == null) playbackController = new AudioFocusHelper(Alphabet.this);
                playbackController.abandonFocus();

            } catch (Exception e) {
                e.printStackTrace();
                EventLogger crashLogger = new EventLogger(appContext);
                crashLogger.logSelectContent("Alphabet",
                        "stopPlayer");
            }

        }

    }

    /**
     * Runs when a clip ends and frees the player and focus at once.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayer();
    }

    /**
     * Stops and releases playback when the focus helper reports that another app took audio focus.
     */
    @Override
    public void onFocusLost() {
        stopPlayer();
    }

    /**
     * Inflates the layout and attaches this touch listener to all 54 buttons. The buttons have no
     * click handlers, so onTouch is the only place their IDs become clip names.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alphabet);

        // The first group, btn_en_002 through btn_en_028, is the title button followed by one
        // button per letter.
        Button btnNato = (Button) findViewById(R.id.btn_en_002);
        btnNato.setOnTouchListener(this);
        Button btnAlpha = (Button) findViewById(R.id.btn_en_003);
        btnAlpha.setOnTouchListener(this);
        Button btnBravo = (Button) findViewById(R.id.btn_en_004);
        btnBravo.setOnTouchListener(this);
        Button btnCharlie = (Button) findViewById(R.id.btn_en_005);
        btnCharlie.setOnTouchListener(this);
        Button btnDelta = (Button) findViewById(R.id.btn_en_006);
        btnDelta.setOnTouchListener(this);
        Button btnEcho = (Button) findViewById(R.id.btn_en_007);
        btnEcho.setOnTouchListener(this);
        Button btnFoxtrot = (Button) findViewById(R.id.btn_en_008);
        btnFoxtrot.setOnTouchListener(this);
        Button btnGolf = (Button) findViewById(R.id.btn_en_009);
        btnGolf.setOnTouchListener(this);
        Button btnHotel = (Button) findViewById(R.id.btn_en_010);
        btnHotel.setOnTouchListener(this);
        Button btnIndia = (Button) findViewById(R.id.btn_en_011);
        btnIndia.setOnTouchListener(this);
        Button btnJuliet = (Button) findViewById(R.id.btn_en_012);
        btnJuliet.setOnTouchListener(this);
        Button btnKilo = (Button) findViewById(R.id.btn_en_013);
        btnKilo.setOnTouchListener(this);
        Button btnLima = (Button) findViewById(R.id.btn_en_014);
        btnLima.setOnTouchListener(this);
        Button btnMike = (Button) findViewById(R.id.btn_en_015);
        btnMike.setOnTouchListener(this);
        Button btnNovember = (Button) findViewById(R.id.btn_en_016);
        btnNovember.setOnTouchListener(this);
        Button btnOscar = (Button) findViewById(R.id.btn_en_017);
        btnOscar.setOnTouchListener(this);
        Button btnPapa = (Button) findViewById(R.id.btn_en_018);
        btnPapa.setOnTouchListener(this);
        Button btnQuebec = (Button) findViewById(R.id.btn_en_019);
        btnQuebec.setOnTouchListener(this);
        Button btnRomeo = (Button) findViewById(R.id.btn_en_020);
        btnRomeo.setOnTouchListener(this);
        Button btnSierra = (Button) findViewById(R.id.btn_en_021);
        btnSierra.setOnTouchListener(this);
        Button btnTango = (Button) findViewById(R.id.btn_en_022);
        btnTango.setOnTouchListener(this);
        Button btnUniform = (Button) findViewById(R.id.btn_en_023);
        btnUniform.setOnTouchListener(this);
        Button btnVictor = (Button) findViewById(R.id.btn_en_024);
        btnVictor.setOnTouchListener(this);
        Button btnWhiskey = (Button) findViewById(R.id.btn_en_025);
        btnWhiskey.setOnTouchListener(this);
        Button btnXray = (Button) findViewById(R.id.btn_en_026);
        btnXray.setOnTouchListener(this);
        Button btnYankee = (Button) findViewById(R.id.btn_en_027);
        btnYankee.setOnTouchListener(this);
        Button btnZulu = (Button) findViewById(R.id.btn_en_028);
        btnZulu.setOnTouchListener(this);

        // The second group, btn_en_0022 through btn_en_0282, is a title button followed by one
        // button per letter of the other alphabet. Its IDs append a 2 to the first group's
        // numbers.
        Button btnWestUnion = (Button) findViewById(R.id.btn_en_0022);
        btnWestUnion.setOnTouchListener(this);
        Button btnAdams = (Button) findViewById(R.id.btn_en_0032);
        btnAdams.setOnTouchListener(this);
        Button btnBoston = (Button) findViewById(R.id.btn_en_0042);
        btnBoston.setOnTouchListener(this);
        Button btnChicago = (Button) findViewById(R.id.btn_en_0052);
        btnChicago.setOnTouchListener(this);
        Button btnDenver = (Button) findViewById(R.id.btn_en_0062);
        btnDenver.setOnTouchListener(this);
        Button btnEasy = (Button) findViewById(R.id.btn_en_0072);
        btnEasy.setOnTouchListener(this);
        Button btnFrank = (Button) findViewById(R.id.btn_en_0082);
        btnFrank.setOnTouchListener(this);
        Button btnGeorge = (Button) findViewById(R.id.btn_en_0092);
        btnGeorge.setOnTouchListener(this);
        Button btnHenry = (Button) findViewById(R.id.btn_en_0102);
        btnHenry.setOnTouchListener(this);
        Button btnIda = (Button) findViewById(R.id.btn_en_0112);
        btnIda.setOnTouchListener(this);
        Button btnJohn = (Button) findViewById(R.id.btn_en_0122);
        btnJohn.setOnTouchListener(this);
        Button btnKing = (Button) findViewById(R.id.btn_en_0132);
        btnKing.setOnTouchListener(this);
        Button btnLincoln = (Button) findViewById(R.id.btn_en_0142);
        btnLincoln.setOnTouchListener(this);
        Button btnMary = (Button) findViewById(R.id.btn_en_0152);
        btnMary.setOnTouchListener(this);
        Button btnNewYork = (Button) findViewById(R.id.btn_en_0162);
        btnNewYork.setOnTouchListener(this);
        Button btnOcean = (Button) findViewById(R.id.btn_en_0172);
        btnOcean.setOnTouchListener(this);
        Button btnPeter = (Button) findViewById(R.id.btn_en_0182);
        btnPeter.setOnTouchListener(this);
        Button btnQueen = (Button) findViewById(R.id.btn_en_0192);
        btnQueen.setOnTouchListener(this);
        Button btnRoger = (Button) findViewById(R.id.btn_en_0202);
        btnRoger.setOnTouchListener(this);
        Button btnSugar = (Button) findViewById(R.id.btn_en_0212);
        btnSugar.setOnTouchListener(this);
        Button btnThomas = (Button) findViewById(R.id.btn_en_0222);
        btnThomas.setOnTouchListener(this);
        Button btnUnion = (Button) findViewById(R.id.btn_en_0232);
        btnUnion.setOnTouchListener(this);
        Button btnVictor2 = (Button) findViewById(R.id.btn_en_0242);
        btnVictor2.setOnTouchListener(this);
        Button btnWilliam = (Button) findViewById(R.id.btn_en_0252);
        btnWilliam.setOnTouchListener(this);
        Button btnXray2 = (Button) findViewById(R.id.btn_en_0262);
        btnXray2.setOnTouchListener(this);
        Button btnYoung = (Button) findViewById(R.id.btn_en_0272);
        btnYoung.setOnTouchListener(this);
        Button btnZero = (Button) findViewById(R.id.btn_en_0282);
        btnZero.setOnTouchListener(this);

        // A non-null state means the activity was recreated, for example after rotation, so the
        // open event is sent only once per real visit.
        if (savedInstanceState == null) {
            reportAlphabetOpened();
        }

    }

    /**
     * Releases any playing clip and its audio focus when the screen goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Status bar colouring runs only on API 23 and above. Drawing system bar backgrounds
            // must be enabled and translucency cleared for setStatusBarColor to take effect.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.status_bar));
            }
        }  catch (Exception e) {
            e.printStackTrace();
            EventLogger crashLogger = new EventLogger(appContext);
            crashLogger.logSelectContent("Alphabet",
                    "onResume status_bar");
        }
    }

    /**
     * Maps the released button's ID to a clip name and plays it. The method always returns false,
     * so the event is never consumed and the button keeps its normal pressed-state handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only ACTION_UP triggers playback, so one tap plays once rather than on both press and
        // release.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            try {

                // "none" marks a view with no clip and is checked after the chain.
                String audioName = "none";
                int id = view.getId();

                if (id == R.id.btn_en_002) {
                    audioName = "nato";
                } else if (id == R.id.btn_en_003) {
                    audioName = "alpha";
                } else if (id == R.id.btn_en_004) {
                    audioName = "bravo";
                } else if (id == R.id.btn_en_005) {
                    audioName = "charlie";
                } else if (id == R.id.btn_en_006) {
                    audioName = "delta";
                } else if (id == R.id.btn_en_007) {
                    audioName = "echo";
                } else if (id == R.id.btn_en_008) {
                    audioName = "foxtrot";
                } else if (id == R.id.btn_en_009) {
                    audioName = "golf";
                } else if (id == R.id.btn_en_010) {
                    audioName = "hotel";
                } else if (id == R.id.btn_en_011) {
                    audioName = "india";
                } else if (id == R.id.btn_en_012) {
                    audioName = "juliet";
                } else if (id == R.id.btn_en_013) {
                    audioName = "kilo";
                } else if (id == R.id.btn_en_014) {
                    audioName = "lima";
                } else if (id == R.id.btn_en_015) {
                    audioName = "mike";
                } else if (id == R.id.btn_en_016) {
                    audioName = "november";
                } else if (id == R.id.btn_en_017) {
                    audioName = "oscar";
                } else if (id == R.id.btn_en_018) {
                    audioName = "papa";
                } else if (id == R.id.btn_en_019) {
                    audioName = "quebec";
                } else if (id == R.id.btn_en_020) {
                    audioName = "romeo";
                } else if (id == R.id.btn_en_021) {
                    audioName = "sierra";
                } else if (id == R.id.btn_en_022) {
                    audioName = "tango";
                } else if (id == R.id.btn_en_023) {
                    audioName = "uniform";
                } else if (id == R.id.btn_en_024) {
                    audioName = "victor";
                    // These branches call playAudio and return directly instead of falling
                    // through. The effect is the same as the shared call at the end.
                    playAudio(audioName);
                    return false;
                } else if (id == R.id.btn_en_025) {
                    audioName = "whiskey";
                } else if (id == R.id.btn_en_026) {
                    audioName = "xray";
                    playAudio(audioName);
                    return false;
                } else if (id == R.id.btn_en_027) {
                    audioName = "yankee";
                } else if (id == R.id.btn_en_028) {
                    audioName = "zulu";
                } else if (id == R.id.btn_en_0022) {
                    audioName = "westernunion";
                } else if (id == R.id.btn_en_0032) {
                    audioName = "adams";
                } else if (id == R.id.btn_en_0042) {
                    audioName = "boston";
                } else if (id == R.id.btn_en_0052) {
                    audioName = "chicago";
                } else if (id == R.id.btn_en_0062) {
                    audioName = "denver";
                } else if (id == R.id.btn_en_0072) {
                    audioName = "easy";
                } else if (id == R.id.btn_en_0082) {
                    audioName = "frank";
                } else if (id == R.id.btn_en_0092) {
                    audioName = "george";
                } else if (id == R.id.btn_en_0102) {
                    audioName = "henry";
                } else if (id == R.id.btn_en_0112) {
                    audioName = "ida";
                } else if (id == R.id.btn_en_0122) {
                    audioName = "john";
                } else if (id == R.id.btn_en_0132) {
                    audioName = "king";
                } else if (id == R.id.btn_en_0142) {
                    audioName = "lincoln";
                } else if (id == R.id.btn_en_0152) {
                    audioName = "mary";
                } else if (id == R.id.btn_en_0162) {
                    audioName = "newyork";
                } else if (id == R.id.btn_en_0172) {
                    audioName = "ocean";
                } else if (id == R.id.btn_en_0182) {
                    audioName = "peter";
                } else if (id == R.id.btn_en_0192) {
                    audioName = "queen";
                } else if (id == R.id.btn_en_0202) {
                    audioName = "roger";
                } else if (id == R.id.btn_en_0212) {
                    audioName = "sugar";
                } else if (id == R.id.btn_en_0222) {
                    audioName = "thomas";
                } else if (id == R.id.btn_en_0232) {
                    audioName = "union";
                } else if (id == R.id.btn_en_0242) {
                    // The second alphabet reuses the "victor" and "xray" clips from the first, so
                    // both groups' buttons play the same files.
                    audioName = "victor";
                    playAudio(audioName);
                    return false;
                } else if (id == R.id.btn_en_0252) {
                    audioName = "william";
                } else if (id == R.id.btn_en_0262) {
                    audioName = "xray";
                    playAudio(audioName);
                    return false;
                } else if (id == R.id.btn_en_0272) {
                    audioName = "young";
                } else if (id == R.id.btn_en_0282) {
                    audioName = "zero";
                }

                // Unknown views play nothing
                if (!audioName.equals("none")) {
                    playAudio(audioName);
                }

            } catch (Exception e) {
                // A mapping or playback error shows a generic error toast instead of crashing the
                // touch handler.
                e.printStackTrace();
                showMessage(R.string.error);
                EventLogger crashLogger = new EventLogger(appContext);
                crashLogger.logSelectContent("Alphabet",
                        "onTouch");
            }

        }

        return false;

    }

}
