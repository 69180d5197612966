/*
 * Runs a collage screen with three picture slots over a background image, where each slot is
 * filled from the gallery, sent to ImageEditingSecond for editing, or swapped with another slot by
 * drag and drop. A tap records the slot number in ImageEditingMain.ImgID and either starts a
 * gallery pick or opens a dialog; every result then comes back through onActivityResult, which
 * routes it by request code and, failing that, by the btn flags. Each slot keeps its current image
 * in its view tag and in the matching static editImage field of ImageEditingMain. bindView reads
 * those fields back when the view is rebuilt, so they must stay in step with the tags.
 */
package com.garralia.treecollagephotoeditor.Fragment;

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

/**
 * The fragment is itself the click and drag listener for all three slot views, so both callbacks
 * tell the slots apart by view id or by the view passed in.
 */
public class Frag_3_2 extends Fragment implements
        View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editing screen; it differs from 1, 512, 111 and 0, so onActivityResult
     * can tell an edit result from a pick.
     */
    public static final int SELECT_URI = 20;
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Never assigned, so it holds the int default 0. Change picks therefore return with
     * requestCode 0, match none of the code-based branches (1, 512, 111, 20) and fall through to
     * the btn-flag branches.
     */
    private int REQUEST_CHANGE;
    /**
     * Set only by the first-pick and change-pick results; onClick opens the dialog whenever the
     * slot's URI is non-null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    /**
     * These flags mark which slot a "change image" result belongs to. The dialog's change action
     * sets all three from ImageEditingMain.ImgID, so only the tapped slot's flag is true.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private boolean btn1click = false, btn2click = false, btn3click = false;
    /**
     * A slot's tag holds its current image as a String or a Uri, and the empty string marks an
     * empty slot.
     */
    ImageView ivBackground, image1, image2, image3;
    private View rootview;
    LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_3_2, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every tag is set to "" before any restore. This lets the getTag().toString() calls in
     * onClick and onDrag avoid a null tag and treat "" as empty. The editImage fields must be
     * non-null, since equalsIgnoreCase is called on them.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview
                .findViewById(R.id.ll_ContainerFragment);

        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the drawn picture to the view's outline shape.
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
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");

        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {

            image1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(
                    getActivity(),
                    ImageEditingMain.editImage,
                    image1);

        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(
                    getActivity(),
                    ImageEditingMain.editImage2,
                    image2);

            image2.setTag(ImageEditingMain.editImage2);

        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(
                    getActivity(),
                    ImageEditingMain.editImage3,
                    image3);
            image3.setTag(ImageEditingMain.editImage3);

        }

    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the container's parent must be a FrameLayout or the
     * cast throws. The margin is split: a margin of 20 gives 10 on each of the four sides.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment
                .getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * ImgID is written first because the dialog actions and the change and edit results read it to
     * know the slot. Each case takes one of three paths. A null URI with an empty tag starts a
     * pick, a null URI with a filled tag opens the dialog, and a non-null URI opens the dialog.
     * For example, after a drop has cleared the URIs, tapping a slot holding a restored path opens
     * the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {

                        opendialog();

                    }
                    btn1click = true;
                } else {

                    // These flags are overwritten by the change action anyway, which sets all
                    // three from ImgID.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
                break;

            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {

                        Intent intentImg = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intentImg, RESULT_LOAD_IMAGE2);
                    } else {

                        opendialog();
                    }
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
                    if (image3.getTag().toString().equalsIgnoreCase("")) {

                        Intent intentImg = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intentImg, RESULT_LOAD_IMAGE3);
                    } else {

                        opendialog();
                    }
                    btn3click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();
                }
                break;

        }
    }

    /**
     * Builds the dialog with three actions: change starts a pick, edit opens ImageEditingSecond,
     * and cancel only dismisses. None of them clears ImgID, so the slot chosen in onClick stays in
     * effect for the result.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog
                .findViewById(R.id.tvEdit);

        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);

        TextView txtchange = (TextView) dialog.findViewById(R.id.tvChangeimage);

        txtchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The result is routed by the btn flags, so they are set here for the tapped slot,
                // however that slot was filled.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                Intent intentImg = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentImg, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The slot's name and current path are handed over through the static SelectedImg
                // and selected_uri fields rather than the intent, and the SELECT_URI result reads
                // them back.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),
                            ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),
                            ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),
                            ImageEditingSecond.class), SELECT_URI);
                }
                // startActivityForResult returns at once, so this reset runs before the editor
                // opens. The SELECT_URI branch reloads only if changed is true again when the
                // editor returns.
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

        // The window attributes are copied after show, then width becomes MATCH_PARENT so the
        // dialog spans the screen width, with height fitted to content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branch order matters. The code-based branches come first, and the btn-flag branches only
     * catch results whose request code matched none of them, which in practice means the change
     * picks with code 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only this first-pick branch checks data for null; the slot 2
        // and 3 branches call data.getData() directly.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == -1 && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();

            // First picks are also appended to ImageList, but change picks and edits are not, so
            // ImageList grows only once per slot's first pick.
            ImageEditingMain.ImageList.add(selectedImage.toString());

            // Picasso decodes at 700 by 700 and shows the launcher icon while loading and on
            // failure.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            // The tag holds the Uri object here, and later toString() calls on it give the same
            // string stored in editImage.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == -1) {

            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == -1) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == 0 && null != data) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == 0) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == 0) {
            btn3click = false;

        } else if (requestCode == SELECT_URI && resultCode == -1) {
            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {

                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri, image1);

                    image1.setTag(ImageEditingMain.selected_uri);
                    // SelectedImg is cleared so that a later edit result without a new slot name
                    // reloads no slot.
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri, image2);

                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri, image3);

                    image3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }

        } else if (btn1 && null != data) {

            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && null != data) {

            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();

            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
        } else if (btn3 && null != data) {

            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();

            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
        }
    }

    /**
     * Only ACTION_DROP does work. Returning true for every event, including the drag start, is
     * what makes each slot accept drops. v is the target slot, and the local state carries the
     * source slot.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                ImageView imageView = (ImageView) v;
                ImageView imageView2 = (ImageView) ((PassObject) event
                        .getLocalState()).view;

                Drawable image = imageView2.getDrawable();
                // The target's drawable is saved first so the two slots swap pictures instead of
                // both showing the source's.
                imageView2.setImageDrawable(imageView.getDrawable());
                imageView.setImageDrawable(image);

                // also set the tags

                String tagtag = v.getTag().toString();
                // Tags are swapped the same way, using the String copy of the target's tag. The
                // source slot may thus end up holding the String form of what was a Uri.
                v.setTag(imageView2.getTag());
                imageView2.setTag(tagtag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                // All three URIs are cleared because they no longer match their slots after the
                // swap. Dropping a slot onto itself swaps it with itself and changes nothing else.
                selectedImage = selectedImage2 = selectedImage3 = null;

        }
        return true;
    }

    // =========================================================================
    // ================= Load Image Function
    // =========================================================================
    private void openGallery() {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }

    // Long press starts a drag carrying the source view
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty because the source view travels in the drag's local state,
            // which is readable only inside this activity.
            ClipData dataToDrag = ClipData.newPlainText("", "");

            // Flags of 0 keep the drag within this window. The shadow is drawn from the pressed
            // view, and returning true consumes the long press so no click follows.
            view.startDrag(
                    dataToDrag,
                    new View.DragShadowBuilder(view),
                    new PassObject(view), 0);
            return true;
        }

    }

    /**
     * Wraps the dragged view as the local state object. onDrag casts getLocalState() back to this
     * type, so every drag the slots receive must come from dragTouchListener.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }
    }

}
