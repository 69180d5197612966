/*
 * Drives the collage editor through its own views: taps on photo slots, answers to the gallery
 * pick, the layout strip, save, drag and drop between slots, stickers, the text dialog and back.
 * The editor takes its layout from FrameListActivity's static FrameGroupId and FrameId, and it
 * keeps each slot's path in public static fields of ImageEditingMain. So open sets the layout
 * fields before each build, and setUp calls clearSlots before each test, because those fields
 * outlive any one activity. Each test photo is made from one colour, and a slot counts as loaded
 * once waitForPhoto sees that colour in it.
 */
package com.garralia.treecollagephotoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.treecollagephotoeditor.Fragment.Frag_5_1;
import com.garralia.treecollagephotoeditor.R;
import com.garralia.treecollagephotoeditor.views.HorizontalListView;
import com.garralia.treecollagephotoeditor.views.CustomStckerTextView;
import com.garralia.treecollagephotoeditor.views.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.time.Duration;

import static com.garralia.treecollagephotoeditor.TestPhotos.answerPick;
import static com.garralia.treecollagephotoeditor.TestPhotos.blockTheSaveFolder;
import static com.garralia.treecollagephotoeditor.TestPhotos.clearSlots;
import static com.garralia.treecollagephotoeditor.TestPhotos.near;
import static com.garralia.treecollagephotoeditor.TestPhotos.photo;
import static com.garralia.treecollagephotoeditor.TestPhotos.saveToast;
import static com.garralia.treecollagephotoeditor.TestPhotos.waitForPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collage editor, driven as a user drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditingMainTest {

    /**
     * Replaced by each call to open; the loops over layouts rebuild it once per layout.
     */
    private ImageEditingMain editor;

    @Before
    public void setUp() {
        clearSlots();
    }

    /**
     * The editor picks its fragment from these static fields when it is created, so they must be
     * set before buildActivity. Group 2 is the one the launcher sets, and frameId chooses the
     * layout within it, for example 0 for three slots or 9 for five.
     */
    private void open(int frameId) {
        FrameListActivity.FrameGroupId = 2;
        FrameListActivity.FrameId = frameId;
        editor = Robolectric.buildActivity(ImageEditingMain.class).setup().get();
    }

    private ImageView slot(int id) {
        return (ImageView) editor.findViewById(id);
    }

    /**
     * Taps an empty slot, which goes straight to the gallery, then answers the pick with a
     * one-colour photo. It blocks until the slot shows that colour, because the photo is not shown
     * at once.
     */
    private void fill(int id, String name, int color) throws InterruptedException {
        slot(id).performClick();
        answerPick(editor, photo(name, color));
        waitForPhoto(slot(id), color);
    }

    @Test
    public void emptySlotTakesThePickedPhoto() throws InterruptedException {
        open(0);
        slot(R.id.image2).performClick();
        Uri red = photo("red", Color.RED);

        assertEquals(512, answerPick(editor, red));

        waitForPhoto(slot(R.id.image2), Color.RED);
        // Slot image2's path is kept in the static editImage2, in the Uri's string form.
        assertEquals(red.toString(), ImageEditingMain.editImage2);
    }

    @Test
    public void filledSlotOffersChangeAndCancel() throws InterruptedException {
        open(0);
        fill(R.id.image1, "red", Color.RED);

        // A tap on a filled slot opens a dialog instead of the gallery. Change image in that
        // dialog starts the pick again, and the new photo must replace the old one in editImage.
        slot(R.id.image1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvChangeimage).performClick();
        Uri blue = photo("blue", Color.BLUE);
        answerPick(editor, blue);

        waitForPhoto(slot(R.id.image1), Color.BLUE);
        assertEquals(blue.toString(), ImageEditingMain.editImage);
        slot(R.id.image1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog and leaves the slot as it was.
        dialog.findViewById(R.id.tvCancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void layoutStripSwitchesTheLayoutAndKeepsThePhotos() throws InterruptedException {
        open(0);
        fill(R.id.image1, "red", Color.RED);

        // ll_Effects shows the layout strip; item 9 on the strip is a five-slot layout.
        editor.findViewById(R.id.ll_Effects).performClick();
        HorizontalListView strip = (HorizontalListView) editor.findViewById(R.id.piplist);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performItemClick(null, 9, 9);
        // The fragment swap is drained from the main looper before the container is checked. The
        // red photo must then reappear in the new fragment's image1.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(editor.getFragmentManager().findFragmentById(R.id.FrameLayout) instanceof Frag_5_1);
        waitForPhoto(slot(R.id.image1), Color.RED);
    }

    @Test
    public void saveWithAnEmptySlotAsksForAPhoto() throws InterruptedException {
        // Layout 2 has four slots by slotCount, so filling three leaves image4 empty. Save must
        // then stop with a toast and start nothing.
        open(2);
        fill(R.id.image1, "red", Color.RED);
        fill(R.id.image2, "green", Color.GREEN);
        fill(R.id.image3, "blue", Color.BLUE);

        editor.findViewById(R.id.save).performClick();

        assertEquals("Please Select Image..", saveToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void saveWritesTheCollageAsJpegAndOpensShare() throws Exception {
        open(0);
        fill(R.id.image1, "red", Color.RED);
        fill(R.id.image2, "green", Color.GREEN);
        fill(R.id.image3, "blue", Color.BLUE);

        editor.findViewById(R.id.save).performClick();

        // Save does not start the share screen at once. This polls up to 500 rounds of 10 ms,
        // about five seconds, and idles the main looper each round until a started-for-result
        // intent appears.
        ShadowActivity.IntentForResult share = null;
        for (int i = 0; i < 500 && share == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(editor).getNextStartedActivityForResult();
        }
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        File saved = new File(ImageEditingMain.url_shareImage);
        // The collage must land in a folder named after the app_name string. The file must begin
        // with the JPEG start-of-image marker 0xFF 0xD8.
        assertTrue(saved.getParentFile().getName().equals(editor.getString(R.string.app_name)));
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap collage = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // All three photos must survive into the decoded collage.
        assertTrue(holds(collage, Color.RED) && holds(collage, Color.GREEN) && holds(collage, Color.BLUE));
    }

    @Test
    public void aFailedWriteIsReportedAndNothingIsShared() throws Exception {
        // The folder is blocked before the editor opens, so the write fails. Save must report this
        // by toast and start no share screen.
        blockTheSaveFolder();
        open(0);
        fill(R.id.image1, "red", Color.RED);
        fill(R.id.image2, "green", Color.GREEN);
        fill(R.id.image3, "blue", Color.BLUE);

        editor.findViewById(R.id.save).performClick();

        assertEquals("Image not saved", saveToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivityForResult());
    }

    /**
     * Samples every fourth pixel along both axes and returns at the first near match. A 100 by 100
     * collage is checked at 25 by 25 = 625 points, so a colour band narrower than four pixels can
     * be missed.
     */
    private static boolean holds(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (near(bitmap.getPixel(x, y), color)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Long-presses src and drops it on target, as the drag started by the long press would. */
    private void drag(ImageView src, ImageView target) throws Exception {
        // The long click must be consumed, since the app starts its drag from it.
        assertTrue(src.performLongClick());
        // The drag carries the pressed slot as its local state, as the long click starts it.
        Fragment fragment = editor.getFragmentManager().findFragmentById(R.id.FrameLayout);
        // PassObject is an inner class of whichever fragment is showing, so its constructor takes
        // that fragment as the enclosing instance ahead of the View. setAccessible lets the test
        // call it whatever its access.
        Constructor<?> passObject = Class.forName(fragment.getClass().getName() + "$PassObject")
                .getDeclaredConstructor(fragment.getClass(), View.class);
        passObject.setAccessible(true);
        // Only ACTION_DROP is sent, and it goes straight to the target, without the start, enter
        // and location events of a real drag.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(passObject.newInstance(fragment, src)).build());
    }

    @Test
    public void longPressAndDropSwapsTwoSlots() throws Exception {
        open(0);
        fill(R.id.image1, "red", Color.RED);
        fill(R.id.image2, "green", Color.GREEN);
        ImageView src = slot(R.id.image1);
        ImageView target = slot(R.id.image2);
        // The tags hold each slot's photo path, so a swap must exchange the tags along with the
        // shown photos.
        Object srcTag = src.getTag();
        Object targetTag = target.getTag();

        drag(src, target);

        assertEquals(targetTag.toString(), src.getTag().toString());
        assertEquals(srcTag.toString(), target.getTag().toString());
        waitForPhoto(src, Color.GREEN);
        waitForPhoto(target, Color.RED);
    }

    /** How many photo slots the layout of a FrameId has, as the save rule counts them. */
    private static int slotCount(int frameId) {
        // Layouts 0 and 1 have 3 slots, 2 to 8 have 4, 9 to 15 have 5, 16 to 18 have 6, and 19 has
        // 8. For example, frameId 9 gives 5, matching the five-slot layout at strip position 9.
        return frameId < 2 ? 3 : frameId < 9 ? 4 : frameId < 16 ? 5 : frameId < 19 ? 6 : 8;
    }

    private ImageView slotNumber(int n) {
        // Looks the id up by its resource name, so slot n of any layout maps to image<n> without a
        // table.
        return slot(editor.getResources().getIdentifier("image" + n, "id", editor.getPackageName()));
    }

    /** The path ImageEditingMain keeps for slot n. */
    private static java.lang.reflect.Field path(int n) throws NoSuchFieldException {
        // Slots 1 and 6 break the editImage<n> pattern, so they are named outright; n = 2 gives
        // editImage2. getField finds public fields only.
        return ImageEditingMain.class.getField(n == 1 ? "editImage" : n == 6 ? "editimage6" : "editImage" + n);
    }

    @Test
    public void changeImageReplacesTheTappedRestoredSlotInEveryLayout() throws Exception {
        Uri red = photo("red", Color.RED);
        Uri blue = photo("blue", Color.BLUE);
        // Runs through all 20 layouts. The static paths are set before open, so every slot starts
        // filled, as the layout strip leaves them after a switch.
        for (int frameId = 0; frameId < 20; frameId++) {
            // Photos kept from another layout, as the layout strip leaves them.
            for (int n = 1; n <= slotCount(frameId); n++) {
                path(n).set(null, red.toString());
            }
            open(frameId);
            for (int n = 1; n <= slotCount(frameId); n++) {
                // Because the slot's path is already set, the tap opens the edit dialog rather
                // than the gallery.
                slotNumber(n).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tvChangeimage).performClick();
                answerPick(editor, blue);

                // The message names the layout and the slot, so a failure shows which pair broke.
                assertEquals("layout " + frameId + " slot " + n, blue.toString(), path(n).get(null));
                // The slot's tag must follow the static path to the new photo.
                assertEquals(blue.toString(), slotNumber(n).getTag().toString());
            }
        }
    }

    @Test
    public void aDraggedAwayPhotoLeavesAnEmptySlotInEveryLayout() throws Exception {
        Uri red = photo("red", Color.RED);
        for (int frameId = 0; frameId < 20; frameId++) {
            // Each layout starts from empty slots, so the last slot, the drop target, holds no
            // photo.
            clearSlots();
            open(frameId);
            int last = slotCount(frameId);
            slotNumber(1).performClick();
            answerPick(editor, red);

            // Dragging the filled first slot onto the empty last one must move the path across.
            // Slot 1 must be left with an empty string, not the old path.
            drag(slotNumber(1), slotNumber(last));

            assertEquals("layout " + frameId, "", path(1).get(null));
            assertEquals(red.toString(), path(last).get(null));
            // The emptied slot opens the gallery again, not the edit dialog.
            slotNumber(1).performClick();
            answerPick(editor, red);
            assertEquals(red.toString(), path(1).get(null));
        }
    }

    private void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. recycle hands the event back to the pool
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void stickerIsAddedAndLeavesEditModeOnATapOnTheCollage() {
        open(0);
        FrameLayout collage = (FrameLayout) editor.findViewById(R.id.FrameLayout);
        int children = collage.getChildCount();

        editor.findViewById(R.id.linearStickers).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gridStickers);
        // The sticker dialog offers 45 stickers. Item 0 must be added as a StickerView after the
        // collage's existing children.
        assertEquals(45, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Idling lets the dialog dismissal and the added view settle before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(children + 1, collage.getChildCount());
        assertTrue(collage.getChildAt(children) instanceof StickerView);
        // The delete handle sits on the sticker's top-left corner, the sticker centred with its
        // side half the collage's shorter side.
        float side = Math.min(collage.getWidth(), collage.getHeight()) / 2f;
        // For example, a 400 by 300 collage gives a side of 150 and a corner at (125, 75).
        float cornerX = (collage.getWidth() - side) / 2;
        float cornerY = (collage.getHeight() - side) / 2;
        // Clicking the collage itself takes the sticker out of edit mode before the touches.
        collage.performClick();
        touch(collage, MotionEvent.ACTION_DOWN, cornerX, cornerY);
        touch(collage, MotionEvent.ACTION_UP, cornerX, cornerY);
        assertEquals("out of edit mode the corner only selects", children + 1, collage.getChildCount());
        // The first down and up only selected the sticker. This second down on the same corner now
        // hits its delete handle and removes it.
        touch(collage, MotionEvent.ACTION_DOWN, cornerX, cornerY);
        assertEquals(children, collage.getChildCount());
    }

    private Dialog openTextDialog() {
        // The looper is idled after the click so that the dialog is showing before it is fetched.
        editor.findViewById(R.id.ll_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void typedTextBecomesATextSticker() {
        open(0);
        FrameLayout collage = (FrameLayout) editor.findViewById(R.id.FrameLayout);
        int children = collage.getChildCount();
        Dialog dialog = openTextDialog();

        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        GridView fonts = (GridView) dialog.findViewById(R.id.FontGrid);
        // The last of the 13 fonts, position 12, is picked. Colour 0 is then expected to paint the
        // preview text red.
        assertEquals(13, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 12, 12);
        GridView colours = (GridView) dialog.findViewById(R.id.ColorGridView);
        colours.performItemClick(null, 0, 0);
        // After Done the dialog must close, a CustomStckerTextView must be added, and the static
        // textBitmap must be set.
        dialog.findViewById(R.id.ivDone).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(children + 1, collage.getChildCount());
        assertTrue(collage.getChildAt(children) instanceof CustomStckerTextView);
        assertEquals(Color.RED, ((TextView) dialog.findViewById(R.id.tvEnterText)).getCurrentTextColor());
        assertNotNull(ImageEditingMain.textBitmap);
    }

    @Test
    public void emptyTextIsRefused() {
        open(0);
        FrameLayout collage = (FrameLayout) editor.findViewById(R.id.FrameLayout);
        int children = collage.getChildCount();
        Dialog dialog = openTextDialog();

        // Done with no text typed must show the toast, keep the dialog open and add nothing.
        dialog.findViewById(R.id.ivDone).performClick();

        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(children, collage.getChildCount());
    }

    @Test
    public void alignmentCyclesRightLeftCentre() {
        open(0);
        Dialog dialog = openTextDialog();
        EditText text = (EditText) dialog.findViewById(R.id.edittext);
        View align = dialog.findViewById(R.id.ivGravity);

        // Gravity is masked to its horizontal bits so that any vertical gravity is ignored. The
        // taps give right, then left, then centre.
        align.performClick();
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        align.performClick();
        assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        align.performClick();
        assertEquals(Gravity.CENTER_HORIZONTAL, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void anEditedFifthPhotoIsKeptWhenTheLayoutIsRebuilt() throws InterruptedException {
        // Layouts 9, 14 and 15 each have a fifth slot. clearSlots runs once per layout because the
        // static paths persist across calls to open.
        for (int frameId : new int[]{9, 14, 15}) {
            clearSlots();
            open(frameId);
            fill(R.id.image5, "red", Color.RED);
            slot(R.id.image5).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvEdit).performClick();
            // Edit starts the photo editor for a result. The test plays that editor's part: it
            // sets the statics a save leaves and sends RESULT_OK back.
            Intent edit = shadowOf(editor).getNextStartedActivityForResult().intent;
            // What the photo editor's save leaves behind.
            ImageEditingMain.selected_uri = "/edited" + frameId + ".jpeg";
            ImageEditingMain.changed = true;
            shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, null);

            // The rebuilt layout must take the edited path into editImage5.
            assertEquals(ImageEditingMain.selected_uri, ImageEditingMain.editImage5);
        }
    }

    @Test
    public void backClearsTheSlotsAndShowsTheLayouts() throws InterruptedException {
        open(0);
        fill(R.id.image1, "red", Color.RED);

        // Back must empty the static slot paths, here editImage, and start the launcher again.
        editor.onBackPressed();

        assertEquals("", ImageEditingMain.editImage);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FrameListActivity.class.getName(), next.getComponent().getClassName());
    }
}
