/*
 * Carries one search result between Android components as a Parcelable: its page id, the searched
 * term, the chapter's index title, the enText and fnText sentences, and whether to show the title.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order,
 * because the parcel stores values without names.
 */
package au.com.ixvinia.anglomatehufree;

import android.os.Parcel;
import android.os.Parcelable;

/** One search hit: a sentence of a chapter, with its chapter's index title shown above the first hit. */
public class LessonPart implements Parcelable {

    private final boolean showTitle;
    private final String pageId, searched, indexTitle, enText, fnText;

    LessonPart(boolean showTitle, String pageId, String searched, String indexTitle, String enText, String fnText) {
        this.showTitle = showTitle;
        this.pageId = pageId;
        this.searched = searched;
        this.indexTitle = indexTitle;
        this.enText = enText;
        this.fnText = fnText;
    }

    private LessonPart(Parcel in) {
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel. The
        // remaining arguments are read left to right, in the order they were written.
        this(in.readInt() == 1, in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    boolean isShowTitle() {
        return showTitle;
    }

    String getPageId() {
        return pageId;
    }

    String getIndexTitle() {
        return indexTitle;
    }

    String getEnText() {
        return enText;
    }

    String getFnText() {
        return fnText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showTitle ? 1 : 0);
        dest.writeString(pageId);
        dest.writeString(searched);
        dest.writeString(indexTitle);
        dest.writeString(enText);
        dest.writeString(fnText);
    }

    public static final Parcelable.Creator<LessonPart> CREATOR = new Parcelable.Creator<LessonPart>() {
        @Override
        public LessonPart createFromParcel(Parcel in) {
            return new LessonPart(in);
        }

        @Override
        public LessonPart[] newArray(int size) {
            return new LessonPart[size];
        }
    };
}
