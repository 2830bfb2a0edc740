/*
 * Exercises QuaranPageActivity through the same intents the app sends, and holds the small helpers
 * the other activity tests import. Most tests use openChapter, which taps a row in a real
 * MainActivity and starts the intent that tap recorded, so the extras stay in step with the
 * launcher. Notification starts instead build an intent with page_id and chapter_id as strings.
 * Assertions read gallery positions, which count from the chapter's last page, and the resource
 * each icon was created from.
 */
package com.melvovo.mix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvovo.mix.R;
import com.melvovo.mix.bean.Chapter;
import com.melvovo.mix.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The chapter page screen, opened as the app opens it: from a tap in MainActivity's chapter list,
 * or from a notification's extras. Chapter 2 of the shipped database holds pages 2 to 6, shown
 * from 6 down to 2.
 */
@RunWith(RobolectricTestRunner.class)
public class QuaranPageActivityTest {

    /**
     * Same database the activities open, so setup done here is seen by the screen and its changes
     * can be checked here.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Work posted to the main looper runs only when the test drains it; every helper that changes
     * the UI calls this afterwards.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draining after the click runs its posted effects. It also lets the debouncing listener
     * accept the next tap, which tests with repeated clicks need.
     */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The resource id Robolectric recorded for the drawable, e.g. R.drawable.ic_bookmark_on, so
     * icon state is compared by resource rather than by pixels.
     */
    static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The screen updates its title and icons from the gallery's selection, which settles only once
     * the looper is drained.
     */
    static void select(QuaranPageActivity page, int position) {
        page.galleryView.setSelection(position);
        idle();
    }

