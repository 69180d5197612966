package com.garralia.treecollagephotoeditor.views;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A sticker showing the rendered text bitmap.
 */
public class CustomStckerTextView extends CustomTextView {
    private OperationListener operationListener;

    public CustomStckerTextView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        setStickerBitmap(bitmap);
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

        void onEdit(CustomStckerTextView customStckerTextView);

        void onTop(CustomStckerTextView customStckerTextView);
    }
}
