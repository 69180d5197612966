/*
 * Shows a five-slot photo collage and lets the user fill, replace, edit and rearrange its images.
 * Tapping a slot opens an image picker when the slot has nothing yet, or a dialog with change,
 * edit and cancel actions when it already has an image. Picker and editor results come back to
 * onActivityResult, which loads the image into the slot and records its path in ImageEditingMain's
 * static fields. Each slot keeps its image path as its view tag, an empty string marking an empty
 * slot, and bindView rebuilds the slots from the stored paths whenever the view is created.
 * Long-pressing a slot starts a drag, and dropping it on another slot swaps the two images and
 * tags.
 */
package com.garralia.treecollagephotoeditor.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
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
 * ImageEditingMain's static fields (ImgID, the editImage paths, SelectedImg, selected_uri,
 * changed) carry the active slot and paths between this fragment, its dialog and the editor
 * activity, so each must be set before the call that reads it.
 */
public class Frag_5_1 extends Fragment implements View.OnClickListener, View.OnDragListener {
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    /**
     * Picker request codes for slots 2 to 5, while slot 1 uses RESULT_LOAD_IMAGE; onActivityResult
     * tells slots apart only by these values, so they must stay distinct from each other and from
     * RESULT_LOAD_IMAGE, SELECT_URI and REQUEST_CHANGE.
     */
    private int RESULT_LOAD_IMAGE2 = 512, RESULT_LOAD_IMAGE3 = 111, RESULT_LOAD_IMAGE4 = 112, RESULT_LOAD_IMAGE5 = 113;

    ImageView image1, image2, image3, image4, image5;
    /**
     * Request code for slot 1's first pick, sent by openGallery.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri last returned for each slot by its picker or change action; a non-null value sends the
     * next tap on that slot straight to the dialog, and a drop resets all five to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * Pending-change flags for the change-image picker. onActivityResult checks them in order
     * btn1..btn5 and the first true one wins. The dialog's change action sets them all from
     * ImageEditingMain.ImgID, so only the tapped slot's flag is true.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false;
    /**
     * Set when a tap on a slot whose Uri is null is handled, and cleared when that slot's own
     * picker comes back cancelled; slot 1's flag is cleared only when the cancelled result also
     * carries data.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false;

    /**
     * Request code for the ImageEditingSecond editor launched by the dialog's edit action.
     */
    public static final int SELECT_URI = 20;
    /**
     * Inflated layout, set in onCreateView before bindView looks up the slots in it.
     */
    private View rootview;
    /**
     * Never assigned, so it keeps the int default of 0, which matches none of the request codes
     * tested ahead of the btn flag branches in onActivityResult.
     */
    private int REQUEST_CHANGE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_5_1, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Wires each of the five slots the same way: a long press starts a drag, a tap goes to
     * onClick, drops land in onDrag, and drawing is clipped to the view's outline. It then marks
     * every slot empty and refills the ones whose path is stored in ImageEditingMain, so the slots
     * survive the fragment's view being recreated.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);

        // The layout's slots are TouchImageView instances, but the fields only need the ImageView
        // type.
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

