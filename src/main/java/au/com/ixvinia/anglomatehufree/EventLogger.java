/*
 * Reports caught errors to Firebase Analytics as a SELECT_CONTENT event with the class name as
 * item id, the method name as item name and content type "crash"; callers create one in each catch
 * block. Its own failures are printed and swallowed, so logging never throws back into a handler.
 */
package au.com.ixvinia.anglomatehufree;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class EventLogger {

    private final Context context;

    EventLogger(Context context) {
        this.context = context;
    }


    public void logSelectContent(String className, String methodName) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle crashBundle = new Bundle();
            crashBundle.putString(FirebaseAnalytics.Param.ITEM_ID, className);
            crashBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, methodName);
            crashBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "crash");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, crashBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
