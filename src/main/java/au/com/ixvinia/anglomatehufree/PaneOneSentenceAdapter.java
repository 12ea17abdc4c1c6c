/*
 * Fills each row of a sentence list from SentenceRecord items. Each row has an English TextView, a
 * foreign TextView and an ImageView. getView picks each view's padding, text size, background,
 * colour and visibility from the record's style strings, flags and lesson id. It puts a touch
 * listener on the English view and a click listener on the foreign view; both route through
 * handleTouch or handleClick to the hosting Context, which must implement SentenceClickListener.
 * Rows whose foreign style is "img" hide both text views and show a drawable named by the record's
 * image name instead.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannedString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Keeps its own reference to the list it was built with, so getCount reports that list's size.
 */
class PaneOneSentenceAdapter extends ArrayAdapter<SentenceRecord> {

    /**
     * Set to true only when a record has enFlag set and enPosition 0. The same getView call then
     * takes the hidden branch and sets it back to false, so it is false again before the next row
     * is bound.
     */
    private Boolean enHidden = false;
    /**
     * Follows the same cycle as enHidden, driven by fnFlag and fnPosition. It is reset in the
     * foreign hidden branch, so no row inherits it from the previous one.
     */
    private Boolean fnHidden = false;

    /**
     * Both handlers cast the adapter's Context to this type, so a Context that does not implement
     * it throws ClassCastException on the first release or click. text is the HTML-parsed English
     * sentence and audioClip is the record's image name.
     */
    interface SentenceClickListener {
        void onSentenceClick(SpannedString text, String audioClip);
    }

    /**
     * Used for resources, assets, the package name for drawable lookup, and as the
     * SentenceClickListener target.
     */
    private final Context context;
    private final ArrayList<SentenceRecord> items;

    /**
     * Passing 0 as the layout resource works here because getView always inflates
     * sentences_list_item itself and never uses ArrayAdapter's default row view.
     */
    PaneOneSentenceAdapter(Context context, ArrayList<SentenceRecord> data) {
        super(context, 0, data);
        this.context = context;
        items = data;
    }

