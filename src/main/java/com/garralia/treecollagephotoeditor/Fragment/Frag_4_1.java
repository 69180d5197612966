/*
 * Shows a four-slot photo collage and lets the user fill, replace, edit and rearrange its images.
 * Each slot's content is kept in step in three places: the ImageView's drawable, the view's tag
 * (the image's URI or path as text, or empty), and the matching static editImage field on
 * ImageEditingMain, which bindView reads back to restore the slots when the view is rebuilt. A tap
 * records the slot in ImageEditingMain.ImgID, then opens either the gallery (empty slot) or a
 * dialog with change, edit and cancel buttons. Every pick and edit comes back through
 * onActivityResult, matched by request code or by the btn flags. A long press starts a drag, and
 * dropping on another slot swaps the two images and tags.
 */
package com.garralia.treecollagephotoeditor.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralia.treecollagephotoeditor.R;
import com.garralia.treecollagephotoeditor.activity.ImageEditingMain;
import com.garralia.treecollagephotoeditor.activity.ImageEditingSecond;
import com.garralia.treecollagephotoeditor.views.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class Frag_4_1 extends Fragment implements View.OnDragListener, View.OnClickListener
{
    /**
     * Container whose layout params setOuterMargin rewrites; its parent must be a FrameLayout for
     * the cast there to succeed.
     */
    LinearLayout fl_Container_Fragment;
    private View rootview;
    ImageView image1, image2, image3, image4;

    /**
     * Gallery URIs picked in this session, one per slot; null means a tap decides by the slot's
     * tag whether to open the gallery or the dialog, and onDrag clears all four.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    /**
     * Per-slot request codes; slot 1 uses RESULT_LOAD_IMAGE (1), so the four codes 1, 512, 111 and
     * 112 are distinct from each other and from SELECT_URI (20).
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Left at its default, so results for it match no request-code branch in onActivityResult and
     * are routed by the btn flags instead.
     */
    private int REQUEST_CHANGE;
    /**
     * Mark which slot a change result belongs to; onActivityResult tests btn1 first, so if more
     * than one flag is true, slot 1 takes the result, then 2, 3 and 4.
     */
    boolean btn1 = false;
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private boolean btn4click = false;
    ImageView ivBackground;
    private static int RESULT_LOAD_IMAGE = 1;
    public static final int SELECT_URI = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_4_1, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the views, wires tap, long-press and drop handlers on all four slots and restores
     * saved images; it must run after rootview is inflated, because every lookup goes through it.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);

        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);

        image2 = (TouchImageView) rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = (TouchImageView) rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = (TouchImageView) rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        // Empty tags mark empty slots, and giving every slot a non-null tag lets onClick and
        // onDrag call getTag().toString() without a null check.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // Refills slots from the static paths so a recreated view shows earlier choices; these
        // tags are strings, while onActivityResult stores Uri objects, and both read back as text
        // through toString().
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage, image1);
        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2, image2);
            image2.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3, image3);
            image3.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            image4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4, image4);
        }
    }

    public void setIvBackground(int res) {
        ivBackground.setImageResource(res);
    }

    /**
     * Half the margin goes on each side, so 20 gives 10 on all four sides; integer division drops
     * an odd remainder, so 15 gives 7.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Each case stores the slot number in ImgID first, because the dialog's buttons read it
        // later to know which slot to act on.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;

                // With no URI picked this session, the tag decides: empty opens the gallery with
                // the slot's own request code, and anything else, whether restored or dragged in,
                // opens the dialog.
                if (selectedImage == null) {

                    if (image1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();
                    else
                        opendialog();

                    btn1click = true;
                } else {
                    // The slot already holds a picked image, so its flag is set for a change
                    // result before the dialog is offered.
                    btn1 = true;
                    btn2 = false;
                    opendialog();

                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
                    else
                        opendialog();

                    btn2click = true;
                } else {
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
                    else
                        opendialog();

                    btn3click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();
                }
                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
                    else
                        opendialog();

                    btn4click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();
                }
                break;
        }
    }

    private void opendialog() {
        // The dialog acts on the slot in ImgID; its change and edit buttons each launch an
        // activity whose result returns to onActivityResult.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtedit = dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = dialog.findViewById(R.id.tvCancle);
        TextView txtChangeImage = dialog.findViewById(R.id.tvChangeimage);

        txtChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent with REQUEST_CHANGE (0), so the chosen image is applied by the btn-flag
                // branches of onActivityResult, not the per-slot ones; the flags are set here for
                // the tapped slot, however that slot was filled.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the slot's current tag (a URI or file path as text) to the editor through
                // static fields; SelectedImg names the slot so the SELECT_URI result reloads that
                // same slot.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                // Runs right after the launch, which returns at once; the SELECT_URI branch
                // reloads only if changed is true when the result arrives, so a leftover true from
                // an earlier edit has no effect.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // Copies the shown dialog's attributes so that only width and height change, stretching
        // the dialog across the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tested in order and only the first match runs: per-slot picks, their
        // cancellations, editor results, and then the btn flags, which catch any remaining result
        // that carries data, including those sent with REQUEST_CHANGE.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // The picked content URI is kept in selectedImage (so later taps open the dialog), in
            // editImage as text (for restore and drag sync) and in the tag; Picasso scales it to
            // 700 by 700 and shows the launcher icon while loading or on error.
            selectedImage = data.getData();

            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // A cancelled pick only clears the click flag; the slot and its stored path stay as
            // they were.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // Reloads only if changed was set while the editor was open; selected_uri is loaded as
            // a file path and becomes the slot's tag and stored path, so a later edit starts from
            // it, and SelectedImg is cleared so no later result reaches the same slot.
            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    Picasso.with(getActivity()).load(new File(ImageEditingMain.selected_uri)).into(image1);
                    image1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    Picasso.with(getActivity()).load(new File(ImageEditingMain.selected_uri)).into(image2);
                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";

                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    Picasso.with(getActivity()).load(new File(ImageEditingMain.selected_uri)).into(image3);
                    image3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    Picasso.with(getActivity()).load(new File(ImageEditingMain.selected_uri)).into(image4);
                    image4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }

        } else if (btn1 && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && null != data) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
        } else if (btn3 && null != data) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);
        } else if (btn4 && null != data) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);
        }
    }

    /**
     * Starts a drag from the long-pressed slot; the ClipData is empty because the drop handler
     * reads the source view only from the local state, and returning true consumes the long press.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData clipData = ClipData.newPlainText("", "");
            v.startDrag(clipData, new View.DragShadowBuilder(v), new PassObject(v), 0);

            return true;
        }
    }

    /*
     * Swaps the images and tags of the dragged view and the view it is dropped on
     * */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returns true for every event; a view that returns false to the drag-start event gets no
        // further events for that drag, including the drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // v is the slot dropped on and passObject.view the slot dragged from; dropping
                // slot 1 tagged "a" on empty slot 3 leaves slot 3 tagged "a" and slot 1 empty, and
                // dropping a slot on itself changes nothing.
                ImageView target_image = (ImageView) v;
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView passed_image = (ImageView) passObject.view;

                Drawable draggedDrawable = passed_image.getDrawable();
                Drawable originalDrawable = target_image.getDrawable();
                passed_image.setImageDrawable(originalDrawable);
                target_image.setImageDrawable(draggedDrawable);

                // The target's old tag is saved as text before the swap overwrites it, so the
                // dragged slot always gets a string back.
                String pre_tag = v.getTag().toString();
                v.setTag(passed_image.getTag());
                passed_image.setTag(pre_tag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                // Picked URIs may no longer match their slots after a swap, so all are cleared; a
                // slot holding an image then opens the dialog when tapped.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

                break;
        }

        return true;
    }

    /*
     * Holds the view that is being dragged
     * */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Opens the system picker for slot 1, whose result returns under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
    }
}
