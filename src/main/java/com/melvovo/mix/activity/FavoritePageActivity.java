/*
 * Shows the user's favorite pages in a swipeable gallery, opening at the index given by the
 * "selectPosition" extra. The favorite list read from DatabaseHelper and the image resource array
 * built from it are both indexed by the same gallery position. select_page_position records the
 * current page; the selection listener updates it, and the favorite toggle and share action read
 * it. A favorite toggle writes the database first and changes the in-memory flag and icon only
 * when the update reports affected rows. Sharing checks storage permissions on API 23 and above
 * before writing the page image to the media store.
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

public class FavoritePageActivity extends AppCompatActivity {

    DrawableImages drawableImages = new DrawableImages();
    /**
     * Drawable resource ids handed to the gallery adapter; shareImg decodes the entry at
     * select_page_position.
     */
    Integer[] pageImages;
    @BindView(R.id.tvChapterName)
    TextView tvChapterName;
    @BindView(R.id.galleryView)
    GalleryCustom galleryView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.ivBookmark)
    ImageView ivBookmark;

    DatabaseHelper databaseHelper;
    ArrayList<Pages> favoriteList;
    /**
     * Parsed from the "selectPosition" extra and used only as the starting index into
     * favoriteList.
     */
    int chapter_position;
    /**
     * Current gallery index, used for both favoriteList and pageImages, so it must stay within
     * both.
     */
    int select_page_position;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables can be loaded from resources through the compat library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Checked before sharing on API 23 and above because shareImg inserts an image into the media
     * store.
     */
    public String[] storage_permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quaran_page);
        // Must follow setContentView so the bound views exist; initUI reads all of them.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        initUI();
    }

    private void initUI() {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is non-null here because the toolbar was just installed as the support
        // action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The stock back arrow is tinted white before being used as the Up indicator.
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(upArrow);

        // Hidden because this activity's click handler only handles favorite and share, not
        // bookmark.
        ivBookmark.setVisibility(View.GONE);

        databaseHelper = new DatabaseHelper(this);
        // Integer.parseInt throws NumberFormatException when the extra is missing or not numeric.
        chapter_position = Integer.parseInt(getIntent().getStringExtra("selectPosition"));
        favoriteList = databaseHelper.getFavoritePages();
        pageImages = drawableImages.getFavoriteResources(getApplicationContext(), favoriteList);
        galleryView.setAdapter(new GalleryImageAdapter(this, pageImages));

        select_page_position = chapter_position;

        // The start index must be valid for favoriteList; with an empty list, get throws
        // IndexOutOfBoundsException.
        Chapter selectedChapter = databaseHelper.getChapter(favoriteList.get(select_page_position).ch_id);
        tvChapterName.setText(selectedChapter.ch_name);
        // The selection is set before the listener is attached; the favorite icon is only ever
        // updated inside the listener or the click handler.
        galleryView.setSelection(select_page_position);

        galleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Saved so the favorite toggle and share act on the page now shown.
                select_page_position = position;

                // Pages here can come from different chapters, so the title is looked up again
                // from each page's ch_id.
                Chapter selectedChapter = databaseHelper.getChapter(favoriteList.get(select_page_position).ch_id);
                tvChapterName.setText(selectedChapter.ch_name);

                // The icon follows the in-memory flag, which the toggle below keeps in step with
                // the database.
                if (favoriteList.get(select_page_position).is_favorite == 1) {
                    ivFavorite.setImageResource(R.drawable.ic_favorite_on);
                } else {
                    ivFavorite.setImageResource(R.drawable.ic_favorite_off);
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
                // Up is routed through the normal back handling.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.ivFavorite, R.id.ivShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ivFavorite:

                // A flag of 0 is written as 1; any other value is written as 0. Un-favoriting
                // leaves the page in favoriteList, so it stays in the gallery until the activity
                // is reopened.
                if (favoriteList.get(select_page_position).is_favorite == 0) {
                    int result = databaseHelper.updateFavorite(favoriteList.get(select_page_position).id, 1);
                    // A result of 0 rows leaves both the in-memory flag and the icon unchanged.
                    if (result > 0) {
                        favoriteList.get(select_page_position).is_favorite = 1;
                        ivFavorite.setImageResource(R.drawable.ic_favorite_on);
                    }
                } else {
                    int result = databaseHelper.updateFavorite(favoriteList.get(select_page_position).id, 0);
                    if (result > 0) {
                        favoriteList.get(select_page_position).is_favorite = 0;
                        ivFavorite.setImageResource(R.drawable.ic_favorite_off);

                    }
                }
                break;

            case R.id.ivShare:
                // On API 23 and above, a missing grant only triggers the request, and nothing is
                // shared on this tap.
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
        // Decodes the full-size drawable for the page currently selected.
        Bitmap b = BitmapFactory.decodeResource(getResources(), pageImages[select_page_position]);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage saves the bitmap as a new media store image and returns its content URI as a
        // string, which becomes the stream extra.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "", null);
        Uri imageUri = Uri.parse(path);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        // A chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(share, "Select"));
    }
}
