/*
 * Plays one bundled audio track while showing its title and lyrics, with a seek bar, elapsed and
 * total time labels, and banner and interstitial ads. onCreate reads the track index, language and
 * font size from the launching Intent, fills the text views, creates the MediaPlayer and wires the
 * listeners. Playback starts only when the play button is tapped: each tap toggles play or pause
 * and restarts a one-second progress chain on the shared Handler. The seek bar, the time labels
 * and the completion handler all read the same MediaPlayer and the duration stored at tap time.
 * onDestroy releases the player and removes the pending progress and ad runnables.
 */
package com.rallador.app;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SongPlay_Activity extends Activity {
	private MediaPlayer mediaPlayer;
	SeekBar seekbar;
	/**
	 * Stays 0 until the first play or pause tap sets it, and both the seek handler and the
	 * progress percentage divide by it.
	 */
	private int mediaFileLengthInMilliseconds; // this value contains the song
												// duration in milliseconds.
												// Look at getDuration() method
												// in MediaPlayer class
	private final Handler handler = new Handler();
	/**
	 * The views are bound once in onCreate, after setContentView, and are used by the listeners
	 * set up there.
	 */
	TextView txttitle;
	TextView txtsong;
	TextView txtstarttime;
	TextView txtendtime;
	ImageView imgplay;
	ImageView imgabout;
	Runnable progressUpdate;
	ImageView imghome;
	ImageView imgdownload;
	/**
	 * Index into song_heading, the two lyric arrays and song_playlist, so it must be a valid index
	 * in all of them; each array holds one entry, so only 0 qualifies.
	 */
	int position;
	/**
	 * Chooses which lyric array is shown; only "Marathi" and "English" show lyrics.
	 */
	String lang;
	String fontSize;
	String formattedString;

	/**
	 * song_heading, song_lyrics_marathi, song_lyrics_english and song_playlist are parallel arrays
	 * read at the same position.
	 */
	public static String[] song_heading = {
			"|| शिव तांडव स्तोत्रम् ||\u200c",
			};
	
	/**
	 * Lyrics are stored as HTML with br tags for line and verse breaks; onCreate passes them
	 * through Html.fromHtml and toString, so the breaks become newlines and any styling is
	 * dropped.
	 */
	public static String[] song_lyrics_marathi = {
			//Rawan Tandava
			"||सार्थशिवताण्डवस्तोत्रम् ||<br><br>||श्रीगणेशाय नमः ||<br><br>"
					+ "जटा टवी गलज्जल प्रवाह पावितस्थले, गलेऽवलम्ब्य लम्बितां भुजङ्ग तुङ्ग मालिकाम् |<br>"
					+ "डमड्डमड्डमड्डमन्निनाद वड्डमर्वयं, चकार चण्डताण्डवं तनोतु नः शिवः शिवम् ||१||<br><br>"
					+ "जटा कटा हसंभ्रम भ्रमन्निलिम्प निर्झरी, विलो लवी चिवल्लरी विराजमान मूर्धनि |<br>"
					+ "धगद् धगद् धगज्ज्वलल् ललाट पट्ट पावके किशोर चन्द्र शेखरे रतिः प्रतिक्षणं मम ||२||<br><br>"
					+ "धरा धरेन्द्र नंदिनी विलास बन्धु बन्धुरस् फुरद् दिगन्त सन्तति प्रमोद मानमानसे |<br>"
					+ "कृपा कटाक्ष धोरणी निरुद्ध दुर्धरापदि क्वचिद् दिगम्बरे मनो विनोदमेतु वस्तुनि ||३||<br><br>"
					+ "लता भुजङ्ग पिङ्गलस् फुरत्फणा मणिप्रभा कदम्ब कुङ्कुमद्रवप् रलिप्तदिग्व धूमुखे |<br>"
					+ "मदान्ध सिन्धुरस् फुरत् त्वगुत्तरीयमे दुरे मनो विनोद मद्भुतं बिभर्तु भूतभर्तरि ||४||<br><br>"
					+ "सहस्र लोचनप्रभृत्य शेष लेखशेखर प्रसून धूलिधोरणी विधूस राङ्घ्रि पीठभूः |<br>"
					+ "भुजङ्ग राजमालया निबद्ध जाटजूटक श्रियै चिराय जायतां चकोर बन्धुशेखरः ||५||<br><br>"
					+ "ललाट चत्वरज्वलद् धनञ्जयस्फुलिङ्गभा निपीत पञ्चसायकं नमन्निलिम्प नायकम् |<br>"
					+ "सुधा मयूखले खया विराजमानशेखरं महाकपालिसम्पदे शिरोज टालमस्तु नः ||६||<br><br>"
					+ "कराल भाल पट्टिका धगद् धगद् धगज्ज्वल द्धनञ्जयाहुती कृतप्रचण्ड पञ्चसायके |<br>"
					+ "धरा धरेन्द्र नन्दिनी कुचाग्र चित्रपत्रक प्रकल्प नैक शिल्पिनि त्रिलोचने रतिर्मम |||७||<br><br>"
					+ "नवीन मेघ मण्डली निरुद् धदुर् धरस्फुरत्- कुहू निशीथि नीतमः प्रबन्ध बद्ध कन्धरः |<br>"
					+ "निलिम्प निर्झरी धरस् तनोतु कृत्ति सिन्धुरः कला निधान बन्धुरः श्रियं जगद् धुरंधरः ||८||<br><br>"
					+ "प्रफुल्ल नीलपङ्कज प्रपञ्च कालिम प्रभा- वलम्बि कण्ठकन्दली रुचिप्रबद्ध कन्धरम् |<br>"
					+ "स्मरच्छिदं पुरच्छिदं भवच्छिदं मखच्छिदं गजच्छि दांध कच्छिदं तमंत कच्छिदं भजे ||९||<br><br>"
					+ "अखर्व सर्व मङ्गला कला कदंब मञ्जरी रस प्रवाह माधुरी विजृंभणा मधुव्रतम् |<br>"
					+ "स्मरान्तकं पुरान्तकं भवान्तकं मखान्तकं गजान्त कान्ध कान्त कं तमन्त कान्त कं भजे ||१०||<br><br>"
					+ "जयत् वदभ्र विभ्रम भ्रमद् भुजङ्ग मश्वस – द्विनिर्ग मत् क्रमस्फुरत् कराल भाल हव्यवाट् |<br>"
					+ "धिमिद्धिमिद्धिमिध्वनन्मृदङ्गतुङ्गमङ्गल ध्वनिक्रमप्रवर्तित प्रचण्डताण्डवः शिवः ||११||<br><br>"
					+ "स्पृषद्विचित्रतल्पयोर्भुजङ्गमौक्तिकस्रजोर्- – गरिष्ठरत्नलोष्ठयोः सुहृद्विपक्षपक्षयोः |<br>"
					+ "तृष्णारविन्दचक्षुषोः प्रजामहीमहेन्द्रयोः समप्रवृत्तिकः ( समं प्रवर्तयन्मनः) कदा सदाशिवं भजे ||१२||<br><br>"
					+ "कदा निलिम्पनिर्झरीनिकुञ्जकोटरे वसन् विमुक्तदुर्मतिः सदा शिरः स्थमञ्जलिं वहन् |<br>"
					+ "विमुक्तलोललोचनो ललामभाललग्नकः शिवेति मंत्रमुच्चरन् कदा सुखी भवाम्यहम् ||१३||<br><br>"
					+ "इदम् हि नित्यमेवमुक्तमुत्तमोत्तमं स्तवं पठन्स्मरन्ब्रुवन्नरो विशुद्धिमेतिसंततम् |<br>"
					+ "हरे गुरौ सुभक्तिमाशु याति नान्यथा गतिं विमोहनं हि देहिनां सुशङ्करस्य चिंतनम् ||१४||<br><br>"
					+ "पूजा वसान समये दशवक्त्र गीतं यः शंभु पूजन परं पठति प्रदोषे |<br>"
					+ "तस्य स्थिरां रथगजेन्द्र तुरङ्ग युक्तां लक्ष्मीं सदैव सुमुखिं प्रददाति शंभुः ||१५||<br><br>"
					+ "इति श्रीरावण- कृतम् शिव- ताण्डव- स्तोत्रम् सम्पूर्णम्"
			};


	/**
	 * Transliterated form of the same text, kept at the same index as the Marathi entry.
	 */
	public static String[] song_lyrics_english = {
		//Rawan Tandava
		"||सार्थशिवताण्डवस्तोत्रम् ||<br><br>"
				+ "Jatatavee gala jjala pravaha pavitha sthale,<br>"
				+ "Gale avalabhya lambithaam bhujanga thunga malikaam,<br>"
				+ "Dama ddama dama ddama ninnadava damarvayam,<br>"
				+ "Chakara chanda thandavam thanothu na shiva shivam. 1<br><br>"
				+ "ata kataha sambhramabrama nillimpa nirjari,<br>"
				+ "Vilola veechi vallari viraja mana moordhani,<br>"
				+ "Dhaga dhaga daga jjwala lalata patta pavake,<br>"
				+ "Kishora Chandra shekare rathi prathi kshanam mama. 2<br><br>"
				+ "Dara darendra nandini vilasa bhandhu bhandura,<br>"
				+ "Sphuradigantha santhathi pramodha mana manase,<br>"
				+ "Krupa kadaksha dhorani niruddha durdharapadi,<br>"
				+ "Kwachi digambare mano vinodhamethu vasthuni. 3<br><br>"
				+ "Jada bhujanga pingala sphurath phana mani prabha,<br>"
				+ "Kadamba kumkuma drava praliptha digwadhu mukhe,<br>"
				+ "Madhandha sindhura sphurathwagu utthariya medhure,<br>"
				+ "Mano vinodhamadhbutham bibarthu bhootha bharthari. 4<br><br>"
				+ "Sahasra lochana prabhoothyasesha lekha shekhara,<br>"
				+ "Prasoona dhooli dhorani vidhu sarangri peedabhu,<br>"
				+ "Bhujangaraja Malaya nibhadha jada jhootaka,<br>"
				+ "Sriyai chiraya jayatham chakora bandhu shekhara. 5<br><br>"
				+ "Lalata chathwara jwaladhanam jaya sphulingabha,<br>"
				+ "Nipeetha pancha sayagam saman nilimpanayakam,<br>"
				+ "Sudha mayookha lekhaya virajamana shekharam,<br>"
				+ "Maha kapali sampade, siro jadalamasthu na. 6<br><br>"
				+ "Karala bhala pattika dhagadhaga jjwala,<br>"
				+ "Ddhanam jayahuthi krutha prachanda pancha sayage ,<br>"
				+ "Dharadharendra nandhini kuchagra chithrapathraka,<br>"
				+ "Prakalpanaika shilpini, trilochane rather mama. 7<br><br>"
				+ "Naveena megha mandali nirudha durdharath sphurath,<br>"
				+ "Kahoo niseedhi neethama prabhandha bandha kandhara,<br>"
				+ "Nilimpa nirjari darsthanothu kruthi sindhura,<br>"
				+ "Kala nidhana bandhura sriyam jagat durandhara. 8<br><br>"
				+ "Prafulla neela pankaja prapancha kalima prabha,<br>"
				+ "Valambhi kanda kanthali ruchi prabandha kandharam,<br>"
				+ "Smarschidham puraschidham bhavaschidham makhachidham,<br>"
				+ "Gajachidandakachidham tham anthakachidham bhaje. 9<br><br>"
				+ "Agarva sarva mangalaa kalaa kadamba manjari,<br>"
				+ "Rasa pravaha madhuri vijrumbha mana madhu vrtham,<br>"
				+ "Suranthakam, paranthakam, bhavanthakam, makhandakam,<br>"
				+ "Gajandhakandhakandakam thamanthakanthakam bhaje. 10<br><br>"
				+ "Jayathwadhabra vibramadbujaamga maswasath,<br>"
				+ "Vinirgamath, kramasphurath, karala bhala havya vat,<br>"
				+ "Dhimi dhimi dhimi dhwanan mrudanga thunga mangala,<br>"
				+ "Dhwani karma pravarthitha prachanda thandawa shiva. 11<br><br>"
				+ "Drusha dwichi thra thalpayor bhujanga moukthika srajo,<br>"
				+ "Garishta rathna loshtayo suhrudhwi paksha pakshayo,<br>"
				+ "Trunara vinda chakshusho praja mahee mahendrayo,<br>"
				+ "Samapravarthika kadha sadashivam bhajamyaham. 12<br><br>"
				+ "Kada nilampa nirjaree nikunja kotare vasan,<br>"
				+ "Vimuktha durmathee sada sirasthanjaleem vahan,<br>"
				+ "Vilola lola lochano lalama bhala lagnaka,<br>"
				+ "Shivethi manthamucharan kada sukhee bhavamyaham. 13<br><br>"
				+ "Imam hi nithya meva muktha muthamothamam sthavam,<br>"
				+ "Padan, smaran broovan naro vishudhimethi santhatham,<br>"
				+ "Hare Gurou subhakthimasu yathi nanyadha gatheem,<br>"
				+ "Vimohinam hi dehinaam sushakarasya chithanam. 14<br><br>"
				+ "Poojavasana samaye dasa vakhra geetham,<br>"
				+ "Ya shambhu poojana param padthi pradhoshe,<br>"
				+ "Thasya sthiraam radha gajendra thuranga yuktham,<br>"
				+ "Lakshmeem sadaiva sumukheem pradadathi shambu. 15<br><br>"
				
				+ "Ithi Ravana krutham,"
				+ "Shiva thandava stotram "
				+ "Sampoornam"
};

	/**
	 * Raw resource ids of the audio files, read by MediaPlayer.create.
	 */
	public static int[] song_playlist = { R.raw.a1
	};

	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView adds the content.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplay_activity);
		mAdView = findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());

		// The interstitial is loaded once here and then shown by the completion listener, onPause
		// or the ten-minute timer, whichever finds it loaded.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.admob_publisher_interstitial_id));
		mInterstitial.loadAd(new AdRequest.Builder().build());
		// The first timed interstitial fires ten minutes (600 000 ms) after the activity is
		// created.
		adHandler.postDelayed(interstitialTimer, 60 * 10 * 1000);

		txttitle = findViewById(R.id.text_heading);
		txtsong = findViewById(R.id.text_songyrics);
		txtstarttime = findViewById(R.id.xstarttimer);
		txtendtime = findViewById(R.id.xendtimer);
		seekbar = findViewById(R.id.seekBar1);
		imgplay = findViewById(R.id.imgbtnplypause);
		imgabout = findViewById(R.id.about_uspla);
		imghome = findViewById(R.id.ximgvwHome);

		// If the Intent carries no extras, the toast is shown and position, lang and fontSize keep
		// their defaults (0, null, null).
		try {
			Intent i = getIntent();
			position = i.getExtras().getInt("position");
			lang = i.getExtras().getString("language");
			fontSize = i.getExtras().getString("fontSize");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Unknown Error Occured",
					Toast.LENGTH_SHORT).show();
		}

		// Sizes are in scaled pixels; any value other than the three names falls back to the small
		// size of 20.
		if (fontSize.equals("Small")) {
			txtsong.setTextSize(20);
		} else if (fontSize.equals("Medium")) {
			txtsong.setTextSize(35);
		} else if (fontSize.equals("Large")) {
			txtsong.setTextSize(50);
		} else {
			txtsong.setTextSize(20);
		}

		txttitle.setText(song_heading[position]);
		// For "Sanskrit" and any other value, a toast names the language and the lyrics view shows
		// just that word in place of lyrics.
		if (lang.equals("Marathi")) {
			formattedString = Html.fromHtml(song_lyrics_marathi[position])
					.toString();
		} else if (lang.equals("English")) {
			formattedString = Html.fromHtml(song_lyrics_english[position])
					.toString();
		} else if (lang.equals("Sanskrit")) {
			Toast.makeText(getApplicationContext(),
					"Language Sanskrit has been selected", Toast.LENGTH_SHORT)
					.show();
			formattedString = "Sanskrit";
		} else {
			Toast.makeText(getApplicationContext(),
					"Language Gujarati has been selected", Toast.LENGTH_SHORT)
					.show();
			formattedString = "Gujarati";
		}
		txtsong.setText(formattedString);

		imgabout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intentabo = new Intent(getApplicationContext(),
						About_Activity.class);
				startActivity(intentabo);

			}
		});
		imghome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The home button behaves exactly like the system back button.
				onBackPressed();
			}
		});

		// The player is created from the raw resource at position, but nothing plays until the
		// user taps the play button.
		mediaPlayer = MediaPlayer.create(this, song_playlist[position]);
		play();

		seekbar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				/** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position */
				if (mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) view;
					// The length is divided by 100 before multiplying, so the integer steps are
					// whole percents of it: a 250 000 ms track at progress 40 seeks to 2 500 × 40
					// = 100 000 ms.
					int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
					mediaPlayer.seekTo(playPositionInMillisecconds);
				}
				// Returning false leaves the touch to the SeekBar itself, so the thumb still
				// moves; seeking happens only while the track is playing.
				return false;
			}
		});

		/** Method which updates the SeekBar secondary progress by the buffering percentage */
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				seekbar.setSecondaryProgress(percent);
			}
		});

		/** MediaPlayer onCompletion event handler. Method which calls then song playing is complete*/
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				// Resets the icon so the next tap starts the track from the beginning again.
				imgplay.setImageResource(R.drawable.play_btn);
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}
		});

	}

	/**
	 * Only installs the play/pause click listener; each tap re-reads the duration, toggles the
	 * player and refreshes the progress chain.
	 */
	public void play() {
		imgplay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
					// The total time label uses the same minute.second format as the elapsed
					// label: 245 000 ms gives minute 4 and second 5, shown as "04.05".
					int second = (mediaFileLengthInMilliseconds / 1000) % 60;
					int minute = (mediaFileLengthInMilliseconds / 60000) % 60;
					txtendtime.setText(pad(minute) + "." + pad(second));

					if (!mediaPlayer.isPlaying()) {
						mediaPlayer.start();
						imgplay.setImageResource(R.drawable.pause_btn);
						// Stops the blinking that the pause branch starts on the elapsed-time
						// label.
						txtstarttime.clearAnimation();

					} else {
						mediaPlayer.pause();
						// While paused, the elapsed label fades from invisible to visible every
						// 100 ms, after a 20 ms offset, repeating until cleared.
						Animation anim = new AlphaAnimation(0.0f, 1.0f);
						anim.setDuration(100); //You can manage the blinking time with this parameter
						anim.setStartOffset(20);
						anim.setRepeatCount(Animation.INFINITE);
						txtstarttime.startAnimation(anim);
						imgplay.setImageResource(R.drawable.play_btn);
					}
					// Called in both branches: after a start it begins the one-second chain, and
					// after a pause it only sets the progress once and posts nothing.
					primarySeekBarProgressUpdater();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Error! Something went wrong!" + e,
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}



	/**
	 * Method which updates the SeekBar primary progress by current song playing
	 * position
	 */
	private void primarySeekBarProgressUpdater() {
		// The ratio is taken in float before scaling and truncating: 61 000 ms played of 244 000
		// ms gives 0.25 × 100 = 25.
		seekbar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
		if (mediaPlayer.isPlaying()) {
			// Each run calls this method again, which posts the next run one second later. The
			// chain keeps going while the player is playing and stops on the first call that finds
			// it paused or finished. A run still pending from an earlier chain is removed first, so
			// one chain runs and progressUpdate holds its pending run for onDestroy to remove.
			handler.removeCallbacks(progressUpdate);
			progressUpdate = new Runnable() {
				public void run() {
					// Each run reschedules the next before updating the label, so the text always
					// reflects the position read one second after the previous update.
					primarySeekBarProgressUpdater();
					int elapsed = mediaPlayer.getCurrentPosition();
					int elapsedSecond = (elapsed / 1000) % 60;
					int elapsedMinute = (elapsed / 60000) % 60;
					// The elapsed time is shown as minutes and seconds split by a dot; 125 000 ms
					// gives "02.05". The minutes are taken modulo 60 and padded like the seconds,
					// so ten minutes shows as "10".
					txtstarttime.setText(pad(elapsedMinute) + "." + pad(elapsedSecond));

				}
			};
			handler.postDelayed(progressUpdate, 1000);
		}
	}


	/**
	 * Pads a 0-59 second or minute count to two digits, so 5 becomes "05".
	 */
	private String pad(int count) {
		// Counts of ten or more are returned unchanged.
		return (count >= 10) ? String.valueOf(count) : "0" + count;
	}


	@Override
	public void onPause() {
		super.onPause();

		// An interstitial is shown each time the activity leaves the foreground with one loaded,
		// which includes opening the About screen.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is stopped and released before the callbacks are removed; this is safe
		// because both handlers post to the main thread, so no pending run can execute between
		// these steps.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		handler.removeCallbacks(progressUpdate);
		adHandler.removeCallbacks(interstitialTimer);

	}



	private Interstitial interstitial_Ad;
	private InterstitialAd mInterstitial;
	private AdView mAdView;


	/**
	 * A separate Handler for the ad timer, so onDestroy can cancel it independently of the
	 * progress chain.
	 */
	private Handler adHandler = new Handler();
	/**
	 * Reposts itself every ten minutes (600 000 ms) once started through adHandler.
	 */
	private Runnable interstitialTimer = new Runnable() {
		public void run() {
			// shows the interstitial every 10 minutes
			if (mInterstitial.isLoaded()) {
				mInterstitial.show();

			}

			// The timer reposts itself whether or not an ad was shown, so it keeps checking every
			// ten minutes until onDestroy removes it.
			adHandler.postDelayed(interstitialTimer, 60 * 10 * 1000);
		}
	};


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
