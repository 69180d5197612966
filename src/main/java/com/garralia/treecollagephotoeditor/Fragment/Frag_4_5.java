/*
 * Runs a four-slot photo collage screen. Each slot is filled from the device gallery, reopened
 * through a small dialog to replace or edit its picture, and rearranged by long-press dragging one
 * slot onto another. The code keeps each slot's image location in step across three places: the
 * view's tag, the static ImageEditingMain.editImage..editImage4 strings, and, after a gallery pick
 * made here, the matching selectedImage field. A tap stores the slot number in
 * ImageEditingMain.ImgID and then either starts a gallery pick or opens the dialog. The dialog
 * launches the gallery or ImageEditingSecond, and onActivityResult tells the answers apart by
 * request code, falling back to the btn flags. bindView must run before the other methods, since
 * it binds every view they touch and sets the tags that the click and drop handlers read.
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
 * Serves as the click listener and the drop target for all four slots; long presses go instead to
 * a separate dragTouchListener instance per slot.
 */
public class Frag_4_5 extends Fragment implements  View.OnClickListener,View.OnDragListener {

    private View rootview;
    /**
     * Keeps its default of 0 in the code here. The dialog's change option starts its gallery pick
     * with it, and since 0 matches no request code tested in onActivityResult, that result reaches
     * the btn-flag branches.
     */
    private int REQUEST_CHANGE;
    /**
     * Request code for ImageEditingSecond; its result reloads the slot only if
     * ImageEditingMain.changed has been set true by the time it returns.
     */
    public static final int SELECT_URI = 20;
    ImageView ivBackground,image1,image2,image3,image4;
    LinearLayout fl_Container_Fragment;
    /**
     * Request codes for picks started straight from tapping slots 1 to 4 in turn. Each must differ
     * from SELECT_URI and REQUEST_CHANGE, or onActivityResult would route a result into the wrong
     * branch.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;

    /**
     * Set only by a gallery pick handled here and cleared for all four slots on every drop. While
     * a field is non-null, a tap on its slot opens the dialog without looking at the tag.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    /**
     * btn1..btn4 name the slot whose change-image pick is pending, and onActivityResult tests them
     * in order 1 to 4. The btnNclick flags are set when a tap on a slot with no selectedImage
     * value starts a pick or opens the dialog. They are cleared when that slot's direct pick is
     * canceled.
     */
    boolean btn1 = false;
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private boolean btn4click = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_4_5, container, false);
        this.bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    private void bindView() {
        fl_Container_Fragment= (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        // The cast requires these ids to be TouchImageView in the layout, or it throws
        // ClassCastException. Each slot gets its own long-press listener and shares this fragment
        // as click and drop listener.
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the drawn picture to the view's outline, so a shaped background also shapes the
        // photo.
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
        // Every tag starts as an empty string so the getTag().toString() calls in onClick and
        // onDrag never meet null; an empty tag means the slot holds no picture.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        // The static strings outlive this fragment's view. A non-empty one is shown again and
        // copied to the tag, so the next tap on that slot opens the dialog rather than the
        // gallery.
        if(!ImageEditingMain.editImage.equalsIgnoreCase(""))
        {
            image1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage,image1);

        }
        if(!ImageEditingMain.editImage2.equalsIgnoreCase(""))
        {
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage2,image2);
            image2.setTag(ImageEditingMain.editImage2);
        }
        if(!ImageEditingMain.editImage3.equalsIgnoreCase(""))
        {
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage3,image3);
            image3.setTag(ImageEditingMain.editImage3);
        }
        if(!ImageEditingMain.editImage4.equalsIgnoreCase(""))
        {
            image4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage4,image4);

        }




    }

    /**
     * Takes a drawable resource id, not a colour, and needs ivBackground bound by onCreateView
     * first.
     */
    public void setIvBackground(int background) {
        ivBackground.setImageResource(background);
    }

    /**
     * Splits the total margin evenly over all four sides using integer division, so 10 gives 5 per
     * side and 7 gives 3. The cast assumes the container sits inside a FrameLayout.
     */
    public void setOuterMargin(int widthMargin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(widthMargin / 2, widthMargin / 2, widthMargin / 2, widthMargin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }



    @Override
    public void onClick(View view) {
        // Each case first stores the slot number in ImageEditingMain.ImgID, which the dialog's
        // handlers read to know which slot to act on. For example, after a drop, tapping slot 2
        // finds selectedImage2 null but a path in the tag, so the dialog opens instead of the
        // picker.
        switch (view.getId())
        {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // Without a pick from this fragment the tag decides: an empty tag opens the
                // gallery with RESULT_LOAD_IMAGE, and anything else opens the dialog.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();
                    else {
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
                    // Same test as slot 1, but here the pick starts inline with this slot's own
                    // request code rather than through openGallery.
                    if (image2.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
                    else
                        opendialog();
                    btn2click = true;

                }
                else
                {
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;

                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
                    else
                        opendialog();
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
                    if (image4.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
                    else
                        opendialog();
                    btn4click = true;

                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();
                }
                break;
        }
    }

    /**
     * Shows a three-option dialog for the slot in ImageEditingMain.ImgID: change the picture
     * through the gallery, open the editor, or cancel. Every option dismisses the dialog after
     * acting.
     */
    private void opendialog() {
        // Create custom dialog object
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView)dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView)dialog.findViewById(R.id.tvCancle);
        TextView txtchg = (TextView)dialog.findViewById(R.id.tvChangeimage);
        txtchg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The btn flags route the REQUEST_CHANGE result; set here for the tapped slot.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                // REQUEST_CHANGE makes the result skip every request-code branch, so it lands on
                // whichever btn flag was just set.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);

                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The editor reads the slot name and its location from the static fields set just
                // before launch. The location comes from the tag, so it is a Uri string after a
                // pick here and a stored path otherwise. If ImgID is outside 1 to 4 nothing is
                // launched, but the reset and dismissal below still run.
                if(ImageEditingMain.ImgID==1)
                {
                    ImageEditingMain.SelectedImg="img1";
                    ImageEditingMain.selected_uri=image1.getTag().toString();
                    startActivityForResult(new Intent(getActivity() ,
                            ImageEditingSecond.class),SELECT_URI);
                }
                else if(ImageEditingMain.ImgID==2)
                {
                    ImageEditingMain.SelectedImg="img2";
                    ImageEditingMain.selected_uri=image2.getTag().toString();
                    startActivityForResult(new Intent(getActivity() ,
                            ImageEditingSecond.class),SELECT_URI);
                }
                else if(ImageEditingMain.ImgID==3)
                {
                    ImageEditingMain.SelectedImg="img3";
                    ImageEditingMain.selected_uri=image3.getTag().toString();
                    startActivityForResult(new Intent(getActivity() ,
                            ImageEditingSecond.class),SELECT_URI);
                }
                else if(ImageEditingMain.ImgID==4)
                {
                    ImageEditingMain.SelectedImg="img4";
                    ImageEditingMain.selected_uri=image4.getTag().toString();
                    startActivityForResult(new Intent(getActivity() ,
                            ImageEditingSecond.class),SELECT_URI);
                }
                // startActivityForResult returns at once, so this reset happens before any result
                // arrives. The SELECT_URI result then reloads the slot only if changed is set true
                // again in between.
                ImageEditingMain.changed=false;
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

        // Widens the dialog window to the screen width with content height; copying the current
        // attributes first leaves the rest of them as they were.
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

        // Branch order matters. The four direct picks with RESULT_OK come first, then their
        // cancels, then the editor result, and only then the btn flags, which also catch
        // REQUEST_CHANGE results. Each direct pick stores the Uri in its selectedImage field, the
        // static editImage string and ImageList. It then loads the image into the slot at 700 by
        // 700, with the launcher icon as placeholder and error image.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID=1;
            ImageEditingMain.editImage=selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());

            Picasso.with(getActivity())
                    .load(selectedImage.toString()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .resize(700, 700).into(image1);
            // The tag holds the Uri object rather than a string; readers call toString() on it,
            // which gives the same text stored in editImage.
            image1.setTag(selectedImage);

        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK)
        {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID=2;
            ImageEditingMain.editImage2=selectedImage2.toString();
            Picasso.with(getActivity())
                    .load(selectedImage2.toString()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .resize(700, 700).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        }
        else  if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK)
        {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID=3;
            ImageEditingMain.editImage3=selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .resize(700, 700).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        }
        else  if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK)
        {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID=4;
            ImageEditingMain.editImage4=selectedImage4.toString();
            Picasso.with(getActivity())
                    .load(selectedImage4.toString()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .resize(700, 700).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click =false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click =false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click =false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click =false;
        }
        else if(requestCode==SELECT_URI && resultCode==Activity.RESULT_OK)
        {

            // SelectedImg names the slot chosen in the dialog, and selected_uri becomes both that
            // slot's tag and its stored path. SelectedImg and changed are then reset, so a later
            // SELECT_URI result cannot apply the same change again.
            if(ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image1);
                    image1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage=ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image2);
                        image2.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.editImage2=ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                    } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                        ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image3);
                                image3.setTag(ImageEditingMain.selected_uri);
                                ImageEditingMain.SelectedImg = "";
                                ImageEditingMain.editImage3=ImageEditingMain.selected_uri;

                            } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                                ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image4);
                                image4.setTag(ImageEditingMain.selected_uri);
                                ImageEditingMain.SelectedImg = "";
                                ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                            }
                            ImageEditingMain.changed = false;
                        }
        }
        else if(btn1 && data !=null)
        {
            selectedImage = data.getData();
            ImageEditingMain.ImgID=1;
            ImageEditingMain.editImage=selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity())
                    .load(selectedImage.toString()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .resize(700, 700).into(image1);

        }
        else if(btn2 && data !=null)
        {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID=2;
            ImageEditingMain.editImage2=selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity())
                    .load(selectedImage2.toString()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .resize(700, 700).into(image2);

        }
        else if(btn3&& data !=null)
        {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID=3;
            ImageEditingMain.editImage3=selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity())
                    .load(selectedImage3.toString()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .resize(700, 700).into(image3);

        }
        else if(btn4&& data !=null)
        {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID=4;
            ImageEditingMain.editImage4=selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity())
                    .load(selectedImage4.toString()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .resize(700, 700).into(image4);

        }

    }
    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which keeps each slot
     * registered to receive the later ACTION_DROP.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView dropTarget = (ImageView) v;
                // Get the dragged view from the drag's local state.
                PassObject received = (PassObject) event.getLocalState();
                ImageView draggedView = (ImageView) received.view;
                // Swap the images of the dragged view and the drop target.
                Drawable temp = draggedView.getDrawable();
                draggedView.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(temp);
                // Swap their tags as well.
                String temp1 = v.getTag().toString();
                v.setTag(draggedView.getTag());
                draggedView.setTag(temp1);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                // Once cleared, these Uri fields can no longer point at a picture that has moved
                // to another slot.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Carries the dragged view as the drag's local state, which stays inside this process and lets
     * onDrag reach the source view directly.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {

            // The clip is empty plain text because startDrag takes a ClipData; the real payload is
            // the PassObject passed as local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

            view.startDrag(data, shadowBuilder, new PassObject(view), 0);

            // Returning true consumes the long press, so no click fires when the finger lifts.
            return true;
        }
    }

    /**
     * Starts the system picker over external image storage with request code 1, whose result fills
     * slot 1.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
    }
}
