/*
 * Hosts the wiki and favourites screens in one container and routes the bottom navigation. Each
 * tap builds a fresh fragment and replaces whatever the container held, so nothing carries over
 * from the previous screen. The listener's return value decides whether the tapped entry becomes
 * the selected one, which is why the base-layouts entry, which opens another activity, answers
 * false.
 */
package com.jalvofen.wikiforclashofclans;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.jalvofen.wikiforclashofclans.VIEW.BaseActivity;
import com.jalvofen.wikiforclashofclans.VIEW.Fragments.FavouritesFragment;
import com.jalvofen.wikiforclashofclans.VIEW.Fragments.WikiFragment;

/**
 * The start: the bottom navigation switches the container between the Home Village wiki, the
 * Builder Base wiki and the favourites, and opens the base layouts.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // After recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null)
            showWiki(true);
    }

    /**
     * Returning true marks the tapped entry as selected; an id not listed falls through and leaves
     * the selection alone.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_wiki:
                showWiki(true);
                return true;
            case R.id.navigation_builder_base:
                showWiki(false);
                return true;
            case R.id.navigation_favourites:
                show(new FavouritesFragment());
                return true;
            case R.id.navigation_bases:
                // A screen of its own, so the selected entry stays where it was.
                startActivity(new Intent(this, BaseActivity.class));
                return false;
        }
        return false;
    }

    /**
     * The village flag is set before the fragment is committed, so it is in place by the time the
     * fragment builds its view.
     */
    private void showWiki(boolean homeVillage) {
        WikiFragment wikiFragment = new WikiFragment();
        wikiFragment.setHomeVillage(homeVillage);
        show(wikiFragment);
    }

    /**
     * replace removes the fragment already in the container, and commit carries the change out
     * later on the main thread rather than at once.
     */
    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
