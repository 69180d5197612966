/*
 * Runs a four-slot photo collage: each slot is filled from the gallery, edited in
 * ImageEditingSecond, or swapped with another slot by long-press drag and drop. Slot state is kept
 * in two places that must stay in step: each view's tag holds its image path ("" when empty), and
 * the static ImageEditingMain.editImage to editImage4 fields hold the same paths, which bindView
 * uses to restore the slots when the view is rebuilt. A tap sets ImageEditingMain.ImgID and then
 * either starts a gallery pick with that slot's request code or opens the edit/change dialog.
 * onActivityResult sends each result back to a slot by its request code, or by the btn flags when
 * the pick came from the dialog's change action.
 */
package com.garralia.treecollagephotoeditor.Fragment;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralia.treecollagephotoeditor.R;
import com.garralia.treecollagephotoeditor.activity.ImageEditingMain;
import com.garralia.treecollagephotoeditor.activity.ImageEditingSecond;
import com.garralia.treecollagephotoeditor.views.TouchImageView;
import com.squareup.picasso.Picasso;

@SuppressWarnings("NewApi")
public class Frag_4_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Gallery request codes per slot are 1, 512, 111 and 112. onActivityResult matches a result to
     * a slot only by these values, so they must stay distinct from each other, from SELECT_URI
     * (20) and from REQUEST_CHANGE.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Set only by a gallery result received in this fragment instance. While non-null, a tap on
     * its slot opens the dialog directly. A drop sets all four back to null, so later taps are
     * judged by the tags.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public static final int SELECT_URI = 20;
    ImageView ivBackground;
    ImageView image1, image2, image3, image4;
    LinearLayout fl_Container_Fragment;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * The btnN flags record which slot's dialog started a "change image" pick; its change action
     * sets them from ImageEditingMain.ImgID. onActivityResult uses them to place a result whose
     * code matches no slot.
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
     * Never assigned, so it keeps Java's default of 0. That matches no slot code and not
     * SELECT_URI, so the result of a change pick falls through to the btn-flag branches of
     * onActivityResult.
     */
    private int REQUEST_CHANGE;
    private View rootview;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_4_2, container, false);
        // Must run before setIvBackground or setOuterMargin is called, since both use views that
        // bindView looks up.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * bind Some view with UI
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);

        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        // Each slot gets a long-press listener to start a drag, a click listener to pick or edit,
        // and a drag listener so it can act as a drop target. The layout must declare it as a
        // TouchImageView, or the cast fails.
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

        // Tags start as "" so that the empty-slot check in onClick and getTag().toString() in
        // onDrag never see a null tag.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // Restores each slot from its stored path. An empty path leaves the slot blank, with its
        // tag still "".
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
     * Set Background Drawable
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Set Outer Margin
     */
    public void setOuterMargin(int margin) {
        // The cast requires the container's parent to be a FrameLayout; any other parent throws a
        // ClassCastException here.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Half the margin goes on each side, so margin 10 insets the container by 5 on all four
        // sides. Integer division drops the remainder, so margin 7 gives 3.
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(final View v) {
        // For each slot the order is the same: record the slot in ImgID, then open the dialog if
        // this instance picked its image, open the gallery if its tag is empty, and otherwise open
        // the dialog.
        switch (v.getId()) {
            case R.id.image1:

                ImageEditingMain.ImgID = 1;
                // The btn flags set on this path are only partial, but the dialog's change action
                // overwrites all four before any pick starts.
                if (selectedImage != null) {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                } else {
                    // An empty tag means no image, from any source, so a gallery pick starts under
                    // RESULT_LOAD_IMAGE. A non-empty tag came from a stored path or a drop, so the
                    // dialog opens.
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;

                }
                break;

            case R.id.image2:

                ImageEditingMain.ImgID = 2;
                if (selectedImage2 != null) {
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                } else {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent2, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;
                }
                break;

            case R.id.image3:

                ImageEditingMain.ImgID = 3;
                if (selectedImage3 != null) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();

                } else {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent3 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent3, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;
                }
                break;

            case R.id.image4:

                ImageEditingMain.ImgID = 4;

                if (selectedImage4 != null) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();
                } else {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent4 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent4, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;
                }
                break;
        }
    }

    /**
     * Offers edit, change and cancel for the slot whose number onClick already stored in
     * ImageEditingMain.ImgID. Each action dismisses the dialog.
     */
    private void opendialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView txtchange = (TextView) dialog.findViewById(R.id.tvChangeimage);
        txtchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result is routed by the btn flags, so they are set here for the tapped slot,
                // however that slot was filled.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                Intent intent_upload = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent_upload, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is handed to ImageEditingSecond through the static SelectedImg name and
                // selected_uri path, and onActivityResult reads them back under SELECT_URI. For
                // example, ImgID 3 gives "img3" with image3's tag as the path.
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
                // startActivityForResult returns at once, so this runs before the editing screen
                // appears. It leaves changed false, and onActivityResult reloads the slot only if
                // changed is true again when SELECT_URI returns.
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
        // set layout params
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Set the width and height params to the Dialog window
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh slot 1 pick needs RESULT_OK and non-null data. The Uri is stored, saved as
        // editImage, added to ImageList, loaded by Picasso at 700x700 with the launcher icon as
        // placeholder and error image, and set as the tag. The tag is a Uri object here, so later
        // readers call toString().
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_OK
                && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity()).load(selectedImage.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_OK) {

            // Handles request code 512 for slot 2 the same way as slot 1, including the addition
            // to ImageList.
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == getActivity().RESULT_OK) {

            // Handles request code 111 for slot 3 in the same way.
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == getActivity().RESULT_OK) {
            // Handles request code 112 for slot 4 in the same way.
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_CANCELED
                && null != data) {
            // A cancelled pick only clears that slot's click flag; the slot's tag and stored path
            // are left unchanged.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == getActivity().RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == getActivity().RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == getActivity().RESULT_OK) {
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
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();

            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && null != data) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();

            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);

        } else if (btn3 && null != data) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();

            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
        } else if (btn4 && null != data) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
        }

    }

    @Override
    public boolean onDrag(View location, DragEvent event) {
        // Only ACTION_DROP does any work. Returning true for every action, including
        // ACTION_DRAG_STARTED, keeps this view receiving drag events so that the drop reaches it.
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:

                ImageView target = (ImageView) location;
                // The local state is the PassObject built in onLongClick, which holds the slot
                // where the drag started.
                PassObject state = (PassObject) event.getLocalState();
                ImageView dragged = (ImageView) state.view;

                // swap the drawables of the dragged and the target view
                Drawable tempImage = dragged.getDrawable();
                dragged.setImageDrawable(target.getDrawable());
                target.setImageDrawable(tempImage);

                // Tags are swapped along with the drawables, so each slot's path follows its
                // picture. Dragging slot 1 (tag "a") onto an empty slot 3 leaves slot 3 with "a"
                // and slot 1 with "", so editImage becomes "" and editImage3 becomes "a".
                String temp = location.getTag().toString();
                location.setTag(dragged.getTag());
                dragged.setTag(temp);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Carries the source view from the long-press to the drop target as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }

    }

    /**
     * Slot 1's gallery pick, whose result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        startActivityForResult(
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag from a long-pressed slot. The ClipData is empty plain text because the source
     * view travels in the local state instead. Returning true consumes the long-press, so the
     * click listener does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }
}
