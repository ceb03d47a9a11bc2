/*
 * Checks the wiki lists and item tables by reading the real views into strings. sections flattens
 * each section block to its title plus item names with their icon resource names, and table
 * flattens an item's table to rows of cells. The wiki fills its sections from a background task,
 * so the helpers wait in short idle rounds until the layout has children. Items are then tapped,
 * and the recorded intent is used to build InfoActivity.
 */
package com.jalvofen.wikiforclashofclans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvofen.wikiforclashofclans.VIEW.Fragments.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wiki lists of both villages and the item tables that they open. */
@RunWith(RobolectricTestRunner.class)
public class WikiTest {

    /**
     * Set by sections and read by firstItem and open, so those two only work after sections has
     * run.
     */
    private MainActivity activity;

    /** Idles the main looper until the wiki's background task has put its sections in place. */
    private static void idleUntilFilled(LinearLayout linearLayout) throws InterruptedException {
        // Waits at most 250 rounds of 20 ms, about 5 seconds, and stops as soon as the layout
        // gains a child.
        for (int i = 0; i < 250 && linearLayout.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The shown sections as "Title: item, item", after the background task has filled them. */
    private List<String> sections(boolean homeVillage) throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // For the builder base the village entry is switched first, and one idle lets the new
        // fragment take the container before its layout is looked up.
        if (!homeVillage) {
            ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_builder_base);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.linearLayout);
        idleUntilFilled(linearLayout);
        // The layout's first child holds one block per section, each with a title text and a list
        // of items.
        ViewGroup blocks = (ViewGroup) linearLayout.getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View block = blocks.getChildAt(i);
            StringBuilder line = new StringBuilder(((TextView) block.findViewById(R.id.textView)).getText() + ":");
            RecyclerView items = (RecyclerView) block.findViewById(R.id.recyclerView);
            for (int j = 0; j < items.getChildCount(); j++) {
                TextView name = (TextView) items.getChildAt(j).findViewById(R.id.textView);
                // Every item name must have a typeface set, though which one is not checked.
                assertNotNull(name.getTypeface());
                line.append(j == 0 ? " " : ", ").append(name.getText());
                ImageView icon = (ImageView) items.getChildAt(j).findViewById(R.id.imageView);
                // The icon is named by the resource it was made from, for example townhall.
                line.append("[").append(activity.getResources().getResourceEntryName(
                        shadowOf(icon.getDrawable()).getCreatedFromResId())).append("]");
            }
            shown.add(line.toString());
        }
        return shown;
    }

    private View firstItem(int section) {
        ViewGroup blocks = (ViewGroup) ((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildAt(0);
        // Only the first item of the section is returned; a list with no children yet gives null.
        return ((RecyclerView) blocks.getChildAt(section).findViewById(R.id.recyclerView)).getChildAt(0);
    }

    /** Taps the item and opens the InfoActivity that the tap starts. */
    private ActivityController<InfoActivity> open(View item) {
        item.performClick();
        // The shadow records the tap's start without running it, so the activity is built from
        // that intent here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(InfoActivity.class, intent).setup();
    }

    /** Each row as its cells' texts; an image cell shows its drawable's name and, when shown, its level text. */
    private static List<String> table(InfoActivity info) {
        TableLayout tableLayout = (TableLayout) info.findViewById(R.id.tableLayout);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < tableLayout.getChildCount(); r++) {
            TableRow row = (TableRow) tableLayout.getChildAt(r);
            StringBuilder cells = new StringBuilder();
            // The heading row gets no colour; the other rows alternate between white and the
            // secondary colour, starting with white.
            if (r > 0) {
                int colour = ((ColorDrawable) row.getBackground()).getColor();
                // Any colour other than white is written as secondary.
                cells.append(colour == info.getResources().getColor(R.color.colorWhite) ? "white" : "secondary");
            }
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                cells.append(cells.length() == 0 ? "" : "|");
                // Plain text cells give their text, while image cells are read through their own
                // child views.
                if (cell instanceof TextView) {
                    cells.append(((TextView) cell).getText());
                } else {
                    ImageView image = (ImageView) cell.findViewById(R.id.imageview_cells);
                    cells.append(info.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
                    TextView level = (TextView) cell.findViewById(R.id.level);
                    // The level text is added only when it is visible, so a cell whose level is
                    // hidden shows just the image name.
                    if (level.getVisibility() == View.VISIBLE) {
                        cells.append(" ").append(level.getText());
                    }
                }
            }
            rows.add(cells.toString());
        }
        return rows;
    }

    @Test
    public void homeVillageShowsItsSections() throws Exception {
        assertEquals(Arrays.asList("Buildings: Town Hall[townhall], Cannon[cannon]",
                "Army: Barracks[barracks], Rage Spell[ragespell]"), sections(true));
    }

    @Test
    public void builderBaseShowsItsSection() throws Exception {
        assertEquals(Arrays.asList("Defenses: Double Cannon[doublecannon], Crusher[crusher]"), sections(false));
        ActivityController<InfoActivity> info = open(firstItem(0));
        assertEquals("Double Cannon", info.get().getSupportActionBar().getTitle());
        // Four rows: the heading and three levels.
        assertEquals(4, table(info.get()).size());
    }

    @Test
    public void anItemOpensItsTableInFileOrder() throws Exception {
        sections(true);
        ActivityController<InfoActivity> info = open(firstItem(0));
        assertEquals("Town Hall", info.get().getSupportActionBar().getTitle());
        // Each data row starts with its colour and then has one cell per heading column, the first
        // being the level image with its number; rows keep the order they have in the item's file.
        List<String> expected = Arrays.asList(
                "Level|Unlocks|Hitpoints|Upgrade Cost|Upgrade Time",
                "white|townhall 1|cannon|400|0|0",
                "secondary|townhall 2|barracks|800|1000|10s",
                "white|townhall 3|ragespell|1600|4000|30m");
        assertEquals(expected, table(info.get()));

        // Recreated, the screen holds the one table again, rebuilt from the fragment's saved state.
        info.recreate();
        // Equal lists after recreation also mean that no second table was added, since extra rows
        // would lengthen the list.
        assertEquals(expected, table(info.get()));
    }

    @Test
    public void aColumnListedInHeadingShowsOnce() throws Exception {
        sections(true);
        ViewGroup blocks = (ViewGroup) ((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildAt(0);
        // The second block's second item, the Rage Spell.
        View rageSpell = ((RecyclerView) blocks.getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(1);
        // The heading lists four columns and every row has four cells, so no column appears twice.
        assertEquals(Arrays.asList(
                "Level|Speed Increase|Damage Increase|Training Cost",
                "white|ragespell 1|20|130%|23000",
                "secondary|ragespell 2|22|140%|25000",
                "white|ragespell 3|24|150%|27000"), table(open(rageSpell).get()));
    }
}
