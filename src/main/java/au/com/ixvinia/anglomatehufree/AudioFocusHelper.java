/*
 * Requests and releases media audio focus for a Context, and passes permanent focus loss back to
 * that context. tryRequestFocus runs requestFocus and reports whether the system granted focus. On
 * API 26 and above that builds an AudioFocusRequest for music with the listener posted on the main
 * thread; below that it uses the older stream-based call. abandonFocus releases the same request
 * or listener. Failures are printed and reported through EventLogger instead of being thrown.
 */
package au.com.ixvinia.anglomatehufree;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

class AudioFocusHelper {

    private boolean focusGranted = false;
    private int focusResult;
    private Handler handler;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private final Context context;
    /**
     * Only AUDIOFOCUS_LOSS is forwarded; transient losses and gains are ignored. The context given
     * to the constructor must implement FocusLossListener, or the cast throws ClassCastException
     * inside the callback.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener
            = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                ((FocusLossListener) context).onFocusLost();
            }
        }
    };

    AudioFocusHelper(Context context) {
        this.context = context;
    }

    interface FocusLossListener {
        void onFocusLost();
    }

    private void requestFocus() {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (handler == null) {
                // Focus changes on the API 26+ path are delivered on the main thread through this
                // handler.
                handler = new Handler(Looper.getMainLooper());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttr = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                // Delayed gain is refused, so the request returns granted or failed, never
                // AUDIOFOCUS_REQUEST_DELAYED.
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttr)
                        .setAcceptsDelayedFocusGain(false)
                        .setOnAudioFocusChangeListener(focusChangeListener, handler)
                        .build();
                focusResult = audioManager.requestAudioFocus(focusRequest);
            } else if (audioManager != null) {
                    focusResult = audioManager.requestAudioFocus(
                            focusChangeListener, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("AudioFocus", "reqAudioFocus");
        }
        // focusResult is not reset before a request. If the request throws before a result is
        // stored, the previous value decides the outcome: initially 0, AUDIOFOCUS_REQUEST_FAILED.
        focusGranted = focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    void abandonFocus() {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioManager != null) {
                    // Abandons the request object built by requestFocus, so on this path
                    // tryRequestFocus must have run first.
                    audioManager.abandonAudioFocusRequest(focusRequest);
                }
            } else if (audioManager != null) {
                audioManager.abandonAudioFocus(focusChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("AudioFocus", "abandonAudioFocus");
        }
    }

    /**
     * Each call builds and sends a new request.
     */
    boolean tryRequestFocus() {
        requestFocus();
        return focusGranted;
    }
}
