/*
 * Checks MapsModel against a real SQLite database under Robolectric. The saved rows are read back
 * through MapsTest.favourites, which joins them as name=path pairs separated by semicolons, and
 * each test adds its own rows before checking.
 */
package com.jalvofen.wikiforclashofclans.MODEL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalvofen.wikiforclashofclans.VIEW.MapsTest.favourites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the favourites table. */
@RunWith(RobolectricTestRunner.class)
public class MapsModelTest {

    private final MapsModel mapsModel = new MapsModel(RuntimeEnvironment.getApplication());

    @Test
    public void aQuoteIsStoredAndFound() {
        // Both the path and the name carry an apostrophe, so the test shows that quotes survive
        // the round trip into and out of the table.
        mapsModel.AddToFavorite("BaseLayouts/TH9/Farm/O'3.jpg", "TH9 - Farm's");
        assertTrue(mapsModel.checkFavorite("BaseLayouts/TH9/Farm/O'3.jpg"));
        assertEquals("TH9 - Farm's=BaseLayouts/TH9/Farm/O'3.jpg", favourites(mapsModel));
    }

    @Test
    public void favouritesComeBackInTheOrderSavedAndADroppedPathIsGone() {
        mapsModel.AddToFavorite("BaseLayouts/TH9/Farm/3.jpg", "TH9 - Farm");
        mapsModel.AddToFavorite("BaseLayouts/TH1/War/1.jpg", "TH1 - War");
        mapsModel.AddToFavorite("BaseLayouts/TH5/Trophy/2.jpg", "TH5 - Trophy");
        assertEquals("TH9 - Farm=BaseLayouts/TH9/Farm/3.jpg;TH1 - War=BaseLayouts/TH1/War/1.jpg;"
                + "TH5 - Trophy=BaseLayouts/TH5/Trophy/2.jpg", favourites(mapsModel));

        // Dropping the middle entry checks that the other two keep their saved order.
        mapsModel.DropFromFavourite("BaseLayouts/TH1/War/1.jpg");
        assertFalse(mapsModel.checkFavorite("BaseLayouts/TH1/War/1.jpg"));
        assertEquals("TH9 - Farm=BaseLayouts/TH9/Farm/3.jpg;TH5 - Trophy=BaseLayouts/TH5/Trophy/2.jpg", favourites(mapsModel));
    }

    @Test
    public void aPathSavedTwiceIsNotOneFavourite() {
        mapsModel.AddToFavorite("BaseLayouts/TH9/Farm/3.jpg", "TH9 - Farm");
        mapsModel.AddToFavorite("BaseLayouts/TH9/Farm/3.jpg", "TH9 - Farm");
        // The test expects two saves of one path to leave checkFavorite false for that path.
        assertFalse(mapsModel.checkFavorite("BaseLayouts/TH9/Farm/3.jpg"));
    }
}
