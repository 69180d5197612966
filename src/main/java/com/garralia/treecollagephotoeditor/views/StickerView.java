package com.garralia.treecollagephotoeditor.views;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker showing a drawable.
 */
public class StickerView extends CustomTextView {
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setStickerBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void deleteClicked() {
        operationListener.onDeleteClick();
    }

    @Override
    protected void editClicked() {
        operationListener.onEdit(this);
    }

    @Override
    protected void topClicked() {
        operationListener.onTop(this);
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
