/*
 * Checks that the launcher entry opens the settings screen and that its Save button starts the
 * song screen with extras taken from the two spinners. The static launch() and save() helpers are
 * reused by the song-screen tests to reach that screen by the same route. launch() must come
 * first; save() can then be called many times on one activity, and each call takes the intent that
 * its click started.
 */
package com.rallador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /** Starts the app as the launcher does, through the manifest's MAIN/LAUNCHER entry. */
    static RawDataBeforePlay launch() throws Exception {
        // Resolving the launch intent from the manifest means the tests follow whatever activity
        // is declared as launcher, not a hard-coded class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rallador.app");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // The cast fails with ClassCastException unless the launcher activity is
        // RawDataBeforePlay; setup() takes it through create, start, resume and visible.
        RawDataBeforePlay settings = (RawDataBeforePlay) Robolectric.buildActivity(launcher, intent)
                .setup().get();
        // Runs work still queued on the main looper so the returned screen is fully settled.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Picks the spinner positions, taps Save and returns the intent it starts. */
    static Intent save(RawDataBeforePlay settings, int language, int font) {
        settings.language.setSelection(language);
        settings.font.setSelection(font);
        // Idling here lets selection work queued on the main looper run before Save reads the
        // spinners.
        shadowOf(Looper.getMainLooper()).idle();
        settings.save.performClick();
        // Each call takes one started intent off the shadow's queue, so repeated saves on one
        // activity each see their own intent.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void launcherOpensSettingsScreen() throws Exception {
        RawDataBeforePlay settings = launch();
        assertNotNull(settings.textView.getText());
        assertEquals(5, settings.language.getCount());
        assertEquals(4, settings.font.getCount());
        assertEquals("Save", settings.save.getText().toString());
    }

    @Test
    public void saveStartsSongScreenWithPickedExtras() throws Exception {
        Intent intent = save(launch(), 1, 3);
        assertEquals(SongPlay_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("English", intent.getStringExtra("language"));
        // Save always passes position 0 in this test's run.
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals("Large", intent.getStringExtra("fontSize"));
    }

    @Test
    public void spinnerPositionsMapToLabelsWithFallBacks() throws Exception {
        // Expected labels by spinner position: positions 0 and 2 both give Marathi, and font
        // positions 0 and 1 both give Small. For example i = 4 selects Sanskrit with font index 4
        // % 4 = 0, so Small.
        String[] languages = {"Marathi", "English", "Marathi", "Gujrati", "Sanskrit"};
        String[] fonts = {"Small", "Small", "Medium", "Large"};
        RawDataBeforePlay settings = launch();
        for (int i = 0; i < languages.length; i++) {
            Intent intent = save(settings, i, i % fonts.length);
            assertEquals(languages[i], intent.getStringExtra("language"));
            assertEquals(fonts[i % fonts.length], intent.getStringExtra("fontSize"));
        }
    }
}
