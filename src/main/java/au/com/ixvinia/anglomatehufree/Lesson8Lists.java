/*
 * Builds a menu of five lesson categories, where each lesson pairs a title string resource with an
 * mp3 file name, a thumbnail drawable and a fifth integer. getCategories is the entry point. It
 * puts a new list into the inherited audioItems field, then for each category calls newCategory
 * and one of the five builder methods, attaches the built list and appends the category. Each
 * builder allocates a new ArrayList on every call and adds the same 28 title resources in the same
 * order, so index i names the same title in every category. The only state kept between calls is
 * audioItems, which each getCategories call replaces.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;
import java.util.List;

/**
 * This class declares no fields. The audioItems field that getCategories writes and returns comes
 * from AboveAll's hierarchy, and it must accept an ArrayList of LessonCategory.
 */
public class Lesson8Lists extends AboveAll {
	
	/**
	 * Takes the drawable first, but the LessonCategory constructor takes the display name first,
	 * so this helper reorders the arguments. Callers pass drawable, display name and title
	 * resource, in that order.
	 */
	private LessonCategory newCategory(int icon, String categoryName, int titleId) {
		LessonCategory category = new LessonCategory(categoryName, icon, titleId);
		return category;
	}
	
	// ##############
	// Australian Lessons
	// ##############

	private ArrayList<Lesson> buildAustralianLessons() {
		// A new list on each call, so two calls hand out independent lists. The entries run from
		// menu_111 to menu_133, and each part entry (p2, p3, p4) sits directly after its base
		// title.
		ArrayList<Lesson> lessonData= new ArrayList<Lesson>();
		
	    // File names are a prefix, then "l8g", then the two-digit title number (menu_111 is 01,
	    // menu_133 is 23). The fifth constructor argument is 0 in this builder and in the Indian,
	    // Scottish and American builders.
	    lessonData.add(new Lesson(0, R.string.menu_111,
	            "df_l8g01.mp3", R.drawable.au_thumb,0)); 
	    // A part entry adds its part digit after the two-digit number: menu_111p2 becomes
	    // df_l8g012.mp3, not l8g02, which belongs to menu_112 on the next line.
	    lessonData.add(new Lesson(0, R.string.menu_111p2,
	            "df_l8g012.mp3", R.drawable.au_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_112,
	            "df_l8g02.mp3", R.drawable.au_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_112p2,
	            "df_l8g022.mp3", R.drawable.au_thumb,0)); 
	    // Index 4 of every list is menu_112p3, and index 5 is menu_112p4 (df_l8g024.mp3). The four
	    // 112 entries fill indices 2 to 5, which shifts every later title by four places.
	    lessonData.add(new Lesson(0, R.string.menu_112p3,
	            "df_l8g023.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_112p4,
	            "df_l8g024.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_113,
	            "df_l8g03.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_114,
	            "df_l8g04.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_115,
	            "df_l8g05.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_116,
	            "df_l8g06.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_117,
	            "df_l8g07.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_118,
	            "df_l8g08.mp3", R.drawable.au_thumb,0));
	    // menu_118p2 sits at index 12, right after menu_118 at index 11. Because it is the last
	    // part entry, menu_119 through menu_133 take indices 13 to 27.
	    lessonData.add(new Lesson(0, R.string.menu_118p2,
	            "df_l8g082.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_119,
	            "df_l8g09.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_120,
	            "df_l8g10.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_121,
	            "df_l8g11.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_122,
	            "df_l8g12.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_123,
	            "df_l8g13.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_124,
	            "df_l8g14.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_125,
	            "df_l8g15.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_126,
	            "df_l8g16.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_127,
	            "df_l8g17.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_128,
	            "df_l8g18.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_129,
	            "df_l8g19.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_130,
	            "df_l8g20.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_131,
	            "df_l8g21.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_132,
	            "df_l8g22.mp3", R.drawable.au_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_133,
	            "df_l8g23.mp3", R.drawable.au_thumb,0));
        
        
        // The list holds 28 lessons: 23 base titles (menu_111 to menu_133) plus 5 part entries
        // (111p2, 112p2, 112p3, 112p4, 118p2).
        return lessonData;
    }
    
    // ##############
	// Indian Lessons
	// ##############

