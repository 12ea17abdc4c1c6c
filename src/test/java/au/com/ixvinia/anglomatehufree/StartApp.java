/*
 * Runs the app's start screen by screen and prints what it sees instead of asserting. The main
 * looper is drained or advanced after each step, so posted dialogs, toasts and the delayed
 * hand-off have run before they are read. The one started intent links the two screens: it is
 * resolved to a class, that activity is built from the same intent, and its decor view is then
 * walked for text and drawn to a bitmap.
 */
package au.com.ixvinia.anglomatehufree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, run by hand (mvn -q test -Dtest=StartApp): Robolectric is the host.
 * Launches MainActivity as the launcher does, prints what it shows, lets the splash pass,
 * starts the activity it asked for and prints that screen's texts (and target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Runs what creation and resume posted, so a dialog shown through a fragment transaction
        // is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== MainActivity");
        printTexts(main.getWindow().getDecorView(), "  ");
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("infoDialog");
        if (dialog != null) {
            System.out.println("== dialog");
            printTexts(dialog.getView(), "  ");
            System.out.println("(tapping its first button)");
            dialog.getView().findViewById(R.id.info_dialog_btn_1).performClick();
        }
        // Advances the main looper's clock by 1200 ms, running delayed messages due in that span;
        // the start read below is whatever was launched within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast");
            printTexts(ShadowToast.getLatestToast().getView(), "  ");
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("== MainActivity asked for: " + next);
        // An implicit intent has no component, so the package manager's match supplies the class
        // name; an explicit intent's component is used directly.
        ResolveInfo info = main.getPackageManager().resolveActivity(next, 0);
        String name = next.getComponent() != null ? next.getComponent().getClassName() : info.activityInfo.name;
        Class<? extends Activity> page;
        try {
            // asSubclass throws ClassCastException if the loaded class is not an Activity; only a
            // class that is not found is reported and ends the run.
            page = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " is not in the build yet");
            return;
        }
        Activity activity = Robolectric.buildActivity(page, next).setup().get();
        // Gives the new screen 500 ms of delayed work before its texts are read and it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("== " + page.getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        // The bitmap takes the laid-out decor view's size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory is
        // expected to exist there, as after a Maven build.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints every visible TextView, Buttons and EditTexts included, with
     * non-empty text. An invisible or gone view skips its whole subtree, and the indent passes
     * unchanged, so the output is flat.
     */
    private static void printTexts(View view, String indent) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
