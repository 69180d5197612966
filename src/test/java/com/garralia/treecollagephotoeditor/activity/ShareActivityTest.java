/*
 * Writes a 40 by 40 black JPEG into the app cache and points the static
 * ImageEditingMain.url_shareImage at it. Then it opens ShareActivity and checks that the screen
 * shows that picture. Share must start a chooser wrapping an ACTION_SEND of type image/jpeg whose
 * stream extra is the file's Uri.
 */
package com.garralia.treecollagephotoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.garralia.treecollagephotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.garralia.treecollagephotoeditor.TestPhotos.waitForPhoto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share screen shows the saved collage and sends it on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void showsTheSavedCollageAndSharesIt() throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "collage.jpeg");
        Bitmap collage = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.BLACK);
        // try-with-resources closes the stream, so the file is complete before the activity reads
        // it.
        try (FileOutputStream out = new FileOutputStream(saved)) {
            collage.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ImageEditingMain.url_shareImage = saved.getPath();

        // ShareActivity takes the picture from url_shareImage, so that path is set before the
        // activity is built.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        waitForPhoto((ImageView) share.findViewById(R.id.ivShareImage), Color.BLACK);
        share.findViewById(R.id.btnShare).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