	private ArrayList<Lesson> buildIndianLessons() {
		// Same titles in the same order as the Australian builder; only the "in_" file prefix and
		// the in_thumb drawable differ. Any change to the title sequence has to be copied here to
		// keep index i on the same title in every category.
		ArrayList<Lesson> lessonData= new ArrayList<Lesson>();
	        
	 // in_l8g01.mp3 follows the same naming as the Australian list, so menu_112p2 at index 3 maps
	 // to in_l8g022.mp3.
	 lessonData.add(new Lesson(0, R.string.menu_111,
	            "in_l8g01.mp3", R.drawable.in_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_111p2,
	            "in_l8g012.mp3", R.drawable.in_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_112,
	            "in_l8g02.mp3", R.drawable.in_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_112p2,
	            "in_l8g022.mp3", R.drawable.in_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_112p3,
	            "in_l8g023.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_112p4,
	            "in_l8g024.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_113,
	            "in_l8g03.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_114,
	            "in_l8g04.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_115,
	            "in_l8g05.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_116,
	            "in_l8g06.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_117,
	            "in_l8g07.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_118,
	            "in_l8g08.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_118p2,
	            "in_l8g082.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_119,
	            "in_l8g09.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_120,
	            "in_l8g10.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_121,
	            "in_l8g11.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_122,
	            "in_l8g12.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_123,
	            "in_l8g13.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_124,
	            "in_l8g14.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_125,
	            "in_l8g15.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_126,
	            "in_l8g16.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_127,
	            "in_l8g17.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_128,
	            "in_l8g18.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_129,
	            "in_l8g19.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_130,
	            "in_l8g20.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_131,
	            "in_l8g21.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_132,
	            "in_l8g22.mp3", R.drawable.in_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_133,
	            "in_l8g23.mp3", R.drawable.in_thumb,0));
        // Returns a new 28-entry list. The last element, at index 27, is menu_133 with
        // in_l8g23.mp3.
        return lessonData;
    }
	
	// ##############
	// Scottish Lessons
	// ##############

	private ArrayList<Lesson> buildScottishLessons() {
		// Mirrors the Australian builder entry for entry, with the "sc_" prefix and the sc_thumb
		// drawable. Its fifth argument is also 0.
		ArrayList<Lesson> lessonData= new ArrayList<Lesson>();
	     	        
	// sc_l8g01.mp3 is index 0. The two-digit and three-digit naming matches the other
	// single-prefix lists.
	lessonData.add(new Lesson(0, R.string.menu_111,
	            "sc_l8g01.mp3", R.drawable.sc_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_111p2,
	            "sc_l8g012.mp3", R.drawable.sc_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_112,
	            "sc_l8g02.mp3", R.drawable.sc_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_112p2,
	            "sc_l8g022.mp3", R.drawable.sc_thumb,0)); 
	    lessonData.add(new Lesson(0, R.string.menu_112p3,
	            "sc_l8g023.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_112p4,
	            "sc_l8g024.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_113,
	            "sc_l8g03.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_114,
	            "sc_l8g04.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_115,
	            "sc_l8g05.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_116,
	            "sc_l8g06.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_117,
	            "sc_l8g07.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_118,
	            "sc_l8g08.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_118p2,
	            "sc_l8g082.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_119,
	            "sc_l8g09.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_120,
	            "sc_l8g10.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_121,
	            "sc_l8g11.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_122,
	            "sc_l8g12.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_123,
	            "sc_l8g13.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_124,
	            "sc_l8g14.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_125,
	            "sc_l8g15.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_126,
	            "sc_l8g16.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_127,
	            "sc_l8g17.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_128,
	            "sc_l8g18.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_129,
	            "sc_l8g19.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_130,
	            "sc_l8g20.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_131,
	            "sc_l8g21.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_132,
	            "sc_l8g22.mp3", R.drawable.sc_thumb,0));
	    lessonData.add(new Lesson(0, R.string.menu_133,
	            "sc_l8g23.mp3", R.drawable.sc_thumb,0));
        // Returns 28 lessons in the shared title order.
        return lessonData;
    }
	
	   // ##############
	// American Lessons
	// ##############

