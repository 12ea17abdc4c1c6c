/*
 * Runs a popup player for one sentence. It plays the sentence's mp3 from an expansion file with
 * MediaPlayer, records the microphone to a raw 44.1 kHz mono 16-bit PCM file, and plays that file
 * back through AudioTrack. Button presses arrive in onTouch, and each action first stops the other
 * two; recording and own-voice playback switch off when their button is pressed again. Recording
 * and recorded playback run on worker threads and post icon changes to the UI thread, where the
 * recording and playingRecording flags follow the icons. The hosting activity must implement
 * SentencePlayerHost, because context is cast to it for messages and footer updates.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Retained across configuration changes (setRetainInstance in onCreate), so the recorder, track
 * and player references below outlive a recreated activity; onAttach refreshes activity and
 * context when the fragment is reattached.
 */
public class SentencePlayerFragment extends Fragment implements View.OnTouchListener, MediaPlayer.OnCompletionListener {

    private Context context;
    /**
     * Set only in onAttach(Activity); used for permission requests and to post work from the
     * worker threads to the UI thread.
     */
    private Activity activity; // needed for permissions, API 23
    private String chapterId;
    private String folderPath;
    private String accent;
    private String sentenceLabel;
    private String lessonContent;
    private String audioName;
    /**
     * Filled by loadLessonInfo from the chapter id prefix and kept in the saved state; passed to
     * ObbFiles.openObbFiles to open the expansion file.
     */
    private int expFileVersion;

    private SpannedString sentenceText;

    private PermissionChecker permissionChecker;
    private AudioFocusHelper audioFocusHelper;

    private AppFolderChecker recordChecker;

    /**
     * Volatile because the recording thread polls it while stopVoiceRecorder, called from other
     * threads, sets it to null; that null is the only signal that ends the recording loop.
     */
    private volatile AudioRecord recorder;
    /**
     * Non-null while own-voice playback is set up or running; beginPlayRecording treats non-null
     * as a stop request rather than a start.
     */
    private AudioTrack audioTrack = null;
    /**
     * Created for each sentence play; stopSentencePlayback releases it and clears it.
     */
    private MediaPlayer mediaPlayer;

    private ImageButton recordButton;
    private ImageButton playOwnVoiceButton;
    private ImageButton accentButton;

    private TextView popupText;

    private FirebaseAnalytics analytics;

    /**
     * Always points to ixvinia.pcm in folderPath, so each recording replaces the last one and
     * playback reads that file back.
     */
    private File pcmFile;

    /**
     * Mirror the record and own-voice button icons; changed only by the four icon methods and the
     * state restore, and saved so a rebuilt view shows the right icon.
     */
    private boolean recording;
    private boolean playingRecording;

