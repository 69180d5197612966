/*
 * Binds a list of drawable resource ids to a grid or strip, one ImageView per id; the frame and
 * sticker adapters inherit all of this.
 */
package com.garralia.treecollagephotoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows a list of drawable ids, one ImageView each.
 */
public class framelist_FirstAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> list;

    public framelist_FirstAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        // The list is kept by reference, so changes made to it later show on the next rebind.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the position, so click listeners receive the list index both as position
        // and as id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView = view == null ? new ImageView(context) : (ImageView) view;
        imageView.setImageResource(list.get(i));
        return imageView;
    }
}
