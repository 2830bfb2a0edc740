/*
 * Supplies a gallery with one full-size, centred image for each drawable resource id in the array.
 * The count is the array's length, and both item and id are simply the position.
 */
package com.melvovo.mix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * One page image per position, in the array's order, so a gallery position also indexes the
 * screen's page list.
 */
public class GalleryImageAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * Drawable resource ids. The caller's array itself is held, so any later change to it shows on
     * the next getView.
     */
    Integer[] pageImages;

    public GalleryImageAdapter(Context context, Integer[] pageImages) {
        this.mContext = context;
        this.pageImages = pageImages;
    }

    @Override
    public int getCount() {
        return pageImages.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is not used.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(pageImages[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Gallery.LayoutParams match the Gallery parent; MATCH_PARENT makes each page fill the
        // gallery.
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
