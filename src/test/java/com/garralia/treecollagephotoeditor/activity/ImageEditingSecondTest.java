/*
 * Drives the single-photo editor, ImageEditingSecond, which loads the photo named by the static
 * ImageEditingMain.selected_uri. On save it writes a JPEG, puts that file's path back in
 * selected_uri, sets the static changed flag and finishes with RESULT_OK. Some tests reach it from
 * a filled collage slot through Edit and hand its result back to the collage editor with
 * receiveResult. Others open it directly on a one-colour photo with openOn. Colours are read back
 * by drawing the view, by reading the ImageView's bitmap or by decoding the saved file.
 */
package com.garralia.treecollagephotoeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garralia.treecollagephotoeditor.R;
import com.garralia.treecollagephotoeditor.views.CustomStckerTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import static com.garralia.treecollagephotoeditor.TestPhotos.answerPick;
import static com.garralia.treecollagephotoeditor.TestPhotos.blockTheSaveFolder;
import static com.garralia.treecollagephotoeditor.TestPhotos.clearSlots;
import static com.garralia.treecollagephotoeditor.TestPhotos.near;
import static com.garralia.treecollagephotoeditor.TestPhotos.photo;
import static com.garralia.treecollagephotoeditor.TestPhotos.saveToast;
import static com.garralia.treecollagephotoeditor.TestPhotos.waitForPhoto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo editor, driven as a user drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditingSecondTest {

    /**
     * The centre colour that effect3 is expected to give a red photo, both in the saved file and
     * in the reloaded slot.
     */
    private static final int CYAN = Color.rgb(0, 255, 255);

    private ImageEditingMain editor;

    @Before
    public void setUp() {
        // changed is static and a successful save sets it, so it is reset before each test.
        clearSlots();
        ImageEditingMain.changed = false;
    }

    /** The collage editor on Frag_3_1 with a red photo in image1. */
    private ImageView redSlot() throws InterruptedException {
        FrameListActivity.FrameGroupId = 2;
        FrameListActivity.FrameId = 0;
        editor = Robolectric.buildActivity(ImageEditingMain.class).setup().get();
        ImageView slot = (ImageView) editor.findViewById(R.id.image1);
        slot.performClick();
        answerPick(editor, photo("red", Color.RED));
        waitForPhoto(slot, Color.RED);
        return slot;
    }

    /** Taps the filled slot, then Edit in its dialog; returns what the fragment started. */
    private ShadowActivity.IntentForResult tapEdit(ImageView slot) {
        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEdit).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    private static ImageEditingSecond openOn(int color) throws InterruptedException {
        // The editor loads whatever selected_uri names when it is created, so that is set first,
        // and no intent is passed.
        ImageEditingMain.selected_uri = photo("photo", color).toString();
        ImageEditingSecond second = Robolectric.buildActivity(ImageEditingSecond.class).setup().get();
        waitForPhoto(photoOf(second), color);
        return second;
    }

    private static ImageView photoOf(Activity second) {
        return (ImageView) second.findViewById(R.id.org_Img);
    }

    @Test
    public void editedPhotoIsSavedWithItsEffectAndReloadsTheSlot() throws Exception {
        ImageView slot = redSlot();
        ShadowActivity.IntentForResult edit = tapEdit(slot);
        assertEquals(ImageEditingSecond.class.getName(), edit.intent.getComponent().getClassName());
        // Built from the intent the collage editor started, which Robolectric only records.
        ImageEditingSecond second = Robolectric.buildActivity(ImageEditingSecond.class, edit.intent).setup().get();
        waitForPhoto(photoOf(second), Color.RED);

        second.findViewById(R.id.effect3).performClick();
        second.findViewById(R.id.save).performClick();
        // Save finishes later. This polls up to 500 rounds of 10 ms, about five seconds, and idles
        // the main looper until the activity is finishing.
        for (int i = 0; i < 500 && !second.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertTrue(ImageEditingMain.changed);
        String saved = ImageEditingMain.selected_uri;
        // selected_uri now holds a file path that can be read directly. The file must start with
        // the JPEG marker 0xFF 0xD8, and its centre must be near CYAN.
        byte[] jpeg = Files.readAllBytes(new File(saved).toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertTrue(near(centre(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)), CYAN));

        // Hands RESULT_OK to the collage editor, which must store the saved path in the slot's tag
        // and in editImage and then reload the slot.
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, null);

        assertEquals(saved, slot.getTag());
        assertEquals(saved, ImageEditingMain.editImage);
        // The reload is not immediate. The looper is idled in 50 ms steps until the slot's bitmap
        // centre is near CYAN, for at most 500 rounds.
        for (int i = 0; i < 500 && !near(shown(slot), CYAN); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(near(shown(slot), CYAN));
    }

    @Test
    public void aFailedWriteIsReportedAndTheEditorStaysOpen() throws Exception {
        // With the folder blocked the save must fail. The editor must stay open, changed must stay
        // false and selected_uri must be unchanged.
        blockTheSaveFolder();
        ImageEditingSecond second = openOn(Color.RED);
        String photo = ImageEditingMain.selected_uri;

        second.findViewById(R.id.save).performClick();

        assertEquals("Image not saved", saveToast());
        assertFalse(second.isFinishing());
        assertFalse(ImageEditingMain.changed);
        assertEquals(photo, ImageEditingMain.selected_uri);
    }

    @Test
    public void typedTextBecomesATextStickerOnTheFirstDone() throws InterruptedException {
        ImageEditingSecond second = openOn(Color.RED);
        FrameLayout frame = (FrameLayout) second.findViewById(R.id.FrameLayout);
        int children = frame.getChildCount();
        second.findViewById(R.id.ll_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        // No font or colour is chosen; the first Done by itself must add the text sticker.
        dialog.findViewById(R.id.ivDone).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(children + 1, frame.getChildCount());
        assertTrue(frame.getChildAt(children) instanceof CustomStckerTextView);
    }

    @Test
    public void effectPanelChangesThePhotoAndOriginalRestoresIt() throws InterruptedException {
        ImageEditingSecond second = openOn(Color.RED);
        ImageView photo = photoOf(second);
        // The effect panel is showing from the start.
        assertEquals(View.VISIBLE, second.findViewById(R.id.linearLyDetails).getVisibility());

        second.findViewById(R.id.effect1).performClick();
        // effect1 works through a colour filter. The check therefore draws the view, filter
        // included, instead of reading its bitmap.
        assertTrue(photo.getColorFilter() != null);
        assertNotEquals(Color.RED, drawn(photo));

        // Original removes the filter, and the drawn centre is pure red again.
        second.findViewById(R.id.effect_original).performClick();
        assertNull(photo.getColorFilter());
        assertEquals(Color.RED, drawn(photo));
    }

    @Test
    public void rotateTurnsByNinetyDegreesInACycle() throws InterruptedException {
        ImageEditingSecond second = openOn(Color.RED);
        float[] rotations = new float[5];
        // Each tap adds 90 degrees. After 360 the next tap gives 90 rather than 450, so the angle
        // cycles.
        for (int i = 0; i < 5; i++) {
            second.findViewById(R.id.ll_Rotate).performClick();
            rotations[i] = photoOf(second).getRotation();
        }
        assertArrayEquals(new float[]{90, 180, 270, 360, 90}, rotations, 0f);
    }

    @Test
    public void flipMirrorsAndUnmirrors() throws InterruptedException {
        ImageEditingSecond second = openOn(Color.RED);
        second.findViewById(R.id.linearFlip).performClick();
        // Each flip adds 180 to the Y rotation, so the second flip gives 360 rather than 0.
        assertEquals(180f, photoOf(second).getRotationY(), 0f);
        second.findViewById(R.id.linearFlip).performClick();
        assertEquals(360f, photoOf(second).getRotationY(), 0f);
    }

    @Test
    public void galleryAsksForStorageThenReplacesThePhoto() throws InterruptedException {
        ImageEditingSecond second = openOn(Color.RED);

        second.findViewById(R.id.ll_gallery).performClick();
        // Without storage permission, the first tap only requests READ_EXTERNAL_STORAGE, with
        // request code 2.
        ShadowActivity.PermissionsRequest request = shadowOf(second).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The permission request shows as a started activity; no gallery follows it.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(second).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.intent.getAction());
        }

        // Once the permission is granted, the same tap opens the gallery, and the picked blue
        // photo must replace the red one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        second.findViewById(R.id.ll_gallery).performClick();
        answerPick(second, photo("blue", Color.BLUE));
        waitForPhoto(photoOf(second), Color.BLUE);
    }

    @Test
    public void backLeavesThePhotoEditorAndKeepsTheCollage() throws InterruptedException {
        ImageView slot = redSlot();
        Object tag = slot.getTag();
        String path = ImageEditingMain.editImage;

        ShadowActivity.IntentForResult edit = tapEdit(slot);
        ImageEditingSecond second = Robolectric.buildActivity(ImageEditingSecond.class, edit.intent).setup().get();
        // results is set to a fresh list so that the null check proves back cleared it.
        FrameListActivity.results = new ArrayList<>();
        second.findViewById(R.id.ivBack).performClick();
        assertNull(FrameListActivity.results);
        assertTrue(second.isFinishing());
        // Whatever result code back set is passed on to the collage editor. The slot must keep
        // both its tag and its path.
        shadowOf(editor).receiveResult(edit.intent, shadowOf(second).getResultCode(), null);

        edit = tapEdit(slot);
        second = Robolectric.buildActivity(ImageEditingSecond.class, edit.intent).setup().get();
        FrameListActivity.results = new ArrayList<>();
        // The system back key must behave the same as the on-screen back button.
        second.onBackPressed();
        assertNull(FrameListActivity.results);
        assertTrue(second.isFinishing());
        shadowOf(editor).receiveResult(edit.intent, shadowOf(second).getResultCode(), null);

        assertEquals(tag, slot.getTag());
        assertEquals(path, ImageEditingMain.editImage);
    }

    /** The centre pixel of the view as it draws itself, colour filter included. */
    private static int drawn(View view) {
        // Draws the whole view at its laid-out size into an ARGB bitmap, so any colour filter is
        // applied.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return centre(bitmap);
    }

    private static int shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Reads the bitmap behind the drawable, which bypasses any filter. Any other kind of
        // drawable, or none, gives 0.
        return drawable instanceof BitmapDrawable ? centre(((BitmapDrawable) drawable).getBitmap()) : 0;
    }

    private static int centre(Bitmap bitmap) {
        // Integer halving picks the centre, for example (20, 20) for a 41 by 41 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
