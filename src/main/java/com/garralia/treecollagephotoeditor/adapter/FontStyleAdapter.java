/*
 * Turns an array of asset font paths into grid cells, each a TextView that shows the same sample
 * text in one font.
 */
package com.garralia.treecollagephotoeditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font grid of the text dialog: each cell shows a sample in one asset font.
 */
public class FontStyleAdapter extends BaseAdapter {
    private Context context;
    private String[] fonts;

    public FontStyleAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int i) {
        return fonts[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled cell can only be a TextView, because this adapter creates no other view, so
        // the cast holds.
        TextView textView = view == null ? new TextView(context) : (TextView) view;
        textView.setText("Abc");
        textView.setTextSize(24);
        // fonts[i] is a path inside the app's assets; the typeface is loaded again on every bind
        // and is not cached.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[i]));
        return textView;
    }
}
