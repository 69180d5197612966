/*
 * Runs a collage screen with five image slots over a background image, where each slot can be
 * filled from the gallery, sent to a second activity for editing, or swapped with another slot by
 * drag and drop. Slot state is shared through static fields of ImageEditingMain: editImage to
 * editImage5 hold each slot's path, ImgID names the slot last tapped, and SelectedImg,
 * selected_uri and changed carry one edit round trip. Each view's tag mirrors its slot's path, and
 * an empty string tag marks an empty slot. bindView restores the slots from the shared paths when
 * the view is created. Taps start gallery or editor activities, and onActivityResult routes each
 * result back to a slot by request code or, for a change pick, by the btn flags.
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

public class Frag_5_6 extends Fragment implements View.OnDragListener, View.OnClickListener {
    /**
     * Request code for the first gallery pick of slot 1, sent by openGallery; unlike the other
     * slots' codes it is static.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for slot 2's first pick; slots 3 to 5 use 111, 112 and 113, and
     * onActivityResult tests all of these before the btn flags, so no other request may reuse
     * them.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    ImageView ivBackground;
    ImageView image5, image4, image3, image2, image1;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Never assigned, so it keeps the int default 0, which differs from every slot code and from
     * SELECT_URI; a change pick therefore falls past the request-code branches to the btn flag
     * branches.
     */
    private int REQUEST_CHANGE;
    /**
     * Request code for the edit round trip through ImageEditingSecond, matched in onActivityResult
     * before the btn flags are consulted.
     */
    public static final int SELECT_URI = 20;
    /**
     * Uri picked for each slot in this fragment instance; null means the slot has not been picked
     * since creation or since the last drop, which sends a tap to the tag check instead of setting
     * the btn flags.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * btnN marks the slot whose "change image" result is awaited. The change action sets it for
     * the tapped slot.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    /**
     * Set when a slot is tapped while its Uri is null, and cleared when that slot's first gallery
     * pick comes back cancelled.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching because the fragment framework adds the returned view to
        // container itself; bindView must run before the view is returned so the slots and
        // listeners are ready.
        rootview = inflater.inflate(R.layout.fragment_5_6, container, false);
        bindView();

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, background and five slots, gives each slot the long-press drag, tap
     * and drop handlers plus outline clipping, then fills every slot whose shared path is not
     * empty.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        // The cast needs the layout's image1 to image5 to be TouchImageView instances, or a
        // ClassCastException is thrown, even though the fields only hold them as ImageView.
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clipping to the outline keeps the drawn image inside the view's outline shape instead of
        // spilling past it.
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
        image5 = (TouchImageView) rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        // Every tag starts as an empty string, the marker onClick treats as an empty slot, so a
        // slot without a saved path opens the gallery on its first tap.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // A non-empty shared path means the slot was filled earlier through ImageEditingMain;
        // loading it and copying it into the tag makes the next tap open the dialog rather than
        // the gallery. editImage must not be null here, since equalsIgnoreCase is called on it.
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

        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            image5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5, image5);
        }
    }

    //setting background
    public void setIvBackground(int backgroundId) {
        // Takes a drawable resource id and shows it behind the five slots.
        ivBackground.setImageResource(backgroundId);
    }

    //setting outer margin
    public void setOuterMargin(int outerMargin) {
        // The cast needs the container's parent to be a FrameLayout, since layout params take the
        // parent's type; otherwise it throws ClassCastException.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Half the margin goes on each side, and integer division drops any remainder; for example
        // 15 gives 7 on every side, and 20 gives 10.
        pr1.setMargins(outerMargin / 2, outerMargin / 2, outerMargin / 2, outerMargin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    //pick an image for an empty slot, otherwise show the edit/change dialog
    @Override
    public void onClick(View view) {
        // Each case records its slot in ImgID first, because the dialog's edit and change actions
        // read ImgID to know which slot they act on.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // A null Uri means this slot has no pick in this instance since the last drop, so
                // the tag decides: empty starts the gallery with the slot's own request code,
                // otherwise the dialog works on the restored or swapped image.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if ((image2.getTag().toString().equalsIgnoreCase(""))) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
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
                    if ((image3.getTag().toString().equalsIgnoreCase(""))) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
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
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if ((image4.getTag().toString().equalsIgnoreCase(""))) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();
                }
                break;
            case R.id.image5:
                ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if ((image5.getTag().toString().equalsIgnoreCase(""))) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE5);
                    } else {
                        opendialog();
                    }
                    btn5click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = true;
                    opendialog();
                }
                break;
        }
    }

    /**
     * Shows edit, change and cancel actions for the slot named by ImgID; each action dismisses the
     * dialog itself.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView txtchange = (TextView) dialog.findViewById(R.id.tvChangeimage);
        // The change pick uses REQUEST_CHANGE rather than the slot's own code, so its result is
        // handled by the btn flag branches, set here for the tapped slot.
        txtchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly one flag ends up true when ImgID is 1 to 5; for example ImgID 3 sets
                // only btn3, so the btn3 branch in onActivityResult places the picked image in
                // slot 3.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hands the slot's tag, as a string, to the editor through selected_uri and
                // records the slot in SelectedImg, so the SELECT_URI result can put the edited
                // image back; an ImgID outside 1 to 5 starts nothing.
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
                } else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = image5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                // changed is cleared before the editor returns, so the SELECT_URI branch replaces
                // the slot only if changed is true again by the time the result arrives.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        // The window attributes are copied and changed after show so the dialog spans the full
        // width while its height wraps the content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tried in order and at most one runs: first-pick codes with RESULT_OK, then
        // their cancellations, then the editor result, and last the btn flags, which catch any
        // other result carrying data. For example, a change pick for slot 4 returns with request
        // code 0, matches none of the codes and reaches the btn4 branch.
        super.onActivityResult(requestCode, resultCode, data);

        // A first pick stores the Uri, publishes its string as the slot's shared path, adds it to
        // ImageList and loads it, with the tag set to the Uri so the next tap treats the slot as
        // filled.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());


            // Picasso scales the image to 700 by 700 pixels and shows the launcher icon while
            // loading and when loading fails.
            Picasso.with(getActivity()).load(selectedImage.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image1);
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image5);
            image5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {

            // changed tells whether the editor produced a new image, SelectedImg names the slot to
            // update, and SelectedImg is emptied after use so a later result cannot land in the
            // same slot again.
            if (ImageEditingMain.changed == true) {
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
                } else if (ImageEditingMain.SelectedImg.equals("img5")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image5);
                    image5.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;

                }
                ImageEditingMain.changed = false;
            }


        } else if (btn1 == true && data != null) {

            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image1);

        } else if (btn2 == true && data != null) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image2);


        } else if (btn3 == true && data != null) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image3);


        } else if (btn4 == true && data != null) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image4);


        } else if (btn5 == true && data != null) {


            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.with(getActivity()).load(selectedImage5.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image5);

        }
    }


    //starts dragging the long-pressed image
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
            view.startDrag(data, myShadow, new PassObject(view), 0);
            return true;
        }
    }

    //carries the dragged view as local state
    class PassObject {
        /**
         * The view the drag began on; onDrag casts it back to ImageView to swap with the drop
         * target.
         */
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    //swap images and tags between the dragged and the target view on drop
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        // Returning true for every event, including the drag start, keeps each slot listening for
        // the drop; only ACTION_DROP changes anything. For example, dropping slot 2 onto slot 4
        // swaps their drawables and tags, so editImage2 and editImage4 exchange paths.
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView recieveImages = (ImageView) view;
                // The local state is the PassObject created by the long-press listener, so both
                // sides of the swap are slots of this fragment.
                ImageView sendImage = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
                Drawable sendDrawable = sendImage.getDrawable();
                sendImage.setImageDrawable(recieveImages.getDrawable());
                recieveImages.setImageDrawable(sendDrawable);

                // Tags are swapped too, so each slot's empty/filled state and the edit dialog
                // follow the image that moved.
                String sendImageTag = view.getTag().toString();
                view.setTag(sendImage.getTag());
                sendImage.setTag(sendImageTag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                // For example, dropping filled slot 1 onto empty slot 3 leaves slot 1 tagged
                // empty, so its next tap opens the gallery, while slot 3 now opens the dialog;
                // dropping a slot on itself leaves everything unchanged.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = null;
                break;
        }
        return true;
    }


    private void openGallery() {
        // Opens the system picker over the shared image store for slot 1 only; the other slots
        // start the same intent inline with their own request codes.
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }


}