    /**
     * Callbacks the hosting activity must provide; context is cast to this type without a check,
     * so any other host makes those calls throw ClassCastException.
     */
    interface SentencePlayerHost {
        void showChapterFooter();
        void showError(String details);
        void showDialog(String title, String icon, String details, String dialog, String leftButtonText,
                             Boolean showCenterButton, String centerButtonText, Boolean showRightButton, String rightButtonText, String dialogCode);
        void showLongWarningToast(String details);
        void refreshChapterFooter();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Called when the sentence audio finishes; releases the player and gives back audio focus.
        stopSentencePlayback();
    } // end onCompletion overriding method

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onActivityCreated; the sentence is stored as
        // plain text, so its spans do not survive a restore.
        outState.putString("chapterID", chapterId);
        outState.putInt("EXP_FILE", expFileVersion);
        outState.putString("ENTEXT", String.valueOf(sentenceText));
        outState.putString("ENAUD", audioName);
        outState.putBoolean("recording", recording);
        outState.putBoolean("recplaying", playingRecording);
    } // end onSaveInstanceState overriding method

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        popupText = view.findViewById(R.id.sentPopup_textView);
        recordButton = view.findViewById(R.id.btn_record);
        // All four buttons share this fragment's onTouch, which tells them apart by view id.
        recordButton.setOnTouchListener(this);
        playOwnVoiceButton = view.findViewById(R.id.btn_play_own_voice);
        playOwnVoiceButton.setOnTouchListener(this);
        accentButton = view.findViewById(R.id.btn_popup_df_acc); // plays the sentence in the default accent
        accentButton.setOnTouchListener(this);
        ImageButton playerCloseButton = view.findViewById(R.id.btn_close_player);
        playerCloseButton.setOnTouchListener(this);
    } // end onViewCreated overriding method

    /**
     * Swaps the shown sentence and its audio name without stopping current audio; sentenceLabel is
     * not rebuilt here, so analytics keep the label made in onActivityCreated.
     */
    void setPopupSentence (SpannedString sentence, String sentenceAudio) {
        try {
            sentenceText = sentence;
            audioName = sentenceAudio;
            popupText.setText(sentence);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "setPopupSentence");
        }
    } // end setPopupSentence method

    /**
     * Stops the recorder, then recorded playback, then sentence playback; a stop does nothing to
     * audio that is not running, but the first two still post an icon reset.
     */
    void stopAll() {
        stopVoiceRecorder();
        stopRecordedPlayback();
        stopSentencePlayback();
    } // end stopAll method

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        // initialise
        if (audioFocusHelper == null) audioFocusHelper = new AudioFocusHelper(context);
        // Both helpers are also created lazily where they are used, so a null here does not break
        // later calls.
        if (permissionChecker == null) permissionChecker = new PermissionChecker(activity, context);

        try {

            // app folder and default accent
            File[] f = ContextCompat.getExternalFilesDirs(context, null);
            // The first entry is the primary shared storage directory; any other entries are
            // ignored.
            File externalFilesDir = f[0];
            String appFolderSubPath = getResources().getString(R.string.app_folder);

            // File names are appended straight to folderPath later, so any path separator before
            // them must come from the app_folder string.
            folderPath = externalFilesDir + appFolderSubPath;
            SharedPreferences sharedPreferences = context.getSharedPreferences(getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
            // A missing preference gives an empty accent, which the button logic below shows as
            // the UK button.
            accent = sharedPreferences.getString("dfAcc", "");

        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "onActivityCreated File root");
        } // end try catch a

        // A saved state takes precedence over the fragment arguments; both supply the chapter, the
        // sentence and the audio name.
        if (state != null) {
            try {
                chapterId = state.getString("chapterID");
                expFileVersion = state.getInt("EXP_FILE");
                sentenceText = SpannedString.valueOf(state.getString("ENTEXT"));
                audioName = state.getString("ENAUD");
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger log = new EventLogger(context);
                log.logSelectContent("SentencePlayer", "onActivityCreated chapterID");
            } // end catch

            try {
                recording = state.getBoolean("recording");
                // Only the icon is restored; no recording or playback restarts, and the next stop
                // call resets both the icon and the flag.
                if (recording) recordButton.setImageResource(R.drawable.stop);
            } catch (Exception e) {
                e.printStackTrace();
            } // end catch

            try {
                playingRecording = state.getBoolean("recplaying");
                if (playingRecording) playOwnVoiceButton.setImageResource(R.drawable.stop);
            } catch (Exception e) {
                e.printStackTrace();
            } // end catch

        } else {
            try {
                if(getArguments() != null) {
                    // The argument keys differ from the saved-state keys: chapter, enSentText and
                    // enSentAudio.
                    chapterId = getArguments().getString("chapter");
                    sentenceText = SpannedString.valueOf(getArguments().getString("enSentText"));
                    audioName = getArguments().getString("enSentAudio");
                } // end if
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger log = new EventLogger(context);
                log.logSelectContent("SentencePlayer", "onActivityCreated getArguments");
            } // end get arguments
        } // end if - else bundle not null

        try {
            if (accent!=null) {
                // The match ignores case, so au and AU both give the AU button; any other value,
                // including empty, gives the UK button, and null leaves the layout's image.
                if (accent.equalsIgnoreCase("au")) {
                    accentButton.setImageResource(R.drawable.btn_au);
                } else {
                    accentButton.setImageResource(R.drawable.btn_uk);
                } // end if
            } // end if not null
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "onActivityCreated dfAcc");
        } // end try catch b

        // NOW that the sent text is taken into account, set popup text
        try {
            // Runs after the restore and argument branches so that whichever source supplied
            // sentenceText is the one shown.
            popupText.setText(sentenceText);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "onActivityCreated popup_textView");
        } // end try / catch

        try {
            String slicedText = sentenceText.toString();
            if (slicedText != null) {
                int len = 0;
                final int maxChars = 10;
                // The loop's only effect is to leave len equal to the text length, because its
                // last pass sets len to length().
                for (int i=0;i<=slicedText.length();i++) {
                    len = i;
                } // end for
                // Caps the label at 10 characters: chapter l1c2 with Good morning, Sam (17
                // characters) gives l1c2 Good morni, while Hi gives l1c2 Hi.
                if (len >= maxChars) len = maxChars;
                sentenceLabel = chapterId + " " + slicedText.substring(0,len);
            } // end if not null
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "onActivityCreated actualCharacters");
        } // end try / catch
    } /// end onActivityCreated overriding method

    /**
     * Stores the activity for permission calls; below API 23 it also supplies the context, while
     * onAttach(Context) sets context on every level where it runs.
     */
    @Override // Deprecated in API 23
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) setContext(activity);
    } // end onAttach overriding method // for API below 23

    @TargetApi(Build.VERSION_CODES.M)
    @Override // Not deprecated, for API 23 and above
    public final void onAttach(Context context) {
        super.onAttach(context);
        setContext(context);
    } // end onAttach context overriding method // for API 23 and above

    private void setContext(Context context) {
        this.context = context;
    } // end setContext method

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its audio objects across activity recreation; onAttach runs
        // again with the new activity.
        setRetainInstance(true);
    } // end onCreate method

    /**
     * Logs a Firebase SELECT_CONTENT event whose item id is the chapter-and-sentence label; the
     * analytics instance is fetched once and then reused.
     */
    private void reportPlayedEngSentence(String requiredLabel) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Played English Sentence");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, requiredLabel);
            if (analytics == null) analytics = FirebaseAnalytics.getInstance(context); // needed only the first time
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "playEngSentReport");
        }
    } // end report method

    /**
     * Same event shape as reportPlayedEngSentence, with the content type Voice Recorder Used.
     */
    private void reportVoiceRecorderUsed(String requiredLabel) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Voice Recorder Used");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, requiredLabel);
            if (analytics == null) analytics = FirebaseAnalytics.getInstance(context); // needed only the first time
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "recordYourVoiceReport");
        } // end try catch
    } // end method

    /**
     * Works as a toggle: a live recorder means the press stops it. Otherwise recording starts on a
     * new thread, because the read loop blocks until stopVoiceRecorder clears recorder.
     */
    private void beginRecording() { // async / buffer
        try {
            stopRecordedPlayback();
            stopSentencePlayback();
            if (recorder!= null) {
                stopVoiceRecorder();
            } else {
                ((SentencePlayerHost) context).showChapterFooter();
                new Thread(this::startVoiceRecorder).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopVoiceRecorder();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "beginRecording");
        } // end try
    } // end beginRecording method

    /**
     * Runs on the worker thread started by beginRecording. The && means the microphone is not
     * checked or requested while storage permission is missing; either refusal resets the icon and
     * shows a warning on the UI thread.
     */
    private void startVoiceRecorder() { // used by beginRecording
        try {
            if (permissionChecker == null) permissionChecker = new PermissionChecker(activity, context);
            if (permissionChecker.hasStoragePermission() && permissionChecker.hasMicPermission()) {
                if (recordChecker == null) recordChecker = new AppFolderChecker(context);
                // Recording goes ahead only when checkFolder returns true; otherwise the icon is
                // reset and no message is shown.
                if (recordChecker.checkFolder()) { // app folder on external device
                    // continues if there is a workspace
                    pcmFile = new File(folderPath + "ixvinia.pcm"); // abs path
                    // Defaults to true so an existing file is reused; createNewFile runs only when
                    // the file is absent, and a false result stops the recording.
                    boolean fileExists = true;
                    if (!pcmFile.exists()) fileExists = pcmFile.createNewFile();
                    if (fileExists) { // continues if the working file exists
                        // Opening the stream truncates the file, so the previous recording is lost
                        // as soon as a new one starts.
                        FileOutputStream fos = new FileOutputStream(pcmFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        DataOutputStream dos = new DataOutputStream(bos);
                        // getMinBufferSize returns bytes, but the value is used as a count of
                        // shorts for the array and for each read; a negative error code would make
                        // the allocation throw and land in the catch.
                        int bufferSize = AudioRecord.getMinBufferSize(44100,
                                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        short[] audioData = new short[bufferSize];
                        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                                bufferSize); // recorder object
                        // The icon switch is posted only after recording has started; if the
                        // fragment is detached, getActivity is null and the icon does not change.
                        recorder.startRecording();
                        if (getActivity() != null) getActivity().runOnUiThread(this::showRecordingIcon);
                        // records until stopVoiceRecorder clears the recorder
                        while (true) {
                            // A local copy is taken because another thread can null the field
                            // between the check and the read call.
                            AudioRecord activeRecorder = recorder;
                            if (activeRecorder == null) break;
                            // Blocks until samples arrive; a negative error result makes the for
                            // loop write nothing, and the loop keeps polling.
                            int shortsRead = activeRecorder.read(audioData,0,bufferSize); // number of shorts read
                            for (int i = 0; i < shortsRead; i++) {
                                // writeShort stores each sample as two big-endian bytes, the same
                                // order readShort uses in playRecording.
                                dos.writeShort(audioData[i]);
                            }
                        } // end while
                        // Closing flushes the buffered bytes to the file; this is reached only
                        // after the recorder is cleared.
                        dos.close();
                        if (sentenceLabel!=null) reportVoiceRecorderUsed(sentenceLabel);
                    } else {
                        stopVoiceRecorder();
                    } // end checkFilePcm
                } else {
                    stopVoiceRecorder();
                } // end checkFolder
            } else {
                stopVoiceRecorder();
                // Shown through the UI thread because this method runs on the worker thread.
                activity.runOnUiThread(() -> ((SentencePlayerHost) context).showLongWarningToast(getResources().getString(R.string.permission_go_to_fn)));
            } // end if - has permission
        } catch (Exception e) {
            e.printStackTrace();
            stopVoiceRecorder();
            activity.runOnUiThread(() -> ((SentencePlayerHost) context).showError(getResources().getString(R.string.error)));
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "startVoiceRecorder");
        } // end try catch a
    } // end startVoiceRecorder method

    /**
     * Called on the UI thread from onTouch. Unlike the two recording actions it is not a toggle:
     * each press stops any current sentence and plays it again from the beginning.
     */
    private void playEngSentence(String sentAudio) {
        stopVoiceRecorder();
        stopRecordedPlayback();
        ((SentencePlayerHost) context).showChapterFooter();
        try {
            stopSentencePlayback();
            ExpansionFile expansionFile = null;
            if (permissionChecker == null) permissionChecker = new PermissionChecker(activity, context);
            if (permissionChecker.hasStoragePermission()) {
                // Must run before the expansion file is opened, because it sets expFileVersion
                // from the chapter id.
                loadLessonInfo();
                try {
                    // A failure here is only printed and leaves expansionFile null, which is then
                    // handled as a missing audio package.
                    expansionFile = ObbFiles.openObbFiles(context, expFileVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (expansionFile == null ) {
                    DownloadHelper helper = new DownloadHelper(context);
                    // While a download is in progress nothing is shown; otherwise the footer is
                    // refreshed and the no_audio_package dialog names the lesson contents set by
                    // loadLessonInfo.
                    if (!helper.isDownloading()) {
                        ((SentencePlayerHost) context).refreshChapterFooter();
                        String dlMessage = getResources().getString(R.string.no_audio_package) + "\n" + "(" + lessonContent + ")";
                        ((SentencePlayerHost) context).showDialog("", "", dlMessage, "no_audio_package", "", Boolean.TRUE, "", Boolean.FALSE, "", "");
                    }
                } else {
                    try {
                        // Sentence audio is looked up in the expansion file as the audio name plus
                        // .mp3, so s12 becomes s12.mp3.
                        String audioFile = sentAudio + ".mp3";
                        AssetFileDescriptor descriptor = expansionFile.getAssetFileDescriptor(audioFile);
                        mediaPlayer = new MediaPlayer();
                        // The offset and length hand the player only this entry's bytes within the
                        // larger expansion file.
                        mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                                descriptor.getStartOffset(), descriptor.getLength());
                        descriptor.close();
                        try {
                            // A synchronous prepare on the UI thread. An IllegalArgumentException
                            // is only printed; other failures, such as an IOException, fall to the
                            // catch below and show audio_missing.
                            mediaPlayer.prepare(); // file needs to be compatible with ogg or mp3 format (not wav)
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        if (audioFocusHelper == null) audioFocusHelper = new AudioFocusHelper(context);
                        // Playback starts only when audio focus is granted; otherwise an error is
                        // shown and the refusal is reported to analytics.
                        if (audioFocusHelper.tryRequestFocus()) {
                            mediaPlayer.start();
                            // The completion listener releases the player and the focus when the
                            // sentence ends.
                            mediaPlayer.setOnCompletionListener(this);
                            if(sentenceLabel!=null) reportPlayedEngSentence(sentenceLabel); // analytics
                        } else {
                            ((SentencePlayerHost) context).showError(getResources().getString(R.string.no_audio_focus_frn));
                            reportNoAudioFocus("startPlayingEngSent");
                        } // end if focus
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopSentencePlayback();
                        ((SentencePlayerHost) context).showError(getResources().getString(R.string.audio_missing));
                        EventLogger log = new EventLogger(context);
                        log.logSelectContent("SentencePlayer", "startPlayingEngSent String audio =");
                    } // end try catch mp play
                } //end open expansionFile
            } else {
                stopSentencePlayback();
                ((SentencePlayerHost) context).refreshChapterFooter();
                ((SentencePlayerHost) context).showLongWarningToast(getResources().getString(R.string.permission_to_access_exp_file));
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSentencePlayback();
            ((SentencePlayerHost) context).showError(getResources().getString(R.string.error));
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "startPlayingEngSent");
        }
    } // end startPlayingEngSent method

    /**
     * Works as a toggle on audioTrack: non-null means the press stops own-voice playback.
     * Otherwise playback starts on a new thread, because the blocking write feeds the whole
     * recording.
     */
    private void beginPlayRecording() { // async / buffer
        try {
            stopVoiceRecorder();
            stopSentencePlayback();
            if (audioTrack!= null) {
                stopRecordedPlayback();
            } else {
                ((SentencePlayerHost) context).showChapterFooter();
                new Thread(this::playRecording).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopRecordedPlayback();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "beginPlayRecording");
        } // end try
    } // end method

    /**
     * Runs on the worker thread started by beginPlayRecording. It reads the whole PCM file into
     * memory, builds an AudioTrack in the recording's format, and streams the samples once audio
     * focus is granted.
     */
    private void playRecording() { // used by beginPlayRecording
        try {
            if (permissionChecker == null) permissionChecker = new PermissionChecker(activity, context);
            if (permissionChecker.hasStoragePermission()) {
                pcmFile = new File(folderPath + "ixvinia.pcm"); // abs path
                if (pcmFile.exists()) {
                    // 1 short has 2 bytes
                    int bufferSize = (int)(pcmFile.length()/2);
                    short[] audioData = new short[bufferSize];
                    // Same count, used later as the end marker, because in mono each short is one
                    // frame.
                    int elementsToRead = (int)(pcmFile.length()/2);
                    FileInputStream fis = new FileInputStream(pcmFile);
                    BufferedInputStream bis = new BufferedInputStream(fis);
                    DataInputStream dis = new DataInputStream(bis);
                    int i = 0;
                    // Reads one sample per pass until no bytes remain; startVoiceRecorder writes
                    // only whole shorts, so the length is even.
                    while (dis.available()>0){ // while bytes remain
                        audioData[i] = dis.readShort();
                        i++;
                    } // end while
                    dis.close();
                    int channels = AudioFormat.CHANNEL_OUT_MONO;
                    int format = AudioFormat.ENCODING_PCM_16BIT;
                    int sampleRate = 44100;
                    // AudioTrack.Builder needs API 23; older versions use the constructor with the
                    // same format and buffer size.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The builder's default transfer mode is streaming, matching MODE_STREAM
                        // below; the buffer given is bufferSize bytes, and write feeds the samples
                        // through it in pieces.
                        audioTrack = new AudioTrack.Builder()
                                .setAudioAttributes(new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_MEDIA)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                        .build())
                                .setAudioFormat(new AudioFormat.Builder()
                                        .setEncoding(format)
                                        .setSampleRate(sampleRate)
                                        .setChannelMask(channels)
                                        .build())
                                .setBufferSizeInBytes(bufferSize)
                                .build(); // audio track
                    } else { // android versions below M
                        audioTrack = new AudioTrack(
                                AudioManager.STREAM_MUSIC,
                                sampleRate,
                                channels,
                                format,
                                bufferSize,
                                AudioTrack.MODE_STREAM);
                    } // end if version below M
                    // The stop icon appears before focus is requested; a refused request resets it
                    // through stopRecordedPlayback.
                    if (getActivity() != null) getActivity().runOnUiThread(this::showPlayingIcon);
                    if (audioFocusHelper == null) audioFocusHelper = new AudioFocusHelper(context);
                    if (audioFocusHelper.tryRequestFocus()) {
                        // play comes before write: in stream mode write blocks this worker until
                        // all samples are queued, so the marker and listener below are set only
                        // after that.
                        audioTrack.play();
                        audioTrack.write(audioData, 0, bufferSize);
                        // marks the end of the recording
                        audioTrack.setNotificationMarkerPosition(elementsToRead);
                        // set a listener to stop the audio track
                        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                            // Fires at frame elementsToRead, the last sample, and releases the
                            // track, gives back focus and restores the play icon.
                            @Override
                            public void onMarkerReached(AudioTrack track) {
                                // at end of file, stop audioTrack
                                stopRecordedPlayback();
                            }
                            @Override
                            public void onPeriodicNotification(AudioTrack track) { } // not used
                        });
                    } else {
                        // Focus was refused: the track is released and the error is shown on the
                        // UI thread.
                        stopRecordedPlayback();
                        activity.runOnUiThread(() -> ((SentencePlayerHost) context).showError(getResources().getString(R.string.no_audio_focus_frn)));
                        reportNoAudioFocus("playRecording");
                    } // end if focus
                } else {
                    // No recording exists yet, so the no_recording message is shown.
                    stopRecordedPlayback();
                    activity.runOnUiThread(() -> ((SentencePlayerHost) context).showError(getResources().getString(R.string.no_recording)));
                } // end if file
            } else {
                stopRecordedPlayback();
                activity.runOnUiThread(() -> ((SentencePlayerHost) context).refreshChapterFooter());
                activity.runOnUiThread(() -> ((SentencePlayerHost) context).showLongWarningToast(getResources().getString(R.string.permission_to_access_exp_file)));
            } // end if has permission
        } catch (Exception e) {
            e.printStackTrace();
            stopRecordedPlayback();
            activity.runOnUiThread(() -> ((SentencePlayerHost) context).showError(getResources().getString(R.string.error)));
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "playRecording");
        } // end try catch
    } // end method

    /**
     * Adds a SentencePlayer prefix to the caller's label, so playRecording becomes SentencePlayer
     * playRecording, before logging a No Audio Focus event.
     */
    private void reportNoAudioFocus(String requiredLabel) {
        try {
            String label = "SentencePlayer " + requiredLabel;
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "No Audio Focus");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, label);
            if (analytics == null) analytics = FirebaseAnalytics.getInstance(context); // needed only the first time
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "noAudioFocusReport");
        }
    } // report method end

    /**
     * Chooses the expansion file version and the lesson contents from a chapter id prefix of l1 to
     * l9. All nine checks run; an id with none of these prefixes leaves both fields as they were,
     * and a null id throws inside the try and is only logged.
     */
    private void loadLessonInfo() { // expansion file version and contents of the chapter's lesson
        try {
            if (chapterId.startsWith("l1")) {
                // The version string resource must parse as an int; a NumberFormatException is
                // caught and logged, and this branch then sets neither field.
                expFileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l1));
                lessonContent = getResources().getString(R.string.contents_lesson_01);
            } // end if lesson 1
            if (chapterId.startsWith("l2")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l2));
                lessonContent = getResources().getString(R.string.contents_lesson_02);
            } // end if lesson 2
            if (chapterId.startsWith("l3")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l3));
                lessonContent = getResources().getString(R.string.contents_lesson_03);
            } // end if lesson 3
            if (chapterId.startsWith("l4")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l4));
                lessonContent = getResources().getString(R.string.contents_lesson_04);
            } // end if lesson 4
            if (chapterId.startsWith("l5")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l5));
                lessonContent = getResources().getString(R.string.contents_lesson_05);
            } // end if lesson 5
            if (chapterId.startsWith("l6")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l6));
                lessonContent = getResources().getString(R.string.contents_lesson_06);
            } // end if lesson 6
            if (chapterId.startsWith("l7")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l7));
                lessonContent = getResources().getString(R.string.contents_lesson_07);
            } // end if lesson 7
            if (chapterId.startsWith("l8")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l8));
                lessonContent = getResources().getString(R.string.contents_lesson_08);
            } // end if lesson 8
            if (chapterId.startsWith("l9")) {
                expFileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l9));
                lessonContent = getResources().getString(R.string.contents_lesson_09);
            } // end if lesson 9
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "checkAuFile");
        }
    } // end loadLessonInfo method

    /**
     * Stops, resets and releases the player, then clears the field; focus is abandoned only when a
     * player existed, so a call with nothing playing does nothing.
     */
    private void stopSentencePlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                if (audioFocusHelper == null) audioFocusHelper = new AudioFocusHelper(context);
                audioFocusHelper.abandonFocus();
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger log = new EventLogger(context);
                log.logSelectContent("SentencePlayer", "stopSentencePlayer");
            } // end try catch
        } // end if - not null
    } // end stopSentencePlayback method

    /**
     * Called from the UI thread, the playback worker and the marker callback; the icon reset is
     * posted even when no track exists.
     */
    private void stopRecordedPlayback() {
        try {
            // stop playing the recording
            if (audioTrack!=null) {
                // pause, flush, stop, release audio track
                audioTrack.pause();
                // The pause above and this flush drop queued samples before stop, so playback ends
                // at once instead of draining the buffer.
                audioTrack.flush();
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
                if (audioFocusHelper == null) audioFocusHelper = new AudioFocusHelper(context);
                audioFocusHelper.abandonFocus();
            } // end if
            if (getActivity() != null) getActivity().runOnUiThread(this::showPlayIcon);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "stopRecPlayer");
        } // end try - catch method
    } // end stopRecPlayer method

    /**
     * Stops, releases and clears the recorder; clearing it ends the worker's read loop, which then
     * closes the file and reports the use. The mic icon reset is always posted.
     */
    private void stopVoiceRecorder() {
        try {
            // stop recording
            if (recorder!=null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
            if (getActivity() != null) getActivity().runOnUiThread(this::showMicIcon);
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("SentencePlayer", "stopVoiceRecorder");
        } // end try - catch method
    } // end stopVoiceRecorder method

    /**
     * The four icon methods run on the UI thread and keep the recording and playingRecording flags
     * in step with the images saved by onSaveInstanceState.
     */
    private void showRecordingIcon() {
        recordButton.setImageResource(R.drawable.stop);
        recording = true;
    }

    private void showMicIcon() {
        recordButton.setImageResource(R.drawable.mic);
        recording = false;
    }

    private void showPlayingIcon() {
        playOwnVoiceButton.setImageResource(R.drawable.stop);
        playingRecording = true;
    }

    private void showPlayIcon() {
        playOwnVoiceButton.setImageResource(R.drawable.play);
        playingRecording = false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN triggers an action, so each press acts once; returning false leaves the
        // event to the button's own touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                switch (v.getId()) {
                    case R.id.btn_record:
                        beginRecording();
                        break;
                    case R.id.btn_play_own_voice:
                        beginPlayRecording();
                        break;
                    case R.id.btn_popup_df_acc:
                        playEngSentence(audioName);
                        break;
                    case R.id.btn_close_player:
                        // Close stops all audio and refreshes the footer; this handler does not
                        // itself remove the fragment.
                        stopAll();
                        ((SentencePlayerHost) context).refreshChapterFooter();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger log = new EventLogger(context);
                log.logSelectContent("SentencePlayer", "onTouch");
            }
        }
        return false;
    } // end onTouch method


    // onCreate view and resources
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        super.onCreateView(inflater, container, state);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.sentence_player, container, false);
    } // end onCreateView

    @Override
    public void onDestroyView() {
        // Stops all audio when the view goes, so recording or playback does not carry on with no
        // buttons left to stop it.
        super.onDestroyView();
        // stop voice recording and all playback
        stopAll();
    } ///> end onDestroyView method

} // end SentencePlayerFragment class
