/*
 * Shows four picture slots of a collage layout and lets the user fill, replace, edit and rearrange
 * them. A tap on a slot goes to onClick, which either starts a gallery pick or opens the
 * change/edit/cancel dialog built by opendialog. Every picked or edited picture comes back through
 * onActivityResult, which loads it into the slot, stores it as the slot's view tag and copies its
 * string into the matching ImageEditingMain.editImage field. A long press starts a drag whose
 * local state is a PassObject, and onDrag swaps pictures and tags between the dragged slot and the
 * slot it is dropped on. The current slot is shared with other code through the static
 * ImageEditingMain fields ImgID, SelectedImg, selected_uri and changed, and bindView restores the
 * slots from the editImage fields each time the view is created.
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
 * Registered as both the click listener and the drag listener of all four slots in bindView, so
 * onClick tells slots apart by view id and onDrag by the view passed in.
 */
public class Frag_4_3 extends Fragment implements View.OnDragListener, View.OnClickListener
{
    /**
     * Request code for the editor screen started by the dialog's edit action; onActivityResult
     * checks it before the btn-flag branches.
     */
    public static final int SELECT_URI = 20;
    /**
     * URI picked for slot 1 while this fragment lives; null until a gallery pick for the slot
     * returns, and set back to null by every drop. The next three fields do the same for slots 2
     * to 4.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    /**
     * Request codes for slots 2 to 4; together with RESULT_LOAD_IMAGE (1) and SELECT_URI (20) they
     * are all distinct, so each pick result maps back to exactly one slot.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Never assigned, so it holds int's default of 0, which equals none of the other request
     * codes; a change result therefore falls past every request-code branch in onActivityResult
     * and reaches the btn-flag branches.
     */
    private int REQUEST_CHANGE;
    /**
     * Holds the four slots; setOuterMargin changes its margins.
     */
    LinearLayout fl_Container_Fragment;


    /**
     * Request code for slot 1's first pick, used by openGallery.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Each btnN marks the slot a change pick is meant for; onActivityResult tests them in the
     * order 1 to 4, so only one should be true when a change result arrives. Each btnNclick
     * records that a tap on an unpicked slot opened the gallery or the dialog, and is cleared when
     * that slot's pick is cancelled.
     */
    boolean btn1 = false;
    private boolean btn1click = false;
    boolean btn2 = false;
    private boolean btn2click = false;
    boolean btn3 = false;
    private boolean btn3click = false;
    boolean btn4 = false;
    private boolean btn4click = false;
    private View rootview;
    /**
     * Each holds a TouchImageView; its tag holds the slot's picture as a String or a Uri, and
     * every reader goes through toString().
     */
    ImageView image1, image2, image3, image4;
    ImageView ivBackground;

