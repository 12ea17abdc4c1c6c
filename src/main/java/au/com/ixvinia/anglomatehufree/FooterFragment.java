/*
 * Runs the footer bar of a chapter screen and the two child player fragments it hosts. Touches on
 * the footer buttons become one of three things: calls on the host activity through
 * FooterCallback, the two mutually exclusive hide-sentence toggles, or adding and showing the
 * chapter player in chapterPlayerFrame and the sentence popup in sentencePlayerFrame. Each child
 * player is tracked both in a field and by its tag, "playerscreen" or "sentplayerscreen". The
 * flags sentencePlayerNew, playerScreenNew and playerScreenOpen record whether each player has
 * been added and whether the chapter player is showing. State survives recreation through
 * setRetainInstance and the saved Bundle, which onViewCreated and onActivityCreated read back.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 *  Footer bar of a chapter screen with the menu, hide sentences, irregular verbs and player buttons.
 *  It also hosts the chapter player and the sentence player popup.
 */
public class FooterFragment extends Fragment implements View.OnTouchListener {
    /**
     * Host activity, set from onAttach. Every FooterCallback cast below assumes the host
     * implements that interface.
     */
    private Context context;
    /**
     * Holds the most recent child transaction; each use begins a new one, so nothing depends on
     * its earlier value.
     */
    private FragmentTransaction transaction;
    private ImageButton menuButton, playerButton;
    private Button hideEngButton, hideFrnButton;
    /**
     * Cached child players. The tagged fragments in the child manager take precedence, because the
     * methods below re-read them by tag before using them.
     */
    private SentencePlayerFragment sentencePlayer;
    private ChapterPlayerFragment playerFragment;
    /**
     * Chapter key, taken from the "chapter" argument or the saved Bundle. It is passed on to both
     * players and decides which footer buttons are shown.
     */
    private String chapterId;
    /**
     * The *New flags are true until the matching player has been added to the child manager.
     * playerScreenOpen tracks whether the chapter player is showing and drives the player button
     * icon.
     */
    private boolean sentencePlayerNew = true, playerScreenNew = true, playerScreenOpen = false;
    /**
     * At most one of these is true through the toggles, because hiding one language makes the
     * other language's button invisible.
     */
    private boolean hideEngStatus = false, hideFrnStatus = false;

    /**
     * This interface must be implemented by activities that contain this fragment so that the footer
     * actions can be handled by the activity.
     */
    interface FooterCallback {
        void openMenu();
        void setEnglishSentencesHidden(boolean isHidden);
        void setForeignSentencesHidden(boolean isHidden);
        /**
         * Called just before the irregular verbs screen is started.
         */
        void saveLastChapter();
    }