    /** Taps the chapter at this position in the launcher's list and starts the screen it asks for. */
    static QuaranPageActivity openChapter(ActivityController<MainActivity> main, int position) {
        ListView list = main.get().lvChapter;
        list.performItemClick(list.getChildAt(position), position, position);
        // The recorded intent is checked for its target and then built into the page activity by
        // hand.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QuaranPageActivity.class.getName(), intent.getComponent().getClassName());
        QuaranPageActivity page = Robolectric.buildActivity(QuaranPageActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /**
     * Uses a fresh launcher that the caller never sees again.
     */
    static QuaranPageActivity openChapter(int position) {
        return openChapter(Robolectric.buildActivity(MainActivity.class).setup(), position);
    }

    @Test
    public void chapterTapOpensItsPagesFromLastToFirstOnTheFirstPage() {
        // Row 1 is chapter 2, Al-Baqarah, which holds pages 2 to 6.
        QuaranPageActivity page = openChapter(1);
        assertEquals("1", page.getIntent().getStringExtra("selectPosition"));
        assertEquals(2, ((Chapter) page.getIntent().getSerializableExtra("selected_chapter")).id);
        assertEquals("Al-Baqarah", page.tvChapterName.getText().toString());
        assertEquals(5, page.galleryView.getCount());
        // Adapter position 0 is page 6, the chapter's last page, so the gallery runs from last to
        // first.
        ImageView lastPage = (ImageView) page.galleryView.getAdapter().getView(0, null, page.galleryView);
        assertEquals(R.drawable.page_006, shown(lastPage));
        // With no bookmark it opens on the last index, 4, which is page 2, the chapter's first
        // page.
        assertEquals(4, page.galleryView.getSelectedItemPosition());
        assertEquals(2, page.chapterPagesList.get(4).id);
    }

    @Test
    public void chapterOpensOnItsBookmarkedPageOnlyWhenThePageIsInIt() {
        // Positions 0 to 4 hold pages 6, 5, 4, 3, 2, so the bookmark on page 4 opens position 2.
        db.setBookmark(2, 1, 4);
        assertEquals(2, openChapter(1).galleryView.getSelectedItemPosition());

        // A bookmark that matches none of the chapter's pages keeps the first page.
        db.setBookmark(2, 1, 8);
        assertEquals(4, openChapter(1).galleryView.getSelectedItemPosition());
    }

    @Test
    public void turningPagesSetsTheFavouriteAndBookmarkIcons() {
        // Page 5 is a favourite and page 4 is bookmarked. The screen opens on position 2 (page 4),
        // where the bookmark icon is on and the favourite icon off.
        db.updateFavorite(5, 1);
        db.setBookmark(2, 1, 4);
        QuaranPageActivity page = openChapter(1);
        assertEquals(R.drawable.ic_bookmark_on, shown(page.ivBookmark));
        assertEquals(R.drawable.ic_favorite_off, shown(page.ivFavorite));

        // Position 1 is page 5, so the favourite icon is now on and the bookmark icon, which
        // belongs to page 4, is off.
        select(page, 1);
        assertEquals(R.drawable.ic_bookmark_off, shown(page.ivBookmark));
        assertEquals(R.drawable.ic_favorite_on, shown(page.ivFavorite));
    }

    @Test
    public void bookmarkIsSetMovedAndClearedAndShownInTheChapterList() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        QuaranPageActivity page = openChapter(main, 1);
        // The launcher is stopped so that restart().resume() later replays the onResume that
        // reloads the chapter list.
        main.pause().stop();

        // The screen opened on position 4, page 2, so that page becomes the bookmark.
        click(page.ivBookmark);
        assertEquals(1, db.getChapter(2).is_bookmarked);
        assertEquals(2, db.getChapter(2).bookmark_page_id);
        assertEquals(R.drawable.ic_bookmark_on, shown(page.ivBookmark));

        // Position 0 is page 6. The bookmark still names page 2, so the icon is off, and a tap
        // moves the bookmark here rather than clearing it.
        select(page, 0);
        assertEquals(R.drawable.ic_bookmark_off, shown(page.ivBookmark));
        click(page.ivBookmark);
        assertEquals(6, db.getChapter(2).bookmark_page_id);

        // A tap on the bookmarked page clears it, and is_bookmarked drops to 0.
        click(page.ivBookmark);
        assertEquals(0, db.getChapter(2).is_bookmarked);
        assertEquals(R.drawable.ic_bookmark_off, shown(page.ivBookmark));

        // Set once more so the returning launcher has a bookmark to show, on chapter 2's row only.
        click(page.ivBookmark);
        main.restart().resume();
        idle();
        View row = main.get().lvChapter.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivBookmark).getVisibility());
        assertEquals(View.GONE, main.get().lvChapter.getChildAt(0).findViewById(R.id.ivBookmark).getVisibility());
    }

    @Test
    public void favouriteTapTogglesThePageInTheDatabase() {
        QuaranPageActivity page = openChapter(1);
        click(page.ivFavorite);
        assertEquals(2, db.getFavoritePages().get(0).id);
        assertEquals(R.drawable.ic_favorite_on, shown(page.ivFavorite));

        click(page.ivFavorite);
        assertTrue(db.getFavoritePages().isEmpty());
        assertEquals(R.drawable.ic_favorite_off, shown(page.ivFavorite));
    }

    /** Without storage permission a tap asks for it; with it, a chooser offers the page image. */
    static void assertShareAsksPermissionThenSharesThePage(android.app.Activity page, View share) {
        // The first tap, without permissions, asks for two. Robolectric shows the request as a
        // started activity with the permission request action.
        click(share);
        assertEquals(2, shadowOf(page).getLastRequestedPermission().requestedPermissions.length);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());

        // Granted on the application, so the activity's next check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        click(share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent, which must carry a JPEG behind a content URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void shareAsksForPermissionThenSharesThePage() {
        QuaranPageActivity page = openChapter(1);
        assertShareAsksPermissionThenSharesThePage(page, page.findViewById(R.id.ivShare));
    }

    @Test
    public void notificationOpensTheCountedPageOverTheBookmarkAndBackOpensMain() {
        // The notification's page_id "2" must win over this bookmark. It lands on position 3, not
        // on the bookmark's position 2.
        db.setBookmark(2, 1, 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuaranPageActivity.class)
                .putExtra("page_id", "2").putExtra("chapter_id", "2");
        QuaranPageActivity page = Robolectric.buildActivity(QuaranPageActivity.class, intent).setup().get();
        idle();
        assertEquals("Al-Baqarah", page.tvChapterName.getText().toString());
        assertEquals(3, page.galleryView.getSelectedItemPosition());

        // Back from a notification start finishes the screen, starts the launcher and clears the
        // static isFromNotification flag.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(QuaranPageActivity.isFromNotification);
    }

    @Test
    public void chapterOpenedAfterANotificationScreenClosedWithoutBackUsesItsBookmark() {
        db.setBookmark(2, 1, 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuaranPageActivity.class)
                .putExtra("page_id", "2").putExtra("chapter_id", "2");
        // This notification screen ends without Back. The static flag must still not carry over:
        // the next chapter opens on its bookmark, and Back starts nothing.
        Robolectric.buildActivity(QuaranPageActivity.class, intent).setup().pause().stop().destroy();

        QuaranPageActivity page = openChapter(1);
        assertEquals(2, page.galleryView.getSelectedItemPosition());
        page.onBackPressed();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void toolbarUpArrowLeavesThePage() {
        QuaranPageActivity page = openChapter(1);
        assertNotNull(page.toolbar.getNavigationIcon());
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
        // Up from a chapter opened through the launcher only finishes; no new launcher is started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
