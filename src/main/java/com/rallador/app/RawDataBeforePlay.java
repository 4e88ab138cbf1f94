/*
 * Lets the user choose a language and a font size from two spinners, then opens the song playback
 * screen with those choices. Each spinner has its own listener, which turns the selected position
 * into a string and stores it in a field. The save button's click handler reads those fields when
 * it is tapped and sends them, along with an int under "position", as intent extras.
 */
package com.rallador.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class RawDataBeforePlay extends Activity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    public TextView textView;
    /**
     * Holds the language and font choices as strings; both stay null until a spinner's selection
     * callback runs.
     */
    public String lang;
    public String fontSize;
    public int pos = 1, itemselected;
    public int mSelectedLangType;
    public String repeationString;
    /**
     * Static list of song titles, readable without an instance of this activity.
     */
    public static String[] song_heading = {"Sukhkarta Dukhharta",
            "Lavthavti Vikrala", "Durge Durghat Bhari", "Yuge Aththavis",
            "Yei Ho Vitthale", "Mahalakshmi Aarti", "Aarti Dnyanraja",
            "Dattatreya Aarti", "Saibaba Aarti", "Aarti Saprem",
            "Hanuman Aarti-Satrane Uddane", "Prarthana-Ghalin Lotangan",
            "Mantra Pushpanjali"};
    public Spinner language;
    public Spinner font;
    public Button save;

    /**
     * Both spinner listeners are registered only after the layout is inflated and the views are
     * found.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rawdata_activity);
        language = findViewById(R.id.spin_language);
        font = findViewById(R.id.spin_font);
        save = findViewById(R.id.save);
        textView = findViewById(R.id.tv0);
        // Uses an anonymous listener, not the activity's own onItemSelected; for example, position
        // 3 sets lang to "Gujrati".
        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // Any position other than 1-4 falls back to Marathi
                if (pos == 1)
                    lang = "English";
                else if (pos == 2)
                    lang = "Marathi";
                else if (pos == 3)
                    lang = "Gujrati";
                else if (pos == 4)
                    lang = "Sanskrit";
                else
                    lang = "Marathi";

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 and any position above 3 both give "Small"; for example, position 2
                // gives "Medium".
                if (position == 1)
                    fontSize = "Small";
                else if (position == 2)
                    fontSize = "Medium";
                else if (position == 3)
                    fontSize = "Large";
                else
                    fontSize = "Small";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clearing the font selection resets it to "Small", whereas the language listener
                // leaves lang unchanged.
                fontSize = "Small";
            }
        });
        save.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Extras carry whatever the fields hold at click time, unchecked, so a null lang or
        // fontSize is sent as is.
        Intent intentplay = new Intent(getApplicationContext(),
                SongPlay_Activity.class);

        intentplay.putExtra("language", lang);
        intentplay.putExtra("position", itemselected);
        intentplay.putExtra("fontSize", fontSize);
        startActivity(intentplay);

    }

    /**
     * Neither spinner is registered with this callback, so it never handles their selections.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