    /**
     * creating view
     */
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState )
    {
        // Inflated without attaching, since the fragment framework attaches the returned view
        // itself.
        rootview = inflater.inflate(R.layout.fragment_4_3, container, false);
        // bindView needs rootview set first, as it looks up every child through it.
        bindView();
        return rootview;
    }

    @Override
    public void onResume ()
    {
        super.onResume();
    }




    /**
     * initialize the views
     */
    private void bindView ()
    {

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);

        ivBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        // Every slot gets the same three listeners: a long press starts a drag, a tap goes to
        // onClick, and drops arrive in onDrag. setClipToOutline clips the picture's drawing to the
        // view's outline.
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

        // An empty string marks an empty slot; onClick opens the gallery directly only for an
        // empty tag. The tags are set before the restore below so a slot with nothing stored still
        // has a non-null tag for the toString() calls in onClick and onDrag.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // Restores any picture already held in the shared fields, so a recreated view shows the
        // same slots. equalsIgnoreCase is called on each field, so each must be non-null here.
        if (!ImageEditingMain.editImage.equalsIgnoreCase(""))
        {
            image1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage, image1);
        }

        if (!ImageEditingMain.editImage2.equalsIgnoreCase(""))
        {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2, image2);
            image2.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase(""))
        {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3, image3);
            image3.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase(""))
        {
            image4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4, image4);
        }
    }  // method end for binding views


    /**
     * Takes a drawable resource id, as setImageResource does; bindView must have run first or
     * ivBackground is still null.
     */
    public void setIvBackground ( int backgroundId )
    {
        this.ivBackground.setImageResource(backgroundId);
    }

    /**
     * Applies half of outer_margin on every side; for example 25 gives 12 on each side by integer
     * division. The cast needs the container to carry FrameLayout.LayoutParams, and
     * setLayoutParams is called again so the changed margins cause a new layout.
     */
    public void setOuterMargin ( int outer_margin )
    {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(outer_margin / 2, outer_margin / 2, outer_margin / 2, outer_margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * onClick event triggered
     */
    @Override
    public void onClick ( View v )
    {
        // Each case first writes the slot number to ImageEditingMain.ImgID, which the dialog's
        // actions read to learn which slot they belong to.
        switch (v.getId())
        {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // A null selectedImage means no pick for this slot has returned since the fragment
                // was created or since the last drop; the tag then decides between a fresh gallery
                // pick and the dialog for a restored or swapped picture.
                if (selectedImage == null)
                {
                    if (image1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();
                    else
                    {
                        opendialog();
                    }

                    btn1click = true;

                } else
                {

                    // Choosing this slot for a later replacement. The dialog's change action sets
                    // all btn flags again from ImgID.
                    btn1 = true;
                    btn2 = false;
                    opendialog();


                }

                break;
            case R.id.image2:

                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null)
                {
                    if (image2.getTag().toString().equalsIgnoreCase(""))
                    {
                        // Same intent as openGallery, but with RESULT_LOAD_IMAGE2 so the result
                        // lands in slot 2's branch.
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE2);
                    } else
                        opendialog();
                    btn2click = true;

                } else
                {

                    // Only btn1 is cleared next to setting btn2; the dialog's change action
                    // rewrites all four flags from ImgID before any pick starts.
                    btn2 = true;
                    btn1 = false;
                    opendialog();

                }

                break;
            case R.id.image3:

                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null)
                {
                    if (image3.getTag().toString().equalsIgnoreCase(""))
                    {

                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE3);

                    } else
                    {
                        opendialog();
                    }

                    btn3click = true;
                } else
                {

                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();
                }

                break;
            case R.id.image4:

                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null)
                {
                    if (image4.getTag().toString().equalsIgnoreCase(""))
                    {

                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE4);

                    } else

                    {
                        opendialog();
                    }

                    btn4click = true;
                } else
                {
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
     * dialog setting
     */
    private void opendialog ()
    {
        // Builds a title-less dialog on every call with three actions for the slot in
        // ImageEditingMain.ImgID: change starts a pick with REQUEST_CHANGE, edit opens
        // ImageEditingSecond with SELECT_URI, and cancel only dismisses.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvchange = (TextView) dialog
                .findViewById(R.id.tvChangeimage);
        tvchange.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick ( View v )
            {

                // The result is routed by the btn flags, so they are set here for the tapped slot,
                // however that slot was filled.
                btn1 = ImageEditingMain.ImgID == 1;
                btn2 = ImageEditingMain.ImgID == 2;
                btn3 = ImageEditingMain.ImgID == 3;
                btn4 = ImageEditingMain.ImgID == 4;
                // REQUEST_CHANGE matches no request-code branch, so onActivityResult routes this
                // result by the flags set just above.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick ( View v )
            {

                // The edit action hands the slot's picture to the editor through shared fields
                // rather than intent extras: SelectedImg names the slot and selected_uri holds its
                // tag string, both read back in the SELECT_URI branch of onActivityResult. An
                // ImgID outside 1 to 4 starts nothing and only dismisses.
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

                // changed is cleared before the editor runs, so the SELECT_URI branch replaces the
                // slot only if changed is true again when the result arrives.
                ImageEditingMain.changed = false;
                dialog.dismiss();

            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick ( View v )
            {

                dialog.dismiss();

            }
        });

        // The window attributes are changed after show(); the copy keeps every other attribute and
        // only widens the dialog to the full width, with its height fitting the content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }


    /**
     * Handles picked and edited images
     */
    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        // Branches are tried top to bottom and at most one runs: the four first-pick codes on
        // RESULT_OK, their cancel cases, the editor's SELECT_URI, and last the btn-flag branches,
        // which test no request or result code and so take any other result that carries data
        // while a flag is set, the REQUEST_CHANGE result among them.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data)
        {
            // Slot 1's first pick: keep the URI, make slot 1 current, save its string in the
            // shared field and in ImageList, then load it resized to 700 by 700 pixels with the
            // launcher icon shown while loading and on failure.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());

            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);

            // The tag holds the Uri itself; readers call toString(), which gives the same string
            // as the one saved above.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK)
        {


            // Same steps as slot 1, so every first pick also adds to ImageList; the change
            // branches further down do not add to it.
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();


            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);

            image2.setTag(selectedImage2);

            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK)
        {


            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();

            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);


            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK)
        {


            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();


            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);


            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_CANCELED && null != data)
        {
            // user had cancelled image selection
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_CANCELED)
        {
            // A cancelled pick clears only the click flag; the slot's picture, tag and shared path
            // stay as they were.
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_CANCELED)
        {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_CANCELED)
        {
            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK)
        {
            // The editor's result is applied only when changed is true. SelectedImg picks the
            // slot, and both the tag and the editImage field take selected_uri so a later tap,
            // edit or view rebuild uses the edited picture; SelectedImg is then cleared so a later
            // result cannot land on this slot again.
            if (ImageEditingMain.changed)
            {
                if (ImageEditingMain.SelectedImg.equals("img1"))
                {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image1);
                    image1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2"))
                {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image2);
                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3"))
                {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image3);
                    image3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img4"))
                {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, image4);
                    image4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }
        } else if (btn1 && data != null)
        {
            // Reached by the change action's result for slot 1: the new URI replaces the picture,
            // tag and shared path, and selectedImage becomes non-null, so the next tap on this
            // slot opens the dialog.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();


            image1.setTag(selectedImage);

            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);


        } else if (btn2 && data != null)
        {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();


            image2.setTag(selectedImage2);
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);


        } else if (btn3 && data != null)
        {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();


            image3.setTag(selectedImage3);
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);


        } else if (btn4 && data != null)
        {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();


            image4.setTag(selectedImage4);
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);


        }
    }

    /**
     * Implement Drag and Drop listener
     */
    @Override
    public boolean onDrag ( View view, DragEvent event )
    {
        // Returning true for every action, ACTION_DRAG_STARTED included, keeps each slot receiving
        // the later events of the drag, so the drop case can run; the entered and exited cases do
        // nothing.
        final int action = event.getAction();

        // Handles each of the expected events
        switch (action)
        {

            case DragEvent.ACTION_DRAG_ENTERED:

                break;

            case DragEvent.ACTION_DROP:

                // The view passed in is the slot dropped on; the dragged slot comes from the
                // PassObject given to startDrag in dragTouchListener. Dropping a slot on itself
                // swaps it with itself and leaves its picture and tag as they were.
                ImageView target = (ImageView) view;

                PassObject obj = (PassObject) event.getLocalState();
                ImageView source = (ImageView) obj.view;

                Drawable dtemp = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(dtemp);

                // The tags are swapped along with the drawables so each view's tag still names the
                // picture it shows. onClick and the edit dialog read the slot's image from the
                // tag.
                String temp = view.getTag().toString();
                view.setTag(source.getTag());
                source.setTag(temp);
                // The stored paths follow the tags, and each slot is judged by its tag on the next
                // tap.
                ImageEditingMain.editImage = image1.getTag().toString();
                ImageEditingMain.editImage2 = image2.getTag().toString();
                ImageEditingMain.editImage3 = image3.getTag().toString();
                ImageEditingMain.editImage4 = image4.getTag().toString();
                // Worked case: after slot 1's picked picture is dragged onto an empty slot 2, slot
                // 1's tag is the empty string, so with selectedImage null a tap on slot 1 opens
                // the gallery straight away, while a tap on slot 2 opens the dialog.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

                break;
            case DragEvent.ACTION_DRAG_EXITED:

                break;

            default:

                break;
        }
        return true;
    } // function for Drag and Drop Listener ends

    /**
     * Starts the system picker over the shared images collection with RESULT_LOAD_IMAGE, so the
     * result lands in slot 1's branch; only the image1 case in onClick calls it.
     */
    private void openGallery ()
    {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    } // function for OpenGallery ends here


    /**
     * Implement Long Press Listener
     */
    private final class dragTouchListener implements View.OnLongClickListener
    {

        /**
         * Starts the drag with the pressed view both as the shadow and, inside a PassObject, as
         * local state; the ClipData is empty because onDrag reads only the local state. Returning
         * true consumes the long press, so no click follows it.
         */
        @Override
        public boolean onLongClick ( View view )
        {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);

            return true;
        }
    }//TouchListenerClassEnds

    /**
     * Carries the dragged view to the drop target
     */
    class PassObject
    {
        /**
         * The slot view that was long-pressed; onDrag casts it to ImageView as the drag source.
         */
        View view;

        PassObject(View v)
        {
            this.view = v;
        }
    } // end of PassObject
}
