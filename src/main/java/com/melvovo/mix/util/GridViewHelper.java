/*
 * Static helper that sizes a grid from its adapter's item count and the measured height of the
 * first item.
 */
package com.melvovo.mix.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewHelper {

    /**
     * Sets the grid's height to hold all its rows, so a scrolling parent shows every item; each row
     * is as tall as the first item measures.
     */
    public static void getGridViewSize(GridView gridView, int columns) {
        ListAdapter adapter = gridView.getAdapter();
        // Ceiling division: 3 items in 2 columns gives (3 + 1) / 2 = 2 rows, and 0 items gives 0
        // rows, so the height stays 0.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int height = 0;
        if (rows > 0) {
            View item = adapter.getView(0, null, gridView);
            // UNSPECIFIED lets the item take its natural height with no limit from the parent.
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = item.getMeasuredHeight() * rows;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }
}
