/*
 * Shows a four-slot photo collage whose slots are filled from the system gallery, edited in
 * ImageEditingSecond, and swapped with each other by long-press drag and drop. Each slot's view
 * tag holds its current image URI, as a String or a Uri, and an empty string means the slot is
 * empty. The static editImage to editImage4 fields of ImageEditingMain mirror those tags, so
 * bindView can restore the pictures when the view is rebuilt. A tap stores the slot number in
 * ImageEditingMain.ImgID and opens either the gallery or a dialog. onActivityResult then sends the
 * returned picture to a slot by its request code, by the SelectedImg name set before editing, or
 * by the btn flags for a replacement.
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

/**
 * Implements both listeners itself, so one instance handles clicks and drops for all four slots.
 * Long presses go through dragTouchListener, which starts the drags this class receives in onDrag.
 */
public class Frag_4_6 extends Fragment implements View.OnDragListener, View.OnClickListener {
    /**
     * Request code for the ImageEditingSecond edit screen. onActivityResult applies its result to
     * the slot named by ImageEditingMain.SelectedImg, not to a slot tied to the code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Gallery request codes for slots 1 to 4 are 1, 512, 111 and 112. They must stay distinct from
     * each other, from SELECT_URI and from REQUEST_CHANGE, or onActivityResult would put a picture
     * in the wrong slot.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Never assigned, so its value is 0. Results with this code match none of the per-slot
     * branches in onActivityResult and reach the btn flag branches at its end.
     */
    private int REQUEST_CHANGE;

    ImageView ivBackground, image1, image2, image3, image4;
    LinearLayout fl_Container_Fragment;
    private View rootview;
    public Uri selectedImage;
    /**
     * btn1 to btn4 mark the slot that a replacement picture goes to. onActivityResult tests them
     * in order 1 to 4, so if several are true, the lowest slot wins.
     */
    boolean btn1 = false;

    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private boolean btn4click = false;
    /**
     * selectedImage to selectedImage4 hold the last URI picked in this fragment for each slot. A
     * non-null value sends a tap straight to the dialog, and a drop resets all four to null.
     */
    public Uri selectedImage2, selectedImage3, selectedImage4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_4_6, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void bindView() {

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);

        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);

        // The cast checks that the layout really uses TouchImageView, although the field is typed
        // as ImageView. setClipToOutline trims the picture to the view's outline shape.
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

        // Tags start as empty strings so every later getTag().toString() has a value. onClick
        // reads an empty tag as an empty slot.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        // Restores slots from the ImageEditingMain paths, which outlive this view. Those fields
        // must be non-null, and an empty path leaves its slot empty with an empty tag.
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

    /**
     * Only usable after onCreateView, since ivBackground is bound in bindView.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Applies half the given margin on each side of the container. Integer division means a margin
     * of 7 gives 3 per side. The cast only holds if the container's parent is a FrameLayout.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {

        // Each case first records the tapped slot in ImageEditingMain.ImgID, because the dialog's
        // buttons read it to know which slot to act on.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // With no picture chosen in this fragment, the tag decides. An empty tag opens the
                // gallery with the slot's own request code, and any other tag, such as a path
                // restored in bindView, opens the dialog.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                    break;
                } else {
                    // A picture was already chosen here, so the flags are set ahead of a
                    // replacement. The dialog's change button sets all four again from ImgID
                    // anyway.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    break;
                }

            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;

                    break;
                } else {
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                    break;
                }

            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;
                    break;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();
                    break;
                }

            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;
                    break;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();
                    break;
                }


        }

    }

    /**
     * Builds a three-button dialog for the slot in ImageEditingMain.ImgID. Change picks a new
     * gallery image, edit opens ImageEditingSecond on the slot's current tag, and cancel only
     * closes the dialog.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView txtchangeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Launched with REQUEST_CHANGE, so the result is routed by the btn flags, not by a
                // per-slot request code; they are set here for the tapped slot.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_CHANGE);

                dialog.dismiss();
            }

        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the slot to the edit screen through the static SelectedImg and
                // selected_uri fields, not through intent extras. onActivityResult reads
                // SelectedImg back to choose which slot to reload.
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

                // Reset before the edit screen runs, so its SELECT_URI result only reloads a slot
                // if that screen sets changed to true again.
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

        // The window attributes are changed after show(). MATCH_PARENT width makes the dialog span
        // the screen, while its height follows the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tried in this order: per-slot gallery picks, per-slot cancels, the edit
        // result, and last the btn flags. The flag branches take any other result that carries
        // data, including REQUEST_CHANGE picks.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a first pick for a slot is appended to ImageEditingMain.ImageList. Replacements
        // through the btn flags and edits are not appended.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                selectedImage = data.getData();
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage = selectedImage.toString();
                ImageEditingMain.ImageList.add(selectedImage.toString());
                // Picasso decodes the picture at 700 by 700 pixels and shows the launcher icon
                // while loading and on failure.
                Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
                image1.setTag(selectedImage);
            }
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {

            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);

            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);

            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);

            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            if (null != data) {
                btn1click = false;

            }
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {

            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // An edit result changes something only when the edit screen set changed. SelectedImg
            // is then cleared, so a later result cannot reload the same slot again.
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
                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image4);
                    image4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }

        } else if (btn1 && null != data) {
            // Replacement from the change button puts the picture in the flagged slot, keeping the
            // tag and the stored path in step. The request code is not compared here, so this also
            // covers any other result with data that no branch above took.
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
        } else if (btn4 && null != data) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;

            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
        }

    }

    /**
     * Returns true for every event. A view that returns false on ACTION_DRAG_STARTED gets no
     * further events for that drag, including the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the drop target and the dragged view
                ImageView imgOuter = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener, which gives the
                // dragged view. Dropping a slot on itself swaps that view with itself, so its
                // picture and tag stay unchanged.
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView imgInner = (ImageView) passObject.view;
                Drawable outerView = imgInner.getDrawable();
                Drawable innerView = imgOuter.getDrawable();
                imgInner.setImageDrawable(innerView);
                imgOuter.setImageDrawable(outerView);

                // For example, a drag from slot 1 tagged A onto slot 3 tagged C leaves slot 3
                // tagged A and slot 1 tagged C, matching the swapped pictures.
                String tag = v.getTag().toString();
                v.setTag(imgInner.getTag());
                imgInner.setTag(tag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                // Without this, a selectedImage field could still point at a picture that has
                // moved to another slot.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;

            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;

        }
        return true;
    }

    /**
     * Gallery pick for slot 1 only. Slots 2 to 4 launch the same intent inline with their own
     * request codes.
     */
    private void openGallery() {

        startActivityForResult(
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag on a long press and returns true to consume it, so the slot's click listener
     * does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the drop handler reads only the local state. Flag 0
            // keeps the drag inside this app.
            ClipData clipData = ClipData.newPlainText("", "");

            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObject = new PassObject(v);

            v.startDrag(clipData, shadowBuilder, passObject, 0);

            return true;
        }

    }

    /**
     * Carries the dragged view as the drag's local state. Local state reaches only listeners in
     * the activity that started the drag, which is where all four slots are.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

}
