/*
 * Converts millisecond playback positions to percentages and clock text, and percentages back to
 * milliseconds.
 */
package au.com.ixvinia.anglomatehufree;

class PlaybackTimeCalc {

    /**
     * Both values are cut to whole seconds first: 90500 of 181000 ms gives 90/181, so 49.
     */
    int getPercent(long playbackPosition, long mediaDuration) {
        int currentPosInSec = (int) (playbackPosition / 1000);
        int totalDurationSec = (int) (mediaDuration / 1000);
        return (int) ((double) currentPosInSec / (double) totalDurationSec * 100);
    }

    /**
     * 3725000 ms gives h=1, m=2, s=5, so "1:02:05"; 65000 ms gives "1:05", with no hour and no
     * minute padding.
     */
    String formatDuration(long playbackPosition) {
        String string = "";
        int h = (int) (playbackPosition / (1000 * 60 * 60));
        int m = (int) (playbackPosition % (1000 * 60 * 60)) / (1000 * 60);
        int s = (int) ((playbackPosition % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (h > 0) { string = h+":"; }
        if (h > 0 && m < 10) string += "0";
        string += m+":";
        if (s < 10) string += "0"+s;
        else string += ""+s;
        return string;
    }

    /**
     * 50% of 181500 ms: 181 s times 0.5 is 90.5, truncated to 90, returned as 90000.
     */
    int percentOfDurationMillis(int percent, int duration) {
        double fraction = (double) percent / 100;
        duration /= 1000;
        return (int) (fraction * duration) * 1000;
    }
}
