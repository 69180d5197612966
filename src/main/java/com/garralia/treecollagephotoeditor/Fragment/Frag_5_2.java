/*
 * Shows a five-slot photo collage whose slots are filled from the system gallery, opened in a
 * separate editor screen, or rearranged by drag and drop. After inflation, bindView wires each
 * slot to this fragment's click and drag handlers and restores any path already held in
 * ImageEditingMain's static editImage fields. A tap opens the picker for an empty slot, or a
 * change/edit/cancel dialog for a filled one. Picker and editor results come back through
 * onActivityResult, which tells slots apart by request code and, for a change, by the btn flags.
 * The view tags and the editImage fields are the shared record of what each slot shows, and each
 * handler that replaces or moves a slot's picture updates both.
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
 * Acts as the click and drag listener for all five slots, so onClick tells them apart by view id
 * and onDrag by the view it is handed.
 */
public class Frag_5_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Root container whose margins setOuterMargin adjusts; it is held as a LinearLayout, but its
     * layout params are read as FrameLayout params.
     */
    LinearLayout fl_Container_Fragment;
    private View rootview;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    /**
     * Background picture behind the slots, replaced through setIvBackground.
     */
    ImageView ivBackground;
    /**
     * Uri from the last gallery pick for the matching slot made by this fragment instance. While
     * non-null, a tap on that slot goes straight to the dialog; a drop clears all five.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;

    /**
     * Request code for the editor screen, handled by the SELECT_URI branch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * First-pick request code for slot 2. Together with RESULT_LOAD_IMAGE (1) and the codes 111 to
     * 113 below, each slot has its own code, and none equals SELECT_URI (20).
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Never assigned, so it holds 0. The change picker's result therefore matches none of the
     * request-code branches in onActivityResult and is routed by the btn flags instead.
     */
    private int REQUEST_CHANGE;
    /**
     * First-pick code for slot 1, used by openGallery.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_5_2, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The btnN flags choose the slot that takes a change-picker result, and the lowest-numbered
     * true flag wins. Each btnNclick is set when a tap on slot N finds no picked Uri, and is
     * cleared when that slot's first pick is canceled.
     */
    boolean btn1 = false;
    private boolean btn1click = false;

    boolean btn2 = false;
    private boolean btn2click = false;

    boolean btn3 = false;
    private boolean btn3click = false;

    boolean btn4 = false;
    private boolean btn4click = false;

    boolean btn5 = false;
    private boolean btn5click = false;

    /**
     * Looks up the five slots and wires each one the same way: a long press starts a drag, a tap
     * goes to onClick, and drops land in onDrag. Tags are set to "" before the restore step, so
     * every tag is non-null and an empty string marks an empty slot, which onClick relies on.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        // The layout must declare these slots as TouchImageView, or the cast throws
        // ClassCastException. setClipToOutline keeps each picture inside the outline of its view.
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
        image5 = (TouchImageView) rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // A non-empty static path means the slot was filled earlier. The path becomes the tag as a
        // String, whereas fresh picks store a Uri; both read back the same way through toString.
        if(!ImageEditingMain.editImage.equalsIgnoreCase("")){
            image1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage,image1);
        }

        if(!ImageEditingMain.editImage2.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage2,image2);
            image2.setTag(ImageEditingMain.editImage2);
        }

        if(!ImageEditingMain.editImage3.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage3,image3);
            image3.setTag(ImageEditingMain.editImage3);
        }

        if(!ImageEditingMain.editImage4.equalsIgnoreCase("")){
            image4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage4,image4);
        }

        if(!ImageEditingMain.editImage5.equalsIgnoreCase("")){
            image5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage5,image5);
        }
    }

    /**
     * Takes a drawable resource id. Call it only after onCreateView, because ivBackground is
     * assigned in bindView.
     */
    public void setIvBackground(int idBg) {
        ivBackground.setImageResource(idBg);
    }

    /**
     * Applies half the margin to each of the four sides using integer division: 15 gives 7 per
     * side and 1 gives 0. The container's parent must supply FrameLayout.LayoutParams, or the cast
     * throws ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View v) {
        // Each case first stores the slot number in ImageEditingMain.ImgID, which the dialog's
        // actions read to know which slot they act on.
        switch (v.getId()) {

            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // selectedImage is only set by a pick made in this fragment instance. A slot
                // restored from editImage has a non-empty tag but a null selectedImage, so it
                // takes this branch and opens the dialog.
                if (null == selectedImage) {
                    // Slot 1 goes through openGallery, whose code is 1. The other slots start the
                    // same ACTION_PICK intent inline with their own codes.
                    if(image1.getTag().toString().equalsIgnoreCase("")){
                        openGallery();
                    } else {
                        opendialog();
                    }

                    btn1click = true;
                } else {
                    // The dialog's change action resets all five flags before it starts a picker,
                    // so the routing of a change result does not depend on these assignments.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
                break;

            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (null == selectedImage2) {
                    if(image2.getTag().toString().equalsIgnoreCase("")){
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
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
                if (null == selectedImage3) {
                    if(image3.getTag().toString().equalsIgnoreCase("")){
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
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
                if (null == selectedImage4) {

                    if(image4.getTag().toString().equalsIgnoreCase("")){
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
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
                if (null == selectedImage5) {
                    if(image5.getTag().toString().equalsIgnoreCase("")){
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE5);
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
     * Builds a titleless dialog with change, edit and cancel actions for the slot in ImgID. Each
     * action dismisses the dialog itself.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);

        TextView tvChangeImage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is routed by the btn flags, set here for the tapped slot, however
                // that slot was filled.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                // The change picker uses REQUEST_CHANGE (0), so onActivityResult routes its result
                // by the flags set just above.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Edit hands the slot to ImageEditingSecond through static fields. SelectedImg
                // names the slot as "img1" to "img5", and selected_uri carries its tag as a
                // string: the Uri text for a fresh pick, or the stored path for a restored slot.
                // If ImgID is outside 1 to 5, no editor starts.
                if (ImageEditingMain.ImgID == 1)
                {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),
                            ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2)
                {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),
                            ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3)
                {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),
                            ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4)
                {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),
                            ImageEditingSecond.class), SELECT_URI);
                }
                else if (ImageEditingMain.ImgID == 5)
                {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = image5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),
                            ImageEditingSecond.class), SELECT_URI);
                }
                // changed is cleared once the editor has been launched, so the SELECT_URI branch
                // reloads the slot only if changed is true when the result arrives.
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

        // After show, the window's current attributes are copied and only the size is changed:
        // full screen width, with the height fitted to the dialog's content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Branch order matters. The first-pick codes (1, 512, 111, 112, 113) come first, then
     * SELECT_URI (20) from the editor. Anything else, including REQUEST_CHANGE, goes to the
     * lowest-numbered btn flag that is true. The dialog's change action sets only btnN, for the
     * tapped slot N.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each first-pick branch keeps the picked Uri, makes its slot current in ImgID, stores the
        // Uri string as the slot's path and appends it to ImageList. It then loads the picture
        // with Picasso at 700 by 700 pixels, showing the launcher icon while loading or on
        // failure, and tags the slot with the Uri object itself.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {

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
            // ImageList grows only on first picks. The change-picker and editor branches replace a
            // slot's picture without adding to it.
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;

            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);

            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;

            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);

            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;

            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);

            image5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED
                && null != data) {
            btn1click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }
        else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK )
        {
            // When changed is true, the slot named by SelectedImg is reloaded from selected_uri
            // through ImageEditingMain.loadImage, and its tag and stored path take that string.
            // SelectedImg is then cleared so a repeated result matches no slot. A non-OK editor
            // result skips this branch entirely.
            if (ImageEditingMain.changed)
            {
                if (ImageEditingMain.SelectedImg.equals("img1"))
                {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image1);
                    image1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                }
                else if (ImageEditingMain.SelectedImg.equals("img2"))
                {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image2);
                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                }
                else if (ImageEditingMain.SelectedImg.equals("img3"))
                {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image3);
                    image3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                }
                else if (ImageEditingMain.SelectedImg.equals("img4"))
                {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image4);
                    image4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                }
                else if (ImageEditingMain.SelectedImg.equals("img5"))
                {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image5);
                    image5.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }
        }
        else if (btn1) {
            if (null != data) {
                selectedImage = data.getData();
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage = selectedImage.toString();
                image1.setTag(selectedImage);
                Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            }
        } else if (btn2) {
            if (null != data) {
                selectedImage2 = data.getData();
                ImageEditingMain.ImgID = 2;
                ImageEditingMain.editImage2 = selectedImage2.toString();
                image2.setTag(selectedImage2);
                Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            }
        }
        else if (btn3) {
            if (null != data) {
                selectedImage3 = data.getData();
                ImageEditingMain.ImgID = 3;
                ImageEditingMain.editImage3 = selectedImage3.toString();
                image3.setTag(selectedImage3);
                Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            }
        }
        else if (btn4) {
            if (null != data) {
                selectedImage4 = data.getData();
                ImageEditingMain.ImgID = 4;
                ImageEditingMain.editImage4 = selectedImage4.toString();
                image4.setTag(selectedImage4);
                Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            }
        }
        else if (btn5) {
            if (null != data) {
                selectedImage5 = data.getData();
                ImageEditingMain.ImgID = 5;
                ImageEditingMain.editImage5 = selectedImage5.toString();
                image5.setTag(selectedImage5);
                Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
            }
        }
    }

    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, keeps each slot receiving
     * the rest of the drag, so that ACTION_DROP reaches it.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // Swap drawables and tags between the drop target and the dragged view
                ImageView mydropimage = (ImageView) v;
                // The cast expects the PassObject that dragTouchListener passes to startDrag as
                // the drag's local state.
                ImageView selimg = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable enddragdrawable = selimg.getDrawable();
                selimg.setImageDrawable(mydropimage.getDrawable());
                mydropimage.setImageDrawable(enddragdrawable);

                // The target's tag is turned into a String before the swap. The dragged view
                // therefore ends up with a String tag, while the target takes the dragged view's
                // tag object, whether Uri or String. Dropping a slot on itself swaps it with
                // itself and changes nothing.
                String selectstr = v.getTag().toString();

                v.setTag(selimg.getTag());
                selimg.setTag(selectstr);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                // Example: dragging filled slot 1 onto empty slot 3 moves the picture and path to
                // slot 3 and leaves slot 1 with tag "" and editImage "". The next tap on slot 1
                // then opens the picker rather than the dialog.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = null;

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A long press starts a drag of the pressed slot. Returning true consumes the long press, so
     * the tap handler does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; the dragged view travels as the local state instead, which
            // only views in this activity can see.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            return true;
        }
    }

    /**
     * Carries the view that started the drag to onDrag as the DragEvent's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Picker for slot 1's first pick; its result lands in the RESULT_LOAD_IMAGE branch of
     * onActivityResult.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }
}
