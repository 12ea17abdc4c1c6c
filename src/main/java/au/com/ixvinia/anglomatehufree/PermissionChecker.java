/*
 * Reports whether the app holds the record-audio and write-external-storage permissions, and asks
 * the system through the given activity for one that is missing. Each public getter first runs its
 * private request method, which may update a cached flag, and then returns that flag. A request
 * raised by one call is answered outside this class, so only a later call can see the grant.
 */
package au.com.ixvinia.anglomatehufree;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class PermissionChecker {

    private final Context context;
    private final Activity activity;

    /**
     * Both flags start false and change only inside the request methods, so the getters return the
     * last stored result.
     */
    private Boolean micGranted = false;
    private Boolean storageGranted = false;


    PermissionChecker(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }


    private void requestMicPermission () { // microphone permission
        try {
            boolean hasRecPermission = false;
            if (ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // If the system says no rationale is needed, the request dialog is raised with
                // code 21 and the method returns with micGranted unchanged. If a rationale is
                // wanted, no request is made and micGranted ends up false.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 21);
                    return;
                }
            } else {
                hasRecPermission = true;
            }
            // a granted permission is checked once more before it is stored
            if (!hasRecPermission || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) micGranted = hasRecPermission;
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("CheckPermissions", "requestRecAudioPermission");
        }
    }

    private void requestStoragePermission () { // storage permission
        try {
            boolean hasStoragePermission = false;
            if (ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Same flow as the microphone check, with request code 22.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 22);
                    return;
                }
            } else {
                hasStoragePermission = true;
            }
            // a granted permission is checked once more before it is stored
            if (!hasStoragePermission || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) storageGranted = hasStoragePermission;
        } catch (Exception e) {
            e.printStackTrace();
            EventLogger log = new EventLogger(context);
            log.logSelectContent("CheckPermissions", "requestWriteStoragePermission");
        }
    }



    /**
     * May raise a system dialog on every call while the permission is missing. The first such call
     * returns the initial false.
     */
    boolean hasMicPermission() {
        requestMicPermission();
        return micGranted;
    }

    boolean hasStoragePermission() {
        requestStoragePermission();
        return storageGranted;
    }



}
