/*
 * Shows a five-slot photo collage whose slots are filled from the device gallery, swapped by
 * long-press drag, and sent to an editing activity. Each slot's content is held in two places: the
 * view's tag holds its image string, empty when the slot is empty, and ImageEditingMain's static
 * editImage fields hold the same string, which bindView reads back when the view is rebuilt. A tap
 * on a slot either starts a gallery pick with that slot's request code or opens an action dialog.
 * onActivityResult routes the returned image by request code, or by the btn flags when the code
 * matches none of them. A drop swaps drawables and tags between two slots and clears every
 * per-slot URI field.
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
 * The fragment is both the click listener and the drag listener for all five slots, so onClick
 * dispatches by view id and onDrag works on whichever view it is handed.
 */
public class Frag_5_5 extends Fragment implements View.OnDragListener, View.OnClickListener {
    private View rootview;
    /**
     * The five slot views are cast to TouchImageView in bindView; ivBackground changes only
     * through setIvBackground.
     */
    ImageView image1, image2, image3, image4, image5, ivBackground;
    /**
     * Nothing here assigns this field, so it keeps Java's default of 0. That value matches none of
     * the other request codes, so a change-image result passes every request-code branch and is
     * routed by the btn flags.
     */
    private int REQUEST_CHANGE;


    LinearLayout fl_Container_Fragment;

