/*
 * Records where a touch went down and, when it comes up, decides whether the movement was a
 * horizontal swipe, then asks the listener to change page. A down event must reach onTouch before
 * its up event, since the up test measures from the stored down position.
 */
package au.com.ixvinia.anglomatehufree;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Turns a horizontal swipe into the next page (swipe to the left) or the previous page (swipe to the right).
 */
class SwipeDetector {

    interface OnSwipeListener {
        void goToNextPage();
        void goToPreviousPage();
    }

    private final Context context;
    private final OnSwipeListener listener;
    private final float minDistance;
    private float downX, downY;

    SwipeDetector(Context context, OnSwipeListener listener) {
        this.context = context;
        this.listener = listener;
        // The threshold is 100 density-independent pixels converted to screen pixels, for example
        // 200 px at density 2.
        minDistance = 100 * context.getResources().getDisplayMetrics().density;
    }

    boolean onTouch(MotionEvent event) {
        try {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float distanceX = event.getX() - downX;
                // A swipe must pass the threshold and travel more than twice as far across as
                // vertically. At density 2, a 250 px move left with 100 px drift goes to the next
                // page, while 250 px with 130 px drift is ignored.
                if (Math.abs(distanceX) > minDistance && Math.abs(distanceX) > 2 * Math.abs(event.getY() - downY)) {
                    if (distanceX < 0) {
                        listener.goToNextPage();
                    } else {
                        listener.goToPreviousPage();
                    }
                    // Only a handled swipe returns true. Other events and logged failures fall
                    // through to false.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("SwipeDetector", "onTouch");
        }
        return false;
    }
}
