/*
 * Lays out a four-slot collage in which each slot takes a photo from the gallery, hands it to
 * ImageEditingSecond for editing, or swaps its photo with another slot by long-press drag. The
 * state shared with the rest of the app lives in static fields of ImageEditingMain: editImage to
 * editImage4 hold each slot's path string, ImgID names the slot last tapped, and SelectedImg,
 * selected_uri and changed carry an edit round trip. Each view's tag mirrors its slot's path, with
 * "" meaning the slot is empty. onCreateView runs bindView to wire and restore the slots, onClick
 * picks between the gallery and the action dialog, and onActivityResult routes each result by
 * request code and then by the btn flags.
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

public class Frag_4_7 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootview;
    /**
     * Root of the collage grid; setOuterMargin resizes it by changing its margins inside its
     * parent.
     */
    LinearLayout fl_Container_Fragment;
    /**
     * image1 to image4 are TouchImageView instances held as ImageView; each slot's tag holds its
     * photo's path, or "" when the slot is empty.
     */
    ImageView ivBackground,image1,image2,image3,image4;
    /**
     * Request code for the ImageEditingSecond round trip started from the dialog's edit action.
     */
    public static final int SELECT_URI = 20;
    /**
     * Gallery request codes for slots 1 to 4: this one plus RESULT_LOAD_IMAGE2 to
     * RESULT_LOAD_IMAGE4. They must stay distinct from each other and from SELECT_URI, because
     * onActivityResult routes by their values.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri picked for each slot in this fragment's lifetime; null means the slot has not been
     * picked here, or a drag has cleared it, so onClick goes by the slot's tag instead.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Never assigned, so it holds 0 and matches none of the request codes checked first in
     * onActivityResult; its results reach the btn branches.
     */
    private int REQUEST_CHANGE;
    /**
     * btn1 to btn4 choose which slot a change-image result fills; onActivityResult tests them in
     * order 1 to 4, so the lowest true flag wins.
     */
    boolean btn1=false;
    /**
     * btnNclick flags are set when a slot is tapped while it has no picked Uri, and cleared when
     * that slot's gallery pick is cancelled.
     */
    private boolean btn1click = false;
    boolean btn2=false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private  boolean btn4click = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root must exist before bindView, because every lookup there goes through
        // rootview.
        rootview = inflater.inflate(R.layout.fragment_4_7,container,false);
        bindView();
        return  rootview;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Wires all four slots the same way: a long press starts a drag, a tap goes to onClick, a drop
     * goes to onDrag, and drawing is clipped to the view's outline.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        image1 = (TouchImageView)rootview.findViewById(R.id.image1);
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
        // Tags are reset to "" first, and then refilled from ImageEditingMain's stored paths. A
        // recreated fragment therefore shows the same photos, and onClick finds those slots
        // non-empty and opens the dialog rather than the gallery.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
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
    }

    /**
     * Only valid after onCreateView, since ivBackground is bound in bindView.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }
    /**
     * Halves the value for each side, so 20 gives a margin of 10 on all four sides. The cast
     * requires fl_Container_Fragment's parent to be a FrameLayout, and the call only works after
     * onCreateView.
     */
    public void setOuterMargin(int margin){
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin/2,margin/2,margin/2,margin/2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }
    @Override
    public void onClick(View view) {
        // ImgID is set first in every case, because the dialog's edit and change actions read it
        // to know which slot to act on.
        switch(view.getId()){
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // With no Uri picked here, an empty tag sends the user to the gallery and a filled
                // tag (restored or left by a drag) opens the dialog.
                if (selectedImage == null) {
                    if (image1.getTag().toString() .equalsIgnoreCase("")){
                        openGallery();
                    }else{
                            opendialog();
                    }
                    btn1click = true;
                } else {
                    // The change-image action sets every btn flag again from ImgID.
                    btn1 = true;
                    btn2 =  false;
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
                    }else{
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
                    }else{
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
                    }else{
                        opendialog();
                    }
                    btn4click = true;
                } else {
                    btn2 = false;
                    btn1 = false;
                    btn3= false;
                    btn4 = true;
                    opendialog();
                }
                break;
        }
    }

    /**
     * Shows the change, edit and cancel actions for the slot named by ImageEditingMain.ImgID,
     * which onClick sets before calling here.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView btn = (TextView) dialog.findViewById(R.id.tvChangeimage);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent with REQUEST_CHANGE, so the result goes to the btnN branches of
                // onActivityResult; they are set here for the tapped slot.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // Edit hands the slot's current path to ImageEditingSecond through
        // ImageEditingMain.SelectedImg ("img1" to "img4") and selected_uri, then waits for a
        // SELECT_URI result.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImageEditingMain.ImgID==1){
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }else if (ImageEditingMain.ImgID==2){
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }else if (ImageEditingMain.ImgID==3){
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }else if (ImageEditingMain.ImgID==4){
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }

                // Cleared before the editor returns, so the SELECT_URI branch only applies
                // selected_uri if changed is true again by the time the result arrives.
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
        // Copies the dialog window's current attributes, so that only width and height change and
        // the dialog spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp); // set the new window width and height
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches below are ordered: the exact request codes for the gallery picks, the
        // cancels and SELECT_URI are tested first, and the btn flags act as a fallback for any
        // other request with data.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID =1;
            // A first pick both records the path in ImageEditingMain and appends it to ImageList;
            // a change through the btn branches below records the path but does not append it.
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // Decodes the image at 700 by 700 pixels and shows the launcher icon while loading and
            // on failure.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
            // The tag holds the Uri object itself; later readers call toString() on it, so they
            // get the same text as editImage.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {// this is for second image choosing
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 =selectedImage2.toString();
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity())
                    .load(selectedImage4 .toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK){
            // changed acts as a gate. For example, if the edit action put "img3" in SelectedImg
            // and changed is true when this result arrives, the edited path goes to image3 and
            // editImage3. If changed is false, nothing is updated.
            if (ImageEditingMain.changed ==true){
                if (ImageEditingMain.SelectedImg.equals("img1")){
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image1);
                    image1.setTag(ImageEditingMain.selected_uri);
                    // SelectedImg and changed are reset, so a later SELECT_URI result cannot
                    // reapply this path to the slot.
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                }else if (ImageEditingMain.SelectedImg.equals("img2")){
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image2);
                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 =ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                }
                else  if (ImageEditingMain.SelectedImg.equals("img3")){
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image3);
                    image3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                }
                else  if (ImageEditingMain.SelectedImg.equals("img4")){
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri,image4);
                    image4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }
        }else if (btn1 && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
        }
        else if (btn2 && null != data) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID =2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image2);
        }
        else if (btn3 && null != data) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3= selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image3);

        }
        else if (btn4 && null != data) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID=4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image4);

        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // Swap the images and their tags between the drop target and the dragged view
                ImageView target = (ImageView)view;
                // Requires the drag's local state to be a PassObject, which is what
                // dragTouchListener supplies.
                ImageView source = (ImageView)((PassObject)event.getLocalState()).view;

                Drawable targetDrawable = target.getDrawable();
                Drawable sourceDrawable = source.getDrawable();
                source.setImageDrawable(targetDrawable);
                // Dropping a slot onto itself makes target and source the same view, so both swaps
                // leave it unchanged.
                target.setImageDrawable(sourceDrawable);

                String tmpImgURL = view.getTag().toString();
                view.setTag(source.getTag());
                source.setTag(tmpImgURL);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                // Clearing every picked Uri makes onClick go by the swapped tags, so a slot that
                // received "" now opens the gallery and one that received a path opens the dialog.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

                break;

            default:
                break;

        }
        return true;
    }

    /**
     * Local state for a drag, carrying the view the drag started from so that onDrag can find the
     * source slot.
     */
    class PassObject {
        View view;

        PassObject(View v){
            view = v;
        }
    }

    private final class dragTouchListener implements  View.OnLongClickListener{

        @Override
        public boolean onLongClick(View view) {
            // The clip data is an empty placeholder, because the dragged view travels as local
            // state. The shadow is drawn from the slot itself.
            view.startDrag(ClipData.newPlainText("",""),new View.DragShadowBuilder(view),new PassObject(view),0);
            // Returning true consumes the long press, so the slot's onClick does not also fire.
            return true;
        }
    }
    /**
     * The slot 1 gallery pick; its result is matched by the RESULT_LOAD_IMAGE branch of
     * onActivityResult.
     */
    private void openGallery() {

        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }
}
