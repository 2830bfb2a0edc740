/*
 * Binds a favorite grid cell's holder to the views of its inflated layout. The constructor stores
 * the rounded page image and the favorite heart in the holder, and unbind sets both back to null.
 * A second unbind throws, because the first call clears the target.
 */
package com.melvovo.mix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melvovo.mix.R;

public class FavoriteGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteGridAdapter.ViewHolder target;

  @UiThread
  public FavoriteGridAdapter$ViewHolder_ViewBinding(FavoriteGridAdapter.ViewHolder target,
      View source) {
    this.target = target;
   
    // The required lookup throws if list_favorite_item has no view with this id or the view is not
    // a RoundedImageView.
    target.ivPage = Utils.findRequiredViewAsType(source, R.id.ivPage, "field 'ivPage'", RoundedImageView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPage = null;
    target.ivFavorite = null;
  }
}
