package com.garralia.treecollagephotoeditor.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The frame strip: a list of frame drawables, shown as framelist_FirstAdapter shows them.
 */
public class AdapterFrame extends framelist_FirstAdapter {

    public AdapterFrame(Context context, ArrayList<Integer> list) {
        super(context, list);
    }
}