		private ArrayList<Lesson> buildAmericanLessons() {
			// Mirrors the Australian builder with the "us_" prefix and the us_thumb drawable. The
			// deeper indentation does not change the method's scope: it is still a private member
			// of this class.
			ArrayList<Lesson> lessonData= new ArrayList<Lesson>();
		     	        
		// Index 0 is menu_111 with us_l8g01.mp3. Index 1 is menu_111p2 with us_l8g012.mp3.
		lessonData.add(new Lesson(0, R.string.menu_111,
		            "us_l8g01.mp3", R.drawable.us_thumb,0)); 
		    lessonData.add(new Lesson(0, R.string.menu_111p2,
		            "us_l8g012.mp3", R.drawable.us_thumb,0)); 
		    lessonData.add(new Lesson(0, R.string.menu_112,
		            "us_l8g02.mp3", R.drawable.us_thumb,0)); 
		    lessonData.add(new Lesson(0, R.string.menu_112p2,
		            "us_l8g022.mp3", R.drawable.us_thumb,0)); 
		    lessonData.add(new Lesson(0, R.string.menu_112p3,
		            "us_l8g023.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_112p4,
		            "us_l8g024.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_113,
		            "us_l8g03.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_114,
		            "us_l8g04.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_115,
		            "us_l8g05.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_116,
		            "us_l8g06.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_117,
		            "us_l8g07.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_118,
		            "us_l8g08.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_118p2,
		            "us_l8g082.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_119,
		            "us_l8g09.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_120,
		            "us_l8g10.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_121,
		            "us_l8g11.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_122,
		            "us_l8g12.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_123,
		            "us_l8g13.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_124,
		            "us_l8g14.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_125,
		            "us_l8g15.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_126,
		            "us_l8g16.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_127,
		            "us_l8g17.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_128,
		            "us_l8g18.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_129,
		            "us_l8g19.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_130,
		            "us_l8g20.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_131,
		            "us_l8g21.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_132,
		            "us_l8g22.mp3", R.drawable.us_thumb,0));
		    lessonData.add(new Lesson(0, R.string.menu_133,
		            "us_l8g23.mp3", R.drawable.us_thumb,0));
	        // Returns 28 lessons, like the other builders.
	        return lessonData;
	   }
		
		// ##############
		// Hungarian Lessons
		// ##############
		
		public ArrayList<Lesson> buildAustralianHungarianLessons() {
	    	// The only public builder. It uses the "df_fn_" prefix and the au_fn_thumb drawable.
	    	// Unlike the other four builders, it passes a separate string resource as the fifth
	    	// argument for each entry, and that resource's name matches the file number.
	    	ArrayList<Lesson> lessonData= new ArrayList<Lesson>();
	    	        
	    // Entry pattern: menu_111 pairs with df_fn_l8g01.mp3 and R.string.L8G01. A part entry
	    // carries the part digit in both places, so menu_111p2 pairs with df_fn_l8g012.mp3 and
	    // R.string.L8G012.
	    lessonData.add(new Lesson(0, R.string.menu_111,
	            "df_fn_l8g01.mp3", R.drawable.au_fn_thumb,R.string.L8G01)); 
	    lessonData.add(new Lesson(0, R.string.menu_111p2,
	            "df_fn_l8g012.mp3", R.drawable.au_fn_thumb,R.string.L8G012)); 
	    lessonData.add(new Lesson(0, R.string.menu_112,
	            "df_fn_l8g02.mp3", R.drawable.au_fn_thumb,R.string.L8G02)); 
	    lessonData.add(new Lesson(0, R.string.menu_112p2,
	            "df_fn_l8g022.mp3", R.drawable.au_fn_thumb,R.string.L8G022)); 
	    lessonData.add(new Lesson(0, R.string.menu_112p3,
	            "df_fn_l8g023.mp3", R.drawable.au_fn_thumb,R.string.L8G023));
	    lessonData.add(new Lesson(0, R.string.menu_112p4,
	            "df_fn_l8g024.mp3", R.drawable.au_fn_thumb,R.string.L8G024));
	    lessonData.add(new Lesson(0, R.string.menu_113,
	            "df_fn_l8g03.mp3", R.drawable.au_fn_thumb,R.string.L8G03));
	    lessonData.add(new Lesson(0, R.string.menu_114,
	            "df_fn_l8g04.mp3", R.drawable.au_fn_thumb,R.string.L8G04));
	    lessonData.add(new Lesson(0, R.string.menu_115,
	            "df_fn_l8g05.mp3", R.drawable.au_fn_thumb,R.string.L8G05));
	    lessonData.add(new Lesson(0, R.string.menu_116,
	            "df_fn_l8g06.mp3", R.drawable.au_fn_thumb,R.string.L8G06));
	    lessonData.add(new Lesson(0, R.string.menu_117,
	            "df_fn_l8g07.mp3", R.drawable.au_fn_thumb,R.string.L8G07));
	    lessonData.add(new Lesson(0, R.string.menu_118,
	            "df_fn_l8g08.mp3", R.drawable.au_fn_thumb,R.string.L8G08));
	    // When inserting or moving entries here, the file name and the fifth-argument resource
	    // must change together. menu_118p2 uses df_fn_l8g082.mp3 and R.string.L8G082, while
	    // menu_118 uses the 08 forms.
	    lessonData.add(new Lesson(0, R.string.menu_118p2,
	            "df_fn_l8g082.mp3", R.drawable.au_fn_thumb,R.string.L8G082));
	    lessonData.add(new Lesson(0, R.string.menu_119,
	            "df_fn_l8g09.mp3", R.drawable.au_fn_thumb,R.string.L8G09));
	    lessonData.add(new Lesson(0, R.string.menu_120,
	            "df_fn_l8g10.mp3", R.drawable.au_fn_thumb,R.string.L8G10));
	    lessonData.add(new Lesson(0, R.string.menu_121,
	            "df_fn_l8g11.mp3", R.drawable.au_fn_thumb,R.string.L8G11));
	    lessonData.add(new Lesson(0, R.string.menu_122,
	            "df_fn_l8g12.mp3", R.drawable.au_fn_thumb,R.string.L8G12));
	    lessonData.add(new Lesson(0, R.string.menu_123,
	            "df_fn_l8g13.mp3", R.drawable.au_fn_thumb,R.string.L8G13));
	    lessonData.add(new Lesson(0, R.string.menu_124,
	            "df_fn_l8g14.mp3", R.drawable.au_fn_thumb,R.string.L8G14));
	    lessonData.add(new Lesson(0, R.string.menu_125,
	            "df_fn_l8g15.mp3", R.drawable.au_fn_thumb,R.string.L8G15));
	    lessonData.add(new Lesson(0, R.string.menu_126,
	            "df_fn_l8g16.mp3", R.drawable.au_fn_thumb,R.string.L8G16));
	    lessonData.add(new Lesson(0, R.string.menu_127,
	            "df_fn_l8g17.mp3", R.drawable.au_fn_thumb,R.string.L8G17));
	    lessonData.add(new Lesson(0, R.string.menu_128,
	            "df_fn_l8g18.mp3", R.drawable.au_fn_thumb,R.string.L8G18));
	    lessonData.add(new Lesson(0, R.string.menu_129,
	            "df_fn_l8g19.mp3", R.drawable.au_fn_thumb,R.string.L8G19));
	    lessonData.add(new Lesson(0, R.string.menu_130,
	            "df_fn_l8g20.mp3", R.drawable.au_fn_thumb,R.string.L8G20));
	    lessonData.add(new Lesson(0, R.string.menu_131,
	            "df_fn_l8g21.mp3", R.drawable.au_fn_thumb,R.string.L8G21));
	    lessonData.add(new Lesson(0, R.string.menu_132,
	            "df_fn_l8g22.mp3", R.drawable.au_fn_thumb,R.string.L8G22));
	    lessonData.add(new Lesson(0, R.string.menu_133,
	            "df_fn_l8g23.mp3", R.drawable.au_fn_thumb,R.string.L8G23));
	               
	    // Returns 28 lessons in the shared title order. Because this method is public, other code
	    // can call it without going through getCategories, and each call returns a new list.
	    return lessonData;
	    }
	
