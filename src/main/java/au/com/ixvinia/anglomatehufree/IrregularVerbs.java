/*
 * Shows irregular English verbs in an expandable list grouped by initial letter and plays a
 * recording of a verb when its row is tapped. onCreate fills verbGroups through loadVerbGroups,
 * hands that same list to IrregularVerbsAdapter, and routes child clicks to onVerbClicked, which
 * looks up the tapped infinitive and passes it to playVerb. playVerb checks storage permission,
 * opens the expansion file, loads "<infinitive>.mp3" into a new MediaPlayer and starts it only
 * after audio focus is granted. The player, asset descriptor, focus helper, toast and analytics
 * objects are fields inherited from AboveAll and shared by every method here. stopPlayer releases
 * the player and gives focus back; it runs on completion, on focus loss, on destroy and on most
 * error paths.
 */
package au.com.ixvinia.anglomatehufree;

import androidx.core.content.ContextCompat;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implementing OnCompletionListener lets playVerb register this activity so onCompletion releases
 * the player when a clip ends, and FocusLossListener lets the focus helper call onFocusLost when
 * another app takes audio focus.
 */
public class IrregularVerbs extends AboveAll implements MediaPlayer.OnCompletionListener, AudioFocusHelper.FocusLossListener {

	/**
	 * Built in onCreate and shared by reference with the adapter, so a groupPosition and
	 * childPosition from the list view index straight into this list in onVerbClicked.
	 */
	private List<VerbGroup> verbGroups;
	
	/**
	 * Each buildVerbs method returns a new list whose index 0 is a column header row, followed by
	 * the verbs in display order; "\n" splits a cell over two lines, and a second line holds an
	 * alternative form.
	 */
	private ArrayList<IrregularVerb> buildVerbsA() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();		
        
