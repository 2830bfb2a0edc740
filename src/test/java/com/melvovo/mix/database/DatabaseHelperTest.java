/*
 * Checks DatabaseHelper at its edges: deleting the copied database, writing to ids no row has, and
 * reading assets through Util.
 */
package com.melvovo.mix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvovo.mix.bean.Chapter;
import com.melvovo.mix.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deleteDbBringsAFreshCopyToTheNextHelper() {
        DatabaseHelper db = new DatabaseHelper(context);
        db.updateFavorite(1, 1);
        // The next helper copies the shipped file again, so the favourite set just before is gone.
        db.deleteDb();
        assertTrue(new DatabaseHelper(context).getFavoritePages().isEmpty());
    }

    @Test
    public void updatesOfRowsThatDoNotExistChangeNothing() {
        DatabaseHelper db = new DatabaseHelper(context);
        // Both updates return the number of rows changed, which is 0 for an id that no row has.
        assertEquals(0, db.updateFavorite(99, 1));
        assertEquals(0, db.setBookmark(99, 1, 1));
        // A missing chapter gives an empty Chapter rather than null, with id 0 and no name.
        Chapter missing = db.getChapter(99);
        assertEquals(0, missing.id);
        assertNull(missing.ch_name);
    }

    @Test
    public void getStringFromAssetsReadsAnAssetOrGivesNull() {
        // The database asset, read as a string, begins with SQLite's file header; a missing asset
        // gives null instead of throwing.
        assertTrue(Util.getStringFromAssets(context, "ALQuaranArabic.db").startsWith("SQLite format 3"));
        assertNull(Util.getStringFromAssets(context, "missing.txt"));
    }
}
