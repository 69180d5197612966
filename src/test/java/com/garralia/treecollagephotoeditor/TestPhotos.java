package com.garralia.treecollagephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.garralia.treecollagephotoeditor.activity.ImageEditingMain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery as the tests answer it: content:// URIs whose bytes are solid-colour PNGs.
 */
public final class TestPhotos {

    public static Uri photo(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        final byte[] png = out.toByteArray();
        Uri uri = Uri.parse("content://com.example.gallery/photos/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    /** Answers the gallery pick that the activity (or one of its fragments) started last. */
    public static int answerPick(Activity activity, Uri photo) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        return pick.requestCode;
    }

    /** Waits for Picasso to show a picture whose centre has that colour, and for its fade-in. */
    public static void waitForPhoto(ImageView view, int color) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
                if (shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == color) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                    return;
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        fail("the photo did not show");
    }

    /** Puts a file where the app's folder should be, so that no JPEG can be written there. */
    public static void blockTheSaveFolder() throws IOException {
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name)).createNewFile());
    }

    /** Waits for the toast that a save thread posts, and returns its text. */
    public static String saveToast() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a pixel is close to a colour, as a JPEG keeps it. */
    public static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    /** Empties every photo slot: the slot paths are static and outlive an editor. */
    public static void clearSlots() {
        ImageEditingMain.editImage = ImageEditingMain.editImage2 = ImageEditingMain.editImage3 = "";
        ImageEditingMain.editImage4 = ImageEditingMain.editImage5 = ImageEditingMain.editimage6 = "";
        ImageEditingMain.editImage7 = ImageEditingMain.editImage8 = ImageEditingMain.editImage9 = "";
    }
}
