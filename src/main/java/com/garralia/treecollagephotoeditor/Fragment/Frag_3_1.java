/*
 * Drives a three-slot photo collage panel in which each slot is filled from the system gallery,
 * re-picked, or sent to a separate editing screen, and can be long-pressed and dragged onto
 * another slot to swap pictures. A tap either starts a gallery pick under a slot-specific request
 * code or opens a change/edit/cancel dialog. onActivityResult routes each reply back by its
 * request code, or by the btn flags when it comes from the dialog's change option. Each slot's
 * picture path is mirrored into static fields on ImageEditingMain, which bindView reads to restore
 * the slots when the view is recreated and which the drop handler rewrites after a swap. A slot's
 * view tag holds its current path and also marks whether the slot is filled.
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
import android.util.Log;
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

public class Frag_3_1 extends Fragment implements View.OnDragListener,
        View.OnClickListener {
    /**
     * The request codes for the three gallery picks differ from each other and from REQUEST_CHANGE
     * and SELECT_URI, so onActivityResult can tell the replies apart by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int REQUEST_CHANGE;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private View rootview;
    ImageView image1, image2, image3, img_Background;
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private boolean btn1click = false, btn2click = false, btn3click = false;
    /**
     * These are set only by this fragment's own gallery and change flows; null means the slot's
     * picture, if any, came from the restore in bindView or from a drag swap.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    LinearLayout flContainerFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated before bindView because every lookup there goes through rootview.
        rootview = inflater.inflate(R.layout.fragment_3_1, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {
        flContainerFragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        img_Background = (ImageView) rootview.findViewById(R.id.image_bg);

        // The cast requires the layout's image1, image2 and image3 views to be TouchImageView
        // instances.
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        // Each slot is both a drag source and a drop target: a long press starts a drag, a click
        // opens the picker or dialog, and the drag listener receives drops.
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

        // Every slot starts with an empty-string tag, so getTag() is never null later in onClick
        // and onDrag, and an empty tag is what onClick reads as an unfilled slot.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");

        // The static paths in ImageEditingMain outlive this view; a non-empty path both reloads
        // the picture and becomes the slot's tag.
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
    }

    /**
     * This is only valid after onCreateView, because img_Background is bound in bindView.
     */
    public void setImg_Background(int backgroundId) {
        img_Background.setImageResource(backgroundId);
    }

    /**
     * The margin is split by integer division onto all four sides, so 20 gives 10 per side and 5
     * gives 2. The cast assumes the container sits in a FrameLayout, and flContainerFragment must
     * already be bound by bindView.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = ((FrameLayout.LayoutParams) flContainerFragment.getLayoutParams());
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        flContainerFragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // Each case first records the slot number in ImageEditingMain.ImgID, which all three
        // dialog options read to know which slot they act on.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // With no picture picked in this fragment but a tag restored from
                // ImageEditingMain, the tag alone decides between the gallery and the dialog.
                if (selectedImage == null) {

                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    // The dialog's change option resets all three btn flags from ImgID, so the
                    // values set here only last when another option is chosen.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 1 goes through openGallery, but slots 2 and 3 build the same pick
                        // intent inline, each with its own request code.
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE2);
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
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE3);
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
     * This is the request code for the round trip to ImageEditingSecond; onActivityResult matches
     * it only after the gallery codes and their cancels.
     */
    public static final int SELECT_URI = 20;

    /**
     * The dialog is built fresh on each call and acts on the slot that onClick stored in
     * ImageEditingMain.ImgID just before calling this.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView txtupload = (TextView) dialog.findViewById(R.id.tvChangeimage);

        // Uses REQUEST_CHANGE (0), so the result is routed by the btn flags, not by the request
        // code; they are set here for the tapped slot, however that slot was filled.
        txtupload.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is handed to ImageEditingSecond through static fields rather than
                // intent extras: SelectedImg names the slot, and selected_uri carries its current
                // tag as text.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1.getTag().toString();
                    Intent p = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(p, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2.getTag().toString();
                    Intent p = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(p, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3.getTag().toString();
                    Intent p = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(p, SELECT_URI);
                }
                // changed is cleared here, so the SELECT_URI branch of onActivityResult reloads
                // the slot only if changed is true again when the result arrives.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The window's current attributes are copied so that only width and height change; the
        // dialog stretches to the screen width and fits its content's height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branches are tried in order: the three gallery request codes, then their cancels, then the
     * editor's SELECT_URI, and last the btn flags. A change pick arrives under request code 0,
     * matches none of the codes, and so is routed by whichever btn flag the dialog set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // For a first gallery pick in slot 1, the Uri becomes the stored path and is appended
            // to ImageList. Picasso then loads it scaled to 700x700, with the launcher icon as
            // both placeholder and error image.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // The tag here is a Uri object, while bindView and the SELECT_URI branch store
            // Strings; every reader calls toString(), so both forms work.
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // The edited picture is reloaded into the slot named by SelectedImg, and then
            // SelectedImg and changed are both cleared so a later result cannot apply it again.
            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image1);
                    image1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image2);
                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image3);
                    image3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }
        } else if (btn1 && null != data) {
            // A change result for slot 1 loads the picture the same way as a first pick, but
            // ImageList is left untouched in this branch.
            selectedImage = data.getData();
            Log.e("change image", "" + selectedImage);
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);

            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);

        } else if (btn2 && null != data) {
            // The slot 2 and slot 3 change branches mirror slot 1: they overwrite the stored path,
            // the tag and the drawable, and do not append to ImageList.
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
        } else if (btn3 && null != data) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
        }
    }

    /**
     * PassObject wraps the dragged view as the drag's local state; onDrag casts getLocalState back
     * to this type to find the source slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the source view travels in the local state, which
            // Android delivers only to views in the same activity.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder builder = new View.DragShadowBuilder(v);
            v.startDrag(data, builder, new PassObject(v), 0);
            // Returning true consumes the long press, so the slot's click handler does not also
            // run.
            return true;
        }
    }

    /**
     * onDrag returns true for every event, including ACTION_DRAG_STARTED, which keeps each slot
     * receiving the later ENTERED, EXITED and DROP events of that drag.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap drawables and tags between the dragged view and the drop target
                ImageView target = (ImageView) view;
                // Only drags started by dragTouchListener carry a PassObject. The source can be
                // the same view as the target, in which case the swap leaves that slot unchanged.
                ImageView src = (ImageView) ((PassObject) dragEvent
                        .getLocalState()).view;
                Drawable drawable = src.getDrawable();
                src.setImageDrawable(target.getDrawable());
                target.setImageDrawable(drawable);
                // The target's tag is saved before it is overwritten; it is never null because
                // bindView gives each slot a tag.
                String tag_t = view.getTag().toString();
                view.setTag(src.getTag());
                src.setTag(tag_t);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                // All three Uris are cleared because after a swap they may no longer match the
                // slot they were picked for.
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * This is slot 1's first pick; its reply arrives as RESULT_LOAD_IMAGE and is handled by the
     * first branch of onActivityResult.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                RESULT_LOAD_IMAGE);
    }
}
