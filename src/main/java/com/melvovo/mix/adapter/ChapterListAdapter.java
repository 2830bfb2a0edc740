/*
 * Feeds a list of chapters to a list view. getCount is the size of the list, and getView builds
 * each row from the chapter at that position. Each row shows the chapter's name and makes the
 * bookmark icon visible for bookmarked chapters. Items and ids are just positions, so callers look
 * the chapter up in their own list.
 */
package com.melvovo.mix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovo.mix.R;
import com.melvovo.mix.bean.Chapter;

import java.util.ArrayList;

public class ChapterListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    public Context mContext;
    ArrayList<Chapter> chapterList;

    public ChapterListAdapter(Context context, ArrayList<Chapter> chapterList) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.chapterList = chapterList;
    }


    @Override
    public int getCount() {
        return chapterList.size();
    }

    @Override
    public Object getItem(int position) {
        // The boxed position is returned, not the Chapter, so code that calls getItem gets an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over. That is why no branch hides the icon again.
        View vi = mInflater.inflate(R.layout.list_chapter_item, null);
        ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);
        holder.tvArticleTitle.setText(chapterList.get(position).ch_name);
        // Only the value 1 shows the icon. Any other value leaves it with the visibility set in
        // the layout.
        if (chapterList.get(position).is_bookmarked == 1) {
            holder.ivBookmark.setVisibility(View.VISIBLE);
        }
        return vi;
    }

    static class ViewHolder {
        @BindView(R.id.tvArticleTitle)
        TextView tvArticleTitle;

        @BindView(R.id.ivBookmark)
        ImageView ivBookmark;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
