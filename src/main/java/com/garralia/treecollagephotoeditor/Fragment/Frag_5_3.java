/*
 * Shows a five-slot photo collage in which each slot is filled from the device gallery, edited in
 * ImageEditingSecond, or swapped with another slot by drag and drop. Each slot's image is kept in
 * two places: the static ImageEditingMain.editImage to editImage5 strings and the slot's view tag.
 * bindView restores the slots from those strings whenever the view is created. A tap stores the
 * slot number in ImageEditingMain.ImgID, then opens either the gallery picker or a dialog offering
 * edit, change or cancel; onActivityResult picks the target slot by request code, by the btn flags
 * or by ImageEditingMain.SelectedImg. A long press starts a drag whose local state names the
 * source view, and onDrag swaps images and tags between slots on drop.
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
 * The fragment is the click and drag listener for all five slots, so onClick tells them apart by
 * view id and onDrag by the views it receives.
 */
public class Frag_5_3 extends Fragment implements View.OnDragListener, View.OnClickListener{

    /**
     * The inflated layout, kept so bindView can look up the slots after onCreateView.
     */
    private View rootview;
    /**
     * setOuterMargin casts this container's layout params to FrameLayout.LayoutParams, so its
     * parent in the layout must be a FrameLayout.
     */
    LinearLayout  fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * A slot's tag holds its image as a String or a Uri, and an empty string means the slot is
     * empty. Every reader goes through getTag().toString(), so both forms work.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_5_3,container,false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void bindView(){
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);

        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        // The cast requires these ids to be TouchImageView in the layout, even though the fields
        // are typed as ImageView.
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        // A long press starts a drag, a tap goes to onClick, and this fragment also takes drops,
        // so every slot is both a drag source and a drop target.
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