    /**
     * Recreates the player instances if they are still null. The flags are left unchanged, so a
     * recreated instance is only added on the next open.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (sentencePlayer == null)
                sentencePlayer = new SentencePlayerFragment();
            if (playerFragment == null)
                playerFragment = new ChapterPlayerFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onViewCreated and onActivityCreated.
        outState.putString("chapterID", chapterId);
        outState.putBoolean("SENTPLAYERSCREENNEW", sentencePlayerNew);
        outState.putBoolean("HIDE_ENG_STATUS", hideEngStatus);
        outState.putBoolean("HIDE_FRN_STATUS", hideFrnStatus);
        outState.putBoolean("PLAYERSCREENNEW", playerScreenNew);
        outState.putBoolean("PLAYERSCREENOPEN", playerScreenOpen);
    }

    /**
     * Lets the host remove the menu button. It does nothing until onViewCreated has found the
     * view.
     */
    public void hideMenuButton() {
        try {
            if (menuButton != null) menuButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "hideMenuBtn");

        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All five buttons share this fragment as their touch listener, and onTouch dispatches on
        // the view id.
        menuButton = view.findViewById(R.id.btn_menu_footer);
        menuButton.setOnTouchListener(this);
        hideEngButton = view.findViewById(R.id.btn_hideEng);
        hideEngButton.setOnTouchListener(this);
        hideFrnButton = view.findViewById(R.id.btn_hideFrn);
        hideFrnButton.setOnTouchListener(this);
        Button irregularVerbs = view.findViewById(R.id.btn_irregular_verbs);
        irregularVerbs.setOnTouchListener(this);
        playerButton = view.findViewById(R.id.btn_player_screen);
        playerButton.setOnTouchListener(this);

        if (savedInstanceState != null) {
            // Restore state
            try {
                hideEngStatus = savedInstanceState.getBoolean("HIDE_ENG_STATUS");
                hideFrnStatus = savedInstanceState.getBoolean("HIDE_FRN_STATUS");
                // Rebuilds the layout the toggles produce. For example, with English hidden and
                // foreign not hidden, the English button reads "show" and the foreign button is
                // invisible. The second check then leaves the English button enabled and visible.
                if (hideEngStatus) {
                    hideEngButton.setText(R.string.showEngSentences);
                    hideFrnButton.setEnabled(false);
                    hideFrnButton.setVisibility(View.INVISIBLE);
                } else {
                    hideEngButton.setText(R.string.hideEngSentences);
                    hideFrnButton.setEnabled(true);
                    hideFrnButton.setVisibility(View.VISIBLE);
                }
                if (hideFrnStatus) {
                    hideFrnButton.setText(R.string.showFrnSentences);
                    hideEngButton.setEnabled(false);
                    hideEngButton.setVisibility(View.INVISIBLE);
                } else {
                    hideFrnButton.setText(R.string.hideFrnSentences);
                    hideEngButton.setEnabled(true);
                    hideEngButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent("Footer", "onViewCreated");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the footer layout
        View view = inflater.inflate(R.layout.chapter_footer, container, false);
        return view;
    }

    /**
     * Stores the context on API levels below 23.
     * @param activity The activity the fragment is attached to.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the context is captured here from the Activity overload; from API 23 the
        // Context overload below sets it.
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

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Retain this fragment when activity is re-initialized
         * (e.g. upon screen orientation changes).
         */
        setRetainInstance(true);

        // Because the instance is retained, these fields can already be filled on a later
        // onCreate, so they are created only when null.
        if (sentencePlayer == null)
            sentencePlayer = new SentencePlayerFragment();
        if (playerFragment == null)
            playerFragment = new ChapterPlayerFragment();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent theEvent) {
        // Acts on the initial press only. A move or release does not repeat the action.
        if (theEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            if (id == R.id.btn_menu_footer) {
                ((FooterCallback) context).openMenu();
            } else if (id == R.id.btn_hideEng) { // Hide English sentences
                toggleEnglishSentences();
            } else if (id == R.id.btn_hideFrn) { // Hide foreign sentences
                toggleFrenchSentences();
            } else if (id == R.id.btn_irregular_verbs) {
                openIrregularVerbs();
            } else if (id == R.id.btn_player_screen) {
                togglePlayerScreen();
            }
        }
        // Returning false leaves the event unconsumed, so each button still runs its own touch
        // handling after the action.
        return false;
    }

    private void toggleEnglishSentences() {
        try {
            // Hiding English also tells the host to show foreign sentences and takes the foreign
            // button away, so both languages are never hidden at once.
            if (!hideEngStatus) {
                hideEngStatus = true;
                ((FooterCallback) context).setEnglishSentencesHidden(true);
                hideEngButton.setText(R.string.showEngSentences);
                ((FooterCallback) context).setForeignSentencesHidden(false);
                // Disabling as well as hiding keeps the invisible button from reacting to touches.
                hideFrnButton.setEnabled(false);
                hideFrnButton.setVisibility(View.INVISIBLE);
            } else {
                hideEngStatus = false;
                ((FooterCallback) context).setEnglishSentencesHidden(false);
                hideEngButton.setText(R.string.hideEngSentences);
                hideFrnButton.setEnabled(true);
                hideFrnButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "hideEn");
        }
    }

    private void toggleFrenchSentences() {
        try {
            if (!hideFrnStatus) {
                hideFrnStatus = true;
                ((FooterCallback) context).setForeignSentencesHidden(true);
                hideFrnButton.setText(R.string.showFrnSentences);
                ((FooterCallback) context).setEnglishSentencesHidden(false);
                hideEngButton.setEnabled(false);
                hideEngButton.setVisibility(View.INVISIBLE);
            } else {
                hideFrnStatus = false;
                ((FooterCallback) context).setForeignSentencesHidden(false);
                hideFrnButton.setText(R.string.hideFrnSentences);
                hideEngButton.setEnabled(true);
                hideEngButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "hideFn");
        }
    }

    private void openIrregularVerbs() {
        try {
            // Stops the sentence popup and pauses the chapter player before another activity takes
            // over the screen.
            refreshSentencePlayer();
            refreshPlayerScreen();
            // irregular verbs table requested
            Intent intent = new Intent(getResources().getString(R.string.package_name) + ".IRREGULARVERBS");
            // The intent action is the package_name string plus ".IRREGULARVERBS", so it relies on
            // a matching intent filter for that action.
            startActivity(intent);
            ((FooterCallback) context).saveLastChapter();
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "openIrregTable");
        }
    }

    private void togglePlayerScreen() {
        try {
            // On the first use the chapter player is added to its frame and shown as open. After
            // that, the button only opens or closes the existing fragment through
            // togglePlayerVisibility.
            if (playerScreenNew) {
                transaction = getChildFragmentManager().beginTransaction();
                if (playerFragment == null)
                    playerFragment = new ChapterPlayerFragment();
                transaction.replace(R.id.chapterPlayerFrame, playerFragment, "playerscreen");
                transaction.commit();
                playerScreenNew = false;
                playerScreenOpen = true;
                playerButton.setImageResource(R.drawable.btn_close);
                // The chapter key reaches the player as its "chapter" argument.
                Bundle args = new Bundle();
                args.putString("chapter", chapterId);
                playerFragment.setArguments(args);
            } else {
                togglePlayerVisibility();
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "openPlayerScreen");
        }
    }

    private void updatePlayerButton() {
        try {
            if (playerScreenOpen) {
                playerButton.setImageResource(R.drawable.btn_close);
            } else {
                playerButton.setImageResource(R.drawable.headphones);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "playerScreenButton");
        }
    }

    private void togglePlayerVisibility() {
        try {
            // playerscreen
            playerFragment = (ChapterPlayerFragment) getChildFragmentManager().findFragmentByTag("playerscreen");
            // The fragment is re-read by tag, so the call goes to the instance that is actually
            // attached. If none is found, the flag and icon stay as they are.
            if (playerFragment != null) {
                if (playerScreenOpen) {
                    playerFragment.closePlayerScreen();
                    playerScreenOpen = false;
                    playerButton.setImageResource(R.drawable.headphones);

                } else {
                    playerFragment.openPlayerScreen();
                    playerScreenOpen = true;
                    playerButton.setImageResource(R.drawable.btn_close);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "playerScreenVisibility");
        }
    }

    // opens the sentence player popup, or passes the sentence to the one already open
    public void openPopupScreen(SpannedString enSent, String audioFile) {
        try {
            // The first call adds the popup and hands it the sentence through arguments.
            // String.valueOf flattens the SpannedString to plain text here. Later calls pass the
            // SpannedString straight to the attached popup.
            if (sentencePlayerNew) {
                transaction = getChildFragmentManager().beginTransaction();
                if (sentencePlayer == null)
                    sentencePlayer = new SentencePlayerFragment();
                transaction.replace(R.id.sentencePlayerFrame, sentencePlayer, "sentplayerscreen");
                transaction.commit();
                Bundle args = new Bundle();
                args.putString("chapter", chapterId);
                args.putString("enSentText", String.valueOf(enSent));
                args.putString("enSentAudio", audioFile);
                sentencePlayer.setArguments(args);
                // Stays false until closePopupScreen removes the popup, so repeated taps update
                // one popup instead of adding another.
                sentencePlayerNew = false;
            } else {
                // sentence player screen
                sentencePlayer = (SentencePlayerFragment) getChildFragmentManager().findFragmentByTag("sentplayerscreen");
                if (sentencePlayer != null)
                    sentencePlayer.setPopupSentence(enSent, audioFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "openPopupScreen");
        }
    }

    public void refreshPlayerScreen() {
        try {
            // chapter player screen
            playerFragment = (ChapterPlayerFragment) getChildFragmentManager().findFragmentByTag("playerscreen");
            // Only pauses the chapter player; unlike the toggle, it leaves playerScreenOpen and
            // the icon as they are.
            if (playerFragment != null)
                playerFragment.pauseWholeTextPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPlayerButton(String playerVisibility) {
        try {
            // "closed" in any letter case shows the headphones icon and marks the player closed.
            // Every other value marks it open. A null argument throws inside the try and is only
            // logged.
            if (playerVisibility.equalsIgnoreCase("closed")) {
                playerButton.setImageResource(R.drawable.headphones);
                playerScreenOpen = false;
            } else {
                playerButton.setImageResource(R.drawable.btn_close);
                playerScreenOpen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "resetPlayerScrnBtn");
        }
    }

    public void closePopupScreen() {
        try {
            // sentence player screen
            sentencePlayer = (SentencePlayerFragment) getChildFragmentManager().findFragmentByTag("sentplayerscreen");
            // If no popup is attached, sentencePlayerNew keeps its value, so a popup that was
            // never added is not counted as removed.
            if (sentencePlayer != null) {
                transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(sentencePlayer).commit();
                sentencePlayerNew = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(context).logSelectContent("Footer", "closePopupScreen");
        }
    }

    public void refreshSentencePlayer() {
        try {
            // sentence player screen
            sentencePlayer = (SentencePlayerFragment) getChildFragmentManager().findFragmentByTag("sentplayerscreen");
            if (sentencePlayer != null)
                sentencePlayer.stopAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle inState) {
        super.onActivityCreated(inState);
        // The player instances are ensured here before the restore, which may replace them with
        // the tagged fragments.
        if (sentencePlayer == null)
            sentencePlayer = new SentencePlayerFragment();
        if (playerFragment == null)
            playerFragment = new ChapterPlayerFragment();
        if (inState != null) {
            // Restore state
            try {
                // The saved chapter key takes precedence; the "chapter" argument is read only when
                // there is no saved state.
                chapterId = inState.getString("chapterID");

                sentencePlayerNew = inState.getBoolean("SENTPLAYERSCREENNEW");
                // A player that was already added is re-fetched by tag. After recreation the field
                // otherwise holds a fresh instance that is not attached.
                if (!sentencePlayerNew) {
                    try {
                        sentencePlayer = (SentencePlayerFragment) getChildFragmentManager().findFragmentByTag("sentplayerscreen");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent("Footer", "onActivityCreated chapterID");
            }
            try {
                playerScreenNew = inState.getBoolean("PLAYERSCREENNEW");
                playerScreenOpen = inState.getBoolean("PLAYERSCREENOPEN");
                if (!playerScreenNew) {
                    try {
                        playerFragment = (ChapterPlayerFragment) getChildFragmentManager().findFragmentByTag("playerscreen");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(context).logSelectContent("Footer", "onActivityCreated playerScrNew");
            }
            // Puts the player button icon back in line with the restored playerScreenOpen.
            updatePlayerButton();
        } else if (getArguments() != null) {
            chapterId = getArguments().getString("chapter");
        }
        // These rules run in order, and a later match overrides an earlier one. This relies on
        // onViewCreated having already found the buttons, which the fragment lifecycle ensures.
        if (chapterId != null) {
            if (chapterId.equalsIgnoreCase("foreword") || chapterId.equalsIgnoreCase("howto") || chapterId.equalsIgnoreCase("l9g25")) {
                hideEngButton.setVisibility(View.GONE);
                hideFrnButton.setVisibility(View.GONE);
            }
            if (chapterId.equalsIgnoreCase("l5g033") || chapterId.equalsIgnoreCase("l5g112") || chapterId.equalsIgnoreCase("l6g113")
                    || chapterId.equalsIgnoreCase("l6g143") || chapterId.equalsIgnoreCase("l7g053")) {
                playerButton.setVisibility(View.GONE);
                hideEngButton.setVisibility(View.GONE);
                hideFrnButton.setVisibility(View.GONE);
            }
            // Unlike the other checks, this prefix test is case sensitive, so only ids beginning
            // with lowercase "l9" match.
            if (chapterId.startsWith("l9")) {
                playerButton.setVisibility(View.GONE);
                hideEngButton.setVisibility(View.GONE);
                hideFrnButton.setVisibility(View.GONE);
            }
            // "l9g001" is hidden entirely by the prefix rule, then all three buttons are shown
            // again here.
            if (chapterId.equalsIgnoreCase("l9g001")) {
                playerButton.setVisibility(View.VISIBLE);
                hideEngButton.setVisibility(View.VISIBLE);
                hideFrnButton.setVisibility(View.VISIBLE);
            }
            // For "l9g25" the first rule and the prefix rule hide all three buttons, and this line
            // restores only the player button.
            if (chapterId.equalsIgnoreCase("l9g25")) {
                playerButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
