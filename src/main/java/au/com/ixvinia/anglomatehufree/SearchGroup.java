package au.com.ixvinia.anglomatehufree;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** This will form a key part of the main data structure.
 * It holds the lesson's circle drawable, colour and title, with the parts of the lesson that the search found.
 *
 */

public class SearchGroup implements Parcelable {

    private final int circleRes;
    private final int titleRes;
    private final int colourRes;
    private ArrayList<LessonPart> items = new ArrayList<>();

    // Create the constructor for the object...
    SearchGroup(int circleRes, int colourRes, int titleRes){
        // The argument order is circle, colour, title, which is not the order used in the parcel.
        // All three are ints, so swapping two of them still compiles.
        this.circleRes = circleRes;
        this.colourRes = colourRes;
        this.titleRes = titleRes;
    }

    /**
     * This must read in the same order writeToParcel writes: title, circle, colour, then the list.
     * A mismatch swaps the int ids without any error.
     */
    private SearchGroup(Parcel in){
        titleRes = in.readInt();
        circleRes = in.readInt();
        colourRes = in.readInt();
        // items is already an empty list here, so the parcelled parts are appended to it.
        in.readTypedList(items, LessonPart.CREATOR);
    }

    int getColourRes() {
        return colourRes;
    }

    int getCircleRes() {
        return  circleRes;
    }

    int getTitleRes() {
        return titleRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    ArrayList<LessonPart> getItems() {
        return items;
    }

    /**
     * The list passed in is stored as is, so the caller and this group share one list.
     */
    void setItems(ArrayList<LessonPart> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleRes);
        dest.writeInt(circleRes);
        dest.writeInt(colourRes);
        dest.writeTypedList(items);
    }

    public static final Parcelable.Creator<SearchGroup> CREATOR = new Parcelable.Creator<SearchGroup>() {
        @Override
        public SearchGroup createFromParcel(Parcel in) {
            return new SearchGroup(in);
        }

        @Override
        public SearchGroup[] newArray(int size) {
            return new SearchGroup[size];
        }
    };
}
