/*
 * Checks the favourite page screen by reaching it the way a user does. Two pages are marked
 * favourite, the launcher is started, the second grid cell is tapped, and the intent that tap
 * recorded is used to start the screen. The helpers for idling, clicking, reading an icon's
 * resource and the shared share check come from QuaranPageActivityTest.
 */
package com.melvovo.mix.activity;

import static com.melvovo.mix.activity.QuaranPageActivityTest.assertShareAsksPermissionThenSharesThePage;
import static com.melvovo.mix.activity.QuaranPageActivityTest.click;
import static com.melvovo.mix.activity.QuaranPageActivityTest.idle;
import static com.melvovo.mix.activity.QuaranPageActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.melvovo.mix.R;
import com.melvovo.mix.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The favourite page screen, opened by a tap on the launcher's favourites grid; pages 5 (chapter
 * 2) and 7 (chapter 3) are favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePageActivityTest {

    /**
     * Built on the test application, so it reads and writes the same database the activities open.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private FavoritePageActivity page;

    @Before
    public void openSecondFavourite() {
        // 1 marks the page favourite. The favourites list in page order, so page 5 sits at index 0
        // and page 7 at index 1.
        db.updateFavorite(5, 1);
        db.updateFavorite(7, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drained so the grid has laid out its cells and getChildAt(1) returns one.
        idle();
        GridView grid = main.gvFavorite;
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Robolectric records a started activity instead of launching it, so the recorded intent
        // is built into the next activity here.
        page = Robolectric.buildActivity(FavoritePageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
    }

    @Test
    public void showsTheFavouritesInOrderWithEachPagesOwnChapterAndNoBookmark() {
        // Two favourites, with index 1 selected: page 7, in chapter 3, Al Imran. Bookmarks do not
        // apply to this screen, so that icon is GONE.
        assertEquals(2, page.galleryView.getCount());
        assertEquals(1, page.galleryView.getSelectedItemPosition());
        assertEquals("Al Imran", page.tvChapterName.getText().toString());
        assertEquals(R.drawable.ic_favorite_on, shown(page.ivFavorite));
        assertEquals(View.GONE, page.ivBookmark.getVisibility());

        // Index 0 is page 5, and the title must follow it to its own chapter, Al-Baqarah.
        page.galleryView.setSelection(0);
        idle();
        assertEquals("Al-Baqarah", page.tvChapterName.getText().toString());
    }

    @Test
    public void favouriteTapTogglesThePageInTheDatabase() {
        // Unfavouriting page 7 leaves only page 5 in the database. The gallery keeps showing page
        // 7, with the icon off.
        click(page.ivFavorite);
        assertEquals(5, db.getFavoritePages().get(0).id);
        assertEquals(1, db.getFavoritePages().size());
        assertEquals(R.drawable.ic_favorite_off, shown(page.ivFavorite));

        // A second tap adds page 7 back, which shows the tap toggles rather than only removes.
        click(page.ivFavorite);
        assertEquals(2, db.getFavoritePages().size());
        assertEquals(R.drawable.ic_favorite_on, shown(page.ivFavorite));
    }

    @Test
    public void shareAsksForPermissionThenSharesThePage() {
        assertShareAsksPermissionThenSharesThePage(page, page.findViewById(R.id.ivShare));
    }

    @Test
    public void toolbarUpArrowLeavesThePage() {
        assertNotNull(page.toolbar.getNavigationIcon());
        // android.R.id.home is the menu item id the up arrow sends.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
