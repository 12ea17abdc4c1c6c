/*
 * Builds the lesson menu for level 3 as five categories of 24 audio lessons each, one category per
 * accent set, and hands them out as a list of LessonCategory objects. getCategories is the only
 * entry point that assembles everything: it calls newCategory for each category, fills it with one
 * of the list-building methods and stores the result in the inherited audioItems field before
 * returning it. Every list builder makes the same 24 menu entries in the same order and differs
 * only in the mp3 file prefix, the thumbnail drawable and, for the bilingual list, two extra
 * resource ids. Each call rebuilds every object from scratch, so nothing is cached between calls.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own; the audioItems list it fills is declared in AboveAll.
 */
public class Lesson3Lists extends AboveAll	{

	/**
	 * Takes the icon first but passes the text first to the LessonCategory constructor, so callers
	 * must use this helper's order (icon, text, label) and not the constructor's.
	 */
	private LessonCategory newCategory( int btnIcon, String txt, int lessonLabelRes )	
	{
		return new LessonCategory(  txt, btnIcon, lessonLabelRes );	
	}

	/**
	 * Returns 24 entries: three built from rdPrefix (01 to 03) followed by 21 built from grPrefix
	 * (01, 02, 022, 03 to 10, 102, 11 to 19). Menu position follows insertion order, not file name
	 * order.
	 */
	private ArrayList<Lesson> ausLessons()
	{
		// File names are formed by plain concatenation, so "df_l3r" + "01.mp3" gives
		// "df_l3r01.mp3"; a typo in either part only surfaces when that file is looked up.
		String rdPrefix = "df_l3r";
		String grPrefix = "df_l3g";
		
		ArrayList<Lesson> list = new ArrayList<Lesson>();
        
        // Only this list uses au_thumb for the rdPrefix entries and switches to uk_thumb for all
        // grPrefix entries; the other three single-accent lists use one thumbnail throughout.
        list.add( new Lesson(0, R.string.menu_033, rdPrefix + "01.mp3", R.drawable.au_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_033p2, rdPrefix + "02.mp3", R.drawable.au_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_033p3, rdPrefix + "03.mp3", R.drawable.au_thumb, 0 ));
        		
        // Both the first and the last constructor argument are 0 for every entry here, unlike the
        // bilingual list built below.
        list.add( new Lesson(0, R.string.menu_035, grPrefix + "01.mp3", R.drawable.uk_thumb, 0 ));
        
        list.add( new Lesson(0, R.string.menu_036, grPrefix + "02.mp3", R.drawable.uk_thumb, 0 ));
        // The extra entry sits between 02 and 03 and resolves to "df_l3g022.mp3", with its own
        // label menu_036p2.
        list.add( new Lesson(0, R.string.menu_036p2, grPrefix + "022.mp3", R.drawable.uk_thumb, 0 ));
        
        list.add( new Lesson(0, R.string.menu_037, grPrefix + "03.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_038, grPrefix + "04.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_039, grPrefix + "05.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_040, grPrefix + "06.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_041, grPrefix + "07.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_042, grPrefix + "08.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_043, grPrefix + "09.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_044, grPrefix + "10.mp3", R.drawable.uk_thumb, 0 ));
        // Same pattern as 022: "df_l3g102.mp3" is placed right after lesson 10 and before 11.
        list.add( new Lesson(0, R.string.menu_044p2, grPrefix + "102.mp3", R.drawable.uk_thumb, 0 ));
        
        list.add( new Lesson(0, R.string.menu_045, grPrefix + "11.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_046, grPrefix + "12.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_047, grPrefix + "13.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_048, grPrefix + "14.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_049, grPrefix + "15.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_050, grPrefix + "16.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_051, grPrefix + "17.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_052, grPrefix + "18.mp3", R.drawable.uk_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_053, grPrefix + "19.mp3", R.drawable.uk_thumb, 0 ));
		// A new list is returned on every call, so callers may modify it without affecting later
		// calls.
		return list;
	}	
	
/**
 * Mirrors ausLessons entry for entry, with the same menu labels, but uses the "in_l3r" and
 * "in_l3g" prefixes and in_thumb for all 24 entries. Adding a lesson to one accent list does not
 * add it to the others; each builder has to be edited.
 */
private ArrayList<Lesson> inLessons()
{
	String rdPrefix = "in_l3r";
	String grPrefix = "in_l3g";

	ArrayList<Lesson> list = new ArrayList<Lesson>();
	
	// Resolves to "in_l3r01.mp3" and so on through 03.
	list.add( new Lesson(0, R.string.menu_033, rdPrefix + "01.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_033p2, rdPrefix + "02.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_033p3, rdPrefix + "03.mp3", R.drawable.in_thumb, 0 ));
	
    list.add( new Lesson(0, R.string.menu_035, grPrefix + "01.mp3", R.drawable.in_thumb, 0 ));
    
    list.add( new Lesson(0, R.string.menu_036, grPrefix + "02.mp3", R.drawable.in_thumb, 0 ));
    // Resolves to "in_l3g022.mp3", kept between 02 and 03 as in the other lists.
    list.add( new Lesson(0, R.string.menu_036p2, grPrefix + "022.mp3", R.drawable.in_thumb, 0 ));
    
    list.add( new Lesson(0, R.string.menu_037, grPrefix + "03.mp3", R.drawable.in_thumb, 0 ));
    
    list.add( new Lesson(0, R.string.menu_038, grPrefix + "04.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_039, grPrefix + "05.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_040, grPrefix + "06.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_041, grPrefix + "07.mp3", R.drawable.in_thumb, 0 ));
    
    list.add( new Lesson(0, R.string.menu_042, grPrefix + "08.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_043, grPrefix + "09.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_044, grPrefix + "10.mp3", R.drawable.in_thumb, 0 ));
    // Resolves to "in_l3g102.mp3", kept between 10 and 11.
    list.add( new Lesson(0, R.string.menu_044p2, grPrefix + "102.mp3", R.drawable.in_thumb, 0 ));
    
    list.add( new Lesson(0, R.string.menu_045, grPrefix + "11.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_046, grPrefix + "12.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_047, grPrefix + "13.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_048, grPrefix + "14.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_049, grPrefix + "15.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_050, grPrefix + "16.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_051, grPrefix + "17.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_052, grPrefix + "18.mp3", R.drawable.in_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_053, grPrefix + "19.mp3", R.drawable.in_thumb, 0 ));
	return list;
}	
	
	/**
	 * Same 24-entry sequence as ausLessons with the "sc_l3r" and "sc_l3g" prefixes and sc_thumb on
	 * every entry.
	 */
	private ArrayList<Lesson> scLessons()
	{
		String rdPrefix = "sc_l3r";
		String grPrefix = "sc_l3g";

		ArrayList<Lesson> list = new ArrayList<Lesson>();
		
        list.add( new Lesson(0, R.string.menu_033, rdPrefix + "01.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_033p2, rdPrefix + "02.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_033p3, rdPrefix + "03.mp3", R.drawable.sc_thumb, 0 ));
        		
        list.add( new Lesson(0, R.string.menu_035, grPrefix + "01.mp3", R.drawable.sc_thumb, 0 ));
        
        list.add( new Lesson(0, R.string.menu_036, grPrefix + "02.mp3", R.drawable.sc_thumb, 0 ));
        // Resolves to "sc_l3g022.mp3".
        list.add( new Lesson(0, R.string.menu_036p2, grPrefix + "022.mp3", R.drawable.sc_thumb, 0 ));
        
        list.add( new Lesson(0, R.string.menu_037, grPrefix + "03.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_038, grPrefix + "04.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_039, grPrefix + "05.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_040, grPrefix + "06.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_041, grPrefix + "07.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_042, grPrefix + "08.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_043, grPrefix + "09.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_044, grPrefix + "10.mp3", R.drawable.sc_thumb, 0 ));
        // Resolves to "sc_l3g102.mp3".
        list.add( new Lesson(0, R.string.menu_044p2, grPrefix + "102.mp3", R.drawable.sc_thumb, 0 ));
        
        list.add( new Lesson(0, R.string.menu_045, grPrefix + "11.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_046, grPrefix + "12.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_047, grPrefix + "13.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_048, grPrefix + "14.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_049, grPrefix + "15.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_050, grPrefix + "16.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_051, grPrefix + "17.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_052, grPrefix + "18.mp3", R.drawable.sc_thumb, 0 ));
        list.add( new Lesson(0, R.string.menu_053, grPrefix + "19.mp3", R.drawable.sc_thumb, 0 ));
		return list;
	}	
	
/**
 * Same 24-entry sequence as ausLessons with the "us_l3r" and "us_l3g" prefixes and us_thumb on
 * every entry.
 */
private ArrayList<Lesson> usLessons()
{
	String rdPrefix = "us_l3r";
	String grPrefix = "us_l3g";

	ArrayList<Lesson> list = new ArrayList<Lesson>();
	
	list.add( new Lesson(0, R.string.menu_033, rdPrefix + "01.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_033p2, rdPrefix + "02.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_033p3, rdPrefix + "03.mp3", R.drawable.us_thumb, 0 ));
	
    list.add( new Lesson(0, R.string.menu_035, grPrefix + "01.mp3", R.drawable.us_thumb, 0 ));
    
    list.add( new Lesson(0, R.string.menu_036, grPrefix + "02.mp3", R.drawable.us_thumb, 0 ));
    // Resolves to "us_l3g022.mp3".
    list.add( new Lesson(0, R.string.menu_036p2, grPrefix + "022.mp3", R.drawable.us_thumb, 0 ));
    
    list.add( new Lesson(0, R.string.menu_037, grPrefix + "03.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_038, grPrefix + "04.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_039, grPrefix + "05.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_040, grPrefix + "06.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_041, grPrefix + "07.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_042, grPrefix + "08.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_043, grPrefix + "09.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_044, grPrefix + "10.mp3", R.drawable.us_thumb, 0 ));
    // Resolves to "us_l3g102.mp3".
    list.add( new Lesson(0, R.string.menu_044p2, grPrefix + "102.mp3", R.drawable.us_thumb, 0 ));
    
    list.add( new Lesson(0, R.string.menu_045, grPrefix + "11.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_046, grPrefix + "12.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_047, grPrefix + "13.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_048, grPrefix + "14.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_049, grPrefix + "15.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_050, grPrefix + "16.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_051, grPrefix + "17.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_052, grPrefix + "18.mp3", R.drawable.us_thumb, 0 ));
    list.add( new Lesson(0, R.string.menu_053, grPrefix + "19.mp3", R.drawable.us_thumb, 0 ));
	return list;
}	
	/**
	 * The only public list builder and the only one that passes non-zero values in the first and
	 * last Lesson arguments. Its prefixes "df_fn_l3r" and "df_fn_l3g" give file names such as
	 * "df_fn_l3r01.mp3", which are distinct from the "df_l3r" files used by ausLessons.
	 */
	public ArrayList<Lesson> buildAustralianHungarianLessons()
	{
		String rdPrefix = "df_fn_l3r";
		String grPrefix = "df_fn_l3g";
		ArrayList<Lesson> list = new ArrayList<Lesson>();

        // Only the three rdPrefix entries receive R.drawable.reading_img as the first argument.
        // Each one also gets a matching string id, L3R01 to L3R03, that tracks its file suffix.
        list.add( new Lesson(R.drawable.reading_img, R.string.menu_033, rdPrefix + "01.mp3", R.drawable.au_fn_thumb, R.string.L3R01 ));
        list.add( new Lesson(R.drawable.reading_img, R.string.menu_033p2, rdPrefix + "02.mp3", R.drawable.au_fn_thumb, R.string.L3R02 ));
        list.add( new Lesson(R.drawable.reading_img, R.string.menu_033p3, rdPrefix + "03.mp3", R.drawable.au_fn_thumb, R.string.L3R03 ));

        // From here on the first argument is 0 again. The last argument is an L3G string id whose
        // suffix matches the file suffix, so a new entry needs both a new mp3 and a new string
        // resource.
        list.add( new Lesson(0, R.string.menu_035, grPrefix + "01.mp3", R.drawable.uk_fn_thumb, R.string.L3G01 ));

        list.add( new Lesson(0, R.string.menu_036, grPrefix + "02.mp3", R.drawable.uk_fn_thumb, R.string.L3G02 ));
        // Both the file ("df_fn_l3g022.mp3") and the string id (L3G022) carry the 022 suffix.
        list.add( new Lesson(0, R.string.menu_036p2, grPrefix + "022.mp3", R.drawable.uk_fn_thumb, R.string.L3G022 ));
        
        list.add( new Lesson(0, R.string.menu_037, grPrefix + "03.mp3", R.drawable.uk_fn_thumb, R.string.L3G03 ));
        list.add( new Lesson(0, R.string.menu_038, grPrefix + "04.mp3", R.drawable.uk_fn_thumb, R.string.L3G04 ));
        list.add( new Lesson(0, R.string.menu_039, grPrefix + "05.mp3", R.drawable.uk_fn_thumb, R.string.L3G05 ));
        list.add( new Lesson(0, R.string.menu_040, grPrefix + "06.mp3", R.drawable.uk_fn_thumb, R.string.L3G06 ));
        list.add( new Lesson(0, R.string.menu_041, grPrefix + "07.mp3", R.drawable.uk_fn_thumb, R.string.L3G07 ));
        list.add( new Lesson(0, R.string.menu_042, grPrefix + "08.mp3", R.drawable.uk_fn_thumb, R.string.L3G08 ));
        list.add( new Lesson(0, R.string.menu_043, grPrefix + "09.mp3", R.drawable.uk_fn_thumb, R.string.L3G09 ));
        list.add( new Lesson(0, R.string.menu_044, grPrefix + "10.mp3", R.drawable.uk_fn_thumb, R.string.L3G10 ));
        // Both the file ("df_fn_l3g102.mp3") and the string id (L3G102) carry the 102 suffix.
        list.add( new Lesson(0, R.string.menu_044p2, grPrefix + "102.mp3", R.drawable.uk_fn_thumb, R.string.L3G102 ));

        list.add( new Lesson(0, R.string.menu_045, grPrefix + "11.mp3", R.drawable.uk_fn_thumb, R.string.L3G11 ));
        list.add( new Lesson(0, R.string.menu_046, grPrefix + "12.mp3", R.drawable.uk_fn_thumb, R.string.L3G12 ));
        list.add( new Lesson(0, R.string.menu_047, grPrefix + "13.mp3", R.drawable.uk_fn_thumb, R.string.L3G13 ));
        list.add( new Lesson(0, R.string.menu_048, grPrefix + "14.mp3", R.drawable.uk_fn_thumb, R.string.L3G14 ));
        list.add( new Lesson(0, R.string.menu_049, grPrefix + "15.mp3", R.drawable.uk_fn_thumb, R.string.L3G15 ));
        list.add( new Lesson(0, R.string.menu_050, grPrefix + "16.mp3", R.drawable.uk_fn_thumb, R.string.L3G16 ));
        list.add( new Lesson(0, R.string.menu_051, grPrefix + "17.mp3", R.drawable.uk_fn_thumb, R.string.L3G17 ));
        list.add( new Lesson(0, R.string.menu_052, grPrefix + "18.mp3", R.drawable.uk_fn_thumb, R.string.L3G18 ));
        list.add( new Lesson(0, R.string.menu_053, grPrefix + "19.mp3", R.drawable.uk_fn_thumb, R.string.L3G19 ));
		return list;
	}

	
	/**
	 * Returns five categories in this order: Australian & Hungarian, Australian, American,
	 * Scottish, Indian. This order differs from the order in which the builders are declared. All
	 * five share the same label resource R.string.L3.
	 */
	public List<LessonCategory> getCategories()
	{
		// Replaces the inherited field with a new list on each call. A list returned by an earlier
		// call is no longer referenced by the field but is not cleared.
		audioItems = new ArrayList<LessonCategory>();
		
		// The bilingual category is added first, so it is at index 0 of the returned list.
		LessonCategory fnCat = newCategory(R.drawable.btn_au_fn, "Australian & Hungarian", R.string.L3);	
		fnCat.setLessons( buildAustralianHungarianLessons() );
		audioItems.add( fnCat );
		
		// The category variable is reused for each remaining entry; each newCategory call makes a
		// new object, so earlier categories added to the list are not overwritten.
		LessonCategory category = newCategory(R.drawable.btn_au, "Australian", R.string.L3);	
		category.setLessons( ausLessons() );
		audioItems.add( category );
		
		// American comes before Scottish and Indian here, although usLessons is declared last
		// among the builders.
		category = newCategory(R.drawable.btn_us, "American", R.string.L3);	
		category.setLessons( usLessons() );
		audioItems.add( category );		
		
		category = newCategory(R.drawable.btn_sc, "Scottish", R.string.L3);	
		category.setLessons( scLessons() );
		audioItems.add( category );	
		category = newCategory(R.drawable.btn_in, "Indian", R.string.L3);	
		category.setLessons( inLessons() );
		audioItems.add( category );			

		// Returns the same list object now held in audioItems, so changes a caller makes to it are
		// visible through the field.
		return audioItems;
	}
}
