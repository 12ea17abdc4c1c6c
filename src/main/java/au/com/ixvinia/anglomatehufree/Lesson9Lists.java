/*
 * Builds the catalogue of audio lessons shown under the R.string.L9 label as five LessonCategory
 * groups, each holding 26 Lesson entries that pair a title string resource with an mp3 file name
 * and a thumbnail drawable. getCategories is the entry point: for each group it calls
 * createCategory, fills the group from one of the list builders, and appends it to the inherited
 * audioItems field, which it then returns. The builders read and write no fields and create new
 * objects on every call, so audioItems is the only state shared across calls, and each
 * getCategories call replaces it. australianHungarianLessons is the one public builder and the
 * only one that passes a per-entry string resource as the last Lesson argument; the rest pass 0
 * there.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own; audioItems, which getCategories writes, comes from AboveAll.
 */
public class Lesson9Lists extends AboveAll {

    /**
     * Reorders arguments: callers pass the drawable id first, but the LessonCategory constructor
     * takes the display name first, then the drawable id, then the label resource. Keeping that
     * mapping in this one helper means a change to the constructor's parameter order needs
     * updating only here rather than at all five call sites in getCategories.
     */
    private LessonCategory createCategory (int imageId, String accentName, int lessonLabelRes) {
        LessonCategory newCategory = new LessonCategory(accentName, imageId, lessonLabelRes);
        return newCategory;
    }

    /**
     * Returns a new list of 26 lessons with titles menu_135 through menu_160 in ascending order,
     * audio files prefixed df_, and 0 as both the first and last constructor argument. All five
     * builders list the same titles in the same order, so an index such as 5 names menu_140 in
     * every category; adding, removing or reordering entries in one builder breaks that alignment
     * unless the other four change the same way.
     */
    private ArrayList<Lesson> australianLessons() {
        ArrayList<Lesson> list = new ArrayList<Lesson>();
        // The three-digit 001 suffix comes ahead of the two-digit run 01 to 25, giving 26 audio
        // files for the 26 titles menu_135 to menu_160.
        list.add(new Lesson(0, R.string.menu_135, "df_l9g001.mp3", R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_136, "df_l9g01.mp3", R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_137, "df_l9g02.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_138, "df_l9g03.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_139, "df_l9g04.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_140, "df_l9g05.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_141, "df_l9g06.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_142, "df_l9g07.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_143, "df_l9g08.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_144, "df_l9g09.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_145, "df_l9g10.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_146, "df_l9g11.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_147, "df_l9g12.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_148, "df_l9g13.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_149, "df_l9g14.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_150, "df_l9g15.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_151, "df_l9g16.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_152, "df_l9g17.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_153, "df_l9g18.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_154, "df_l9g19.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_155, "df_l9g20.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_156, "df_l9g21.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_157, "df_l9g22.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_158, "df_l9g23.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_159, "df_l9g24.mp3",  R.drawable.au_thumb, 0));
        list.add(new Lesson(0, R.string.menu_160, "df_l9g25.mp3",  R.drawable.uk_thumb, 0));
        return list;
    }

    /**
     * Same 26 titles in the same order as australianLessons, with in_ file names and the in_thumb
     * drawable on every entry.
     */
    private ArrayList<Lesson> indianLessons() {
        ArrayList<Lesson> list = new ArrayList<Lesson>();
        // The file suffixes follow the same 001, then 01 to 25 pattern, so index 0 here and index
        // 0 in the other builders both carry menu_135.
        list.add(new Lesson(0, R.string.menu_135, "in_l9g001.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_136, "in_l9g01.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_137, "in_l9g02.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_138, "in_l9g03.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_139, "in_l9g04.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_140, "in_l9g05.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_141, "in_l9g06.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_142, "in_l9g07.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_143, "in_l9g08.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_144, "in_l9g09.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_145, "in_l9g10.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_146, "in_l9g11.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_147, "in_l9g12.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_148, "in_l9g13.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_149, "in_l9g14.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_150, "in_l9g15.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_151, "in_l9g16.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_152, "in_l9g17.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_153, "in_l9g18.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_154, "in_l9g19.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_155, "in_l9g20.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_156, "in_l9g21.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_157, "in_l9g22.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_158, "in_l9g23.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_159, "in_l9g24.mp3", R.drawable.in_thumb, 0));
        list.add(new Lesson(0, R.string.menu_160, "in_l9g25.mp3", R.drawable.in_thumb, 0));
        return list;
    }

