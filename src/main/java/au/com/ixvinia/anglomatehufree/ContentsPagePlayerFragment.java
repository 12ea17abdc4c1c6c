/*
 * Plays one chapter's audio and keeps three things in step: the on-screen controls and seek bar, a
 * MediaSession that gives title, art and play state to remote and system controls, and the host
 * activity, which must implement ChapterActions to change or finish chapters. On first creation
 * the chapter arrives as fragment arguments, and startChapterPlayer builds a MediaPlayer, takes
 * audio focus and starts a 100 ms seek-bar refresh loop on a Handler. Touches, seek-bar drags and
 * session callbacks all lead into togglePlayback, pausePlayer, stopPlayer and the skip methods,
 * which share the playing flag and the mediaPlayer field. The instance is retained, so the player
 * survives configuration changes and is released in onDestroy.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as the touch listener for all four controls, as the seek-bar listener, and as
 * the completion listener of each MediaPlayer it starts, so all of those callbacks arrive in this
 * one object.
 */
public class ContentsPagePlayerFragment extends Fragment
        implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    /**
     * Set in onAttach and cast to ChapterActions wherever the host must act, so the attaching
     * activity must implement that interface or those casts throw ClassCastException.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private ImageButton playPauseButton;
    private MediaPlayer mediaPlayer;
    private AudioFocusHelper audioFocus;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    /**
     * Chapter length in milliseconds, refreshed by seekBarUpdater and read when converting a
     * dragged seek-bar position and when publishing session metadata.
     */
    private int duration;
    /**
     * Playback position in milliseconds, updated by the refresh loop and after a drag, and sent as
     * the position in the session's playback state.
     */
    private long currentPosition;
    private PlaybackTimeCalc timeFormatter;
    private Handler handler;
    /**
     * String resource ids for the chapter title and lesson label, plus the thumb drawable id
     * below; all three are saved in onSaveInstanceState and reread on restore.
     */
    private int nowPlayingTitleRes;
    private int lessonLxRes;
    private int thumbRes;
    private Button nowPlayingButton;
    private String nowPlayingText;
    /**
     * Whether audio is meant to be playing; onResume, togglePlayback and the session callbacks
     * branch on it, so every start sets it true and every pause or stop sets it false.
     */
    private boolean playing = false;
    private PlaybackState playbackState = null;
    private FirebaseAnalytics analytics;
    private AudioManager audioManager;
    /**
     * Resource entry name of the current thumb drawable, set by setThumb and used by sendMediaInfo
     * to choose album art.
     */
    private String thumbName = null;

    /**
     * Implemented by the host activity; the fragment only asks it to move between chapters, handle
     * the end of a chapter or show an error, and never chooses the next chapter itself.
     */
    interface ChapterActions {
        void nextChapter();
        void previousChapter();
        void onChapterCompleted();
        void showError(String errMsg);
    }

    /**
     * Refresh loop: each run reads position and duration, writes both times and the seek-bar
     * percentage, then posts itself again after 100 ms; it runs until removeCallbacks is called,
     * and an exception ends it because the repost is the last step in the try block.
     */
    private final Runnable seekBarUpdater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            if (mediaPlayer != null) {
                try {
                    duration = mediaPlayer.getDuration();
                    currentPosition = mediaPlayer.getCurrentPosition();

                    if (timeFormatter == null) {
                        timeFormatter = new PlaybackTimeCalc();
                    }
                    currentTimeText.setText(timeFormatter.formatDuration(currentPosition));
                    totalTimeText.setText(timeFormatter.formatDuration(duration));

                    // Progress is on the 0 to 100 scale that startChapterPlayer sets with
                    // setMax(100).
                    int currentProgress = timeFormatter.getPercent(currentPosition, duration);
                    seekBar.setProgress(currentProgress);

                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(this, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                    new EventLogger(context).logSelectContent(
                            "ContentsPagePlayerFragment",
                            "updateTimeSeekBar");
                }
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contents_page_player, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // set touch listeners for playback controls
        ImageButton previousButton = view.findViewById(R.id.btn_prev);
        previousButton.setOnTouchListener(this);

        playPauseButton = view.findViewById(R.id.btn_play_pause);
        playPauseButton.setOnTouchListener(this);

        nowPlayingButton = view.findViewById(R.id.btn_now_playing);
        nowPlayingButton.setOnTouchListener(this);

        ImageButton nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnTouchListener(this);

        seekBar = view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);

        currentTimeText = view.findViewById(R.id.seek_curr_dur);
        totalTimeText = view.findViewById(R.id.seek_total_dur);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With setRetainInstance(true) fields such as mediaPlayer and playing outlive recreation,
        // so a restore only redraws the button and rereads the resource ids instead of restarting
        // audio.
        if (savedInstanceState != null) {
            // when restored while playing, show the pause button
            try {
                if (playing) playPauseButton.setImageResource(R.drawable.btn_chapter_player_pause);
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent(
                        "ContentsPagePlayerFragment",
                        "onActivityCreated btn_play_pause");
            }
            // These are the lowercase keys written by onSaveInstanceState, not the camel-case
            // argument keys read below.
            nowPlayingTitleRes = savedInstanceState.getInt("nowplayingtitle");
            lessonLxRes = savedInstanceState.getInt("nowplayinglessonlx");
            thumbRes = savedInstanceState.getInt("chapterlistthumb");
        } else {
            // first creation: read the chapter from the arguments and start playing it
            if (getArguments() != null) {
                nowPlayingTitleRes = getArguments().getInt("nowPlayingTitle");
                lessonLxRes = getArguments().getInt("nowPlayingLessonlx");
                thumbRes = getArguments().getInt("chapterListThumb");
                int fileVersion = getArguments().getInt("main_exp_file_version");
                String chapterMp3String = getArguments().getString("chapterMp3String");

                try {
                    // The entry named by chapterMp3String is opened through ObbFiles for the given
                    // file version; any failure is logged and no playback starts.
                    AssetFileDescriptor chapterAudioDescriptor =
                            ObbFiles.openObbFiles(context, fileVersion).getAssetFileDescriptor(chapterMp3String);
                    startChapterPlayer(chapterAudioDescriptor);
                } catch (Exception e) {
                    e.printStackTrace();
                    new EventLogger(context).logSelectContent(
                            "ContentsPagePlayerFragment",
                            "onActivityCreated ZipResourceFile");
                }
            }
        }
        // Runs on both paths so the title, lesson label and thumb are redrawn after a first start
        // or a restore; setThumb also republishes session data.
        setNowPlayingTitle(nowPlayingTitleRes, lessonLxRes);
        setThumb(thumbRes);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("nowplayingtitle", nowPlayingTitleRes);
        outState.putInt("nowplayinglessonlx", lessonLxRes);
        outState.putInt("chapterlistthumb", thumbRes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the MediaPlayer and MediaSession, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // deprecated in API level 23 so only here for backwards compatibility with API < 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restarts the refresh loop only when playing; when paused, any pending update is
            // removed so the seek bar stays where it stopped.
            if (!playing) {
                stopSeekBarUpdates();
            } else {
                startSeekBarUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every resume; an existing session is reused and only its callback replaced, so
        // repeated resumes do not create a second session.
        registerRemoteControls();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Only the screen refresh pauses here; the player is not paused, and the loop restarts
            // in onResume.
            stopSeekBarUpdates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops first so focus is given up and the player released, then deactivates and releases
        // the session.
        stopPlayer();
        releaseRemoteControls();
    }

    /**
     * Overwrites the session metadata with empty values so remote displays stop showing the
     * finished chapter.
     */
    private void clearMediaInfo() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mediaSession != null) {
                    MediaMetadata newMediaMetadata = new MediaMetadata.Builder()
                            .putString(MediaMetadata.METADATA_KEY_TITLE, null)
                            .putString(MediaMetadata.METADATA_KEY_ARTIST, null)
                            .putString(MediaMetadata.METADATA_KEY_ALBUM, null)
                            .putLong(MediaMetadata.METADATA_KEY_DURATION, 0L)
                            .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, null)
                            .build();
                    mediaSession.setMetadata(newMediaMetadata);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "clearMediaInfo");
        }
    }

    /**
     * Logs a SELECT_CONTENT analytics event whose item id joins the class name and eventSource,
     * for example "ContentsPagePlayerFragment remotePlay".
     */
    private void reportNoAudioFocus(String eventSource) {
        try {
            String eventTypeName = "ContentsPagePlayerFragment" + " " + eventSource;
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "No Audio Focus");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, eventTypeName);

            // The analytics instance is fetched once and reused by both reporting methods.
            if (analytics == null) analytics = FirebaseAnalytics.getInstance(context);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "noAudioFocusReport");
        }
    }

    /**
     * Chapter changes are left to the host, as in skipToNext; the cast needs the host to implement
     * ChapterActions.
     */
    private void skipToPrevious() {
        ((ChapterActions) context).previousChapter();
    }

    private void skipToNext() {
        ((ChapterActions) context).nextChapter();
    }

    /**
     * Removes any pending refresh run; does nothing when no player exists, and creates the Handler
     * lazily like every other user of it.
     */
    private void stopSeekBarUpdates() {
        if (mediaPlayer != null) {
            try {
                if (handler == null) {
                    handler = new Handler();
                }
                handler.removeCallbacks(seekBarUpdater);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent(
                        "ContentsPagePlayerFragment",
                        "stopSeekbar");
            }
        }
    }

    /**
     * Schedules the first refresh 100 ms ahead; the guard keeps a paused or released player from
     * restarting the loop, including after a drag while paused.
     */
    private void startSeekBarUpdates() {
        if (mediaPlayer != null && playing) {
            try {
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(seekBarUpdater, 100);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent(
                        "ContentsPagePlayerFragment",
                        "updateSeekBar");
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Acts on ACTION_DOWN only, so each press fires once rather than again on release, and
        // returns false so the views still get the event.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int id = view.getId();

            if (id == R.id.btn_prev) {
                skipToPrevious();
            } else if (id == R.id.btn_play_pause || id == R.id.btn_now_playing) {
                togglePlayback();
            } else if (id == R.id.btn_next) {
                skipToNext();
            }
        }
        return false;
    }

    /**
     * Decides whether to republish session data: from API 26 whenever an AudioManager is
     * available, and below that only while Bluetooth A2DP output is on.
     */
    private void updateMediaData() {

        try {
            // The AudioManager is fetched once and only while attached to an activity; until then
            // both branches below find it null and publish nothing.
            if (audioManager == null && getActivity() != null)
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "updateMediaData audioManager");
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioManager != null) {
                AudioDeviceInfo[] audioDevices;

                if (audioManager != null) {
                    audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
                } else {
                    audioDevices = new AudioDeviceInfo[0];
                }

                if (audioDevices != null) {
                    sendMediaInfo();
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (audioManager != null && audioManager.isBluetoothA2dpOn()) {
                    Log.d("AudioManager", "isBluetoothA2dpOn() = true");
                    sendMediaInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "updateMediaData Build.VERSION");
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    /**
     * Stops the refresh loop while the user drags, so the loop does not move the thumb under their
     * finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacks(seekBarUpdater);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "onStartTrackingTouch");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacks(seekBarUpdater);

            if (mediaPlayer != null) {
                if (timeFormatter == null) {
                    timeFormatter = new PlaybackTimeCalc();
                }
                int newSeekBarPosition = seekBar.getProgress();

                // Converts the dropped thumb's 0 to 100 progress and the last known duration back
                // into a millisecond offset for seekTo.
                currentPosition = timeFormatter.percentOfDurationMillis(newSeekBarPosition, duration);

                mediaPlayer.seekTo((int) currentPosition);

                // Resumes refreshing only if playing; a seek while paused moves the position but
                // leaves the loop stopped.
                startSeekBarUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "onStopTrackingTouch");
        }
    }

    /**
     * Logs each media-button event to analytics, using the current day formatted as yyyy-MMM-dd
     * with a UK locale as the item id.
     */
    private void reportRemoteButtonUse() {
        try {
            Date currentTime = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.UK);
            String eventTypeName = dateFormat.format(currentTime);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Remote Button Used");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, eventTypeName);

            if (analytics == null) analytics = FirebaseAnalytics.getInstance(context);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "remoteUsedReport");
        }
    }

    /**
     * Created lazily by sendMediaInfo or registerRemoteControls, whichever runs first, and
     * released in onDestroy.
     */
    private MediaSession mediaSession = null;

    private void sendMediaInfo() {
        // send chapter title, duration and album art to the media session
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String artistName = getResources().getString(R.string.app_name);
                String albumName = getResources().getString(R.string.album);
                // Rereads the title resource here, so the session title follows the last
                // setNowPlayingTitle call.
                nowPlayingText = getResources().getString(nowPlayingTitleRes);
                long chapterDuration = duration;
                Bitmap albumArt = null;

                // The thumb's entry name picks the album art; a null or unmatched name leaves
                // albumArt null, so the session shows no artwork.
                if (thumbName != null && thumbName.equals("au_fn_thumb")) {
                    albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.au_fn_albumart);
                } else if (thumbName != null && thumbName.equals("au_thumb")) {
                    albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.au_albumart);
                } else if (thumbName != null && thumbName.equals("uk_fn_thumb")) {
                    albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.uk_fn_albumart);
                } else if (thumbName != null && thumbName.equals("uk_thumb")) {
                    albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.uk_albumart);
                } else if (thumbName != null && thumbName.equals("us_thumb")) {
                    albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.us_albumart);
                } else if (thumbName != null && thumbName.equals("sc_thumb")) {
                    albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.sc_albumart);
                } else if (thumbName != null && thumbName.equals("in_thumb")) {
                    albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.in_albumart);
                }
                if (mediaSession == null) {
                    mediaSession = new MediaSession(context, "TAG");
                }
                MediaMetadata newMediaMetadata = new MediaMetadata.Builder()
                        .putString(MediaMetadata.METADATA_KEY_TITLE, nowPlayingText)
                        .putString(MediaMetadata.METADATA_KEY_ARTIST, artistName)
                        .putString(MediaMetadata.METADATA_KEY_ALBUM, albumName)
                        .putLong(MediaMetadata.METADATA_KEY_DURATION, chapterDuration)
                        .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, albumArt)
                        .build();

                mediaSession.setMetadata(newMediaMetadata);

                // The position carries an elapsed-realtime stamp and speed 1.0, so controllers can
                // advance the shown position on their own while the state is STATE_PLAYING.
                PlaybackState newPlaybackState = new PlaybackState.Builder()
                        .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE |
                                PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_SKIP_TO_NEXT |
                                PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_STOP)
                        .setState(playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, currentPosition, 1.0f,
                                SystemClock.elapsedRealtime())
                        .build();

                mediaSession.setPlaybackState(newPlaybackState);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "sendMediaInfo");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void registerRemoteControls() {
        // register media session callbacks to handle playback events from remote controls
        int sdk = Build.VERSION.SDK_INT;
        try {
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                // This PlaybackState is built once and kept in the field; the state the session
                // actually shows is set in sendMediaInfo.
                if (playbackState == null) {
                    playbackState = new PlaybackState.Builder().setActions(
                            PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE |
                                    PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_SKIP_TO_NEXT |
                                    PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_STOP)
                            .build();
                }
                if (mediaSession == null) {
                    mediaSession = new MediaSession(context, "TAG");
                }
                // Each session command maps onto the same methods as the on-screen buttons; play,
                // pause and stop check playing first, so a repeated command does not flip the
                // state back.
                mediaSession.setCallback(new MediaSession.Callback() {
                    @Override
                    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                        // Calling super still dispatches the button event, which is what turns it
                        // into the onPlay, onPause and skip calls below.
                        reportRemoteButtonUse();
                        return super.onMediaButtonEvent(mediaButtonEvent);
                    }

                    @Override
                    public void onPlay() {
                        super.onPlay();
                        if (!playing) togglePlayback();
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        if (playing) togglePlayback();
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        // Stop only pauses here, keeping the player prepared for a later play.
                        if (playing) togglePlayback();
                    }

                    @Override
                    public void onSkipToPrevious() {
                        super.onSkipToPrevious();
                        skipToPrevious();
                    }

                    @Override
                    public void onSkipToNext() {
                        super.onSkipToNext();
                        skipToNext();
                    }
                });
                // Below API 26 the session must declare that it handles media buttons and
                // transport controls; from API 26 these flags are deprecated.
                if (sdk < Build.VERSION_CODES.O) {
                    //noinspection deprecation
                    mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
                            | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
                }
                // An active session is eligible to receive media button events.
                mediaSession.setActive(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "registerRemote");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void releaseRemoteControls() {
        // release the media session used for remote controls
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (playbackState == null && mediaSession != null) {
                    //noinspection ConstantConditions
                    mediaSession.setPlaybackState(null);
                }
                // Deactivates and then releases the session; this path runs from onDestroy.
                if (mediaSession != null) {
                    mediaSession.setActive(false);
                    mediaSession.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "stopRemotes");
        }
    }

    /**
     * Swaps the seek-bar thumb, records its entry name for album-art selection, then republishes
     * session data; an invalid id throws and is only logged.
     */
    public void setThumb(@DrawableRes int thumb) {
        try {
            thumbRes = thumb;
            Drawable thumbDrawable = ContextCompat.getDrawable(context, thumbRes);
            seekBar.setThumb(thumbDrawable);
            thumbName = getResources().getResourceEntryName(thumbRes);
            updateMediaData();
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "setThumb");
        }
    }

    public void setNowPlayingTitle(@StringRes int newTitle, @StringRes int newLessonlx) {
        // show name and number of the chapter currently playing just above the playback controls
        try {
            nowPlayingTitleRes = newTitle;
            lessonLxRes = newLessonlx;
            @ColorInt int highlightColour = ContextCompat.getColor(context, R.color.popup_background_stroke);
            nowPlayingText = getResources().getString(nowPlayingTitleRes);
            String nowPlayingLesson = getResources().getString(lessonLxRes) + ": ";
            String nowPlayingLessonAndTitle = nowPlayingLesson + nowPlayingText;

            // The SPANNABLE buffer type is what allows the returned text to be cast to Spannable
            // below.
            nowPlayingButton.setText(nowPlayingLessonAndTitle, TextView.BufferType.SPANNABLE);
            Spannable spanMaker = (Spannable) nowPlayingButton.getText();

            // With a lesson label "L3" the prefix is "L3: ", start is 0 and end is 4, so only the
            // label and colon are coloured and bolded, not the title.
            int start = nowPlayingLessonAndTitle.indexOf(nowPlayingLesson);
            int nowPlayingLength = nowPlayingLesson.length();
            int end = start + nowPlayingLength;

            spanMaker.setSpan(new ForegroundColorSpan(highlightColour), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanMaker.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "setNowPlayingTitle");
        }
    }

    /**
     * Replaces any current player, then either reports missing audio or prepares, takes focus and
     * starts the new one; an exception shows the missing-audio message and resets through
     * stopPlayer.
     */
    public void startChapterPlayer(AssetFileDescriptor chapterAudio) {
        try {
            // The old player is released first so at most one MediaPlayer is held.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // A null descriptor means the audio could not be opened; the error is suppressed while
            // DownloadHelper reports a download, and stopPlayer resets the controls either way.
            if (chapterAudio == null) {
                DownloadHelper downloadHelper = new DownloadHelper(context);
                if (!downloadHelper.isDownloading()) {
                    ((ChapterActions) context).showError(getResources().getString(R.string.chapter_audio_missing));
                }
                mediaPlayer.release();
                mediaPlayer = null;
                stopPlayer();
            } else {
                mediaPlayer.setDataSource(
                        chapterAudio.getFileDescriptor(),
                        chapterAudio.getStartOffset(),
                        chapterAudio.getLength());
                // Per the MediaPlayer contract the descriptor may be closed as soon as
                // setDataSource returns.
                chapterAudio.close();
                try {
                    // Prepares synchronously; an IllegalArgumentException is only printed and the
                    // start below is still attempted.
                    mediaPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                if (audioFocus == null) audioFocus = new AudioFocusHelper(context);

                // Without audio focus the player stays prepared but not started, so a later play
                // through togglePlayback can try again.
                if (audioFocus.tryRequestFocus()) {
                    mediaPlayer.start();
                    playing = true;
                    updateMediaData();
                    // Progress is reset and the maximum fixed at 100 before the loop starts,
                    // matching the percentage it writes.
                    seekBar.setProgress(0);
                    seekBar.setMax(100);
                    startSeekBarUpdates();
                    playPauseButton.setImageResource(R.drawable.btn_chapter_player_pause);
                    // The listener is attached per player, because each chapter gets a new
                    // MediaPlayer.
                    mediaPlayer.setOnCompletionListener(this);
                } else {
                    ((ChapterActions) context).showError(getResources().getString(R.string.no_audio_focus_frn));
                    reportNoAudioFocus("startChapterPlayer");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((ChapterActions) context).showError(getResources().getString(R.string.chapter_audio_missing));
            stopPlayer();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "startChapterPlayer");
        }
    }

    /**
     * Does nothing without a player; otherwise pauses, or requests focus and resumes from the
     * current position. Failing to get focus here stops and releases the player, unlike in
     * startChapterPlayer.
     */
    private void togglePlayback() {
        if (mediaPlayer != null) {
            if (playing) {
                pausePlayer();
            } else {
                try {
                    if (audioFocus == null) audioFocus = new AudioFocusHelper(context);

                    if (audioFocus.tryRequestFocus()) {
                        mediaPlayer.start();
                        playing = true;
                        updateMediaData();
                        startSeekBarUpdates();
                        playPauseButton.setImageResource(R.drawable.btn_chapter_player_pause);
                        mediaPlayer.setOnCompletionListener(this);
                    } else {
                        ((ChapterActions) context).showError(getResources().getString(R.string.no_audio_focus_frn));
                        stopPlayer();
                        reportNoAudioFocus("remotePlay");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopPlayer();
                    new EventLogger(context).logSelectContent(
                            "ContentsPagePlayerFragment",
                            "remotePlay");
                }
            }
        }
    }

    /**
     * Ignored unless playing; focus is given up on pause and requested again on resume.
     */
    public void pausePlayer() {
        if (mediaPlayer != null && playing) {
            try {
                mediaPlayer.pause();
                stopSeekBarUpdates();
                if (audioFocus == null) audioFocus = new AudioFocusHelper(context);
                audioFocus.abandonFocus();
                // playing is cleared before updateMediaData so the published session state is
                // STATE_PAUSED.
                playing = false;
                updateMediaData();
                playPauseButton.setImageResource(R.drawable.btn_chapter_player_play);
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent(
                        "ContentsPagePlayerFragment",
                        "pausePlayer");
            }
        }
    }

    /**
     * Also runs with no player, resetting the button, title and session; the player is stopped
     * before reset and release, and nulling the field makes every other method's null check skip
     * it.
     */
    public void stopPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                stopSeekBarUpdates();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                if (audioFocus == null) audioFocus = new AudioFocusHelper(context);
                audioFocus.abandonFocus();
            }
            playPauseButton.setImageResource(R.drawable.btn_chapter_player_play);
            playing = false;
            updateMediaData();
            // Shows the stopped title, with the x string in place of the lesson label.
            setNowPlayingTitle(R.string.player_stopped, R.string.x);
            // Runs after updateMediaData so the empty metadata replaces what was just published.
            clearMediaInfo();
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent(
                    "ContentsPagePlayerFragment",
                    "stopPlayer");
        }
    }

    /**
     * Forwards the end of the chapter to the host and leaves the player as it is, so the host
     * decides what plays next.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ((ChapterActions) context).onChapterCompleted();
    }
}
