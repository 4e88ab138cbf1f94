/*
 * Shows a fixed about screen by inflating the about_activity layout on creation.
 */
package com.rallador.app;

import android.app.Activity;
import android.os.Bundle;

public class About_Activity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
    }
}
