/*
 * Builds the lesson-two menu data as five accent groups. Each group is a LessonCategory holding an
 * ordered list of Lesson entries, and each entry pairs a title string resource with an mp3 file
 * name and a thumbnail drawable. getCategories calls one builder per group, attaches the result to
 * a category made by createCategory, and stores the groups in the inherited audioItems field
 * before returning it. Every call builds all lists anew. The order of the add calls fixes both the
 * group order and the order of lessons within each list.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;
import java.util.List;

/**
 * audioItems, assigned in getCategories, is not declared in this class, so it comes from AboveAll
 * or one of its supertypes; getCategories changes that shared field as a side effect.
 */
public class Lesson2Lists extends AboveAll{
	
	/**
	 * The parameter order differs from the LessonCategory constructor call below. Callers pass the
	 * flag drawable first, but the constructor takes the accent name first and the flag second, so
	 * the two must not be swapped if either signature changes.
	 */
	private LessonCategory createCategory(int flagRes, String accentName, int lessonLabelRes){
		return new LessonCategory(accentName, flagRes, lessonLabelRes);
	}
	
	/**
	 * Returns 15 lessons in this order: four reading files (l2r01 to l2r04), then eleven l2g
	 * files. The first and last Lesson arguments are 0 for every entry here, unlike
	 * buildAustralianHungarianLessons, which passes image and text resources in those slots.
	 */
	private ArrayList<Lesson> buildAustralianLessons(){
		ArrayList<Lesson> aAusLesson = new ArrayList<Lesson>();
		
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_020,
						"df_l2r01.mp3",
						R.drawable.au_thumb,
						0)
				);
		
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p2,
						"df_l2r02.mp3",
						R.drawable.au_thumb,
						0)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p3,
						"df_l2r03.mp3",
						R.drawable.au_thumb,
						0)
				);

		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p4,
						"df_l2r04.mp3",
						R.drawable.au_thumb,
						0)
				);

		// From this entry to the end of the list, the thumbnail is uk_thumb instead of au_thumb,
		// while the file prefix stays df_.
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_021,
						"df_l2g01.mp3",
						R.drawable.uk_thumb,
						0)
				);

		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_022,
						"df_l2g02.mp3",
						R.drawable.uk_thumb,
						0)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_023,
						"df_l2g03.mp3",
						R.drawable.uk_thumb,
						0)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_024,
						"df_l2g04.mp3",
						R.drawable.uk_thumb,
						0)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_025,
						"df_l2g05.mp3",
						R.drawable.uk_thumb,
						0)
				);

		// The menu_025p2 title sits between g05 and g06 and uses the file suffix g052, so the
		// later files keep their numbers; every builder places this entry in the same slot.
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_025p2,
						"df_l2g052.mp3",
						R.drawable.uk_thumb,
						0)
				);

		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_026,
						"df_l2g06.mp3",
						R.drawable.uk_thumb,
						0)
				);

		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_027,
						"df_l2g07.mp3",
						R.drawable.uk_thumb,
						0)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_028,
						"df_l2g08.mp3",
						R.drawable.uk_thumb,
						0)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_029,
						"df_l2g09.mp3",
						R.drawable.uk_thumb,
						0)
				);
			
		// The menu_6029 title with file l2g10 makes this the 15th entry. The Indian builder has no
		// such entry.
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_6029,
						"df_l2g10.mp3",
						R.drawable.uk_thumb,
						0)
				);
		return aAusLesson;				
	}
	
	/**
	 * Uses the same title sequence as the Australian list with the in_ file prefix, but the
	 * in_thumb drawable appears on every entry, including the l2g ones.
	 */
	private ArrayList<Lesson> buildIndianLessons(){
		ArrayList<Lesson> aIndLesson = new ArrayList<Lesson>();
		
		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_020,
						"in_l2r01.mp3",
						R.drawable.in_thumb,
						0)
				);
		
		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p2,
						"in_l2r02.mp3",
						R.drawable.in_thumb,
						0)
				);
			
		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p3,
						"in_l2r03.mp3",
						R.drawable.in_thumb,
						0)
				);

		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p4,
						"in_l2r04.mp3",
						R.drawable.in_thumb,
						0)
				);

		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_021,
						"in_l2g01.mp3",
						R.drawable.in_thumb,
						0)
				);

		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_022,
						"in_l2g02.mp3",
						R.drawable.in_thumb,
						0)
				);
			
		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_023,
						"in_l2g03.mp3",
						R.drawable.in_thumb,
						0)
				);
			
		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_024,
						"in_l2g04.mp3",
						R.drawable.in_thumb,
						0)
				);
			
		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_025,
						"in_l2g05.mp3",
						R.drawable.in_thumb,
						0)
				);

		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_025p2,
						"in_l2g052.mp3",
						R.drawable.in_thumb,
						0)
				);

		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_026,
						"in_l2g06.mp3",
						R.drawable.in_thumb,
						0)
				);

		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_027,
						"in_l2g07.mp3",
						R.drawable.in_thumb,
						0)
				);
			
		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_028,
						"in_l2g08.mp3",
						R.drawable.in_thumb,
						0)
				);
			
		aIndLesson.add(
				new Lesson(
						0, 
						R.string.menu_029,
						"in_l2g09.mp3",
						R.drawable.in_thumb,
						0)
				);
			
		// Returns 14 lessons, since the list stops at l2g09 with no menu_6029 entry. The lists
		// therefore differ in length: 14 here against 15 from each of the other builders, so a
		// position in one list does not map to the same position in every other.
		return aIndLesson;				
	}
	
	/**
	 * Uses the same 15 titles in the same order as the Australian list, with the sc_ file prefix
	 * and sc_thumb on every entry.
	 */
	private ArrayList<Lesson> buildScottishLessons(){
		ArrayList<Lesson> aScLesson = new ArrayList<Lesson>();
		
		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_020,
						"sc_l2r01.mp3",
						R.drawable.sc_thumb,
						0)
				);
		
		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p2,
						"sc_l2r02.mp3",
						R.drawable.sc_thumb,
						0)
				);
			
		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p3,
						"sc_l2r03.mp3",
						R.drawable.sc_thumb,
						0)
				);

		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p4,
						"sc_l2r04.mp3",
						R.drawable.sc_thumb,
						0)
				);

		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_021,
						"sc_l2g01.mp3",
						R.drawable.sc_thumb,
						0)
				);

		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_022,
						"sc_l2g02.mp3",
						R.drawable.sc_thumb,
						0)
				);
			
		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_023,
						"sc_l2g03.mp3",
						R.drawable.sc_thumb,
						0)
				);
			
		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_024,
						"sc_l2g04.mp3",
						R.drawable.sc_thumb,
						0)
				);
			
		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_025,
						"sc_l2g05.mp3",
						R.drawable.sc_thumb,
						0)
				);

		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_025p2,
						"sc_l2g052.mp3",
						R.drawable.sc_thumb,
						0)
				);

		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_026,
						"sc_l2g06.mp3",
						R.drawable.sc_thumb,
						0)
				);

		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_027,
						"sc_l2g07.mp3",
						R.drawable.sc_thumb,
						0)
				);
			
		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_028,
						"sc_l2g08.mp3",
						R.drawable.sc_thumb,
						0)
				);
			
		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_029,
						"sc_l2g09.mp3",
						R.drawable.sc_thumb,
						0)
				);
			
		aScLesson.add(
				new Lesson(
						0, 
						R.string.menu_6029,
						"sc_l2g10.mp3",
						R.drawable.sc_thumb,
						0)
				);
		return aScLesson;				
	}
	
	/**
	 * Uses the same 15 titles as the Australian and Scottish lists, with the us_ file prefix and
	 * us_thumb on every entry.
	 */
	private ArrayList<Lesson> buildAmericanLessons(){
		ArrayList<Lesson> aUsLesson = new ArrayList<Lesson>();
		
		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_020,
						"us_l2r01.mp3",
						R.drawable.us_thumb,
						0)
				);
		
		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p2,
						"us_l2r02.mp3",
						R.drawable.us_thumb,
						0)
				);
			
		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p3,
						"us_l2r03.mp3",
						R.drawable.us_thumb,
						0)
				);

		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_020p4,
						"us_l2r04.mp3",
						R.drawable.us_thumb,
						0)
				);

		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_021,
						"us_l2g01.mp3",
						R.drawable.us_thumb,
						0)
				);

		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_022,
						"us_l2g02.mp3",
						R.drawable.us_thumb,
						0)
				);
			
		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_023,
						"us_l2g03.mp3",
						R.drawable.us_thumb,
						0)
				);
			
		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_024,
						"us_l2g04.mp3",
						R.drawable.us_thumb,
						0)
				);
			
		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_025,
						"us_l2g05.mp3",
						R.drawable.us_thumb,
						0)
				);

		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_025p2,
						"us_l2g052.mp3",
						R.drawable.us_thumb,
						0)
				);

		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_026,
						"us_l2g06.mp3",
						R.drawable.us_thumb,
						0)
				);

		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_027,
						"us_l2g07.mp3",
						R.drawable.us_thumb,
						0)
				);
			
		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_028,
						"us_l2g08.mp3",
						R.drawable.us_thumb,
						0)
				);
			
		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_029,
						"us_l2g09.mp3",
						R.drawable.us_thumb,
						0)
				);
			
		aUsLesson.add(
				new Lesson(
						0, 
						R.string.menu_6029,
						"us_l2g10.mp3",
						R.drawable.us_thumb,
						0)
				);
		return aUsLesson;				
	}
	
	/**
	 * Public, unlike the other builders, and returns a new list on each call. The four reading
	 * entries pass R.drawable.reading_img as the first argument, and every entry passes a string
	 * resource last whose name follows the file suffix: for example, df_fn_l2r01.mp3 pairs with
	 * R.string.L2R01.
	 */
	public ArrayList<Lesson> buildAustralianHungarianLessons(){
		ArrayList<Lesson> aAusLesson = new ArrayList<Lesson>();
		
		aAusLesson.add(
				new Lesson(
						R.drawable.reading_img,
						R.string.menu_020,
						"df_fn_l2r01.mp3",
						R.drawable.au_fn_thumb,
						R.string.L2R01)
				);
		
		aAusLesson.add(
				new Lesson(
						R.drawable.reading_img,
						R.string.menu_020p2,
						"df_fn_l2r02.mp3",
						R.drawable.au_fn_thumb,
						R.string.L2R02)
				);
			
		aAusLesson.add(
				new Lesson(
						R.drawable.reading_img,
						R.string.menu_020p3,
						"df_fn_l2r03.mp3",
						R.drawable.au_fn_thumb,
						R.string.L2R03)
				);

		aAusLesson.add(
				new Lesson(
						R.drawable.reading_img,
						R.string.menu_020p4,
						"df_fn_l2r04.mp3",
						R.drawable.au_fn_thumb,
						R.string.L2R04)
				);

		// From this entry on, the first argument is 0, so the eleven l2g entries carry no
		// reading_img drawable, though each still has its own string resource. The thumbnail also
		// switches from au_fn_thumb to uk_fn_thumb here.
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_021,
						"df_fn_l2g01.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G01)
				);

		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_022,
						"df_fn_l2g02.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G02)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_023,
						"df_fn_l2g03.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G03)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_024,
						"df_fn_l2g04.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G04)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_025,
						"df_fn_l2g05.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G05)
				);

		// R.string.L2G052 matches the g052 file suffix rather than a renumbered resource,
		// mirroring the extra menu_025p2 slot in the other lists.
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_025p2,
						"df_fn_l2g052.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G052)
				);

		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_026,
						"df_fn_l2g06.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G06)
				);

		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_027,
						"df_fn_l2g07.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G07)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_028,
						"df_fn_l2g08.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G08)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_029,
						"df_fn_l2g09.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G09)
				);
			
		aAusLesson.add(
				new Lesson(
						0, 
						R.string.menu_6029,
						"df_fn_l2g10.mp3",
						R.drawable.uk_fn_thumb,
						R.string.L2G10)
				);
		return aAusLesson;				
	}

	/**
	 * Replaces audioItems with a new list on each call rather than appending to it, so repeated
	 * calls never duplicate groups. A list returned by an earlier call is no longer the one the
	 * field holds.
	 */
	public List<LessonCategory> getCategories(){
		audioItems = new ArrayList<LessonCategory>();
		
		// The combined Australian and Hungarian group is added first, so it sits at index 0. The
		// others follow as Australian, American, Scottish, Indian, which is not the order the
		// builders are declared in the class. Every group uses the same R.string.L2 label.
		LessonCategory australianHungarianGroup = createCategory(R.drawable.btn_au_fn, "Australian & Hungarian", R.string.L2);
		// Each getCategories call creates 74 Lesson objects in total (15 + 15 + 15 + 15 + 14),
		// because no builder caches its result.
		australianHungarianGroup.setLessons(buildAustralianHungarianLessons());
		audioItems.add(australianHungarianGroup);
		
		LessonCategory australianGroup = createCategory(R.drawable.btn_au, "Australian", R.string.L2);
		australianGroup.setLessons(buildAustralianLessons());
		audioItems.add(australianGroup);

		LessonCategory americanGroup = createCategory(R.drawable.btn_us, "American", R.string.L2);
		americanGroup.setLessons(buildAmericanLessons());		
		audioItems.add(americanGroup);
		
		LessonCategory scottishGroup = createCategory(R.drawable.btn_sc, "Scottish", R.string.L2);
		scottishGroup.setLessons(buildScottishLessons());
		audioItems.add(scottishGroup);
				
		// The Indian group is added last and holds the shortest list, at 14 entries.
		LessonCategory indianGroup = createCategory(R.drawable.btn_in, "Indian", R.string.L2);
		indianGroup.setLessons(buildIndianLessons());		 
		audioItems.add(indianGroup);
				
		// Returns the field itself, not a copy, so a caller that adds or removes groups in the
		// returned list also changes the contents of audioItems.
		return audioItems;
	}
}
