/*
 * Renders each SentenceItem as a list row made of an English text view, a foreign text view and an
 * image view, and restyles a recycled row on every getView call. Each language's style string
 * picks padding, text size, background and colour from resources, with new-subject rows coloured
 * by the lesson id prefix; a style that is not listed hides that view. A touch on the English text
 * and a click on the foreign text both report back through the hosting Context, which must
 * implement SentenceClickListener. The two hidden fields are set and cleared within a single
 * getView call.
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

class PaneTwoSentenceAdapter extends ArrayAdapter<SentenceItem> {
  private final Context context;
  /**
   * Set when this row's English view is to be hidden (flag true and position 0) and reset to false
   * later in the same getView call, so it never carries over to the next row.
   */
  private Boolean fnHidden = false;
  /**
   * Same set-and-clear cycle as enHidden, for the foreign view.
   */
  private Boolean enHidden = false;

  /**
   * The same list handed to the ArrayAdapter superclass, so getCount here and getItem in the
   * superclass read one source.
   */
  private final ArrayList<SentenceItem> items;

  /**
   * Resource id 0 is passed because getView inflates its own layout and does not use
   * ArrayAdapter's default TextView binding.
   */
  PaneTwoSentenceAdapter(Context context, ArrayList<SentenceItem> items) {
    super(context, 0, items);
    this.items = items;
    this.context = context;
  }

  /**
   * Fires the callback only on ACTION_UP, so a press or drag alone does not trigger it, and only
   * when a file name is present; the name is the item's image name, captured when the row was
   * bound. Returns false so the event is not consumed and the view's other touch handling still
   * runs.
   */
  private boolean onEnglishTouch(String audioFileName, SpannedString enSentence, View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (!audioFileName.isEmpty()) {
        ((SentenceClickListener) context).onSentenceClick(enSentence, audioFileName);
      }
    }
    return false;
  }

  /**
   * Reached from a click on the foreign view. It sends the English text, parsed from HTML,
   * together with the item's image name. A row with empty English text still fires if its foreign
   * style is fnTest, compared without case: style "FNTEST" with text "" fires, while "fnNormal"
   * with "" does not.
   */
  private void handleClick(SentenceItem sentenceItem, String style, View view) {

    SpannedString enSentenceSpannedString = new SpannedString(Html.fromHtml(sentenceItem.getEnglishText()));
    String file = sentenceItem.getImageName();

    // allow test sentences and sentences with text to be clicked
    if (style.equalsIgnoreCase("fnTest") || !(sentenceItem.getEnglishText()).isEmpty()) {
      ((SentenceClickListener) context).onSentenceClick(enSentenceSpannedString, file);
    }
  }

  /**
   * Must be implemented by the Context given to the constructor; both click paths cast that
   * Context to this type, so any other Context throws ClassCastException on the first click or
   * touch.
   */
  interface SentenceClickListener {
    void onSentenceClick(SpannedString enSentenceSpannedString, String file);
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  /**
   * Binds one row. A recycled rowView keeps everything set by earlier rows, so each branch sets
   * visibility explicitly and the image is hidden at the start. The block opened for a non-null
   * item runs to just before the return, so a null item returns the row as inflated or recycled,
   * untouched.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View getView(final int position, View rowView, ViewGroup parent) {

    // Inflate only when the ListView offers no view to reuse; attachToRoot is false because the
    // ListView adds the row itself.
    if (rowView == null) {
      rowView = LayoutInflater.from(getContext()).inflate(R.layout.sentences_list_item, parent, false);
    }

    final SentenceItem sentenceItem = getItem(position);

    TextView enSentTextView = rowView.findViewById(R.id.enSent);
    TextView fnSentTextView = rowView.findViewById(R.id.fnSent);
    ImageView image = rowView.findViewById(R.id.image);

    String lessonId;
    Boolean enFlag;

    String enStyle;
    String fnStyle;

    Boolean fnFlag;
    int fnPosition;
    int enPosition;

    // font for the sentence text
    Typeface literataTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/literata_regular.otf");

    if (sentenceItem != null) {

      lessonId = sentenceItem.getLessonId();

      // Reset every time so that a reused row that showed a picture hides it unless this item is
      // an img row.
      image.setVisibility(View.GONE);
      enFlag = sentenceItem.getEnFlag();
      enPosition = sentenceItem.getEnPosition();
      // A flagged item at position 0 gets no English view: enFlag true with enPosition 0 hides it,
      // while enFlag true with enPosition 2 shows it. The flag is cleared again in the else branch
      // below.
      if (enFlag && enPosition == 0) {
        enHidden = true;
      }

    if (!enHidden) {
      // Parsing the HTML turns markup into spans; the same object is later captured by the touch
      // listener.
      SpannedString enSentenceSpannedString = new SpannedString(Html.fromHtml(sentenceItem.getEnglishText()));
      String imageFileName = sentenceItem.getImageName();

      // Shown first because a reused view may have been hidden by an earlier row; the style chain
      // below hides it again where needed.
      enSentTextView.setVisibility(View.VISIBLE);

      enStyle = sentenceItem.getEnStyle();

      // text and font are only set for styled rows
      boolean showEnText = true;

      // Style names are compared without case, and each visible style sets its own gravity,
      // padding and text size.
      if (enStyle.equalsIgnoreCase("enTitle")) {
        enSentTextView.setVisibility(View.GONE);
        showEnText = false;

      } else if (enStyle.equalsIgnoreCase("enNewSubject")) {
        enSentTextView.setGravity(Gravity.START);
        enSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingBottom));
        enSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNewSubject_button_textSize));

        // The lesson prefix picks the background drawable. Because startsWith is used, "l10" would
        // also match "l1". An id outside l1 to l8 sets neither background nor colour, so the
        // reused view keeps the ones it had.
        if (lessonId.startsWith("l1")) {
          enSentTextView.setBackgroundResource(R.drawable.l1_en_sent_new_subject_bg);
          enSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

        } else if (lessonId.startsWith("l2")) {
          enSentTextView.setBackgroundResource(R.drawable.l2_en_sent_new_subject_bg);
          enSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

        } else if (lessonId.startsWith("l3")) {
          enSentTextView.setBackgroundResource(R.drawable.l3_en_sent_new_subject_bg);
          enSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

        } else if (lessonId.startsWith("l4")) {
          enSentTextView.setBackgroundResource(R.drawable.l4_en_sent_new_subject_bg);
          enSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

        } else if (lessonId.startsWith("l5")) {
          enSentTextView.setBackgroundResource(R.drawable.l5_en_sent_new_subject_bg);
          enSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

        } else if (lessonId.startsWith("l6")) {
          enSentTextView.setBackgroundResource(R.drawable.l6_en_sent_new_subject_bg);
          enSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

        } else if (lessonId.startsWith("l7")) {
          enSentTextView.setBackgroundResource(R.drawable.l7_en_sent_new_subject_bg);
          enSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

        } else if (lessonId.startsWith("l8")) {
          enSentTextView.setBackgroundResource(R.drawable.l8_en_sent_new_subject_bg);
          // Lesson 8 is the only prefix with its own text colour; l1 to l7 use ivory.
          enSentTextView.setTextColor(context.getResources().getColor(R.color.text_colour_lesson8));
        }

      } else if (enStyle.equalsIgnoreCase("enNormal")) {
        // enNormal through enNormal4 share padding, size and the ivory background, and differ only
        // in text colour.
        enSentTextView.setGravity(Gravity.START);
        enSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom));
        enSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));

        enSentTextView.setBackgroundResource(R.color.ivory);
        enSentTextView.setTextColor(context.getResources().getColor(R.color.text_black));

      } else if (enStyle.equalsIgnoreCase("enNormal2")) {
        enSentTextView.setGravity(Gravity.START);
        enSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom));
        enSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));

        enSentTextView.setBackgroundResource(R.color.ivory);
        enSentTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker2));

      } else if (enStyle.equalsIgnoreCase("enNormal3")) {
        enSentTextView.setGravity(Gravity.START);
        enSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom));
        enSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));

        enSentTextView.setBackgroundResource(R.color.ivory);
        enSentTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker3));

      } else if (enStyle.equalsIgnoreCase("enNormal4")) {
        enSentTextView.setGravity(Gravity.START);
        enSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.engSentNormal_button_paddingBottom));
        enSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.engSentNormal_button_textSize));

        enSentTextView.setBackgroundResource(R.color.ivory);
        enSentTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker4));

      } else if (enStyle.equalsIgnoreCase("enTestTitle")) {
        // Test section titles use their own dimensions and the test title drawable.
        enSentTextView.setGravity(Gravity.START);
        enSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingBottom));
        enSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSectionTitle_button_textSize));

        enSentTextView.setBackgroundResource(R.drawable.test_section_en_title_bg);
        enSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

      } else if (enStyle.equalsIgnoreCase("gone") || enStyle.equalsIgnoreCase("enTest")) {
        // Named hidden styles; they act exactly like the unlisted-style branch below.
        enSentTextView.setVisibility(View.GONE);
        showEnText = false;

      } else {
        enSentTextView.setVisibility(View.GONE);
        showEnText = false;
      }

      // Text and typeface are set only for shown views; a hidden view may keep an earlier row's
      // text, which does not show while it is GONE.
      if (showEnText) {
        enSentTextView.setText(enSentenceSpannedString);
        enSentTextView.setTypeface(literataTypeface);
      }


      // Attached even when the view is hidden by style, so a reused row never keeps the previous
      // row's listener and file name.
      enSentTextView.setOnTouchListener((view, event) -> onEnglishTouch(imageFileName, enSentenceSpannedString, view, event));

    } else {
      // Hidden row: hide the view and clear the flag so the next getView call starts from false.
      enSentTextView.setVisibility(View.GONE);
      enHidden = false;
    }

    // Read outside the hidden check because the image block at the end needs it even when the
    // foreign view is hidden.
    fnStyle = sentenceItem.getFnStyle();
    fnFlag = sentenceItem.getFnFlag();
    fnPosition = sentenceItem.getFnPosition();
    // Unlike the English side, the view is hidden here at once; the else branch below hides it
    // again and clears the flag.
    if (fnFlag && fnPosition == 0) {
      fnHidden = true;
      fnSentTextView.setVisibility(View.GONE);
    }

    if (!fnHidden) {
      // retrieve the foreign text
      SpannedString frnSentenceSpannedString = new SpannedString(Html.fromHtml(sentenceItem.getForeignText()));

      // Shown first and then hidden by the styles below as needed, for the same reuse reason as
      // the English view.
      fnSentTextView.setVisibility(View.VISIBLE);

      // text and font are only set for styled rows
      boolean showFnText = true;

      // topEmpty and fnTitle hide the foreign view in the same way as an unlisted style.
      if (fnStyle.equalsIgnoreCase("topEmpty") || fnStyle.equalsIgnoreCase("fnTitle")) {
        fnSentTextView.setVisibility(View.GONE);
        showFnText = false;

      } else if (fnStyle.equalsIgnoreCase("fnNewSubject")) {
        fnSentTextView.setGravity(Gravity.START);

        int paddingFrnLeft;
        int paddingFrnTop;
        int paddingFrnRight;
        int paddingFrnBottom;

        // Without the English flag, a foreign new-subject row uses its own padding and a plain
        // ivory look. With the flag, it borrows the English new-subject padding and the
        // lesson-coloured drawable. The text size is the foreign new-subject size in both cases.
        if (!enFlag) {
          paddingFrnLeft = (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingLeft);
          paddingFrnTop = (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingTop);
          paddingFrnRight = (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingRight);
          paddingFrnBottom = (int) context.getResources().getDimension(R.dimen.fnSentNewSubject_button_paddingBottom);

          fnSentTextView.setBackgroundResource(R.color.ivory);
          fnSentTextView.setTextColor(context.getResources().getColor(R.color.text_blue));

        } else {
          paddingFrnLeft = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingLeft);
          paddingFrnTop = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingTop);
          paddingFrnRight = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingRight);
          paddingFrnBottom = (int) context.getResources().getDimension(R.dimen.engSentNewSubject_button_paddingBottom);

          // Same l1 to l8 prefix table as the English new-subject branch; an unmatched id leaves
          // background and colour unchanged.
          if (lessonId.startsWith("l1")) {
            fnSentTextView.setBackgroundResource(R.drawable.l1_en_sent_new_subject_bg);
            fnSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

          } else if (lessonId.startsWith("l2")) {
            fnSentTextView.setBackgroundResource(R.drawable.l2_en_sent_new_subject_bg);
            fnSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

          } else if (lessonId.startsWith("l3")) {
            fnSentTextView.setBackgroundResource(R.drawable.l3_en_sent_new_subject_bg);
            fnSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

          } else if (lessonId.startsWith("l4")) {
            fnSentTextView.setBackgroundResource(R.drawable.l4_en_sent_new_subject_bg);
            fnSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

          } else if (lessonId.startsWith("l5")) {
            fnSentTextView.setBackgroundResource(R.drawable.l5_en_sent_new_subject_bg);
            fnSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

          } else if (lessonId.startsWith("l6")) {
            fnSentTextView.setBackgroundResource(R.drawable.l6_en_sent_new_subject_bg);
            fnSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

          } else if (lessonId.startsWith("l7")) {
            fnSentTextView.setBackgroundResource(R.drawable.l7_en_sent_new_subject_bg);
            fnSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

          } else if (lessonId.startsWith("l8")) {
            fnSentTextView.setBackgroundResource(R.drawable.l8_en_sent_new_subject_bg);
            fnSentTextView.setTextColor(context.getResources().getColor(R.color.text_colour_lesson8));

          }
        }

        // Applied once after the branch, since both paths assign all four values.
        fnSentTextView.setPadding(paddingFrnLeft, paddingFrnTop, paddingFrnRight, paddingFrnBottom);
        fnSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.fnSentNewSubject_button_textSize));

      } else if (fnStyle.equalsIgnoreCase("fnNormal")) {
        // fnNormal through fnNormal4 share the frnSentNormal padding and size, and differ only in
        // text colour.
        fnSentTextView.setGravity(Gravity.START);
        fnSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom));
        fnSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));

        fnSentTextView.setBackgroundResource(R.color.ivory);
        fnSentTextView.setTextColor(context.getResources().getColor(R.color.text_blue));

      } else if (fnStyle.equalsIgnoreCase("fnNormal2")) {
        fnSentTextView.setGravity(Gravity.START);
        fnSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom));
        fnSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));

        fnSentTextView.setBackgroundResource(R.color.ivory);
        fnSentTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker2fn));

      } else if (fnStyle.equalsIgnoreCase("fnNormal3")) {
        fnSentTextView.setGravity(Gravity.START);
        fnSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom));
        fnSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));

        fnSentTextView.setBackgroundResource(R.color.ivory);
        fnSentTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker3fn));

      } else if (fnStyle.equalsIgnoreCase("fnNormal4")) {
        fnSentTextView.setGravity(Gravity.START);
        fnSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.frnSentNormal_button_paddingBottom));
        fnSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.frnSentNormal_button_textSize));

        fnSentTextView.setBackgroundResource(R.color.ivory);
        fnSentTextView.setTextColor(context.getResources().getColor(R.color.text_colour_speaker4fn));

      } else if (fnStyle.equalsIgnoreCase("fnTest")) {
        // fnTest rows use the test sentence dimensions; handleClick lets these rows fire even when
        // their English text is empty.
        fnSentTextView.setGravity(Gravity.START);
        fnSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.testSentences_button_paddingLeft),
            (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingTop),
            (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingRight),
            (int) context.getResources().getDimension(R.dimen.testSentences_button_paddingBottom));
        fnSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSentences_button_textSize));

        fnSentTextView.setBackgroundResource(R.color.ivory);
        fnSentTextView.setTextColor(context.getResources().getColor(R.color.text_black));

      } else if (fnStyle.equalsIgnoreCase("fnTestTitle")) {
        fnSentTextView.setGravity(Gravity.START);
        // With the English flag, a test title takes the English test-title look; without it, it
        // becomes a plain ivory foreign title.
        if (enFlag) {
          fnSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingLeft),
              (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingTop),
              (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingRight),
              (int) context.getResources().getDimension(R.dimen.testSectionTitle_button_paddingBottom));
          fnSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSectionTitle_button_textSize));

          fnSentTextView.setBackgroundResource(R.drawable.test_section_en_title_bg);
          fnSentTextView.setTextColor(context.getResources().getColor(R.color.ivory));

        } else {
          fnSentTextView.setPadding((int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingLeft),
              (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingTop),
              (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingRight),
              (int) context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_paddingBottom));
          fnSentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.testSectionFrnTitle_button_textSize));

          fnSentTextView.setBackgroundResource(R.color.ivory);
          fnSentTextView.setTextColor(context.getResources().getColor(R.color.text_black));
        }

      } else if (fnStyle.equalsIgnoreCase("gone")) {
        fnSentTextView.setVisibility(View.GONE);
        showFnText = false;

      } else {
        // Any unlisted style, img included, hides the foreign view.
        fnSentTextView.setVisibility(View.GONE);
        showFnText = false;
      }

      if (showFnText) {
        fnSentTextView.setText(frnSentenceSpannedString);
        fnSentTextView.setTypeface(literataTypeface);
      }

      // fnStyle is assigned exactly once in this method, which keeps it effectively final so the
      // lambda can capture it; a second assignment would not compile.
      fnSentTextView.setOnClickListener(view -> handleClick(sentenceItem, fnStyle, view));

    } else {
      // Hidden row: hide the view and clear the flag for the next call.
      fnSentTextView.setVisibility(View.GONE);
      fnHidden = false;
    }

    // check for image
    if (fnStyle.equalsIgnoreCase("img")) {

      // An img row shows only the picture, so both text views are hidden whatever the style chains
      // set above.
      enSentTextView.setVisibility(View.GONE);
      fnSentTextView.setVisibility(View.GONE);

      String imageFileName = sentenceItem.getImageName();
      int imageResId = 0;

      if (!imageFileName.isEmpty()) {
        // Resolves the drawable by its resource name at run time; getIdentifier returns 0 when no
        // drawable has that name.
        imageResId = context.getResources().getIdentifier(imageFileName, "drawable", context.getPackageName());
      }

      // With id 0 the image stays GONE from the reset at the top, so the row shows neither text
      // nor picture.
      if (imageResId != 0) {
        image.setVisibility(View.VISIBLE);
        image.setImageResource(imageResId);
      }
    }
  }

    // Returned for the ListView to display, whether it was bound or left as is for a null item.
    return rowView;
  }
}