        // Tags start empty so that onClick treats a slot with nothing restored below as unfilled
        // and opens the picker straight away.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        // Restores each slot from the shared static strings, which outlive this view. They must
        // not be null, because equalsIgnoreCase is called on them.
        if(!ImageEditingMain.editImage.equalsIgnoreCase(""))
        {
            image1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage, image1);

        }
        if(!ImageEditingMain.editImage2.equalsIgnoreCase(""))
        {

            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2, image2);



            image2.setTag(ImageEditingMain.editImage2);

        }
        if(!ImageEditingMain.editImage3.equalsIgnoreCase(""))
        {

            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3, image3);

            image3.setTag(ImageEditingMain.editImage3);

        }
        if(!ImageEditingMain.editImage4.equalsIgnoreCase(""))
        {
            image4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4, image4);

        }
        if(!ImageEditingMain.editImage5.equalsIgnoreCase(""))
        {
            image5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5, image5);

        }

    }

    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    /**
     * Splits size evenly over the four sides of the container. For example, size 20 gives a 10
     * pixel margin on each edge.
     */
    public void setOuterMargin(int size){
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(size/2,size/2,size/2,size/2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }



    /**
     * Returning true consumes the long press, so the slot's click listener does not also fire for
     * the same touch.
     */
    private final class  dragTouchListener implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the drop handler reads the source view from the local
            // state instead. Flags 0 keep the drag inside this app.
            ClipData clipData = ClipData.newPlainText("", "");
            //create drag shadow builder
            View.DragShadowBuilder myDragShadowBuilder = new View.DragShadowBuilder(v);

            //start dragging the view
            v.startDrag(clipData, myDragShadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view as the drag's local state so that onDrag can find the slot the drag
     * began on.
     */
    class PassObject{
        View view;
        PassObject(View v) {
            view = v;
        }

    }
    /**
     * Request codes for the gallery picker, one per slot, so onActivityResult knows which slot a
     * pick belongs to. They must stay distinct from each other, from SELECT_URI and from
     * REQUEST_CHANGE.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;

    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;

    /**
     * Dispatches by view id to one of the five slots. The branches differ only in slot number,
     * request code and which flags they set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                // ImgID tells the dialog's edit and change actions which slot was tapped.
                ImageEditingMain.ImgID = 1;

                // A slot already picked in this fragment instance goes straight to the dialog.
                // Otherwise an empty tag means the slot is unfilled, so the picker opens, while a
                // restored or swapped image gets the dialog.
                if (selectedImage == null) {
                    if(image1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();
                    else{
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    // The btn flags decide which slot a later "Change image" result goes to; the
                    // dialog's change action sets them all again from ImgID.
                    btn1 = true;
                    btn2 =false;
                    opendialog();
                }
                break;

            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if(image2.getTag().toString().equalsIgnoreCase(""))
                    {
                        // Builds the same picker intent as openGallery but with this slot's
                        // request code, so the result lands in slot 2.
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }
                    else{
                        opendialog();
                    }
                    btn2click = true;

                } else {
                    btn2 =true;
                    btn1 =false;
                    opendialog();
                }

                break;

            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if(image3.getTag().toString().equalsIgnoreCase(""))
                    {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }else{
                        opendialog();
                    }

                    btn3click = true;

                } else {
                    btn2 =false;
                    btn1 =false;
                    btn3 =true;
                    opendialog();
                }

                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if(image4.getTag().toString().equalsIgnoreCase(""))
                    {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }else{
                        opendialog();
                    }

                    btn4click = true;

                } else {
                    btn2 =false;
                    btn1 =false;
                    btn3 =false;
                    btn4 =true;
                    opendialog();
                }

                break;
            case R.id.image5:
                ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if(image5.getTag().toString().equalsIgnoreCase(""))
                    {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    }else{
                        opendialog();
                    }

                    btn5click = true;

                } else {
                    btn2 =false;
                    btn1 =false;
                    btn3 =false;
                    btn4 =false;
                    btn5 =true;
                    opendialog();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh dialog on each call. Its edit, change and cancel actions act on the slot
     * stored in ImageEditingMain.ImgID.
     */
    private void  opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);

        TextView txtedit =(TextView)dialog.findViewById(R.id.tvEdit);
        TextView txtcancel =(TextView)dialog.findViewById(R.id.tvCancle);
        TextView txtChange =(TextView)dialog.findViewById(R.id.tvChangeimage);

        txtChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is routed by the btn flags, set here for the tapped slot, however
                // that slot was filled.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                btn5 = ImageEditingMain.ImgID == 5;
                Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // REQUEST_CHANGE is 0, which matches none of the explicit request-code branches,
                // so this result reaches the btn flag branches at the end of onActivityResult.
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Hands the slot's current image to ImageEditingSecond through static fields.
                    // SelectedImg names the slot and selected_uri carries its tag string, and the
                    // SELECT_URI result later uses both to write back.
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

                    // startActivityForResult only queues the editor, so this line runs before the
                    // editor does. The SELECT_URI result is applied only if changed is set to true
                    // after this point, so a leftover true from an earlier edit cannot replace the
                    // slot.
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
        // Copies the shown window's attributes so that only the size changes: the dialog spans the
        // screen width and wraps its content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Uris picked in this fragment instance, one per slot. A non-null value makes a tap open the
     * dialog directly, and onDrag clears all five after a swap.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public static final int SELECT_URI = 20;
    /**
     * Never assigned, so it holds 0.
     */
    private int REQUEST_CHANGE;
/**
 * These flags route a result that matches no request-code branch to a slot. The change action sets
 * exactly one of them, and none is cleared after use.
 */
boolean btn1 =false;
    /**
     * The click flags are set when a tap on a slot with no picked Uri is handled, and cleared when
     * that slot's pick is cancelled.
     */
    private boolean btn1click =false;
    boolean btn2 =false;
    private boolean btn2click =false;
    boolean btn3 =false;
    private boolean btn3click =false;
    boolean btn4 =false;
    private boolean btn4click =false;
    boolean btn5 =false;
    private boolean btn5click =false;
    /**
     * The branches form one else-if chain tried in order, so only the first match runs. The order
     * is: picks per slot, then cancellations, then the editor's result, and then any remaining
     * result is routed by the btn flags.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A fresh pick records the Uri in the slot's static string, its tag and the shared
        // ImageList. Picasso then loads it scaled to 700 by 700, showing the launcher icon while
        // loading and on failure.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();

            ImageEditingMain.ImgID =1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);

            image1.setTag(selectedImage);
        }
        else
        if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID =2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        }
        else

        if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID =3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        }
        else

        if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID =4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        }
        else
        if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID =5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());
        }
        else
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null) {

            // A cancellation only clears the slot's click flag, and the slot keeps whatever image
            // it had.
            btn1click = false;
        }

        else
        if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {

            btn2click = false;
        }
        else
        if (requestCode == RESULT_LOAD_IMAGE3 && resultCode ==  Activity.RESULT_CANCELED) {

            btn3click = false;
        }
        else
        if (requestCode == RESULT_LOAD_IMAGE4 && resultCode ==  Activity.RESULT_CANCELED) {

            btn4click = false;
        }
        else
        if (requestCode == RESULT_LOAD_IMAGE5 && resultCode ==  Activity.RESULT_CANCELED) {

            btn5click = false;
        }
        else
        if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {


            // The editor's result is applied only when changed is true. selected_uri then holds
            // the image to show, and SelectedImg names the slot chosen in the edit action.
            // SelectedImg is cleared afterwards so a later result matches no slot.
            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {


                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image1);

                    image1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage  = ImageEditingMain.selected_uri ;

                }
                else if (ImageEditingMain.SelectedImg.equals("img2")) {

                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image2);

                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2  = ImageEditingMain.selected_uri ;
                    ImageEditingMain.SelectedImg = "";
                }

                else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image3);

                    image3.setTag(ImageEditingMain.selected_uri );
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3  = ImageEditingMain.selected_uri ;
                }
                else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image4);

                    image4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4  = ImageEditingMain.selected_uri ;
                }
                else if (ImageEditingMain.SelectedImg.equals("img5")) {

                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image5);

                    image5.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5  = ImageEditingMain.selected_uri ;
                }
                // Cleared so that the same edit is not applied a second time.
                ImageEditingMain.changed = false;
            }
        }
        else if(btn1&&data != null){

            // Reached by the change action's REQUEST_CHANGE result and by any other unmatched
            // code. Only a non-null data is required here, not a particular resultCode. The flags
            // are tested in slot order, so with only btn3 set, slot 3 gets the image. Unlike a
            // fresh pick, nothing is added to ImageList.
            selectedImage = data.getData();

            ImageEditingMain.ImgID =1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);

        }
        else if(btn2&&data != null){


            selectedImage2 = data.getData();

            ImageEditingMain.ImgID =2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);

        }
        else if(btn3&&data != null){

            selectedImage3 = data.getData();

            ImageEditingMain.ImgID =3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);

        }
        else if(btn4&&data != null){

            selectedImage4 = data.getData();

            ImageEditingMain.ImgID =4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);

        }
        else if(btn5&&data != null){


            selectedImage5 = data.getData();

            ImageEditingMain.ImgID =5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            image5.setTag(selectedImage5);
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);

        }

    }

    /**
     * Returns true for every event. Returning true for the drag-start event is what lets a slot
     * receive the later drop, and only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {

        //get action which performed on the view
        int action = event.getAction();

        switch (action) {
            case DragEvent.ACTION_DROP:

                // swap drawables and tags between the dragged view and the drop target
                ImageView destination = (ImageView) view;
                // The local state is the PassObject made in dragTouchListener, naming the source
                // slot. Dropping a slot onto itself swaps it with itself and changes nothing.
                PassObject localObject = (PassObject) event.getLocalState();
                ImageView source = (ImageView) localObject.view;

                Drawable temp = source.getDrawable();
                source.setImageDrawable(destination.getDrawable());
                destination.setImageDrawable(temp);
                // The destination's tag becomes a String here, while the source's tag moves across
                // unchanged and may be a Uri. For example, dragging slot 1 holding A onto slot 3
                // holding B leaves slot 1 with B and slot 3 with A, images and tags alike.
                String temptag = view.getTag().toString();
                view.setTag(source.getTag());
                source.setTag(temptag);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                ImageEditingMain.editImage5 = image5.getTag().toString();
                // Cleared so that no selectedImage field still points at a slot whose image has
                // moved.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 = null;

                break;

            default:
                break;
        }

        return true;
    }


    /**
     * Opens the system gallery picker with slot 1's request code. Slots 2 to 5 build the same
     * intent inline with their own codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
