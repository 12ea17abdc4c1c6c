/*
 * Binds each SentenceData to a list row that holds an English line, a foreign line and an image.
 * getView reuses or inflates the row and hides the image. It then styles each text line from its
 * style string: padding, text size, background, colour and font, with the lesson id prefix
 * choosing the new-subject background. Two instance flags hide a line when the row's flag is set
 * and its position is 0, and each flag is set and cleared within the same call. A touch on the
 * English line and a click on the foreign line report to the Context, which must implement
 * SentenceClickListener. Rows styled "img" show only a drawable looked up by name.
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
 * Adapter for sentences (english and foreign). English and foreign sentence rows are in the same cell
 */
class SentenceAdapter extends ArrayAdapter<SentenceData> {

    /**
     * The list passed to super is held here as well, so getCount reads the same list that getItem
     * reads.
     */
    private final ArrayList<SentenceData> items;
    /**
     * The Context is cast to SentenceClickListener at touch and click time. If it does not
     * implement that interface, the cast throws ClassCastException when a line is tapped, not when
     * the adapter is built.
     */
    private final Context context;
    /**
     * getView sets this only for a row whose English flag is true and whose English position is 0.
     * The else branch of that same call resets it to false, so it is false again whenever getView
     * returns.
     */
    private Boolean enHidden = false; // set while the English sentence of a row is to be hidden
    /**
     * This follows the same set-and-clear pattern as enHidden, driven by the foreign flag and the
     * foreign position, so the hiding applies only to the row being bound.
     */
    private Boolean fnHidden = false; // set while the foreign sentence of a row is to be hidden

    /**
     * The layout resource passed to super is 0 because getView inflates
     * R.layout.sentences_list_item itself and never uses ArrayAdapter's default single-text row.
     */
    SentenceAdapter(Context mContext, ArrayList<SentenceData> items) {
        //noinspection unchecked
        super(mContext, 0, items);
        this.items = items;
        context = mContext;
    }


    /**
     * This is the callback the host Context implements. The first argument is the row's English
     * text parsed from HTML into spans. The second is always the row's image name, even where the
     * caller names its own variable an audio key.
     */
    interface SentenceClickListener {
        void onSentenceClick(SpannedString enText, String imgKey);
    }

