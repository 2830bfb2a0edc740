/*
 * Fills a grid with favorited pages, taking each cell's image from a resource-id array that runs
 * parallel to the page list. Tapping a cell's heart unfavorites that page. The tap writes 0 to the
 * page's favourite flag through the database helper and, if a row changed, rereads the favorites
 * and rebuilds the image array. It then installs a new adapter on the same grid and calls
 * GridViewHelper on it, so the grid is refreshed by replacing the adapter, not by a data-set
 * notification.
 */
package com.melvovo.mix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melvovo.mix.R;
import com.melvovo.mix.bean.Pages;
import com.melvovo.mix.database.DatabaseHelper;
import com.melvovo.mix.util.DrawableImages;
import com.melvovo.mix.util.GridViewHelper;

import java.util.ArrayList;

public class FavoriteGridAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    public Context mContext;
    ArrayList<Pages> favoriteList;
    /**
     * favoriteImages[i] is the image for favoriteList.get(i), so both arrays must have the same
     * length and order.
     */
    Integer[] favoriteImages;
    /**
     * Each adapter, including each one made after a tap, builds its own helper, which copies the
     * bundled database if the file is missing.
     */
    DatabaseHelper databaseHelper;
    DrawableImages drawableImages = new DrawableImages();
    /**
     * Kept so a click can install the replacement adapter on this grid and resize it.
     */
    GridView gvFavorite;

    public FavoriteGridAdapter(Context context, ArrayList<Pages> favoriteList, Integer[] favoriteImages, GridView gvFavorite) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.favoriteList = favoriteList;
        this.favoriteImages = favoriteImages;
        this.gvFavorite = gvFavorite;
        this.databaseHelper = new DatabaseHelper(mContext);
    }


    @Override
    public int getCount() {
        return favoriteList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        // New cells inflate the layout and store their holder in the tag. Recycled cells take the
        // holder back from the tag.
        if (convertView == null) {
            vi = mInflater.inflate(R.layout.list_favorite_item, null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        holder.ivPage.setImageResource(favoriteImages[position]);
        // Every cell shows the filled heart, since only favorite pages are in the list.
        holder.ivFavorite.setImageResource(R.drawable.ic_favorite_on);
        // A new listener replaces the one on a recycled cell, so the click always acts on this
        // call's position.
        holder.ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfavorite the page, then reload the grid with the remaining favorites
                int result = databaseHelper.updateFavorite(favoriteList.get(position).id, 0);
                // result is the number of rows the update changed. A result of 0, when no page has
                // that id, leaves the grid untouched.
                if (result > 0) {
                    favoriteList = databaseHelper.getFavoritePages();
                    favoriteImages = drawableImages.getFavoriteResources(mContext, favoriteList);
                    gvFavorite.setAdapter(new FavoriteGridAdapter(mContext, favoriteList, favoriteImages, gvFavorite));
                    GridViewHelper.getGridViewSize(gvFavorite, 2);
                }
            }
        });
        return vi;
    }

    static class ViewHolder {
        @BindView(R.id.ivPage)
        RoundedImageView ivPage;

        @BindView(R.id.ivFavorite)
        ImageView ivFavorite;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
