package com.garralia.treecollagephotoeditor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class Glob {

    /**
     * Makes the folder of that name under external storage when it is missing.
     */
    public static void createDirIfNotExists(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Copies what the view draws, through its drawing cache, on the activity's UI thread, which
     * owns the views; a calling save thread waits for the copy. The copy is made while the cache
     * is enabled, because disabling the cache drops the cached bitmap.
     */
    public static Bitmap drawingCacheCopy(Activity activity, final View view) {
        FutureTask<Bitmap> capture = new FutureTask<Bitmap>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                // Bitmap.setConfig only exists from API 19, so older devices keep the cache's own config.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    bitmap.setConfig(Bitmap.Config.ARGB_8888);
                }
                view.setDrawingCacheEnabled(false);
                return bitmap;
            }
        });
        activity.runOnUiThread(capture);
        try {
            return capture.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows a short toast from any thread, such as a save thread.
     */
    public static void toastOnUiThread(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
