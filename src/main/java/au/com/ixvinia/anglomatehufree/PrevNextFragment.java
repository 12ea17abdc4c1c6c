/*
 * A fragment with previous and next controls that, on touch-down, asks its host to open the
 * previous or next page. The host context is stored on attach and must implement PageNavigator,
 * because each navigation casts it. The two page addresses are read from private shared
 * preferences under "prevPage" and "nextPage" in onActivityCreated. An empty address makes the
 * host show an error message instead of loading a page.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

public class PrevNextFragment extends Fragment implements View.OnTouchListener {
    private Context context;
    private String prevUrl;
    private String nextUrl;
   /**
    * The host implements this: loadPage gets a non-empty address, and showError gets the localized
    * cannot_go_to_page text.
    */
   interface PageNavigator {
        void loadPage(String url);
        void showError(String message);
    }
    private void setContext(Context context) {
        this.context = context;
    }
    /**
     * If prevUrl or nextUrl was never set, isEmpty throws on null, and nothing is shown beyond the
     * printed trace.
     */
    private void navigateToPage(String url){
        try{
            if (!url.isEmpty()) {     // next stage if this string is not empty
                PageNavigator action = (PageNavigator)context;
                action.loadPage(url);
            } else {                  // else show a warning message
                PageNavigator action = (PageNavigator)context;
                action.showError(getResources().getString(R.string.cannot_go_to_page));
            }
        } catch(Exception e){ e.printStackTrace();} // any exception is only printed
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All four controls share this fragment as touch listener, and onTouch tells them apart by
        // view id.
        ImageButton leftArrow = view.findViewById(R.id.arrow_left);
        leftArrow.setOnTouchListener(this);
        Button prevTextView = view.findViewById(R.id.prevText);
        prevTextView.setOnTouchListener(this);
        Button nextTextView = view.findViewById(R.id.nextText);
        nextTextView.setOnTouchListener(this);
        ImageButton rightArrow = view.findViewById(R.id.arrow_right);
        rightArrow.setOnTouchListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The preferences file is named by the package_name resource. Missing keys default to
            // "", which navigateToPage turns into the error message.
            SharedPreferences pref = context.getSharedPreferences(getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
            // values: prev and next page urls
            prevUrl = pref.getString("prevPage", "");
            nextUrl = pref.getString("nextPage", "");
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the addresses stay unset, and an event tagged with this class and method
            // is logged.
            EventLogger error = new EventLogger(context);
            error.logSelectContent("PrevNext", "onActivityCreated");
        }
    }

    @SuppressWarnings("deprecation")

    @Override
    public final void onAttach(Activity context) {
        super.onAttach(context);
        // The context is stored here only below API M; from M on, the Context overload stores it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        setContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its stored addresses and context, across configuration
        // changes.
        setRetainInstance(true);
    }
    @Override
    @SuppressLint({"ClickableViewAccessibility", "NonConstantResourceId"})
    public boolean onTouch(View view, MotionEvent event) {
        String url;
        // Acts on press, not release, so touching arrow_left loads prevUrl at once.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            switch(view.getId()) {
                case R.id.arrow_left:
                case R.id.prevText:
                    url = prevUrl;
                    break;
                case R.id.nextText:
                case R.id.arrow_right:
                    url = nextUrl;
                    break;
                default:
                    return false;
            }
            navigateToPage(url);
        }
        // Returning false leaves the event unconsumed for the buttons' own handling.
        return false;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public PrevNextFragment() { // must be blank
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing false means the container only supplies layout parameters and the view is not
        // added to it here.
        return inflater.inflate(R.layout.prev_next, container, false);
    }
}
