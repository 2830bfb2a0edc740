/*
 * Launcher screen that lists every chapter and the favourite pages, both read from the database.
 * onCreate binds the views, creates the helper, starts the ads and installs the tap listeners
 * once. onResume rebuilds both adapters, so chapterList is set before any tap can reach its
 * listener. A chapter tap opens QuaranPageActivity with the list position and the Chapter. A
 * favourites tap opens FavoritePageActivity with only the grid position.
 */
package com.melvovo.mix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovo.mix.R;
import com.melvovo.mix.adapter.ChapterListAdapter;
import com.melvovo.mix.adapter.FavoriteGridAdapter;
import com.melvovo.mix.bean.Chapter;
import com.melvovo.mix.bean.Pages;
import com.melvovo.mix.database.DatabaseHelper;
import com.melvovo.mix.util.AdMobUtils;
import com.melvovo.mix.util.DrawableImages;
import com.melvovo.mix.util.GridViewHelper;
import com.melvovo.mix.util.Util;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.lvChapter)
    ListView lvChapter;
    @BindView(R.id.gvFavorite)
    GridView gvFavorite;

    DrawableImages drawableImages = new DrawableImages();
    DatabaseHelper databaseHelper;
    ArrayList<Chapter> chapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        // Created once here and reused by every onResume for both reads.
        databaseHelper = new DatabaseHelper(this);

        AdMobUtils adMobUtils = new AdMobUtils(this);
        adMobUtils.loadBanner();
        // One interstitial per app run: loadandShowInterstitial sets Util.AppOpned.
        if (!Util.AppOpned) {
            adMobUtils.loadandShowInterstitial();
        }

        lvChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, QuaranPageActivity.class);
                // The position travels as a String, so the receiving screen reads it with
                // getStringExtra; the second row sends "1".
                intent.putExtra("selectPosition", String.valueOf(position));
                // chapterList is the list the current adapter was built from in onResume, so
                // position indexes the row that was tapped.
                intent.putExtra("selected_chapter", chapterList.get(position));
                startActivity(intent);
            }
        });
        gvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, FavoritePageActivity.class);
                // Only the position is sent, so the favourite screen must list favourites in the
                // same order. For example, with pages 5 and 7 as favourites, position 1 must land
                // on page 7.
                intent.putExtra("selectPosition", String.valueOf(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Both lists are read again whenever the screen comes back, so bookmarks and favourites changed
     * on the page screens show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chapterList = databaseHelper.getAllChapter();
        lvChapter.setAdapter(new ChapterListAdapter(this, chapterList));

        ArrayList<Pages> favoriteList = databaseHelper.getFavoritePages();
        gvFavorite.setAdapter(new FavoriteGridAdapter(this, favoriteList, drawableImages.getFavoriteResources(this, favoriteList), gvFavorite));
        // Runs after setAdapter because the height comes from the new adapter's count. With 2
        // columns, 3 favourites give 2 rows and none gives height 0.
        GridViewHelper.getGridViewSize(gvFavorite, 2);
    }
}