    /**
     * Same 26 titles in the same order as the other builders, with sc_ file names and the sc_thumb
     * drawable on every entry.
     */
    private ArrayList<Lesson> scottishLessons() {
        ArrayList<Lesson> list = new ArrayList<Lesson>();
        list.add(new Lesson(0, R.string.menu_135, "sc_l9g001.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_136, "sc_l9g01.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_137, "sc_l9g02.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_138, "sc_l9g03.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_139, "sc_l9g04.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_140, "sc_l9g05.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_141, "sc_l9g06.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_142, "sc_l9g07.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_143, "sc_l9g08.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_144, "sc_l9g09.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_145, "sc_l9g10.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_146, "sc_l9g11.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_147, "sc_l9g12.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_148, "sc_l9g13.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_149, "sc_l9g14.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_150, "sc_l9g15.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_151, "sc_l9g16.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_152, "sc_l9g17.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_153, "sc_l9g18.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_154, "sc_l9g19.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_155, "sc_l9g20.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_156, "sc_l9g21.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_157, "sc_l9g22.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_158, "sc_l9g23.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_159, "sc_l9g24.mp3", R.drawable.sc_thumb, 0));
        list.add(new Lesson(0, R.string.menu_160, "sc_l9g25.mp3", R.drawable.sc_thumb, 0));
        return list;
    }

    /**
     * Same 26 titles in the same order as the other builders, with us_ file names and the us_thumb
     * drawable on every entry.
     */
    private ArrayList<Lesson> americanLessons() {
        ArrayList<Lesson> list = new ArrayList<Lesson>();
        list.add(new Lesson(0, R.string.menu_135, "us_l9g001.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_136, "us_l9g01.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_137, "us_l9g02.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_138, "us_l9g03.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_139, "us_l9g04.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_140, "us_l9g05.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_141, "us_l9g06.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_142, "us_l9g07.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_143, "us_l9g08.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_144, "us_l9g09.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_145, "us_l9g10.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_146, "us_l9g11.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_147, "us_l9g12.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_148, "us_l9g13.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_149, "us_l9g14.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_150, "us_l9g15.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_151, "us_l9g16.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_152, "us_l9g17.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_153, "us_l9g18.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_154, "us_l9g19.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_155, "us_l9g20.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_156, "us_l9g21.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_157, "us_l9g22.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_158, "us_l9g23.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_159, "us_l9g24.mp3", R.drawable.us_thumb, 0));
        list.add(new Lesson(0, R.string.menu_160, "us_l9g25.mp3", R.drawable.us_thumb, 0));
        return list;
    }

