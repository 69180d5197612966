/*
 * Text sticker: a bitmap rendered elsewhere is passed to setBitmap, and CustomTextView then
 * places, moves, scales and turns it.
 */
package com.garralia.treecollagephotoeditor.views;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A sticker showing the rendered text bitmap.
 */
public class CustomStckerTextView extends CustomTextView<CustomStckerTextView> {

    public CustomStckerTextView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        setStickerBitmap(bitmap);
    }

    public interface OperationListener extends Listener<CustomStckerTextView> {
    }
}
