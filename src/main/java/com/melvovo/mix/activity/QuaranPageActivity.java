/*
 * Shows every page of one chapter in a swipeable gallery. A notification opens it with "page_id"
 * and "chapter_id" extras; the chapter list opens it with "selectPosition" and "selected_chapter".
 * On both paths the chapter's pages are loaded from DatabaseHelper and its image ids are built,
 * and both are indexed by the gallery position. select_page_position follows the selection and
 * drives the bookmark, favorite and share actions. A bookmark or favorite click writes the
 * database and updates the in-memory beans and icons only when the write reports affected rows,
 * and the static isFromNotification flag links the notification path to onBackPressed.
 */
package com.melvovo.mix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovo.mix.R;
import com.melvovo.mix.adapter.GalleryImageAdapter;
import com.melvovo.mix.bean.Chapter;
import com.melvovo.mix.bean.Pages;
import com.melvovo.mix.database.DatabaseHelper;
import com.melvovo.mix.util.DrawableImages;
import com.melvovo.mix.util.GalleryCustom;
import com.melvovo.mix.util.Permission;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class QuaranPageActivity extends AppCompatActivity {

    DrawableImages drawableImages = new DrawableImages();
    @BindView(R.id.ivBookmark)
    ImageView ivBookmark;
    @BindView(R.id.tvChapterName)
    TextView tvChapterName;
    Integer[] pageImages;
    @BindView(R.id.galleryView)
    GalleryCustom galleryView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;

    DatabaseHelper databaseHelper;
    /**
     * Pages of selectedChapter, indexed by the same position as the gallery.
     */
    ArrayList<Pages> chapterPagesList;
    ArrayList<Chapter> chapterList;
    /**
     * Its is_bookmarked and bookmark_page_id are changed in memory after each successful
     * setBookmark, so icons stay correct without a new query.
     */
    Chapter selectedChapter;
    int chapter_position, select_page_position;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static, so it outlives this instance. Each launch sets it from its own extras, and
     * onBackPressed clears it; while true, the bookmark jump below is skipped.
     */
    public static boolean isFromNotification;
    public String[] storage_permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quaran_page);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        initUI();
    }

    private void initUI() {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(upArrow);

        databaseHelper = new DatabaseHelper(this);
        // All chapters are loaded so the notification path can find its chapter by id.
        chapterList = databaseHelper.getAllChapter();

        // The presence of "page_id" alone selects the notification path.
        if (getIntent().hasExtra("page_id")) {
            isFromNotification = true;
            String page_id = getIntent().getStringExtra("page_id");
            String chapter_id = getIntent().getStringExtra("chapter_id");

            // The id is matched as a string, so "3" matches a chapter whose id is 3. chapter_id
            // must match a loaded chapter, or selectedChapter stays null for the next line.
            for (int i = 0; i < chapterList.size(); i++) {

                if (chapter_id.equals(String.valueOf(chapterList.get(i).id))) {
                    selectedChapter = chapterList.get(i);
                    break;
                }
            }
            chapterPagesList = databaseHelper.getAllPages(selectedChapter.id);
            // Page numbers count back from the end of the gallery: with 20 pages, page_id "1"
            // gives position 19 and "20" gives 0.
            select_page_position = chapterPagesList.size() - Integer.parseInt(page_id);
            pageImages = drawableImages.getGalleryResources(getApplicationContext(), selectedChapter);
            galleryView.setAdapter(new GalleryImageAdapter(this, pageImages));
        } else {
            isFromNotification = false;
            // parseInt throws NumberFormatException if the extra is absent or not numeric.
            chapter_position = Integer.parseInt(getIntent().getStringExtra("selectPosition"));
            // Bookmark state comes from this serialized copy of the chapter, not from a fresh
            // database read.
            selectedChapter = (Chapter) getIntent().getSerializableExtra("selected_chapter");

            chapterPagesList = databaseHelper.getAllPages(selectedChapter.id);

            pageImages = drawableImages.getGalleryResources(getApplicationContext(), selectedChapter);
            galleryView.setAdapter(new GalleryImageAdapter(this, pageImages));
            // Defaults to the last gallery index, taken from the adapter count so it matches
            // pageImages; 20 images give 19.
            select_page_position = galleryView.getCount() - 1;
        }

        // Only the list path jumps to the bookmark; the notification path keeps the page it
        // computed.
        if (!isFromNotification) {
            if (selectedChapter.is_bookmarked == 1) {
                // Linear search by page id; if the bookmarked id is not in this chapter, the
                // default position from above stays.
                for (int i = 0; i < chapterPagesList.size(); i++) {
                    if (selectedChapter.bookmark_page_id == chapterPagesList.get(i).id) {
                        select_page_position = i;
                        break;
                    }
                }
            }
        }

        // The selection is set before the listener is attached.
        galleryView.setSelection(select_page_position);

        tvChapterName.setText(selectedChapter.ch_name);

        galleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                select_page_position = position;

                // The favorite icon follows the page's in-memory flag, which the toggle below
                // keeps current.
                if (chapterPagesList.get(select_page_position).is_favorite == 1) {
                    ivFavorite.setImageResource(R.drawable.ic_favorite_on);
                } else {
                    ivFavorite.setImageResource(R.drawable.ic_favorite_off);
                }

                // When the chapter has no bookmark, the bookmark icon is left as last set. After
                // an un-bookmark click that is the off icon.
                if (selectedChapter.is_bookmarked == 1) {
                    if (chapterPagesList.get(select_page_position).id == selectedChapter.bookmark_page_id) {
                        ivBookmark.setImageResource(R.drawable.ic_bookmark_on);
                    } else {
                        ivBookmark.setImageResource(R.drawable.ic_bookmark_off);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Up goes through onBackPressed, so the notification handling there applies to it
                // as well.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.ivBookmark, R.id.ivFavorite, R.id.ivShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ivBookmark:
                // There are three cases. With no bookmark, the current page is bookmarked. If the
                // current page is the bookmark, the bookmark is cleared. Otherwise the bookmark
                // moves: with the bookmark on page id 7 and the user on page id 9,
                // setBookmark(chapter, 1, 9) runs and bookmark_page_id becomes 9.
                if (selectedChapter.is_bookmarked == 0) {
                    int result = databaseHelper.setBookmark(selectedChapter.id, 1, chapterPagesList.get(select_page_position).id);
                    if (result > 0) {
                        selectedChapter.is_bookmarked = 1;
                        selectedChapter.bookmark_page_id = chapterPagesList.get(select_page_position).id;
                        ivBookmark.setImageResource(R.drawable.ic_bookmark_on);
                    }
                } else {
                    if (selectedChapter.bookmark_page_id == chapterPagesList.get(select_page_position).id) {
                        // Clearing also passes the current page id. bookmark_page_id keeps its old
                        // value in memory, but every reader checks is_bookmarked first.
                        int result = databaseHelper.setBookmark(selectedChapter.id, 0, chapterPagesList.get(select_page_position).id);
                        if (result > 0) {
                            selectedChapter.is_bookmarked = 0;
                            ivBookmark.setImageResource(R.drawable.ic_bookmark_off);
                        }
                    } else {
                        int result = databaseHelper.setBookmark(selectedChapter.id, 1, chapterPagesList.get(select_page_position).id);
                        if (result > 0) {
                            selectedChapter.is_bookmarked = 1;
                            selectedChapter.bookmark_page_id = chapterPagesList.get(select_page_position).id;
                            ivBookmark.setImageResource(R.drawable.ic_bookmark_on);
                        }
                    }

                }
                break;

            case R.id.ivFavorite:

                // A flag of 0 is written as 1 and any other value as 0; the icon changes only if
                // at least one row was updated.
                if (chapterPagesList.get(select_page_position).is_favorite == 0) {
                    int result = databaseHelper.updateFavorite(chapterPagesList.get(select_page_position).id, 1);
                    if (result > 0) {
                        chapterPagesList.get(select_page_position).is_favorite = 1;
                        ivFavorite.setImageResource(R.drawable.ic_favorite_on);
                    }
                } else {
                    int result = databaseHelper.updateFavorite(chapterPagesList.get(select_page_position).id, 0);
                    if (result > 0) {
                        chapterPagesList.get(select_page_position).is_favorite = 0;
                        ivFavorite.setImageResource(R.drawable.ic_favorite_off);

                    }
                }
                break;

            case R.id.ivShare:

                // On API 23 and above, a missing grant only requests it, and nothing is shared on
                // this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Permission.checkPermission(this, storage_permissions)) {
                        shareImg();
                    } else {
                        Permission.requestPermission(this, storage_permissions);
                    }
                }else {
                    shareImg();
                }
                break;
        }
    }

    private void shareImg() {
        // Decodes the drawable of the page now selected, using the same index as chapterPagesList.
        Bitmap b = BitmapFactory.decodeResource(getResources(), pageImages[select_page_position]);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Saves the bitmap as a new media store image; the returned URI string is passed as the
        // stream extra.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "", null);
        Uri imageUri = Uri.parse(path);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Select"));
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes this activity; then, only on the
        // notification path, MainActivity is started.
        super.onBackPressed();
        if (isFromNotification) {
            startActivity(new Intent(this, MainActivity.class));
            isFromNotification = false;
        }
    }
}
