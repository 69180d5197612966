/*
 * Runs a second photo-editing screen for the photo chosen in ImageEditingMain: the user can apply
 * color effects, rotate or mirror it, pick another photo from the gallery, and lay movable
 * stickers and rendered text over it inside one FrameLayout. The toolbar buttons, the effect
 * thumbnails and the main frame all send their clicks to the single onClick switch. The sticker
 * grid and the text editor run in their own dialogs, and each adds new views into that frame.
 * Saving captures the frame as a bitmap, trims its transparent edges, writes a JPEG into a folder
 * named after the app, and hands the path back through ImageEditingMain's static fields before
 * finishing with RESULT_OK. When an interstitial ad is loaded, the save waits until the ad is
 * closed, and the clicked control's id is kept in a field so the ad callback knows to save.
 */
package com.garralia.treecollagephotoeditor.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garralia.treecollagephotoeditor.R;
import com.garralia.treecollagephotoeditor.adapter.AdapterFrame;
import com.garralia.treecollagephotoeditor.adapter.AdapterSticker;
import com.garralia.treecollagephotoeditor.adapter.FontStyleAdapter;
import com.garralia.treecollagephotoeditor.utils.Effects;
import com.garralia.treecollagephotoeditor.utils.Glob;
import com.garralia.treecollagephotoeditor.views.CustomStckerTextView;
import com.garralia.treecollagephotoeditor.views.CustomTextView;
import com.garralia.treecollagephotoeditor.views.HorizontalListView;
import com.garralia.treecollagephotoeditor.views.SquareImageView;
import com.garralia.treecollagephotoeditor.views.StickerView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageEditingSecond extends AppCompatActivity implements View.OnClickListener {
    /**
     * Last bitmap produced by loadBitmapFromView; every call overwrites it, and canvas below is
     * the canvas that drew it.
     */
    public static Bitmap bitmap1;
    public static Canvas canvas;
    /**
     * Request code for the gallery picker; onActivityResult checks for it before loading the
     * picked image.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Side length in pixels given to each swatch cell in the text color grid.
     */
    private static int columnWidth = 80;
    public static String url_shareImage;
    /**
     * Text rendered by the Done button, cropped to its visible pixels before it is handed to the
     * new text sticker view.
     */
    public static Bitmap textBitmap;
    private BaseAdapter baseAdapter;
    Bitmap bitmap;
    private ImageView ivEffect12;
    private ImageView image_org;
    private LinearLayout linearText;
    LinearLayout linearGllery;
    private ImageView ivBack;
    private LinearLayout linearSticker;
    private LinearLayout linearRotate;
    private LinearLayout linearFlip;
    private FrameLayout fl_Sticker;
    FrameLayout framellMain;
    private LinearLayout linearOverView;
    private LinearLayout linearDetail;
    private LinearLayout linearEffect_list;
    private HorizontalListView horizontalListViewFrame;
    private ImageView ivFrame;
    private LinearLayout linearFontlist;
    GridView gridviewFontlist;
    private LinearLayout linearColorlist;
    GridView gridviewColorlist;
    ImageView ivKeyboard;
    ImageView ivFontstyle;
    ImageView ivColor;
    private ImageView ivGravity;
    ImageView ivDone;
    private ImageView ivEffect_original;
    private ImageView ivEffect1;
    private ImageView ivEffect2;
    private ImageView ivEffect3;
    private ImageView ivEffect4;
    private ImageView ivEffect5;
    private ImageView ivEffect6;
    private ImageView ivEffect7;
    private ImageView ivEffect8;
    private ImageView ivEffect9;
    private ImageView ivEffect10;
    private ImageView ivEffect11;
    private ImageView ivEffect13;
    private ImageView ivEffect14;
    private ImageView ivEffect15;
    private ImageView ivEffect16;
    private ImageView ivEffect17;
    private ImageView ivEffect18;
    private ImageView ivEffect19;
    private ImageView ivEffect20;
    private ImageView ivEffect21;
    private ImageView ivEffect22;
    private ImageView ivSave;
    /**
     * The image sticker currently in edit mode, or null before any sticker has been added.
     */
    private StickerView stickerView;
    /**
     * The text sticker currently in edit mode, or null before any text has been committed.
     */
    private CustomStckerTextView customStckerTextView;
    /**
     * Sticker drawable ids for the sticker dialog; they are rebuilt each time the dialog opens.
     */
    private ArrayList<Integer> stickerlist;
    private AdapterSticker stickerAdapter;
    /**
     * frameList and frameThumblist are rebuilt together in setArraylistForFrm. The thumbnails feed
     * the adapter, and a tap at a position reads the drawable at the same position here, so both
     * lists need the same order and length.
     */
    private ArrayList<Integer> frameList;
    private ArrayList<Integer> frameThumblist;
    /**
     * Rotation step from 1 to 4. Successive rotate taps turn the photo to 90, 180, 270 and then
     * 360 degrees, and the step after 4 wraps back to 1.
     */
    private int rotate = 1;
    private int alignment = 0;
    private EditText edittext;
    private SquareImageView squareImageViewLight;
    /**
     * The activity itself, used as the Dialog context in selecttext.
     */
    final Context context = this;
    private ProgressDialog progressDialog;
    float dx = 0, dy = 0;
    /**
     * The text editor dialog from the latest selecttext call; the back key handler cancels this
     * field.
     */
    private Dialog dialog;
    InputMethodManager inputmethodmanager;
    /**
     * The text color used until a color is picked.
     */
    private int pickColor = Color.WHITE;
    /**
     * Text sticker views in the order they were added; delete removes an entry and bring-to-top
     * moves an entry to the end.
     */
    private ArrayList<View> stickers = new ArrayList<>();
    private int initColor;
    private Typeface typeface;
    /**
     * Identity color matrix of 4 rows by 5 columns, in the row-major layout that
     * android.graphics.ColorMatrix uses: each output channel equals its input, and the fifth
     * column adds no offset.
     */
    public float[] mainMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    /**
     * True while the photo is shown unmirrored. A flip tap sets rotationY to 180 and clears this
     * flag, and the next tap sets 360 and sets it again.
     */
    private boolean flagForFlip = true;
    /**
     * Font asset file names. The font adapter and the font click handler both index this array by
     * grid position, so the order here is the order shown and also the font that a tap applies.
     */
    String fonts[] = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf", "font6.TTF",
            "font9.ttf", "font11.ttf",
            "font12.ttf", "font14.TTF",
            "font16.TTF", "font17.ttf",
            "font20.ttf"};
    /**
     * isFrm tracks whether the bottom detail panel is open and is changed only in overViewList;
     * isBrightness and isFilterOpen are cleared whenever the panel opens. isLight picks whether a
     * frame tap goes to squareImageViewLight or to ivFrame.
     */
    private boolean isBrightness = false;
    private boolean isFilterOpen = false;
    private boolean isFrm = false;
    private boolean isLight = false;
    /**
     * Full, untrimmed capture of the main frame from the most recent save, stored before
     * getMainFrameBitmap crops it.
     */
    public static Bitmap finalEditeBitmap;

    /**
     * views is created here rather than where it is declared, so this assignment must stay before
     * bindView and before any sticker is created. The ad request also starts here, before the
     * views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initColor = getResources().getColor(R.color.white);
        setContentView(R.layout.imageedit_second);
        views = new ArrayList<>();
        loadAd();
        bindView();
        createDir();
    }

    /**
     * Has Glob create the app's folder before anything is saved; saveImage also calls mkdirs on
     * its own path.
     */
    private void createDir() {
        Glob.createDirIfNotExists(getString(R.string.app_name));

    }

    /**
     * The system back key finishes the screen as the back icon does, and both clear
     * FrameListActivity.results.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FrameListActivity.results = null;
    }


    /**
     * Looks up the toolbar, panels and image views, routes their clicks to onClick, and loads the
     * current photo. Order matters: image_org must be bound before loadImage, and the frame
     * adapter is set before overViewList. On this first call overViewList finds isFrm false and
     * therefore opens the effects panel at startup. BindEffects runs last and also renders each
     * thumbnail's effect preview.
     */
    private void bindView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivSave = (ImageView) findViewById(R.id.save);
        ivSave.setOnClickListener(this);

        // Both panels start hidden; overViewList below makes them visible again with its slide-in
        // animation.
        linearDetail = (LinearLayout) findViewById(R.id.linearLyDetails);
        linearDetail.setVisibility(View.GONE);

        linearEffect_list = (LinearLayout) findViewById(R.id.linearEffect_list);
        linearEffect_list.setVisibility(View.GONE);

        linearOverView = (LinearLayout) findViewById(R.id.ll_Effects);
        linearOverView.setOnClickListener(this);

        linearText = (LinearLayout) findViewById(R.id.ll_text);
        linearText.setOnClickListener(this);

        linearGllery = (LinearLayout) findViewById(R.id.ll_gallery);
        linearGllery.setOnClickListener(this);

        framellMain = (FrameLayout) findViewById(R.id.FrameLayout);
        framellMain.setOnClickListener(this);

        linearSticker = (LinearLayout) findViewById(R.id.linearStickers);
        linearSticker.setOnClickListener(this);

        linearRotate = (LinearLayout) findViewById(R.id.ll_Rotate);
        linearRotate.setOnClickListener(this);

        linearFlip = (LinearLayout) findViewById(R.id.linearFlip);
        linearFlip.setOnClickListener(this);

        horizontalListViewFrame = (HorizontalListView) findViewById(R.id.hList_Frame);

        image_org = (ImageView) findViewById(R.id.org_Img);

        // Loads the photo selected on the previous screen, using the static URI that a successful
        // save later replaces.
        ImageEditingMain.loadImage(this, ImageEditingMain.selected_uri, image_org);

        fl_Sticker = (FrameLayout) findViewById(R.id.frameLayout_Sticker);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);

        // A frame tap sets the drawable at the same list position on one of two targets, chosen by
        // isLight. onClick resets isLight to false on every click, so the tap goes to ivFrame
        // unless isLight is set to true in between.
        horizontalListViewFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                if (isLight) {
                    squareImageViewLight.setImageResource(frameList.get(position));
                } else {
                    ivFrame.setImageResource(frameList.get(position));
                }


            }
        });
        setFrame();
        overViewList();
        BindEffects();
    }


    /**
     * Rebuilds both frame lists and gives the thumbnails to a new AdapterFrame. overViewList calls
     * this each time the panel opens, so the list starts again from its first item.
     */
    private void setFrame() {

        setArraylistForFrm();
        baseAdapter = new AdapterFrame(ImageEditingSecond.this, frameThumblist);
        horizontalListViewFrame.setAdapter(baseAdapter);
    }

    /**
     * Shows the detail panel and slides it up over 300 ms, from 70 pixels below the top of the
     * effects bar to that top. fillAfter keeps the panel drawn at the end position after the
     * animation finishes.
     */
    void openDetail() {
        linearDetail.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, linearOverView.getY() + 70, linearOverView.getY());
        anim.setDuration(300);
        anim.setFillAfter(true);
        linearDetail.startAnimation(anim);

    }

    /**
     * Toggles the bottom panel. With isFrm false, it sets isFrm, clears the filter and brightness
     * flags, reloads the frame list and slides the panel in. With isFrm true, it clears isFrm and
     * slides the panel down by its own height. For example, with the bar at y 1500 and a panel 200
     * high, the closing animation runs from 1500 to 1700.
     */
    void overViewList() {
        if (isFrm) {
            isFrm = false;
            linearDetail.setVisibility(View.VISIBLE);
            TranslateAnimation anim = new TranslateAnimation(0, 0, linearOverView.getY(), linearOverView.getY() + linearDetail.getHeight());
            anim.setDuration(300);
            anim.setFillAfter(true);
            linearDetail.startAnimation(anim);

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding waits for the animation to end; hiding the panel at once would cut
                    // the slide-down short.
                    linearDetail.setVisibility(View.GONE);
                    linearEffect_list.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            isFrm = true;

            isFilterOpen = false;
            isBrightness = false;

            setFrame();
            horizontalListViewFrame.setVisibility(View.VISIBLE);
            linearEffect_list.setVisibility(View.VISIBLE);
            openDetail();
        }

    }

    private void setArraylistForFrm() {

        frameList = new ArrayList<>();
        frameThumblist = new ArrayList<>();

    }

    /**
     * One handler for every click this activity registers, and isLight is reset first on each
     * click. An effect id applies the matching Effects call to the main photo. BindEffects used
     * the same call for that thumbnail, so the preview and the result come from one method.
     */
    @Override
    public void onClick(View v) {
        isLight = false;
        switch (v.getId()) {

            case R.id.ivBack:

                FrameListActivity.results = null;
                finish();
                break;
            // A tap on the main frame's own background ends edit mode on the current sticker and
            // the current text sticker; either may still be null if none has been added yet.
            case R.id.FrameLayout:
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                break;
            case R.id.effect_original:
                Effects.applyEffectNone(image_org);
                break;
            case R.id.effect1:
                Effects.applyEffect1(image_org);
                break;
            case R.id.effect2:
                Effects.applyEffect2(image_org);
                break;
            case R.id.effect3:
                Effects.applyEffect3(image_org);
                break;
            case R.id.effect4:
                Effects.applyEffect4(image_org);
                break;
            case R.id.effect5:
                Effects.applyEffect5(image_org);
                break;
            case R.id.effect6:
                Effects.applyEffect6(image_org);
                break;
            case R.id.effect7:
                Effects.applyEffect7(image_org);
                break;
            case R.id.effect8:
                Effects.applyEffect8(image_org);
                break;
            case R.id.effect9:
                Effects.applyEffect9(image_org);
                break;
            case R.id.effect10:
                Effects.applyEffect10(image_org);
                break;
            case R.id.effect11:
                Effects.applyEffect11(image_org);
                break;
            case R.id.effect12:
                Effects.applyEffect12(image_org);
                break;
            case R.id.effect13:
                Effects.applyEffect13(image_org);
                break;
            case R.id.effect14:
                Effects.applyEffect14(image_org);
                break;
            case R.id.effect15:
                Effects.applyEffect15(image_org);
                break;
            case R.id.effect16:
                Effects.applyEffect16(image_org);
                break;
            case R.id.effect17:
                Effects.applyEffect17(image_org);
                break;
            case R.id.effect18:
                Effects.applyEffect18(image_org);
                break;
            case R.id.effect19:
                Effects.applyEffect19(image_org);
                break;
            case R.id.effect20:
                Effects.applyEffect20(image_org);
                break;
            case R.id.effect21:
                Effects.applyEffect21(image_org);
                break;
            case R.id.effect22:
                Effects.applyEffect22(image_org);
                break;
            case R.id.ll_Effects:
                overViewList();
                break;
            case R.id.ll_text:
                selecttext();
                break;

            case R.id.linearStickers:
                showStickerDialog();
                break;

            // Edit handles are switched off first so they do not appear in the capture. The view
            // id is stored in id for onAdClosed, which saves only when it sees the save id.
            case R.id.save:

                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                id = v.getId();
                // With a loaded ad, the save waits until the ad is closed. Without one, the save
                // starts now on a background thread under a progress dialog.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    progressDialog = ProgressDialog.show(ImageEditingSecond.this, "", "Loading...");
                    Thread timerThread = new Thread() {
                        private CustomStckerTextView currentTextView;
                        private StickerView currentView;

                        public void run() {
                            try {
                                // A successful save hands the new file path back through
                                // ImageEditingMain, sets RESULT_OK and closes this screen. Any
                                // exception is logged and shown, this screen stays open, and the
                                // dialog is dismissed either way.
                                saveImage(getMainFrameBitmap());
                                ImageEditingMain.changed = true;
                                ImageEditingMain.selected_uri = url_shareImage;
                                setResult(RESULT_OK);
                                finish();
                            } catch (Exception e) {
                                Log.e("tag", "" + e.getMessage());
                                Glob.toastOnUiThread(ImageEditingSecond.this, "Image not saved");
                            }
                            progressDialog.dismiss();
                        }
                    };
                    timerThread.start();

                }
                break;

            // From API level 23, reading external storage needs a runtime grant. Without that
            // grant, this branch only sends the request with request code 2, and the picker does
            // not open on this tap.
            case R.id.ll_gallery:

                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                        }
                    }
                } else {
                    openGallery();
                }
                break;

            // Each tap adds 90 degrees to the view's rotation. This changes how the ImageView
            // draws the photo, not the bitmap it holds; the saved image includes it because the
            // save captures the frame as it is drawn.
            case R.id.ll_Rotate:

                if (rotate == 1) {
                    image_org.setRotation(90);
                    rotate = 2;


                } else if (rotate == 2) {
                    image_org.setRotation(180);
                    rotate = 3;

                } else if (rotate == 3) {
                    image_org.setRotation(270);
                    rotate = 4;

                } else if (rotate == 4) {
                    image_org.setRotation(360);
                    rotate = 1;
                }

                break;

            // Mirroring turns the view 180 degrees about its vertical axis, and 360 turns it back.
            // Like rotation, it is a property of the view, not of the bitmap.
            case R.id.linearFlip:

                if (flagForFlip) {
                    image_org.setRotationY(180);
                    flagForFlip = false;
                } else {
                    image_org.setRotationY(360);
                    flagForFlip = true;
                }

                break;

        }


    }

    /**
     * Starts the system image picker on the external media store; the result arrives in
     * onActivityResult under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Called from the save threads. It captures the main frame with its photo, stickers and text,
     * then trims it to the smallest rectangle that holds every pixel whose ARGB value differs from
     * Color.TRANSPARENT, which is 0.
     */
    private Bitmap getMainFrameBitmap() {
        // The drawing cache is enabled only for this capture and turned off again right after the
        // copy is made. The capture runs on the UI thread, which owns the views, while the calling
        // save thread waits for the copy.
        Bitmap bmp = Glob.drawingCacheCopy(this, framellMain);

        finalEditeBitmap = bmp;

        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        // The bounds start inverted, with the smallest at the far edge and the largest at 0, so
        // the first qualifying pixel sets all four. Example: in a 400 by 300 capture whose visible
        // pixels span x 10 to 389 and y 5 to 294, the crop starts at (10, 5) and is 380 by 290. If
        // no pixel qualifies, the width and height come out zero or negative, createBitmap throws
        // IllegalArgumentException, and the save thread reports that the image was not saved.
        int smallX = imgWidth, largeX = 0, smallY = imgHeight, largeY = 0;

        // find the bounds of the non-transparent area
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i < smallX)
                        smallX = i;
                    if (i > largeX)
                        largeX = i;
                    if (j < smallY)
                        smallY = j;
                    if (j > largeY)
                        largeY = j;
                }
            }
        }

        // Logs the trimmed margin on each side. The right and bottom values are measured from the
        // last visible column and row, so each is one more than the number of pixels cut on that
        // side.
        Log.d("Trimed bitmap", "left:" + smallX +
                " right:" + (imgWidth - largeX) +
                " top:" + smallY +
                " bottom:" + (imgHeight - largeY));
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app-named folder on external storage,
     * then asks the media scanner to index it. The file name comes from the current time, down to
     * the second. Two saves in the same second therefore get the same name, and the later one
     * replaces the earlier file.
     */
    private void saveImage(Bitmap bitmapToSave) {
        File myDir, pathfile;

        File filepath = Environment.getExternalStorageDirectory();

        myDir = new File(filepath.getAbsolutePath() + "/" + getString(R.string.app_name));
        // Creates the folder and any missing parent folders; if the folder already exists, nothing
        // changes.
        myDir.mkdirs();

        // Create a name for the saved image
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = timeStamp + ".jpeg";

        pathfile = new File(myDir, FileName);
        pathfile.renameTo(pathfile);

        String _uri = "file://" + filepath.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + FileName;
        url_shareImage = filepath.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + FileName;

        OutputStream output;
        try {
            output = new FileOutputStream(pathfile);

            // The stream is flushed and closed only when compression succeeds; any failure goes to
            // the catch.
            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, output);

            output.flush();
            output.close();

            // The scan broadcast lets gallery apps list the new file without waiting for a full
            // rescan.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse(_uri);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

        } catch (Exception e) {
            e.printStackTrace();
            // The save thread's catch reports it, and no path is handed back.
            throw new RuntimeException(e);
        }

    }

    /**
     * Binds the 23 effect thumbnails (the original plus effects 1 to 22) to onClick. It then
     * applies to each thumbnail the same Effects call that its click applies to the main photo, so
     * each thumbnail previews its effect.
     */
    private void BindEffects() {

        ivEffect_original = (ImageView) findViewById(R.id.effect_original);
        ivEffect_original.setOnClickListener(this);

        ivEffect1 = (ImageView) findViewById(R.id.effect1);
        ivEffect1.setOnClickListener(this);

        ivEffect2 = (ImageView) findViewById(R.id.effect2);
        ivEffect2.setOnClickListener(this);

        ivEffect3 = (ImageView) findViewById(R.id.effect3);
        ivEffect3.setOnClickListener(this);

        ivEffect4 = (ImageView) findViewById(R.id.effect4);
        ivEffect4.setOnClickListener(this);

        ivEffect5 = (ImageView) findViewById(R.id.effect5);
        ivEffect5.setOnClickListener(this);

        ivEffect6 = (ImageView) findViewById(R.id.effect6);
        ivEffect6.setOnClickListener(this);

        ivEffect7 = (ImageView) findViewById(R.id.effect7);
        ivEffect7.setOnClickListener(this);

        ivEffect8 = (ImageView) findViewById(R.id.effect8);
        ivEffect8.setOnClickListener(this);

        ivEffect9 = (ImageView) findViewById(R.id.effect9);
        ivEffect9.setOnClickListener(this);

        ivEffect10 = (ImageView) findViewById(R.id.effect10);
        ivEffect10.setOnClickListener(this);

        ivEffect11 = (ImageView) findViewById(R.id.effect11);
        ivEffect11.setOnClickListener(this);

        ivEffect12 = (ImageView) findViewById(R.id.effect12);
        ivEffect12.setOnClickListener(this);

        ivEffect13 = (ImageView) findViewById(R.id.effect13);
        ivEffect13.setOnClickListener(this);

        ivEffect14 = (ImageView) findViewById(R.id.effect14);
        ivEffect14.setOnClickListener(this);

        ivEffect15 = (ImageView) findViewById(R.id.effect15);
        ivEffect15.setOnClickListener(this);

        ivEffect16 = (ImageView) findViewById(R.id.effect16);
        ivEffect16.setOnClickListener(this);


        ivEffect17 = (ImageView) findViewById(R.id.effect17);
        ivEffect17.setOnClickListener(this);

        ivEffect18 = (ImageView) findViewById(R.id.effect18);
        ivEffect18.setOnClickListener(this);

        ivEffect19 = (ImageView) findViewById(R.id.effect19);
        ivEffect19.setOnClickListener(this);

        ivEffect20 = (ImageView) findViewById(R.id.effect20);
        ivEffect20.setOnClickListener(this);

        ivEffect21 = (ImageView) findViewById(R.id.effect21);
        ivEffect21.setOnClickListener(this);


        ivEffect22 = (ImageView) findViewById(R.id.effect22);
        ivEffect22.setOnClickListener(this);

        Effects.applyEffectNone(ivEffect_original);
        Effects.applyEffect1(ivEffect1);
        Effects.applyEffect2(ivEffect2);
        Effects.applyEffect3(ivEffect3);
        Effects.applyEffect4(ivEffect4);
        Effects.applyEffect5(ivEffect5);
        Effects.applyEffect6(ivEffect6);
        Effects.applyEffect7(ivEffect7);
        Effects.applyEffect8(ivEffect8);
        Effects.applyEffect9(ivEffect9);
        Effects.applyEffect10(ivEffect10);
        Effects.applyEffect11(ivEffect11);
        Effects.applyEffect12(ivEffect12);
        Effects.applyEffect13(ivEffect13);
        Effects.applyEffect14(ivEffect14);
        Effects.applyEffect15(ivEffect15);
        Effects.applyEffect16(ivEffect16);
        Effects.applyEffect17(ivEffect17);
        Effects.applyEffect18(ivEffect18);
        Effects.applyEffect19(ivEffect19);
        Effects.applyEffect20(ivEffect20);
        Effects.applyEffect21(ivEffect21);
        Effects.applyEffect22(ivEffect22);

    }

    /**
     * Creates a sticker from a drawable id, adds it to the main frame so it fills the frame,
     * records it in views and makes it the sticker being edited. The listener lets the sticker
     * delete itself, take over edit mode when tapped, and move to the end of views.
     */
    private void addStickerView(int id) {

        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(id);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the list and the frame, so it is no longer
                // tracked, drawn or captured.
                views.remove(stickerView);
                framellMain.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView mcurrentView) {

                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }

                ImageEditingSecond.this.stickerView.setInEdit(false);

                ImageEditingSecond.this.stickerView = mcurrentView;
                ImageEditingSecond.this.stickerView.setInEdit(true);

            }

            // Moves the tapped sticker to the end of views; an index of size minus one means it is
            // already last, so nothing changes. Only the order of the views list changes.
            @Override
            public void onTop(StickerView mcurrentView) {
                int position = views.indexOf(mcurrentView);
                if (position == views.size() - 1) {
                    return;
                }

                StickerView sticker = (StickerView) views.remove(position);
                views.add(views.size(), sticker);

            }
        });
        framellMain.addView(stickerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        views.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Turns off edit mode on the current text sticker and the current sticker, then makes the
     * given sticker current and puts it in edit mode.
     */
    private void setCurrentEdit(StickerView mcurrentView) {
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(false);
        }

        if (stickerView != null) {
            stickerView.setInEdit(false);
        }

        ImageEditingSecond.this.stickerView = mcurrentView;
        stickerView.setInEdit(true);
    }

    /**
     * Only a successful pick that returns data replaces the photo; a cancelled pick or another
     * request code leaves it as it is. Picasso loads the picked image in the background and sets
     * it on image_org, and the view's rotation and mirroring stay unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != intent) {

            Uri selectedImage = intent.getData();
            Picasso.with(ImageEditingSecond.this).load(selectedImage).into(image_org);
        }
    }

    /**
     * Stickers in creation order, used by the delete and bring-to-top callbacks; the list is
     * created in onCreate before bindView runs.
     */
    private ArrayList<View> views;


    /**
     * Opens a full-screen translucent dialog with a grid of sticker drawables; a tap adds that
     * sticker to the frame and closes the dialog. The list and the adapter are rebuilt each time
     * the dialog opens. A tap outside the grid or on the back icon closes the dialog without
     * adding anything.
     */
    public void showStickerDialog() {
        final Dialog dialog = new Dialog(ImageEditingSecond.this,
                android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivDialogBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        stickerlist = new ArrayList<>();
        GridView grid_sticker = (GridView) dialog
                .findViewById(R.id.gridStickers);
        setStickerList1();
        stickerAdapter = new AdapterSticker(getApplicationContext(), stickerlist);
        grid_sticker.setAdapter(stickerAdapter);
        dialog.show();

        // The listener is set after show, but taps are handled on this same thread only after this
        // method returns, so none can arrive before the listener is in place.
        grid_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                addStickerView(stickerlist.get(position));
                dialog.dismiss();


            }
        });
    }

    /**
     * Fills stickerlist with drawable ids in grid order; the position of a grid tap is used
     * directly as the index into this list.
     */
    private void setStickerList1() {

        stickerlist.add(R.drawable.sticker1);
        stickerlist.add(R.drawable.sticker2);
        stickerlist.add(R.drawable.sticker3);
        stickerlist.add(R.drawable.sticker4);
        stickerlist.add(R.drawable.sticker5);
        stickerlist.add(R.drawable.sticker6);
        stickerlist.add(R.drawable.sticker7);
        stickerlist.add(R.drawable.sticker8);
        stickerlist.add(R.drawable.sticker9);
        stickerlist.add(R.drawable.sticker10);
        stickerlist.add(R.drawable.sticker11);
        stickerlist.add(R.drawable.sticker12);
        stickerlist.add(R.drawable.sticker13);
        stickerlist.add(R.drawable.sticker14);
        stickerlist.add(R.drawable.sticker15);
        stickerlist.add(R.drawable.sticker16);
        stickerlist.add(R.drawable.sticker17);
        stickerlist.add(R.drawable.sticker18);
        stickerlist.add(R.drawable.sticker19);
        stickerlist.add(R.drawable.sticker20);
        stickerlist.add(R.drawable.sticker21);
        stickerlist.add(R.drawable.sticker22);
        stickerlist.add(R.drawable.sticker23);
        stickerlist.add(R.drawable.sticker24);
        stickerlist.add(R.drawable.sticker25);
        stickerlist.add(R.drawable.sticker26);
        stickerlist.add(R.drawable.sticker27);
        stickerlist.add(R.drawable.sticker28);
        stickerlist.add(R.drawable.sticker29);
        stickerlist.add(R.drawable.sticker30);
        stickerlist.add(R.drawable.sticker29);
        stickerlist.add(R.drawable.sticker30);
        stickerlist.add(R.drawable.sticker31);
        stickerlist.add(R.drawable.sticker32);
        stickerlist.add(R.drawable.sticker33);
        stickerlist.add(R.drawable.sticker34);
        stickerlist.add(R.drawable.sticker35);
        stickerlist.add(R.drawable.sticker36);
        stickerlist.add(R.drawable.sticker37);
        stickerlist.add(R.drawable.sticker38);
        stickerlist.add(R.drawable.sticker39);
        stickerlist.add(R.drawable.sticker40);
        stickerlist.add(R.drawable.sticker41);
        stickerlist.add(R.drawable.sticker42);
        stickerlist.add(R.drawable.s43);


    }

    /**
     * Opens the text editor dialog. The font, color, keyboard and alignment buttons style the edit
     * box and guide, and Done turns the typed text into a bitmap added to the main frame as a
     * movable text sticker. typeface and pickColor live in fields. The next dialog's edit box
     * starts unstyled, but its committed text still uses the last font and color chosen.
     */
    protected void selecttext() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputmethodmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up as the dialog opens, so typing can start at once.
        inputmethodmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        final TextView guide = new TextView(this);
        edittext = (EditText) dialog.findViewById(R.id.edittext);
        edittext.requestFocus();

        // The font and color panels start hidden; the keyboard, font and color buttons show at
        // most one of them at a time.
        linearFontlist = (LinearLayout) dialog.findViewById(R.id.llfontlist);
        linearFontlist.setVisibility(View.GONE);

        gridviewFontlist = (GridView) dialog.findViewById(R.id.FontGrid);
        gridviewFontlist.setAdapter(new FontStyleAdapter(this, fonts));

        // Loads the chosen font from assets on each tap and keeps it in typeface for Done.
        gridviewFontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeface = Typeface.createFromAsset(getAssets(), fonts[position]);
                edittext.setTypeface(typeface);
                guide.setTypeface(typeface);

            }
        });

        linearColorlist = (LinearLayout) dialog.findViewById(R.id.ll_colorlist);
        linearColorlist.setVisibility(View.GONE);

        gridviewColorlist = (GridView) dialog.findViewById(R.id.ColorGridView);
        final ArrayList arrayList = HSVColors();
        // Each cell is a plain list item turned into a square swatch: its background is the color
        // at that position, its text is cleared, and both its width and height are set to
        // columnWidth.
        gridviewColorlist.setAdapter(new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, arrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor((int) arrayList.get(position));
                view.setText("");
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
                layoutParams.width = columnWidth;
                layoutParams.height = columnWidth;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
                return view;
            }
        });

        // The item at each position is an Integer color from HSVColors, cast back to int.
        gridviewColorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickColor = (int) parent.getItemAtPosition(position);
                edittext.setTextColor(pickColor);
                guide.setTextColor(pickColor);
            }
        });

        // The keyboard button shows the keyboard and hides both panels, while the font and color
        // buttons each hide the keyboard and show their own panel.
        ivKeyboard = (ImageView) dialog.findViewById(R.id.ivKeyboard);
        ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
                linearFontlist.setVisibility(View.GONE);
                linearColorlist.setVisibility(View.GONE);
            }
        });


        ivFontstyle = (ImageView) dialog.findViewById(R.id.ivFontstyle);
        ivFontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearFontlist.setVisibility(View.VISIBLE);
                linearColorlist.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }
        });


        ivColor = (ImageView) dialog.findViewById(R.id.ivColor);
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                linearColorlist.setVisibility(View.VISIBLE);
                linearFontlist.setVisibility(View.GONE);
            }
        });
        ivGravity = (ImageView) dialog.findViewById(R.id.ivGravity);
        ivGravity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // alignment cycles the text alignment: 0 goes to right and becomes 1, 1 goes to left
                // and becomes 2, 2 goes to center and becomes 0. The field outlives the dialog, so
                // the next dialog continues from the last alignment.
                if (alignment == 0) {
                    alignment = 1;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    edittext.setGravity(Gravity.RIGHT);
                    guide.setGravity(Gravity.RIGHT);
                } else if (alignment == 1) {
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    edittext.setGravity(Gravity.LEFT);
                    guide.setGravity(Gravity.LEFT);
                    alignment = 2;
                } else if (alignment == 2) {
                    alignment = 0;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    edittext.setGravity(Gravity.CENTER);
                    guide.setGravity(Gravity.CENTER);
                }
            }
        });

        // The preview TextView keeps its drawing cache on, so Done can read a bitmap of it.
        ivDone = (ImageView) dialog.findViewById(R.id.ivDone);
        final TextView txtEnteredText = (TextView) dialog.findViewById(R.id.tvEnterText);
        txtEnteredText.setDrawingCacheEnabled(true);
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on Done runs the handler below, which commits the text.
                new imgDoneOnclick().onClick(view);
            }

            class imgDoneOnclick implements View.OnClickListener {
                @Override
                public void onClick(View arg0) {

                    // If the text is empty, a toast appears and the dialog stays open. Otherwise
                    // the text is drawn into txtEnteredText with the chosen font and color, always
                    // centered, and copied through its drawing cache into an ImageView. That
                    // ImageView is rendered by loadBitmapFromView and trimmed of transparent
                    // margins. The alignment chosen with the gravity button affects only the edit
                    // box and guide.
                    inputmethodmanager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);

                    String st = edittext.getText().toString();
                    if (st.isEmpty()) {
                        Toast.makeText(ImageEditingSecond.this, "text empty", Toast.LENGTH_SHORT).show();
                    } else {
                        txtEnteredText.setText(st);
                        txtEnteredText.setTypeface(typeface);
                        txtEnteredText.setTextColor(pickColor);
                        txtEnteredText.setGravity(Gravity.CENTER);
                        ImageView imgText = new ImageView(ImageEditingSecond.this);
                        txtEnteredText.buildDrawingCache();
                        imgText.setImageBitmap(txtEnteredText.getDrawingCache());
                        textBitmap = loadBitmapFromView(imgText);
                        textBitmap = CropBitmapTransparency(textBitmap);

                        // Turning the cache off must come after loadBitmapFromView has drawn the
                        // cached image into a new bitmap.
                        txtEnteredText.setDrawingCacheEnabled(false);

                        inputmethodmanager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                        // The new text sticker fills the main frame, is added to stickers and
                        // becomes the current text sticker in edit mode; the current image sticker
                        // is not changed here.
                        final CustomStckerTextView fontstyle_view = new CustomStckerTextView(ImageEditingSecond.this);
                        fontstyle_view.setBitmap(textBitmap);

                        ImageEditingSecond.this
                                .framellMain.addView(fontstyle_view,
                                new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                        stickers.add(fontstyle_view);
                        fontstyle_view.setInEdit(true);
                        setCurrentEditForText(fontstyle_view);
                        fontstyle_view
                                .setOperationListener(new CustomStckerTextView.OperationListener() {
                                    @Override
                                    public void onDeleteClick() {
                                        stickers.remove(fontstyle_view);
                                        framellMain.removeView(fontstyle_view);
                                    }

                                    @Override
                                    public void onEdit(
                                            CustomStckerTextView mcurrentView) {
                                        // setCurrentEditForText sets customStckerTextView before
                                        // this listener is attached, so it is not null when a tap
                                        // arrives.
                                        customStckerTextView.setInEdit(false);
                                        customStckerTextView = mcurrentView;
                                        customStckerTextView.setInEdit(true);
                                    }

                                    @Override
                                    public void onTop(CustomStckerTextView mcurrentView) {
                                        // Moves the text view to the end of stickers unless it is
                                        // already last; only the order of the list changes.
                                        int position = stickers.indexOf(mcurrentView);
                                        if (position == stickers.size() - 1) {
                                            return;
                                        }
                                        CustomTextView sticker = (CustomTextView) stickers.remove(position);
                                        stickers.add(stickers.size(), sticker);
                                    }
                                });

                        dialog.dismiss();
                    }
                }
            }
        });
        // When the back key is released and the event was not cancelled, the dialog is cancelled
        // and the key is consumed; all other keys are passed on.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_UP)
                        && !event.isCanceled()) {
                    ImageEditingSecond.this.dialog.cancel();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        // After show, the dialog's window is stretched to fill the screen in both directions,
        // starting from a copy of its current attributes so its other settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }

    /**
     * Makes the given text view current and turns on its edit mode; a null argument only clears
     * the current text view.
     */
    private void setCurrentEditForText(CustomStckerTextView view) {
        customStckerTextView = view;
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(true);
        }
    }

    /**
     * Returns a fully opaque color from a hue in degrees and a saturation and value between 0 and
     * 1; for example, hue 120 with saturation 1 and value 1 gives pure green.
     */
    public static int HSVColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    /**
     * Builds the swatch list in four passes, with hues from 0 to 360 in steps of 20, which is 19
     * hues. The passes give 19 full colors, then 57 lighter tints at saturation 0.25, 0.5 and
     * 0.75, then 38 darker shades at value 0.5 and 0.75, for 114 so far. Last come grays from
     * black upward in steps of 0.1, added while the float sum is at most 1.0.
     */
    public static ArrayList HSVColors() {
        ArrayList arrayList = new ArrayList();
        for (int hue = 0; hue <= 360; hue += 20) {
            arrayList.add(HSVColor(hue, 1.0f, 1.0f));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            arrayList.add(HSVColor(hue, 0.25f, 1.0f));
            arrayList.add(HSVColor(hue, 0.5f, 1.0f));
            arrayList.add(HSVColor(hue, 0.75f, 1.0f));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            arrayList.add(HSVColor(hue, 1.0f, 0.5f));
            arrayList.add(HSVColor(hue, 1.0f, 0.75f));
        }
        float value = 0.0f;
        while (value <= 1.0f) {
            arrayList.add(HSVColor(0.0f, 0.0f, value));
            value += 0.1f;
        }

        return arrayList;
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap the size of the view and also keeps it in the
     * static bitmap1 and canvas. A view with no measured height yet is measured and laid out at
     * the origin at its measured size. A measured view keeps its bounds and is drawn at its
     * current size.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bitmap1 = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap1);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(canvas);
            return bitmap1;
        }
        bitmap1 = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap1);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);
        return bitmap1;
    }

    /**
     * Trims to the smallest rectangle holding every pixel whose alpha, the top 8 bits of the ARGB
     * value, is above 0. Unlike getMainFrameBitmap, this tests alpha only, so a pixel with alpha 0
     * counts as empty whatever its color bits. The max bounds start at -1, so a fully transparent
     * bitmap leaves them below the mins, and null is returned. Example: in a 200 by 80 bitmap
     * whose text pixels span x 4 to 195 and y 10 to 69, the result is 192 by 60, taken from (4,
     * 10).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * interstitial is loaded in loadAd and again after each close; id records which view asked for
     * the ad, so onAdClosed knows what to continue.
     */
    private InterstitialAd interstitial;
    private int id;

    /**
     * Creates the interstitial with the ad unit id from resources, starts loading it and installs
     * the listener. Closing the ad continues a pending save and then requests a fresh ad, so a
     * later save can show one again.
     */
    private void loadAd() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public CustomStckerTextView mCurrentTextView;
            public CustomStckerTextView mCurrentView;

            @Override
            public void onAdClosed() {
                // Only a save request is continued; for any other id, the ad just closes and the
                // next ad is requested.
                switch (id) {
                    case R.id.save:

                        if (mCurrentTextView != null) {
                            mCurrentTextView.setInEdit(false);
                        }
                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }
                        progressDialog = ProgressDialog.show(ImageEditingSecond.this, "", "Loading...");
                        // Runs the save after the ad has closed, in the same way onClick does when
                        // no ad is ready.
                        Thread timerThread = new Thread() {
                            private CustomStckerTextView currentTextView;
                            private StickerView currentView;

                            public void run() {
                                try {

                                    if (currentTextView != null) {
                                        currentTextView.setInEdit(false);
                                    }
                                    if (currentView != null) {
                                        currentView.setInEdit(false);
                                    }
                                    saveImage(getMainFrameBitmap());
                                    ImageEditingMain.changed = true;
                                    ImageEditingMain.selected_uri = url_shareImage;
                                    setResult(RESULT_OK);
                                    finish();
                                } catch (Exception e) {
                                    Log.e("tag", "" + e.getMessage());
                                    Glob.toastOnUiThread(ImageEditingSecond.this, "Image not saved");
                                }
                                progressDialog.dismiss();
                            }
                        };
                        timerThread.start();


                        break;
                }
                requestNewInterstitial();
            }

        });
    }

    /**
     * Loads a new ad into the same InterstitialAd object, which the save button checks with
     * isLoaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

}
