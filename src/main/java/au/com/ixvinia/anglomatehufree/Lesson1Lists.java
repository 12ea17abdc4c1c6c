/*
 * Builds the lesson-one menu data: getCategories creates five LessonCategory groups in a fixed
 * order through createGroup, and attaches to each one the Lesson list built by one of the
 * per-accent item methods. Every item method builds a new ArrayList on each call, so no lesson
 * objects are shared between calls or between groups. The lists line up by position: they use the
 * same title resources in the same order and differ in audio file prefix and thumbnail. The
 * mixed-language list also carries an image on its first three entries and a label resource on
 * every entry.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own; the result of getCategories is stored in the inherited
 * audioItems, which each call replaces.
 */
public class Lesson1Lists extends AboveAll {
	/**
	 * Reorders its arguments for the LessonCategory constructor, which takes the name first and
	 * the image second. Both ints are resource ids, so swapping image_res and lessonLabelRes at a
	 * call site would still compile but build a wrong group.
	 */
	private LessonCategory createGroup(int image_res, String name,int lessonLabelRes) {
		LessonCategory group = new LessonCategory(name,image_res,lessonLabelRes);
		return group;
	}

	/**
	 * Returns 19 lessons whose audio files start with df_. The first three use the menu_009
	 * titles, files l1r01 to l1r03 and au_thumb; the other sixteen use l1g files with uk_thumb.
	 * The first and last constructor arguments are 0 here, where australianHungarianItems passes
	 * resource ids.
	 */
	private ArrayList<Lesson> australianItems() {
		ArrayList<Lesson> au_items = new ArrayList<Lesson>();

		au_items.add(new Lesson(0,R.string.menu_009,"df_l1r01.mp3",R.drawable.au_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_009p2,"df_l1r02.mp3",R.drawable.au_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_009p3,"df_l1r03.mp3",R.drawable.au_thumb,0));

		// From here the files run l1g01 to l1g14 in list order. The exception is the two p2
		// titles, which reuse the preceding number with a trailing 2: menu_012 plays df_l1g03.mp3
		// and the following menu_012p2 plays df_l1g032.mp3.
		au_items.add(new Lesson(0,R.string.menu_011,"df_l1g01.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_6011,"df_l1g02.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_012,"df_l1g03.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_012p2,"df_l1g032.mp3",R.drawable.uk_thumb,0));

		au_items.add(new Lesson(0,R.string.menu_013,"df_l1g04.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_6013,"df_l1g05.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_6013p2,"df_l1g052.mp3",R.drawable.uk_thumb,0));

		au_items.add(new Lesson(0,R.string.menu_014,"df_l1g06.mp3",R.drawable.uk_thumb,0));

		au_items.add(new Lesson(0,R.string.menu_015,"df_l1g07.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_6015,"df_l1g08.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_7015,"df_l1g09.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_8015,"df_l1g10.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_9015,"df_l1g11.mp3",R.drawable.uk_thumb,0));

		au_items.add(new Lesson(0,R.string.menu_016,"df_l1g12.mp3",R.drawable.uk_thumb,0));

		au_items.add(new Lesson(0,R.string.menu_6016,"df_l1g13.mp3",R.drawable.uk_thumb,0));
		au_items.add(new Lesson(0,R.string.menu_7016,"df_l1g14.mp3",R.drawable.uk_thumb,0));
		return au_items;
	}


	/**
	 * Builds 18 entries with the in_ prefix and uses in_thumb on every row, including the first
	 * three. It ends at menu_6016 with in_l1g13.mp3 and has no menu_7016 entry, so position 18,
	 * present in the other four lists, does not exist here.
	 */
	private ArrayList<Lesson> indianItems() {
		ArrayList<Lesson> in_items = new ArrayList<Lesson>();
		in_items.add(new Lesson(0,R.string.menu_009,"in_l1r01.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_009p2,"in_l1r02.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_009p3,"in_l1r03.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_011,"in_l1g01.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_6011,"in_l1g02.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_012,"in_l1g03.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_012p2,"in_l1g032.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_013,"in_l1g04.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_6013,"in_l1g05.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_6013p2,"in_l1g052.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_014,"in_l1g06.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_015,"in_l1g07.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_6015,"in_l1g08.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_7015,"in_l1g09.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_8015,"in_l1g10.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_9015,"in_l1g11.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_016,"in_l1g12.mp3",R.drawable.in_thumb,0));
		in_items.add(new Lesson(0,R.string.menu_6016,"in_l1g13.mp3",R.drawable.in_thumb,0));
		return in_items;
	}
	
	
	/**
	 * Holds the same 19 titles and file numbers as australianItems with the sc_ prefix, using
	 * sc_thumb on every entry instead of a separate thumbnail for the first three.
	 */
	private ArrayList<Lesson> scottishItems() {
		ArrayList<Lesson> sc_items = new ArrayList<Lesson>();
		sc_items.add(new Lesson(0,R.string.menu_009,"sc_l1r01.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_009p2,"sc_l1r02.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_009p3,"sc_l1r03.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_011,"sc_l1g01.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_6011,"sc_l1g02.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_012,"sc_l1g03.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_012p2,"sc_l1g032.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_013,"sc_l1g04.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_6013,"sc_l1g05.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_6013p2,"sc_l1g052.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_014,"sc_l1g06.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_015,"sc_l1g07.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_6015,"sc_l1g08.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_7015,"sc_l1g09.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_8015,"sc_l1g10.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_9015,"sc_l1g11.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_016,"sc_l1g12.mp3",R.drawable.sc_thumb,0));

		sc_items.add(new Lesson(0,R.string.menu_6016,"sc_l1g13.mp3",R.drawable.sc_thumb,0));
		sc_items.add(new Lesson(0,R.string.menu_7016,"sc_l1g14.mp3",R.drawable.sc_thumb,0));
		return sc_items;
	}
	

	/**
	 * Follows the same pattern as scottishItems with the us_ prefix and us_thumb: 19 entries
	 * ending with menu_7016 and us_l1g14.mp3.
	 */
	private ArrayList<Lesson> americanItems() {
		ArrayList<Lesson> us_items = new ArrayList<Lesson>();
		us_items.add(new Lesson(0,R.string.menu_009,"us_l1r01.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_009p2,"us_l1r02.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_009p3,"us_l1r03.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_011,"us_l1g01.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_6011,"us_l1g02.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_012,"us_l1g03.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_012p2,"us_l1g032.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_013,"us_l1g04.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_6013,"us_l1g05.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_6013p2,"us_l1g052.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_014,"us_l1g06.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_015,"us_l1g07.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_6015,"us_l1g08.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_7015,"us_l1g09.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_8015,"us_l1g10.mp3",R.drawable.us_thumb,0));

		us_items.add(new Lesson(0,R.string.menu_9015,"us_l1g11.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_016,"us_l1g12.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_6016,"us_l1g13.mp3",R.drawable.us_thumb,0));
		us_items.add(new Lesson(0,R.string.menu_7016,"us_l1g14.mp3",R.drawable.us_thumb,0));
		return us_items;
	}
/**
 * Public, unlike the other builders, and still returns a new list on each call. It has the 19
 * titles in the same order as australianItems, with df_fn_ audio files. The first three pass
 * R.drawable.reading_img and use au_fn_thumb, while the rest pass 0 and use uk_fn_thumb. Each
 * label's name matches its file number; for example, df_fn_l1g052.mp3 pairs with R.string.L1G052.
 */
public	ArrayList<Lesson> australianHungarianItems()
	{
		ArrayList<Lesson> au_fn_items = new ArrayList<Lesson>();

		au_fn_items.add(new Lesson(R.drawable.reading_img,R.string.menu_009,"df_fn_l1r01.mp3",R.drawable.au_fn_thumb,R.string.L1R01));
		au_fn_items.add(new Lesson(R.drawable.reading_img,R.string.menu_009p2,"df_fn_l1r02.mp3",R.drawable.au_fn_thumb,R.string.L1R02));
		au_fn_items.add(new Lesson(R.drawable.reading_img,R.string.menu_009p3,"df_fn_l1r03.mp3",R.drawable.au_fn_thumb,R.string.L1R03));


		au_fn_items.add(new Lesson(0,R.string.menu_011,"df_fn_l1g01.mp3",R.drawable.uk_fn_thumb, R.string.L1G01));
		au_fn_items.add(new Lesson(0,R.string.menu_6011,"df_fn_l1g02.mp3",R.drawable.uk_fn_thumb, R.string.L1G02));
		au_fn_items.add(new Lesson(0,R.string.menu_012,"df_fn_l1g03.mp3",R.drawable.uk_fn_thumb,R.string.L1G03));
		au_fn_items.add(new Lesson(0,R.string.menu_012p2,"df_fn_l1g032.mp3",R.drawable.uk_fn_thumb, R.string.L1G032));

		au_fn_items.add(new Lesson(0,R.string.menu_013,"df_fn_l1g04.mp3",R.drawable.uk_fn_thumb,R.string.L1G04));
		au_fn_items.add(new Lesson(0,R.string.menu_6013,"df_fn_l1g05.mp3",R.drawable.uk_fn_thumb, R.string.L1G05));
		au_fn_items.add(new Lesson(0,R.string.menu_6013p2,"df_fn_l1g052.mp3",R.drawable.uk_fn_thumb, R.string.L1G052));

		au_fn_items.add(new Lesson(0,R.string.menu_014,"df_fn_l1g06.mp3",R.drawable.uk_fn_thumb,R.string.L1G06));

		au_fn_items.add(new Lesson(0,R.string.menu_015,"df_fn_l1g07.mp3",R.drawable.uk_fn_thumb, R.string.L1G07));
		au_fn_items.add(new Lesson(0,R.string.menu_6015,"df_fn_l1g08.mp3",R.drawable.uk_fn_thumb, R.string.L1G08));
		au_fn_items.add(new Lesson(0,R.string.menu_7015,"df_fn_l1g09.mp3",R.drawable.uk_fn_thumb, R.string.L1G09));
		au_fn_items.add(new Lesson(0,R.string.menu_8015,"df_fn_l1g10.mp3",R.drawable.uk_fn_thumb, R.string.L1G10));
		au_fn_items.add(new Lesson(0,R.string.menu_9015,"df_fn_l1g11.mp3",R.drawable.uk_fn_thumb, R.string.L1G11));

		au_fn_items.add(new Lesson(0,R.string.menu_016,"df_fn_l1g12.mp3",R.drawable.uk_fn_thumb,R.string.L1G12));

		au_fn_items.add(new Lesson(0,R.string.menu_6016,"df_fn_l1g13.mp3",R.drawable.uk_fn_thumb, R.string.L1G13));
		au_fn_items.add(new Lesson(0,R.string.menu_7016,"df_fn_l1g14.mp3",R.drawable.uk_fn_thumb, R.string.L1G14));
		return au_fn_items;
	}
	/**
	 * Replaces audioItems with a new list and fills it with five groups in display order:
	 * Australian & Hungarian, Australian, American, Scottish, Indian. Every group gets the
	 * R.string.L1 label. Calling it again rebuilds every Lesson, so callers holding the earlier
	 * list keep the earlier objects.
	 */
	public List<LessonCategory> getCategories() {
		audioItems = new ArrayList<LessonCategory> ();
		LessonCategory group = createGroup(R.drawable.btn_au_fn,"Australian & Hungarian",R.string.L1);
		group.setLessons(australianHungarianItems());
		audioItems.add(group);
		// Reassigning group does not affect the previous group, which audioItems already holds.
		group = createGroup(R.drawable.btn_au,"Australian",R.string.L1);
		group.setLessons(australianItems());
		audioItems.add(group);
		group = createGroup(R.drawable.btn_us,"American",R.string.L1);
		group.setLessons(americanItems());
		audioItems.add(group);
		group = createGroup(R.drawable.btn_sc,"Scottish",R.string.L1);
		group.setLessons(scottishItems());
		audioItems.add(group);
		group = createGroup(R.drawable.btn_in,"Indian",R.string.L1);
		group.setLessons(indianItems());
		audioItems.add(group);
		// Returns the same object now held in audioItems, so changes made through the returned
		// list also show through the field.
		return audioItems;
	}
}
