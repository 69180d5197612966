package com.garralia.treecollagephotoeditor.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker grid: a list of sticker drawables, shown as framelist_FirstAdapter shows them.
 */
public class AdapterSticker extends framelist_FirstAdapter {

    public AdapterSticker(Context context, ArrayList<Integer> list) {
        super(context, list);
    }
}
