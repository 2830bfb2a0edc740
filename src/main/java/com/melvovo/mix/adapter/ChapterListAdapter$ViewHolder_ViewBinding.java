/*
 * Binds a chapter row's holder to the views of its inflated layout. The constructor stores the
 * title text view and the bookmark image in the holder's fields, and unbind later sets both back
 * to null. A binding can be unbound only once, because the first call clears the target.
 */
package com.melvovo.mix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovo.mix.R;

public class ChapterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterListAdapter.ViewHolder target;

  @UiThread
  public ChapterListAdapter$ViewHolder_ViewBinding(ChapterListAdapter.ViewHolder target,
      View source) {
    this.target = target;
   
    // Butter Knife's findRequiredViewAsType throws if the layout has no view with this id or the
    // view has another type, so list_chapter_item must keep both views.
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tvArticleTitle, "field 'tvArticleTitle'", TextView.class);
    target.ivBookmark = Utils.findRequiredViewAsType(source, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArticleTitle = null;
    target.ivBookmark = null;
  }
}
