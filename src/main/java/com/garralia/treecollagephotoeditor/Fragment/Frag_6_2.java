/*
 * Shows a six-slot photo collage where each slot is filled from the device gallery, edited in
 * ImageEditingSecond, or swapped with another slot by drag and drop. onCreateView inflates the
 * layout and bindView wires every slot, then refills slots from the paths kept in static fields of
 * ImageEditingMain. A tap either opens the gallery picker or a dialog offering change, edit or
 * cancel, and onActivityResult routes each returned image back to its slot by request code or by
 * the btn flags. State is shared through ImageEditingMain: ImgID, SelectedImg, selected_uri,
 * changed, ImageList and the six edit paths, which this fragment both reads and overwrites.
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
 * The fragment is itself the click and drag listener for all six slots, so onClick tells slots
 * apart by view id and onDrag by the view it is given.
 */
public class Frag_6_2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Each first gallery pick uses its own request code (1, 512, 111 to 114), which is how
     * onActivityResult knows which slot a pick belongs to.
     */
    private  static int RESULT_LOAD_IMAGE = 1;
    /**
     * Never assigned, so it holds 0; a result with this code matches none of the numbered branches
     * and falls through to the btn flag branches.
     */
    private int REQUEST_CHANGE;
    private  int RESULT_LOAD_IMAGE2=512;
    private int RESULT_LOAD_IMAGE3 =111;
    private int RESULT_LOAD_IMAGE4 =112;
    private int RESULT_LOAD_IMAGE5 =113;
    private int RESULT_LOAD_IMAGE6 =114;
    /**
     * Request code for the ImageEditingSecond edit screen, handled by the SELECT_URI branch of
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * The btn flags pick the slot that a "change image" result is written to; onActivityResult
     * tests them in order 1 to 6 and the first true one wins. The btnNclick flags are set when a
     * slot with no picked Uri is tapped and cleared when its first pick is cancelled.
     */
    boolean btn1 = false;
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private boolean btn4click = false;
    boolean btn5 = false;
    private boolean btn5click = false;
    boolean btn6 = false;
    private boolean btn6click = false;


    /**
     * Uri of the last gallery pick for each slot in this fragment; while non-null, a tap on that
     * slot goes straight to the dialog. Every drop resets all six to null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;

    /**
     * Each slot's tag holds "" when empty, otherwise a String or a Uri; callers use
     * getTag().toString() so either form yields the path.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView ivBackground;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootview must be set before bindView, which looks up every view through it.
        rootview = inflater.inflate(R.layout.fragment_6_2, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {
        // The container whose margins setOuterMargin changes.
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);


        // Every slot gets the same four steps: a long press starts a drag, a tap goes to onClick,
        // it accepts drops, and its drawing is clipped to its outline.
        image1=(TouchImageView) rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);

        image2= (TouchImageView) rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);


        image3=(TouchImageView) rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);


        image4=(TouchImageView) rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);


        image5=(TouchImageView) rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);


        image6=(TouchImageView) rootview.findViewById(R.id.image6);
        image6.setOnLongClickListener(new dragTouchListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setClipToOutline(true);

        // All tags start as "" so getTag().toString() always has a value, and "" marks an empty
        // slot in onClick.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");

        // Slots are refilled from the paths kept in ImageEditingMain, so images chosen before this
        // view was created reappear; a slot with a stored path also gets that path as its tag,
        // which makes a tap open the dialog rather than the picker.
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
     * Uses ivBackground, so it only works after onCreateView has run bindView.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Half the value goes on each side, with integer division: 9 gives margins of 4 on all four
     * sides. The cast needs the container's parent to supply FrameLayout layout params.
     */
    public void setOuterMargin(int parameter) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(parameter / 2, parameter / 2, parameter / 2, parameter / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // ImgID is set before anything else because the dialog's change and edit handlers read it
        // to know which slot was tapped.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // No Uri picked here yet: an empty tag opens the gallery, while a tag restored
                // from ImageEditingMain or left by a drop opens the dialog instead.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {

                        opendialog();
                    }
                    btn1click = true;
                } else {
                    // A slot with a picked Uri opens the dialog; the change handler in the dialog
                    // sets all six btn flags again from ImgID before picking.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
                break;

            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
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
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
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
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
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
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE5);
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
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE6);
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
     * Builds a title-less dialog with three actions for the slot in ImgID: change starts a new
     * gallery pick, edit opens ImageEditingSecond on the slot's current path, and cancel only
     * closes it.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView txtchange = (TextView) dialog.findViewById(R.id.tvChangeimage);

        txtchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result arrives with request code REQUEST_CHANGE and is handled by whichever
                // btn flag is set; they are set here for the tapped slot.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                btn6 = ImageEditingMain.ImgID == 6;
                // Sent with REQUEST_CHANGE, so onActivityResult routes the result through the btn
                // flags just set rather than through the per-slot request codes.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot's name and current tag path are handed to ImageEditingSecond through
                // ImageEditingMain's static fields, and the SELECT_URI branch later reads
                // SelectedImg to find the slot to reload.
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
                // changed starts as false for each edit, so the SELECT_URI result only reloads a
                // slot if something sets it to true before that result arrives.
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
        dialog.show();

        // The window's current attributes are copied first so only width and height change when
        // they are written back.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branch order matters: the per-slot request codes are checked first, then cancellations,
        // then SELECT_URI, and only a result matching none of these reaches the btn flag branches.
        super.onActivityResult(requestCode, resultCode, data);
        // A first pick for slot 1: the Uri is kept here, stored as the slot's path in
        // ImageEditingMain and added to ImageList.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());

            // Picasso loads the picked image at 700 by 700 pixels, showing the launcher icon while
            // loading and if loading fails.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            // The tag becomes the Uri itself; later readers call toString() on it to get the path.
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

        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            if ((ImageEditingMain.changed) == true) {

                // SelectedImg is cleared after use so a later result cannot reload the same slot
                // again.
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
                // Reset so the next edit starts from false again.
                ImageEditingMain.changed = false;
            }
        } else if (btn1 == true && null != data) {

            // These branches serve "change image" results for the tapped slot. Unlike the first
            // picks above, they do not add to ImageEditingMain.ImageList.
            selectedImage = data.getData();
            // ImgID is set to the slot that received the new image.
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();

            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);

        } else if (btn2 == true && null != data) {

            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();

            image2.setTag(selectedImage2);

            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);

        } else if (btn3 == true && null != data) {

            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();

            image3.setTag(selectedImage3);

            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);

        } else if (btn4 == true && null != data) {

            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();

            image4.setTag(selectedImage4);

            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);


        } else if (btn5 == true && null != data) {

            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();

            image5.setTag(selectedImage5);

            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);


        } else if (btn6 == true && null != data) {
            selectedImage6 = data.getData();
            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6 = selectedImage6.toString();

            image6.setTag(selectedImage6);

            Picasso.with(getActivity()).load(selectedImage6.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image6);


        }
    }

    /**
     * A long press starts a system drag whose local state carries the pressed view, which onDrag
     * reads on the drop target.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the source view travels only in the local state object.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject obj = new PassObject(v);
            // Returning true consumes the long press, so the same gesture does not also trigger
            // onClick.
            v.startDrag(data, shadowBuilder, obj, 0);
            return true;

        }
    }
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only the drop event changes anything; all other drag events are accepted and ignored.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Dropped: swap the images and tags of the dragged view and the drop target
                ImageView target = (ImageView) v;
                // The source comes from the PassObject set in dragTouchListener, so a drag started
                // elsewhere without one would fail this cast.
                ImageView source = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable temp = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(temp);

                // Tags swap along with images: dragging slot 1 tagged "a" onto empty slot 3 leaves
                // slot 3 tagged "a" and slot 1 tagged "".
                String tag = v.getTag().toString();
                v.setTag(source.getTag());
                source.setTag(tag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                ImageEditingMain.editimage6 = image6.getTag().toString();
                // Clearing every picked Uri makes the next tap on any slot decide by its tag
                // alone, since these fields no longer match the slots after a swap.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = selectedImage6 = null;

                break;
            default:
                break;
        }
        // Returning true for every event keeps the slots receiving drag events, including the drop
        // itself, for the whole gesture.
        return true;
    }
    /**
     * Carries the dragged view from the long press to onDrag as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;

        }

    }

    /**
     * Starts the gallery picker for slot 1 with RESULT_LOAD_IMAGE, so the pick comes back through
     * the first branch of onActivityResult.
     */
    private void openGallery(){
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
    }

}
