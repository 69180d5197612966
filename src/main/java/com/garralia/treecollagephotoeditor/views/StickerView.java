/*
 * Drawable sticker: setImageResource decodes the resource, and CustomTextView re-centres it at its
 * default size, dropping any earlier move or turn.
 */
package com.garralia.treecollagephotoeditor.views;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker showing a drawable.
 */
public class StickerView extends CustomTextView<StickerView> {

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setStickerBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public interface OperationListener extends Listener<StickerView> {
    }
}
