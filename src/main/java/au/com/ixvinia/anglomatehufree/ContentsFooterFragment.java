/*
 * Shows a popup footer that lists the audio chapters of one lesson group and plays a chosen
 * chapter in a child player fragment, with next, previous and auto-advance. onGroupButtonClick
 * (called by the host, or from the arguments on first creation) shows the popup and its title,
 * loads the group's categories and expansion-file version, and binds the list adapter. A chapter
 * tap goes to playChapter, which opens the expansion audio, commits the player fragment on the
 * first play and starts later chapters on it directly. groupIndex, chapterIndex and maxChildCount
 * are shared by playChapter and the next/previous methods, and they are saved and restored with
 * the popup state. The host context must implement ContentsCallback, because every message to the
 * user goes through a cast to it.
 */
package au.com.ixvinia.anglomatehufree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Listens for touches itself only so the close button can hide the popup.
 */
public class ContentsFooterFragment extends Fragment implements View.OnTouchListener {

    /**
     * topSentence is the instruction text above the list, and it is saved so the title can be
     * rebuilt after recreation.
     */
    private String chapterMp3Path, topSentence;
    /**
     * playerOpen turns true after the first commit of the player fragment, and from then on
     * chapters go straight to the existing player. freshStart turns false only when state is
     * restored, and listChangedWarned stays true once the change warning has been shown. Both of
     * these suppress the list-updated toast.
     */
    private boolean listChangedWarned = false, popupOpen = true, playerOpen = false, freshStart = true, remUsed = false;
    /**
     * lessonLx and lessonTitle hold string resource ids. pageGroupId 1 to 9 selects a lesson list,
     * and 0 means none has been chosen. maxChildCount is the chapter count of the playing group
     * and sets where next and previous wrap.
     */
    private int chapterIndex, groupIndex, maxChildCount, lessonLx, lessonTitle, pageGroupId, fileVersion;
    /**
     * Reopened on every playChapter call from the current fileVersion.
     */
    private ExpansionFile audioLoader;
    /**
     * Stays null until initAudioLists matches a group id from 1 to 9.
     */
    private List<LessonCategory> lessonGroups;
    /**
     * Often reassigned from a lookup by the tag "contentsplayerfragment", so calls reach the
     * instance that is actually attached.
     */
    private ContentsPagePlayerFragment playerFragment;
    private LinearLayout contentsFooterLayout;
    private TextView titleView;
    private ExpandableListView expandableListView;
    /**
     * Set in onAttach and cast to ContentsCallback wherever the user must be told something.
     */
    private Context context;
    private FirebaseAnalytics analytics;
    private View rootView;

    public ContentsFooterFragment() {
    }

