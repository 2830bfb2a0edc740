/*
 * Drives MainActivity from the launch intent and checks what it shows after onResume. The checks
 * cover the database copied on first start, the chapter list and its bookmark marks, the
 * favourites grid with its height and its unfavourite heart, the intent a favourite tap fires, and
 * the ads. Each test changes the database before calling launch(), because both lists are read
 * only when the activity resumes.
 */
package com.melvovo.mix.activity;

import static com.melvovo.mix.activity.QuaranPageActivityTest.click;
import static com.melvovo.mix.activity.QuaranPageActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melvovo.mix.R;
import com.melvovo.mix.database.DatabaseHelper;
import com.melvovo.mix.util.Util;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher, started from the manifest's launcher intent as a device starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Asserts that the manifest's launcher really is MainActivity, then runs the full setup
     * lifecycle and drains the main looper so adapters and ads are in place.
     */
    private ActivityController<MainActivity> launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        return main;
    }

    @Test
    public void startCopiesTheDatabaseOnceAndKeepsItsChanges() {
        launch();
        // The first start puts the database under the files directory.
        assertTrue(new File(context.getFilesDir(), "ALQuaranArabic.db").exists());
        new DatabaseHelper(context).updateFavorite(3, 1);

        // A second start must not copy the file again over existing data, or the favourite written
        // above would be lost.
        launch();
        assertEquals(3, new DatabaseHelper(context).getFavoritePages().get(0).id);
    }

    @Test
    public void chapterListShowsEveryChapterAndTheBookmarkOnlyOnABookmarkedOne() {
        // Chapter 3, bookmarked, page 8; only that chapter's row should show the bookmark icon.
        new DatabaseHelper(context).setBookmark(3, 1, 8);
        ListAdapter chapters = launch().get().lvChapter.getAdapter();
        String[] names = {"Al-Fatihah", "Al-Baqarah", "Al Imran"};
        assertEquals(names.length, chapters.getCount());
        for (int i = 0; i < names.length; i++) {
            // Rows are built straight from the adapter with a null parent, so the check does not
            // depend on what the ListView has laid out.
            View row = chapters.getView(i, null, null);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvArticleTitle)).getText().toString());
            // Index 2 is chapter 3, the only bookmarked chapter.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.ivBookmark).getVisibility());
        }
    }

    @Test
    public void favouritesGridHoldsItsRowsAndItsHeartUnfavourites() {
        GridView grid = launch().get().gvFavorite;
        assertEquals(0, grid.getCount());
        // With no favourites the helper sets height 0, rather than keeping the layout's own
        // height.
        assertEquals(0, grid.getLayoutParams().height);

        DatabaseHelper db = new DatabaseHelper(context);
        db.updateFavorite(2, 1);
        db.updateFavorite(5, 1);
        db.updateFavorite(7, 1);
        // A fresh activity, whose onResume reads the three new favourites.
        grid = launch().get().gvFavorite;
        assertEquals(2, grid.getNumColumns());
        assertEquals(3, grid.getCount());
        int row = grid.getChildAt(0).getHeight();
        assertTrue(row > 0);
        // 3 items in 2 columns make 2 rows, so the set height is twice the laid-out row height.
        assertEquals(2 * row, grid.getLayoutParams().height);

        // The heart in the first cell unfavourites page 2. With no relaunch, the grid must drop
        // the cell and shrink to one row, so the cell's handler updates the database, the items
        // and the height itself.
        click(grid.getChildAt(0).findViewById(R.id.ivFavorite));
        assertEquals(2, db.getFavoritePages().size());
        assertEquals(5, db.getFavoritePages().get(0).id);
        assertEquals(2, grid.getCount());
        assertEquals(row, grid.getLayoutParams().height);
    }

    @Test
    public void favouriteTapOpensTheFavouritePageScreen() {
        new DatabaseHelper(context).updateFavorite(5, 1);
        GridView grid = launch().get().gvFavorite;
        // Runs the listener MainActivity set on the grid; position 0 travels as the String "0".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf((MainActivity) grid.getContext()).getNextStartedActivity();
        assertEquals(FavoritePageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("selectPosition"));
    }

    @Test
    public void bannerShowsOnLoadAndTheInterstitialMarksTheRun() {
        // AppOpned is static, so it is reset to make the interstitial path run in this test.
        Util.AppOpned = false;
        MainActivity main = launch().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // True afterwards shows loadandShowInterstitial ran and marked the run.
        assertTrue(Util.AppOpned);
    }
}
