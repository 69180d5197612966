/*
 * Shows an eight-slot photo collage whose slots are filled from the device gallery, opened in an
 * editing screen, or swapped by dragging one slot onto another. Each slot's ImageView tag holds
 * the URI text of its picture, with an empty string for an empty slot. The matching path in
 * ImageEditingMain's static fields is kept in step, so bindView can restore the slots whenever the
 * view is created. A tap records the slot in ImageEditingMain.ImgID and either starts the gallery
 * picker with that slot's own request code or opens a dialog whose actions start the picker again
 * or launch ImageEditingSecond. onActivityResult routes each result back to a slot by request code
 * or, for the dialog's actions, by the btn_N flags and the shared SelectedImg value.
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
import com.squareup.picasso.Picasso;

/**
 * The fragment is itself the click and drag listener, so one onClick and one onDrag serve all
 * eight slots and tell them apart by view id or by the view passed in.
 */
public class Frag_8_1 extends Fragment implements View.OnClickListener,View.OnDragListener{


    /**
     * Inflated once in onCreateView. bindView looks up every slot through it, so bindView must run
     * after the inflate.
     */
    private View rootview;
    ImageView image_1, image_2,image_3,image_4,image_5,image_6,image_7,image_8;
    /**
     * Holds the picture drawn behind the slots, replaced through setIvBackground.
     */
    ImageView  img_background;
    /**
     * Request code 1 is used for slot one's picker. The other slots use the distinct codes
     * declared below, so onActivityResult can tell which slot a pick belongs to.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Each is set from a picker result for its slot and all are cleared together by a drop. While
     * one is non-null, a tap on its slot goes straight to the dialog instead of checking the tag.
     */
    public Uri select_Img,select_Img2,select_Img3,select_Img4,select_Img5,select_Img6,select_Img7,select_Img8;
    /**
     * REQUEST_CHANGE has no initializer, so as an int field it is 0. It matches none of the slot
     * codes (1, 512 and 111 to 116) and not SELECT_URI (20), which sends a change result into the
     * final else branch of onActivityResult.
     */
    private int REQUEST_CHANGE,RESULT_LOAD_IMAGE2 = 512,RESULT_LOAD_IMAGE3=111,RESULT_LOAD_IMAGE4=112,RESULT_LOAD_IMAGE5=113,RESULT_LOAD_IMAGE6=114,RESULT_LOAD_IMAGE7=115,RESULT_LOAD_IMAGE8=116;
    /**
     * Request code for ImageEditingSecond. Its result does anything only when it arrives with
     * RESULT_OK.
     */
    public static final int SELECT_URI = 20;
    /**
     * The dialog's "change image" action sets the btn_N flag of the tapped slot. The final
     * branch of onActivityResult uses these flags to route a "change image" result.
     */
    boolean btn_1 = false; private boolean btn1click=false;
    /**
     * Each btnNclick is set true when a tap finds no recorded pick for its slot, and set false
     * again when that slot's picker comes back cancelled.
     */
    boolean btn_2 = false; private boolean btn2click=false;
    boolean btn_3 = false; private boolean btn3click=false;
    boolean btn_4 = false; private boolean btn4click=false;
    boolean btn_5 = false; private boolean btn5click=false;
    boolean btn_6 = false; private boolean btn6click=false;
    boolean btn_7 = false; private boolean btn7click=false;
    boolean btn_8 = false; private boolean btn8click=false;
    /**
     * Inner container whose margins setOuterMargin adjusts. Its layout params must be
     * FrameLayout.LayoutParams for that cast to succeed.
     */
    LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is added to container by the fragment
        // machinery, not by this inflate call.
        rootview = inflater.inflate(R.layout.fragment_8_1, container, false);
        // bindView runs before the view is returned, so the listeners and the restored pictures
        // are in place before the first tap or drop.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        // Nothing is refreshed on resume. Slot contents come only from bindView and
        // onActivityResult.
        super.onResume();
    }

    /**
     * Wires every slot with the same three listeners, resets all tags to empty, then reloads any
     * slot whose stored path in ImageEditingMain is non-empty.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        img_background = (ImageView) rootview.findViewById(R.id.image_bg);
        image_1 = (ImageView) rootview.findViewById(R.id.image1);
        // Long press starts a drag, a tap goes to onClick, and the same view accepts drops, so
        // every slot is both a drag source and a drop target.
        image_1.setOnLongClickListener(new dragTouchListener());
        image_1.setOnClickListener(this);
        image_1.setOnDragListener(this);
        // The picture is clipped to the view's outline, so an outline given by the slot's
        // background also bounds the photo.
        image_1.setClipToOutline(true);
        image_2 = (ImageView) rootview.findViewById(R.id.image2);
        image_2.setOnLongClickListener(new dragTouchListener());
        image_2.setOnClickListener(this);
        image_2.setOnDragListener(this);
        image_2.setClipToOutline(true);
        image_3 = (ImageView) rootview.findViewById(R.id.image3);
        image_3.setOnLongClickListener(new dragTouchListener());
        image_3.setOnClickListener(this);
        image_3.setOnDragListener(this);
        image_3.setClipToOutline(true);
        image_4 = (ImageView) rootview.findViewById(R.id.image4);
        image_4.setOnLongClickListener(new dragTouchListener());
        image_4.setOnClickListener(this);
        image_4.setOnDragListener(this);
        image_4.setClipToOutline(true);
        image_5 = (ImageView) rootview.findViewById(R.id.image5);
        image_5.setOnLongClickListener(new dragTouchListener());
        image_5.setOnClickListener(this);
        image_5.setOnDragListener(this);
        image_5.setClipToOutline(true);
        image_6 = (ImageView) rootview.findViewById(R.id.image6);
        image_6.setOnLongClickListener(new dragTouchListener());
        image_6.setOnClickListener(this);
        image_6.setOnDragListener(this);
        image_6.setClipToOutline(true);
        image_7 = (ImageView) rootview.findViewById(R.id.image7);
        image_7.setOnLongClickListener(new dragTouchListener());
        image_7.setOnClickListener(this);
        image_7.setOnDragListener(this);
        image_7.setClipToOutline(true);
        image_8 = (ImageView) rootview.findViewById(R.id.image8);
        image_8.setOnLongClickListener(new dragTouchListener());
        image_8.setOnClickListener(this);
        image_8.setOnDragListener(this);
        image_8.setClipToOutline(true);
        // Every tag starts as the empty string, which onClick reads as an empty slot. Later calls
        // to getTag().toString() rely on the tag never being null.
        image_1.setTag("");
        image_2.setTag("");
        image_3.setTag("");
        image_4.setTag("");
        image_5.setTag("");
        image_6.setTag("");
        image_7.setTag("");
        image_8.setTag("");

        // Restores slot one from its stored path and sets the tag to match. An empty stored path
        // leaves the slot empty with its empty tag.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image_1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage,image_1);
        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage2,image_2);
            image_2.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage3,image_3);
            image_3.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            image_4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage4,image_4);
        }
        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            image_5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage5,image_5);
        }
        if (!ImageEditingMain.editimage6.equalsIgnoreCase("")) {
            image_6.setTag(ImageEditingMain.editimage6);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editimage6,image_6);
        }
        if (!ImageEditingMain.editImage7.equalsIgnoreCase("")) {
            image_7.setTag(ImageEditingMain.editImage7);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage7,image_7);
        }
        if (!ImageEditingMain.editImage8.equalsIgnoreCase("")) {
            image_8.setTag(ImageEditingMain.editImage8);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage8,image_8);
        }
    }

    /**
     * Replaces the backdrop with the given drawable resource id. It needs bindView to have run,
     * since img_background is null before that.
     */
    public void setIvBackground(int backgroundId){

        img_background.setImageResource(backgroundId);
    }

    /**
     * Gives the container the same margin on all four sides, half of margin_no. For example, 20
     * gives 10 on each side, and 15 gives 7 by integer division.
     */
    public void setOuterMargin(int margin_no){

        FrameLayout.LayoutParams pr1= (FrameLayout.LayoutParams)fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin_no/2,margin_no/2,margin_no/2,margin_no/2);
        // Setting the params again makes the container lay itself out with the new margins.
        fl_Container_Fragment.setLayoutParams(pr1);

    }

    /**
     * Handles taps on all eight slots with the same pattern, differing only in the slot's number,
     * selection field, request code and flags.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.image1:
                // The slot number goes into the shared ImgID before any branch, because the
                // dialog's actions read it later to know which slot they act on.
                ImageEditingMain.ImgID = 1;
                // No pick has been recorded for this slot in this fragment, so the tag decides:
                // empty starts the picker, and anything else, a restored or swapped path, opens
                // the dialog.
                if(select_Img == null){
                    if(image_1.getTag().toString().equalsIgnoreCase("")){
                        openGallery(); }
                    else opendialog();
                    btn1click = true;
                }
                else {
                    // A pick was recorded here, so this slot's flag is raised and the dialog
                    // opened. The change action in the dialog reassigns all eight flags from ImgID
                    // before its picker starts.
                    btn_1 = true;
                    btn_2 = false;
                    Log.e("onClick Btn", btn_1 + "");
                    opendialog();
                }
                break;
            case  R.id.image2:
                ImageEditingMain.ImgID = 2;
                if(select_Img2 == null){
                    // Slots two to eight start the picker inline with their own request code
                    // rather than through openGallery, which uses slot one's code.
                    if(image_2.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2 );
                    else opendialog();
                    btn2click = true;
                }
                else {
                    // Only flags 1 and 2 are touched here. Higher flags keep whatever value they
                    // had until the dialog's change action overwrites them.
                    btn_2 =true;
                    btn_1 = false;
                    opendialog();
                }
                break;
            case  R.id.image3:
                ImageEditingMain.ImgID = 3;
                if(select_Img3 == null){
                    if(image_3.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3 );
                    else opendialog();
                    btn3click = true;
                }
                else {
                    // Each later slot clears the flags numbered below it and raises its own, so
                    // slot three clears btn_1 and btn_2 before setting btn_3.
                    btn_2 =false;
                    btn_1 = false;
                    btn_3 = true;
                    opendialog();
                }
                break;
            case  R.id.image4:
                ImageEditingMain.ImgID = 4;
                if(select_Img4 == null){
                    if(image_4.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4 );
                    else opendialog();
                    btn4click = true;
                }
                else {
                    btn_2 =false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = true;
                    opendialog();
                }
                break;
            case  R.id.image5:
                ImageEditingMain.ImgID = 5;
                if(select_Img5 == null){
                    if(image_5.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE5 );
                    else opendialog();
                    btn5click = true;
                }
                else {
                    btn_2 =false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = false;
                    btn_5 = true;
                    opendialog();
                }
                break;
            case  R.id.image6:
                ImageEditingMain.ImgID = 6;
                if(select_Img6 == null){
                    if(image_6.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE6 );
                    else opendialog();
                    btn6click = true;
                }
                else {
                    btn_2 =false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = false;
                    btn_5 = false;
                    btn_6 = true;
                    opendialog();
                }
                break;
            case  R.id.image7:
                ImageEditingMain.ImgID = 7;
                if(select_Img7 == null){
                    if(image_7.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE7 );
                    else opendialog();
                    btn7click = true;
                }
                else {
                    btn_2 =false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = false;
                    btn_5 = false;
                    btn_6 = false;
                    btn_7 = true;
                    opendialog();
                }
                break;
            case  R.id.image8:
                ImageEditingMain.ImgID = 8;
                if(select_Img8 == null){
                    if(image_8.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE8 );
                    else opendialog();
                    btn8click = true;
                }
                else {
                    btn_2 =false;
                    btn_1 = false;
                    btn_3 = false;
                    btn_4 = false;
                    btn_5 = false;
                    btn_6 = false;
                    btn_7 = false;
                    btn_8 = true;
                    opendialog();
                }
                break;
        }
    }

    /**
     * Builds a full-width, untitled dialog with change, edit and cancel actions, each acting on
     * the slot named by ImageEditingMain.ImgID.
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
                // The dialog is dismissed after launching the picker. Its result is handled by the
                // fragment, not by the dialog, and routed by the btn_ flags set here.
                btn_1 = ImageEditingMain.ImgID == 1;
                // Each comparison is against a different number, so for ImgID from 1 to 8 only the
                // flag with that number ends up true.
                btn_2 = ImageEditingMain.ImgID == 2;
                btn_3 = ImageEditingMain.ImgID == 3;
                btn_4 = ImageEditingMain.ImgID == 4;
                btn_5 = ImageEditingMain.ImgID == 5;
                btn_6 = ImageEditingMain.ImgID == 6;
                btn_7 = ImageEditingMain.ImgID == 7;
                btn_8 = ImageEditingMain.ImgID == 8;
                // REQUEST_CHANGE is 0, so the result skips every slot-specific branch and is
                // matched by the raised flag. For example, ImgID 5 leaves only btn_5 true, and the
                // picked photo lands in slot five.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SelectedImg and selected_uri are handed to ImageEditingSecond through
                // ImageEditingMain's static fields, not through the intent. onActivityResult later
                // reads SelectedImg to know which slot to refresh.
                if(ImageEditingMain.ImgID == 1){
                    ImageEditingMain.SelectedImg = "img1";
                    // The tag may be a Uri (set after a pick) or a String (set by bindView or a
                    // drop). toString gives the URI text in both cases.
                    ImageEditingMain.selected_uri = image_1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }else if(ImageEditingMain.ImgID == 2){
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image_2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }else if(ImageEditingMain.ImgID == 3){
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image_3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }else if(ImageEditingMain.ImgID == 4){
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image_4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }else if(ImageEditingMain.ImgID == 5){
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = image_5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }else if(ImageEditingMain.ImgID == 6){
                    ImageEditingMain.SelectedImg = "img6";
                    ImageEditingMain.selected_uri = image_6.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }else if(ImageEditingMain.ImgID == 7){
                    ImageEditingMain.SelectedImg = "img7";
                    ImageEditingMain.selected_uri = image_7.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }else if(ImageEditingMain.ImgID == 8){
                    ImageEditingMain.SelectedImg = "img8";
                    ImageEditingMain.selected_uri = image_8.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                // startActivityForResult returns at once, so changed is cleared before the editor
                // runs. The SELECT_URI result reloads a slot only if changed is true again when
                // that result arrives.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and leaves ImgID, the flags and the slot
                // untouched.
                dialog.dismiss();
            }
        });
        dialog.show();
        // Width and height are set on a copy of the window's current attributes, so only these two
        // change: the dialog spans the screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Checks picker successes by request code first, then picker cancellations, then falls through
     * to the editor result and to change results matched by the btn_N flags.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Request Code", requestCode+"");
        Log.e("Result Code", resultCode+"");
        // Slot one's branch also requires data to be non-null. Each success branch stores the URI
        // in the fragment field, the shared path, the image list, the view and the tag, so taps,
        // bindView and the dialog all see the new picture.
        if ((requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) &&  null != data) {
            select_Img = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = select_Img.toString();
            // Only first picks are appended to ImageList. The change, edit and drop paths replace
            // slot paths without adding entries.
            ImageEditingMain.ImageList.add(select_Img.toString());
            // Picasso loads in the background, scaled to 700 by 700 pixels, and shows the launcher
            // icon while loading and when loading fails.
            Picasso.with(getActivity()).load(select_Img.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_1);
            // The tag holds the Uri object itself. Readers call toString on it to get the URI
            // text.
            image_1.setTag(select_Img);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            // Same steps as slot one, with the list append after the view update. The order does
            // not matter because each step writes a different place.
            select_Img2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = select_Img2.toString();
            Picasso.with(getActivity()).load(select_Img2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_2);
            image_2.setTag(select_Img2);
            ImageEditingMain.ImageList.add(select_Img2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            select_Img3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = select_Img3.toString();
            Picasso.with(getActivity()).load(select_Img3.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_3);
            image_3.setTag(select_Img3);
            ImageEditingMain.ImageList.add(select_Img3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            select_Img4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = select_Img4.toString();
            Picasso.with(getActivity()).load(select_Img4.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_4);
            image_4.setTag(select_Img4);
            ImageEditingMain.ImageList.add(select_Img4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            select_Img5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = select_Img5.toString();
            Picasso.with(getActivity()).load(select_Img5.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_5);
            image_5.setTag(select_Img5);
            ImageEditingMain.ImageList.add(select_Img5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK) {
            select_Img6 = data.getData();
            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6 = select_Img6.toString();
            Picasso.with(getActivity()).load(select_Img6.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_6);
            image_6.setTag(select_Img6);
            ImageEditingMain.ImageList.add(select_Img6.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK) {
            select_Img7 = data.getData();
            ImageEditingMain.ImgID = 7;
            ImageEditingMain.editImage7 = select_Img7.toString();
            Picasso.with(getActivity()).load(select_Img7.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_7);
            image_7.setTag(select_Img7);
            ImageEditingMain.ImageList.add(select_Img7.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK) {
            select_Img8 = data.getData();
            ImageEditingMain.ImgID = 8;
            ImageEditingMain.editImage8 = select_Img8.toString();
            Picasso.with(getActivity()).load(select_Img8.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_8);
            image_8.setTag(select_Img8);
            ImageEditingMain.ImageList.add(select_Img8.toString());
        } else if ((requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) &&  null != data) {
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
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED) {
            btn7click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED) {
            btn8click = false;
        } else {
            // Reached by the editor's SELECT_URI result, by change results sent with request code
            // 0, and by any result not matched above.
            Log.e("Button 1 Value", btn_1+"");
            // An editor result is acted on only with RESULT_OK and only when
            // ImageEditingMain.changed is true. Otherwise every slot stays as it was.
            if(requestCode == SELECT_URI && resultCode == Activity.RESULT_OK){
                if(ImageEditingMain.changed){
                    // SelectedImg names the slot the edit started from. For example, "img3"
                    // reloads slot three from selected_uri. Clearing it afterwards stops a later
                    // result from landing in the same slot.
                    if (ImageEditingMain.SelectedImg.equals("img1")){
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image_1);
                        image_1.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        // The stored path is updated too, so bindView restores the edited picture
                        // rather than the old one.
                        ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                    }
                    else if (ImageEditingMain.SelectedImg.equals("img2") ){
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image_2);
                        image_2.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    }
                    else if (ImageEditingMain.SelectedImg.equals("img3") ){
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image_3);
                        image_3.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                    }
                    else if (ImageEditingMain.SelectedImg.equals("img4") ){
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image_4);
                        image_4.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                    }
                    else if (ImageEditingMain.SelectedImg.equals("img5") ){
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image_5);
                        image_5.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;
                    }
                    else if (ImageEditingMain.SelectedImg.equals("img6") ){
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image_6);
                        image_6.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editimage6 = ImageEditingMain.selected_uri;
                    }
                    else if (ImageEditingMain.SelectedImg.equals("img7") ){
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image_7);
                        image_7.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage7 = ImageEditingMain.selected_uri;
                    }
                    else if (ImageEditingMain.SelectedImg.equals("img8") ){
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image_8);
                        image_8.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage8 = ImageEditingMain.selected_uri;
                    }
                    // Reset so that a later SELECT_URI result is ignored unless changed is set
                    // true again.
                    ImageEditingMain.changed=false;
                }
            } else if (btn_1 && null != data){
                select_Img = data.getData();
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage = select_Img.toString();
                // Unlike the first-pick branches, this replaces the slot's picture and stored path
                // without adding to ImageList.
                image_1.setTag(select_Img);
                Picasso.with(getActivity()).load(select_Img.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_1);
            } else if (btn_2 && null != data){
                select_Img2 = data.getData();
                ImageEditingMain.ImgID = 2;
                ImageEditingMain.editImage2 = select_Img2.toString();
                image_2.setTag(select_Img2);
                Picasso.with(getActivity()).load(select_Img2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_2);
            }else if (btn_3 && null != data){
                select_Img3 = data.getData();
                ImageEditingMain.ImgID = 3;
                ImageEditingMain.editImage3 = select_Img3.toString();
                image_3.setTag(select_Img3);
                Picasso.with(getActivity()).load(select_Img3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_3);
            }else if (btn_4 == true && null != data){
                select_Img4 = data.getData();
                ImageEditingMain.ImgID = 4;
                ImageEditingMain.editImage4 = select_Img4.toString();
                image_4.setTag(select_Img4);
                Picasso.with(getActivity()).load(select_Img4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_4);
            }else if (btn_5 && null != data){
                select_Img5 = data.getData();
                ImageEditingMain.ImgID = 5;
                ImageEditingMain.editImage5 = select_Img5.toString();
                image_5.setTag(select_Img5);
                Picasso.with(getActivity()).load(select_Img5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_5);
            }else if (btn_6 && null != data){
                select_Img6 = data.getData();
                ImageEditingMain.ImgID = 6;
                ImageEditingMain.editimage6 = select_Img6.toString();
                image_6.setTag(select_Img6);
                Picasso.with(getActivity()).load(select_Img6.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_6);
            }else if (btn_7 && null != data){
                select_Img7 = data.getData();
                ImageEditingMain.ImgID = 7;
                ImageEditingMain.editImage7 = select_Img7.toString();
                image_7.setTag(select_Img7);
                Picasso.with(getActivity()).load(select_Img7.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_7);
            }else if (btn_8 && null != data){
                select_Img8 = data.getData();
                ImageEditingMain.ImgID = 8;
                ImageEditingMain.editImage8 = select_Img8.toString();
                image_8.setTag(select_Img8);
                Picasso.with(getActivity()).load(select_Img8.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image_8);
            }
        }
    }

    /**
     * Returning true for every action, including the drag start, keeps each slot receiving events
     * for the rest of the drag, so it can take the drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()){
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) view;
                // The local state is the PassObject built in dragTouchListener, which carries the
                // view being dragged. The cast relies on drags in this layout starting only from
                // there.
                PassObject object = (PassObject)dragEvent.getLocalState();
                ImageView source = (ImageView) object.view;

                // The drop swaps the drawables and tags of the target and the dragged view. Tags
                // move with the images so that the edit dialog still reads the source shown in
                // each slot. Dropping a view on itself swaps it with itself and changes nothing.
                Drawable temp = source.getDrawable();
                // Drawables are swapped as they are, so a picture still loading from Picasso is
                // moved in whatever state it has reached.
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(temp);

                // view and target are the same slot, so its tag is read before being overwritten
                // with the source's tag.
                String tags = view.getTag().toString();
                view.setTag(source.getTag());
                source.setTag(tags);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image_1.getTag().toString();
                // All eight paths are rewritten, not just the two swapped ones, because only the
                // two views are at hand and mapping them back to field names would take a lookup.
                ImageEditingMain.editImage2 = image_2.getTag().toString();
                ImageEditingMain.editImage3 = image_3.getTag().toString();
                ImageEditingMain.editImage4 = image_4.getTag().toString();
                ImageEditingMain.editImage5 = image_5.getTag().toString();
                ImageEditingMain.editimage6 = image_6.getTag().toString();
                ImageEditingMain.editImage7 = image_7.getTag().toString();
                ImageEditingMain.editImage8 = image_8.getTag().toString();
                // With every select_Img null, onClick takes the tag branch for every slot, so a
                // slot that received an empty tag goes back to the picker on its next tap.
                select_Img = select_Img2 = select_Img3 = select_Img4 = select_Img5 = select_Img6 = select_Img7 = select_Img8 = null;
                break;
        }
        return true;
    }

    /**
     * Wraps the dragged view as the drag's local state, which stays in this process and is handed
     * back by DragEvent.getLocalState at the drop.
     */
    class PassObject{
        View view;
        PassObject (View view){
            this.view = view;
        }
    }
    /**
     * Starts a drag from a long-pressed slot. Returning true consumes the long press, so the
     * slot's click listener does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty text, because the drop reads only the local state, not the
            // clip.
            ClipData clip = ClipData.newPlainText("","");

            //Use the shadow builder object to create the drag shadow.
            // The shadow builder uses the view that the user dragged.
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            // Flags of 0 keep the drag within this app's window. The PassObject is the local state
            // read back in onDrag.
            view.startDrag(clip,dragShadowBuilder,new PassObject(view),0);
            return true;
        }
    }
    /**
     * Starts the system image picker for slot one with request code 1, which the first branch of
     * onActivityResult handles.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
    }
}
