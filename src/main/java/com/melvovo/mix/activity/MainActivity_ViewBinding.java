/*
 * Connects MainActivity's list and grid fields to the views of its layout. It holds no listeners,
 * because the activity installs its own item tap handlers in onCreate.
 */
package com.melvovo.mix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovo.mix.R;

/**
 * Binds the main screen's chapter list and favourites grid; unbind() clears them again.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second call is detected and refused.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or holds another view class, so the activity never gets a
    // null field here.
    target.lvChapter = Utils.findRequiredViewAsType(source, R.id.lvChapter, "field 'lvChapter'", ListView.class);
    target.gvFavorite = Utils.findRequiredViewAsType(source, R.id.gvFavorite, "field 'gvFavorite'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvChapter = null;
    target.gvFavorite = null;
  }
}