    /**
     * Looks the list view up again through rootView, so it needs onViewCreated to have run, and it
     * builds a fresh adapter from lessonGroups on each call. A null lessonGroups means no known
     * group was loaded, and the host is told of the error.
     */
    private void activatePlayerListAdapter() {
        try {
            expandableListView = rootView.findViewById(R.id.contents_footer_exp_listview);
            if (lessonGroups != null) {
                ContentsPlayerListAdapter listAdapter;
                listAdapter = new ContentsPlayerListAdapter(lessonGroups, this.context);
                expandableListView.setAdapter(listAdapter);
                // Removing the indicators and dividers leaves the adapter's own views to draw the
                // list.
                expandableListView.setGroupIndicator(null);
                expandableListView.setChildIndicator(null);
                expandableListView.setChildDivider(null);
                expandableListView.setDivider(null);

                // The click is forwarded to onChildClick, which consumes it and starts the
                // chapter.
                expandableListView.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, l) ->
                        onChildClick(expandableListView, view, groupPosition, childPosition, l));
            } else {
                ((ContentsCallback) this.context).showError(getResources().getString(R.string.error));
            }
        } catch (Exception error) {
            error.printStackTrace();
            // Failures are printed and logged through EventLogger and never rethrown, so a broken
            // list leaves the popup showing.
            new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "activatePlayerListAdapter");
        }
    }

    /**
     * Without the audio package, tells the user (unless a download is still running) and stops
     * playback. Otherwise records the position, resolves the chapter's mp3 path and plays it. The
     * first play passes everything to the player as arguments, while later plays hand a file
     * descriptor to the running player.
     */
    private void playChapter(int groupPosition, int chapterPosition) {
        try {
            audioLoader = ObbFiles.openObbFiles(this.context, fileVersion);
        } catch (Exception error) {
            error.printStackTrace();
        }

        // A null loader means the expansion audio could not be opened.
        if (audioLoader == null) {
        	//don't show the message while the audio package is downloading
            DownloadHelper downloadHelper = new DownloadHelper(this.context);
            boolean ongoingDownload = downloadHelper.isDownloading();
            if (!ongoingDownload) {
                String no_audio_package = getResources().getString(R.string.no_audio_package)+"\n"+getResources().getString(this.lessonTitle);

				((ContentsCallback) this.context).showDialog("", "", no_audio_package, "no_audio_package", "",
						true,"",false,"", "");
            }
            stopPlayer();
        } else {
            chapterIndex = chapterPosition;
            groupIndex = groupPosition;
            // The count comes from the adapter of the group being played, and playNextChapter and
            // playPreviousChapter wrap around on it.
            maxChildCount = expandableListView.getExpandableListAdapter().getChildrenCount(groupPosition);
            try {
                // A position beyond the lists leaves the path null, so the player block below is
                // skipped and only the error is shown.
                chapterMp3Path = lessonGroups.get(groupPosition).getLessons().get(chapterPosition).getMp3Path();
            } catch (IndexOutOfBoundsException error) {
                error.printStackTrace();
                chapterMp3Path = null;
                ((ContentsCallback) this.context).showError(getResources().getString(R.string.chapter_missing));
                new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "chapterTouchActions chapterMp3String = accentGroups");
            }
            //prepare and set the player
            try {
				if (chapterMp3Path!=null) {
					if (playerFragment == null) {
						playerFragment = new ContentsPagePlayerFragment();
					}
					// On the first play the player is not yet in the frame, so its title, lesson
					// label, thumbnail, file version and mp3 path go in as arguments rather than
					// direct calls.
					if (!playerOpen) {
						// The tag given here is the one every other method uses to find the
						// player.
						getChildFragmentManager().beginTransaction().replace(R.id.contents_page_player_fragment_frame, playerFragment, "contentsplayerfragment").commit();
						int nowPlayingTitle = lessonGroups.get(groupPosition).getLessons().get(chapterPosition).getTitle();
						int nowPlayingLessonlx = lessonGroups.get(groupPosition).getLessonLx();
						int chapterListThumb = lessonGroups.get(groupPosition).getLessons().get(chapterPosition).getThumb();
						Bundle playerArgs = new Bundle();
						playerArgs.putInt("nowPlayingTitle", nowPlayingTitle);
						playerArgs.putInt("nowPlayingLessonlx", nowPlayingLessonlx);
						playerArgs.putInt("chapterListThumb", chapterListThumb);
						playerArgs.putInt("main_exp_file_version", fileVersion);
						playerArgs.putString("chapterMp3String", chapterMp3Path);
						playerFragment.setArguments(playerArgs);     //hand the data to the player fragment

						// Later chapters now take the else branch. This branch does not call
						// setNowPlaying, so the first chapter played is not reported to analytics
						// here.
						playerOpen = true;
					} else {
						// The chapter is read from the expansion file as a descriptor, which the
						// player starts from.
						AssetFileDescriptor chapterDescriptor = audioLoader.getAssetFileDescriptor(chapterMp3Path);
						playerFragment = (ContentsPagePlayerFragment) getChildFragmentManager().findFragmentByTag("contentsplayerfragment");
						// Updates the title and thumbnail and reports the play before playback
						// starts.
						setNowPlaying(groupPosition, chapterPosition, chapterMp3Path);
						if (playerFragment != null) {
							playerFragment.startChapterPlayer(chapterDescriptor);

						}
					}
				}
            } catch (Exception error) {
                error.printStackTrace();
                ((ContentsCallback) this.context).showError(getResources().getString(R.string.chapter_missing));
                new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "chapterTouchActions FragmentTransaction");
            }
        }
    }

    /**
     * Hides the footer and stops playback. playerOpen is left as it is, so the next chapter goes
     * to the existing player.
     */
    private void closeAudioGroupsScreen() {
        try {
            contentsFooterLayout.setVisibility(View.GONE);
            popupOpen = false;
            stopPlayer();
        } catch (Exception error) {
            error.printStackTrace();
            new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "closeAudioGroupsScreen");
        }
    }

    /**
     * The analytics instance is fetched once and kept. Each play logs a SELECT_CONTENT event whose
     * item_id is the chapter's mp3 path.
     */
    private void reportChapterAudio(String whatContent) {
        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this.context);
            }
            Bundle params = new Bundle();
            params.putString("content_type", "ContentsPage Audio Played");
            params.putString("item_id", whatContent);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "contentsPagechapterAudioReport");
        }
    }


	/**
	 * Maps group ids 1 to 9 to their lesson list classes, and to the expansion file version parsed
	 * from the matching string resource. Any other id leaves lessonGroups and fileVersion as they
	 * were. A version string that is not a number throws NumberFormatException, which the outer
	 * catch logs.
	 */
	private void initAudioLists(int selectedGroupId, int lessontitle) {
        this.pageGroupId = selectedGroupId;
        this.lessonTitle = lessontitle;
        try {
            // The checks are separate ifs, but the ids differ, so at most one of them assigns.
            if (selectedGroupId == 1) {
                fileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l1));
                Lesson1Lists lesson1Lists = new Lesson1Lists();
                lessonGroups = lesson1Lists.getCategories();
            }
			if (selectedGroupId == 2) {
                fileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l2));
                Lesson2Lists lesson2Lists;
                lesson2Lists = new Lesson2Lists();
                lessonGroups = lesson2Lists.getCategories();
            }
            if (selectedGroupId == 3) {
                fileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l3));
                Lesson3Lists lesson3Lists;
                lesson3Lists = new Lesson3Lists();
                lessonGroups = lesson3Lists.getCategories();
            }
            if (selectedGroupId == 4) {
                fileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l4));
                Lesson4Lists lesson4Lists;
                lesson4Lists = new Lesson4Lists();
                lessonGroups = lesson4Lists.getCategories();
            }
            if (selectedGroupId == 5) {
                fileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l5));
                Lesson5Lists lesson5Lists;
                lesson5Lists = new Lesson5Lists();
                lessonGroups = lesson5Lists.getCategories();
            }
            if (selectedGroupId == 6) {
                fileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l6));
                Lesson6Lists lesson6Lists;
                lesson6Lists = new Lesson6Lists();
                lessonGroups = lesson6Lists.getCategories();
            }
            if (selectedGroupId == 7) {
                fileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l7));
                Lesson7Lists lesson7Lists;
                lesson7Lists = new Lesson7Lists();
                lessonGroups = lesson7Lists.getCategories();
            }
            if (selectedGroupId == 8) {
                fileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l8));
                Lesson8Lists lesson8Lists;
                lesson8Lists = new Lesson8Lists();
                lessonGroups = lesson8Lists.getCategories();
            }
            if (selectedGroupId == 9) {
                fileVersion = Integer.parseInt(getResources().getString(R.string.main_exp_file_version_l9));
                Lesson9Lists lesson9Lists;
                lesson9Lists = new Lesson9Lists();
                lessonGroups = lesson9Lists.getCategories();
            }


			// For example, a first open from the arguments has freshStart true and
			// listChangedWarned false, so the toast shows. After a restore, or once the change
			// warning has fired, it does not.
			if (freshStart&&(!listChangedWarned)) {
				String list_updated = getResources().getString(R.string.list_updated) + "\n" + getResources().getString(this.lessonTitle);
				((ContentsCallback) this.context).showToast(list_updated);
			}
        } catch (Exception error) {
            error.printStackTrace();
            new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "initAudioLists");
        }
    }

    /**
     * Returning true tells the list view the click was handled.
     */
    private boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        playChapter(groupPosition, childPosition);
        return true;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * l is a string resource id for the lesson label. Labels L1 to L4, compared ignoring case, get
     * the _frn instruction, and any other label gets the _eng one.
     */
    private void openAudioGroupsScreen(int l) {
        try {
            lessonLx = l;
            //display the list grid
            contentsFooterLayout.setVisibility(View.VISIBLE);
            popupOpen = true;
            String lessonLabel = getResources().getString(lessonLx);
            if ((lessonLx == 0)||(lessonLabel.equalsIgnoreCase("L1"))||(lessonLabel.equalsIgnoreCase("L2"))||
                    (lessonLabel.equalsIgnoreCase("L3")||(lessonLabel.equalsIgnoreCase("L4")))) {
                topSentence = getResources().getString(R.string.chapter_audio_play_instruction_frn);
            } else {
                topSentence = getResources().getString(R.string.chapter_audio_play_instruction_eng);
            }
            // The list name is appended and highlighted after the instruction.
            setPopupTopSent(topSentence, lessonLx);
        } catch (Exception error) {
            error.printStackTrace();
            new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "openAudioGroupsScreen");
        }
    }

	/**
	 * Used when next or previous fails. It warns the user unless the audio package is still
	 * downloading, and it always tries to stop the player.
	 */
	private void showPlayerUnavailable() {
		try {
			DownloadHelper downloadHelper = new DownloadHelper(this.context);
			boolean ongoingDownload = downloadHelper.isDownloading();
			if (!ongoingDownload) {
            	((ContentsCallback) this.context).showLongWarningToast(getResources().getString(R.string.chapter_audio_play_instruction_frn));
			}
			stopPlayer();
		} catch (Exception error) {
            error.printStackTrace();
		}
	}

    /**
     * Title and thumbnail are fetched in separate try blocks, so a missing title does not stop the
     * thumbnail update. Only IndexOutOfBoundsException is caught here, and other failures reach
     * playChapter's catch.
     */
    private void setNowPlaying(int groupPosition, int chapterPosition, String chapterMp3Path) {
        try {
            int nowPlayingTitle = lessonGroups.get(groupPosition).getLessons().get(chapterPosition).getTitle();
            int nowPlayingLessonlx = lessonGroups.get(groupPosition).getLessonLx();
            playerFragment = (ContentsPagePlayerFragment) getChildFragmentManager().findFragmentByTag("contentsplayerfragment");
            if (playerFragment != null) {
                playerFragment.setNowPlayingTitle(nowPlayingTitle, nowPlayingLessonlx);
            }
        } catch (IndexOutOfBoundsException error) {
            error.printStackTrace();
            new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "setNowPlaying nowPlayingTitle");
        }
        try {
            int chapterListThumb = lessonGroups.get(groupPosition).getLessons().get(chapterPosition).getThumb();
            playerFragment = (ContentsPagePlayerFragment) getChildFragmentManager().findFragmentByTag("contentsplayerfragment");
            if (playerFragment != null) {
                playerFragment.setThumb(chapterListThumb);
            }
        } catch (IndexOutOfBoundsException error) {
            error.printStackTrace();
            new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "setNowPlaying chapterListThumb");
        }
        if (chapterMp3Path != null) {
            reportChapterAudio(chapterMp3Path);
        }
    }

    /**
     * Builds the sentence followed by two spaces, the list word and the lesson label, then colours
     * and bolds that list part. For example, with a 13-character sentence and a 9-character
     * listName, indexOf normally gives 13, so the spans cover 13 to 22.
     */
    private void setPopupTopSent(String sentence, int lessonlx) {
        try {
            int listNameColour = ContextCompat.getColor(this.context, R.color.popup_background_stroke);
            String listName = "  " + getResources().getString(R.string.list) + " " + getResources().getString(lessonlx);
            String theSentence = sentence + listName;
            // The SPANNABLE buffer type is what makes the cast of getText to Spannable below
            // valid.
            titleView.setText(theSentence, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable)titleView.getText();

            int start = theSentence.indexOf(listName);
            int end = start + listName.length();
            spannable.setSpan(new ForegroundColorSpan(listNameColour), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception error) {
            error.printStackTrace();
            new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "setPopupTopSent");
        }

    }

    /**
     * Does nothing when no player has been committed under the tag yet.
     */
    private void stopPlayer() {
        try {
            playerFragment = (ContentsPagePlayerFragment) getChildFragmentManager().findFragmentByTag("contentsplayerfragment");
            if (playerFragment != null) {
                playerFragment.stopPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //From Fragment
    @Override
    public void onResume() {
        // The player field is made non-null here, but that instance is only attached when
        // playChapter commits it.
        super.onResume();
        try {
            if (playerFragment == null) {
                playerFragment = new ContentsPagePlayerFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys must match those read in onActivityCreated. fileVersion is not saved because
        // initAudioLists derives it again from pageGroupId.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("accentGrPosition", groupIndex);
        savedInstanceState.putInt("accentChPosition", chapterIndex);
        savedInstanceState.putInt("maxChildNr", maxChildCount);
        savedInstanceState.putString("topSentStringId", topSentence);
        savedInstanceState.putInt("LESSONLX", lessonLx);
        savedInstanceState.putInt("contentsPageGroupID", pageGroupId);
        savedInstanceState.putInt("AUDIO_LESSON_TITLE", lessonTitle);
        savedInstanceState.putBoolean("popupscreenOpen", popupOpen);
        savedInstanceState.putBoolean("playerScreenOpen", playerOpen);
        savedInstanceState.putBoolean("remIsUsed", remUsed);
    }

	/**
	 * Public entry point for a group button: warns about the playlist change, shows the popup,
	 * loads the lists and binds them. The adapter must be bound after initAudioLists, because it
	 * reads lessonGroups.
	 */
	public void onGroupButtonClick(int selectedGroupId, int lessonTitle, int lessonlx) {
		try {
			//warn that the current playlist will be changed
			if ((pageGroupId>0)&&(selectedGroupId!=pageGroupId)) { //if an accent group button is pressed after the player is opened
	            if (playerOpen) {
					String list_will_change = getResources().getString(R.string.careful_playerlist_changed)+
							"\n("+getResources().getString(lessonTitle)+")";
	                ((ContentsCallback) this.context).showLongWarningToast(list_will_change);
					listChangedWarned = true;
				}
            }
			// initAudioLists sets pageGroupId and lessonTitle again with the same values.
			pageGroupId = selectedGroupId;
			this.lessonTitle = lessonTitle;
			openAudioGroupsScreen(lessonlx);
            initAudioLists(selectedGroupId, lessonTitle);
			activatePlayerListAdapter();

        } catch (Exception e) {
            e.printStackTrace();
            new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "contentsPgroupBtnClick");
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs before onActivityCreated, so the views that restore and onGroupButtonClick use are
		// found here.
		rootView = view;
        contentsFooterLayout = view.findViewById(R.id.contentsFooterListLayout);
        titleView = view.findViewById(R.id.contents_title);
        expandableListView = view.findViewById(R.id.contents_footer_exp_listview);
		ImageButton closeButton = view.findViewById(R.id.btn_close_player);
		closeButton.setOnTouchListener(this);
	}

	/**
	 * Pauses the attached player, if there is one.
	 */
	public void pauseChapterPlayer() {
		try {
			playerFragment = (ContentsPagePlayerFragment) getChildFragmentManager().findFragmentByTag("contentsplayerfragment");
			if (playerFragment != null) {
				playerFragment.pausePlayer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps from the last chapter to the first. For example, with maxChildCount 5, index 2 plays 3
	 * and index 4 plays 0. Before anything has played, maxChildCount is 0, so chapter 0 of
	 * groupIndex is requested.
	 */
	public void playNextChapter() {
		try {
			if (chapterIndex < (maxChildCount-1)) {
				playChapter(groupIndex, chapterIndex+1);
			}
			else {
				playChapter(groupIndex, 0);
				// playChapter only updates the index when the audio opens, so this reset keeps the
				// index at 0 even when it does not.
				chapterIndex = 0;   //reset chapterIndex
			}
		} catch (Exception error) {
			error.printStackTrace();
			showPlayerUnavailable();
		}
	}

	/**
	 * Wraps from the first chapter to the last. For example, with maxChildCount 5, index 0 plays 4
	 * and index 3 plays 2.
	 */
	public void playPreviousChapter() {
		try {
			if (chapterIndex > 0) {
				playChapter(groupIndex, chapterIndex-1);
			}
			else {
				playChapter(groupIndex, maxChildCount-1);
			}
		} catch (Exception error) {
			error.printStackTrace();
			showPlayerUnavailable();
		}
	}

	/**
	 * Advances automatically when a chapter ends, and after the last chapter it continues from the
	 * first.
	 */
	public void onChapterFinished() {
		playNextChapter();
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // On a restore, brings back the position, the popup visibility and the title, and reloads
        // the list if a group was set. Because freshStart is false, no list-updated toast is
        // shown. On a first creation, the arguments are routed through onGroupButtonClick.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
			freshStart = false;
            groupIndex = savedInstanceState.getInt("accentGrPosition");
            chapterIndex = savedInstanceState.getInt("accentChPosition");
            maxChildCount = savedInstanceState.getInt("maxChildNr");
            pageGroupId = savedInstanceState.getInt("contentsPageGroupID");
            lessonTitle = savedInstanceState.getInt("AUDIO_LESSON_TITLE");

            popupOpen = savedInstanceState.getBoolean("popupscreenOpen");
            // A restored playerOpen sends the next chapter to the player found by tag rather than
            // committing a new one.
            playerOpen = savedInstanceState.getBoolean("playerScreenOpen");
            remUsed = savedInstanceState.getBoolean("remIsUsed");

            try {
                if (!popupOpen) {
                    contentsFooterLayout.setVisibility(View.GONE);
                } else {
                    contentsFooterLayout.setVisibility(View.VISIBLE);
                    topSentence = savedInstanceState.getString("topSentStringId");
                    lessonLx = savedInstanceState.getInt("LESSONLX");
                    setPopupTopSent(topSentence, lessonLx);
                }
            } catch (Exception e) {
                e.printStackTrace();
                new EventLogger(this.context).logSelectContent("ContentsFooterFragment", "onActivityCreated popupscreenOpen");
            }
            try {
                if (pageGroupId!=0) {
                    initAudioLists(pageGroupId, lessonTitle);
                    activatePlayerListAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getArguments()!=null) {
            // Argument keys: contentsPgroupID, lessontitle and lessonLx.
            pageGroupId = getArguments().getInt("contentsPgroupID");
            int groupTitleRes = getArguments().getInt("lessontitle");
            int lessonlx = getArguments().getInt("lessonLx");
			onGroupButtonClick(pageGroupId, groupTitleRes, lessonlx);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is stored as the context here only below API 23. onAttach(Context) below
        // stores the context on any version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onAttach(Context context) {
        super.onAttach(context);
        setContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance keeps this fragment's instance across configuration changes, so its
        // fields survive along with the saved bundle.
        setRetainInstance(true);
		if (playerFragment == null) {
			playerFragment = new ContentsPagePlayerFragment();
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v,  MotionEvent event) {
		// Only a press on the close button acts. Returning false leaves the event unconsumed, so
		// the button still receives it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
				case R.id.btn_close_player:
					closeAudioGroupsScreen();
					break;
			}
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container attaches the view, so it is not attached here.
        return inflater.inflate(R.layout.contents_footer_fragment, container, false);
    }
	/**
	 * The host must implement this interface, because the context is cast to it for errors,
	 * dialogs and toasts.
	 */
	interface ContentsCallback {

		void showError(String error);

		/**
		 * playChapter passes the message text as whereFrom and the key no_audio_package as
		 * whereFrom2.
		 */
		void showDialog(String title, String header, String whereFrom, String whereFrom2, String button1Text, Boolean showbutton1Text, String button2Text,
						Boolean showbutton2Text, String button3Text, String button4Text);

		void showLongWarningToast(String error);

		void showToast(String error);
	}

}
