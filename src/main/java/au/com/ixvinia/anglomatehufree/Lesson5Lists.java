/*
 * Builds the lesson 5 audio catalogue as five LessonCategory objects, each holding 24 Lesson
 * entries that pair a menu title string resource with an mp3 file name, a thumbnail drawable and a
 * final int argument. Each builder method creates a fresh list in the same fixed order of titles,
 * and only the file-name prefix, the thumbnail and that final argument change between lists.
 * getCategories calls createCategory for each accent, attaches the matching list, and stores the
 * result in the inherited audioItems field before returning it. Only the Australian & Hungarian
 * list passes a per-track string resource as the final argument; the other four pass 0.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own; the category list it builds is kept in audioItems, which comes
 * from AboveAll, so anything else reading that field sees whatever getCategories last stored.
 */
public class Lesson5Lists extends AboveAll {

	/**
	 * The parameter order here differs from the LessonCategory constructor: flag comes first here
	 * but second there, and texts moves to the front. Callers pass a button drawable id as flag, a
	 * display label as texts and R.string.L5 as stringResource, so swapping arguments at a call
	 * site compiles silently because two of them are ints.
	 */
	private LessonCategory createCategory(int flag, String texts, int stringResource) {
		return new LessonCategory(texts, flag, stringResource);
	}