    /**
     * This fires the callback only on ACTION_UP, so a press produces one call rather than one per
     * move event. A row whose image name is empty produces no call. It returns false, so the touch
     * is not consumed and the view's own handling still runs.
     */
    private boolean onEnTouch(final String enAudioKey, final SpannedString EnText, final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!enAudioKey.isEmpty())
                ((SentenceClickListener) context).onSentenceClick(EnText, enAudioKey);
        }
        return false;
    }

    /**
     * For a row styled "fnTest" (in any case) the callback always fires, even with empty English
     * text. For other styles it fires only when the English text is non-empty. For example, an
     * "fnNormal" row with an English text of "" gives no callback.
     */
    private void onFnSentenceClick(final SentenceData sentData, final String fnStyle, final View v) {
        SpannedString spannedEnText = new SpannedString(Html.fromHtml(sentData.getEnglishText()));
        String imgKey = sentData.getImageName();
        if (fnStyle.equalsIgnoreCase("fnTest") || !sentData.getEnglishText().isEmpty()) {
            ((SentenceClickListener) context).onSentenceClick(spannedEnText, imgKey);
        }
    }

    /**
     * The count follows the size of the shared list at the moment it is asked for, so changes made
     * to that list show up on the next layout pass.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The lint warning is suppressed because the English line uses a touch listener instead of a
     * click listener, and that listener never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row keeps every property set for its previous item. Any branch below that
        // leaves a property unset therefore shows whatever the earlier row left behind.
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.sentences_list_item, parent, false);
        }

        // Get SentenceData at this position in the list
        SentenceData sentData = getItem(position);

        // The three views are looked up on every call with no view holder. The lookup happens
        // before the null check, so a null item still gets an inflated row.
        TextView tv_English = listItemView.findViewById(R.id.enSent);
        TextView tv_Foreign = listItemView.findViewById(R.id.fnSent);
        ImageView imageView = listItemView.findViewById(R.id.image);

        // The Literata face is loaded from assets on every bind. The title styles switch back to
        // Typeface.DEFAULT, and the other text styles use this face.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/literata_regular.otf");

        // A null item returns the row exactly as inflated or reused, with no text, visibility or
        // listeners changed.
        if (sentData == null) {
            return listItemView;
        }
        // The lesson id is read only to pick the new-subject background and text colour, for both
        // the English line and the foreign line.
        String lessonId = sentData.getLessonId();

        // Hide the Image
        imageView.setVisibility(View.GONE);

        // For the English text
        Boolean enFlag = sentData.getEnFlag();
        // The position only matters when the flag is true. A flagged row at any position other
        // than 0 is laid out normally.
        int enPosition = sentData.getEnPosition();

        // Hide the English text of a flagged row at position 0
        if (enFlag) {
            if (enPosition == 0) {
                // The test just below sees this at once, so this row takes the hidden branch,
                // which clears the flag again.
                enHidden = true;
            }
        }

        // A recycled view may have been hidden for an earlier row, so this branch sets VISIBLE
        // first. The style branches then apply the complete look for the chosen style.
        if (!enHidden) {
            // Html.fromHtml turns inline HTML markup into spans. SpannedString keeps a fixed copy,
            // and the touch callback captures that copy.
            SpannedString spannedEnText = new SpannedString(Html.fromHtml(sentData.getEnglishText()));
            // The image name is the key the listener receives. An empty name makes onEnTouch skip
            // the callback.
            String enAudioKey = sentData.getImageName();

            tv_English.setVisibility(View.VISIBLE);
            // set all english line padding and text size etc. based on the English style

            String enStyle = sentData.getEnStyle();
            // Styles are compared with equalsIgnoreCase, so "EnTitle" and "entitle" both select
            // this branch. The first matching branch wins.
            if (enStyle.equalsIgnoreCase("enTitle")) {
                tv_English.setGravity(Gravity.CENTER);
                // getDimension returns pixels as a float already scaled for the screen. The int
                // cast drops the fraction, so 12.7 becomes 12.
                tv_English.setPadding((int) context.getResources().getDimension(R.dimen.engSentTitle_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.engSentTitle_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.engSentTitle_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.engSentTitle_button_paddingBottom));
                // COMPLEX_UNIT_PX makes setTextSize use the value as raw pixels. Because
                // getDimension has already converted the resource to pixels, the size is not
                // scaled a second time.
                tv_English.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentTitle_button_textSize));
                tv_English.setBackgroundResource(R.color.ivory);
                tv_English.setTextColor(context.getResources().getColor(R.color.text_grey));
                tv_English.setText(spannedEnText);
                // Only the title style uses the default system face instead of the loaded asset
                // face.
                tv_English.setTypeface(Typeface.DEFAULT);
            } else if (enStyle.equalsIgnoreCase("enNewSubject")) {
                tv_English.setGravity(Gravity.START);
                tv_English.setPadding((int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingBottom));
                // Background and colour are chosen below by lesson id, but padding and size here
                // are the same for every lesson.
                tv_English.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNewSubject_button_textSize));

                // set the backgrounds based on Lesson type
                if (lessonId.startsWith("l1")) {
                    // Prefixes are tested in order l1 to l8 with startsWith. An id such as "l12"
                    // matches "l1" first, and an id that matches none leaves the background and
                    // colour as the reused view had them.
                    tv_English.setBackgroundResource(R.drawable.l1_en_sent_new_subject_bg);
                    tv_English.setTextColor(context.getResources().getColor(R.color.ivory));
                } else if (lessonId.startsWith("l2")) {
                    tv_English.setBackgroundResource(R.drawable.l2_en_sent_new_subject_bg);
                    tv_English.setTextColor(context.getResources().getColor(R.color.ivory));
                } else if (lessonId.startsWith("l3")) {
                    tv_English.setBackgroundResource(R.drawable.l3_en_sent_new_subject_bg);
                    tv_English.setTextColor(context.getResources().getColor(R.color.ivory));
                } else if (lessonId.startsWith("l4")) {
                    tv_English.setBackgroundResource(R.drawable.l4_en_sent_new_subject_bg);
                    tv_English.setTextColor(context.getResources().getColor(R.color.ivory));
                } else if (lessonId.startsWith("l5")) {
                    tv_English.setBackgroundResource(R.drawable.l5_en_sent_new_subject_bg);
                    tv_English.setTextColor(context.getResources().getColor(R.color.ivory));
                } else if (lessonId.startsWith("l6")) {
                    tv_English.setBackgroundResource(R.drawable.l6_en_sent_new_subject_bg);
                    tv_English.setTextColor(context.getResources().getColor(R.color.ivory));
                } else if (lessonId.startsWith("l7")) {
                    tv_English.setBackgroundResource(R.drawable.l7_en_sent_new_subject_bg);
                    tv_English.setTextColor(context.getResources().getColor(R.color.ivory));
                } else if (lessonId.startsWith("l8")) {
                    tv_English.setBackgroundResource(R.drawable.l8_en_sent_new_subject_bg);
                    // Lesson 8 is the only lesson that pairs its background with its own text
                    // colour rather than ivory.
                    tv_English.setTextColor(context.getResources().getColor(R.color.text_colour_lesson8));
                }
                tv_English.setText(spannedEnText);
                tv_English.setTypeface(typeface);
            } else if (enStyle.equalsIgnoreCase("enNormal")) {
                // The four normal styles share padding, size, background and font. They differ
                // only in text colour, from text_black for enNormal through the speaker colours 2
                // to 4.
                tv_English.setGravity(Gravity.START);
                tv_English.setPadding((int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom));
                tv_English.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));
                tv_English.setBackgroundResource(R.color.ivory);
                tv_English.setTextColor(context.getResources().getColor(R.color.text_black));
                tv_English.setText(spannedEnText);
                tv_English.setTypeface(typeface);
            } else if (enStyle.equalsIgnoreCase("enNormal2")) {
                tv_English.setGravity(Gravity.START);
                tv_English.setPadding((int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom));
                tv_English.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));
                tv_English.setBackgroundResource(R.color.ivory);
                tv_English.setTextColor(context.getResources().getColor(R.color.text_colour_speaker2));
                tv_English.setText(spannedEnText);
                tv_English.setTypeface(typeface);
            } else if (enStyle.equalsIgnoreCase("enNormal3")) {
                tv_English.setGravity(Gravity.START);
                tv_English.setPadding((int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom));
                tv_English.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));
                tv_English.setBackgroundResource(R.color.ivory);
                tv_English.setTextColor(context.getResources().getColor(R.color.text_colour_speaker3));
                tv_English.setText(spannedEnText);
                tv_English.setTypeface(typeface);
            } else if (enStyle.equalsIgnoreCase("enNormal4")) {
                tv_English.setGravity(Gravity.START);
                tv_English.setPadding((int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom));
                tv_English.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));
                tv_English.setBackgroundResource(R.color.ivory);
                tv_English.setTextColor(context.getResources().getColor(R.color.text_colour_speaker4));
                tv_English.setText(spannedEnText);
                tv_English.setTypeface(typeface);
            } else if (enStyle.equalsIgnoreCase("enTestTitle")) {
                // The test title uses its own padding and size and a shared drawable background,
                // whatever the lesson id is.
                tv_English.setGravity(Gravity.START);
                tv_English.setPadding((int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingBottom));
                tv_English.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSectionTitle_button_textSize));
                tv_English.setBackgroundResource(R.drawable.test_section_en_title_bg);
                tv_English.setTextColor(context.getResources().getColor(R.color.ivory));
                tv_English.setText(spannedEnText);
                tv_English.setTypeface(typeface);
            } else if (enStyle.equalsIgnoreCase("enTest")) {
                // An "enTest" row hides the English line. The English text can still reach the
                // listener through the foreign line's click, because onFnSentenceClick always
                // fires for "fnTest".
                tv_English.setVisibility(View.GONE);
            } else { // "gone", and a style not known above
                // The touch listener below is still attached, but a GONE view receives no touches.
                tv_English.setVisibility(View.GONE);
            }
            // if touched, then notify the listener
            tv_English.setOnTouchListener((v, event) -> {
                // The lambda captures this row's key and text. Each bind replaces the listener, so
                // a recycled view never reports an earlier item's text.
                return onEnTouch(enAudioKey, spannedEnText, v, event);
            });
        } else {
            // Hide the English text and reset the flag for the next row
            tv_English.setVisibility(View.GONE);
            // Clearing the flag here keeps the hiding to this single row. Without it, every later
            // row would skip its English line.
            enHidden = false;
        }

        // The foreign style is read outside the foreign block because the click handler and the
        // "img" check at the end also use it, including when the foreign line is hidden.
        String fnStyle = sentData.getFnStyle();

        // For the Foreign text
        Boolean fnFlag = sentData.getFnFlag();
        // The position only matters when the foreign flag is true, just as on the English side.
        int fnPosition = sentData.getFnPosition();

        if (fnFlag) {
            if (fnPosition == 0) {
                fnHidden = true;
                // The line is hidden here already, and the hidden branch below hides it again and
                // clears the flag.
                tv_Foreign.setVisibility(View.GONE);
            }
        }

        // Visibility is reset before styling, for the same recycled-view reason as on the English
        // side.
        if (!fnHidden) {
            // define everything else for the tv_foreign text
            SpannedString spannedForeignText = new SpannedString(Html.fromHtml(sentData.getForeignText()));
            tv_Foreign.setVisibility(View.VISIBLE);

            // In the title style the foreign line takes the English title padding when the English
            // flag is set, and its own title padding otherwise. Size, colour and the default face
            // stay the same in both cases.
            if (fnStyle.equalsIgnoreCase("fnTitle")) {
                tv_Foreign.setGravity(Gravity.CENTER);
                if (!enFlag) {
                    tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.frnSentTitle_button_paddingLeft),
                            (int) context.getResources().getDimension(R.dimen.frnSentTitle_button_paddingTop),
                            (int) context.getResources().getDimension(R.dimen.frnSentTitle_button_paddingRight),
                            (int) context.getResources().getDimension(R.dimen.frnSentTitle_button_paddingBottom));
                } else {
                    tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.engSentTitle_button_paddingLeft),
                            (int) context.getResources().getDimension(R.dimen.engSentTitle_button_paddingTop),
                            (int) context.getResources().getDimension(R.dimen.engSentTitle_button_paddingRight),
                            (int) context.getResources().getDimension(R.dimen.engSentTitle_button_paddingBottom));
                }
                tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentTitle_button_textSize));
                tv_Foreign.setBackgroundResource(R.color.ivory);
                tv_Foreign.setTextColor(context.getResources().getColor(R.color.text_blue));
                tv_Foreign.setText(spannedForeignText);
                tv_Foreign.setTypeface(Typeface.DEFAULT);
            } else if (fnStyle.equalsIgnoreCase("fnNewSubject")) {
                // Without the English flag this is a plain ivory row with blue text. With it, the
                // foreign line takes the English new-subject look, with the lesson background and
                // English padding, but keeps the foreign text size.
                tv_Foreign.setGravity(Gravity.START);
                if (!enFlag) {
                    tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingLeft),
                            (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingTop),
                            (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingRight),
                            (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingBottom));
                    tv_Foreign.setBackgroundResource(R.color.ivory);
                    tv_Foreign.setTextColor(context.getResources().getColor(R.color.text_blue));

                } else { // English-style layout: use the English new-subject padding and backgrounds
                    // set the backgrounds based on Lesson type
                    if (lessonId.startsWith("l1")) {
                        tv_Foreign.setBackgroundResource(R.drawable.l1_en_sent_new_subject_bg);
                        tv_Foreign.setTextColor(context.getResources().getColor(R.color.ivory));
                    } else if (lessonId.startsWith("l2")) {
                        tv_Foreign.setBackgroundResource(R.drawable.l2_en_sent_new_subject_bg);
                        tv_Foreign.setTextColor(context.getResources().getColor(R.color.ivory));
                    } else if (lessonId.startsWith("l3")) {
                        tv_Foreign.setBackgroundResource(R.drawable.l3_en_sent_new_subject_bg);
                        tv_Foreign.setTextColor(context.getResources().getColor(R.color.ivory));
                    } else if (lessonId.startsWith("l4")) {
                        tv_Foreign.setBackgroundResource(R.drawable.l4_en_sent_new_subject_bg);
                        tv_Foreign.setTextColor(context.getResources().getColor(R.color.ivory));
                    } else if (lessonId.startsWith("l5")) {
                        tv_Foreign.setBackgroundResource(R.drawable.l5_en_sent_new_subject_bg);
                        tv_Foreign.setTextColor(context.getResources().getColor(R.color.ivory));
                    } else if (lessonId.startsWith("l6")) {
                        tv_Foreign.setBackgroundResource(R.drawable.l6_en_sent_new_subject_bg);
                        tv_Foreign.setTextColor(context.getResources().getColor(R.color.ivory));
                    } else if (lessonId.startsWith("l7")) {
                        tv_Foreign.setBackgroundResource(R.drawable.l7_en_sent_new_subject_bg);
                        tv_Foreign.setTextColor(context.getResources().getColor(R.color.ivory));
                    } else if (lessonId.startsWith("l8")) {
                        tv_Foreign.setBackgroundResource(R.drawable.l8_en_sent_new_subject_bg);
                        tv_Foreign.setTextColor(context.getResources().getColor(R.color.text_colour_lesson8));
                    }
                    // padding is set after the background so the background cannot override it
                    tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingLeft),
                            (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingTop),
                            (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingRight),
                            (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingBottom));
                }
                tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.fnSentNewSubject_button_textSize));
                tv_Foreign.setText(spannedForeignText);
                tv_Foreign.setTypeface(typeface);
            } else if (fnStyle.equalsIgnoreCase("topEmpty")) {
                // This style sets no text colour and no typeface. Both stay as the reused view
                // last had them, or as the layout defines them on a fresh view.
                tv_Foreign.setGravity(Gravity.START);
                tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom));
                tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));
                tv_Foreign.setBackgroundResource(R.color.ivory);
                tv_Foreign.setText(spannedForeignText);
            } else if (fnStyle.equalsIgnoreCase("fnNormal")) {
                // The four normal foreign styles share padding, size and background. Only the
                // colour differs: text_blue, then the "fn" speaker colours 2 to 4.
                tv_Foreign.setGravity(Gravity.START);
                tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom));
                tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));
                tv_Foreign.setBackgroundResource(R.color.ivory);
                tv_Foreign.setTextColor(context.getResources().getColor(R.color.text_blue));
                tv_Foreign.setText(spannedForeignText);
                tv_Foreign.setTypeface(typeface);
            } else if (fnStyle.equalsIgnoreCase("fnNormal2")) {
                tv_Foreign.setGravity(Gravity.START);
                tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom));
                tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));
                tv_Foreign.setBackgroundResource(R.color.ivory);
                tv_Foreign.setTextColor(context.getResources().getColor(R.color.text_colour_speaker2fn));
                tv_Foreign.setText(spannedForeignText);
                tv_Foreign.setTypeface(typeface);
            } else if (fnStyle.equalsIgnoreCase("fnNormal3")) {
                tv_Foreign.setGravity(Gravity.START);
                tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom));
                tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));
                tv_Foreign.setBackgroundResource(R.color.ivory);
                tv_Foreign.setTextColor(context.getResources().getColor(R.color.text_colour_speaker3fn));
                tv_Foreign.setText(spannedForeignText);
                tv_Foreign.setTypeface(typeface);
            } else if (fnStyle.equalsIgnoreCase("fnNormal4")) {
                tv_Foreign.setGravity(Gravity.START);
                tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom));
                tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));
                tv_Foreign.setBackgroundResource(R.color.ivory);
                tv_Foreign.setTextColor(context.getResources().getColor(R.color.text_colour_speaker4fn));
                tv_Foreign.setText(spannedForeignText);
                tv_Foreign.setTypeface(typeface);
            } else if (fnStyle.equalsIgnoreCase("fnTest")) {
                // The test sentence style uses the test padding and size with black text. Clicks
                // on these rows always reach the listener, even when the English text is empty.
                tv_Foreign.setGravity(Gravity.START);
                tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.testSentences_button_paddingLeft),
                        (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingTop),
                        (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingRight),
                        (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingBottom));
                tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSentences_button_textSize));
                tv_Foreign.setBackgroundResource(R.color.ivory);
                tv_Foreign.setTextColor(context.getResources().getColor(R.color.text_black));
                tv_Foreign.setText(spannedForeignText);
                tv_Foreign.setTypeface(typeface);
            } else if (fnStyle.equalsIgnoreCase("fnTestTitle")) {
                // With the English flag set, the foreign test title copies the English test
                // title's look, with its drawable background and ivory text. Otherwise it gets its
                // own padding with black text on ivory.
                tv_Foreign.setGravity(Gravity.START);

                if (enFlag) {
                    tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingLeft),
                            (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingTop),
                            (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingRight),
                            (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingBottom));
                    tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.testSectionTitle_button_textSize));
                    tv_Foreign.setBackgroundResource(R.drawable.test_section_en_title_bg);
                    tv_Foreign.setTextColor(context.getResources().getColor(R.color.ivory));
                }
                else {
                    tv_Foreign.setPadding((int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingLeft),
                            (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingTop),
                            (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingRight),
                            (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingBottom));
                    tv_Foreign.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_textSize));
                    tv_Foreign.setBackgroundResource(R.color.ivory);
                    tv_Foreign.setTextColor(context.getResources().getColor(R.color.text_black));
                }
                tv_Foreign.setText(spannedForeignText);
                tv_Foreign.setTypeface(typeface);
            } else { // "gone", and a style not known above
                // An "img" row also ends here, because "img" is not one of the foreign styles
                // above, and the check below then hides both lines anyway.
                tv_Foreign.setVisibility(View.GONE);
            }
            // if clicked, then notify the listener
            tv_Foreign.setOnClickListener((v) -> {
                // The handler reads the style and the item captured during this bind, so it
                // applies the "fnTest" rule to the row that is currently shown.
                onFnSentenceClick(sentData, fnStyle, v);
            });
        } else {
            // Hide the Foreign text and reset the flag for the next row
            tv_Foreign.setVisibility(View.GONE);
            // Clearing the flag here confines the hiding to this row, so the next bind starts with
            // the foreign line shown.
            fnHidden = false;
        }
        // This check runs after all the text styling. For an "img" row it hides both lines,
        // whatever visibility the branches above gave them.
        if (fnStyle.equalsIgnoreCase("img")) {
            tv_English.setVisibility(View.GONE);
            tv_Foreign.setVisibility(View.GONE);
            final String imgKey = sentData.getImageName();
            final int resID;
            // An empty name skips the lookup and uses 0, which keeps the image hidden.
            if (!imgKey.isEmpty())
                resID = context.getResources().getIdentifier(imgKey, "drawable", context.getPackageName());
            else resID = 0;
            // When the id is 0 the image stays GONE from the start of getView, so the row shows
            // nothing.
            if (resID != 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(resID);
            }
        }
        return listItemView;
    }
}
