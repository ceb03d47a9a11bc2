/*
 * Drives MainActivity through Robolectric: setupActivity runs it to the resumed state, each bottom
 * entry is selected in code, and the main looper is idled so the committed fragment transaction
 * has run before the checks.
 */
package com.jalvofen.wikiforclashofclans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.jalvofen.wikiforclashofclans.VIEW.BaseActivity;
import com.jalvofen.wikiforclashofclans.VIEW.Fragments.FavouritesFragment;
import com.jalvofen.wikiforclashofclans.VIEW.Fragments.WikiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity opens on the Home Village wiki and its bottom entries reach each screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheHomeVillageWikiAndNavigates() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof WikiFragment);
        assertEquals(activity.getString(R.string.wiki), activity.getSupportActionBar().getTitle());

        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_builder_base);
        // commit is carried out on a later pass of the main looper, so without this idle the
        // container would still hold the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.builderBase), activity.getSupportActionBar().getTitle());

        navigation.setSelectedItemId(R.id.navigation_favourites);
        shadowOf(Looper.getMainLooper()).idle();
        // Favourites come from a separate fragment class, so the class check alone tells the
        // screens apart.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof FavouritesFragment);

        // No idle is needed here, because the shadow records startActivity at once and
        // getNextStartedActivity reads that record.
        navigation.setSelectedItemId(R.id.navigation_bases);
        assertEquals(BaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Base layouts is a screen of its own: the selected entry stays on the favourites.
        assertEquals(R.id.navigation_favourites, navigation.getSelectedItemId());
    }
}
