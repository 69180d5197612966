/*
 * Shows a six-slot photo collage in which each slot is filled from the gallery, edited in a second
 * screen, or swapped with another slot by dragging. A tap on a slot starts a gallery pick with
 * that slot's request code, or opens a dialog offering Change image, Edit and Cancel once the slot
 * holds a picture; onActivityResult then loads the returned picture with Picasso and records it.
 * Each slot's view tag holds its current image path, and static fields of ImageEditingMain
 * (editImage to editimage6, ImgID, SelectedImg, selected_uri, changed) carry state between this
 * fragment, the editing screen and later rebuilds of the view. bindView must run before any tap,
 * drop or result, since it fills the view fields and gives every tag a non-null value.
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
 * Acts as the click and drag listener for all six slots, so both callbacks work out which slot
 * they were called for from the view they receive.
 */
public class Frag_6_3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editing screen; its result is applied only when
     * ImageEditingMain.changed is true at that time.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for the slot 1 gallery pick, sent through openGallery; the five codes below
     * belong one each to slots 2 to 6, so each pick result is matched to its own slot.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * Never assigned, so it holds 0; the Change image pick uses it, and its result is routed by
     * the btn flags rather than by this value.
     */
    private int REQUEST_CHANGE;

    /**
     * The btn flags pick the slot for a result whose request code matches no slot code; they are
     * tested in slot order, so if more than one is true the lowest slot wins.
     */
    boolean btn1 = false;
    /**
     * The btnNclick flags are set when a slot with no picked Uri is tapped and cleared when that
     * slot's own pick is cancelled.
     */
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private boolean btn4click = false;
    boolean btn5 = false;
    private boolean btn5click = false;
    boolean btn6 = false;
    private boolean btn6click = false;

    /**
     * Uris picked in this fragment, one per slot; a non-null value sends a tap straight to the
     * dialog, and a drop clears all six so later taps are decided by the tags.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4
            , selectedImage5, selectedImage6;
    /**
     * Declared as ImageView but bound to TouchImageView instances in bindView.
     */
    ImageView image1, image2, image3, image4, image5, image6;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public Frag_6_3() {

    }

    /**
     * Inflates the layout without attaching it, because the framework adds the returned view to
     * the container itself, then binds the slots.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_6_3, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Binds the container, the background and the six slots, and wires each slot to the long-press
     * drag starter and to this click and drop handler, then restores saved images. Each cast to
     * TouchImageView throws a ClassCastException if the layout uses another view type for that
     * slot.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);

        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clipping to the outline keeps the picture drawn only inside the view's outline shape.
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

        image6 = (TouchImageView) rootview.findViewById(R.id.image6);
        image6.setOnLongClickListener(new dragTouchListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setClipToOutline(true);

        // Every tap and drop calls getTag().toString(), so each tag must be non-null; an empty
        // string marks an empty slot and is replaced below when a stored path exists.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");

        // Restores slots from the paths kept in ImageEditingMain, so a rebuilt view shows earlier
        // picks; each stored path must be non-null for equalsIgnoreCase. The tag gets the path
        // string, so a later tap on such a slot opens the dialog while its selectedImage is null.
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
        if (!ImageEditingMain.editimage6.equalsIgnoreCase("")) {
            image6.setTag(ImageEditingMain.editimage6);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editimage6, image6);

        }
    }


    /**
     * Replaces the background picture with the given drawable resource.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Gives the slot container half the given value, in pixels, as its margin on all four sides;
     * integer division rounds down, so 25 becomes 12. The cast needs the container's parent to use
     * FrameLayout.LayoutParams, and setting the params back is what applies the new margins.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Records the tapped slot in ImgID for the dialog and for later results, then opens the
     * gallery for an empty slot, the dialog for a slot filled from saved or dropped state, or the
     * dialog after setting btn flags for a slot picked in this fragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // selectedImage stays null until a pick here succeeds, and again after any drop;
                // the tag then decides between a first pick and the dialog.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 1 goes through openGallery with request code 1, so its result lands
                        // in the first branch of onActivityResult.
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    // The dialog's Change image action sets the btn flags for the tapped slot,
                    // however that slot was filled.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 2 picks with its own request code, 512, which onActivityResult
                        // matches to image2.
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    // The click flag is set whether the gallery or the dialog was opened.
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
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
            case R.id.image5:
                ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if (image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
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
            case R.id.image6:
                ImageEditingMain.ImgID = 6;
                if (selectedImage6 == null) {
                    if (image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else {
                        opendialog();
                    }
                    btn6click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = false;
                    btn6 = true;
                    opendialog();
                }
                break;
        }
    }

    /**
     * Builds and shows the dialog for the slot held in ImgID; no reference to the dialog is kept,
     * and each action dismisses it after starting its activity.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChangeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        // Change image starts a new gallery pick for the tapped slot; the picture changes only
        // when that pick returns data.
        tvChangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // REQUEST_CHANGE is 0, so this result is routed by the btn flags in
                // onActivityResult rather than by its request code; they are set here.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                btn6 = ImageEditingMain.ImgID == 6;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // Edit hands the tapped slot's path to the editing screen through ImageEditingMain:
        // SelectedImg names the slot and selected_uri holds its tag as text, whether that tag is a
        // Uri or a String.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                } else if (ImageEditingMain.ImgID == 6) {
                    ImageEditingMain.SelectedImg = "img6";
                    ImageEditingMain.selected_uri = image6.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }

                // startActivityForResult returns before the editing screen runs, so this reset
                // happens first; the result is applied only if changed is true again when the
                // screen returns. If ImgID is outside 1 to 6, no screen starts, yet the flag is
                // still reset and the dialog closes.
                ImageEditingMain.changed = false;


                dialog.dismiss();
            }
        });
        // Cancel closes the dialog and leaves every flag and slot as it was.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The attributes are changed after show(); the copy keeps every other window attribute,
        // and only the width and height are replaced.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Applies a finished pick or edit to one slot, testing cases in a fixed order: successful
     * picks by slot code, cancelled picks by slot code, the editing screen's result, and last any
     * other result routed by the btn flags. The first match ends the chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // A first pick stores the Uri, makes it the stored path and appends it to ImageList;
            // Picasso resizes the picture to 700 by 700 pixels and shows the launcher icon while
            // loading and on failure. The tag gets the Uri object, whose toString gives the path
            // later.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setTag(selectedImage);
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

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
            image5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK) {
            selectedImage6 = data.getData();
            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6 = selectedImage6.toString();
            Picasso.with(getActivity()).load(selectedImage6.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image6);
            image6.setTag(selectedImage6);
            ImageEditingMain.ImageList.add(selectedImage6.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED
                && null != data) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;

        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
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
                } else if (ImageEditingMain.SelectedImg.equals("img6")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image6);
                    image6.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editimage6 = ImageEditingMain.selected_uri;
                }

                // Reset so that the next edit result is ignored unless changed is set true again;
                // for example, an OK result with changed false changes nothing.
                ImageEditingMain.changed = false;

            }

        } else if (btn1 && data != null) {
            // Reached for request codes that match none of the cases above, which includes the
            // Change image pick: REQUEST_CHANGE is never assigned and so keeps the int default 0.
            // The Change image action leaves only the tapped slot's flag true.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            // Unlike a first pick, a replacement updates the stored path and the tag but is not
            // added to ImageList.
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);

        } else if (btn2 && data != null) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);

        } else if (btn3 && data != null) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);

        } else if (btn4 && data != null) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);

        } else if (btn5 && data != null) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);

        } else if (btn6 && data != null) {
            selectedImage6 = data.getData();
            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6 = selectedImage6.toString();
            image6.setTag(selectedImage6);
            Picasso.with(getActivity()).load(selectedImage6.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image6);

        }
    }

    /**
     * Starts the system image picker over external media with slot 1's request code; slot 1 is the
     * only caller.
     */
    private void openGallery() {

        startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }

    /**
     * Only a drop changes anything, and true is returned for every drag event so the slot keeps
     * receiving the events of a drag, including the drop itself.
     */
    @Override
    public boolean onDrag(View dropView, DragEvent dropEvent) {
        switch (dropEvent.getAction()) {
            case DragEvent.ACTION_DROP:

                // swap images and tags between the dropped-on view and the dragged view
                ImageView target = (ImageView) dropView;
                PassObject state = (PassObject) dropEvent.getLocalState();
                // The local state is the PassObject built in onLongClick, so source is the view
                // the drag started from. Dropping a view onto itself swaps it with itself and
                // leaves it unchanged.
                ImageView source = (ImageView) state.view;

                // Dragging slot 2 onto slot 5, for example, puts slot 2's picture in slot 5 and
                // slot 5's in slot 2; temp holds the source drawable while it is overwritten.
                Drawable temp = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(temp);

                // The drawable and the tag move between views.
                String target_tag = target.getTag().toString();
                // The target's tag is read as text before it is overwritten, so the source ends
                // with a String tag while the target takes whichever object the source held.
                target.setTag(source.getTag());
                source.setTag(target_tag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                ImageEditingMain.editimage6 = image6.getTag().toString();
                // Clearing every picked Uri sends later taps through the tag check: a filled slot
                // opens the dialog, and a slot left with an empty tag by the swap opens the
                // gallery.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = selectedImage6 = null;
                break;

            default:
                break;
        }


        return true;
    }


    /**
     * Carries the dragged view as the drag's local state, which onDrag reads back to find the view
     * a drop came from.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Starts a drag of the long-pressed slot; the ClipData holds only empty plain text, since the
     * source view travels in the PassObject local state. The shadow is drawn from the view itself,
     * and returning true consumes the long press so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passobj = new PassObject(v);
            // Flags of 0 keep the drag within this app's windows, where the local state can be
            // read.
            v.startDrag(data, shadowBuilder, passobj, 0);
            return true;
        }
    }
}