    /**
     * Public, unlike the other builders, so code outside this class can get this list without
     * building all five categories; each call still returns a new list of new Lesson objects.
     * Files use the df_fn_ prefix, and the final argument is a string resource instead of 0.
     */
    public ArrayList<Lesson> australianHungarianLessons() {
        ArrayList<Lesson> list = new ArrayList<Lesson>();
        // The final argument's resource name tracks the audio file suffix, for example L9G001 with
        // df_fn_l9g001.mp3 and L9G25 with df_fn_l9g25.mp3, so adding an entry needs both a new
        // file name and a matching string resource.
        list.add(new Lesson(0, R.string.menu_135, "df_fn_l9g001.mp3", R.drawable.au_fn_thumb, R.string.L9G001));
        list.add(new Lesson(0, R.string.menu_136, "df_fn_l9g01.mp3", R.drawable.au_fn_thumb, R.string.L9G01));
        list.add(new Lesson(0, R.string.menu_137, "df_fn_l9g02.mp3",  R.drawable.au_fn_thumb, R.string.L9G02));
        list.add(new Lesson(0, R.string.menu_138, "df_fn_l9g03.mp3",  R.drawable.au_fn_thumb, R.string.L9G03));
        list.add(new Lesson(0, R.string.menu_139, "df_fn_l9g04.mp3",  R.drawable.au_fn_thumb, R.string.L9G04));
        list.add(new Lesson(0, R.string.menu_140, "df_fn_l9g05.mp3",  R.drawable.au_fn_thumb, R.string.L9G05));
        list.add(new Lesson(0, R.string.menu_141, "df_fn_l9g06.mp3",  R.drawable.au_fn_thumb, R.string.L9G06));
        list.add(new Lesson(0, R.string.menu_142, "df_fn_l9g07.mp3",  R.drawable.au_fn_thumb, R.string.L9G07));
        list.add(new Lesson(0, R.string.menu_143, "df_fn_l9g08.mp3",  R.drawable.au_fn_thumb, R.string.L9G08));
        list.add(new Lesson(0, R.string.menu_144, "df_fn_l9g09.mp3",  R.drawable.au_fn_thumb, R.string.L9G09));
        list.add(new Lesson(0, R.string.menu_145, "df_fn_l9g10.mp3",  R.drawable.au_fn_thumb, R.string.L9G10));
        list.add(new Lesson(0, R.string.menu_146, "df_fn_l9g11.mp3",  R.drawable.au_fn_thumb, R.string.L9G11));
        list.add(new Lesson(0, R.string.menu_147, "df_fn_l9g12.mp3",  R.drawable.au_fn_thumb, R.string.L9G12));
        list.add(new Lesson(0, R.string.menu_148, "df_fn_l9g13.mp3",  R.drawable.au_fn_thumb, R.string.L9G13));
        list.add(new Lesson(0, R.string.menu_149, "df_fn_l9g14.mp3",  R.drawable.au_fn_thumb, R.string.L9G14));
        list.add(new Lesson(0, R.string.menu_150, "df_fn_l9g15.mp3",  R.drawable.au_fn_thumb, R.string.L9G15));
        list.add(new Lesson(0, R.string.menu_151, "df_fn_l9g16.mp3",  R.drawable.au_fn_thumb, R.string.L9G16));
        list.add(new Lesson(0, R.string.menu_152, "df_fn_l9g17.mp3",  R.drawable.au_fn_thumb, R.string.L9G17));
        list.add(new Lesson(0, R.string.menu_153, "df_fn_l9g18.mp3",  R.drawable.au_fn_thumb, R.string.L9G18));
        list.add(new Lesson(0, R.string.menu_154, "df_fn_l9g19.mp3",  R.drawable.au_fn_thumb, R.string.L9G19));
        list.add(new Lesson(0, R.string.menu_155, "df_fn_l9g20.mp3",  R.drawable.au_fn_thumb, R.string.L9G20));
        list.add(new Lesson(0, R.string.menu_156, "df_fn_l9g21.mp3",  R.drawable.au_fn_thumb, R.string.L9G21));
        list.add(new Lesson(0, R.string.menu_157, "df_fn_l9g22.mp3",  R.drawable.au_fn_thumb, R.string.L9G22));
        list.add(new Lesson(0, R.string.menu_158, "df_fn_l9g23.mp3",  R.drawable.au_fn_thumb, R.string.L9G23));
        list.add(new Lesson(0, R.string.menu_159, "df_fn_l9g24.mp3",  R.drawable.au_fn_thumb, R.string.L9G24));
        list.add(new Lesson(0, R.string.menu_160, "df_fn_l9g25.mp3",  R.drawable.uk_fn_thumb, R.string.L9G25));
        return list;
    }

    /**
     * Returns five categories in fixed order: Australian & Hungarian at index 0, then Australian,
     * American, Scottish and Indian. This order differs from the order in which the builders are
     * declared. Every category gets R.string.L9 as its label resource, and the display names are
     * literal strings rather than string resources.
     */
    public List<LessonCategory> getCategories() {
        // A new list is assigned rather than the old one being cleared, so this method never adds
        // to or empties a list returned by an earlier call. Calling it twice leaves audioItems
        // pointing at the second list only.
        audioItems = new ArrayList<LessonCategory>();
        // Built first so that it lands at index 0; code that picks a category by position depends
        // on this order.
        LessonCategory category = createCategory(R.drawable.btn_au_fn, "Australian & Hungarian", R.string.L9);
        category.setLessons(australianHungarianLessons());
        audioItems.add(category);

        // Reassigning category only rebinds the local variable; the object added above stays in
        // audioItems unchanged, because add stored a reference to it.
        category = createCategory(R.drawable.btn_au, "Australian", R.string.L9);
        category.setLessons(australianLessons());
        audioItems.add(category);

        category = createCategory(R.drawable.btn_us, "American", R.string.L9);
        category.setLessons(americanLessons());
        audioItems.add(category);

        category = createCategory(R.drawable.btn_sc, "Scottish", R.string.L9);
        category.setLessons(scottishLessons());
        audioItems.add(category);

        category = createCategory(R.drawable.btn_in, "Indian", R.string.L9);
        category.setLessons(indianLessons());
        audioItems.add(category);

        // Returns the very list now held in audioItems, so changes a caller makes to it are
        // visible through the field until the next getCategories call replaces it.
        return audioItems;
    }
}
