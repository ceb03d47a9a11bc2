/*
 * Puts one InfoFragment straight into the activity's content root, without a layout of its own,
 * and passes it the json file and title read from the launching intent.
 */
package com.jalvofen.wikiforclashofclans.VIEW.Fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows one wiki item's table. It expects the extras "json", the item's file under json/, and
 * "title", shown in the action bar.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is read on every creation because the action bar is set here each time, while
        // the fragment is made only on the first.
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        // On recreation the fragment comes back by itself and restores json and title from its
        // saved state.
        if (savedInstanceState == null) {
            InfoFragment infoFragment = new InfoFragment();
            infoFragment.setJson(getIntent().getStringExtra("json"));
            infoFragment.setTitle(title);
            getFragmentManager().beginTransaction().add(android.R.id.content, infoFragment).commit();
        }
    }
}
