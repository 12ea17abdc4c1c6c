/*
 * Builds the lesson 4 catalogue as five LessonCategory objects, each pairing a button image, a
 * display key and the shared R.string.L4 description with a list of Lesson entries. getCategories
 * calls makeCategory for each category, attaches the list from the matching build method, and
 * collects the results in the audioItems field before returning that same list. The accent lists
 * differ only in audio file prefix and thumbnail. The combined Australian & Hungarian list also
 * supplies a text resource as the last Lesson argument and, for its first three entries, an image
 * as the first; the other lists pass 0 in both places.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;
import java.util.List;

public class Lesson4Lists extends AboveAll {

    /**
     * Reorders the arguments into the LessonCategory constructor's order (key, image, description)
     * so call sites can list the image first; both ints share a type, so swapping them here would
     * still compile but mix up image and description resources.
     */
    private LessonCategory makeCategory(int imageId, String categoryKey, int descriptionResourceId) {
        return new LessonCategory(categoryKey, imageId, descriptionResourceId);
    }

    /**
     * Thirteen entries: reading files r01 to r03 titled by menu_056, menu_056p2 and menu_056p3,
     * then files g01 to g09 with g072 inserted between g07 and g08. Only this list and the
     * combined list carry the final menu_064 / l4g09 entry.
     */
    private ArrayList<Lesson> buildAustralianLessons() {
        ArrayList<Lesson> lessons = new ArrayList<>();
        lessons.add(new Lesson(0, R.string.menu_056, "df_l4r01.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_056p2, "df_l4r02.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_056p3, "df_l4r03.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_058, "df_l4g01.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_6058, "df_l4g02.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_7058, "df_l4g03.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_059, "df_l4g04.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_060, "df_l4g05.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_061, "df_l4g06.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_062, "df_l4g07.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_062p2, "df_l4g072.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_063, "df_l4g08.mp3", R.drawable.au_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_064, "df_l4g09.mp3", R.drawable.au_thumb, 0));
        return lessons;
    }

    /**
     * Same titles in the same order as the Australian list, using the in_ prefix and in_thumb, but
     * only twelve entries ending at menu_063, so code that picks a lesson by position must not
     * assume index 12 exists here.
     */
    private ArrayList<Lesson> buildIndianLessons() {
        ArrayList<Lesson> lessons = new ArrayList<>();

        lessons.add(new Lesson(0, R.string.menu_056, "in_l4r01.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_056p2, "in_l4r02.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_056p3, "in_l4r03.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_058, "in_l4g01.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_6058, "in_l4g02.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_7058, "in_l4g03.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_059, "in_l4g04.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_060, "in_l4g05.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_061, "in_l4g06.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_062, "in_l4g07.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_062p2, "in_l4g072.mp3", R.drawable.in_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_063, "in_l4g08.mp3", R.drawable.in_thumb, 0));
        return lessons;
    }

    /**
     * Mirrors the Indian list with the sc_ prefix and sc_thumb: twelve entries, no menu_064.
     */
    private ArrayList<Lesson> buildScottishLessons() {
        ArrayList<Lesson> lessons = new ArrayList<>();
        lessons.add(new Lesson(0, R.string.menu_056, "sc_l4r01.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_056p2, "sc_l4r02.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_056p3, "sc_l4r03.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_058, "sc_l4g01.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_6058, "sc_l4g02.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_7058, "sc_l4g03.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_059, "sc_l4g04.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_060, "sc_l4g05.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_061, "sc_l4g06.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_062, "sc_l4g07.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_062p2, "sc_l4g072.mp3", R.drawable.sc_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_063, "sc_l4g08.mp3", R.drawable.sc_thumb, 0));
        return lessons;
    }

    /**
     * Mirrors the Indian list with the us_ prefix and us_thumb: twelve entries, no menu_064.
     */
    private ArrayList<Lesson> buildAmericanLessons() {
        ArrayList<Lesson> lessons = new ArrayList<>();
        lessons.add(new Lesson(0, R.string.menu_056, "us_l4r01.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_056p2, "us_l4r02.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_056p3, "us_l4r03.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_058, "us_l4g01.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_6058, "us_l4g02.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_7058, "us_l4g03.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_059, "us_l4g04.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_060, "us_l4g05.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_061, "us_l4g06.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_062, "us_l4g07.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_062p2, "us_l4g072.mp3", R.drawable.us_thumb, 0));
        lessons.add(new Lesson(0, R.string.menu_063, "us_l4g08.mp3", R.drawable.us_thumb, 0));
        return lessons;
    }

    /**
     * Uses the df_fn_ audio files and au_fn_thumb, and pairs each entry with the L4R/L4G string
     * resource that matches its file suffix, e.g. df_fn_l4g072.mp3 with R.string.L4G072.
     */
    public ArrayList<Lesson> buildAustralianHungarianLessons() {
        ArrayList<Lesson> lessons = new ArrayList<>();

        lessons.add(new Lesson(R.drawable.reading_img, R.string.menu_056, "df_fn_l4r01.mp3", R.drawable.au_fn_thumb, R.string.L4R01));
        lessons.add(new Lesson(R.drawable.reading_img, R.string.menu_056p2, "df_fn_l4r02.mp3", R.drawable.au_fn_thumb, R.string.L4R02));
        lessons.add(new Lesson(R.drawable.reading_img, R.string.menu_056p3, "df_fn_l4r03.mp3", R.drawable.au_fn_thumb, R.string.L4R03));
        lessons.add(new Lesson(0, R.string.menu_058, "df_fn_l4g01.mp3", R.drawable.au_fn_thumb, R.string.L4G01));
        lessons.add(new Lesson(0, R.string.menu_6058, "df_fn_l4g02.mp3", R.drawable.au_fn_thumb, R.string.L4G02));
        lessons.add(new Lesson(0, R.string.menu_7058, "df_fn_l4g03.mp3", R.drawable.au_fn_thumb, R.string.L4G03));

        lessons.add(new Lesson(0, R.string.menu_059, "df_fn_l4g04.mp3", R.drawable.au_fn_thumb, R.string.L4G04));
        lessons.add(new Lesson(0, R.string.menu_060, "df_fn_l4g05.mp3", R.drawable.au_fn_thumb, R.string.L4G05));
        lessons.add(new Lesson(0, R.string.menu_061, "df_fn_l4g06.mp3", R.drawable.au_fn_thumb, R.string.L4G06));
        lessons.add(new Lesson(0, R.string.menu_062, "df_fn_l4g07.mp3", R.drawable.au_fn_thumb, R.string.L4G07));
        lessons.add(new Lesson(0, R.string.menu_062p2, "df_fn_l4g072.mp3", R.drawable.au_fn_thumb, R.string.L4G072));
        lessons.add(new Lesson(0, R.string.menu_063, "df_fn_l4g08.mp3", R.drawable.au_fn_thumb, R.string.L4G08));
        // This entry reuses the Australian list's df_l4g09.mp3 and au_thumb instead of df_fn_ and
        // au_fn_thumb assets, so renaming or replacing those Australian files affects both
        // categories.
        lessons.add(new Lesson(0, R.string.menu_064, "df_l4g09.mp3", R.drawable.au_thumb, R.string.L4G09));

        return lessons;
    }

    /**
     * Assigns a new list to audioItems on each call, so a list returned earlier keeps its contents
     * while the field moves on; callers get the field's list itself. Categories are added in a
     * fixed order (Australian & Hungarian, Australian, American, Scottish, Indian), and all five
     * use R.string.L4, so only key, image and lessons tell them apart.
     */
    public List<LessonCategory> getCategories() {
        audioItems = new ArrayList<>();

        LessonCategory ahCategory = makeCategory(R.drawable.btn_au_fn, "Australian & Hungarian", R.string.L4);
        ahCategory.setLessons(buildAustralianHungarianLessons());
        audioItems.add(ahCategory);

        LessonCategory australianCategory = makeCategory(R.drawable.btn_au, "Australian", R.string.L4);
        australianCategory.setLessons(buildAustralianLessons());
        audioItems.add(australianCategory);

        LessonCategory americanCategory = makeCategory(R.drawable.btn_us, "American", R.string.L4);
        americanCategory.setLessons(buildAmericanLessons());
        audioItems.add(americanCategory);

        LessonCategory scottishCategory = makeCategory(R.drawable.btn_sc, "Scottish", R.string.L4);
        scottishCategory.setLessons(buildScottishLessons());
        audioItems.add(scottishCategory);

        LessonCategory indianCategory = makeCategory(R.drawable.btn_in, "Indian", R.string.L4);
        indianCategory.setLessons(buildIndianLessons());
        audioItems.add(indianCategory);

        return audioItems;
    }
}
