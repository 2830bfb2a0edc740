/*
 * Adds no behaviour to Gallery; the two-argument constructor is the one layout inflation calls.
 */
package com.melvovo.mix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The page screens' gallery, inflated from activity_quaran_page.
 */
public class GalleryCustom extends Gallery {

    public GalleryCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