	/**
	 * Each call rebuilds all five categories and all 140 Lesson objects (5 × 28). The category
	 * order is Australian & Hungarian, Australian, American, Scottish, Indian, so that mixed
	 * category is always at index 0 and Indian at index 4.
	 */
	public List<LessonCategory> getCategories() {
		// Replacing the field first means categories from an earlier call are not carried over. A
		// list returned by an earlier call stays as it was, but audioItems no longer refers to it.
		audioItems = new ArrayList<LessonCategory>();
		// All five categories pass R.string.L8 as their title resource. Only the display name and
		// the button drawable tell them apart.
		LessonCategory category = newCategory(R.drawable.btn_au_fn, "Australian & Hungarian", R.string.L8);
		// setLessons receives a list built by this call, so no two categories share a lesson list.
		category.setLessons(buildAustralianHungarianLessons());
		audioItems.add(category);
		// Reusing the local variable is safe because the previous category has already been
		// appended to audioItems.
		category = newCategory(R.drawable.btn_au, "Australian", R.string.L8);
		category.setLessons(buildAustralianLessons());
		audioItems.add(category);
		category = newCategory(R.drawable.btn_us, "American", R.string.L8);
		category.setLessons(buildAmericanLessons());
		audioItems.add(category);
		category = newCategory(R.drawable.btn_sc, "Scottish", R.string.L8);
		category.setLessons(buildScottishLessons());
		audioItems.add(category);
		category = newCategory(R.drawable.btn_in, "Indian", R.string.L8);
		category.setLessons(buildIndianLessons());
		audioItems.add(category);
		
		// Returns the audioItems field itself. Changes a caller makes to this list also change
		// audioItems until the next getCategories call replaces it.
		return audioItems;
	}
}
