/*
 * Drives the song screen under Robolectric, always opening it through the settings screen's Save
 * so its intent carries real extras. Before each test the shadow player is told the song lasts 125
 * seconds. Advancing the main looper's clock then stands in for playback time, timer ticks and ad
 * intervals. Tests read the view tree for icons, times and lyrics, and they reach the private
 * player, interstitial and handler fields by reflection, so those field names are part of what the
 * tests rely on. The InterstitialAd used here reports loaded at once after loadAd and not loaded
 * after show().
 */
package com.rallador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SongScreenTest {

    /**
     * 125,000 ms is 2 minutes 5 seconds, which the end timer shows as "02.05".
     */
    private static final int SONG_MS = 125_000;

    /**
     * The URI must match the one the activity gives the player exactly, or the shadow player has
     * no length for it.
     */
    @Before
    public void decoderKnowsTheSong() {
        // Robolectric's player decodes nothing: the host tells it the song's length.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.rallador.app/" + R.raw.a1),
                new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
    }

    /** Opens the song screen from the settings screen's Save, with the given spinner positions. */
    private static ActivityController<SongPlay_Activity> controller(int language, int font) throws Exception {
        Intent intent = SettingsScreenTest.save(SettingsScreenTest.launch(), language, font);
        return Robolectric.buildActivity(SongPlay_Activity.class, intent).setup();
    }

    private static SongPlay_Activity open(int language, int font) throws Exception {
        return controller(language, font).get();
    }

    /**
     * Moves the looper's clock forward, running every delayed callback that falls due within the
     * span.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(SongPlay_Activity song, int id) {
        return ((TextView) song.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons by the resource id the drawable was created from, not by pixels.
     */
    private static int icon(SongPlay_Activity song) {
        ImageView play = song.findViewById(R.id.imgbtnplypause);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private static MediaPlayer player(SongPlay_Activity song) {
        return ReflectionHelpers.getField(song, "mediaPlayer");
    }

    private static InterstitialAd interstitial(SongPlay_Activity song) {
        return ReflectionHelpers.getField(song, "mInterstitial");
    }

    @Test
    public void lyricsFollowLanguageAndFontSize() throws Exception {
        // Each row holds language position, font position, a lyric fragment that must appear, the
        // expected getTextSize value and the expected toast, or null to skip that check.
        Object[][] cases = {
                {1, 1, "Jatatavee gala", 20f, null},
                {2, 2, "जटा टवी", 35f, null},
                {4, 3, "Sanskrit", 50f, "Language Sanskrit has been selected"},
                {3, 1, "Gujarati", 20f, "Language Gujarati has been selected"}};
        for (Object[] c : cases) {
            SongPlay_Activity song = open((Integer) c[0], (Integer) c[1]);
            // The heading is the same first entry whatever language is picked.
            assertEquals(SongPlay_Activity.song_heading[0], text(song, R.id.text_heading));
            String lyrics = text(song, R.id.text_songyrics);
            assertTrue(lyrics, lyrics.contains((String) c[2]));
            // Line-break markup from the lyric source must not reach the displayed text.
            assertFalse(lyrics.contains("<br>"));
            assertEquals((Float) c[3], ((TextView) song.findViewById(R.id.text_songyrics)).getTextSize(), 0.01f);
            if (c[4] != null) {
                assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void playPauseShowsIconsTimesAndBlink() throws Exception {
        SongPlay_Activity song = open(1, 1);
        ImageView play = song.findViewById(R.id.imgbtnplypause);
        TextView elapsed = song.findViewById(R.id.xstarttimer);
        assertEquals(R.drawable.play_btn, icon(song));

        play.performClick();
        assertTrue(player(song).isPlaying());
        assertEquals(R.drawable.pause_btn, icon(song));
        assertEquals("02.05", text(song, R.id.xendtimer));
        idleFor(3_000);
        assertEquals("00.03", elapsed.getText().toString());
        // The bar appears to run in percent: 3,000 ms of 125,000 ms is 2.4, truncated to 2.
        assertEquals(2, ((SeekBar) song.findViewById(R.id.seekBar1)).getProgress());

        play.performClick();
        assertFalse(player(song).isPlaying());
        assertEquals(R.drawable.play_btn, icon(song));
        // Pausing starts an animation on the elapsed time, and resuming clears it.
        assertNotNull(elapsed.getAnimation());

        play.performClick();
        assertTrue(player(song).isPlaying());
        assertNull(elapsed.getAnimation());
    }

    @Test
    public void touchingSeekBarWhilePlayingMovesThePlayer() throws Exception {
        SongPlay_Activity song = open(1, 1);
        song.findViewById(R.id.imgbtnplypause).performClick();
        SeekBar seekBar = song.findViewById(R.id.seekBar1);
        // A tap at mid-width should land the bar near 50, so more than 40 is required.
        float x = seekBar.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        idleFor(10);
        assertTrue(seekBar.getProgress() > 40);
        // The player position must equal 1,250 ms per percent within 20 ms; for example, progress
        // 50 gives 62,500.
        assertEquals(SONG_MS / 100 * seekBar.getProgress(), player(song).getCurrentPosition(), 20);
    }

    @Test
    public void endOfSongBringsPlayIconBackAndShowsInterstitial() throws Exception {
        SongPlay_Activity song = open(1, 1);
        song.findViewById(R.id.imgbtnplypause).performClick();
        // The interstitial is already loaded right after setup.
        assertTrue(interstitial(song).isLoaded());
        // Running a second past the song's end fires completion, which restores the play icon and
        // shows the interstitial, using it up.
        idleFor(SONG_MS + 1_000);
        assertEquals(R.drawable.play_btn, icon(song));
        assertFalse(interstitial(song).isLoaded());
    }

    @Test
    public void aboutImageOpensAboutScreen() throws Exception {
        SongPlay_Activity song = open(1, 1);
        song.findViewById(R.id.about_uspla).performClick();
        Intent about = shadowOf(song).getNextStartedActivity();
        assertEquals(About_Activity.class.getName(), about.getComponent().getClassName());
        Robolectric.buildActivity(About_Activity.class, about).setup();
    }

    @Test
    public void homeImageGoesBackToSettings() throws Exception {
        SongPlay_Activity song = open(1, 1);
        song.findViewById(R.id.ximgvwHome).performClick();
        assertTrue(song.isFinishing());
    }

    @Test
    public void adsLoadAndInterstitialShowsOnPauseAndEveryTenMinutes() throws Exception {
        SongPlay_Activity song = open(1, 1);
        // The banner shows "Ad" once its loadAd has been called.
        assertEquals("Ad", text(song, R.id.adView));
        assertTrue(interstitial(song).isLoaded());
        // Ten minutes of looper time trigger the timed interstitial.
        idleFor(10 * 60 * 1000);
        assertFalse(interstitial(song).isLoaded());

        // A fresh screen that is only paused shows its interstitial too.
        song = controller(2, 1).pause().get();
        assertFalse(interstitial(song).isLoaded());
    }

    @Test
    public void leavingStopsAndReleasesPlayerAndUpdates() throws Exception {
        ActivityController<SongPlay_Activity> controller = controller(1, 1);
        SongPlay_Activity song = controller.get();
        ImageView play = song.findViewById(R.id.imgbtnplypause);
        play.performClick();
        play.performClick();
        play.performClick(); // play, pause and play again within a second
        MediaPlayer player = player(song);
        // Full teardown must release the player, which leaves the shadow in END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        Handler adHandler = ReflectionHelpers.getField(song, "adHandler");
        // The ad timer runnable must be removed from its handler on leave.
        assertFalse(adHandler.hasCallbacks(ReflectionHelpers.getField(song, "interstitialTimer")));
        // Two seconds later no tick has moved the elapsed text off "00.00".
        idleFor(2_000);
        assertEquals("00.00", text(song, R.id.xstarttimer));
    }
}
