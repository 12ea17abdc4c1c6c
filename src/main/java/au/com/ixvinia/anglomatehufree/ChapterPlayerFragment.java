/*
 * Plays a chapter's whole-text audio in one of five accent variants, read from an expansion file,
 * with toggle buttons, a seek bar and elapsed and total time labels. Touches on the accent buttons
 * drive the integer playerState through checkInaccurateAudio and startPlayer, or through
 * pauseWholeTextPlayer and restartWholePlayer, while stopWholeTextPlayer releases the MediaPlayer
 * and sets the state back to 0. While a playing state is active, a Handler reposts seekBarUpdater
 * every 100 ms, and the seek bar's touch callbacks stop that loop and restart it around seekTo.
 * Dialogs, errors and screen-state reports go through a cast of the attached context to
 * PlayerHost, so the host activity must implement it. onActivityCreated sets chapterId, the file
 * names and accent, which the button, thumb and playback methods all rely on.
 */
package au.com.ixvinia.anglomatehufree;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Fragment that plays the whole chapter audio in the available accents and shows its progress
 * on a seek bar.
 */
public class ChapterPlayerFragment extends Fragment implements MediaPlayer.OnCompletionListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Each accent has one playing value and one paused value; playerState is 0 when idle, which
     * matches no case in onTouch, so from idle any button takes its default branch and starts
     * playback from the beginning.
     */
    private final int STATE_DF_FN_PLAYING = 1;
    private final int STATE_DF_FN_PAUSED = 2;
    private final int STATE_DF_PLAYING = 3;
    private final int STATE_DF_PAUSED = 4;
    private final int STATE_US_PLAYING = 5;
    private final int STATE_US_PAUSED = 6;
    private final int STATE_SC_PLAYING = 9;
    private final int STATE_SC_PAUSED = 10;
    private final int STATE_IN_PLAYING = 11;
    private final int STATE_IN_PAUSED = 12;
    /* Play flags for audio buttons */
    private int playerState;
    /**
     * Item id sent by reportChapterAudio; it is set only for playing states, so in any other state
     * it keeps its previous value, which is null at first.
     */
    private String audioLabel = null;
    /**
     * Comes from the "chapter" argument or the saved bundle; its prefix selects the lesson in
     * loadLessonInfo, and it forms the file names, e.g. "l2g10" gives "us_l2g10.mp3".
     */
    private String chapterId;
    private String lessonName;
    private String defaultFnFileName;
    private String defaultFileName;
    private String usFileName;
    private String scottishFileName;
    private String indianFileName;

    /**
     * Kept apart from context because PermissionChecker and the preference lookup in
     * onActivityCreated take the activity.
     */
    private Activity activity;
    private Context context;
    /* Media Player */
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    /**
     * Loaded once per view in onViewCreated and swapped onto the seek bar by setThumbState; for
     * the two default-accent thumbs, the au or uk version is picked by accent.
     */
    private Drawable auFnThumb;
    private Drawable ukFnThumb;
    private Drawable auThumb;
    private Drawable ukThumb;
    private Drawable usThumb;
    private Drawable scThumb;
    private Drawable inThumb;
    /* Audio Buttons */
    private ImageButton defaultAccentFnButton;
    private ImageButton defaultAccentButton;
    private ImageButton usButton;
    private ImageButton scButton;
    private ImageButton inButton;
    /**
     * Created lazily wherever it is needed; the no-argument constructor binds it to the calling
     * thread's Looper, so seekBarUpdater runs on that thread and can update the views.
     */
    private Handler handler;
    /**
     * Both are in milliseconds as MediaPlayer reports them and are refreshed by seekBarUpdater;
     * duration stays 0 until the updater has run once.
     */
    private int duration;
    private int position;
    /* Player Screen */
    private LinearLayout playerScreen;
    /**
     * Starts true and is saved and restored, so the player screen keeps its visibility across a
     * configuration change.
     */
    private boolean playerScreenOpen = true;

    /**
     * Set from string resources by loadLessonInfo and passed to ObbFiles.openObbFiles to open the
     * lesson's expansion file.
     */
    private int expFileVersion;

    /* Audio Focus */
    private AudioFocusHelper audioFocusManager;

    /* Permissions Checker */
    private PermissionChecker permissionChecker;

    /* User Accent Preference */
    private SharedPreferences preferences;
    /**
     * Value of the "dfAcc" preference: "au" in any letter case selects the Australian images and
     * thumbs, and anything else, including the default "", selects the UK ones. It must be
     * non-null before the button and thumb methods run.
     */
    private String accent;

    private FirebaseAnalytics analytics;

    /**
     * Helper for time formatting and for percent conversions; created lazily at each place that
     * uses it.
     */
    private PlaybackTimeCalc playbackTimeCalc;

    /**
     * Logs a SELECT_CONTENT event naming the accent and the chapter. startPlayer calls it only
     * after playback has started, so playerState already holds a playing value; e.g.
     * STATE_US_PLAYING with chapter "l1g14" gives the item "US audio l1g14". Any failure is
     * printed and logged through EventLogger rather than thrown.
     */
    private void reportChapterAudio() {
        try {
            // add specific accent labels for content reporting
            switch (playerState) {
                case STATE_DF_PLAYING:
                    audioLabel = "Default audio " + chapterId;
                    break;
                case STATE_DF_FN_PLAYING:
                    audioLabel = "Default and Foreign audio " + chapterId;
                    break;
                case STATE_US_PLAYING:
                    audioLabel = "US audio " + chapterId;
                    break;
                case STATE_SC_PLAYING:
                    audioLabel = "Scottish audio " + chapterId;
                    break;
                case STATE_IN_PLAYING:
                    audioLabel = "Indian audio " + chapterId;
                    break;
            }
            // The analytics instance is fetched on first use and reused by both report methods.
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(context);
            }
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Chapter Audio Played");
            params.putString(FirebaseAnalytics.Param.ITEM_ID, audioLabel);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "chapterAudioReport");
        }
    }

    /**
     * Tests the chapterId prefix with independent ifs, where "fo", "ho" and "l1" all map to the
     * lesson-one version and name. Example: "l3g19" matches only "l3" and gives
     * main_exp_file_version_l3 and contents_lesson_03. When no prefix matches, both fields keep
     * their previous values, and a null chapterId or a non-numeric version string throws, which is
     * caught and logged.
     */
    private void loadLessonInfo() {
        // Pick the expansion file version and the lesson name for the chapter's lesson
        try {
            if (chapterId.startsWith("fo")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l1));
                lessonName = getResources().getString(R.string.contents_lesson_01);
            }
            if (chapterId.startsWith("ho")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l1));
                lessonName = getResources().getString(R.string.contents_lesson_01);
            }
            if (chapterId.startsWith("l1")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l1));
                lessonName = getResources().getString(R.string.contents_lesson_01);
            }
            if (chapterId.startsWith("l2")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l2));
                lessonName = getResources().getString(R.string.contents_lesson_02);
            }
            if (chapterId.startsWith("l3")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l3));
                lessonName = getResources().getString(R.string.contents_lesson_03);
            }
            if (chapterId.startsWith("l4")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l4));
                lessonName = getResources().getString(R.string.contents_lesson_04);
            }
            if (chapterId.startsWith("l5")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l5));
                lessonName = getResources().getString(R.string.contents_lesson_05);
            }
            if (chapterId.startsWith("l6")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l6));
                lessonName = getResources().getString(R.string.contents_lesson_06);
            }
            if (chapterId.startsWith("l7")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l7));
                lessonName = getResources().getString(R.string.contents_lesson_07);
            }
            if (chapterId.startsWith("l8")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l8));
                lessonName = getResources().getString(R.string.contents_lesson_08);
            }
            if (chapterId.startsWith("l9")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string
                        .main_exp_file_version_l9));
                lessonName = getResources().getString(R.string.contents_lesson_09);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "checkAuFile");
        }
    }

    /**
     * The item id joins a fixed prefix with the caller's tag, e.g. "ChapterPlayer
     * wholePlayerRestart", so a denied audio focus can be traced to startPlayer or to a restart.
     */
    private void reportNoAudioFocus(String whereTheFocusLoss) {
        try {
            String whereTheFocusLossItem = "ChapterPlayer " + whereTheFocusLoss;
            Bundle analyticsParams = new Bundle();
            analyticsParams.putString(FirebaseAnalytics.Param.ITEM_ID, whereTheFocusLossItem);
            analyticsParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "No Audio Focus");
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(context);
            }
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsParams);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "noAudioFocusReport");
        }
    }

    /**
     * Fragment lifecycle method.
     * Stores the context when the fragment is attached.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads route through attachContext so that context is set before
        // onViewCreated loads drawables with it.
        attachContext(context);
    }

    /**
     * Stores the context used by the fragment; called from both onAttach methods.
     */
    private void attachContext(Context context) {
        this.context = context;
    }

    /**
     * Fragment lifecycle onAttach method.
     * This is deprecated in API 23.
     *
     * @deprecated Use {@link #onAttach(Context context)} instead: API 23 and above only.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // This overload is the one that sets activity; on versions below M it also supplies
        // context, which is otherwise set by the Context overload.
        this.activity = activity;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachContext(activity);
        }
    }

    /**
     * A fragment lifecycle method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps this instance, with its MediaPlayer, Handler and fields, across configuration
        // changes, so audio keeps playing through a rotation and onDestroy runs only when the
        // fragment is really removed.
        setRetainInstance(true);
    }

    /**
     * Resets the player when playback completes.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Registered in startPlayer; at the end of the track it releases the player, resets the
        // button images and sets the state to 0, so the next tap starts a new playback instead of
        // resuming.
        stopWholeTextPlayer();
    }

    /**
     * Left empty: progress changes come from seekBarUpdater or from the drag, and the seek is
     * applied only when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Removes the pending updater so its periodic setProgress does not pull the thumb back
        // while the user is dragging.
        try {
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacks(seekBarUpdater);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "onStartTrackingTouch");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (handler == null) {
                handler = new Handler();
            }
            // Removing callbacks before scheduleSeekBarUpdate keeps a single updater loop instead
            // of two posts running side by side.
            handler.removeCallbacks(seekBarUpdater);
            if (mediaPlayer != null) {
                if (playbackTimeCalc == null) {
                    playbackTimeCalc = new PlaybackTimeCalc();
                }
                // The progress value, on the 0–100 scale set in startPlayer, and the last sampled
                // duration are converted by playbackTimeCalc into the seekTo target, which is also
                // stored in position.
                position = playbackTimeCalc.percentOfDurationMillis(seekBar.getProgress(), duration);
                mediaPlayer.seekTo(position);
                // Updates restart only in a playing state; when paused, the seek takes effect but
                // the labels stay unchanged until playback resumes.
                scheduleSeekBarUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "onStopTrackingTouch");
        }
    }

    /**
     * Implemented via View.OnTouchListener.onTouch.
     * Handle user events from visible Buttons.
     *
     * @param event ACTION_DOWN is used as this provides less latency and a more satisfactory visual
     *              response to the user.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Acts only on ACTION_DOWN. Each button toggles its own accent: its paused state resumes,
        // its playing state pauses, and any other state, idle or another accent, sets that
        // accent's playing state and goes through checkInaccurateAudio. Example: while US audio
        // plays, a tap on the Scottish button sets STATE_SC_PLAYING, and startPlayer releases the
        // US player and loads the "sc_" file.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                switch (v.getId()) {
                    case R.id.btn_df_acc_fn_whole:
                        switch (playerState) {
                            case STATE_DF_FN_PAUSED:
                                restartWholePlayer(STATE_DF_FN_PLAYING);
                                break;
                            case STATE_DF_FN_PLAYING:
                                pauseWholeTextPlayer();
                                break;
                            default:
                                // The state is set before startPlayer so that the button images,
                                // thumb and analytics label set there match the new accent.
                                setPlayerState(STATE_DF_FN_PLAYING);
                                checkInaccurateAudio(defaultFnFileName);
                                break;
                        }
                        break;
                    case R.id.btn_df_acc_whole:
                        switch (playerState) {
                            case STATE_DF_PAUSED:
                                restartWholePlayer(STATE_DF_PLAYING);
                                break;
                            case STATE_DF_PLAYING:
                                pauseWholeTextPlayer();
                                break;
                            default:
                                setPlayerState(STATE_DF_PLAYING);
                                checkInaccurateAudio(defaultFileName);
                                break;
                        }
                        break;
                    case R.id.btn_us_acc_whole:
                        switch (playerState) {
                            case STATE_US_PAUSED:
                                restartWholePlayer(STATE_US_PLAYING);
                                break;
                            case STATE_US_PLAYING:
                                pauseWholeTextPlayer();
                                break;
                            default:
                                setPlayerState(STATE_US_PLAYING);
                                checkInaccurateAudio(usFileName);
                                break;
                        }
                        break;
                    case R.id.btn_sc_acc_whole:
                        switch (playerState) {
                            case STATE_SC_PAUSED:
                                restartWholePlayer(STATE_SC_PLAYING);
                                break;
                            case STATE_SC_PLAYING:
                                pauseWholeTextPlayer();
                                break;
                            default:
                                setPlayerState(STATE_SC_PLAYING);
                                checkInaccurateAudio(scottishFileName);
                                break;
                        }
                        break;
                    case R.id.btn_in_acc_whole:
                        switch (playerState) {
                            case STATE_IN_PAUSED:
                                restartWholePlayer(STATE_IN_PLAYING);
                                break;
                            case STATE_IN_PLAYING:
                                pauseWholeTextPlayer();
                                break;
                            default:
                                setPlayerState(STATE_IN_PLAYING);
                                checkInaccurateAudio(indianFileName);
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                // Errors here are only printed; the state set before the failure stays as it was.
                e.printStackTrace();
            }
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    /**
     * Inflates the player layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.chapter_player, container, false);
    }

    /**
     * Record the fragment's state; it needs to be reloaded on screen flip.
     */
    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        /* Save state */
        savedState.putString("chapterID", chapterId);
        // These keys are read back in onActivityCreated; the player object itself is not saved and
        // survives only through the retained instance.
        savedState.putBoolean("PLAYERSCREEN", playerScreenOpen);
        savedState.putInt("PLAYERSTATE", playerState);
        savedState.putInt("EXP_FILE", expFileVersion);
        savedState.putString("LESSON_NAME", lessonName);
    }

    /**
     * Called immediately after {@link #onCreateView}.
     * It is recommended to access references to the widgets produced
     * by the XML on this point.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        /* Player Screen */
        playerScreen = view.findViewById(R.id.playerScreen);
        /* Buttons */
        defaultAccentFnButton = view.findViewById(R.id.btn_df_acc_fn_whole);
        // All five accent buttons share this fragment's onTouch, which tells them apart by view
        // id.
        defaultAccentFnButton.setOnTouchListener(this);
        defaultAccentButton = view.findViewById(R.id.btn_df_acc_whole);
        defaultAccentButton.setOnTouchListener(this);
        usButton = view.findViewById(R.id.btn_us_acc_whole);
        usButton.setOnTouchListener(this);
        scButton = view.findViewById(R.id.btn_sc_acc_whole);
        scButton.setOnTouchListener(this);
        inButton = view.findViewById(R.id.btn_in_acc_whole);
        inButton.setOnTouchListener(this);
        /* SeekBar */
        seekBar = view.findViewById(R.id.seekBar);
        // This fragment handles the drag callbacks that pause the updates and seek.
        seekBar.setOnSeekBarChangeListener(this);
        currentTimeView = view.findViewById(R.id.seek_curr_dur);
        totalTimeView = view.findViewById(R.id.seek_total_dur);
        /* Load custom Drawables for use in thumb state setting */
        auFnThumb = ContextCompat.getDrawable(context, R.drawable.au_fn_thumb);
        ukFnThumb = ContextCompat.getDrawable(context, R.drawable.uk_fn_thumb);
        auThumb = ContextCompat.getDrawable(context, R.drawable.au_thumb);
        ukThumb = ContextCompat.getDrawable(context, R.drawable.uk_thumb);
        usThumb = ContextCompat.getDrawable(context, R.drawable.us_thumb);
        scThumb = ContextCompat.getDrawable(context, R.drawable.sc_thumb);
        inThumb = ContextCompat.getDrawable(context, R.drawable.in_thumb);
    }

    /**
     * Hides the player screen, records the flag for onSaveInstanceState and tells the host. If the
     * host does not implement PlayerHost, the cast throws after the view is already hidden and the
     * flag cleared, and the error is logged.
     */
    public void closePlayerScreen() {
        try {
            playerScreen.setVisibility(View.GONE);
            playerScreenOpen = false;
            ((PlayerHost) context).reportPlayerScreenState("closed");
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "closePlayerScreen");
        }
    }

    /**
     * Mirror of closePlayerScreen; onActivityCreated uses the pair to restore the saved
     * visibility.
     */
    public void openPlayerScreen() {
        try {
            playerScreen.setVisibility(View.VISIBLE);
            playerScreenOpen = true;
            ((PlayerHost) context).reportPlayerScreenState("open");
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "openPlayerScreen");
        }
    }

    /**
     * Resets the states of the audio buttons based on the user's flag
     * which records their choice of accent: Australian, UK, US, Scottish or Indian.
     */
    private void resetPlayerButtonImages() {
        // Puts all five buttons back to their play images, with the default-accent pair chosen by
        // accent; it runs after a stop or pause and before setPlayerButtonImages in startPlayer.
        try {
            if (accent.equalsIgnoreCase("au")) {
                defaultAccentFnButton.setImageResource(R.drawable.btn_au_fn);
                defaultAccentButton.setImageResource(R.drawable.btn_au);
            } else {
                defaultAccentFnButton.setImageResource(R.drawable.btn_uk_fn);
                defaultAccentButton.setImageResource(R.drawable.btn_uk);
            }
            usButton.setImageResource(R.drawable.btn_us);
            scButton.setImageResource(R.drawable.btn_sc);
            inButton.setImageResource(R.drawable.btn_in);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "resetPlayerBtnImg");
        }
    }

    /**
     * Sets the states of the buttons in the player screen to display the correct state.
     * The button images are reset first and then set differently depending on whether
     * audio is playing or paused for that button.
     */
    private void setPlayerButtonImages() {
        // The first block restores the default-accent play images, and then only the button for
        // the current playerState changes: playing states show the pause image, the two
        // default-accent paused states reset every button, and the other paused states restore
        // their own play image. State 0 matches none of the ifs.
        try {
            if (accent.equalsIgnoreCase("au")) {
                defaultAccentFnButton.setImageResource(R.drawable.btn_au_fn);
                defaultAccentButton.setImageResource(R.drawable.btn_au);
            } else {
                defaultAccentFnButton.setImageResource(R.drawable.btn_uk_fn);
                defaultAccentButton.setImageResource(R.drawable.btn_uk);
            }
            if (playerState == STATE_DF_FN_PLAYING) {
                defaultAccentFnButton.setImageResource(R.drawable.btn_whole_player_pause);
            }
            if (playerState == STATE_DF_FN_PAUSED) {
                resetPlayerButtonImages();
            }
            if (playerState == STATE_DF_PLAYING) {
                defaultAccentButton.setImageResource(R.drawable.btn_whole_player_pause);
            }
            if (playerState == STATE_DF_PAUSED) {
                resetPlayerButtonImages();
            }
            if (playerState == STATE_US_PLAYING) {
                usButton.setImageResource(R.drawable.btn_whole_player_pause);
            }
            if (playerState == STATE_US_PAUSED) {
                usButton.setImageResource(R.drawable.btn_us);
            }
            if (playerState == STATE_SC_PLAYING) {
                scButton.setImageResource(R.drawable.btn_whole_player_pause);
            }
            if (playerState == STATE_SC_PAUSED) {
                scButton.setImageResource(R.drawable.btn_sc);
            }
            if (playerState == STATE_IN_PLAYING) {
                inButton.setImageResource(R.drawable.btn_whole_player_pause);
            }
            if (playerState == STATE_IN_PAUSED) {
                inButton.setImageResource(R.drawable.btn_in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "setPlayerBtnImg");
        }
    }

    /**
     * @param newPlayerState Sets the state of the whole text player when set at the start of whole
     *                      text playback.
     */
    private void setPlayerState(int newPlayerState) {
        // No check is made on the value; callers pass one of the state constants or 0.
        playerState = newPlayerState;
    }

    /**
     * Sets the seek bar thumb that matches the accent of the current playerState.
     */
    private void setThumbState() {
        // Paused states keep the same thumb as their playing state, and state 0 matches no case,
        // so the current thumb stays.
        try {
            switch (playerState) {
                case STATE_DF_FN_PLAYING:
                case STATE_DF_FN_PAUSED:
                    if (accent.equalsIgnoreCase("au")) {
                        seekBar.setThumb(auFnThumb);
                    } else {
                        seekBar.setThumb(ukFnThumb);
                    }
                    break;
                case STATE_DF_PLAYING:
                case STATE_DF_PAUSED:
                    if (accent.equalsIgnoreCase("au")) {
                        seekBar.setThumb(auThumb);
                    } else {
                        seekBar.setThumb(ukThumb);
                    }
                    break;
                case STATE_US_PLAYING:
                case STATE_US_PAUSED:
                    seekBar.setThumb(usThumb);
                    break;
                case STATE_SC_PLAYING:
                case STATE_SC_PAUSED:
                    seekBar.setThumb(scThumb);
                    break;
                case STATE_IN_PLAYING:
                case STATE_IN_PAUSED:
                    seekBar.setThumb(inThumb);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "setThumbState");
        }
    }

    /**
     * Playback starts only when the "au_inaccuracies" preference equals "ok" in any letter case.
     * Any other value, including the default "", shows a dialog tagged "au_inaccuracies", resets
     * the state that onTouch just set back to 0 and closes the player screen, so nothing plays.
     */
    private void checkInaccurateAudio(String buttonFileName) {
        try {
            preferences = context.getSharedPreferences(getResources().getString(R.string
                    .package_name), Context.MODE_PRIVATE);
            String auAccInaccuracies = preferences.getString("au_inaccuracies", "");
            if (auAccInaccuracies != null) {
                if (auAccInaccuracies.equalsIgnoreCase("ok")) {
                    // no dialog shown
                    startPlayer(buttonFileName);
                } else {
                    String audioInaccuraciesInfo = getResources().getString(R.string
                            .audio_inaccuracies);
                    ((PlayerHost) context).showDialog("", "", audioInaccuraciesInfo,
                            "au_inaccuracies", "", false, "", false, "",
                            "");
                    stopWholeTextPlayer();
                    closePlayerScreen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "showInaccurateAudio");
        }
    }

    /**
     * Opens the chapter's audio file from the expansion file and starts playback.
     */
    private void startPlayer(String fileName) {
        // resetChapterFooter goes through the PlayerHost cast before any other step, on every
        // start attempt.
        try {
            ((PlayerHost) context).resetChapterFooter();

            if (permissionChecker == null) {
                permissionChecker = new PermissionChecker(activity, context);
            }
            // Without storage permission the expansion file is never opened; loadLessonInfo runs
            // again inside this branch so that expFileVersion and lessonName match chapterId even
            // when onActivityCreated took the restored path.
            if (permissionChecker.hasStoragePermission()) {

                /* check again */
                loadLessonInfo();

                /* Open the expansion file */
                ExpansionFile expFile = null;
                try {
                    // Any exception while opening is printed and swallowed, so a failed open ends
                    // in the same null branch as a missing file.
                    expFile = ObbFiles.openObbFiles(context, expFileVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The missing-package dialog names the lesson and is skipped while a download is
                // in progress; in both cases the state goes back to 0 and the screen closes.
                if (expFile == null) {
                    // display the missing audio package warning unless a download is in progress
                    DownloadHelper downloadHelper = new DownloadHelper(context);
                    boolean isDownloading = downloadHelper.isDownloading();
                    if (!isDownloading) {
                        String noExpFileInfo = getResources().getString(R.string.no_audio_package);
                        String expFileInfo = noExpFileInfo + "\n" + lessonName;
                        ((PlayerHost) context).showDialog
                                ("", "", expFileInfo, "no_audio_package", "", true,
                                        "", false, "", "");
                    }
                    stopWholeTextPlayer();
                    closePlayerScreen();
                } else {

                /* If the expFile has been opened and this code is called while the media player
                   object is valid and playing media, stop and reset the player */
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        // The previous player is released before a new one is created, so
                        // switching accent never leaves two players holding the decoder or the
                        // audio output.
                        mediaPlayer.release();
                    }

                /* Open the FileDescriptor representing the audio file within the OBB
                   Expansion File */
                    try {
                        // A null descriptor means the chapter's file is not in the expansion file;
                        // the new player is released, the state resets and an error is shown, but
                        // the player screen stays open.
                        AssetFileDescriptor afd = expFile.getAssetFileDescriptor(fileName);
                        mediaPlayer = new MediaPlayer();

                        /* Create the player */
                        if (afd == null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            stopWholeTextPlayer();
                            ((PlayerHost) context).showError(getResources().getString(R.string.audio_missing));
                        } else {
                            // The offset and length limit the player to this entry inside the
                            // larger expansion file; the descriptor can be closed right after
                            // setDataSource returns, because the player keeps its own reference.
                            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd
                                    .getStartOffset(), afd.getLength());
                            afd.close();

                            /* Buffer, but do not play the audio file yet */
                            try {
                                // prepare is synchronous and blocks until the file is buffered;
                                // only IllegalArgumentException is caught here, and other failures
                                // reach the catch below, which shows the missing-audio error.
                                mediaPlayer.prepare();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            if (audioFocusManager == null) {
                                audioFocusManager = new AudioFocusHelper(context);
                            }
                            // When focus is denied, the prepared player is never started;
                            // stopWholeTextPlayer then releases it and resets the state to 0.
                            if (audioFocusManager.tryRequestFocus()) {

                            /* Start the player */
                                mediaPlayer.start();

                            /* Configure the media player seek bar */
                                seekBar.setProgress(0);
                                // A maximum of 100 makes the progress a percentage, which matches
                                // what seekBarUpdater sets through getPercent and what
                                // onStopTrackingTouch converts back.
                                seekBar.setMax(100);
                                scheduleSeekBarUpdate();

                            /* Set audio button images to indicate how audio is playing */
                                resetPlayerButtonImages();
                                setPlayerButtonImages();
                                setThumbState();
                            /* Set an onCompletionListener */
                            /* Reset player buttons when playback completes */
                                mediaPlayer.setOnCompletionListener(this);
                                // The report comes after the start so that only playback that
                                // actually began is counted, using the already-set playing state.
                                reportChapterAudio();
                            } else {
                                ((PlayerHost) context).showError(getResources().getString(R.string.no_audio_focus_frn));
                                reportNoAudioFocus("startPlayer");
                                stopWholeTextPlayer();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while building, preparing or starting the player stops it,
                        // resets the state and reports the audio as missing.
                        stopWholeTextPlayer();
                        ((PlayerHost) context).showError(getResources().getString(R.string.audio_missing));
                        EventLogger errorLog = new EventLogger(context);
                        errorLog.logSelectContent("ChapterPlayer", "startPlayer AssetFileDescriptor" +
                                " afd = expFile");
                    }
                }
            } else {
                /* stop the player screen opening and playing without permission */
                stopWholeTextPlayer();
                closePlayerScreen();
                /* warn the user to grant permission and why */
                ((PlayerHost) context).showLongWarningToast(getResources().getString(R.string
                        .permission_to_access_exp_file));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The outer catch covers failures outside the player setup, such as a failed host cast
            // or permission check, and shows the no-audio-focus message.
            stopWholeTextPlayer();
            ((PlayerHost) context).showError(getResources().getString(R.string.no_audio_focus_frn));
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "startPlayer");
        }
    }

    /**
     * Stops play and then resets the media player's decoder and UI.
     * Removes the player from memory and then null the player object
     * in case it needs to be initialised on another run.
     * The player state is reset even when there is no media player.
     */
    private void stopWholeTextPlayer() {
        // The steps run in order: stop audio, cancel the updates while mediaPlayer is still set
        // (stopSeekbarUpdates does nothing once it is null), then reset, release, clear the
        // reference, abandon focus and reset the images. The state becomes 0 even when no player
        // exists or a step throws.
        try {
            if (mediaPlayer != null) {
                /* Stop audio */
                mediaPlayer.stop();
                /* Stop seekbar updates */
                stopSeekbarUpdates();
                /* Reset the player */
                mediaPlayer.reset();
                /* Remove the player from memory */
                mediaPlayer.release();
                /* Null the player object in case it needs to be created again */
                mediaPlayer = null;
                if (audioFocusManager == null) {
                    audioFocusManager = new AudioFocusHelper(context);
                }
                // Focus is given up only when a player existed, which pairs with the request made
                // in startPlayer or restartWholePlayer.
                audioFocusManager.abandonFocus();
                /* Reset audio buttons */
                resetPlayerButtonImages();
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "stopWholeTextPlayer");
        }
        /* Reset the player state */
        setPlayerState(0);
    }

    /**
     * Stops seekbar updates.
     * Media player functions are only run if the player is not null.
     */
    private void stopSeekbarUpdates() {
        /* Only run if the player has been initialised */
        if (mediaPlayer != null) {
            // Removes every pending post of seekBarUpdater, which stops its self-rescheduling
            // loop.
            try {
                if (handler == null) {
                    handler = new Handler();
                }
                handler.removeCallbacks(seekBarUpdater);
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger errorLog = new EventLogger(context);
                errorLog.logSelectContent("ChapterPlayer", "stopSeekbar");
            }
        }
    }

    /**
     * Pauses playback and updates media player UI.
     */
    public void pauseWholeTextPlayer() {
        try {
            // With no player, nothing changes, not even the state. Each playing state maps to its
            // paused partner, and a state that is already paused matches no case and stays as it
            // is.
            if (mediaPlayer != null) {
                /* Pause audio */
                mediaPlayer.pause();
                /* Set the player state to paused */
                switch (playerState) {
                    case STATE_DF_FN_PLAYING:
                        setPlayerState(STATE_DF_FN_PAUSED);
                        break;
                    case STATE_DF_PLAYING:
                        setPlayerState(STATE_DF_PAUSED);
                        break;
                    case STATE_US_PLAYING:
                        setPlayerState(STATE_US_PAUSED);
                        break;
                    case STATE_SC_PLAYING:
                        setPlayerState(STATE_SC_PAUSED);
                        break;
                    case STATE_IN_PLAYING:
                        setPlayerState(STATE_IN_PAUSED);
                        break;
                }
                stopSeekbarUpdates();
                if (audioFocusManager == null) {
                    audioFocusManager = new AudioFocusHelper(context);
                }
                // Focus is released on pause, so restartWholePlayer must request it again before
                // it resumes.
                audioFocusManager.abandonFocus();
                /* Reset the audio button images */
                resetPlayerButtonImages();
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "pauseWholeTextPlayer");
        }
    }

    /**
     * Restarts paused playback after requesting audio focus and sets the correct state for playback
     */
    private void restartWholePlayer(int playState) {
        // Resumes the paused player from its current position with playState, the playing value of
        // the tapped accent. If focus is denied, the player and state stay paused and an error is
        // shown and reported.
        try {
            if (audioFocusManager == null) {
                audioFocusManager = new AudioFocusHelper(context);
            }
            if (audioFocusManager.tryRequestFocus()) {
                /* dismiss any open dialogs */
                ((PlayerHost) context).resetChapterFooter();
                mediaPlayer.start();
                setPlayerState(playState);
                // No reset call is needed here: setPlayerButtonImages restores the default-accent
                // images itself, and the other accent buttons already show their play images after
                // the pause.
                setPlayerButtonImages();
                scheduleSeekBarUpdate();
            } else {
                ((PlayerHost) context).showError(getResources().getString(R.string.no_audio_focus_frn));
                reportNoAudioFocus("wholePlayerRestart");
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "wholePlayerRestart");
        }
    }

    private void scheduleSeekBarUpdate() {
        // Posts only for a playing state with a live player, so from a paused or idle state the
        // labels and bar stay frozen.
        if (mediaPlayer != null && (playerState == STATE_DF_FN_PLAYING || playerState == STATE_DF_PLAYING ||
                playerState == STATE_US_PLAYING || playerState == STATE_SC_PLAYING ||
                playerState == STATE_IN_PLAYING)) {
            try {
                if (handler == null) {
                    handler = new Handler();
                }
                // 100 ms is the refresh interval; the runnable then reposts itself at the same
                // interval.
                handler.postDelayed(seekBarUpdater, 100);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                EventLogger errorLog = new EventLogger(context);
                errorLog.logSelectContent("ChapterPlayer", "updateSeekBar");
            }
        }
    }

    /**
     * Update the seek bar periodically
     */
    private final Runnable seekBarUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop ends when its callbacks are removed, when mediaPlayer is null at run time,
            // or when a step throws, because the repost sits inside the try.
            if (mediaPlayer != null) {
                try {
                    /* Get the current playback position, duration and create currPosStr and
                       durStr */
                    duration = mediaPlayer.getDuration();
                    position = mediaPlayer.getCurrentPosition();
                    String currPosStr;
                    String durStr;
                    if (playbackTimeCalc == null) {
                        playbackTimeCalc = new PlaybackTimeCalc();
                    }
                    currPosStr = playbackTimeCalc.formatDuration(position);
                    currentTimeView.setText(currPosStr);
                    durStr = playbackTimeCalc.formatDuration(duration);
                    totalTimeView.setText(durStr);
                    // Progress is the position as a share of the duration on the 0–100 scale set
                    // in startPlayer.
                    seekBar.setProgress(playbackTimeCalc.getPercent(position, duration));
                    /* Repeat */
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(this, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                    EventLogger errorLog = new EventLogger(context);
                    errorLog.logSelectContent("ChapterPlayer", "updateTimeSeekBar");
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        /* Update or stop the seekbar depending on the player state */
        try {
            // After a pause or rotation the updater is cancelled for paused states; any other
            // state goes through scheduleSeekBarUpdate, which posts only when a playing state has
            // a live player.
            if (playerState == STATE_DF_FN_PAUSED || playerState == STATE_DF_PAUSED ||
                    playerState == STATE_US_PAUSED || playerState == STATE_SC_PAUSED ||
                    playerState == STATE_IN_PAUSED) {
                stopSeekbarUpdates();
            } else {
                scheduleSeekBarUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLog = new EventLogger(context);
            errorLog.logSelectContent("ChapterPlayer", "onResume");
        }
    }

    /**
     * Restores or initialises the player state and the chapter's audio file names,
     * for example after screen rotation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With a saved bundle, chapterId, the screen flag, the state, the expansion version and
        // the lesson name come back from the keys written in onSaveInstanceState, and the screen
        // visibility is reapplied through open or close, which also notifies the host.
        super.onActivityCreated(savedInstanceState);
        // get the chapter to be played
        if (savedInstanceState != null) {
            try {
                chapterId = savedInstanceState.getString("chapterID");
                /* Retrieve player state */
                playerScreenOpen = savedInstanceState.getBoolean("PLAYERSCREEN");
                playerState = savedInstanceState.getInt("PLAYERSTATE");
                expFileVersion = savedInstanceState.getInt("EXP_FILE");
                lessonName = savedInstanceState.getString("LESSON_NAME");
                if (!playerScreenOpen) {
                    closePlayerScreen();
                } else {
                    openPlayerScreen();
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger errorLog = new EventLogger(context);
                errorLog.logSelectContent("ChapterPlayer", "savedInstanceState != null");
            }
            // Reapplies the thumb for the restored state; accent still holds its retained value,
            // because it is read again only further down.
            setThumbState();
        } else {
            // no saved instance state
            if (getArguments() != null) {
                // On a fresh start the chapter comes only from the "chapter" argument; without
                // arguments chapterId stays null and the later steps fail inside their catch
                // blocks.
                Bundle args = getArguments();
                chapterId = args.getString("chapter");
            }
            try {
                if (permissionChecker == null) {
                    permissionChecker = new PermissionChecker(activity, context);
                }
                // Without storage permission the screen is closed at once, so no button can be
                // reached; with it, the lesson info is loaded for the dialogs and file lookups.
                if (permissionChecker.hasStoragePermission()) {
                    /* check again */
                    loadLessonInfo();
                } else {
                    stopWholeTextPlayer();
                    closePlayerScreen();
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger errorLog = new EventLogger(context);
                errorLog.logSelectContent("ChapterPlayer", "savedInstanceState != null else");
            }
        }
        // File names are built for each accent from chapterId, e.g. "l1g14" gives
        // "df_fn_l1g14.mp3", "df_l1g14.mp3", "us_l1g14.mp3", "sc_l1g14.mp3" and "in_l1g14.mp3";
        // onTouch passes them to startPlayer.
        try {
            /* All preferences are stored in a single file named by the package string */
            preferences = activity.getSharedPreferences(getResources()
                    .getString(R.string.package_name), Context.MODE_PRIVATE);
            /* find the correct audio file for this chapter to set the correct
               file reference */
            defaultFnFileName = "df_fn_" + chapterId + ".mp3";
            defaultFileName = "df_" + chapterId + ".mp3";
            usFileName = "us_" + chapterId + ".mp3";
            scottishFileName = "sc_" + chapterId + ".mp3";
            indianFileName = "in_" + chapterId + ".mp3";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The accent must be read before setPlayerButtonImages, which chooses the au or uk images
        // from it.
        accent = preferences.getString("dfAcc", "");
        /* Set buttons for correct state variable values */
        setPlayerButtonImages();
        // Buttons are hidden for chapters that have no audio in some accents, so a tap on them can
        // never request a missing file.
        try {
            // hide the buttons of accents that have no audio for specific chapters
            if (chapterId.equalsIgnoreCase("foreword")) {
                defaultAccentFnButton.setVisibility(View.GONE);
            } else if (chapterId.equalsIgnoreCase("howto")) {
                defaultAccentFnButton.setVisibility(View.GONE);
            } else if (chapterId.equalsIgnoreCase("l1g14")) {
                inButton.setVisibility(View.GONE);
            } else if (chapterId.equalsIgnoreCase("l2g10")) {
                inButton.setVisibility(View.GONE);
            } else if (chapterId.equalsIgnoreCase("l3g19")) {
                inButton.setVisibility(View.GONE);
            } else if (chapterId.equalsIgnoreCase("l4g09")) {
                // For "l4g09" only the plain default-accent button stays visible.
                defaultAccentFnButton.setVisibility(View.GONE);
                usButton.setVisibility(View.GONE);
                scButton.setVisibility(View.GONE);
                inButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleans up loose ends.
     */
    @Override
    public void onDestroy() {
        // Because the instance is retained, this runs only on real removal; stopWholeTextPlayer
        // releases the player, cancels the updater, gives up focus and sets the state to 0.
        super.onDestroy();
        /* Stop whole text player and kill it */
        stopWholeTextPlayer();
        // The player resources have already been freed by stopWholeTextPlayer
    }

    /**
     * Interface for host activity.
     */
    interface PlayerHost {

        /**
         * Shows a short error message; used when audio is missing or focus is denied.
         */
        void showError(String error);

        /**
         * The whereFrom argument tags the dialog's source, "au_inaccuracies" or "no_audio_package"
         * here; only the missing-package dialog passes true for showCancelBtn.
         */
        void showDialog(String title, String subTitle, String message, String whereFrom, String btn1Label, Boolean showCancelBtn,
                        String btn2Label, Boolean showCloseBtn, String btn3Label, String btn4Label);

        /**
         * Used when storage permission is missing, to explain why the audio cannot play.
         */
        void showLongWarningToast(String message);

        /**
         * Receives "open" or "closed" each time the player screen visibility changes.
         */
        void reportPlayerScreenState(String state);

        /**
         * Called before every start or resume of playback; restartWholePlayer calls it to dismiss
         * any open dialogs.
         */
        void resetChapterFooter();
    }
}