	/**
	 * Returns 24 entries whose audio files use the df_ prefix, not au_, while the thumbnail is
	 * au_thumb. File names follow df_l5g plus a two-digit number, with 2 or 3 appended for the
	 * second and third parts of one title, so menu_069, menu_069p2 and menu_069p3 map to l5g03,
	 * l5g032 and l5g033.
	 */
	private ArrayList<Lesson> buildAustralianTracks() {
		ArrayList<Lesson> lessonTracks = new ArrayList<Lesson>();

		// The final argument is 0 in every entry of this list; only the Australian & Hungarian
		// list puts a string resource there.
		lessonTracks.add(new Lesson(0, R.string.menu_067, "df_l5g01.mp3", R.drawable.au_thumb, 0));

		// Part two of menu_067 appends 2 to the number 01, giving l5g012 rather than l5g02, which
		// belongs to menu_068 on the next entry.
		lessonTracks.add(new Lesson(0, R.string.menu_067p2, "df_l5g012.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_068, "df_l5g02.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069, "df_l5g03.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069p2, "df_l5g032.mp3", R.drawable.au_thumb, 0));

		// Three parts exist only for menu_069, menu_070, menu_071 and menu_072; the other titles
		// have one or two parts.
		lessonTracks.add(new Lesson(0, R.string.menu_069p3, "df_l5g033.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070, "df_l5g04.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070p2, "df_l5g042.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070p3, "df_l5g043.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071, "df_l5g05.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071p2, "df_l5g052.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071p3, "df_l5g053.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072, "df_l5g06.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072p2, "df_l5g062.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072p3, "df_l5g063.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_073, "df_l5g07.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_073p2, "df_l5g072.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_074, "df_l5g08.mp3", R.drawable.au_thumb, 0));

		// The title ids break their numbering here, going from menu_074 to menu_7074, menu_8074
		// and menu_9074, while the file numbers keep counting 09, 10, 11; the pairing is by
		// position, not by matching numbers.
		lessonTracks.add(new Lesson(0, R.string.menu_7074, "df_l5g09.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_8074, "df_l5g10.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_9074, "df_l5g11.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_9074p2, "df_l5g112.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_075, "df_l5g12.mp3", R.drawable.au_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_075p2, "df_l5g122.mp3", R.drawable.au_thumb, 0));

		// A new list and new Lesson objects are made on every call, so changes to one returned
		// list do not affect later calls.
		return lessonTracks;
	}

	/**
	 * Same 24 titles in the same order as the Australian list, with in_ file names and the
	 * in_thumb drawable; adding or removing a title in one builder without the others makes the
	 * accent lists differ in length and in position.
	 */
	private ArrayList<Lesson> buildIndianTracks() {
		ArrayList<Lesson> lessonTracks = new ArrayList<Lesson>();

		lessonTracks.add(new Lesson(0, R.string.menu_067, "in_l5g01.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_067p2, "in_l5g012.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_068, "in_l5g02.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069, "in_l5g03.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069p2, "in_l5g032.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069p3, "in_l5g033.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070, "in_l5g04.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070p2, "in_l5g042.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070p3, "in_l5g043.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071, "in_l5g05.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071p2, "in_l5g052.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071p3, "in_l5g053.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072, "in_l5g06.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072p2, "in_l5g062.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072p3, "in_l5g063.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_073, "in_l5g07.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_073p2, "in_l5g072.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_074, "in_l5g08.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_7074, "in_l5g09.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_8074, "in_l5g10.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_9074, "in_l5g11.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_9074p2, "in_l5g112.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_075, "in_l5g12.mp3", R.drawable.in_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_075p2, "in_l5g122.mp3", R.drawable.in_thumb, 0));
		// Returns a fresh list per call, like the other builders.
		return lessonTracks;

	}

	/**
	 * Same 24 titles and order as the other builders, with sc_ file names and the sc_thumb
	 * drawable, and 0 as the final argument throughout.
	 */
	private ArrayList<Lesson> buildScottishTracks() {
		ArrayList<Lesson> lessonTracks = new ArrayList<Lesson>();

		lessonTracks.add(new Lesson(0, R.string.menu_067, "sc_l5g01.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_067p2, "sc_l5g012.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_068, "sc_l5g02.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069, "sc_l5g03.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069p2, "sc_l5g032.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069p3, "sc_l5g033.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070, "sc_l5g04.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070p2, "sc_l5g042.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070p3, "sc_l5g043.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071, "sc_l5g05.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071p2, "sc_l5g052.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071p3, "sc_l5g053.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072, "sc_l5g06.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072p2, "sc_l5g062.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072p3, "sc_l5g063.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_073, "sc_l5g07.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_073p2, "sc_l5g072.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_074, "sc_l5g08.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_7074, "sc_l5g09.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_8074, "sc_l5g10.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_9074, "sc_l5g11.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_9074p2, "sc_l5g112.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_075, "sc_l5g12.mp3", R.drawable.sc_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_075p2, "sc_l5g122.mp3", R.drawable.sc_thumb, 0));
		// Returns a fresh list per call.
		return lessonTracks;
	}

	/**
	 * Same 24 titles and order as the other builders, with us_ file names and the us_thumb
	 * drawable, and 0 as the final argument throughout.
	 */
	private ArrayList<Lesson> buildAmericanTracks() {
		ArrayList<Lesson> lessonTracks = new ArrayList<Lesson>();

		lessonTracks.add(new Lesson(0, R.string.menu_067, "us_l5g01.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_067p2, "us_l5g012.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_068, "us_l5g02.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069, "us_l5g03.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069p2, "us_l5g032.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_069p3, "us_l5g033.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070, "us_l5g04.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070p2, "us_l5g042.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_070p3, "us_l5g043.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071, "us_l5g05.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071p2, "us_l5g052.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_071p3, "us_l5g053.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072, "us_l5g06.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072p2, "us_l5g062.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_072p3, "us_l5g063.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_073, "us_l5g07.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_073p2, "us_l5g072.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_074, "us_l5g08.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_7074, "us_l5g09.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_8074, "us_l5g10.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_9074, "us_l5g11.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_9074p2, "us_l5g112.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_075, "us_l5g12.mp3", R.drawable.us_thumb, 0));

		lessonTracks.add(new Lesson(0, R.string.menu_075p2, "us_l5g122.mp3", R.drawable.us_thumb, 0));
		// Returns a fresh list per call.
		return lessonTracks;
	}

	/**
	 * Public, unlike the other four builders. File names use the df_fn_ prefix and the au_fn_thumb
	 * drawable, and the final argument is a string resource whose suffix repeats the file number:
	 * df_fn_l5g012.mp3 is paired with R.string.L5G012.
	 */
	public ArrayList<Lesson> buildAustralianHungarianTracks() {
		ArrayList<Lesson> lessonTracks = new ArrayList<Lesson>();

		// First of 24 entries; the title menu_067 matches the first entry of every other builder.
		lessonTracks.add(new Lesson(0, R.string.menu_067, "df_fn_l5g01.mp3", R.drawable.au_fn_thumb, R.string.L5G01));

		// Entries whose arguments exceed the line width are wrapped, but the argument order stays
		// the same as in the one-line entries.
		lessonTracks.add(new Lesson(0, R.string.menu_067p2, "df_fn_l5g012.mp3", R.drawable.au_fn_thumb,
				R.string.L5G012));

		lessonTracks.add(new Lesson(0, R.string.menu_068, "df_fn_l5g02.mp3", R.drawable.au_fn_thumb, R.string.L5G02));

		lessonTracks.add(new Lesson(0, R.string.menu_069, "df_fn_l5g03.mp3", R.drawable.au_fn_thumb, R.string.L5G03));

		lessonTracks.add(new Lesson(0, R.string.menu_069p2, "df_fn_l5g032.mp3", R.drawable.au_fn_thumb,
				R.string.L5G032));

		lessonTracks.add(new Lesson(0, R.string.menu_069p3, "df_fn_l5g033.mp3", R.drawable.au_fn_thumb,
				R.string.L5G033));

		lessonTracks.add(new Lesson(0, R.string.menu_070, "df_fn_l5g04.mp3", R.drawable.au_fn_thumb, R.string.L5G04));

		lessonTracks.add(new Lesson(0, R.string.menu_070p2, "df_fn_l5g042.mp3", R.drawable.au_fn_thumb,
				R.string.L5G042));

		lessonTracks.add(new Lesson(0, R.string.menu_070p3, "df_fn_l5g043.mp3", R.drawable.au_fn_thumb,
				R.string.L5G043));

		lessonTracks.add(new Lesson(0, R.string.menu_071, "df_fn_l5g05.mp3", R.drawable.au_fn_thumb, R.string.L5G05));

		lessonTracks.add(new Lesson(0, R.string.menu_071p2, "df_fn_l5g052.mp3", R.drawable.au_fn_thumb,
				R.string.L5G052));

		lessonTracks.add(new Lesson(0, R.string.menu_071p3, "df_fn_l5g053.mp3", R.drawable.au_fn_thumb,
				R.string.L5G053));

		lessonTracks.add(new Lesson(0, R.string.menu_072, "df_fn_l5g06.mp3", R.drawable.au_fn_thumb, R.string.L5G06));

		lessonTracks.add(new Lesson(0, R.string.menu_072p2, "df_fn_l5g062.mp3", R.drawable.au_fn_thumb,
				R.string.L5G062));

		lessonTracks.add(new Lesson(0, R.string.menu_072p3, "df_fn_l5g063.mp3", R.drawable.au_fn_thumb,
				R.string.L5G063));

		lessonTracks.add(new Lesson(0, R.string.menu_073, "df_fn_l5g07.mp3", R.drawable.au_fn_thumb, R.string.L5G07));

		lessonTracks.add(new Lesson(0, R.string.menu_073p2, "df_fn_l5g072.mp3", R.drawable.au_fn_thumb,
				R.string.L5G072));

		lessonTracks.add(new Lesson(0, R.string.menu_074, "df_fn_l5g08.mp3", R.drawable.au_fn_thumb, R.string.L5G08));

		// Here menu_7074 is paired with file l5g09 and resource L5G09, so the final resource
		// follows the file number, not the title id.
		lessonTracks.add(new Lesson(0, R.string.menu_7074, "df_fn_l5g09.mp3", R.drawable.au_fn_thumb, R.string.L5G09));

		lessonTracks.add(new Lesson(0, R.string.menu_8074, "df_fn_l5g10.mp3", R.drawable.au_fn_thumb, R.string.L5G10));

		lessonTracks.add(new Lesson(0, R.string.menu_9074, "df_fn_l5g11.mp3", R.drawable.au_fn_thumb, R.string.L5G11));

		lessonTracks.add(new Lesson(0, R.string.menu_9074p2, "df_fn_l5g112.mp3", R.drawable.au_fn_thumb,
				R.string.L5G112));

		lessonTracks.add(new Lesson(0, R.string.menu_075, "df_fn_l5g12.mp3", R.drawable.au_fn_thumb, R.string.L5G12));

		lessonTracks.add(new Lesson(0, R.string.menu_075p2, "df_fn_l5g122.mp3", R.drawable.au_fn_thumb,
				R.string.L5G122));
		// Returns a fresh list per call, 24 entries long like the other four.
		return lessonTracks;
	}

	/**
	 * Builds all five categories on each call, 120 new Lesson objects in total, so repeated calls
	 * redo the work rather than reusing earlier results.
	 */
	public List<LessonCategory> getCategories() {
		// Replaces any list stored by an earlier call instead of appending to it, so calling this
		// twice does not duplicate categories.
		audioItems = new ArrayList<LessonCategory>();
		// Category order in the result is Australian & Hungarian, Australian, American, Scottish,
		// Indian, which differs from the order the builders are declared in; code that picks a
		// category by index depends on this order.
		LessonCategory cat_fn = createCategory(R.drawable.btn_au_fn, "Australian & Hungarian", R.string.L5);
		cat_fn.setLessons(buildAustralianHungarianTracks());
		audioItems.add(cat_fn);

		// The display labels are hard-coded strings rather than string resources, and every
		// category shares R.string.L5 as its third value.
		LessonCategory cat_a = createCategory(R.drawable.btn_au, "Australian", R.string.L5);
		cat_a.setLessons(buildAustralianTracks());
		audioItems.add(cat_a);

		// American is added third, before Scottish and Indian.
		LessonCategory cat_u = createCategory(R.drawable.btn_us, "American", R.string.L5);
		cat_u.setLessons(buildAmericanTracks());
		audioItems.add(cat_u);

		LessonCategory cat_s = createCategory(R.drawable.btn_sc, "Scottish", R.string.L5);
		cat_s.setLessons(buildScottishTracks());
		audioItems.add(cat_s);

		// Indian is added last, giving five categories in all.
		LessonCategory cat_i = createCategory(R.drawable.btn_in, "Indian", R.string.L5);
		cat_i.setLessons(buildIndianTracks());
		audioItems.add(cat_i);

		// Returns the same list object held in audioItems, so a caller that changes the returned
		// list also changes what the field holds.
		return audioItems;

	}

}