        // Every tag starts as an empty string so that getTag().toString() in onClick and onDrag
        // never meets a null, and an empty tag is how a slot is known to have no image.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // A non-empty stored path is put back as both the tag and the displayed image; for
        // example, a content Uri string in editImage3 shows in image3 and makes the next tap on
        // that slot open the dialog.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage,image1);
        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2,image2);
            image2.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3,image3);
            image3.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            image4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4,image4);
        }
        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            image5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5,image5);
        }


    }

    /**
     * Replaces the collage background with a drawable resource given by its id.
     */
    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    /**
     * Puts half the margin on each side, so the gap across the container adds up to margin; with
     * integer division 20 gives 10 per side and 5 gives 2. The cast requires the container's
     * layout parameters to be FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Records the tapped slot in ImageEditingMain.ImgID, which the dialog's actions read later. A
     * slot with no picked Uri opens the picker if its tag is empty and the dialog otherwise, while
     * a slot with a Uri sets its btn flag and opens the dialog. For example, a first tap on empty
     * slot 3 starts the picker with RESULT_LOAD_IMAGE3, which is 111.
     */
    @Override
    public void onClick(View view) {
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
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                        Intent j = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(j, RESULT_LOAD_IMAGE3);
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
                        Intent k = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(k, RESULT_LOAD_IMAGE4);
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
                        Intent l = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(l, RESULT_LOAD_IMAGE5);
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
     * Builds a title-less dialog whose actions act on the slot in ImageEditingMain.ImgID, so ImgID
     * must be set before this is called; every action dismisses the dialog when its own work is
     * done.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView txtcanceldialog = (TextView) dialog.findViewById(R.id.tvChangeimage);

        txtcanceldialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back through the btn flag branches at the end of
                // onActivityResult, not through a slot request code; they are set here for the
                // tapped slot, however that slot was filled.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Hands the slot's current path to the editor through ImageEditingMain:
                // SelectedImg names the slot as img1 to img5 and selected_uri holds its tag, and
                // the SELECT_URI branch of onActivityResult reads both back.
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


                // startActivityForResult returns before the editor runs, so clearing changed here
                // means the SELECT_URI result updates the slot only if changed turns true while
                // the editor is open. When ImgID is outside 1 to 5, no editor is launched.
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
        // Copies the shown dialog window's attributes so that only width and height change: full
        // width, with height following the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Dispatches in a fixed order: the five slot pickers' OK results, then their cancels, then the
     * editor's OK result, and last the btn flags for any other result that carries data. The order
     * matters because the btn branches check neither request code nor result code, so a result
     * must miss every earlier branch to reach them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Slot 1 result: it stores the Uri, makes slot 1 the active slot, records the Uri string
        // as the slot path and in ImageList, shows the image, and keeps the Uri as the tag, whose
        // toString later yields the same path.
        if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            ImageEditingMain.ImgID=1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // Picasso decodes the image to 700 by 700 pixels and shows the launcher icon while
            // loading and on failure.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK) {

            selectedImage2 = data.getData();
            ImageEditingMain.ImgID=2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK) {

            selectedImage3 = data.getData();
            ImageEditingMain.ImgID=3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();
            ImageEditingMain.ImgID=4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK) {

            selectedImage5 = data.getData();
            ImageEditingMain.ImgID=5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
            image5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_CANCELED && null != data) {

            // This only clears the tap marker, so a cancelled pick leaves the slot's image, tag
            // and stored path unchanged.
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_CANCELED) {

            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            if (ImageEditingMain.changed) {

                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri,image1);
                    image1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri,image2);
                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri,image3);
                    image3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri,image4);
                    image4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img5")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri,image5);
                    image5.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;
                }
                // Reset so the next editor session starts out unchanged.
                ImageEditingMain.changed = false;
            }
        } else if (btn1 && null != data) {
            // Change-action result for slot 1: it updates the Uri, path, tag and image just as a
            // first pick does, but adds nothing to ImageList.
            selectedImage = data.getData();
            ImageEditingMain.ImgID=1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
        } else if (btn2 && null != data) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID=2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
        } else if (btn3 && null != data) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID=3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
        } else if (btn4 && null != data) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID=4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
        } else if (btn5 && null != data) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID=5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
        }
    }

    /**
     * Only ACTION_DROP does any work, but returning true for every event, ACTION_DRAG_STARTED
     * included, is what lets each slot go on to receive the drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the drop target and the dragged view
                ImageView dropped = (ImageView) view;
                // The local state is the PassObject built in dragTouchListener, so the dragged
                // view comes from there and not from the ClipData, which is empty; dropping a slot
                // on itself swaps it with itself and changes nothing.
                PassObject state = (PassObject) dragEvent.getLocalState();
                ImageView dragged = (ImageView) state.view;
                Drawable d = dragged.getDrawable();
                dragged.setImageDrawable(dropped.getDrawable());
                dropped.setImageDrawable(d);

                // A tag may be a Uri or a String, and toString gives the path either way; the
                // target's old tag is saved before it is overwritten.
                String mainTag = view.getTag().toString();
                view.setTag(dragged.getTag());
                dragged.setTag(mainTag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                // For example, after filled slot 1 is dropped on empty slot 2, slot 1's tag is
                // empty, so a tap on it opens the picker, while a tap on slot 2 opens the dialog.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Carries the dragged view as the drag's local state, which Android hands only to drag
     * listeners within this activity.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * A long press starts a drag of the pressed slot, with a shadow drawn from the view itself;
     * returning true consumes the long press so that no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData.Item item = new ClipData.Item("");
            ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passOver = new PassObject(v);
            // Flags of 0 keep the drag within this app's own windows.
            v.startDrag(dragData, shadowBuilder, passOver, 0);
            return true;
        }
    }

    /**
     * Picks from the shared image store for slot 1, and the result lands in the RESULT_LOAD_IMAGE
     * branch of onActivityResult.
     */
    private void openGallery() {
        Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, RESULT_LOAD_IMAGE);
    }
}