    /**
     * Reacts only to ACTION_UP, so a tap sends one callback rather than one per down or move
     * event. Rows with an empty clip name never notify. audioClip must be non-null, since isEmpty
     * is called on it.
     */
    private boolean handleTouch(String audioClip, SpannedString styledEnglishText, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!audioClip.isEmpty()) {
                    ((SentenceClickListener) context).onSentenceClick(styledEnglishText, audioClip);
            }
        }
        // Returning false leaves the event unconsumed, so the TextView's own touch handling still
        // runs after the callback.
        return false;
    }

    /**
     * Rebuilds the English text from the record on each click. It calls back if the foreign style
     * is "fnTest" in any case, or if the English text is non-empty. For example, an "fnTest" row
     * with empty English text fires with empty styled text, while an "fnNormal" row with empty
     * English text fires nothing. Unlike handleTouch, it does not check the clip, so the callback
     * may get an empty clip name.
     */
    private void handleClick(SentenceRecord sentence, String fnStyle, View v){
        String englishText = sentence.getEnglishText();
        // Html.fromHtml turns markup in the stored text into spans, and SpannedString wraps them
        // as immutable styled text for the listener.
        SpannedString styledEnglishText = new SpannedString(Html.fromHtml(englishText));
        String audioClip = sentence.getImageName();
        if (fnStyle.equalsIgnoreCase("fnTest") || !englishText.isEmpty()) {
            ((SentenceClickListener) context).onSentenceClick(styledEnglishText, audioClip);
        }
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor, so the list shows exactly that many rows.
        return items.size(); // number of elements in list
    }

    /**
     * The lint suppression covers the English view's OnTouchListener, which handles touches
     * without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Check if existing view is being reused, otherwise inflate the view
        if (view == null) {
            // attachToRoot is false so the row gets layout params from the parent without being
            // added to it; the list adds the returned view itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.sentences_list_item, parent, false);
        }

        // When getItem returns null, the whole block below is skipped and the view is returned
        // with whatever content it already had.
        SentenceRecord sentence = getItem(position); // get data item for this position

        TextView enTextView = view.findViewById(R.id.enSent);
        TextView fnTextView = view.findViewById(R.id.fnSent);
        ImageView imageView = view.findViewById(R.id.image);
        // Loaded from the app assets on each getView call, but applied only to views whose style
        // branch sets text.
        Typeface literataTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/literata_regular.otf");

        if (sentence != null) {
            // Read for every row, but only used by the "NewSubject" branches, which call
            // startsWith on it.
            String lesson_id = sentence.getLessonId();
            // populate the English and Foreign views items with text
            imageView.setVisibility(View.GONE);

            //  P R O C E S S   E N G L I S H
            Boolean enFlag = sentence.getEnFlag();
            // enFlag is a Boolean and is unboxed in the test below, so getEnFlag must not return
            // null.
            int  enPosition = sentence.getEnPosition();
            // A flagged record at English position 0 sends this row to the hidden branch; flagged
            // records at any other position show their English view normally.
            if (enFlag && enPosition == 0) {enHidden = true;}
            if (!enHidden) {
                String englishText = sentence.getEnglishText();
                SpannedString styledEnglishText = new SpannedString(Html.fromHtml(englishText));
                String audioClip = sentence.getImageName();
                // Made visible before styling because a recycled view may have been hidden by an
                // earlier row. The "enTitle", "enTest" and "gone" branches hide it again.
                enTextView.setVisibility(View.VISIBLE);
                String enStyle = sentence.getEnStyle();
                // only the styled rows get their text and font
                boolean enStyled = true;
                // Compared with equalsIgnoreCase, so "ENTITLE" or "entitle" also hides the English
                // view.
                if (enStyle.equalsIgnoreCase("enTitle")) {
                    enTextView.setVisibility(View.GONE);
                    enStyled = false;
                } else if (enStyle.equalsIgnoreCase("enNewSubject")) {
                    enTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingBottom);
                    enTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    enTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNewSubject_button_textSize));
                    // startsWith tests only the prefix, and "l1" is checked first, so an id such
                    // as "l12" takes the l1 background. An id with none of the prefixes l1 to l8
                    // keeps the background and text colour the view already had.
                    if (lesson_id.startsWith("l1")){
                        enTextView.setBackgroundResource(R.drawable.l1_en_sent_new_subject_bg);
                        enTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                    }
                    else if (lesson_id.startsWith("l2")) {
                        enTextView.setBackgroundResource(R.drawable.l2_en_sent_new_subject_bg);
                        enTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                    }
                    else if (lesson_id.startsWith("l3")) {
                        enTextView.setBackgroundResource(R.drawable.l3_en_sent_new_subject_bg);
                        enTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                    }
                    else if (lesson_id.startsWith("l4")) {
                        enTextView.setBackgroundResource(R.drawable.l4_en_sent_new_subject_bg);
                        enTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                    }
                    else if (lesson_id.startsWith("l5")) {
                        enTextView.setBackgroundResource(R.drawable.l5_en_sent_new_subject_bg);
                        enTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                    }
                    else if (lesson_id.startsWith("l6")) {
                        enTextView.setBackgroundResource(R.drawable.l6_en_sent_new_subject_bg);
                        enTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                    }
                    else if (lesson_id.startsWith("l7")) {
                        enTextView.setBackgroundResource(R.drawable.l7_en_sent_new_subject_bg);
                        enTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                    }
                    else if (lesson_id.startsWith("l8")) {
                        enTextView.setBackgroundResource(R.drawable.l8_en_sent_new_subject_bg);
                        // Lesson 8 is the only lesson whose new-subject text uses its own colour
                        // instead of ivory.
                        enTextView.setTextColor(context.getResources().getColor(R.color.text_colour_lesson8));
                    }
                } else if (enStyle.equalsIgnoreCase("enNormal")) {
                    enTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom);
                    enTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    enTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));
                    enTextView.setBackgroundResource(R.color.ivory);
                    enTextView.setTextColor(context.getResources().getColor(R.color.text_black));
                } else if (enStyle.equalsIgnoreCase("enNormal2")) {
                    enTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom);
                    enTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    enTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));
                    enTextView.setBackgroundResource(R.color.ivory);
                    enTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker2));
                } else if (enStyle.equalsIgnoreCase("enNormal3")) {
                    enTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom);
                    enTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    enTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));
                    enTextView.setBackgroundResource(R.color.ivory);
                    enTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker3));
                } else if (enStyle.equalsIgnoreCase("enNormal4")) {
                    enTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom);
                    enTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    enTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));
                    enTextView.setBackgroundResource(R.color.ivory);
                    enTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker4));
                } else if (enStyle.equalsIgnoreCase("enTestTitle")) {
                    enTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingBottom);
                    enTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    enTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSectionTitle_button_textSize));
                    enTextView.setBackgroundResource(R.drawable.test_section_en_title_bg);
                    enTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                } else {
                    // "enTest" and "gone" hide the view. Any other unlisted style falls through
                    // here too but stays visible.
                    if (enStyle.equalsIgnoreCase("enTest") || enStyle.equalsIgnoreCase("gone")) {
                        enTextView.setVisibility(View.GONE);
                    }
                    enStyled = false;
                }
                if (enStyled) {
                    // Only the branches above that styled the view reach this point, so text and
                    // font are always applied together.
                    enTextView.setText(styledEnglishText);
                    enTextView.setTypeface(literataTypeface);
                }

                // Set on every bind, even when the view is hidden, replacing the previous
                // listener. The lambda captures this row's own clip name and text, so a recycled
                // view never reports a former row.
                enTextView.setOnTouchListener((touchedView, motionEvent) -> handleTouch(audioClip, styledEnglishText, touchedView, motionEvent));
            } else {
                enTextView.setVisibility(View.GONE);
                // Resetting here means the next row starts with enHidden false unless its own
                // record sets it again.
                enHidden = false;
            }

            //  P R O C E S S   F O R E I G N
            String fnStyle = sentence.getFnStyle();
            // fnFlag is unboxed like enFlag, so getFnFlag must not return null.
            Boolean fnFlag = sentence.getFnFlag();
            int  fnPosition = sentence.getFnPosition();
            if (fnFlag && fnPosition == 0) {
                fnHidden = true;
                // Hiding here is repeated by the hidden branch below, which also clears fnHidden.
                fnTextView.setVisibility(View.GONE);
            }
            if (!fnHidden) {
                String foreignText = sentence.getForeignText();
                SpannedString styledForeignText = new SpannedString(Html.fromHtml(foreignText));
                // Made visible first so a view hidden for an earlier row reappears; "topEmpty",
                // "fnTitle" and "gone" hide it again.
                fnTextView.setVisibility(View.VISIBLE);
                // only the styled rows get their text and font
                boolean fnStyled = true;
                // Both "topEmpty" and "fnTitle" rows show no foreign text.
                if (fnStyle.equalsIgnoreCase("topEmpty") || fnStyle.equalsIgnoreCase("fnTitle")) {
                    fnTextView.setVisibility(View.GONE);
                    fnStyled = false;
                }
                else if (fnStyle.equalsIgnoreCase("fnNewSubject")) {
                    // enFlag picks the look. Without the flag, the row uses foreign padding, an
                    // ivory background and blue text. With the flag, it uses the English
                    // new-subject padding and the lesson backgrounds, matching the English header.
                    // The text size always comes from the foreign dimension.
                    fnTextView.setGravity(Gravity.START);
                    // Declared without values; both branches below assign all four, which
                    // satisfies Java's definite-assignment check before setPadding uses them.
                    int paddingLeft; int paddingTop; int paddingRight; int paddingBottom;
                    if (!enFlag) {
                        paddingLeft = (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingLeft);
                        paddingTop = (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingTop);
                        paddingRight = (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingRight);
                        paddingBottom = (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingBottom);
                        fnTextView.setBackgroundResource(R.color.ivory);
                        fnTextView.setTextColor(context.getResources().getColor(R.color.text_blue));
                    } else {
                        paddingLeft = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingLeft);
                        paddingTop = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingTop);
                        paddingRight = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingRight);
                        paddingBottom = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingBottom);
                        // The same prefix rules as the English header apply: "l12" matches l1, and
                        // an unmatched id keeps the view's existing background and colour.
                        if (lesson_id.startsWith("l1")) {
                            fnTextView.setBackgroundResource(R.drawable.l1_en_sent_new_subject_bg);
                            fnTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                        } else if (lesson_id.startsWith("l2")) {
                            fnTextView.setBackgroundResource(R.drawable.l2_en_sent_new_subject_bg);
                            fnTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                        } else if (lesson_id.startsWith("l3")) {
                            fnTextView.setBackgroundResource(R.drawable.l3_en_sent_new_subject_bg);
                            fnTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                        } else if (lesson_id.startsWith("l4")) {
                            fnTextView.setBackgroundResource(R.drawable.l4_en_sent_new_subject_bg);
                            fnTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                        } else if (lesson_id.startsWith("l5")) {
                            fnTextView.setBackgroundResource(R.drawable.l5_en_sent_new_subject_bg);
                            fnTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                        } else if (lesson_id.startsWith("l6")) {
                            fnTextView.setBackgroundResource(R.drawable.l6_en_sent_new_subject_bg);
                            fnTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                        } else if (lesson_id.startsWith("l7")) {
                            fnTextView.setBackgroundResource(R.drawable.l7_en_sent_new_subject_bg);
                            fnTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                        } else if (lesson_id.startsWith("l8")) {
                            fnTextView.setBackgroundResource(R.drawable.l8_en_sent_new_subject_bg);
                            fnTextView.setTextColor(context.getResources().getColor(R.color.text_colour_lesson8));
                        }
                    }
                    fnTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    fnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.fnSentNewSubject_button_textSize));
                }
                else if (fnStyle.equalsIgnoreCase("fnNormal")) {
                    // "fnNormal" through "fnNormal4" share padding, size and an ivory background.
                    // They differ only in text colour, using blue or the foreign speaker colours.
                    fnTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom);
                    fnTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    fnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));
                    fnTextView.setBackgroundResource(R.color.ivory);
                    fnTextView.setTextColor(context.getResources().getColor(R.color.text_blue));
                }
                else if (fnStyle.equalsIgnoreCase("fnNormal2")) {
                    fnTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom);
                    fnTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    fnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));
                    fnTextView.setBackgroundResource(R.color.ivory);
                    fnTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker2fn));
                }
                else if (fnStyle.equalsIgnoreCase("fnNormal3")) {
                    fnTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom);
                    fnTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    fnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));
                    fnTextView.setBackgroundResource(R.color.ivory);
                    fnTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker3fn));
                }
                else if (fnStyle.equalsIgnoreCase("fnNormal4")) {
                    fnTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom);
                    fnTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    fnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));
                    fnTextView.setBackgroundResource(R.color.ivory);
                    fnTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker4fn));
                }
                else if (fnStyle.equalsIgnoreCase("fnTestTitle")) {
                    // With enFlag set, the foreign title copies the English test-title look.
                    // Otherwise it gets the foreign title dimensions with black text on ivory.
                    fnTextView.setGravity(Gravity.START);
                    int paddingLeft; int paddingTop; int paddingRight; int paddingBottom;
                    if (enFlag) {
                        paddingLeft = (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingLeft);
                        paddingTop = (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingTop);
                        paddingRight = (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingRight);
                        paddingBottom = (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingBottom);
                        fnTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        fnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSectionTitle_button_textSize));
                        fnTextView.setBackgroundResource(R.drawable.test_section_en_title_bg);
                        fnTextView.setTextColor(context.getResources().getColor(R.color.ivory));
                    } else {
                        paddingLeft = (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingLeft);
                        paddingTop = (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingTop);
                        paddingRight = (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingRight);
                        paddingBottom = (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingBottom);
                        fnTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        fnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_textSize));
                        fnTextView.setBackgroundResource(R.color.ivory);
                        fnTextView.setTextColor(context.getResources().getColor(R.color.text_black));
                    }

                }
                else if (fnStyle.equalsIgnoreCase("fnTest")) {
                    // Test sentences use their own dimensions with black text on ivory. This is
                    // also the style that lets handleClick fire when the English text is empty.
                    fnTextView.setGravity(Gravity.START);
                    int paddingLeft = (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingLeft);
                    int paddingTop = (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingTop);
                    int paddingRight = (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingRight);
                    int paddingBottom = (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingBottom);
                    fnTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    fnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSentences_button_textSize));
                    fnTextView.setBackgroundResource(R.color.ivory);
                    fnTextView.setTextColor(context.getResources().getColor(R.color.text_black));
                }
                else {
                    // Only "gone" hides the view. "img" and other unlisted styles stay visible
                    // here without new text; "img" rows are hidden by the block below.
                    if (fnStyle.equalsIgnoreCase("gone")) {
                        fnTextView.setVisibility(View.GONE);
                    }
                    fnStyled = false;
                }
                if (fnStyled) {
                    fnTextView.setText(styledForeignText);
                    fnTextView.setTypeface(literataTypeface);
                }

                // Passes fnStyle so handleClick can apply its "fnTest" rule. Like the touch
                // listener, it is replaced on every bind.
                fnTextView.setOnClickListener((clickedView) -> handleClick(sentence, fnStyle, clickedView));
            } else {
                fnTextView.setVisibility(View.GONE);
                // Clears the flag so the next row is judged only by its own record.
                fnHidden = false;
            }

            // Runs after both text sections so it overrides any visibility they set. It applies
            // even when the foreign view was hidden by the flag.
            if (fnStyle.equalsIgnoreCase("img")) {
                enTextView.setVisibility(View.GONE);
                fnTextView.setVisibility(View.GONE);
                // The image name serves both as the drawable name here and as the clip name the
                // listeners pass on.
                String audioClip = sentence.getImageName();
                int imageResourceId = 0;
                // getIdentifier returns 0 when no drawable has that name. An empty name skips the
                // lookup and also leaves 0.
                if (!audioClip.isEmpty()) {imageResourceId = context.getResources().getIdentifier(audioClip, "drawable", context.getPackageName());}
                // With 0, the image stays hidden from the start of the bind, so an "img" row with
                // an unknown name shows nothing at all.
                if (imageResourceId != 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(imageResourceId);
                }
            }
        }
        // The same view object is returned whether it was inflated or recycled, and whether or not
        // the item was null.
        return view;
    }
}
