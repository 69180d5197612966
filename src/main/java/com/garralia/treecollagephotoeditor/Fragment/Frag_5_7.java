/*
 * Lays out five image slots over a background and fills them from the system gallery picker. A tap
 * on an empty slot (tag "") starts a pick with that slot's request code. A tap on a filled slot
 * opens a dialog that can change the image, send it to ImageEditingSecond for editing, or cancel.
 * onActivityResult routes each result to a slot, either by request code or, for the dialog's
 * Change pick, by the btn1..btn5 flags. It then writes the path to the view tag and to
 * ImageEditingMain's static editImage fields, which bindView reads back so the slots refill when
 * the view is rebuilt. A long-press drag and drop swaps two slots' images and tags.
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

/**
 * Serves as the click and drag listener for all five slots. ImageEditingMain.ImgID records the
 * slot tapped last, and the dialog actions read it.
 */
public class Frag_5_7 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    /**
     * image1..image5 are TouchImageView instances. Each slot's tag holds "" while empty and
     * otherwise its image Uri or path, and every method reads it through getTag().toString().
     */
    ImageView ivBackground, image1, image2, image3, image4, image5;
    LinearLayout fl_Container_Fragment;
    /**
     * Request code for the round trip to ImageEditingSecond.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request codes for the per-slot gallery picks. The values 1, 512, 111, 112, 113, 20 and
     * REQUEST_CHANGE's 0 are all distinct, which lets the onActivityResult chain tell results
     * apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * btn1..btn5 mark the slot that a REQUEST_CHANGE result goes to. onActivityResult checks them
     * in order 1 to 5, so the first true one wins.
     */
    boolean btn1 = false;
    /**
     * Set on a tap while the slot's Uri is null, even when the dialog opens instead of the
     * gallery, and cleared when that slot's first gallery pick is canceled.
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
    /**
     * Uri from the latest gallery result per slot in this fragment instance. Null means no pick
     * since creation or since the last drop, and onClick uses null versus non-null to choose its
     * path.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * Never assigned, so it holds 0. A dialog Change result therefore misses every request-code
     * test and falls through to the btn flag branches.
     */
    private int REQUEST_CHANGE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        rootview = inflater.inflate(R.layout.fragment_5_7, container, false);
        // Must run after inflate, since every findViewById in bindView searches rootview.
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
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        // Long press starts a drag and a tap goes to onClick. Every slot is also a drop target, so
        // any slot can be swapped with any other.
        image1.setOnLongClickListener(new Frag_5_7.dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the drawn image to the view's outline.
        image1.setClipToOutline(true);

        image2 = (TouchImageView) rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new Frag_5_7.dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = (TouchImageView) rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new Frag_5_7.dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = (TouchImageView) rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new Frag_5_7.dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        image5 = (TouchImageView) rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new Frag_5_7.dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        // Tags start empty so onClick sees an unfilled slot. The statics below then overwrite them
        // for slots already chosen, for example when this fragment's view is built again.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // An empty static means no image for that slot. Because equalsIgnoreCase is called on the
        // static itself, each static must be non-null here.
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

    /**
     * Takes a drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin between opposite sides: 20 gives 10 px on every edge, and an odd 5 gives 2
     * by integer division. The cast requires the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // For each slot, ImgID is recorded first because the dialog actions read it. With no Uri
        // picked yet, an empty tag goes straight to the gallery, while a filled tag, whether
        // restored or swapped in, opens the dialog.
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
                    // The dialog's Change action sets the btn flags all again from ImgID.
                    btn1 = true;
                    btn2 = false;
                    opendialog();

                }

                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same pick as openGallery but with this slot's request code, so the
                        // result lands in slot 2.
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE2);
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
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE3);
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
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE4);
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
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE5);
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
            default:
                break;
        }
    }

    /**
     * Builds a fresh dialog on each call. Its actions work on the slot held in
     * ImageEditingMain.ImgID, so ImgID must be set before calling.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage, txtedit, txtcancel;
        txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        txtchangeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started with REQUEST_CHANGE, so the result is placed by the btn1..btn5 flags,
                // set here for the tapped slot, not by a request code.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        // Hands the slot's current tag to ImageEditingSecond through the ImageEditingMain statics.
        // SelectedImg names the slot so the SELECT_URI result can be routed back. An ImgID outside
        // 1..5 starts nothing and only closes the dialog.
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

                }
                // Cleared on every Edit, so the SELECT_URI branch applies only a change flagged
                // after this point.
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
        // The size is set after show, widening the window to the full screen width while its
        // height follows the content.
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
        // Each branch below handles one case. For example, an OK result for request 1 stores the
        // Uri in selectedImage and its string in editImage and ImageList, shows it in image1 and
        // sets it as the tag, so a later tap on that slot opens the dialog.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // Decoded at 700 by 700. The launcher icon shows while loading and also if loading
            // fails.
            Picasso.with(getActivity()).load(selectedImage.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image1);
            // The tag is the Uri object itself, and readers call toString() on it, which yields
            // the same string stored in editImage.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 5 repeat slot 1's steps with their own fields, views and request codes.
            selectedImage2 = data.getData();

            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();


            // set image selected from gallery to image view  using picaso library

            Picasso.with(getActivity()).load(selectedImage2.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();

            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();


            // set image selected from gallery to image view  using picaso library
            Picasso.with(getActivity()).load(selectedImage3.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();

            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();

            // set image selected from gallery to image view  using picaso library
            Picasso.with(getActivity()).load(selectedImage4.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image4);
            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();

            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();

            // set image selected from gallery to image view  using picaso library
            Picasso.with(getActivity()).load(selectedImage5.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image5);
            image5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // A canceled pick only clears the tap flag, so the slot keeps its tag and stays as it
            // was.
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

            // The edited result is applied only if ImageEditingMain.changed is true when it
            // arrives. The slot comes from SelectedImg, which the dialog's Edit action set.
            if (ImageEditingMain.changed) {

                if (ImageEditingMain.SelectedImg.equals("img1")) {

                    // selected_uri now holds the path returned by the edit, and it replaces both
                    // the slot's tag and its stored editImage path.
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
                // Reset so that a later result cannot apply the same change again.
                ImageEditingMain.changed = false;
            }
        } else if (btn1 && data != null) {
            // Reached for any request code not matched above, which includes REQUEST_CHANGE, and
            // the first set flag in order 1 to 5 picks the slot. Unlike a first pick, a
            // replacement is not added to ImageList.
            selectedImage = data.getData();

            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            // set image selected from gallery to image view  using picaso library
            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image1);

        } else if (btn2 && data != null) {
            selectedImage2 = data.getData();

            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            // set image selected from gallery to image view  using picaso library
            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image2);
        } else if (btn3 && data != null) {
            selectedImage3 = data.getData();

            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            // set image selected from gallery to image view  using picaso library
            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image3);
        } else if (btn4 && data != null) {
            selectedImage4 = data.getData();

            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            // set image selected from gallery to image view  using picaso library
            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image4);
        } else if (btn5 && data != null) {
            selectedImage5 = data.getData();

            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            // set image selected from gallery to image view  using picaso library
            image5.setTag(selectedImage5);
            Picasso.with(getActivity()).load(selectedImage5.toString()).
                    resize(700, 700).
                    placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).
                    into(image5);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        // Only ACTION_DROP is handled. Returning true for every event, including
        // ACTION_DRAG_STARTED, is what keeps the slot receiving the later drop.
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the dragged view and the drop target
                PassObject obj = (PassObject) dragEvent.getLocalState();
                // The cast requires the drag to have been started by dragTouchListener, which
                // passes a PassObject as local state.
                ImageView dragView = (ImageView) obj.view;

                ImageView dropView = (ImageView) view;
                Drawable dropDrawable = dropView.getDrawable();
                Drawable dragDrawable = dragView.getDrawable();
                dragView.setImageDrawable(dropDrawable);
                dropView.setImageDrawable(dragDrawable);
                // Dropping a slot onto itself swaps it with itself, leaving its drawable and tag
                // unchanged.
                String temp = view.getTag().toString();
                view.setTag(dragView.getTag());
                dragView.setTag(temp);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                // Clearing these keeps a picked Uri from staying tied to a slot number after the
                // images have moved.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = null;
                break;
        }
        return true;
    }

    /**
     * A long press starts a system drag. The ClipData is an empty placeholder because the dragged
     * view travels in the local state, which only views in this activity can see.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            ClipData clipData = ClipData.newPlainText("", "");
            view.startDrag(clipData, shadowBuilder, new PassObject(view), 0);

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    /**
     * Holds the view being dragged, carried as the drag's local state to onDrag.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * Requests slot 1's pick, whose result is handled by the RESULT_LOAD_IMAGE branch.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

}
