/*
 * Runs a five-slot collage screen over a background image: each slot is filled from the system
 * gallery, replaced or sent to ImageEditingSecond through a popup dialog, or swapped with another
 * slot by long-press drag and drop. Each slot's state is kept in three places that the code keeps
 * in step: the view tag (the image Uri or path, "" when empty), the selectedImage fields (set by
 * picks in this instance, cleared after a drop), and the static ImageEditingMain.editImage fields,
 * which bindView reads to restore slots when the view is rebuilt. Taps and dialog actions start
 * activities for a result, and onActivityResult routes each result by request code, or by the btn
 * flags for a change-image pick. ImageEditingMain.ImgID records the tapped slot and must be set
 * before opendialog runs, because the dialog handlers read it instead of the view.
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
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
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
 * Implements the click and drag listeners itself, so one onClick and one onDrag serve all five
 * slots; the view id or the drag's local state tells them which slot is meant.
 */
public class Frag_5_4 extends Fragment implements OnDragListener, OnClickListener {
    /**
     * Request codes: slot pickers use 1, 512, 111, 112 and 113, the editor uses 20, and
     * REQUEST_CHANGE keeps its default 0, so every source of a result has its own code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri picked for slot 1 in this fragment instance, and likewise selectedImage2 to 5 for the
     * other slots; null until a pick and again after any drop, and onClick uses null to choose
     * between the tag check and the dialog.
     */
    public Uri selectedImage;
    public static final int SELECT_URI = 20;
    public Uri selectedImage2;
    public Uri selectedImage3;
    ImageView ivBackground;
    public Uri selectedImage4;
    ImageView image1, image2, image4, image3, image5;
    LinearLayout fl_Container_Fragment;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    public Uri selectedImage5;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int REQUEST_CHANGE;
    /**
     * btn1 to btn5 mark which slot a change-image pick belongs to; onActivityResult reads them
     * only for a result whose request code matches none of the fixed codes.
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
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_5_4, container, false);
        // Listeners and restored images are bound before the view is returned, so the first frame
        // already shows the saved slots.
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
        // The cast requires the layout to use TouchImageView for each slot, while the field is
        // typed as ImageView because only ImageView methods are called here; clipping to the
        // outline keeps the image inside the view's shape.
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
        // Every slot gets a non-null tag, so each later getTag().toString() has a value; an empty
        // tag marks an unfilled slot.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        // The static paths in ImageEditingMain outlive this view, so a rebuilt fragment shows the
        // same images, and giving the tag the path makes a later tap open the dialog instead of
        // the gallery.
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
     * Takes a drawable resource id; ivBackground is bound only in onCreateView, so this works only
     * after that has run.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Each side gets half the margin, e.g. 20 gives 10 on all four sides and 5 gives 2 by integer
     * division. The cast needs the container's parent to be a FrameLayout, and the params are set
     * again so the new margins take effect; this also needs onCreateView to have run.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // Each case first records its slot in ImageEditingMain.ImgID, because the dialog handlers
        // and the editor read that shared value rather than the tapped view.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // If nothing was picked in this session, an empty tag opens the gallery and a
                // restored or dragged-in tag opens the dialog.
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
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same picker intent as openGallery but with this slot's own request code,
                        // so the result lands in slot 2's branch of onActivityResult.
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
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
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
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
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
                if (selectedImage5 == null) {
                    if (image5.getTag().toString().equalsIgnoreCase("")) {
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
     * Popup with change-image, edit and cancel actions for the slot named by
     * ImageEditingMain.ImgID; the dialog keeps no slot of its own, so it acts on whatever ImgID
     * holds when an action is tapped.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView openGallery = (TextView) dialog.findViewById(R.id.tvChangeimage);
        openGallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is routed by the btn flags, set here for the tapped slot, however
                // that slot was filled.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                // REQUEST_CHANGE is 0, which matches no fixed code, so the result falls through to
                // the btn branches. Example: after a tap on slot 3, ImgID is 3, btn3 is true and
                // the others false, so the picked Uri replaces slot 3 only.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot's current path reaches the editor through shared static fields, not
                // Intent extras; the tag is used rather than selectedImage, so restored and
                // dragged-in images can be edited too.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = image5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                }
                // The editor activity only starts after this handler returns, so clearing the flag
                // here means onActivityResult reloads the slot only if the editor sets it true
                // during this run.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Sizing is applied after show() on a copy of the window's current attributes, so only
        // width and height change and the dialog spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First pick for slot 1: the Uri is stored in selectedImage, the static path and
        // ImageList, and Picasso loads it resized to 700 by 700 pixels with the launcher icon
        // shown while loading and on error. The tag gets the Uri object, which is why every reader
        // calls toString().
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image1);
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image4);
            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null) {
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
        } else if (btn1 && data != null) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image1);
        } else if (btn2 && data != null) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image2);
        } else if (btn3 && data != null) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image3);
        } else if (btn4 && data != null) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image4);
        } else if (btn5 && data != null) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(image5);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        ImageView targetView;
        ImageView sourceView;
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                targetView = (ImageView) view;
                // The source view comes from the local state set in dragTouchListener, so the drop
                // expects the drag to have started from one of these slots.
                sourceView = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
                Drawable sourceDrawable = sourceView.getDrawable();
                Drawable targetDrawable = targetView.getDrawable();
                // Swapping drawables moves the visible images at once; dropping a slot on itself
                // swaps it with itself and changes nothing.
                sourceView.setImageDrawable(targetDrawable);
                targetView.setImageDrawable(sourceDrawable);
                // get target view tag
                String targetViewTag = targetView.getTag().toString();
                // swap the tags of target and source view
                targetView.setTag(sourceView.getTag());
                sourceView.setTag(targetViewTag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                // Example: after a picked slot 1 is dropped on empty slot 2, slot 1's tag is "" so
                // a tap opens the gallery, and slot 2's tag holds the Uri so a tap opens the
                // dialog.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = null;
                break;
        }
        return true;
    }

    /**
     * The ClipData is empty because the drop side reads only the local state; flags 0 keep the
     * drag within this app, and returning true consumes the long press so onClick does not also
     * fire.
     */
    private final class dragTouchListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData dragData = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new DragShadowBuilder(view);
            view.startDrag(dragData, shadowBuilder, new PassObject(view), 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view as DragEvent local state, which stays within the app and is passed by
     * reference, so onDrag gets the same view object back.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Slot 1's picker, using RESULT_LOAD_IMAGE (1), which onActivityResult maps to slot 1.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }
}