        // Header row: onVerbClicked skips child position 0, so this entry must stay first in every
        // group, or a real verb would lose its click and the header would be sent to playVerb.
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));
        verbs.add(new IrregularVerb("arise", "arose", "arisen"));
		verbs.add(new IrregularVerb("awake", "awakened\nawoke", "awakened\nawoken"));
		return verbs;
	}

	/**
	 * Only the infinitive of each row is used outside the adapter, as the audio file name, so its
	 * spelling must match the asset name exactly.
	 */
	private ArrayList<IrregularVerb> buildVerbsB() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));
		verbs.add(new IrregularVerb("be", "was, were", "been"));
		verbs.add(new IrregularVerb("beat", "beat", "beaten\nbeat"));
		verbs.add(new IrregularVerb("become", "became", "become"));
		verbs.add(new IrregularVerb("begin", "began", "begun"));
		verbs.add(new IrregularVerb("bend", "bent", "bent"));
		verbs.add(new IrregularVerb("bet", "bet\nbetted", "bet\nbetted"));
		verbs.add(new IrregularVerb("bid", "bid", "bid"));
		verbs.add(new IrregularVerb("bind", "bound", "bound"));
		verbs.add(new IrregularVerb("bite", "bit", "bitten"));
		verbs.add(new IrregularVerb("bleed", "bled", "bled"));
		verbs.add(new IrregularVerb("blow", "blew", "blown"));
		verbs.add(new IrregularVerb("break", "broke", "broken"));
		verbs.add(new IrregularVerb("breed", "bred", "bred"));
		verbs.add(new IrregularVerb("bring", "brought", "brought"));
		verbs.add(new IrregularVerb("broadcast", "broadcast\nbroadcasted", "broadcast\nbroadcasted"));
		verbs.add(new IrregularVerb("build", "built", "built"));
		verbs.add(new IrregularVerb("burn", "burned\nburnt", "burned\nburnt"));
		verbs.add(new IrregularVerb("burst", "burst", "burst"));
		verbs.add(new IrregularVerb("bust", "busted\nbust", "busted\nbust"));
		verbs.add(new IrregularVerb("buy", "bought", "bought"));
		return verbs;
	}

	private ArrayList<IrregularVerb> buildVerbsC() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("cast", "cast", "cast"));
		verbs.add(new IrregularVerb("catch", "caught", "caught"));
		verbs.add(new IrregularVerb("choose", "chose", "chosen"));
		verbs.add(new IrregularVerb("cling", "clung", "clung"));
		verbs.add(new IrregularVerb("come", "came", "come"));
		verbs.add(new IrregularVerb("cost", "cost", "cost"));
		verbs.add(new IrregularVerb("creep", "crept", "crept"));
		verbs.add(new IrregularVerb("cut", "cut", "cut"));
		
		return verbs;
	}
		
	/**
	 * Creates an empty group; loadVerbGroups attaches the verbs with setVerbs before the group is
	 * added to the list.
	 */
	private VerbGroup createVerbGroup(String groupName) {
		return new VerbGroup(groupName);
	}

	private ArrayList<IrregularVerb> buildVerbsD() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("deal", "dealt", "dealt"));
		verbs.add(new IrregularVerb("dig", "dug", "dug"));
		verbs.add(new IrregularVerb("dive", "dived\ndove", "dived"));
		verbs.add(new IrregularVerb("do", "did", "done"));
		verbs.add(new IrregularVerb("draw", "drew", "drawn"));
		verbs.add(new IrregularVerb("dream", "dreamed\ndreamt", "dreamed\ndreamt"));
		verbs.add(new IrregularVerb("drink", "drank", "drunk"));
		verbs.add(new IrregularVerb("drive", "drove", "driven"));
		verbs.add(new IrregularVerb("dwell", "dwelt\ndwelled", "dwelt\ndwelled"));
		return verbs;
	}

	/**
	 * Opens an InfoDialogFragment that carries the given text as its third argument and is tagged
	 * "infoDialog"; playVerb calls it only when no expansion file could be opened and no download
	 * is running.
	 */
	private void showInfoDialog(String message) {
    	try {
            InfoDialogFragment.newInstance(
                    "",
                    "",
                    message,
                    "no_audio_package",
                    "",
                    true,
                    "",
                    false,
                    "",
                    ""
                    ).show(getFragmentManager().beginTransaction(), "infoDialog");
    	}
    	catch (Exception e) {
			// A failure to show the dialog is printed and logged through EventLogger, so the
			// caller continues and the user sees nothing.
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("IrregularVerbs", "displayDialog");
		}
    }

	/**
	 * Group E holds one verb, so its list has two entries: the header and "eat".
	 */
	private ArrayList<IrregularVerb> buildVerbsE() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("eat", "ate", "eaten"));
		return verbs;
	}

	private ArrayList<IrregularVerb> buildVerbsF() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("fall", "fell", "fallen"));
		verbs.add(new IrregularVerb("feed", "fed", "fed"));
		verbs.add(new IrregularVerb("feel", "felt", "felt"));
		verbs.add(new IrregularVerb("fight", "fought", "fought"));
		verbs.add(new IrregularVerb("find", "found", "found"));
		verbs.add(new IrregularVerb("fit", "fitted\nfit", "fitted\nfit"));
		verbs.add(new IrregularVerb("flee", "fled", "fled"));
		verbs.add(new IrregularVerb("fling", "flung", "flung"));
		verbs.add(new IrregularVerb("fly", "flew", "flown"));
		verbs.add(new IrregularVerb("forbid", "forbade", "forbidden"));
		verbs.add(new IrregularVerb("forecast", "forecast", "forecast"));
		verbs.add(new IrregularVerb("forgo", "forwent", "forgone"));
		verbs.add(new IrregularVerb("foresee", "foresaw", "foreseen"));
		verbs.add(new IrregularVerb("forget", "forgot", "forgotten\nforgot"));
		verbs.add(new IrregularVerb("forgive", "forgave", "forgiven"));
		verbs.add(new IrregularVerb("forsake", "forsook", "forsaken"));
		verbs.add(new IrregularVerb("freeze", "froze", "frozen"));
		verbs.add(new IrregularVerb("frostbite", "frostbit", "frostbitten"));
		return verbs;
	}
	
	private ArrayList<IrregularVerb> buildVerbsG() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("get", "got", "gotten\ngot"));
		verbs.add(new IrregularVerb("give", "gave", "given"));
		verbs.add(new IrregularVerb("go", "went", "gone"));
		verbs.add(new IrregularVerb("grind", "ground", "ground"));
		verbs.add(new IrregularVerb("grow", "grew", "grown"));
		return verbs;
	}

	private ArrayList<IrregularVerb> buildVerbsH() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("hang", "hung", "hung"));
		verbs.add(new IrregularVerb("have", "had", "had"));
		verbs.add(new IrregularVerb("hear", "heard", "heard"));
		verbs.add(new IrregularVerb("hide", "hid", "hidden"));
		verbs.add(new IrregularVerb("hit", "hit", "hit"));
		verbs.add(new IrregularVerb("hurt", "hurt", "hurt"));
		return verbs;
	}

	private ArrayList<IrregularVerb> buildVerbsI() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));
		verbs.add(new IrregularVerb("inbreed", "inbred", "inbred"));
		verbs.add(new IrregularVerb("input", "input\ninputted", "input\ninputted"));
		return verbs;
	}

	/**
	 * Order matters: verbGroups must exist before the adapter is built, because the adapter is
	 * given the reference, and setContentView must come before findViewById or the list view
	 * lookup fails.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loadVerbGroups();
        
		setContentView(R.layout.irregular_verbs);
        
        // The adapter reads the same verbGroups list the click handler uses, so no copy can drift
        // out of step.
        ExpandableListView expandableListView = findViewById(R.id.expandableListView1);
        IrregularVerbsAdapter adapter = new IrregularVerbsAdapter(verbGroups, this);
        expandableListView.setAdapter(adapter);
        
        // The lambda forwards every argument unchanged; the listener's boolean result is whatever
        // onVerbClicked returns.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onVerbClicked(parent, v,  groupPosition,  childPosition,  id));
        
        // savedInstanceState is null only on a fresh start, so recreating the screen, for example
        // on rotation, does not log a second "opened" event.
        if (savedInstanceState == null) {
        	reportSectionOpened();
        }
	}

	/**
	 * Maps a tapped child row to its verb and starts playback. Example: groupPosition 1 and
	 * childPosition 2 select group B, entry 2, which is "beat", so playVerb("beat") loads
	 * "beat.mp3". It always returns false, so the click is reported as not consumed and the list
	 * view keeps its default handling.
	 */
	private boolean onVerbClicked (ExpandableListView parent,
    View v,
    int groupPosition,
    int childPosition,
    long id) {
		// the first row of each group is the column header
		if (childPosition > 0) {
			// Any lookup or playback exception is caught here, so a bad position cannot crash the
			// activity; it is printed and logged instead.
			try {
				VerbGroup verbGroup = verbGroups.get(groupPosition);
				List<IrregularVerb> verbs = verbGroup.getVerbs();
				// childPosition counts the header row as 0, so it matches the list index directly
				// and needs no offset.
				IrregularVerb verb = verbs.get(childPosition);
				String verbName = verb.getInfinitive();
				playVerb(verbName);
			}
			catch(Exception e) {
				e.printStackTrace();
				new EventLogger(appContext).logSelectContent("IrregularVerbs", "onCreate setOnChildClickListener");
			}
		}
		return false;
	}

	private ArrayList<IrregularVerb> buildVerbsK() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("keep", "kept", "kept"));
		verbs.add(new IrregularVerb("kneel", "knelt\nkneeled", "knelt\nkneeled"));
		verbs.add(new IrregularVerb("knit", "knitted\nknit", "knitted\nknit"));
		verbs.add(new IrregularVerb("know", "knew", "known"));
		return verbs;
	}

	private ArrayList<IrregularVerb> buildVerbsL() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("lay", "laid", "laid"));
		verbs.add(new IrregularVerb("lead", "led", "led"));
		verbs.add(new IrregularVerb("lean", "leaned\nleant", "leaned\nleant"));
		verbs.add(new IrregularVerb("leap", "leaped\nleapt", "leaped\nleapt"));
		verbs.add(new IrregularVerb("learn", "learned\nlearnt", "learned\nlearnt"));
		verbs.add(new IrregularVerb("leave", "left", "left"));
		verbs.add(new IrregularVerb("lend", "lent", "lent"));
		verbs.add(new IrregularVerb("let", "let", "let"));
		verbs.add(new IrregularVerb("lie", "lied", "lied"));
		verbs.add(new IrregularVerb("light", "lit\nlighted", "lit\nlighted"));
		verbs.add(new IrregularVerb("lose", "lost", "lost"));
		return verbs;
	}
	
	private ArrayList<IrregularVerb> buildVerbsM() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("make", "made", "made"));
		verbs.add(new IrregularVerb("mean", "meant", "meant"));
		verbs.add(new IrregularVerb("meet", "met", "met"));
		verbs.add(new IrregularVerb("mislead", "misled", "misled"));
		verbs.add(new IrregularVerb("misread", "misread", "misread"));
		verbs.add(new IrregularVerb("misspell", "misspelled\nmisspelt", "misspelled\nmisspelt"));
		verbs.add(new IrregularVerb("mistake", "mistook", "mistaken"));
		verbs.add(new IrregularVerb("misunderstand", "misunderstood", "misunderstood"));
		verbs.add(new IrregularVerb("mow", "mowed", "mowed\nmown"));
		return verbs;
	}

	/**
	 * Group O's verbs all have matching audio names such as "overthink.mp3"; adding a verb here
	 * also needs a file of the same name in the expansion file, or playVerb shows the
	 * audio_missing toast.
	 */
	private ArrayList<IrregularVerb> buildVerbsO() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));
        verbs.add(new IrregularVerb("offset", "offset", "offset"));
		verbs.add(new IrregularVerb("outbid", "outbid", "outbid"));
		verbs.add(new IrregularVerb("outbreed", "outbred", "outbred"));
		verbs.add(new IrregularVerb("outdo", "outdid", "outdone"));
		verbs.add(new IrregularVerb("outgrow", "outgrew", "outgrown"));
		verbs.add(new IrregularVerb("overcome", "overcame", "overcome"));
		verbs.add(new IrregularVerb("overdo", "overdid", "overdone"));
		verbs.add(new IrregularVerb("overdraw", "overdrew", "overdrawn"));
		verbs.add(new IrregularVerb("overfeed", "overfed", "overfed"));
		verbs.add(new IrregularVerb("overhang", "overhung", "overhung"));
		verbs.add(new IrregularVerb("overhear", "overheard", "overheard"));
		verbs.add(new IrregularVerb("overlay", "overlaid", "overlaid"));
		verbs.add(new IrregularVerb("overpay", "overpaid", "overpaid"));
		verbs.add(new IrregularVerb("override", "overrode", "overridden"));
		verbs.add(new IrregularVerb("overrun", "overran", "overrun"));
		verbs.add(new IrregularVerb("oversee", "oversaw", "overseen"));
		verbs.add(new IrregularVerb("oversell", "oversold", "oversold"));
		verbs.add(new IrregularVerb("overshoot", "overshot", "overshot"));
		verbs.add(new IrregularVerb("oversleep", "overslept", "overslept"));
		verbs.add(new IrregularVerb("overspend", "overspent", "overspent"));
		verbs.add(new IrregularVerb("overspill", "overspilled\noverspilt", "overspilled\noverspilt"));
		verbs.add(new IrregularVerb("overtake", "overtook", "overtaken"));
		verbs.add(new IrregularVerb("overthink", "overthought", "overthought"));
		verbs.add(new IrregularVerb("overthrow", "overthrew", "overthrown"));
		verbs.add(new IrregularVerb("overwrite", "overwrote", "overwritten"));
		return verbs;
	}
	
	private ArrayList<IrregularVerb> buildVerbsP() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("pay", "paid", "paid"));
		verbs.add(new IrregularVerb("plead", "pleaded\npled", "pleaded\npled"));
		verbs.add(new IrregularVerb("prebuild", "prebuilt", "prebuilt"));
		verbs.add(new IrregularVerb("predo", "predid", "predone"));
		verbs.add(new IrregularVerb("premake", "premade", "premade"));
		verbs.add(new IrregularVerb("prepay", "prepaid", "prepaid"));
		verbs.add(new IrregularVerb("proofread", "proofread", "proofread"));
		verbs.add(new IrregularVerb("prove", "proved", "proven\nproved"));
		verbs.add(new IrregularVerb("put", "put", "put"));
		return verbs;
	}

	/**
	 * Plays the recording for one infinitive. Without storage permission it only shows a toast.
	 * With permission it opens the expansion file; if that fails it shows an info dialog unless a
	 * download is already running. Otherwise it replaces any current player with a new one, loads
	 * "<verb>.mp3", and starts it once audio focus is granted.
	 */
	private void playVerb(String verb) {
		
		try {
			// The checker is built with this activity for both arguments.
			PermissionChecker permissionChecker = new PermissionChecker(this, this);
			if (permissionChecker.hasStoragePermission()) {
				ExpansionFile audioAssetLoader = null;
				try {
					// The expansion file version comes from a string resource parsed as an int; a
					// parse or open failure is caught here and leaves audioAssetLoader null, which
					// sends control to the no-audio branch.
					String expVersion = getResources().getString(R.string.main_exp_file_version_l1);
					audioAssetLoader = ObbFiles.openObbFiles(this, Integer.parseInt(expVersion));
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				// A null loader means no usable expansion file. While a download is in progress
				// nothing is shown, so a tap during download plays nothing and says nothing.
				if ( audioAssetLoader == null) {
					DownloadHelper serviceClient = new DownloadHelper(this);
					if (!serviceClient.isDownloading()) {
						// The dialog text is the no_audio_package string, a newline, and the
						// contents_lesson_01 string.
						String message = getResources().getString(R.string.no_audio_package);
						message += "\n";
						message += getResources().getString(R.string.contents_lesson_01);
						showInfoDialog(message);
					}
				}
				else {
				    // The previous player is stopped and released before a new one is created, so
				    // two rapid taps never play two clips at once and the old native player is
				    // freed.
				    if (mediaPlayer != null) {
				    	mediaPlayer.stop();
				    	mediaPlayer.reset();
				    	mediaPlayer.release();
				    }
				    try {
						// The asset name is the infinitive plus ".mp3", for example
						// "test-drive.mp3" for the hyphenated verb in group T.
						assetDescriptor = audioAssetLoader.getAssetFileDescriptor(verb + ".mp3");
						mediaPlayer = new MediaPlayer();
						// A null descriptor means the file is absent; stopPlayer releases the
						// player just created and abandons focus before the audio_missing toast.
						if (assetDescriptor == null) {
							stopPlayer();
							showMessage(R.string.audio_missing);
						}
						else {
							// The clip is a slice of the expansion file, so the start offset and
							// length are passed along with the descriptor; once setDataSource
							// returns the player no longer needs the caller's descriptor, so it is
							// closed at once.
							mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
							assetDescriptor.close();
							// prepare runs synchronously on this thread; only
							// IllegalArgumentException is caught here, and any other failure, such
							// as an IOException, falls to the catch below that shows
							// audio_missing.
							try { mediaPlayer.prepare(); }
							catch (IllegalArgumentException e) { 
								e.printStackTrace();
							}
							// The focus helper is created lazily and then reused by later plays
							// and by stopPlayer.
							if (playbackController == null) {
								playbackController = new AudioFocusHelper(this);
							}
							// Playback starts only after focus is granted. The completion listener
							// is then set so onCompletion releases the player, and the played verb
							// is reported to analytics.
							if (playbackController.tryRequestFocus()) {
								mediaPlayer.start();
								mediaPlayer.setOnCompletionListener(this);
								reportVerbPlayed(verb);
							}
							else {
								// Focus was refused: the prepared player is released, the user is
								// told, and the refusal is sent to analytics.
								stopPlayer();
								showMessage(R.string.no_audio_focus_frn);	
								reportNoAudioFocus();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						stopPlayer();
						showMessage(R.string.audio_missing);
						new EventLogger(appContext).logSelectContent("IrregularVerbs", "play afd");
					}
				}
			}
			else {
				// No storage permission: any current player is released and a toast asks for
				// access to the expansion file.
				stopPlayer();
				showMessage(R.string.permission_to_access_exp_file);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			stopPlayer();
			reportPlayCrash(verb);
			new EventLogger(appContext).logSelectContent("IrregularVerbs", "play");
		}
	}
	
	/**
	 * Sends a SELECT_CONTENT event whose content type marks a playback crash and whose item id is
	 * the verb; the analytics instance is fetched on first use and kept in the shared field.
	 */
	private void reportPlayCrash(String verb) {
		try {
			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Irreg Player Crashed");
			params.putString(FirebaseAnalytics.Param.ITEM_ID, verb);
			if (analytics == null) {
				analytics = FirebaseAnalytics.getInstance(this);
			}
			// Failures in reporting are printed and logged through EventLogger, so a reporting
			// error never reaches playVerb.
			analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
		}
		catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("IrregularVerbs", "playVerbCrashReport");
		}
	}

	/**
	 * Same event shape as reportPlayCrash, but with a content type for a successful play, so the
	 * two can be told apart by content type while both carry the verb as item id.
	 */
	private void reportVerbPlayed(String verbname) {
		try {
			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Irreg Verb Played");
			params.putString(FirebaseAnalytics.Param.ITEM_ID, verbname);
			if (analytics == null) {
				analytics = FirebaseAnalytics.getInstance(this);
			}
			analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
		}
		catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("IrregularVerbs", "playVerbReport");
		}
	}
	
	/**
	 * Group Q has a single verb, "quit", whose past forms are shown as two alternatives on two
	 * lines.
	 */
	private ArrayList<IrregularVerb> buildVerbsQ() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("quit", "quit\nquitted", "quit\nquitted"));
		return verbs;
	}

	/**
	 * Group R is the second largest group; entries such as "read" repeat the same form in all
	 * three columns and still play "read.mp3".
	 */
	private ArrayList<IrregularVerb> buildVerbsR() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("read", "read", "read"));
		verbs.add(new IrregularVerb("rebuild", "rebuilt", "rebuilt"));
		verbs.add(new IrregularVerb("redo", "redid", "redone"));
		verbs.add(new IrregularVerb("redraw", "redrew", "redrawn"));
		verbs.add(new IrregularVerb("refit", "refit\nrefitted", "refit\nrefitted"));
		verbs.add(new IrregularVerb("regrind", "reground", "reground"));
		verbs.add(new IrregularVerb("regrow", "regrew", "regrown"));
		verbs.add(new IrregularVerb("relearn", "relearned\nrelearnt", "relearned\nrelearnt"));
		verbs.add(new IrregularVerb("relight", "relit\nrelighted", "relit\nrelighted"));
		verbs.add(new IrregularVerb("remake", "remade", "remade"));
		verbs.add(new IrregularVerb("repay", "repaid", "repaid"));
		verbs.add(new IrregularVerb("reread", "reread", "reread"));
		verbs.add(new IrregularVerb("rerun", "reran", "rerun"));
		verbs.add(new IrregularVerb("resell", "resold", "resold"));
		verbs.add(new IrregularVerb("resend", "resent", "resent"));
		verbs.add(new IrregularVerb("reset", "reset", "reset"));
		verbs.add(new IrregularVerb("rethink", "rethought", "rethought"));
		verbs.add(new IrregularVerb("retread", "retread", "retread"));
		verbs.add(new IrregularVerb("retrofit", "retrofitted\nretrofit", "retrofitted\nretrofit"));
		verbs.add(new IrregularVerb("rewind", "rewound", "rewound"));
		verbs.add(new IrregularVerb("rewrite", "rewrote", "rewritten"));
		verbs.add(new IrregularVerb("rid", "rid", "rid"));
		verbs.add(new IrregularVerb("ride", "rode", "ridden"));
		verbs.add(new IrregularVerb("ring", "rang", "rung"));
		verbs.add(new IrregularVerb("rise", "rose", "risen"));
		verbs.add(new IrregularVerb("run", "ran", "run"));
		return verbs;
	}

	/**
	 * Group S is the largest group. Only the infinitive column is used for audio, so "saw" here
	 * plays "saw.mp3" even though "saw" is also the past tense of "see" two rows below.
	 */
	private ArrayList<IrregularVerb> buildVerbsS() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));			
		verbs.add(new IrregularVerb("saw", "sawed", "sawed\nsawn"));
		verbs.add(new IrregularVerb("say", "said", "said"));
		verbs.add(new IrregularVerb("see", "saw", "seen"));
		verbs.add(new IrregularVerb("seek", "sought", "sought"));
		verbs.add(new IrregularVerb("sell", "sold", "sold"));
		verbs.add(new IrregularVerb("send", "sent", "sent"));
		verbs.add(new IrregularVerb("set", "set", "set"));
		verbs.add(new IrregularVerb("sew", "sewed", "sewn\nsewed"));
		verbs.add(new IrregularVerb("shake", "shook", "shaken"));
		verbs.add(new IrregularVerb("shave", "shaved", "shaved\nshaven"));
		verbs.add(new IrregularVerb("shear", "sheared", "sheared\nshorn"));
		verbs.add(new IrregularVerb("shed", "shed", "shed"));
		verbs.add(new IrregularVerb("shine", "shined\nshone", "shined\nshone"));
		// This row also uses " / " inside a line to list forms side by side, in addition to the
		// newline used elsewhere.
		verbs.add(new IrregularVerb("shit", "shit / shat\nshitted", "shit / shat\nshitted"));
		verbs.add(new IrregularVerb("shoot", "shot", "shot"));
		verbs.add(new IrregularVerb("show", "showed", "shown\nshowed"));
		verbs.add(new IrregularVerb("shrink", "shrank\nshrunk", "shrunk"));
		verbs.add(new IrregularVerb("shut", "shut", "shut"));
		verbs.add(new IrregularVerb("sing", "sang", "sung"));
		verbs.add(new IrregularVerb("sink", "sank\nsunk", "sunk"));
		verbs.add(new IrregularVerb("sit", "sat", "sat"));
		verbs.add(new IrregularVerb("slay", "slew", "slain"));
		verbs.add(new IrregularVerb("sleep", "slept", "slept"));
		verbs.add(new IrregularVerb("slide", "slid", "slid"));
		verbs.add(new IrregularVerb("sling", "slung", "slung"));
		verbs.add(new IrregularVerb("slink", "slinked\nslunk", "slinked\nslunk"));
		verbs.add(new IrregularVerb("slit", "slit", "slit"));
		verbs.add(new IrregularVerb("smell", "smelled\nsmelt", "smelled\nsmelt"));
		verbs.add(new IrregularVerb("sneak", "sneaked\nsnuck", "sneaked\nsnuck"));
		verbs.add(new IrregularVerb("sow", "sowed", "sown\nsowed"));
		verbs.add(new IrregularVerb("speak", "spoke", "spoken"));
		verbs.add(new IrregularVerb("speed", "sped\nspeeded", "sped\nspeeded"));
		verbs.add(new IrregularVerb("spell", "spelled\nspelt", "spelled\nspelt"));
		verbs.add(new IrregularVerb("spend", "spent", "spent"));
		verbs.add(new IrregularVerb("spill", "spilled\nspilt", "spilled\nspilt"));
		verbs.add(new IrregularVerb("spin", "spun", "spun"));
		verbs.add(new IrregularVerb("spit", "spit\nspat", "spit\nspat"));
		verbs.add(new IrregularVerb("split", "split", "split"));
		verbs.add(new IrregularVerb("spoil", "spoiled\nspoilt", "spoiled\nspoilt"));
		verbs.add(new IrregularVerb("spread", "spread", "spread"));
		verbs.add(new IrregularVerb("spring", "sprang\nsprung", "sprung"));
		verbs.add(new IrregularVerb("stand", "stood", "stood"));
		verbs.add(new IrregularVerb("steal", "stole", "stolen"));
		verbs.add(new IrregularVerb("stick", "stuck", "stuck"));
		verbs.add(new IrregularVerb("sting", "stung", "stung"));
		verbs.add(new IrregularVerb("stink", "stunk\nstank", "stunk"));
		verbs.add(new IrregularVerb("strew", "strewed", "strewn\nstrewed"));
		verbs.add(new IrregularVerb("stride", "strode", "stridden"));
		verbs.add(new IrregularVerb("strike", "struck", "struck\nstricken"));
		verbs.add(new IrregularVerb("string", "strung", "strung"));
		verbs.add(new IrregularVerb("strive", "strove\nstrived", "striven\nstrived"));
		verbs.add(new IrregularVerb("sublet", "sublet", "sublet"));
		verbs.add(new IrregularVerb("sunburn", "sunburned\nsunburnt", "sunburned\nsunburnt"));
		verbs.add(new IrregularVerb("swear", "swore", "sworn"));
		verbs.add(new IrregularVerb("sweat", "sweat\nsweated", "sweat\nsweated"));
		verbs.add(new IrregularVerb("sweep", "swept", "swept"));
		verbs.add(new IrregularVerb("swell", "swelled", "swollen\nswelled"));
		verbs.add(new IrregularVerb("swim", "swam", "swum"));
		verbs.add(new IrregularVerb("swing", "swung", "swung"));
		return verbs;
	}

	/**
	 * Hyphenated infinitives such as "test-drive" and "test-fly" keep the hyphen in their audio
	 * file names.
	 */
	private ArrayList<IrregularVerb> buildVerbsT() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));
		verbs.add(new IrregularVerb("take", "took", "taken"));
		verbs.add(new IrregularVerb("teach", "taught", "taught"));
		verbs.add(new IrregularVerb("tear", "tore", "torn"));
		verbs.add(new IrregularVerb("tell", "told", "told"));
		verbs.add(new IrregularVerb("test-drive", "test-drove", "test-driven"));
		verbs.add(new IrregularVerb("test-fly", "test-flew", "test-flown"));
		verbs.add(new IrregularVerb("think", "thought", "thought"));
		verbs.add(new IrregularVerb("throw", "threw", "thrown"));
		verbs.add(new IrregularVerb("thrust", "thrust", "thrust"));
		verbs.add(new IrregularVerb("tread", "trod", "trodden\ntrod"));
		verbs.add(new IrregularVerb("typewrite", "typewrote", "typewritten"));
		return verbs;
	}

	/**
	 * Group U lists verbs built from prefixes; each plays under its own full infinitive, not under
	 * the base verb.
	 */
	private ArrayList<IrregularVerb> buildVerbsU() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("underbid", "underbid", "underbid"));
		verbs.add(new IrregularVerb("undercut", "undercut", "undercut"));
		verbs.add(new IrregularVerb("underfeed", "underfed", "underfed"));
		verbs.add(new IrregularVerb("undergo", "underwent", "undergone"));
		verbs.add(new IrregularVerb("underlie", "underlay", "underlain"));
		verbs.add(new IrregularVerb("underspend", "underspent", "underspent"));
		verbs.add(new IrregularVerb("understand", "understood", "understood"));
		verbs.add(new IrregularVerb("undertake", "undertook", "undertaken"));
		verbs.add(new IrregularVerb("underwrite", "underwrote", "underwritten"));
		verbs.add(new IrregularVerb("undo", "undid", "undone"));
		verbs.add(new IrregularVerb("unhide", "unhid", "unhidden"));
		verbs.add(new IrregularVerb("unstick", "unstuck", "unstuck"));
		verbs.add(new IrregularVerb("unwind", "unwound", "unwound"));
		verbs.add(new IrregularVerb("uphold", "upheld", "upheld"));
		verbs.add(new IrregularVerb("upset", "upset", "upset"));
		return verbs;
	}

	/**
	 * W is the last group, so it takes group position 19 of the 20 built in loadVerbGroups.
	 */
	private ArrayList<IrregularVerb> buildVerbsW() {
		ArrayList<IrregularVerb> verbs = new ArrayList<IrregularVerb>();
		
        verbs.add(new IrregularVerb("Infinitive", "Past\nTense", "Past\nParticiple"));		
		verbs.add(new IrregularVerb("wake", "woke\nwaked", "woken\nwaked"));
		verbs.add(new IrregularVerb("wear", "wore", "worn"));
		verbs.add(new IrregularVerb("weave", "wove\nweaved", "woven\nweaved"));
		verbs.add(new IrregularVerb("wed", "wed\nwedded", "wed\nwedded"));
		verbs.add(new IrregularVerb("weep", "wept", "wept"));
		verbs.add(new IrregularVerb("wet", "wet\nwetted", "wet\nwetted"));
		verbs.add(new IrregularVerb("win", "won", "won"));
		verbs.add(new IrregularVerb("wind", "wound", "wound"));
		verbs.add(new IrregularVerb("withdraw", "withdrew", "withdrawn"));
		verbs.add(new IrregularVerb("withhold", "withheld", "withheld"));
		verbs.add(new IrregularVerb("withstand", "withstood", "withstood"));
		verbs.add(new IrregularVerb("wring", "wrung", "wrung"));
		verbs.add(new IrregularVerb("write", "wrote", "written"));
		return verbs;
	}

	/**
	 * Reuses the shared toast and its custom view: the text is set first, then the view is
	 * attached and the toast shown, so each call replaces the text of the same toast.
	 */
	private void showMessage(int stringID) {
        warningToastText.setText(stringID);
		shortToast.setView(warningToastView);
		shortToast.show();
	}

	/**
	 * Releases the player, clears the field and abandons audio focus. Because the field is set to
	 * null, a second call does nothing, which makes it harmless to call from onCompletion,
	 * onFocusLost, onDestroy and error paths in any order. Focus is abandoned only when a player
	 * existed.
	 */
	private void stopPlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				// The focus helper is created if missing so abandonFocus always has an object to
				// call on.
				if (playbackController == null) {
					playbackController = new AudioFocusHelper(this);
				}
				playbackController.abandonFocus();
			}
			catch(Exception e) {
				e.printStackTrace();
				new EventLogger(appContext).logSelectContent("IrregularVerbs", "stopPlayer");
			}
		}
	}	

	/**
	 * Releases any playing clip once the activity is being destroyed, so audio does not outlive
	 * the screen.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopPlayer();
	}
	
	/**
	 * Colors the status bar on Android 6.0 (API level M) and later.
	 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
	 * setStatusBarColor to take effect.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
			}   
		}
		catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("IrregularVerbs", "onResume status_bar");
		}
	}
	
	/**
	 * Called when the clip ends. The parameter shadows the field, but stopPlayer works on the
	 * field, which playVerb set to the same player.
	 */
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		stopPlayer();
	}

	/**
	 * Another app took audio focus, so playback stops and focus is given up.
	 */
	@Override
	public void onFocusLost() {
		stopPlayer();
	}
	
	/**
	 * Logs one SELECT_CONTENT event when the screen first opens; the item id is the current date
	 * formatted with a four-digit year, an abbreviated month name and a two-digit day. The fixed
	 * UK locale keeps the month abbreviation the same whatever the device language.
	 */
	private void reportSectionOpened() {
		try {
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd", Locale.UK);
			String today = df.format(date);
			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Irreg Verbs Opened");
			params.putString(FirebaseAnalytics.Param.ITEM_ID, today);
			// The analytics instance is fetched on first use and shared with the other report
			// methods.
			if (analytics == null) {
				analytics = FirebaseAnalytics.getInstance(this);
			}
			analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
		} 
		catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("IrregularVerbs", "irregVerbsUsedReport");
		}
		
	}
	
	/**
	 * Reports a refused audio focus request; the item id names this screen so the event can be
	 * told apart from other screens that send it.
	 */
	private void reportNoAudioFocus() {
		try {
			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "No Audio Focus");
			params.putString(FirebaseAnalytics.Param.ITEM_ID, "IrregularVerbs");
			if (analytics == null) {
				analytics = FirebaseAnalytics.getInstance(this);
			}
			analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
		}
		catch (Exception e) {
			e.printStackTrace();
			new EventLogger(appContext).logSelectContent("IrregularVerbs", "noAudioFocusReport");
		} 
	}

	/**
	 * Builds the 20 letter groups in display order, A to W, with no J, N, V, X, Y or Z group. The
	 * list position is the groupPosition the list view reports, so reordering these blocks changes
	 * which group a click resolves to; for example position 9 is K.
	 */
	private void loadVerbGroups() {
		
        // A new list is created on each call and replaces any earlier one, so a call made after
        // the adapter was built would leave the adapter holding the old list.
        verbGroups = new ArrayList<VerbGroup>();
        
        // Adding group data
        VerbGroup verbGroupA = createVerbGroup("A");
        verbGroupA.setVerbs(buildVerbsA());
        verbGroups.add(verbGroupA);

        VerbGroup verbGroupB = createVerbGroup("B");
        verbGroupB.setVerbs(buildVerbsB());
        verbGroups.add(verbGroupB);
		
        VerbGroup verbGroupC = createVerbGroup("C");
        verbGroupC.setVerbs(buildVerbsC());
        verbGroups.add(verbGroupC);
        
        VerbGroup verbGroupD = createVerbGroup("D");
        verbGroupD.setVerbs(buildVerbsD());
        verbGroups.add(verbGroupD);
        
        VerbGroup verbGroupE = createVerbGroup("E");
        verbGroupE.setVerbs(buildVerbsE());
        verbGroups.add(verbGroupE);
        
        VerbGroup verbGroupF = createVerbGroup("F");
        verbGroupF.setVerbs(buildVerbsF());
        verbGroups.add(verbGroupF);
        
        VerbGroup verbGroupG = createVerbGroup("G");
        verbGroupG.setVerbs(buildVerbsG());
        verbGroups.add(verbGroupG);
        
        VerbGroup verbGroupH = createVerbGroup("H");
        verbGroupH.setVerbs(buildVerbsH());
        verbGroups.add(verbGroupH);
        
        VerbGroup verbGroupI = createVerbGroup("I");
        verbGroupI.setVerbs(buildVerbsI());
        verbGroups.add(verbGroupI);
        
        VerbGroup verbGroupK = createVerbGroup("K");
        verbGroupK.setVerbs(buildVerbsK());
        verbGroups.add(verbGroupK);
        
        VerbGroup verbGroupL = createVerbGroup("L");
        verbGroupL.setVerbs(buildVerbsL());
        verbGroups.add(verbGroupL);
        
        VerbGroup verbGroupM = createVerbGroup("M");
        verbGroupM.setVerbs(buildVerbsM());
        verbGroups.add(verbGroupM);
        
        VerbGroup verbGroupO = createVerbGroup("O");
        verbGroupO.setVerbs(buildVerbsO());
        verbGroups.add(verbGroupO);
        
        VerbGroup verbGroupP = createVerbGroup("P");
        verbGroupP.setVerbs(buildVerbsP());
        verbGroups.add(verbGroupP);
        
        VerbGroup verbGroupQ = createVerbGroup("Q");
        verbGroupQ.setVerbs(buildVerbsQ());
        verbGroups.add(verbGroupQ);
        
        VerbGroup verbGroupR = createVerbGroup("R");
        verbGroupR.setVerbs(buildVerbsR());
        verbGroups.add(verbGroupR);
        
        VerbGroup verbGroupS = createVerbGroup("S");
        verbGroupS.setVerbs(buildVerbsS());
        verbGroups.add(verbGroupS);
        
        VerbGroup verbGroupT = createVerbGroup("T");
        verbGroupT.setVerbs(buildVerbsT());
        verbGroups.add(verbGroupT);
        
        VerbGroup verbGroupU = createVerbGroup("U");
        verbGroupU.setVerbs(buildVerbsU());
        verbGroups.add(verbGroupU);
		
        VerbGroup verbGroupW = createVerbGroup("W");
        verbGroupW.setVerbs(buildVerbsW());
        verbGroups.add(verbGroupW);
        
}

}
