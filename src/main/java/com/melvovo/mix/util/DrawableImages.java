/*
 * Turns a chapter's page range or a list of favorites into drawable resource ids, building each
 * name as a prefix plus the page number zero-padded to three digits. Both methods reread the
 * prefix from resources into a shared field before building names.
 */
package com.melvovo.mix.util;

import android.content.Context;

import com.melvovo.mix.R;
import com.melvovo.mix.bean.Chapter;
import com.melvovo.mix.bean.Pages;

import java.util.ArrayList;

public class DrawableImages {
    String GALLERY_PREFIX = "";

    public Integer[] getGalleryResources(Context context, Chapter selectedChapter) {
        GALLERY_PREFIX = context.getResources().getString(R.string.gallery_prefix);

        // The range is inclusive, so the array gets length + 1 slots; start 5 and end 7 give three
        // ids, for pages 7, 6 and 5.
        int length = selectedChapter.end_page - selectedChapter.start_page;

        Integer[] imagearray = new Integer[length + 1];
        int c = 0;

        // Pages are collected from the last page of the chapter down to the first
        for (int x = 0; x <= length; x++) {

            String page = "" + (selectedChapter.end_page - x);

            String image_name = "";
            if (page.length() == 1) {
                // Page 7 becomes the prefix plus "007" and page 42 becomes the prefix plus "042";
                // numbers with three or more digits are left unpadded.
                image_name = GALLERY_PREFIX + "00" + (selectedChapter.end_page - x);
            } else if (page.length() == 2) {
                image_name = GALLERY_PREFIX + "0" + (selectedChapter.end_page - x);
            } else {
                image_name = GALLERY_PREFIX + (selectedChapter.end_page - x);
            }

            // getIdentifier returns 0 when no drawable has that name, so a missing page shows up
            // as a zero entry rather than an exception.
            imagearray[c++] = context.getResources().getIdentifier(image_name, "drawable", context.getPackageName());
        }
        return imagearray;
    }

    public Integer[] getFavoriteResources(Context context, ArrayList<Pages> favoriteList) {
        GALLERY_PREFIX = context.getResources().getString(R.string.gallery_prefix);

        int length = favoriteList.size();

        // One id per favorite, in list order; an empty list yields an empty array.
        Integer[] imagearray = new Integer[length];
        int c = 0;

        for (int x = 0; x < favoriteList.size(); x++) {

            String page = "" + (favoriteList.get(x).ch_image);

            String image_name = "";
            if (page.length() == 1) {
                image_name = GALLERY_PREFIX + "00" + page;
            } else if (page.length() == 2) {
                image_name = GALLERY_PREFIX + "0" + page;
            } else {
                image_name = GALLERY_PREFIX + page;
            }

            imagearray[c++] = context.getResources().getIdentifier(image_name, "drawable", context.getPackageName());
        }
        return imagearray;

    }
}
