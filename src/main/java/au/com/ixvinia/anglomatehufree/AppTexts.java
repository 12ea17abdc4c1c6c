/*
 * Shows one fixed text page, chosen by the "PAGE" intent extra. Case-insensitive codes select
 * contact, disclaimer, privacy policy or acknowledgements title and body strings. Any other code
 * gives the error texts, and a missing extra leaves both views empty. onStart then applies the
 * body typeface and the status bar colour.
 */
package au.com.ixvinia.anglomatehufree;

import androidx.core.content.ContextCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class AppTexts extends AboveAll {

    /**
     * Kept as a field because onStart sets its typeface after onCreate has bound it.
     */
    private TextView textTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        String textCode = null;
        String titleText;
        String bodyText;

        // With no extras at all, the code becomes "no-text", which matches no page and so shows
        // the error texts.
        if (getIntent().getExtras() != null) {
            if (extras != null) {
                try {
                    System.out.println("***** AppTexts bundle != null");
                    // If extras exist but carry no "PAGE" key, the code is null and both title and
                    // body end up null.
                    textCode = extras.getString("PAGE");
                } catch (Exception e) {
                    e.printStackTrace();
                    textCode = null;
                    new EventLogger(appContext).logSelectContent(
                            "AppTexts",
                            "onCreate getString");
                }
            }
        } else {
            try {
                System.out.println("***** AppTexts message comes from sharedPrefs");
                textCode = "no-text";
            } catch (Exception e) {
                e.printStackTrace();
                textCode = null;
                new EventLogger(appContext).logSelectContent(
                        "AppTexts",
                        "onCreate getIntent");
            }
        }

        setContentView(R.layout.app_texts);

        // For example, "Disclaimer" and "disclaimer" both select the disclaimer strings, because
        // the comparison ignores case.
        if (textCode != null) {
            if (textCode.equalsIgnoreCase("contact_us")) {

                titleText =  getResources().getString(R.string.contact);
                bodyText = getResources().getString(R.string.contact_text);

            } else if (textCode.equalsIgnoreCase("disclaimer")) {

                titleText = getResources().getString(R.string.disclaimer);
                bodyText = getResources().getString(R.string.disclaimer_text);

            } else if (textCode.equalsIgnoreCase("priv_pol")) {

                titleText = getResources().getString(R.string.priv_pol);
                bodyText = getResources().getString(R.string.priv_pol_text);

            } else if (textCode.equalsIgnoreCase("ackn")) {

                titleText = getResources().getString(R.string.ackn_title);
                bodyText = getResources().getString(R.string.ackn_text);

            } else {

                titleText = getResources().getString(R.string.app_texts_title_error);
                bodyText = getResources().getString(R.string.app_texts_body_error);

            }
        } else {

            titleText = null;
            bodyText = null;

        }

        TextView titleTv = findViewById(R.id.app_texts_title);
        textTv = findViewById(R.id.app_texts_tv);

        titleTv.setText(titleText);
        textTv.setText(bodyText);

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The typeface is applied on every start, and a failure here is only logged.
            textTv.setTypeface(bodyTypeface);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent(
                    "AppTexts",
                    "setTypeface");
        }
        try {
            // On API 23 and above the status bar takes the app colour, as in the alphabet screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.status_bar));
            }
        }  catch (Exception e) {
            e.printStackTrace();
            new EventLogger(appContext).logSelectContent(
                    "AppTexts",
                    "onStart");
        }
    }
}