    /**
     * The slot request codes are 1, 512, 111, 112 and 113 for slots one to five. onActivityResult
     * compares them for both OK and cancelled results, so they must stay distinct from each other,
     * from SELECT_URI and from REQUEST_CHANGE.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;

    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Request code for the editing activity started from the dialog; its OK result is applied only
     * while ImageEditingMain.changed is true.
     */
    public static final int SELECT_URI = 20;
    /**
     * A slot's URI is non-null after a gallery pick for that slot. onClick uses null versus
     * non-null to choose its path, and onDrag sets all five back to null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;


    /**
     * The btnN flags choose which slot a result with an unmatched request code fills. The change
     * image action sets them for the tapped slot.
     */
    boolean btn1 = false;
    /**
     * The click flags are set when a tap takes the pick-or-dialog path and cleared when the
     * matching pick is cancelled; nothing in this class reads them.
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


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment framework adds the returned view to
        // the container itself.
        rootview = inflater.inflate(R.layout.fragment_5_5, container, false);
        // bindView looks views up in rootview, so it can only run after inflation.
        bindView();
        return rootview;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires every slot to the same three listeners, clears their tags, then restores any images
     * held in ImageEditingMain's static fields.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        // A long press starts a drag, a tap goes to onClick, and each slot is also a drop target,
        // so any slot can be dragged onto any other.
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips each slot's drawing to its view outline, so images keep the shape of the slot's
        // outline.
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


        // Tags start as empty strings because onClick and the edit action call
        // getTag().toString(), and an empty tag is how a slot reads as empty.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");


        // A non-empty static path means the slot held an image before the view was rebuilt, so it
        // is reloaded and written back into the tag.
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
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4, image4);
            image4.setTag(ImageEditingMain.editImage4);
        }
        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5, image5);
            image5.setTag(ImageEditingMain.editImage5);
        }


    }


    /**
     * Takes a drawable resource id for the background image.
     */
    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    /**
     * Half the given margin goes on each side of the container, so a margin of 20 gives 10 on all
     * four sides. Integer division means 15 gives 7. The cast requires the container's layout
     * params to be FrameLayout params.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1: {
                // ImgID is set first because the dialog's edit and change actions read it to know
                // which slot was tapped.
                ImageEditingMain.ImgID = 1;
                // With no picked URI and an empty tag, the gallery opens with slot one's code.
                // With no URI but a tag, set by a restore or a swap, the dialog opens. With a URI,
                // the btn flags are set and the dialog opens.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    // Only the flags of lower-numbered slots are cleared here; the change-image
                    // action resets all five anyway before it starts its pick.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                }
            }
            break;

            case R.id.image2: {
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same pick as openGallery but with slot two's request code, so the result
                        // fills slot two.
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

            }
            break;
            case R.id.image3: {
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
            }
            break;
            case R.id.image4: {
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
            }
            break;
            case R.id.image5: {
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
            }
            break;
        }

    }


    /**
     * Builds a title-less dialog with three actions: edit, change image and cancel. Each action
     * dismisses the dialog after doing its work.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        //edit text
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        //cancel text
        TextView txtchangeimage=(TextView)dialog.findViewById(R.id.tvChangeimage);
        //ChangeImage
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ImgID 3 leaves only btn3 true. Any ImgID outside 1 to 5 leaves all five false,
                // and then the pick result matches no branch and is dropped.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                // With REQUEST_CHANGE at 0 and ImgID 3, the result skips the request-code and
                // cancel branches and lands in the btn3 branch, because btn1 and btn2 were just
                // set to false.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The slot is handed to the editor through static ImageEditingMain fields, not the
                // intent: SelectedImg names the slot and selected_uri carries its tag string.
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


                // changed is reset before the editor returns, so the SELECT_URI result updates a
                // slot only if the editing activity sets it back to true.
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
        // The window attributes are copied, then widened to the full width with a wrap-content
        // height and applied, so the dialog spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches form one else-if chain, so the first match wins: OK picks by slot code
        // first, then cancellations, then the editor result, then the btn flags for any other
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            // ImageList grows with every pick made by slot request code; picks routed through the
            // btn flags further down do not add to it.
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // Picasso scales the image to 700 by 700 and shows the launcher icon while loading and
            // on error. The tag holds the Uri itself, whose toString gives the same string stored
            // in editImage.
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
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // A cancelled pick clears the click flag for that slot.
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
            // When the editor reports a change, the slot named by SelectedImg gets the new image,
            // its tag and its static path. SelectedImg is then emptied so a later result cannot
            // hit the same slot.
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

                }
                // Reset so a later SELECT_URI result without a new edit leaves the slots alone.
                ImageEditingMain.changed = false;
            }

        } else if (btn1 && data != null) {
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

        }


    }


    /**
     * Returns true for every drag event so each slot keeps receiving the drag after it starts and
     * can accept the drop; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) view; // view we were just dropped on.
                // The local state is the PassObject built in onLongClick, so only drags started
                // from this fragment's slots carry a source view.
                ImageView source = (ImageView) ((PassObject) dragEvent.getLocalState()).view; // image view being dragged.

                Drawable temp = source.getDrawable(); // variable to hold source drawable.
                source.setImageDrawable(target.getDrawable()); // change source to target image
                target.setImageDrawable(temp); // change target to the image source is


                // swap the tags along with the images
                String s;
                // Tags move with the drawables so taps on either slot still open the gallery or
                // dialog as before.
                s = view.getTag().toString();
                view.setTag(source.getTag());
                source.setTag(s);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                // With every URI cleared, each later tap takes the tag-check path instead of the
                // btn-flag path.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = null;
                break;
            default:
                break;
        }


        return true;
    }


    /**
     * A new instance is made for each slot. It starts a drag whose real payload is the local-state
     * object; the empty plain-text clip carries nothing.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The drag shadow is drawn from the pressed view itself.
            View.DragShadowBuilder myShadowBuiler = new View.DragShadowBuilder(view);
            PassObject newObject = new PassObject(view);
            view.startDrag(ClipData.newPlainText("", ""), myShadowBuiler, newObject, 0);
            // Returning true consumes the long press, so it does not also count as a click.
            return true;
        }
    }

    /**
     * Holds the dragged view as drag local state so onDrag can reach the source slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }


    /**
     * Uses slot one's request code, so the result fills slot one; only the slot-one tap calls it.
     */
    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }


}
