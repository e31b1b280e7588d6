/*
 * Base activity for the app's screens: it gives the devkit the application context on every create
 * and implements a click listener that does nothing, leaving onClick for subclasses to override.
 */
package com.pelnelix.ventures.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pelnelix.ventures.devkit.TmDevkit;

public class TMActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen opened without the home first (restored, or started alone) still has the devkit.
        TmDevkit.init(this);
    }

    @Override
    public void onClick(View v) {
    }
}
