/*
 * Wires a FavoritePageActivity to its inflated layout. The constructor looks up each required view
 * by id, stores it in the activity's fields and puts one shared debouncing listener on the
 * favourite and share icons. unbind() reverses all of it. The icon views are also kept in this
 * object's own fields, because the share icon has no activity field through which unbind() could
 * reach it.
 */
package com.melvovo.mix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovo.mix.R;
import com.melvovo.mix.util.GalleryCustom;

/**
 * Binds the favourite page screen's views and sends taps on the favourite and share icons to
 * onViewClicked; the bookmark icon is bound but has no click here.
 */
public class FavoritePageActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; a second unbind() sees this and throws instead of clearing twice.
   */
  private FavoritePageActivity target;

  private View viewIvFavorite;
  private View viewIvShare;

  @UiThread
  public FavoritePageActivity_ViewBinding(final FavoritePageActivity target, View source) {
    this.target = target;

    // One listener instance serves both icons, so onViewClicked must tell them apart by the view
    // it receives. The debouncing base passes on a tap and ignores any that follow it too closely.
    View.OnClickListener onViewClicked = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredViewAsType throws if the id is absent or the view has another class, so a layout
    // change fails here at bind time rather than on first use.
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'tvChapterName'", TextView.class);
    target.galleryView = Utils.findRequiredViewAsType(source, R.id.galleryView, "field 'galleryView'", GalleryCustom.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found as a plain View first, so the same reference can both be cast into the field and get
    // the listener.
    viewIvFavorite = Utils.findRequiredView(source, R.id.ivFavorite, "field 'ivFavorite' and method 'onViewClicked'");
    target.ivFavorite = Utils.castView(viewIvFavorite, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    viewIvFavorite.setOnClickListener(onViewClicked);
    target.ivBookmark = Utils.findRequiredViewAsType(source, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
    // Share is looked up only for its tap; no activity field receives it.
    viewIvShare = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    viewIvShare.setOnClickListener(onViewClicked);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    FavoritePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterName = null;
    target.galleryView = null;
    target.toolbar = null;
    target.ivFavorite = null;
    target.ivBookmark = null;

    // Detaching the listeners stops the views from holding the listener, which captures the
    // activity.
    viewIvFavorite.setOnClickListener(null);
    viewIvFavorite = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
