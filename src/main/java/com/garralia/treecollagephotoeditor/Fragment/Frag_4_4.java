/*
 * Shows a four-slot photo collage whose slots take pictures from the device gallery, send them to
 * ImageEditingSecond for editing, and trade places when one is long-pressed and dropped onto
 * another. Slot contents live in the static fields of ImageEditingMain (editImage to editImage4,
 * ImgID, SelectedImg, selected_uri, changed), so bindView can restore the slots whenever the view
 * is created. Each slot's view tag holds its image URI or an empty string. On a tap, that tag and
 * the matching selectedImage field decide whether the gallery opens or the edit/change dialog
 * appears. Results come back through onActivityResult, where the request code, and after it the
 * btn flags, pick the slot to update.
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
 * The fragment is the click listener and the drag listener for all four slots, so both handlers
 * act on whichever view the event passes in.
 */
public class Frag_4_4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    View rootview;
    ImageView image1, image2, image3, image4;
    ImageView ivBackground = null;

    /**
     * Gallery request codes for slots 1 to 4. onActivityResult tests these first, so they must
     * stay distinct from each other, from SELECT_URI and from REQUEST_CHANGE.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Never assigned, so it keeps the int default 0. The change-image pick uses it, which sends
     * that result past every request-code branch of onActivityResult to the btn-flag branches.
     */
    private int REQUEST_CHANGE;
    /**
     * Set to true when a tap on a slot without a picked URI is handled, and reset to false when
     * that slot's gallery pick is cancelled.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false;
    LinearLayout fl_Container_Fragment;

    /**
     * URIs from the latest gallery pick for each slot. Null means the slot has no picked URI of
     * its own, which sends a tap to the tag test in onClick.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    /**
     * Request code for the ImageEditingSecond edit screen. Its result is applied only through the
     * changed flag.
     */
    public static final int SELECT_URI = 20;

    /**
     * These flags pick which slot receives a "change image" result. The dialog's change action
     * sets all four from ImageEditingMain.ImgID, so only the tapped slot's flag is true.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_4_4, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Bind layout
     */
    private void bindView() {
        // setOuterMargin and setIvBackground use these two views, so those methods only work after
        // onCreateView has run.
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        // Every slot gets the same setup: a long press starts a drag, a tap goes to onClick, drops
        // go to onDrag, and drawing is clipped to the view's outline.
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

        // An empty tag marks an empty slot. onClick, the dialog and onDrag all call toString on
        // the tag, so every slot needs a non-null tag from here on.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // Restores each slot from the path stored in ImageEditingMain. A slot whose stored path is
        // empty keeps the empty tag and opens the gallery on its first tap.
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

    public void setIvBackground(int id) {
        // Expects a drawable resource id.
        ivBackground.setImageResource(id);
    }

    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Half the given margin goes on every side of the container. For example, 20 gives 10 on
        // each side, and 5 gives 2 through integer division. The cast requires the container's
        // parent to use FrameLayout layout params.
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                // ImgID records the tapped slot before any dialog or picker opens. The dialog's
                // edit and change actions read it to know which slot to act on.
                ImageEditingMain.ImgID = 1;
                // When the slot was filled only from a saved URI or by a drop, the tag alone
                // decides between the gallery and the dialog.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    // A slot that holds its own picked URI always goes to the dialog, whatever its
                    // tag says.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
                break;

            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                // Same test as slot 1, but the gallery intent is built inline with
                // RESULT_LOAD_IMAGE2, so the pick lands in slot 2's branch of onActivityResult.
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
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
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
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
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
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
        }
    }

    private void opendialog() {
        // A new dialog is built on every call, and each of its three actions dismisses it.
        final Dialog imagecancel_dialog = new Dialog(getActivity());
        imagecancel_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imagecancel_dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) imagecancel_dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) imagecancel_dialog.findViewById(R.id.tvCancle);
        TextView txtchange = (TextView) imagecancel_dialog.findViewById(R.id.tvChangeimage);

        txtchange.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Uses REQUEST_CHANGE (0), so the result is delivered to the btn-flag branches
                // rather than a slot-specific branch; they are set here for the tapped slot,
                // however that slot was filled.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                startActivityForResult(i, REQUEST_CHANGE);
                imagecancel_dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // selected_uri is the slot's tag as text. A picked Uri object and a restored path
                // string therefore reach ImageEditingSecond in the same form.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1.getTag().toString();
                    Intent i = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2.getTag().toString();
                    Intent i = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3.getTag().toString();
                    Intent i = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4.getTag().toString();
                    Intent i = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // changed is cleared before the edit screen runs. The SELECT_URI result then
                // updates a slot only if changed is true again when that result arrives.
                ImageEditingMain.changed = false;
                imagecancel_dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imagecancel_dialog.dismiss();
            }
        });

        imagecancel_dialog.show();

        // Runs after show(). It copies the window's current attributes, then stretches the dialog
        // to full width and lets its height follow the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = imagecancel_dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branch order matters. Slot-specific picks come first, then cancelled picks, then the
        // edit result, and last the btn-flag branches, which check no request code.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // Example: the first tap on empty slot 1 opens the gallery with code 1. The picked Uri
            // lands here and becomes the tag and editImage. Because selectedImage is now non-null,
            // the next tap opens the dialog.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            // Only the four slot-specific pick branches append to ImageList. The edit and change
            // branches replace a slot's picture without adding to it.
            ImageEditingMain.ImageList.add(selectedImage.toString());


            // Picasso resizes the image to 700 by 700 and shows the launcher icon while loading
            // and on failure.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);


            // The tag holds the Uri object itself, and every later reader calls toString on it.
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
            ImageEditingMain.ImageList.add(selectedImage2.toString());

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
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();


            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);


            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED
                && null != data) {
            // A cancelled pick only resets that slot's click flag. The slot's picture, tag and
            // stored path stay as they were.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {

            // SelectedImg names the slot chosen in the dialog's edit action. The matching slot
            // takes selected_uri as its picture, tag and stored path, and SelectedImg is then
            // cleared.
            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri, image1);
                    image1.setTag(ImageEditingMain.selected_uri);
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
                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri, image4);

                    image4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                }
                // Cleared so a later SELECT_URI result without a new change leaves every slot
                // alone.
                ImageEditingMain.changed = false;
            }
        } else if (btn1 && data != null) {
            // These branches handle the REQUEST_CHANGE pick. They test only a btn flag and
            // non-null data, checking slots 1 to 4 in order, so the first true flag wins.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();

            // The new Uri as tag keeps the slot non-empty for the tag test and makes the edit
            // action open the new picture.
            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && data != null) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();

            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image2);


        } else if (btn3 && data != null) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();

            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image3);

        } else if (btn4 && data != null) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();

            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).
                    resize(700, 700).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(image4);


        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Returning true for every action, ACTION_DRAG_STARTED included, keeps each slot signed up
        // to receive the drop. Only ACTION_DROP does any work.
        int dragEvent1 = dragEvent.getAction();
        switch (dragEvent1) {
            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the dragged view and the drop target
                ImageView target = (ImageView) view;
                // The local state is the PassObject built in onLongClick, so the source view is
                // known without reading the clip data.
                PassObject object = (PassObject) dragEvent.getLocalState();
                View dragView = object.view;

                ImageView source = (ImageView) dragView;
                // Dropping a slot onto itself swaps the view with itself and leaves it unchanged.
                Drawable tempImage = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(tempImage);


                // Tags are swapped together with the drawables so the empty-slot marker and the
                // edit URI move with the picture.
                String tag = view.getTag().toString();
                // Example: dropping slot 1, tagged with a picture's URI, onto empty slot 3 leaves
                // slot 3 with that URI and slot 1 with the empty tag. editImage3 then takes the
                // URI and editImage becomes empty.
                view.setTag(((ImageView) ((PassObject) dragEvent.getLocalState()).view).getTag());
                ((ImageView) ((PassObject) dragEvent.getLocalState()).view).setTag(tag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                // Without this, a slot's selectedImage field would still name the picture that
                // moved away, and its next tap would go to the dialog even when the slot is now
                // empty.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;


                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returning true consumes the long press, so no click follows once a drag has started.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip carries empty text. The drop is handled through the view passed as local
            // state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view so onDrag can find the source of a drop.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    private void openGallery() {

        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Request code 1 sends the result to slot 1's branch of onActivityResult, which also
        // appends it to ImageList.
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


}
