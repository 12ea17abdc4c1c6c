/*
 * Shows a modal dialog whose title, image, text and up to three buttons all come from the
 * arguments packed by newInstance and read back in onCreate. The whereFrom string picks what the
 * first and third buttons do. They can dismiss the dialog, store a choice in the app's private
 * preferences, open another screen, or call the host activity through StopDownloadListener,
 * StartupListener or SearchDialogListener. The second button only dismisses, and a dismissal with
 * whereFrom "search_min_char" also calls the host.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A modal dialog.
 */
public class InfoDialogFragment extends DialogFragment {
    private Context context;

    private String title, imageName, text, whereFrom, button1Text, dialogAction, button2Text,
            button3Text;
    /**
     * These decide whether the second and third buttons are made visible and given listeners.
     */
    private boolean needsButton2, needsButton3;

    /**
     * The host must implement whichever of these interfaces the chosen whereFrom calls, or the
     * cast fails.
     */
    interface StopDownloadListener {
        void stopFileDownload(String requestedFileName);
    }

    interface StartupListener {
        void saveAppVersion();
        void proceedWithStartup();
    }

    interface SearchDialogListener {
        void onSearchDialogAction();
    }

    /**
     * Packs every setting into arguments so they survive recreation. The Boolean parameters are
     * unboxed by putBoolean, so a null value throws here.
     */
    public static InfoDialogFragment newInstance(String title, String imageName, String messageText,
                                                 String whereFrom, String btn1Text, Boolean needsBtn2,
                                                 String btn2Text, Boolean needsBtn3, String btn3Text,
                                                 String dialogActionText) {
        InfoDialogFragment frag = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("img", imageName);
        args.putString("text", messageText);
        args.putString("where_from", whereFrom);
        args.putString("btn1_text", btn1Text);
        args.putBoolean("needsBtn2", needsBtn2);
        args.putString("btn2_text", btn2Text);
        args.putBoolean("needsBtn3", needsBtn3);
        args.putString("btn3_text", btn3Text);
        args.putString("dialogActionString", dialogActionText);
        frag.setArguments(args);
        // No framework title bar is drawn; the title comes from the layout's own text view.
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return frag;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity);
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
        // getArguments is non-null only when the fragment was built through newInstance.
        title = getArguments().getString("title");
        imageName = getArguments().getString("img");
        text = getArguments().getString("text");
        whereFrom = getArguments().getString("where_from");
        button1Text = getArguments().getString("btn1_text");
        needsButton2 = getArguments().getBoolean("needsBtn2");
        button2Text = getArguments().getString("btn2_text");
        needsButton3 = getArguments().getBoolean("needsBtn3");
        button3Text = getArguments().getString("btn3_text");
        dialogAction = getArguments().getString("dialogActionString");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        return inflater.inflate(R.layout.info_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // The preferences file is named after the package_name string. The editor is shared by
            // the button handlers that record a choice.
            final SharedPreferences appPrefs = context.getSharedPreferences(context.getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = appPrefs.edit();
            // Fetch arguments from bundle and set title
            TextView title_tv = view.findViewById(R.id.info_dialog_title);
            // An empty string hides its view. A null string throws, and the catch then logs it, so
            // the rest of this setup is skipped.
            if (!title.isEmpty()) {
                title_tv.setVisibility(View.VISIBLE);
                title_tv.setText(title);
            } else {
                title_tv.setVisibility(View.GONE);
            }
            ImageView img = view.findViewById(R.id.info_dialog_img);
            int imgId = 0;
            if (!imageName.isEmpty()) {
                // getIdentifier returns 0 when no drawable has this name, and the image is then
                // hidden just as for an empty name.
                imgId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            }
            if (imgId != 0) {
                img.setVisibility(View.VISIBLE);
                img.setImageResource(imgId);
            } else {
                img.setVisibility(View.GONE);
            }
            TextView text_tv = view.findViewById(R.id.info_dialog_text);
            if (!text.isEmpty()) {
                text_tv.setVisibility(View.VISIBLE);
                text_tv.setText(text);
            } else {
                text_tv.setVisibility(View.GONE);
            }
            Button btn1 = view.findViewById(R.id.info_dialog_btn_1);
            // An empty label keeps the text the layout already gives the button.
            if (!button1Text.isEmpty()) {
                btn1.setText(button1Text);
            }
            btn1.setOnClickListener(firstButton -> handleButtonAction(editor, firstButton));
            if (needsButton2) {
                Button btn2 = view.findViewById(R.id.info_dialog_btn_2);
                btn2.setVisibility(View.VISIBLE);
                if (!button2Text.isEmpty()) {
                    btn2.setText(button2Text);
                }
                btn2.setOnClickListener(secondButton -> onSecondButtonClicked(secondButton));
            }
            if (needsButton3) {
                Button btn3 = view.findViewById(R.id.info_dialog_btn_3);
                btn3.setVisibility(View.VISIBLE);
                if (!button3Text.isEmpty()) {
                    btn3.setText(button3Text);
                } else {
                    // An empty third label falls back to the R.string.x resource.
                    btn3.setText(context.getResources().getString(R.string.x));
                }
                btn3.setOnClickListener(thirdButton -> onThirdButtonClicked(editor, thirdButton));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Dialog", "onViewCreated");
        }
    }

    /**
     * whereFrom is matched ignoring case. Each branch dismisses first, and any whereFrom not
     * listed only dismisses.
     */
    private void handleButtonAction(SharedPreferences.Editor editor, View view) {
        if (whereFrom.equalsIgnoreCase("message")) {
            dismiss();
        } else if (whereFrom.equalsIgnoreCase("file_download")) {
            // stop the file download
            dismiss();
            ((StopDownloadListener) context).stopFileDownload(dialogAction);
        } else if (whereFrom.equalsIgnoreCase("no_audio_package")) {
            dismiss();
            // opening downloader page
            Intent intent = new Intent(context.getResources().getString(R.string.package_name) + ".DOWNLOADERPAGE");
            startActivity(intent);
        } else if (whereFrom.equalsIgnoreCase("dont_show_swipe")) {
            dismiss();
            if (editor == null) return;
            // remember user choice
            editor.putString("dont_show_swipe", "yes");
            editor.apply();
        } else if (whereFrom.equalsIgnoreCase("au_inaccuracies")) {
            dismiss();
            if (editor == null) return;
            // remember the choice
            editor.putString("au_inaccuracies", "ok");
            editor.apply();
        } else if (whereFrom.equalsIgnoreCase("dont_show_dl_info")) {
            dismiss();
            if (editor == null) return;
            // remember user choice
            editor.putString("dont_show_dl_info", "dont");
            editor.apply();
        } else if (whereFrom.equalsIgnoreCase("new_start")) {
            dismiss();
            ((StartupListener) context).saveAppVersion();
            ((StartupListener) context).proceedWithStartup();
        } else if (whereFrom.equalsIgnoreCase("license_error")) {
            dismiss();
            ((StartupListener) context).proceedWithStartup();
        } else if (whereFrom.equalsIgnoreCase("dont_show_rate")) {
            dismiss();
            if (editor == null) return;
            // remember user choice
            editor.putString("dont_show_rate", "yes");
            editor.apply();
        } else if (whereFrom.equalsIgnoreCase("search_dialog_showed")) {
            dismiss();
            if (editor != null) {
                // remember user choice
                editor.putString("search_dialog_showed", "yes");
                editor.apply();
            }
            ((SearchDialogListener) context).onSearchDialogAction();
        } else if (whereFrom.equalsIgnoreCase("search_min_char")) {
            dismiss();
            ((SearchDialogListener) context).onSearchDialogAction();
        } else {
            dismiss();
        }
    }

    private void onSecondButtonClicked(View view) {
        dismiss();
    }

    private void onThirdButtonClicked(SharedPreferences.Editor editor, View view) {
        dismiss();
        // Only "dont_show_rate" gives the third button more to do than dismissing: it records the
        // choice and then opens the store page.
        if (whereFrom.equalsIgnoreCase("dont_show_rate")) {
            dismiss();
            if (editor != null) {
                // remember user choice
                editor.putString("dont_show_rate", "yes");
                editor.apply();
            }
            // redirect user to store
            try {
                // The market URI opens the store listing for the package_name id. If no activity
                // can handle it, the exception is caught and logged.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getResources().getString(R.string.package_name))));
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent("Dialog", "rate store");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Use this instance of the interface to deliver action events
        if (whereFrom != null && whereFrom.equalsIgnoreCase("search_min_char")) {
            ((SearchDialogListener) context).onSearchDialogAction();
        }
    }
}
