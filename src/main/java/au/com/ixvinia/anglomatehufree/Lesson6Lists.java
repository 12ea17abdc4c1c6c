/*
 * Builds the lesson 6 audio menu as five LessonCategory entries, each with its own list of Lesson
 * items. getCategories is the entry point: for each category it calls createCategory with a button
 * image, a label and the R.string.L6 text, fills it from one of five item builders, and adds it to
 * the audioItems field that Lesson6Lists inherits from AboveAll. Every builder returns a new list
 * of 21 lessons with the same title resources in the same order, so position i is the same lesson
 * in every category. Only the audio file prefix, the thumbnail and the last constructor argument
 * differ between the lists.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own, and each call to getCategories rebuilds every list from the
 * literal tables below.
 */
public class Lesson6Lists extends AboveAll {
	
	/**
	 * Takes the drawable first and the label second, but passes them to LessonCategory as name,
	 * drawable, text. resId and associatedText are both int, so swapping them at a call site still
	 * compiles and gives the category the wrong image or text.
	 */
	private LessonCategory createCategory(int resId, String name, int associatedText) {
		return new LessonCategory(name, resId, associatedText);	
	}

	/**
	 * Australian lessons use the df_ audio prefix and the au_thumb image. The last Lesson argument
	 * is 0 here and in the other three single-accent builders, while getAustralianHungarianItems
	 * passes an L6G string resource in that position.
	 */
	private ArrayList<Lesson> getAustralianItems() {
		ArrayList<Lesson> items = new ArrayList<Lesson>();

		// The first Lesson argument is 0 in every entry of all five builders.
		items.add(new Lesson(0, R.string.menu_079, "df_l6g01.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_6079, "df_l6g02.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_7079, "df_l6g03.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_8079, "df_l6g04.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_080, "df_l6g05.mp3", R.drawable.au_thumb,0));
		// A title with a part suffix keeps the lesson number and appends the part digit to the
		// file name. For example, menu_080 plays l6g05, so menu_080p2 plays l6g052; in the same
		// way menu_086p3 plays l6g113. The title numbers are not the file numbers: menu_079 maps
		// to l6g01 and menu_8079 to l6g04.
		items.add(new Lesson(0, R.string.menu_080p2, "df_l6g052.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_081, "df_l6g06.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_081p2, "df_l6g062.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_082, "df_l6g07.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_083, "df_l6g08.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_084, "df_l6g09.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_085, "df_l6g10.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_086, "df_l6g11.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_086p2, "df_l6g112.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_086p3, "df_l6g113.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_087, "df_l6g12.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_088, "df_l6g13.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_089, "df_l6g14.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_089p2, "df_l6g142.mp3", R.drawable.au_thumb,0));
		items.add(new Lesson(0, R.string.menu_089p3, "df_l6g143.mp3", R.drawable.au_thumb,0));
		// This is the last of the 21 entries. Adding, removing or reordering a lesson here without
		// the same change in the other four builders breaks the position match between categories.
		items.add(new Lesson(0, R.string.menu_090, "df_l6g15.mp3", R.drawable.au_thumb,0));

		return items;
	}
	
	/**
	 * Indian lessons use the same 21 titles in the same order, with the in_ prefix, the in_thumb
	 * image and 0 as the last argument.
	 */
	private ArrayList<Lesson> getIndianItems() {
		ArrayList<Lesson> items = new ArrayList<Lesson>();

		items.add(new Lesson(0, R.string.menu_079, "in_l6g01.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_6079, "in_l6g02.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_7079, "in_l6g03.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_8079, "in_l6g04.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_080, "in_l6g05.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_080p2, "in_l6g052.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_081, "in_l6g06.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_081p2, "in_l6g062.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_082, "in_l6g07.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_083, "in_l6g08.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_084, "in_l6g09.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_085, "in_l6g10.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_086, "in_l6g11.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_086p2, "in_l6g112.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_086p3, "in_l6g113.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_087, "in_l6g12.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_088, "in_l6g13.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_089, "in_l6g14.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_089p2, "in_l6g142.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_089p3, "in_l6g143.mp3", R.drawable.in_thumb,0));
		items.add(new Lesson(0, R.string.menu_090, "in_l6g15.mp3", R.drawable.in_thumb,0));

		return items;
	}
	
	/**
	 * Scottish lessons use the same 21 titles in the same order, with the sc_ prefix, the sc_thumb
	 * image and 0 as the last argument.
	 */
	private ArrayList<Lesson> getScottishItems() {
		ArrayList<Lesson> items = new ArrayList<Lesson>();

		items.add(new Lesson(0, R.string.menu_079, "sc_l6g01.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_6079, "sc_l6g02.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_7079, "sc_l6g03.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_8079, "sc_l6g04.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_080, "sc_l6g05.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_080p2, "sc_l6g052.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_081, "sc_l6g06.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_081p2, "sc_l6g062.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_082, "sc_l6g07.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_083, "sc_l6g08.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_084, "sc_l6g09.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_085, "sc_l6g10.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_086, "sc_l6g11.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_086p2, "sc_l6g112.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_086p3, "sc_l6g113.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_087, "sc_l6g12.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_088, "sc_l6g13.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_089, "sc_l6g14.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_089p2, "sc_l6g142.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_089p3, "sc_l6g143.mp3", R.drawable.sc_thumb,0));
		items.add(new Lesson(0, R.string.menu_090, "sc_l6g15.mp3", R.drawable.sc_thumb,0));

		return items;
	}
	
	/**
	 * American lessons use the same 21 titles in the same order, with the us_ prefix, the us_thumb
	 * image and 0 as the last argument.
	 */
	private ArrayList<Lesson> getAmericanItems() {
		ArrayList<Lesson> items = new ArrayList<Lesson>();

		items.add(new Lesson(0, R.string.menu_079, "us_l6g01.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_6079, "us_l6g02.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_7079, "us_l6g03.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_8079, "us_l6g04.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_080, "us_l6g05.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_080p2, "us_l6g052.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_081, "us_l6g06.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_081p2, "us_l6g062.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_082, "us_l6g07.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_083, "us_l6g08.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_084, "us_l6g09.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_085, "us_l6g10.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_086, "us_l6g11.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_086p2, "us_l6g112.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_086p3, "us_l6g113.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_087, "us_l6g12.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_088, "us_l6g13.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_089, "us_l6g14.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_089p2, "us_l6g142.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_089p3, "us_l6g143.mp3", R.drawable.us_thumb,0));
		items.add(new Lesson(0, R.string.menu_090, "us_l6g15.mp3", R.drawable.us_thumb,0)); 

		return items;
	}
	
	/**
	 * This is the only public builder, so code outside the class can fetch this list directly;
	 * each call still builds new Lesson objects. The audio names insert fn_ after df_, and every
	 * entry uses the au_fn_thumb image.
	 */
	public ArrayList<Lesson> getAustralianHungarianItems() {
		ArrayList<Lesson> items = new ArrayList<Lesson>();

		// The last argument is the L6G string whose suffix matches the file number. For example,
		// df_fn_l6g052.mp3 pairs with R.string.L6G052 and df_fn_l6g143.mp3 with R.string.L6G143. A
		// new entry needs a matching string resource, or the build fails.
		items.add(new Lesson(0, R.string.menu_079, "df_fn_l6g01.mp3", R.drawable.au_fn_thumb,R.string.L6G01));
		items.add(new Lesson(0, R.string.menu_6079, "df_fn_l6g02.mp3", R.drawable.au_fn_thumb,R.string.L6G02));
		items.add(new Lesson(0, R.string.menu_7079, "df_fn_l6g03.mp3", R.drawable.au_fn_thumb,R.string.L6G03));
		items.add(new Lesson(0, R.string.menu_8079, "df_fn_l6g04.mp3", R.drawable.au_fn_thumb,R.string.L6G04));
		items.add(new Lesson(0, R.string.menu_080, "df_fn_l6g05.mp3", R.drawable.au_fn_thumb,R.string.L6G05));
		items.add(new Lesson(0, R.string.menu_080p2, "df_fn_l6g052.mp3", R.drawable.au_fn_thumb,R.string.L6G052));
		items.add(new Lesson(0, R.string.menu_081, "df_fn_l6g06.mp3", R.drawable.au_fn_thumb,R.string.L6G06));
		items.add(new Lesson(0, R.string.menu_081p2, "df_fn_l6g062.mp3", R.drawable.au_fn_thumb,R.string.L6G062));
		items.add(new Lesson(0, R.string.menu_082, "df_fn_l6g07.mp3", R.drawable.au_fn_thumb,R.string.L6G07));
		items.add(new Lesson(0, R.string.menu_083, "df_fn_l6g08.mp3", R.drawable.au_fn_thumb,R.string.L6G08));		
		items.add(new Lesson(0, R.string.menu_084, "df_fn_l6g09.mp3", R.drawable.au_fn_thumb,R.string.L6G09));
		items.add(new Lesson(0, R.string.menu_085, "df_fn_l6g10.mp3", R.drawable.au_fn_thumb,R.string.L6G10));
		items.add(new Lesson(0, R.string.menu_086, "df_fn_l6g11.mp3", R.drawable.au_fn_thumb,R.string.L6G11));
		items.add(new Lesson(0, R.string.menu_086p2, "df_fn_l6g112.mp3", R.drawable.au_fn_thumb,R.string.L6G112));
		items.add(new Lesson(0, R.string.menu_086p3, "df_fn_l6g113.mp3", R.drawable.au_fn_thumb,R.string.L6G113));
		items.add(new Lesson(0, R.string.menu_087, "df_fn_l6g12.mp3", R.drawable.au_fn_thumb,R.string.L6G12));
		items.add(new Lesson(0, R.string.menu_088, "df_fn_l6g13.mp3", R.drawable.au_fn_thumb,R.string.L6G13));
		items.add(new Lesson(0, R.string.menu_089, "df_fn_l6g14.mp3", R.drawable.au_fn_thumb,R.string.L6G14));
		items.add(new Lesson(0, R.string.menu_089p2, "df_fn_l6g142.mp3", R.drawable.au_fn_thumb,R.string.L6G142));
		items.add(new Lesson(0, R.string.menu_089p3, "df_fn_l6g143.mp3", R.drawable.au_fn_thumb,R.string.L6G143));
		items.add(new Lesson(0, R.string.menu_090, "df_fn_l6g15.mp3", R.drawable.au_fn_thumb,R.string.L6G15));

		return items;
	}
	
	/**
	 * Every call assigns a new list to audioItems and returns that same object rather than a copy.
	 * A later call replaces the field and drops the earlier list, and changes made through the
	 * returned list also show in the field.
	 */
	public List<LessonCategory> getCategories() {
		audioItems = new ArrayList<LessonCategory>();
		
		// The order of the add calls fixes each category's position: the combined Australian and
		// Hungarian category is at index 0, followed by Australian, American, Scottish and Indian
		// at index 4. All five categories receive the same R.string.L6 text.
		LessonCategory au_fn = createCategory(R.drawable.btn_au_fn,"Australian & Hungarian", R.string.L6);
		// setLessons must run before the category is added so that the stored category already
		// holds its lessons. This is the only category whose lessons carry a per-lesson L6G text.
		au_fn.setLessons(getAustralianHungarianItems());
		audioItems.add(au_fn);
		
		// The plain Australian category shares its titles with index 0 but plays the df_ files
		// without fn_ and uses btn_au as its button image.
		LessonCategory au = createCategory(R.drawable.btn_au,"Australian", R.string.L6);
		au.setLessons(getAustralianItems());
		audioItems.add(au);
		
		LessonCategory us = createCategory(R.drawable.btn_us,"American", R.string.L6);
		us.setLessons(getAmericanItems());
		audioItems.add(us);
		
		// The Scottish category is added at index 3, after American, even though its builder
		// appears earlier in the class; the order of the builder methods has no effect on the
		// category order.
		LessonCategory sc = createCategory(R.drawable.btn_sc,"Scottish", R.string.L6);
		sc.setLessons(getScottishItems());		
		audioItems.add(sc);
		
		// The Indian category is added last, at index 4, so the returned list always holds exactly
		// five categories.
		LessonCategory in = createCategory(R.drawable.btn_in,"Indian", R.string.L6);
		in.setLessons(getIndianItems());
		audioItems.add(in);
		
		// This is the same list object now held in audioItems, which has exactly five categories
		// and 21 lessons in each.
		return audioItems;
	}
}
