/*
 * Shows the course's table of contents as an expandable list: one foreword group followed by nine
 * lesson groups, each filled with Lesson items from its own list-building class. Tapping a child
 * item turns its page-id string into a page name and asks the host activity, cast to
 * ContentsNavigator, to load that page; the menu button asks the host to open the menu. A child
 * footer fragment is added on the first showFooterPopup call and is afterwards found by its tag,
 * both for later group selections and for the player controls. The host context is captured in
 * onAttach and is needed by every navigator call, error log and preference write.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class ContentsFragment extends Fragment {
    /**
     * Set from onAttach. Every navigator call casts this to ContentsNavigator, so the host must
     * implement that interface or a ClassCastException follows.
     */
    private Context context;
    /**
     * Created lazily in several lifecycle methods. The footer control methods overwrite it with
     * the result of findFragmentByTag, so it can become null until the next lazy creation.
     */
    private ContentsFooterFragment footerFragment;
    private View rootView;
    /**
     * List index equals the group position in the list view: 0 is the foreword and 1 to 9 are the
     * lessons. onChildItemClick relies on this order.
     */
    private List<ContentsGroup> lessonGroups;
    /**
     * Becomes true once the footer transaction has been committed, and is written to the
     * saved-state bundle under "popupscreenOpen".
     */
    private boolean popupOpen = false;
    static SwipeDetector swipeDetector;

    /**
     * The host activity provides these callbacks; this fragment reaches them only by casting its
     * context.
     */
    interface ContentsNavigator {
        void loadPage(String pageName);
        void showError(String message);
        void openMenu();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Lazy creation only; the footer is not added to the screen until showFooterPopup
            // runs.
            if (null == footerFragment) {
                footerFragment = new ContentsFooterFragment();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("popupscreenOpen", popupOpen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contents_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept so that activateListAdapter, which runs later in onActivityCreated, can find the
        // list view.
        rootView = view;
        ImageButton btnMenu = view.findViewById(R.id.contentspage_menu_btn);
        btnMenu.setOnClickListener(this::onMenuButtonClick);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (null == footerFragment) {
            footerFragment = new ContentsFooterFragment();
        }

        // The groups must be built before the adapter is set, because activateListAdapter reads
        // lessonGroups. Both steps run again for each new view, even on a retained instance.
        initLessonsLists();
        activateListAdapter();

        try {
            // Uses the preferences file named by the package_name string. Each time this runs,
            // prevPage and nextPage are overwritten with the fixed neighbours of the contents
            // page. apply() writes them in the background.
            SharedPreferences pref = context.getSharedPreferences(getResources().getString(R.string.package_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            if (null != editor) {
                editor.putString("prevPage", "l9g25");
                editor.putString("nextPage", "foreword");
                editor.apply();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLogger = new EventLogger(context);
            errorLogger.logSelectContent("ContentsPageFragment", "onActivityCreated SharedPreferences");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance across configuration changes. Fields such as lessonGroups and
        // footerFragment survive, and onCreate is not called again for the retained instance.
        setRetainInstance(true);

        if (null == footerFragment) {
            footerFragment = new ContentsFooterFragment();
        }
    }

    /**
     * Deprecated in API 23
     * @param activity The Activity that is now associated with this Fragment.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 only this overload supplies the context; from API 23 on, the Context
        // overload sets it.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            this.setContext(activity);
        }
    }

    /**
     * Introduced in API 23
     * @param context The context that is now associated with the Fragment.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    // NavigationPage passes every touch here: a horizontal swipe opens the next or previous page
    static boolean handleTouch(MotionEvent event) {
        // Returns false when no detector has been set, which leaves the touch to the caller.
        return swipeDetector != null && swipeDetector.onTouch(event);
    }

    public void showFooterPopup(int groupBtnID, int lessonTitleID, int lessonLxID) {
        try {
            if (null == footerFragment) {
                footerFragment = new ContentsFooterFragment();
            }

            // On the first call the footer is added with the three IDs as its arguments. On later
            // calls it is already shown, so the IDs are passed straight to it instead.
            if (!popupOpen) {
                // commit() only schedules the transaction, so the footer is not yet attached when
                // setArguments runs below.
                getChildFragmentManager().beginTransaction().replace(R.id.contents_page_footer_fragment_frame, footerFragment, "contentsfooterfragment").commit();
                Bundle footerBundle = new Bundle();
                footerBundle.putInt("contentsPgroupID", groupBtnID);
                footerBundle.putInt("lessontitle", lessonTitleID);
                footerBundle.putInt("lessonLx", lessonLxID);
                footerFragment.setArguments(footerBundle);
                popupOpen = true;
            } else {
                // The footer is looked up by tag rather than read from the field, because the
                // attached child may be a different instance. A null result skips the call.
                Fragment footerFragmentObj = getChildFragmentManager().findFragmentByTag("contentsfooterfragment");
                footerFragment = (ContentsFooterFragment) footerFragmentObj;
                if (footerFragment != null) {
                    footerFragment.onGroupButtonClick(groupBtnID, lessonTitleID, lessonLxID);
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLogger = new EventLogger(context);
            // Failures are printed and then recorded through EventLogger with the class label and
            // the action label.
            errorLogger.logSelectContent("ContentsPageFragment", "contentsPgroupBtnClick");
        }
    }

    /**
     * Pauses the footer's chapter player. Like the next three methods, it does nothing when no
     * tagged footer is attached, and it only prints exceptions.
     */
    public void pauseFooterPlayer() {
        try {
            Fragment footerFragmentObj = getChildFragmentManager().findFragmentByTag("contentsfooterfragment");
            footerFragment = (ContentsFooterFragment) footerFragmentObj;
            if (footerFragment != null) {
                footerFragment.pauseChapterPlayer();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a next-chapter request to the attached footer, if there is one.
     */
    public void playNextFooterChapter() {
        try {
            Fragment footerFragmentObj = getChildFragmentManager().findFragmentByTag("contentsfooterfragment");
            footerFragment = (ContentsFooterFragment) footerFragmentObj;
            if (footerFragment != null) {
                footerFragment.playNextChapter();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a previous-chapter request to the attached footer, if there is one.
     */
    public void playPreviousFooterChapter() {
        try {
            Fragment footerFragmentObj = getChildFragmentManager().findFragmentByTag("contentsfooterfragment");
            footerFragment = (ContentsFooterFragment) footerFragmentObj;
            if (footerFragment != null) {
                footerFragment.playPreviousChapter();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the attached footer that its chapter has finished, if a footer is attached.
     */
    public void finishFooterChapter() {
        try {
            Fragment footerFragmentObj = getChildFragmentManager().findFragmentByTag("contentsfooterfragment");
            footerFragment = (ContentsFooterFragment) footerFragmentObj;
            if (footerFragment != null) {
                footerFragment.onChapterFinished();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds ten groups in display order, each lesson class through its own builder method. If any
     * builder throws, lessonGroups keeps only the groups added before the failure, and the error
     * is logged.
     */
    private void initLessonsLists() {
        try {
            lessonGroups = new ArrayList<>();
            // The foreword group passes 0 for both the play-button and chapter resources, unlike
            // the lesson groups.
            ContentsGroup fwGroup = createLessonGroup(R.color.fw_colour, R.string.contents_lesson_00,0,0);
            fwGroup.setLessons(createForewordItems());
            lessonGroups.add(fwGroup);
            Lesson1Lists lesson1Lists = new Lesson1Lists();
            ContentsGroup lesson1Group = createLessonGroup(R.color.lesson1_colour, R.string.contents_lesson_01, R.drawable.contents_play_btn, R.string.L1);
            lesson1Group.setLessons(lesson1Lists.australianHungarianItems());
            lessonGroups.add(lesson1Group);
            Lesson2Lists lesson2Lists = new Lesson2Lists();
            ContentsGroup lesson2Group = createLessonGroup(R.color.lesson2_colour, R.string.contents_lesson_02,R.drawable.contents_play_btn, R.string.L2);
            lesson2Group.setLessons(lesson2Lists.buildAustralianHungarianLessons());
            lessonGroups.add(lesson2Group);
            Lesson3Lists lesson3Lists = new Lesson3Lists();
            ContentsGroup lesson3Group = createLessonGroup(R.color.lesson3_colour, R.string.contents_lesson_03,R.drawable.contents_play_btn,R.string.L3);
            lesson3Group.setLessons(lesson3Lists.buildAustralianHungarianLessons());
            lessonGroups.add(lesson3Group);
            Lesson4Lists lesson4Lists = new Lesson4Lists();
            ContentsGroup lesson4Group = createLessonGroup(R.color.lesson4_colour, R.string.contents_lesson_04,R.drawable.contents_play_btn,R.string.L4);
            lesson4Group.setLessons(lesson4Lists.buildAustralianHungarianLessons());
            lessonGroups.add(lesson4Group);
            Lesson5Lists lesson5Lists = new Lesson5Lists();
            ContentsGroup lesson5Group = createLessonGroup(R.color.lesson5_colour, R.string.contents_lesson_05,R.drawable.contents_play_btn,R.string.L5);
            lesson5Group.setLessons(lesson5Lists.buildAustralianHungarianTracks());
            lessonGroups.add(lesson5Group);
            Lesson6Lists lesson6Lists = new Lesson6Lists();
            ContentsGroup lesson6Group = createLessonGroup(R.color.lesson6_colour, R.string.contents_lesson_06,R.drawable.contents_play_btn,R.string.L6);
            lesson6Group.setLessons(lesson6Lists.getAustralianHungarianItems());
            lessonGroups.add(lesson6Group);
            Lesson7Lists lesson7Lists = new Lesson7Lists();
            ContentsGroup lesson7Group = createLessonGroup(R.color.lesson7_colour, R.string.contents_lesson_07,R.drawable.contents_play_btn,R.string.L7);
            lesson7Group.setLessons(lesson7Lists.buildAustralianHungarianLessons());
            lessonGroups.add(lesson7Group);
            Lesson8Lists lesson8Lists = new Lesson8Lists();
            ContentsGroup lesson8Group = createLessonGroup(R.color.lesson8_colour, R.string.contents_lesson_08,R.drawable.contents_play_btn,R.string.L8);
            lesson8Group.setLessons(lesson8Lists.buildAustralianHungarianLessons());
            lessonGroups.add(lesson8Group);
            Lesson9Lists lesson9Lists = new Lesson9Lists();
            ContentsGroup lesson9Group = createLessonGroup(R.color.lesson9_colour, R.string.contents_lesson_09,R.drawable.contents_play_btn,R.string.L9);
            lesson9Group.setLessons(lesson9Lists.australianHungarianLessons());
            lessonGroups.add(lesson9Group);

        } catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLogger = new EventLogger(context);
            errorLogger.logSelectContent("ContentsPageFragment", "initLessonsLists");
        }
    }

    private void activateListAdapter() {
        try {
            // Relies on rootView having been set in onViewCreated, which runs before
            // onActivityCreated.
            ExpandableListView listView = rootView.findViewById(R.id.content_page_exp_listview);

            if (null != lessonGroups) {

                ContentsListAdapter adapter = new ContentsListAdapter(lessonGroups, this.context);
                // Nulling the indicators and dividers removes the list view's default expand
                // arrows and separator lines.
                listView.setGroupIndicator(null);
                listView.setChildIndicator(null);
                listView.setChildDivider(null);
                listView.setDivider(null);
                listView.setAdapter(adapter);
                listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) ->
                        onChildItemClick(parent, v, groupPosition, childPosition, id));
            }
            else {
                // With no groups to show, the host is asked to display the generic error string
                // instead of an empty list.
                ContentsNavigator contentsNavigator = (ContentsNavigator) context;
                contentsNavigator.showError(getResources().getString(R.string.error));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            EventLogger errorLogger = new EventLogger(context);
            errorLogger.logSelectContent("ContentsPageFragment", "activateListAdapter");
        }
    }

    private boolean onChildItemClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // For example, groupPosition 0 with childPosition 1 picks the second item from
        // createForewordItems, and the text of its page-id resource, lowercased, becomes pageName.
        // These two lines sit outside the try, so an exception here propagates to the caller.
        Lesson clickedLesson = lessonGroups.get(groupPosition).getLessons().get(childPosition);
        String pageName = getResources().getString(clickedLesson.getPageIdRes()).toLowerCase();
        try {

            // An empty page-id string means there is no page to open, so the host shows the
            // cannot_go_to_page message instead.
            if (!pageName.isEmpty()) {
                ContentsNavigator contentsNavigator = (ContentsNavigator) context;
                contentsNavigator.loadPage(pageName);
            }
            else {
                ContentsNavigator contentsNavigator = (ContentsNavigator) context;
                contentsNavigator.showError(getResources().getString(R.string.cannot_go_to_page));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true marks the click as handled.
        return true;
    }

    private void onMenuButtonClick(View view) {
        // Not wrapped in a try, so a host that does not implement ContentsNavigator throws here.
        ContentsNavigator contentsNavigator = (ContentsNavigator) context;
        contentsNavigator.openMenu();
    }

    private ArrayList<Lesson> createForewordItems() {
        ArrayList<Lesson> items = new ArrayList<>();
        // Each foreword item carries its audio file name and page-id resource directly. Both items
        // share one thumbnail and pass 0 as the first constructor argument.
        items.add(new Lesson(0, R.string.menu_004, "df_fn_l1r01.mp3", R.drawable.au_fn_thumb,R.string.FOREWORD));
        items.add(new Lesson(0, R.string.menu_005, "df_fn_l1r02.mp3", R.drawable.au_fn_thumb, R.string.HOWTOUSE));
        return items;
    }

    private ContentsGroup createLessonGroup(int lessonColourRes, int lessonTitleRes, int lessonButtonRes, int chapterRes) {
       // Every group shares the contents_lesson_circle drawable; only the colour, title, button
       // and chapter resources differ.
       return new ContentsGroup(R.drawable.contents_lesson_circle, lessonColourRes, lessonTitleRes, lessonButtonRes, chapterRes);
    }
}
