/*
 * Runs a six-slot photo collage screen in which each slot is filled from the gallery, opened in a
 * separate editing screen, replaced, or swapped with another slot by dragging. A tap on a slot
 * records the slot number in ImageEditingMain.ImgID, then either starts a gallery pick with that
 * slot's request code or opens a dialog offering edit, change and cancel. onActivityResult routes
 * each returned image back to its slot by request code. A "change" result is routed instead by the
 * btn flags, and an edit result by ImageEditingMain.SelectedImg. Each slot's current image path is
 * kept in three places that must agree: the view's tag, the static editImage fields on
 * ImageEditingMain, and the selectedImage Uri fields of this fragment. A drop swaps two slots'
 * drawables and tags, then rewrites the static paths from the tags.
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
 * Acts as the click and drop listener for all six slots, so both callbacks tell the slots apart by
 * view id or by the view passed in.
 */
public class Frag_6_1 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootview;
    /**
     * The six slots are TouchImageView instances held under the ImageView type. Each tag is either
     * the empty string, meaning no image, or the slot's image path as a String or a Uri.
     */
    ImageView ivBackground, image1, image2, image3, image4, image5, image6;
    LinearLayout fl_Container_Fragment;
    /**
     * The six pick request codes (1, 512, 111, 112, 113, 114) and SELECT_URI (20) are all
     * distinct, which is what lets onActivityResult tell the slots apart by request code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * A slot's Uri is non-null only after a gallery pick for that slot has returned to this
     * fragment. onDrag clears all six, so after a swap onClick falls back to judging each slot by
     * its tag.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6;
    /**
     * Never assigned, so it keeps its default of 0, which matches none of the other request codes;
     * a change result therefore falls through to the btn checks at the end of onActivityResult.
     */
    private int REQUEST_CHANGE;
    public static final int SELECT_URI = 20;
    /**
     * btnN is set for the tapped slot when "change image" is chosen. It decides which slot a
     * "change image" result replaces.
     */
    boolean btn1 = false;
    private boolean
            btn1click = false;
    boolean btn2 = false;
    private boolean
            btn2click = false;
    boolean btn3 = false;
    private boolean
            btn3click = false;
    boolean btn4 = false;
    private boolean
            btn4click = false;
    boolean btn5 = false;
    private boolean
            btn5click = false;
    boolean btn6 = false;
    private boolean
            btn6click = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment's container attaches the returned view;
        // bindView must run after rootview is set, since every lookup goes through it.
        rootview = inflater.inflate(R.layout.fragment_6_1, container, false);
        bindView();
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the six slots, gives each the same three listeners, gives every slot an empty tag,
     * and then reloads any paths already held in ImageEditingMain.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        // Long press starts a drag from this slot, a tap is handled by onClick, and a drop on this
        // slot is handled by onDrag.
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the slot's drawing to its view outline, so the image follows the outline set in
        // the layout instead of spilling past it.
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

        // The empty tags are set before restoring so that every slot has a non-null tag; onClick
        // and onDrag call getTag().toString(), which would throw on a null tag.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");

        // Restore images chosen earlier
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
     * Starts a drag when a slot is long-pressed, carrying the pressed view so that onDrag knows
     * which slot the drag came from.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because only the local state is read on drop.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The source view travels as local drag state, which is delivered only to views in
            // this same app; onDrag casts it back to PassObject.
            PassObject obj = new PassObject(v);
            v.startDrag(data, shadowBuilder, obj, 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // fire when the drag begins.
            return true;
        }
    }


    /**
     * Uses ivBackground, which is only set once bindView has run, so this must not be called
     * before onCreateView.
     */
    public void setIvBackground(int bgResId) {
        ivBackground.setImageResource(bgResId);
    }

    /**
     * Splits the size evenly over the four sides using integer division; for example, size 20
     * gives 10 on each side and size 7 gives 3. The cast requires the container's parent to be a
     * FrameLayout.
     */
    public void setOuterMargin(int size) {

        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(size / 2, size / 2, size / 2, size / 2);

        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Wraps the dragged view so it can be passed as the drag's local state and read back in
     * onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }


    @Override
    public void onClick(View v) {
        // Every case follows the same pattern. It stores the slot number in ImgID for the dialog
        // handlers. If the slot has no Uri from a pick in this fragment, an empty tag starts a
        // gallery pick and any other tag opens the dialog. If it has a Uri, the dialog opens
        // directly. For example, tapping an empty slot 2 starts a pick with code 512, and once
        // that pick returns, the next tap on slot 2 opens the dialog.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // A slot restored in bindView, or filled by a drop, has a null Uri but a non-empty
                // tag, so it takes the dialog branch here.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    // These flag settings are replaced by the dialog's change handler, which
                    // recomputes all six from ImgID before any change pick is started.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same gallery pick as openGallery, but with this slot's own request code,
                        // so the result lands in the slot 2 branch of onActivityResult.
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, RESULT_LOAD_IMAGE2);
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
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, RESULT_LOAD_IMAGE3);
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
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, RESULT_LOAD_IMAGE4);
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
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, RESULT_LOAD_IMAGE5);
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
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, RESULT_LOAD_IMAGE6);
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
     * Shows the three-choice dialog for the slot whose number is in ImgID. Change starts a gallery
     * pick with REQUEST_CHANGE, edit opens ImageEditingSecond with SELECT_URI, and cancel only
     * dismisses.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, because window features
        // cannot be changed once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView txtchange = (TextView) dialog.findViewById(R.id.tvChangeimage);
        txtchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The btn flags route the REQUEST_CHANGE result; set here for the tapped slot.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                btn6 = ImageEditingMain.ImgID == 6;
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // REQUEST_CHANGE is 0 and matches no slot request code, so the result is routed by
                // the btn flags just set; ImgID 3, for example, leaves only btn3 true and the slot
                // 3 branch runs.
                startActivityForResult(pickPhoto, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which slot is being edited ("img1" to "img6") and its path for the
                // editing screen, then waits for a SELECT_URI result. If ImgID is outside 1 to 6,
                // no branch runs, but the flag is still reset and the dialog still closed.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    // The tag may be a Uri from a pick or a String from a restore or a drop;
                    // toString gives the path string in both cases.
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
                // Reset before the editor runs, so only a true value set while the editor is open
                // makes the SELECT_URI handler reload the slot.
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
        // Applied to the shown dialog's window. The current attributes are copied first so that
        // only the width and height change, making the dialog span the screen width and fit its
        // content in height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Picks a gallery image for slot 1 with request code 1; the other slots build the same intent
     * inline with their own codes.
     */
    private void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto,
                RESULT_LOAD_IMAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tried in order and at most one runs. First come the six first-pick codes on
        // success, then the same codes on cancel, then an edit return, and last the change picks,
        // which are matched by btn flag.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            // Only a first pick appends to ImageList; a change pick in the btn branches below
            // replaces the slot without appending.
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // Picasso loads the image scaled to 700 by 700, showing the launcher icon while
            // loading and if loading fails.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);

            // The tag holds the Uri object itself, not a String; code that reads tags calls
            // toString on them.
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
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == 0
                && null != data) {
            // A result code of 0 is a cancelled pick; it clears only this slot's click flag and
            // leaves the slot, its tag and the stored paths as they were.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == 0) {

            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == 0) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == 0) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == 0) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == 0) {
            btn6click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // Acts only when the editor left ImageEditingMain.changed true. It then loads
            // selected_uri into the slot named by SelectedImg, updates that slot's tag and stored
            // path, and clears both values so that a later result does not reapply them.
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
                // Cleared so that a later SELECT_URI result with no new edit does not reload the
                // slot again.
                ImageEditingMain.changed = false;
            }
        } else if (btn1 && data != null) {
            // Reached by change picks, whose request code matches no branch above; the first true
            // flag chooses the slot, and its tag, Uri and stored path are all replaced.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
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
     * Returns true for every drag event, so each slot accepts the drag when it starts and is then
     * sent the drop. Only the drop itself changes anything.
     */
    @Override
    public boolean onDrag(View layoutview, DragEvent dragevent) {
        int action = dragevent.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView dropTarget = (ImageView) layoutview;
                // The source is the view stored in PassObject by the long-press listener; the
                // target is the slot the drag was released over.
                ImageView viewSource = (ImageView) ((PassObject) dragevent.getLocalState()).view;
                // The drawables are swapped directly, without reloading, so both slots show the
                // moved images at once.
                Drawable temp = viewSource.getDrawable();
                viewSource.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(temp);
                // The target's tag is read as a String before it is overwritten. After the swap
                // the source holds a String and the target holds the source's tag object. Dropping
                // a slot on itself leaves it unchanged.
                String tag = layoutview.getTag().toString();
                layoutview.setTag(viewSource.getTag());
                viewSource.setTag(tag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                ImageEditingMain.editimage6 = image6.getTag().toString();
                // Every Uri is cleared because they no longer match their slots after the swap.
                // Dropping a filled slot onto an empty one leaves the source with the tag "", so
                // the next tap on the source starts a gallery pick.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = selectedImage6 = null;
                break;
            default:
                break;
        }
        return true;
    }


}
