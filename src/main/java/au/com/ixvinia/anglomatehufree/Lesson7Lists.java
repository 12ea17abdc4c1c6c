/*
 * Builds the lesson-seven menu data as five accent categories, each holding an ordered list of
 * twenty-two lessons. Each lesson pairs a title string resource with an audio file name and a
 * thumbnail drawable. getCategories drives the work: it calls a per-accent builder, wraps the
 * result in a LessonCategory through createCategory, and appends the category to the inherited
 * audioItems field, which it then returns. Every list and lesson is built anew on each call, with
 * nothing cached between calls. All five builders add the same title resources in the same order,
 * so a given position names the same lesson title in every accent.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own; audioItems, written by getCategories, is not declared here and so
 * comes from AboveAll or its ancestors.
 */
public class Lesson7Lists extends AboveAll {

    /**
     * Takes the image first and the name second, but passes them to LessonCategory as name, image,
     * info. The image and info parameters are both int, so swapping them at a call site still
     * compiles and silently pairs a drawable id with a string id.
     */
    private LessonCategory createCategory(int catImageResource, String accentName,
                                          int catInfoResource) {
        // Adds nothing beyond reordering the arguments, so each category is exactly what the
        // LessonCategory constructor builds from these three values.
        return new LessonCategory(accentName, catImageResource, catInfoResource);
    }
    /**
     * Returns a new list of twenty-two Australian lessons, all using the df_ audio prefix,
     * au_thumb, and 0 as both the first and the last constructor argument. List order is insertion
     * order, top to bottom.
     */
    private ArrayList<Lesson> buildAustralianLessons() {
        ArrayList<Lesson> australianLessons = new ArrayList<Lesson>();

        // Audio names are prefix, then _l7g, then a running two-digit count, so the plain entries
        // run from l7g01 to l7g18.
        australianLessons.add(new Lesson(0, R.string.menu_094,
                "df_l7g01.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_6094,
                "df_l7g02.mp3", R.drawable.au_thumb, 0));

        // A title with a p2 or p3 suffix reuses its base entry's count and adds a digit:
        // menu_6094p2 follows l7g02 and gets l7g022, and menu_097p2 and menu_097p3 later get
        // l7g052 and l7g053.
        australianLessons.add(new Lesson(0, R.string.menu_6094p2,
                "df_l7g022.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_095,
                "df_l7g03.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_096,
                "df_l7g04.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_097,
                "df_l7g05.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_097p2,
                "df_l7g052.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_097p3,
                "df_l7g053.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_098,
                "df_l7g06.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_099,
                "df_l7g07.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_100,
                "df_l7g08.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_101,
                "df_l7g09.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_102,
                "df_l7g10.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_103,
                "df_l7g11.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_103p2,
                "df_l7g112.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_104,
                "df_l7g12.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_105,
                "df_l7g13.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_106,
                "df_l7g14.mp3", R.drawable.au_thumb, 0));

        // The count follows list position, not the title id: menu_6106, menu_7106 and menu_8106
        // come after menu_106 (l7g14) and take l7g15, l7g16 and l7g17.
        australianLessons.add(new Lesson(0, R.string.menu_6106,
                "df_l7g15.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_7106,
                "df_l7g16.mp3", R.drawable.au_thumb, 0));

        australianLessons.add(new Lesson(0, R.string.menu_8106,
                "df_l7g17.mp3", R.drawable.au_thumb, 0));

        // Last of the twenty-two entries. An entry added or moved here has to be matched at the
        // same position in the other four builders to keep the shared title order.
        australianLessons.add(new Lesson(0, R.string.menu_107,
                "df_l7g18.mp3", R.drawable.au_thumb, 0));


        // The caller receives a new list each time, so changes to it do not reach any other
        // category or call.
        return australianLessons;
    }
    /**
     * Same twenty-two titles in the same order as the Australian list, with the in_ audio prefix
     * and in_thumb. The first and last arguments are again always 0.
     */
    private ArrayList<Lesson> buildIndianLessons() {
        ArrayList<Lesson> indianLessons = new ArrayList<Lesson>();

        indianLessons.add(new Lesson(0, R.string.menu_094,
                "in_l7g01.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_6094,
                "in_l7g02.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_6094p2,
                "in_l7g022.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_095,
                "in_l7g03.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_096,
                "in_l7g04.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_097,
                "in_l7g05.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_097p2,
                "in_l7g052.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_097p3,
                "in_l7g053.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_098,
                "in_l7g06.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_099,
                "in_l7g07.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_100,
                "in_l7g08.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_101,
                "in_l7g09.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_102,
                "in_l7g10.mp3", R.drawable.in_thumb, 0));

        // As in every builder, menu_103 (l7g11) is followed directly by its menu_103p2 part, which
        // takes the three-digit name l7g112.
        indianLessons.add(new Lesson(0, R.string.menu_103,
                "in_l7g11.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_103p2,
                "in_l7g112.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_104,
                "in_l7g12.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_105,
                "in_l7g13.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_106,
                "in_l7g14.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_6106,
                "in_l7g15.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_7106,
                "in_l7g16.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_8106,
                "in_l7g17.mp3", R.drawable.in_thumb, 0));

        indianLessons.add(new Lesson(0, R.string.menu_107,
                "in_l7g18.mp3", R.drawable.in_thumb, 0));


        return indianLessons;
    }
    /**
     * Same twenty-two titles in the same order, with the sc_ audio prefix and sc_thumb, and 0 for
     * the first and last arguments.
     */
    private ArrayList<Lesson> buildScottishLessons() {
        ArrayList<Lesson> scottishLessons = new ArrayList<Lesson>();

        scottishLessons.add(new Lesson(0, R.string.menu_094,
                "sc_l7g01.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_6094,
                "sc_l7g02.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_6094p2,
                "sc_l7g022.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_095,
                "sc_l7g03.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_096,
                "sc_l7g04.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_097,
                "sc_l7g05.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_097p2,
                "sc_l7g052.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_097p3,
                "sc_l7g053.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_098,
                "sc_l7g06.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_099,
                "sc_l7g07.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_100,
                "sc_l7g08.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_101,
                "sc_l7g09.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_102,
                "sc_l7g10.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_103,
                "sc_l7g11.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_103p2,
                "sc_l7g112.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_104,
                "sc_l7g12.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_105,
                "sc_l7g13.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_106,
                "sc_l7g14.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_6106,
                "sc_l7g15.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_7106,
                "sc_l7g16.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_8106,
                "sc_l7g17.mp3", R.drawable.sc_thumb, 0));

        scottishLessons.add(new Lesson(0, R.string.menu_107,
                "sc_l7g18.mp3", R.drawable.sc_thumb, 0));


        return scottishLessons;
    }
    /**
     * Same twenty-two titles in the same order, with the us_ audio prefix and us_thumb, and 0 for
     * the first and last arguments. It is declared after the Scottish builder, but getCategories
     * adds the American category before the Scottish one.
     */
    private ArrayList<Lesson> buildAmericanLessons() {
        ArrayList<Lesson> americanLessons = new ArrayList<Lesson>();

        americanLessons.add(new Lesson(0, R.string.menu_094,
                "us_l7g01.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_6094,
                "us_l7g02.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_6094p2,
                "us_l7g022.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_095,
                "us_l7g03.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_096,
                "us_l7g04.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_097,
                "us_l7g05.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_097p2,
                "us_l7g052.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_097p3,
                "us_l7g053.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_098,
                "us_l7g06.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_099,
                "us_l7g07.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_100,
                "us_l7g08.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_101,
                "us_l7g09.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_102,
                "us_l7g10.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_103,
                "us_l7g11.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_103p2,
                "us_l7g112.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_104,
                "us_l7g12.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_105,
                "us_l7g13.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_106,
                "us_l7g14.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_6106,
                "us_l7g15.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_7106,
                "us_l7g16.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_8106,
                "us_l7g17.mp3", R.drawable.us_thumb, 0));

        americanLessons.add(new Lesson(0, R.string.menu_107,
                "us_l7g18.mp3", R.drawable.us_thumb, 0));


        return americanLessons;
    }
    /**
     * Public, unlike the other builders, so it can be called alone without touching audioItems. It
     * follows the same title order but uses the df_fn_ audio prefix and au_fn_thumb. The last
     * argument is a per-lesson string resource instead of 0, and its suffix matches the audio
     * count: df_fn_l7g022.mp3 pairs with R.string.L7G022.
     */
    public ArrayList<Lesson> buildAustralianHungarianLessons() {
        ArrayList<Lesson> australianHungarianLessons = new ArrayList<Lesson>();

        // Swapping df_ for df_fn_ in any plain Australian file name gives the name at the same
        // position here, e.g. df_l7g01.mp3 and df_fn_l7g01.mp3.
        australianHungarianLessons.add(new Lesson(0, R.string.menu_094,
                "df_fn_l7g01.mp3", R.drawable.au_fn_thumb, R.string.L7G01));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_6094,
                "df_fn_l7g02.mp3", R.drawable.au_fn_thumb, R.string.L7G02));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_6094p2,
                "df_fn_l7g022.mp3", R.drawable.au_fn_thumb, R.string.L7G022));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_095,
                "df_fn_l7g03.mp3", R.drawable.au_fn_thumb, R.string.L7G03));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_096,
                "df_fn_l7g04.mp3", R.drawable.au_fn_thumb, R.string.L7G04));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_097,
                "df_fn_l7g05.mp3", R.drawable.au_fn_thumb, R.string.L7G05));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_097p2,
                "df_fn_l7g052.mp3", R.drawable.au_fn_thumb, R.string.L7G052));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_097p3,
                "df_fn_l7g053.mp3", R.drawable.au_fn_thumb, R.string.L7G053));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_098,
                "df_fn_l7g06.mp3", R.drawable.au_fn_thumb, R.string.L7G06));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_099,
                "df_fn_l7g07.mp3", R.drawable.au_fn_thumb, R.string.L7G07));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_100,
                "df_fn_l7g08.mp3", R.drawable.au_fn_thumb, R.string.L7G08));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_101,
                "df_fn_l7g09.mp3", R.drawable.au_fn_thumb, R.string.L7G09));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_102,
                "df_fn_l7g10.mp3", R.drawable.au_fn_thumb, R.string.L7G10));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_103,
                "df_fn_l7g11.mp3", R.drawable.au_fn_thumb, R.string.L7G11));

        // Sub-part entries carry matching sub-part resources too: l7g112 goes with
        // R.string.L7G112, not L7G11.
        australianHungarianLessons.add(new Lesson(0, R.string.menu_103p2,
                "df_fn_l7g112.mp3", R.drawable.au_fn_thumb, R.string.L7G112));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_104,
                "df_fn_l7g12.mp3", R.drawable.au_fn_thumb, R.string.L7G12));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_105,
                "df_fn_l7g13.mp3", R.drawable.au_fn_thumb, R.string.L7G13));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_106,
                "df_fn_l7g14.mp3", R.drawable.au_fn_thumb, R.string.L7G14));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_6106,
                "df_fn_l7g15.mp3", R.drawable.au_fn_thumb, R.string.L7G15));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_7106,
                "df_fn_l7g16.mp3", R.drawable.au_fn_thumb, R.string.L7G16));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_8106,
                "df_fn_l7g17.mp3", R.drawable.au_fn_thumb, R.string.L7G17));

        australianHungarianLessons.add(new Lesson(0, R.string.menu_107,
                "df_fn_l7g18.mp3", R.drawable.au_fn_thumb, R.string.L7G18));


        // The list has twenty-two entries, the same count as each plain accent list, so positions
        // line up one to one with the Australian list.
        return australianHungarianLessons;
    }

    /**
     * Category order is fixed as Australian & Hungarian, Australian, American, Scottish, Indian. A
     * caller that picks categories by index depends on this order, which differs from the order
     * the builders are declared in.
     */
    public List<LessonCategory> getCategories(){
        // A fresh list is assigned rather than the old one cleared, so repeated calls never append
        // duplicate categories. Any list returned by an earlier call keeps its old categories and
        // is not emptied.
        audioItems = new ArrayList<LessonCategory>();

        // All five categories share R.string.L7 as their info resource; only the button drawable
        // and the display name vary.
        LessonCategory cat_fn = createCategory(
                R.drawable.btn_au_fn, "Australian & Hungarian", R.string.L7);
        // Each category gets its own newly built list from its builder, so no Lesson object is
        // shared between two categories.
        cat_fn.setLessons(buildAustralianHungarianLessons());
        audioItems.add(cat_fn);

        // Plain Australian comes second, directly after the combined category that uses the same
        // df_ audio base.
        LessonCategory cat_au = createCategory(
                R.drawable.btn_au, "Australian", R.string.L7);
        cat_au.setLessons(buildAustralianLessons());
        audioItems.add(cat_au);

        // American is added third, before Scottish and Indian.
        LessonCategory cat_us = createCategory(
                R.drawable.btn_us, "American", R.string.L7);
        cat_us.setLessons(buildAmericanLessons());
        audioItems.add(cat_us);

        // Scottish is added fourth.
        LessonCategory cat_sc = createCategory(
                R.drawable.btn_sc, "Scottish", R.string.L7);
        cat_sc.setLessons(buildScottishLessons());
        audioItems.add(cat_sc);

        // Indian is added last, so it sits at index four of the returned list.
        LessonCategory cat_in = createCategory(
                R.drawable.btn_in, "Indian", R.string.L7);
        cat_in.setLessons(buildIndianLessons());
        audioItems.add(cat_in);

        // Returns the field's own list rather than a copy, so changes the caller makes to it are
        // visible through audioItems until the next call replaces the field.
        return audioItems;
    }




}
