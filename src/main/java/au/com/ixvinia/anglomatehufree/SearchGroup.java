package au.com.ixvinia.anglomatehufree;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** This will form a key part of the main data structure.
 * In addition to acting as a unique key, it holds the number of "sections" (i.e. sub-parts) in the lesson.
 *
 */

public class SearchGroup implements Parcelable {

    private final int number;
    private final int unit;
    private final int sections;
    private ArrayList<LessonPart> items = new ArrayList<>();

    // Create the constructor for the object...
    SearchGroup(int number, int sections, int unit){
        this.number = number;
        this.sections = sections;
        this.unit = unit;
    }

    private SearchGroup(Parcel in){
        unit = in.readInt();
        number = in.readInt();
        sections = in.readInt();
        in.readTypedList(items, LessonPart.CREATOR);
    }

    int getSections() {
        return sections;
    }

    int getNumber() {
        return  number;
    }

    int getUnit() {
        return unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    ArrayList<LessonPart> getItems() {
        return items;
    }

    void setItems(ArrayList<LessonPart> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unit);
        dest.writeInt(number);
        dest.writeInt(sections);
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
