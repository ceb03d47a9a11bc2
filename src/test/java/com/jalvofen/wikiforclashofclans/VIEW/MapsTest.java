/*
 * Runs the base-layout screens under Robolectric with the storage bucket pointed at a temporary
 * folder holding a single image, so that one map loads and its neighbour fails. Image loading
 * finishes on other threads, so the helpers idle the main looper in short sleeps and poll until
 * the placeholder is gone, and setOnline swaps the active network to reach the offline paths.
 * favourites turns MapsModel's rows into one comparable string and is shared with MapsModelTest,
 * and touch builds multi-finger MotionEvents for the zoom checks.
 */
package com.jalvofen.wikiforclashofclans.VIEW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.firebase.storage.FirebaseStorage;
import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemImage;
import com.jalvofen.wikiforclashofclans.MainActivity;
import com.jalvofen.wikiforclashofclans.MODEL.MapsModel;
import com.jalvofen.wikiforclashofclans.PRESENTER.TouchImageView;
import com.jalvofen.wikiforclashofclans.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Base layouts from the storage bucket, the map viewer and its favourite star. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /**
     * JUnit creates a new folder before every test and deletes it afterwards, so no map file
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    /** The bucket holds TH1/War/1.jpg of its two maps. */
    @Before
    public void fillBucket() throws Exception {
        // A 40 by 30 black JPEG is enough for the loader to produce a bitmap; its pixels are never
        // checked.
        File map = new File(bucket.getRoot(), "BaseLayouts/TH1/War/1.jpg");
        map.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", map);
        // Set before each test body runs, ahead of any activity that reads it.
        System.setProperty(FirebaseStorage.BUCKET_PROPERTY, bucket.getRoot().getPath());
    }

    /**
     * Each round sleeps 20 ms to let background work progress, then runs whatever that work posted
     * to the main looper; five rounds give about 100 ms.
     */
    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the image view ends on once loading is done: "map" for a loaded bitmap, else the drawable's resource name. */
    static String shown(ImageView imageView) throws InterruptedException {
        // Polls for at most 150 rounds, about 3 seconds, while the view still shows the loading
        // placeholder or nothing, and after that reads whatever is shown.
        for (int i = 0; i < 150 && isPlaceholder(imageView.getDrawable()); i++) {
            idle(1);
        }
        Drawable drawable = imageView.getDrawable();
        // A finished load may arrive as a cross-fade from the placeholder, where layer 1 holds the
        // image being faded in.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Any other drawable must have been made from a resource for it to be named; one that was
        // not makes the resource lookup fail.
        return drawable instanceof GlideBitmapDrawable ? "map"
                : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
    }

    /**
     * Null, or a plain drawable made from ic_load, counts as still loading; a cross-fade never
     * does.
     */
    private static boolean isPlaceholder(Drawable drawable) {
        return drawable == null || (!(drawable instanceof TransitionDrawable)
                && shadowOf(drawable).getCreatedFromResId() == R.drawable.ic_load);
    }

    /**
     * The network that was active when the test first went offline, kept so that going online
     * again restores the same object.
     */
    private NetworkInfo network;

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read only on the first call, because once offline the active network reads null and
        // could not be recovered.
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** The viewer page whose text starts with "k.". */
    static View page(ViewPager pager, int k) {
        // The pager's child order need not match page order, and its children include off-screen
        // neighbours, so the page is found by the number prefix of its text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (((TextView) child.findViewById(R.id.textView)).getText().toString().startsWith(k + ".")) {
                return child;
            }
        }
        throw new AssertionError("no page " + k);
    }

    /**
     * Sets both spinners, taps bt1 and idles five rounds, about 100 ms, so the group's file list
     * has arrived before the grid is read.
     */
    private BaseActivity loadTownHall1War() throws InterruptedException {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        ((Spinner) activity.findViewById(R.id.spinLT)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinTXT)).setSelection(10);
        activity.findViewById(R.id.bt1).performClick();
        idle(5);
        return activity;
    }

    @Test
    public void baseLayoutsLoadTheChosenGroupsMaps() throws Exception {
        BaseActivity activity = loadTownHall1War();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Two maps are listed for the group although only 1.jpg exists in the bucket, so the
        // second cell ends on the failure image.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("map", shown((ImageView) grid.getChildAt(0).findViewById(R.id.imageView)));
        assertEquals("ic_failed", shown((ImageView) grid.getChildAt(1).findViewById(R.id.imageView)));
        assertEquals(View.GONE, activity.findViewById(R.id.imgConn).getVisibility());

        // Offline, a second tap shows the connection image and empties the grid instead of keeping
        // the old list.
        setOnline(false);
        activity.findViewById(R.id.bt1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgConn).getVisibility());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void aMapOpensInTheViewerWhoseCounterFollowsSwipes() throws Exception {
        BaseActivity base = loadTownHall1War();
        ((RecyclerView) base.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // The shadow records the viewer's start without running it, so the test builds the
        // activity from that intent.
        Intent intent = shadowOf(base).getNextStartedActivity();
        assertEquals(OpenMapActivity.class.getName(), intent.getComponent().getClassName());

        // The controller is kept so that the same viewer can be recreated below.
        ActivityController<OpenMapActivity> controller = Robolectric.buildActivity(OpenMapActivity.class, intent).setup();
        OpenMapActivity viewer = controller.get();
        idle(2);
        TextView counter = (TextView) viewer.findViewById(R.id.textView);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.container);
        assertEquals("2/2", counter.getText().toString());
        // The viewer opens on the tapped map, index 1, which the counter shows as 2/2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("ic_failed", shown((ImageView) page(pager, 2).findViewById(R.id.TouchImageView)));

        // Moving to page 0 makes the counter follow and brings up the map that does load.
        pager.setCurrentItem(0);
        idle(2);
        assertEquals("1/2", counter.getText().toString());
        View first = page(pager, 1);
        assertEquals("1.TH1 - War", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        assertEquals("map", shown((ImageView) first.findViewById(R.id.TouchImageView)));

        // Rotation rebuilds the pages, which keep their map and text.
        first = page((ViewPager) controller.recreate().get().findViewById(R.id.container), 1);
        assertEquals("1.TH1 - War", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        assertEquals("map", shown((ImageView) first.findViewById(R.id.TouchImageView)));
    }

    @Test
    public void theStarOnAViewerPageSavesAndDropsTheMap() throws Exception {
        // The extras are built by hand so the viewer opens straight from them, without the grid;
        // the favourite checked below is page 1's map under the name given here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMapActivity.class)
                .putExtra("myList", new int[][]{{2, 2, 2}}).putExtra("lt", 0).putExtra("txt", 1).putExtra("name", "TH1 - War");
        OpenMapActivity viewer = Robolectric.buildActivity(OpenMapActivity.class, intent).setup().get();
        idle(2);
        ImageView star = (ImageView) page((ViewPager) viewer.findViewById(R.id.container), 1).findViewById(R.id.imageView);
        // A second model on the viewer's context reads back what the star writes.
        MapsModel mapsModel = new MapsModel(viewer);

        // Each tap flips the star: the first saves the page's map and fills the icon, and the
        // second removes the map and leaves the table empty.
        star.performClick();
        assertEquals("star", shown(star));
        assertEquals("TH1 - War=BaseLayouts/TH1/War/1.jpg", favourites(mapsModel));
        star.performClick();
        assertEquals("star_border", shown(star));
        assertEquals("", favourites(mapsModel));
    }

    /** The saved favourites as "name=path", in the order that they come back. */
    public static String favourites(MapsModel mapsModel) {
        StringBuilder saved = new StringBuilder();
        for (itemImage image : mapsModel.getFavourites()) {
            // The separator goes before every entry but the first, so one favourite has no
            // semicolon and no favourites give an empty string.
            saved.append(saved.length() == 0 ? "" : ";").append(image.getName()).append("=").append(image.getFullName());
        }
        return saved.toString();
    }

    @Test
    public void theSingleImageScreenShowsTheMapZoomsAndTogglesItsStar() throws Exception {
        // This screen takes the storage path and the caption straight from its extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewTool.class)
                .putExtra("path", "BaseLayouts/TH1/War/1.jpg").putExtra("text", "TH1 - War");
        ImageViewTool screen = Robolectric.buildActivity(ImageViewTool.class, intent).setup().get();
        assertEquals("TH1 - War", ((TextView) screen.findViewById(R.id.textView)).getText().toString());
        TouchImageView map = (TouchImageView) screen.findViewById(R.id.TouchImageView);
        assertEquals("map", shown(map));

        ImageView star = (ImageView) screen.findViewById(R.id.imageView);
        star.performClick();
        assertEquals("star", shown(star));
        assertEquals("TH1 - War=BaseLayouts/TH1/War/1.jpg", favourites(new MapsModel(screen)));
        star.performClick();
        assertEquals("star_border", shown(star));

        // Two fingers spread from 300 to 720 pixels apart, then one finger moves the zoomed map.
        float fitted = scaleOf(map);
        touch(map, MotionEvent.ACTION_DOWN, 10, 200);
        // The pointer index in the action's upper bits marks finger 1 as the one going down.
        touch(map, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 200, 310, 200);
        // The check below expects 2, which is the ratio 720 / 360 between this move's span and the
        // next one's.
        touch(map, MotionEvent.ACTION_MOVE, -20, 200, 340, 200);
        touch(map, MotionEvent.ACTION_MOVE, -200, 200, 520, 200);
        assertEquals(ImageView.ScaleType.MATRIX, map.getScaleType());
        // The image matrix is the fitted matrix followed by the zoom, so its x scale is the fitted
        // scale times 2.
        assertEquals(2 * fitted, scaleOf(map), 0.01f);
        float x = translationOf(map);
        // Finger 1 lifts; because the lifted index is 1, the view keeps following finger 0 at x =
        // -200.
        touch(map, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -200, 200, 520, 200);
        touch(map, MotionEvent.ACTION_MOVE, -170, 200);
        // Finger 0 moved from -200 to -170, so the zoomed map shifts right by 30.
        assertEquals(x + 30, translationOf(map), 0.01f);
        touch(map, MotionEvent.ACTION_UP, -170, 200);

        // Pinched back together, it returns to its fitted size.
        touch(map, MotionEvent.ACTION_DOWN, -200, 200);
        touch(map, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -200, 200, 520, 200);
        touch(map, MotionEvent.ACTION_MOVE, -170, 200, 490, 200);
        touch(map, MotionEvent.ACTION_MOVE, 10, 200, 310, 200);
        assertEquals(ImageView.ScaleType.FIT_CENTER, map.getScaleType());
    }

    private static float scaleOf(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static float translationOf(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /**
     * Each event gets a time 20 ms later than the one before; the field is static, so the count
     * carries across tests.
     */
    private static long time = 1000;

    private static void touch(View view, int action, float... xy) {
        // xy holds x,y pairs, one pair per finger, and finger i gets pointer id i.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 20;
        // onTouchEvent is called directly, skipping dispatch from the parent.
        view.onTouchEvent(MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void theSingleImageScreenClosesWithoutExtras() {
        // Built from a bare intent, with neither path nor text, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(ImageViewTool.class).setup().get().isFinishing());
    }

    /**
     * The two idle rounds let the transaction commit and the fragment load its list before its
     * view is returned.
     */
    private static View favouritesScreen() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_favourites);
        idle(2);
        return main.getFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void favouritesListOpenAndDropTheSavedMaps() throws Exception {
        MapsModel mapsModel = new MapsModel(RuntimeEnvironment.getApplication());
        mapsModel.AddToFavorite("BaseLayouts/TH1/War/1.jpg", "TH1 - War");
        // Both favourites share one name, so the numbers in front of them, 1. and 2., come from
        // their places in the list.
        mapsModel.AddToFavorite("BaseLayouts/TH1/War/2.jpg", "TH1 - War");
        View screen = favouritesScreen();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerView);
        assertEquals("1.TH1 - War", ((TextView) grid.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        assertEquals("2.TH1 - War", ((TextView) grid.getChildAt(1).findViewById(R.id.textView)).getText().toString());
        assertEquals("map", shown((ImageView) grid.getChildAt(0).findViewById(R.id.imageView)));

        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OpenMapActivity viewer = Robolectric.buildActivity(OpenMapActivity.class, intent).setup().get();
        idle(2);
        // Opened from the second favourite, the viewer counts 2/2 and that page carries the second
        // number.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.textView)).getText().toString());
        assertEquals("2.TH1 - War", ((TextView) page((ViewPager) viewer.findViewById(R.id.container), 2)
                .findViewById(R.id.textView)).getText().toString());

        // The star inside a favourites cell drops that cell's map, and the list shrinks to the one
        // left.
        grid.getChildAt(0).findViewById(R.id.imageViewStar).performClick();
        idle(2);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("TH1 - War=BaseLayouts/TH1/War/2.jpg", favourites(mapsModel));
    }

    @Test
    public void favouritesOfflineShowTheRetryImageWhoseTapRefreshes() throws Exception {
        // Going offline before the screen is built makes it show the retry state from the start.
        setOnline(false);
        View screen = favouritesScreen();
        View retry = screen.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());

        setOnline(true);
        // Back online, a tap on the retry image reloads and swaps it for the list.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyclerView).getVisibility());
    }
}
