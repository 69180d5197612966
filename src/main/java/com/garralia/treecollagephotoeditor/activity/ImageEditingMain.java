/*
 * Runs the collage editing screen: it places a layout fragment chosen from FrameListActivity's
 * FrameGroupId and FrameId into MainFrameLayout, then lets the user add image stickers, text
 * stickers and photo effects on top of it. Toolbar taps reach the single onClick, which either
 * acts at once or, for back and save, records the action in id and shows an interstitial ad whose
 * onAdClosed callback carries out that same action. Saving runs on a worker thread: a checkImages
 * variant tests that the static editImage slot strings are filled for the current FrameId, then
 * the frame is captured, trimmed, written as a JPEG and ShareActivity is opened. The static slot
 * strings and the FrameListActivity fields are state shared with other screens, and every back
 * path empties the slots.
 */
package com.garralia.treecollagephotoeditor.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.garralia.treecollagephotoeditor.Fragment.Frag_3_1;
import com.garralia.treecollagephotoeditor.Fragment.Frag_3_2;
import com.garralia.treecollagephotoeditor.Fragment.Frag_4_1;
import com.garralia.treecollagephotoeditor.Fragment.Frag_4_2;
import com.garralia.treecollagephotoeditor.Fragment.Frag_4_3;
import com.garralia.treecollagephotoeditor.Fragment.Frag_4_4;
import com.garralia.treecollagephotoeditor.Fragment.Frag_4_5;
import com.garralia.treecollagephotoeditor.Fragment.Frag_4_6;
import com.garralia.treecollagephotoeditor.Fragment.Frag_4_7;
import com.garralia.treecollagephotoeditor.Fragment.Frag_5_1;
import com.garralia.treecollagephotoeditor.Fragment.Frag_5_2;
import com.garralia.treecollagephotoeditor.Fragment.Frag_5_3;
import com.garralia.treecollagephotoeditor.Fragment.Frag_5_4;
import com.garralia.treecollagephotoeditor.Fragment.Frag_5_5;
import com.garralia.treecollagephotoeditor.Fragment.Frag_5_6;
import com.garralia.treecollagephotoeditor.Fragment.Frag_5_7;
import com.garralia.treecollagephotoeditor.Fragment.Frag_6_1;
import com.garralia.treecollagephotoeditor.Fragment.Frag_6_2;
import com.garralia.treecollagephotoeditor.Fragment.Frag_6_3;
import com.garralia.treecollagephotoeditor.Fragment.Frag_8_1;
import com.garralia.treecollagephotoeditor.R;
import com.garralia.treecollagephotoeditor.adapter.AdapterFrame;
import com.garralia.treecollagephotoeditor.adapter.AdapterSticker;
import com.garralia.treecollagephotoeditor.adapter.FontStyleAdapter;
import com.garralia.treecollagephotoeditor.adapter.framelist_FirstAdapter;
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

/**
 * One onClick serves the toolbar, the save button, the frame background and all 23 effect icons,
 * switching on the view id; dialogs and list rows use their own anonymous listeners.
 */
public class ImageEditingMain extends AppCompatActivity implements View.OnClickListener {

    /**
     * FrameId, FrameGroupId, ImageList, ImgID and SelectedImg are static fields of this class; the
     * layout and save logic below reads and writes the same-named fields of FrameListActivity
     * instead.
     */
    public static int FrameId = 0;
    public static int FrameGroupId;
    public static ArrayList<String> ImageList = new ArrayList<String>();
    public static int ImgID = 0;
    public static String SelectedImg = "";
    public static String url_shareImage;
    /**
     * Bitmap of the most recent text sticker after its transparent border is trimmed; each Done
     * tap in the text dialog overwrites it.
     */
    public static Bitmap textBitmap;
    /**
     * Bbitmap and canvas are overwritten by every loadBitmapFromView call; being static, they hold
     * whatever was drawn last.
     */
    public static Bitmap Bbitmap;
    public static Canvas canvas;
    public static boolean changed;
    /**
     * Full capture of MainFrameLayout from the last save, kept before the border trim, so it is at
     * least as large as the saved image.
     */
    public static Bitmap finalEditedImage;
    public static String selected_uri;
    /**
     * Photo slot values; an empty string marks an unfilled slot. The save checks require the first
     * 3, 4, 5, 6 or 8 of these to be non-empty depending on FrameId, and each back path resets all
     * nine to empty.
     */
    public static String editImage = "";
    public static String editImage2 = "";
    public static String editImage3 = "";
    public static String editImage4 = "";
    public static String editImage5 = "";
    public static String editimage6 = "";
    public static String editImage7 = "";
    public static String editImage8 = "";
    public static String editImage9 = "";
    /**
     * Request code of the gallery pick started by openGallery; onActivityResult finishes the
     * activity whatever the request code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Width and height in pixels given to every cell of the text colour grid.
     */
    private static int columnWidth = 80;
    final Context context = this;
    ArrayList<Integer> arraylistBackground;
    FragmentTransaction fragmentTransaction;
    GridView gridColorlist;
    GridView gridFontlist;
    ImageView ivColor;
    ImageView ivDone;
    ImageView ivFontstyle;
    ImageView ivKeyboard;
    LinearLayout linearSeek;
    LinearLayout ll_seek2;
    LinearLayout ll_seek3;
    LinearLayout ll_seek4;
    InputMethodManager inputmethodmanager;
    FrameLayout MainFrameLayout;
    private ImageView ivOrgImage;
    /**
     * Tag of the fragment last handed to setFragment, for example Frag_4_2 for group 2 with
     * FrameId 3.
     */
    String str_currentFrag;
    private BaseAdapter frameBaseAdapter;
    /**
     * horizontalListView lists layouts and its taps change FrameId; horizontalListViewFrame lists
     * frame overlays and its taps set ivFrame or ivLight.
     */
    private HorizontalListView horizontalListView, horizontalListViewFrame;
    private ProgressDialog progressDialog;
    private framelist_FirstAdapter framelist_firstAdapter;
    private Dialog dialog;
    private LinearLayout linearEdit, linearDetail, linearFontlist, linearColorlist, linearSticker, linearText, linearOverView, linearSave;
    private Typeface type;
    private EditText edittext;
    private SquareImageView ivLight;
    private ImageView ivBack, ivFrame, ivGravity;
    private FrameLayout fl_Sticker;
    private ArrayList<Integer> frameList;
    private ArrayList<Integer> framemThumblist;
    private AdapterSticker stickerAdapter;
    /**
     * Image stickers in the order they were added; onTop moves an entry to the end and delete
     * removes it.
     */
    private ArrayList<View> views;
    private StickerView stickerView;
    private CustomStckerTextView customStckerTextView;
    private ArrayList<Integer> stickerlist;
    private LinearLayout linearEffect_list;
    /**
     * pickedColor starts as white and lives as long as the activity, so a new text dialog keeps
     * the last colour chosen; it reaches the text when a colour cell is tapped and again on Done.
     */
    private int pickedColor = Color.WHITE, initColor;
    /**
     * Text stickers in the order they were added; onTop moves an entry to the end. Image stickers
     * are kept apart in views.
     */
    private ArrayList<View> stickers = new ArrayList<View>();
    private ImageView ivEffect1, ivEffect2, ivEffect3, ivEffect4, ivEffect5, ivEffect6, ivEffect7, ivEffect8, ivEffect9, ivEffect10, ivEffect11, ivEffect12, ivEffect13, ivEffect14, ivEffect15, ivEffect16, ivEffect17, ivEffect18, ivEffect19, ivEffect20, ivEffect21, ivEffect22;
    private ImageView ivEffect_original;
    /**
     * FontStyleAdapter receives this same array, and a tap at position i loads fonts[i] from the
     * assets root; asset names are case-sensitive, so the mixed .ttf and .TTF endings must match
     * the files exactly.
     */
    String fonts[] = {"font1.ttf",
            "font2.ttf", "font3.ttf",
            "font4.TTF", "font5.ttf",
            "font6.TTF", "font9.ttf",
            "font11.ttf", "font12.ttf",
            "font14.TTF", "font16.TTF",
            "font17.ttf", "font20.ttf"};
    /**
     * Open state of the two slide-up panels: FilterList flips isFilterOpen and clears isFrame when
     * opening, while overViewList flips isFrame and clears isFilterOpen when opening.
     */
    private boolean isFilterOpen = false;
    private boolean isFrame = false;
    /**
     * When true, a frame list tap sets ivLight instead of ivFrame; onClick resets it to false at
     * the start of every click.
     */
    private boolean isLight = false;
    /**
     * id holds the action, R.id.ivBack or R.id.save, that waits behind a shown interstitial so
     * onAdClosed can carry it out; alignment is the text gravity cycle state used by ivGravity.
     */
    private int id, alignment = 0;
    /**
     * Created and loaded in loadAd and reloaded after every close; a null or not yet loaded ad
     * lets back and save run at once.
     */
    private InterstitialAd interstitial;

    /**
     * Order matters: initColor and the layout come first, loadAd starts the ad request early so it
     * may be ready by the first back or save, views must exist before any sticker is added, and
     * bindView places the first layout fragment before createDir makes the output folder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initColor = getResources().getColor(R.color.white);
        setContentView(R.layout.image_editing);

        loadAd();

        views = new ArrayList<View>();
        bindView();
        createDir();
    }

    /**
     * A string containing content anywhere is loaded as a URI string, resized to 700 by 700, with
     * the plus drawable as placeholder and error image; any other string is treated as a file path
     * and loaded at its own size without a placeholder. A file path that happens to contain the
     * word content also takes the first branch.
     */
    public static void loadImage(Context context, String s, ImageView vi) {
        if (s.contains("content")) {
            Picasso.with(context).load(s).resize(700, 700).placeholder(R.drawable.plus).error(R.drawable.plus).into(vi);
        } else {
            Picasso.with(context).load(Uri.fromFile(new File(s))).into(vi);
        }
    }

    /**
     * Makes the folder named after the app through Glob; saveImage also calls mkdirs on a folder
     * of that name under external storage before each write.
     */
    private void createDir() {
        Glob.createDirIfNotExists(getString(R.string.app_name));
    }

    /**
     * Finds and wires every view of the main layout. The layout list listener and ivOrgImage are
     * set up before setFrameFragment places the first fragment, and FramelistOther runs last
     * because it fills horizontalListView, which must be bound by then.
     */
    private void bindView() {

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        linearSave = (LinearLayout) findViewById(R.id.save);
        linearSave.setOnClickListener(this);

        linearDetail = (LinearLayout) findViewById(R.id.linearLyDetails);
        linearDetail.setVisibility(View.GONE);

        linearEffect_list = (LinearLayout) findViewById(R.id.linearEffect_list);
        linearEffect_list.setVisibility(View.GONE);

        linearOverView = (LinearLayout) findViewById(R.id.ll_Effects);
        linearOverView.setOnClickListener(this);

        linearText = (LinearLayout) findViewById(R.id.ll_text);
        linearText.setOnClickListener(this);

        ll_seek2 = (LinearLayout) findViewById(R.id.linear_seek2);
        ll_seek3 = (LinearLayout) findViewById(R.id.ll_seek3);
        ll_seek4 = (LinearLayout) findViewById(R.id.ll_seek4);

        linearEdit = (LinearLayout) findViewById(R.id.ll_edit);

        linearSeek = (LinearLayout) findViewById(R.id.ll_seek);

        MainFrameLayout = (FrameLayout) findViewById(R.id.FrameLayout);
        MainFrameLayout.setOnClickListener(this);

        linearSticker = (LinearLayout) findViewById(R.id.linearStickers);
        linearSticker.setOnClickListener(this);

        horizontalListViewFrame = (HorizontalListView) findViewById(R.id.hList_Frame);

        horizontalListView = (HorizontalListView) findViewById(R.id.piplist);
        // For FrameGroupId 1 to 8 a tap stores the tapped position as FrameListActivity.FrameId
        // and rebuilds the fragment; any other group ignores the tap. setFrameFragment only swaps
        // layouts for group 2, but FrameId changes in every listed group, and FrameId also decides
        // how many slots the save requires.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (FrameListActivity.FrameGroupId == 1) {
                    FrameListActivity.FrameId = i;
                    setFrameFragment();
                } else if (FrameListActivity.FrameGroupId == 2) {
                    FrameListActivity.FrameId = i;
                    setFrameFragment();
                } else if (FrameListActivity.FrameGroupId == 3) {
                    FrameListActivity.FrameId = i;
                    setFrameFragment();
                } else if (FrameListActivity.FrameGroupId == 4) {
                    FrameListActivity.FrameId = i;
                    setFrameFragment();
                } else if (FrameListActivity.FrameGroupId == 5) {
                    FrameListActivity.FrameId = i;
                    setFrameFragment();
                } else if (FrameListActivity.FrameGroupId == 6) {
                    FrameListActivity.FrameId = i;
                    setFrameFragment();
                } else if (FrameListActivity.FrameGroupId == 7) {
                    FrameListActivity.FrameId = i;
                    setFrameFragment();
                } else if (FrameListActivity.FrameGroupId == 8) {
                    FrameListActivity.FrameId = i;
                    setFrameFragment();
                }
            }
        });
        // ivOrgImage is the target of every effect tap in onClick.
        this.ivOrgImage = (ImageView) findViewById(R.id.org_Img);
        // Shows the layout picked on the previous screen, using the FrameGroupId and FrameId
        // already stored on FrameListActivity.
        setFrameFragment();

        fl_Sticker = (FrameLayout) findViewById(R.id.frameLayout_Sticker);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);
        //frame listview
        horizontalListViewFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped position indexes frameList, so it must line up with framemThumblist, the
            // thumbnail list behind this list view; the chosen resource goes to ivLight while
            // isLight is true, else to ivFrame.
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long itemId) {
                if (isLight) {
                    ivLight.setImageResource(frameList.get(pos));
                } else {
                    ivFrame.setImageResource(frameList.get(pos));
                }
            }
        });

        // Builds the frame lists and the thumbnail adapter before either panel can be opened.
        setFrmList();

        // Wires the effect icons and draws a preview of each effect on its own icon.
        bindEffectIcon();

        background();

        FramelistOther();
    }

    /**
     * Delegates to addbackground, which replaces arraylistBackground with a new empty list.
     */
    private void background() {
        addbackground();
    }

    private void addbackground() {
        arraylistBackground = new ArrayList();
    }

    /**
     * id is set before the ad check, so if the interstitial is shown, onAdClosed runs the back
     * branch when it closes; otherwise the slots are emptied and FrameListActivity starts at once,
     * the same steps as the ivBack tap.
     */
    @Override
    public void onBackPressed() {
        id = R.id.ivBack;
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            editImage = "";
            editImage2 = "";
            editImage3 = "";
            editImage4 = "";
            editImage5 = "";
            editimage6 = "";
            editImage7 = "";
            editImage8 = "";
            editImage9 = "";
            // With CLEAR_TOP, if FrameListActivity is already in the task, the activities above
            // it, this editor included, are finished rather than a new copy being stacked on top.
            Intent frmListIntent = new Intent(this, FrameListActivity.class);
            frmListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(frmListIntent);
        }
    }

    /**
     * Maps FrameId to a layout fragment only when FrameGroupId is 2, for ids 0 to 19; the save
     * checks for the same ranges (0 to 1, 2 to 8, 9 to 15, 16 to 18, 19) require 3, 4, 5, 6 and 8
     * filled slots. Any other group or id leaves the current fragment in place, and each call
     * builds a new fragment instance, so nothing from the previous layout object is reused.
     */
    private void setFrameFragment() {

        if (FrameListActivity.FrameGroupId == 2) {
            if (FrameListActivity.FrameId == 0) {
                Frag_3_1 fragMenu = new Frag_3_1();
                setFragment(fragMenu, "Frag_3_1");
            } else if (FrameListActivity.FrameId == 1) {
                Frag_3_2 fragMenu = new Frag_3_2();
                setFragment(fragMenu, "Frag_3_2");
            } else if (FrameListActivity.FrameId == 2) {
                Frag_4_1 fragMenu = new Frag_4_1();
                setFragment(fragMenu, "Frag_4_1");
            } else if (FrameListActivity.FrameId == 3) {
                Frag_4_2 fragMenu = new Frag_4_2();
                setFragment(fragMenu, "Frag_4_2");
            } else if (FrameListActivity.FrameId == 4) {
                Frag_4_3 fragMenu = new Frag_4_3();
                setFragment(fragMenu, "Frag_4_3");
            } else if (FrameListActivity.FrameId == 5) {
                Frag_4_4 fragMenu = new Frag_4_4();
                setFragment(fragMenu, "Frag_4_4");
            } else if (FrameListActivity.FrameId == 6) {
                Frag_4_5 fragMenu = new Frag_4_5();
                setFragment(fragMenu, "Frag_4_5");
            } else if (FrameListActivity.FrameId == 7) {
                Frag_4_6 fragMenu = new Frag_4_6();
                setFragment(fragMenu, "Frag_4_6");
            } else if (FrameListActivity.FrameId == 8) {
                Frag_4_7 fragMenu = new Frag_4_7();
                setFragment(fragMenu, "Frag_4_7");
            } else if (FrameListActivity.FrameId == 9) {
                Frag_5_1 fragMenu = new Frag_5_1();
                setFragment(fragMenu, "Frag_5_1");
            } else if (FrameListActivity.FrameId == 10) {
                Frag_5_2 fragMenu = new Frag_5_2();
                setFragment(fragMenu, "Frag_5_2");
            } else if (FrameListActivity.FrameId == 11) {
                Frag_5_3 fragMenu = new Frag_5_3();
                setFragment(fragMenu, "Frag_5_3");
            } else if (FrameListActivity.FrameId == 12) {
                Frag_5_4 fragMenu = new Frag_5_4();
                setFragment(fragMenu, "Frag_5_4");
            } else if (FrameListActivity.FrameId == 13) {
                Frag_5_5 fragMenu = new Frag_5_5();
                setFragment(fragMenu, "Frag_5_5");
            } else if (FrameListActivity.FrameId == 14) {
                Frag_5_6 fragMenu = new Frag_5_6();
                setFragment(fragMenu, "Frag_5_6");
            } else if (FrameListActivity.FrameId == 15) {
                Frag_5_7 fragMenu = new Frag_5_7();
                setFragment(fragMenu, "Frag_5_7");
            } else if (FrameListActivity.FrameId == 16) {
                Frag_6_1 fragMenu = new Frag_6_1();
                setFragment(fragMenu, "Frag_6_1");
            } else if (FrameListActivity.FrameId == 17) {
                Frag_6_2 fragMenu = new Frag_6_2();
                setFragment(fragMenu, "Frag_6_2");
            } else if (FrameListActivity.FrameId == 18) {
                Frag_6_3 fragMenu = new Frag_6_3();
                setFragment(fragMenu, "Frag_6_3");
            } else if (FrameListActivity.FrameId == 19) {
                Frag_8_1 fragMenu = new Frag_8_1();
                setFragment(fragMenu, "Frag_8_1");
            }
        }
    }

    /**
     * Replaces whatever fragment sits in the R.id.FrameLayout container, which is MainFrameLayout,
     * and records the tag. The transaction is not added to the back stack, so the back key goes to
     * onBackPressed rather than to the previous layout, and commit only schedules the change, so
     * the new fragment's views appear on a later pass of the main thread.
     */
    private void setFragment(Fragment fragment, String tag) {

        fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.FrameLayout, fragment, tag);
        str_currentFrag = tag;
        fragmentTransaction.commit();
    }

    /**
     * Shows linearDetail and plays a 300 ms slide. The TranslateAnimation values are pixel offsets
     * from the panel's laid-out place, taken from linearOverView's Y: with Y at 1200 the panel is
     * drawn 1270 px below its place and moves to 1200 px below. setFillAfter keeps the final
     * offset after the animation ends.
     */
    void openDetail() {
        linearDetail.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, linearOverView.getY() + 70, linearOverView.getY());
        anim.setDuration(300);
        anim.setFillAfter(true);
        linearDetail.startAnimation(anim);
    }

    /**
     * New empty lists are made first, then a fresh AdapterFrame wraps the thumbnail list;
     * frameList, read by the frame tap, is replaced in the same step, so the two lists are rebuilt
     * together.
     */
    private void setFrmList() {
        setArraylistForFrm();

        frameBaseAdapter = new AdapterFrame(this, framemThumblist);
        horizontalListViewFrame.setAdapter(frameBaseAdapter);
    }

    /**
     * Toggles the effect panel. Closing slides linearDetail down by its own height from
     * linearOverView's Y and hides the panel and effect row only when the slide ends, so the
     * animation stays visible; opening hides the frame list, shows the effect row and slides the
     * panel in.
     */
    void FilterList() {
        if (isFilterOpen) {
            isFilterOpen = false;
            linearDetail.setVisibility(View.VISIBLE);
            TranslateAnimation anim = new TranslateAnimation(0, 0, linearOverView.getY(), linearOverView.getY() + linearDetail.getHeight());
            anim.setDuration(300);
            anim.setFillAfter(true);
            linearDetail.startAnimation(anim);
            // The listener is attached right after startAnimation; this still works because the
            // animation only begins on the next drawn frame, when its listener is first called.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    linearDetail.setVisibility(View.GONE);
                    linearEffect_list.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // isFrame is cleared so the next overViewList call opens the frame panel instead of
            // taking the close branch.
            isFilterOpen = true;
            isFrame = false;

            horizontalListViewFrame.setVisibility(View.GONE);
            linearEffect_list.setVisibility(View.VISIBLE);
            openDetail();
        }
    }

    /**
     * Toggles the frame-layout panel in the same way as FilterList. Opening it rebuilds the frame
     * list, hides the effect, edit and seek rows, and clears isFilterOpen.
     */
    void overViewList() {
        if (isFrame) {
            isFrame = false;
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
                    linearDetail.setVisibility(View.GONE);
                    linearEffect_list.setVisibility(View.GONE);
                    // Unlike FilterList, closing this panel also hides the layout list
                    // horizontalListView.
                    horizontalListView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            isFrame = true;
            isFilterOpen = false;
            setFrmList();
            // horizontalListView is shown here and hidden again only when the close branch's
            // animation ends.
            horizontalListView.setVisibility(View.VISIBLE);
            linearEffect_list.setVisibility(View.GONE);
            linearEdit.setVisibility(View.GONE);
            linearSeek.setVisibility(View.GONE);
            openDetail();
        }
    }

    /**
     * Replaces both lists with new empty ones; anything held before is dropped, so setFrmList
     * follows with a new adapter.
     */
    private void setArraylistForFrm() {

        frameList = new ArrayList();
        framemThumblist = new ArrayList();
    }

    /**
     * Groups 2, 3 and 7 build a new adapter from FrameListActivity.framelist2, framelist3 and
     * framelist8 in that order; groups 1, 4, 5, 6 and 8 set the adapter field as it stands,
     * without building one, and other group ids leave the list untouched.
     */
    private void FramelistOther() {

        if (FrameListActivity.FrameGroupId == 1) {
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameListActivity.FrameGroupId == 2) {
            framelist_firstAdapter = new framelist_FirstAdapter(ImageEditingMain.this, FrameListActivity.framelist2);
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameListActivity.FrameGroupId == 3) {
            framelist_firstAdapter = new framelist_FirstAdapter(ImageEditingMain.this, FrameListActivity.framelist3);
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameListActivity.FrameGroupId == 4) {
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameListActivity.FrameGroupId == 5) {
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameListActivity.FrameGroupId == 6) {
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameListActivity.FrameGroupId == 7) {
            framelist_firstAdapter = new framelist_FirstAdapter(ImageEditingMain.this, FrameListActivity.framelist8);
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameListActivity.FrameGroupId == 8) {
            horizontalListView.setAdapter(framelist_firstAdapter);
        }
    }

    /**
     * isLight is reset first, so every tap, whatever its target, leaves frame taps pointing at
     * ivFrame.
     */
    @Override
    public void onClick(View v) {
        isLight = false;
        switch (v.getId()) {

            // Same as onBackPressed: id is recorded so a shown ad can finish the back step when it
            // closes.
            case R.id.ivBack:
                id = R.id.ivBack;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    editImage = "";
                    editImage2 = "";
                    editImage3 = "";
                    editImage4 = "";
                    editImage5 = "";
                    editimage6 = "";
                    editImage7 = "";
                    editImage8 = "";
                    editImage9 = "";
                    Intent frmListIntent = new Intent(this, FrameListActivity.class);
                    frmListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(frmListIntent);
                }
                break;

            // The seek row is hidden and both current stickers leave edit mode before the sticker
            // picker opens.
            case R.id.linearStickers:

                linearSeek.setVisibility(View.GONE);

                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                showStickerDialog();
                break;

            // Opens the frame layout panel through overViewList; the effect row shown by
            // FilterList is not opened by this tap.
            case R.id.ll_Effects:
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                overViewList();
                break;

            // Both current stickers leave edit mode, then the text dialog opens.
            case R.id.ll_text:
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                selecttext();
                break;

            // A tap on the empty frame area deselects the current image and text stickers.
            case R.id.FrameLayout:
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                break;

            // Both stickers leave edit mode first so the current sticker and text are captured
            // without their edit state; id is then set so onAdClosed can run the save if an ad is
            // shown.
            case R.id.save:
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                id = R.id.save;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    // The progress dialog is shown on the UI thread before the worker starts, and
                    // the worker dismisses it once the check and save have run.
                    progressDialog = ProgressDialog.show(ImageEditingMain.this, "", "Loading...");
                    // The check, pixel scan and file write run on this worker thread; any
                    // exception thrown by them lands in the catch below, which reports Image not
                    // saved by toast.
                    new Thread() {
                        public void run() {
                            try {
                                // FrameId picks how many photo slots must be filled. Ids 0 to 1
                                // need 3 slots, 2 to 8 need 4, 9 to 15 need 5, 16 to 18 need 6,
                                // and 19 needs 8. This matches the layout fragments chosen in
                                // setFrameFragment.
                                if (FrameListActivity.FrameId == 0) {
                                    checkImages();
                                } else if (FrameListActivity.FrameId == 1) {
                                    checkImages();
                                } else if (FrameListActivity.FrameId == 2) {
                                    checkImages1();
                                } else if (FrameListActivity.FrameId == 3) {
                                    checkImages1();
                                } else if (FrameListActivity.FrameId == 4) {
                                    checkImages1();
                                } else if (FrameListActivity.FrameId == 5) {
                                    checkImages1();
                                } else if (FrameListActivity.FrameId == 6) {
                                    checkImages1();
                                } else if (FrameListActivity.FrameId == 7) {
                                    checkImages1();
                                } else if (FrameListActivity.FrameId == 8) {
                                    checkImages1();
                                } else if (FrameListActivity.FrameId == 9) {
                                    checkImages2();
                                } else if (FrameListActivity.FrameId == 10) {
                                    checkImages2();
                                } else if (FrameListActivity.FrameId == 11) {
                                    checkImages2();
                                } else if (FrameListActivity.FrameId == 12) {
                                    checkImages2();
                                } else if (FrameListActivity.FrameId == 13) {
                                    checkImages2();
                                } else if (FrameListActivity.FrameId == 14) {
                                    checkImages2();
                                } else if (FrameListActivity.FrameId == 15) {
                                    checkImages2();
                                } else if (FrameListActivity.FrameId == 16) {
                                    checkImages3();
                                } else if (FrameListActivity.FrameId == 17) {
                                    checkImages3();
                                } else if (FrameListActivity.FrameId == 18) {
                                    checkImages3();
                                } else if (FrameListActivity.FrameId == 19) {
                                    checkImages4();
                                } else {
                                    return;
                                }
                            } catch (Exception ex) {
                                Glob.toastOnUiThread(ImageEditingMain.this, "Image not saved");
                            }
                            progressDialog.dismiss();
                        }
                    }.start();
                }
                break;

            // Each effect case applies the Effects method with the same number to ivOrgImage;
            // bindEffectIcon pairs the same ids and numbers for the icon previews, so the two
            // lists must be changed together.
            case R.id.effect_original:
                Effects.applyEffectNone(ivOrgImage);
                break;

            case R.id.effect1:
                Effects.applyEffect1(ivOrgImage);
                break;

            case R.id.effect2:
                Effects.applyEffect2(ivOrgImage);
                break;

            case R.id.effect3:
                Effects.applyEffect3(ivOrgImage);
                break;

            case R.id.effect4:
                Effects.applyEffect4(ivOrgImage);
                break;

            case R.id.effect5:
                Effects.applyEffect5(ivOrgImage);
                break;

            case R.id.effect6:
                Effects.applyEffect6(ivOrgImage);
                break;

            case R.id.effect7:
                Effects.applyEffect7(ivOrgImage);
                break;

            case R.id.effect8:
                Effects.applyEffect8(ivOrgImage);
                break;

            case R.id.effect9:
                Effects.applyEffect9(ivOrgImage);
                break;

            case R.id.effect10:
                Effects.applyEffect10(ivOrgImage);
                break;

            case R.id.effect11:
                Effects.applyEffect11(ivOrgImage);
                break;

            case R.id.effect12:
                Effects.applyEffect12(ivOrgImage);
                break;

            case R.id.effect13:
                Effects.applyEffect13(ivOrgImage);
                break;

            case R.id.effect14:
                Effects.applyEffect14(ivOrgImage);
                break;

            case R.id.effect15:
                Effects.applyEffect15(ivOrgImage);
                break;

            case R.id.effect16:
                Effects.applyEffect16(ivOrgImage);
                break;

            case R.id.effect17:
                Effects.applyEffect17(ivOrgImage);
                break;

            case R.id.effect18:
                Effects.applyEffect18(ivOrgImage);
                break;

            case R.id.effect19:
                Effects.applyEffect19(ivOrgImage);
                break;

            case R.id.effect20:
                Effects.applyEffect20(ivOrgImage);
                break;

            case R.id.effect21:
                Effects.applyEffect21(ivOrgImage);
                break;

            case R.id.effect22:
                Effects.applyEffect22(ivOrgImage);
                break;

            default:
                break;
        }
    }

    /* The checks run on a worker thread, so the toast is posted to the UI thread */
    private void showSelectImageToast() {
        Glob.toastOnUiThread(this, "Please Select Image..");
    }

    /**
     * Three-slot check for FrameId 0 and 1. With any of the first three slots empty it only posts
     * a toast; otherwise it captures, trims and saves the frame and then opens ShareActivity.
     * Exceptions from the save are not caught here but in the save thread.
     */
    private void checkImages() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("")) {
            showSelectImageToast();
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * Four-slot check for FrameId 2 to 8; same steps as checkImages with editImage4 added.
     */
    private void checkImages1() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("")
                || editImage4.equals("")) {
            showSelectImageToast();
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * Five-slot check for FrameId 9 to 15, adding editImage5.
     */
    private void checkImages2() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("")
                || editImage4.equals("") || editImage5.equals("")) {
            showSelectImageToast();
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * Six-slot check for FrameId 16 to 18, adding editimage6.
     */
    private void checkImages3() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("")
                || editImage4.equals("") || editImage5.equals("") || editimage6.equals("")) {
            showSelectImageToast();
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * Eight-slot check for FrameId 19, requiring editImage7 and editImage8 as well.
     */
    private void checkImages4() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("")
                || editImage4.equals("") || editImage5.equals("") || editimage6.equals("")
                || editImage7.equals("") || editImage8.equals("")) {
            showSelectImageToast();
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * Appends the sticker drawables to stickerlist, which must already exist; showStickerDialog
     * makes a new list before each call, so repeated openings do not pile up entries. A grid tap
     * at position i adds the i-th id appended here, so this order is the grid order.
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
     * Starts the system picker for images in external media; the result comes back to
     * onActivityResult with request code RESULT_LOAD_IMAGE, which is 1.
     */
    private void openGallery() {

        Intent gallaryIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallaryIntent, RESULT_LOAD_IMAGE);

    }

    /**
     * Captures the collage frame as a bitmap and trims the border columns and rows whose pixels
     * are all exactly 0. The copy is made while the drawing cache is enabled, because disabling
     * the cache drops the cached bitmap; the copy stays valid after that. The capture runs on the
     * UI thread, which owns the views, while the calling save thread waits for the copy. The result
     * is also kept unchanged in finalEditedImage.
     */
    private Bitmap getMainFrameBitmap() {
        Bitmap bmp = Glob.drawingCacheCopy(this, MainFrameLayout);
        finalEditedImage = bmp;
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        // smallX and smallY stay 0 and largeX and largeY stay at the full size, so left and top
        // end as the first content column and row, while right and bottom end as the distance from
        // the far edge to the last content column and row. All four start at the full size, which
        // any content pixel lowers.
        int smallX = 0, smallY = 0, largeX = imgWidth, largeY = imgHeight;
        int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {

                // A pixel counts as content when its packed ARGB value is not 0, so only fully
                // transparent black is trimmed; opaque black, 0xFF000000, is content, and so is a
                // transparent pixel with colour bits set.
                if (bmp.getPixel(i, j) != 0) {

                    if (i + smallX < left) left = i + smallX;
                    if (largeX - i < right) right = largeX - i;
                    if (j + smallY < top) top = j + smallY;
                    if (largeY - j < bottom) bottom = largeY - j;
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // Worked example: width 100 with nonzero pixels only in columns 10 to 89 gives left 10 and
        // right 100 - 89 = 11, so the crop is 100 - 10 - 11 + 1 = 80 columns wide. If every pixel
        // is 0, left and right both stay at imgWidth, the width becomes negative, and createBitmap
        // throws; the save thread's catch reports the failure.
        return Bitmap.createBitmap(bmp, left, top, (imgWidth - left - right + 1), (imgHeight - top - bottom + 1));
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder named after the app under external
     * storage, records its path in url_shareImage, and asks the media scanner to index the new
     * file. It runs on the save worker thread.
     */
    private void saveImage(Bitmap image) {
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + getString(R.string.app_name));
        dir.mkdirs();
        // The name is the app name followed by the local time as year-month-day digits, an
        // underscore and hour-minute-second digits, then .jpeg. Two saves within the same second
        // get the same name, and the FileOutputStream replaces the earlier file.
        String fileName = getString(R.string.app_name) + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(dir, fileName);
        file.renameTo(file);
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fileName;
        url_shareImage = filepath.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fileName;
        try {
            // A failure to write reaches the save thread's catch, so the share screen does not open.
            OutputStream fout = new FileOutputStream(file);
            // JPEG stores no alpha channel, so transparency in the bitmap is not kept in the file.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            // Sent after the stream is closed, so the scanner is pointed at a complete file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(_uri)));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens the share screen with request code 3; onActivityResult turns a RESULT_OK from it into
     * this activity's own RESULT_OK.
     */
    private void shareActivity() {
        startActivityForResult(new Intent(getApplicationContext(), ShareActivity.class), 3);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * finish() runs for every returned result, whatever the request and result codes; only a
     * RESULT_OK for request 3 is passed on as RESULT_OK to the caller of this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Binds the 23 effect icons to onClick, then renders each icon through its own effect so the
     * row previews the look; effect_original gets applyEffectNone. The numbers here must match the
     * effect cases in onClick.
     */
    private void bindEffectIcon() {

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

    /* Methods for sticker image option */
    public void showStickerDialog() {
        // Translucent theme with no title and a transparent window background, so the sticker grid
        // shows over the editor; a touch outside the content cancels the dialog.
        final Dialog dial = new Dialog(this,
                android.R.style.Theme_Translucent);
        dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dial.setContentView(R.layout.sticker_dialog);
        dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dial.setCanceledOnTouchOutside(true);
        // The local ivBack is the dialog's own back icon and only closes the dialog; the
        // activity's ivBack field is not touched.
        ImageView ivBack = (ImageView) dial.findViewById(R.id.ivDialogBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dial.dismiss();
            }
        });
        // A new list is made on each opening before setStickerList1 fills it, and a new
        // AdapterSticker wraps it.
        stickerlist = new ArrayList();
        GridView grid_sticker = (GridView) dial.findViewById(R.id.gridStickers);
        setStickerList1();
        stickerAdapter = new AdapterSticker(getApplicationContext(), stickerlist);
        grid_sticker.setAdapter(stickerAdapter);
        grid_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A tap adds the sticker at the tapped position to the frame and closes the picker.
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                addStickerView(stickerlist.get(i));
                dial.dismiss();
            }
        });
        dial.show();
    }

    /**
     * Creates a StickerView for the drawable id, adds it over MainFrameLayout, records it in views
     * and makes it the current sticker in edit mode. The local stickerView shadows the field, so
     * the listener reaches the field through ImageEditingMain.this.
     */
    private void addStickerView(int id) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(id);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both the list and the layout, so neither keeps a
                // stale reference.
                views.remove(stickerView);
                MainFrameLayout.removeView(stickerView);
            }

            // The field is non-null here because setCurrentEdit set it when this sticker was
            // added. The previous current sticker leaves edit mode and the touched one becomes
            // current.
            @Override
            public void onEdit(StickerView stickerView) {
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }

                ImageEditingMain.this.stickerView.setInEdit(false);
                ImageEditingMain.this.stickerView = stickerView;
                ImageEditingMain.this.stickerView.setInEdit(true);
            }

            // Moves the sticker to the end of views: with views [A, B, C], onTop(A) gives [B, C,
            // A], and onTop(C) returns at once. Only this list is reordered; the child order of
            // MainFrameLayout is not changed here.
            @Override
            public void onTop(StickerView stickerView) {
                int position = views.indexOf(stickerView);
                if (position == views.size() - 1) {
                    return;
                }
                StickerView stickerTextView = (StickerView) views.remove(position);
                views.add(views.size(), stickerTextView);
            }
        });
        // Added as a full-size child of MainFrameLayout, so the sticker lies inside the area
        // captured on save.
        MainFrameLayout.addView(stickerView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Clears edit mode on the current text sticker and on the previous image sticker, then makes
     * the given sticker current and puts it in edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(false);
        }
        if (this.stickerView != null) {
            this.stickerView.setInEdit(false);
        }
        this.stickerView = stickerView;
        stickerView.setInEdit(true);
    }

    protected void selecttext() {
        // Builds the text dialog anew on each opening, with new views and listeners, while type,
        // pickedColor and alignment are fields and carry over from the last opening.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED raises the keyboard as the dialog opens, so typing can start at once in
        // edittext, which gets focus next.
        inputmethodmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // textView is not put in any layout in this method; it receives the same font, colour and
        // gravity as edittext.
        final TextView textView = new TextView(this);
        edittext = (EditText) dialog.findViewById(R.id.edittext);
        edittext.requestFocus();

        linearFontlist = (LinearLayout) dialog.findViewById(R.id.llfontlist);
        linearFontlist.setVisibility(View.GONE);

        gridFontlist = (GridView) dialog.findViewById(R.id.FontGrid);
        gridFontlist.setAdapter(new FontStyleAdapter(this, fonts));
        gridFontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // type stays null until a font is tapped; Done passes that null to setTypeface,
                // which a TextView treats as the default typeface.
                type = Typeface.createFromAsset(getAssets(), fonts[i]);
                edittext.setTypeface(type);
                textView.setTypeface(type);
            }
        });

        linearColorlist = (LinearLayout) dialog.findViewById(R.id.ll_colorlist);
        linearColorlist.setVisibility(View.GONE);

        gridColorlist = (GridView) dialog.findViewById(R.id.ColorGridView);
        // HSVColors returns boxed ints; the adapter colours each cell and the click reads the same
        // value back by position.
        final ArrayList colors = HSVColors();
        gridColorlist.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            // Reuses the adapter's TextView, paints it with the cell colour, clears the text and
            // forces a square columnWidth cell, 80 by 80 px.
            public View getView(int i, View view, ViewGroup viewGroup) {
                TextView textView = (TextView) super.getView(i, view, viewGroup);
                textView.setBackgroundColor((int) colors.get(i));
                textView.setText("");
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) textView.getLayoutParams();
                layoutParams.width = columnWidth;
                layoutParams.height = columnWidth;
                textView.setLayoutParams(layoutParams);
                textView.requestLayout();
                return textView;
            }
        });
        this.gridColorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped colour is stored and applied to edittext and textView at once; the
                // captured text takes it again on Done.
                pickedColor = (int) adapterView.getItemAtPosition(i);
                edittext.setTextColor(pickedColor);
                textView.setTextColor(pickedColor);
            }
        });
        ivKeyboard = (ImageView) dialog.findViewById(R.id.ivKeyboard);
        // The keyboard, font and colour buttons switch between the three inputs: this one brings
        // the keyboard back and hides both pickers.
        ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) ImageEditingMain.this.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
                linearFontlist.setVisibility(View.GONE);
                linearColorlist.setVisibility(View.GONE);
            }
        });
        // Shows the font grid, hides the colour grid and closes the keyboard.
        ivFontstyle = (ImageView) dialog.findViewById(R.id.ivFontstyle);
        ivFontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearFontlist.setVisibility(View.VISIBLE);
                linearColorlist.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }
        });
        // Shows the colour grid in place of the font grid after closing the keyboard.
        ivColor = (ImageView) dialog.findViewById(R.id.ivColor);
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                linearColorlist.setVisibility(View.VISIBLE);
                linearFontlist.setVisibility(View.GONE);
            }
        });
        // ivGravity is a field, so its icon is set through ImageEditingMain.this; each tap moves
        // alignment one step and applies the matching gravity to edittext and textView.
        ivGravity = (ImageView) dialog.findViewById(R.id.ivGravity);
        ivGravity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // alignment is a three-state cycle: 0 to 1 sets right alignment, 1 to 2 sets left,
                // and 2 to 0 sets centre. The icon shows the alignment just applied.
                if (alignment == 0) {
                    alignment = 1;
                    ImageEditingMain.this.ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    edittext.setGravity(Gravity.RIGHT);
                    textView.setGravity(Gravity.RIGHT);
                } else if (alignment == 1) {
                    ImageEditingMain.this.ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    edittext.setGravity(Gravity.LEFT);
                    textView.setGravity(Gravity.LEFT);
                    alignment = 2;
                } else if (alignment == 2) {
                    alignment = 0;
                    ImageEditingMain.this.ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    edittext.setGravity(Gravity.CENTER);
                    textView.setGravity(Gravity.CENTER);
                }
            }
        });
        // Done turns the typed text into a bitmap sticker through tvEnterText, a TextView in the
        // dialog used as the rendering surface.
        ivDone = (ImageView) dialog.findViewById(R.id.ivDone);
        final TextView txtEnteredText = (TextView) dialog.findViewById(R.id.tvEnterText);
        // The drawing cache is enabled here and turned off again after the text bitmap is copied
        // on Done.
        txtEnteredText.setDrawingCacheEnabled(true);
        // Each tap on Done runs doneImageClick, which turns the text into a sticker.
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new doneImageClick().onClick(view);
            }

            // Checks the text, renders it through txtEnteredText, trims it and adds it to
            // MainFrameLayout as a CustomStckerTextView; an empty string shows a toast and leaves
            // the dialog open.
            class doneImageClick implements View.OnClickListener {
                @Override
                public void onClick(View view) {
                    inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    String st = edittext.getText().toString();
                    if (st.isEmpty()) {
                        Toast.makeText(ImageEditingMain.this, "text empty", Toast.LENGTH_SHORT).show();
                    } else {
                        // The captured text uses centre gravity, whatever alignment was applied to
                        // edittext, and takes the chosen font and colour.
                        txtEnteredText.setText(st);
                        txtEnteredText.setTypeface(type);
                        txtEnteredText.setTextColor(pickedColor);
                        txtEnteredText.setGravity(Gravity.CENTER);
                        // The drawing cache of txtEnteredText is wrapped in a new ImageView and
                        // drawn again by loadBitmapFromView into a new bitmap, so the result no
                        // longer depends on the cache.
                        ImageView textImg = new ImageView(ImageEditingMain.this);
                        txtEnteredText.buildDrawingCache();
                        textImg.setImageBitmap(txtEnteredText.getDrawingCache());
                        textBitmap = loadBitmapFromView(textImg);
                        // Trims the fully transparent border; CropBitmapTransparency returns null
                        // when no pixel has any alpha, and that value is then handed to setBitmap.
                        textBitmap = CropBitmapTransparency(textBitmap);
                        // Turned off only after the copy above, since disabling the drawing cache
                        // drops the cached bitmap.
                        txtEnteredText.setDrawingCacheEnabled(false);
                        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                        final CustomStckerTextView stickerTextView = new CustomStckerTextView(ImageEditingMain.this);
                        stickerTextView.setBitmap(textBitmap);
                        // Added full size and centred over MainFrameLayout, so the text sticker
                        // lies inside the area captured on save.
                        MainFrameLayout.addView(stickerTextView, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                        stickers.add(stickerTextView);
                        // The new text sticker is put in edit mode and becomes
                        // customStckerTextView; the current image sticker's edit mode is not
                        // changed here.
                        stickerTextView.setInEdit(true);
                        setCurrentEditForText(stickerTextView);
                        stickerTextView.setOperationListener(new CustomStckerTextView.OperationListener() {
                            @Override
                            public void onDeleteClick() {
                                stickers.remove(stickerTextView);
                                MainFrameLayout.removeView(stickerTextView);
                            }

                            // customStckerTextView is non-null here because setCurrentEditForText
                            // set it when this sticker was made.
                            @Override
                            public void onEdit(CustomStckerTextView mCurrentTextView) {
                                customStckerTextView.setInEdit(false);
                                customStckerTextView = mCurrentTextView;
                                customStckerTextView.setInEdit(true);
                            }

                            // Same reordering as the image sticker onTop, applied to the stickers
                            // list only.
                            @Override
                            public void onTop(CustomStckerTextView mCurrentTextView) {
                                int position = stickers.indexOf(mCurrentTextView);
                                if (position == stickers.size() - 1) {
                                    return;
                                }
                                CustomTextView stickerTextView = (CustomTextView) stickers.remove(position);
                                stickers.add(stickers.size(), stickerTextView);
                            }
                        });
                        // The dialog closes only after a sticker was added.
                        dialog.dismiss();
                    }
                }
            }
        });

        // The back key cancels the dialog on key release, skipping events the system marked as
        // cancelled; returning true stops further handling of that key.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dialog.cancel();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        // Applied after show() on a copy of the window's current attributes, so only width and
        // height change and the dialog fills the screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Sets the text sticker as current and puts it in edit mode; a null argument only clears the
     * field.
     */
    private void setCurrentEditForText(CustomStckerTextView stickerTextView) {
        customStckerTextView = stickerTextView;
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(true);
        }
    }

    /**
     * Builds the colour grid palette in a fixed order: 19 pure hues from 0 to 360 in steps of 20,
     * then per hue three lighter tints at saturation 0.25, 0.5 and 0.75 (57 entries), then two
     * darker shades at value 0.5 and 0.75 (38 entries), then a grey ramp from black to white.
     */
    public static ArrayList HSVColors() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i <= 360; i += 20) {
            arrayList.add(HSVColor(i, 1.0f, 1.0f));
        }
        for (int j = 0; j <= 360; j += 20) {
            arrayList.add(HSVColor(j, 0.25f, 1.0f));
            arrayList.add(HSVColor(j, 0.5f, 1.0f));
            arrayList.add(HSVColor(j, 0.75f, 1.0f));
        }
        for (int k = 0; k <= 360; k += 20) {
            arrayList.add(HSVColor(k, 1.0f, 0.5f));
            arrayList.add(HSVColor(k, 1.0f, 0.75f));
        }
        // The loop counter is a float that grows by 0.1 each pass, so each step carries rounding;
        // the bound leaves room for it, so the last pass still adds white.
        for (float n = 0.0f; n < 1.05f; n += 0.1f) {
            arrayList.add(HSVColor(0.0f, 0.0f, n));
        }
        return arrayList;
    }

    /**
     * Alpha is fixed at 255. The third argument is the HSV value (brightness).
     */
    public static int HSVColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. A view with no measured height is measured and
     * laid out at its wanted size first; a view already measured is drawn at its current size.
     * Both paths also leave the bitmap and canvas in the static Bbitmap and canvas, and a size of
     * 0 in either dimension makes createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Bbitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(Bbitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
            return Bbitmap;
        }
        Bbitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(Bbitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return Bbitmap;
    }

    /**
     * Finds the smallest box holding every pixel with nonzero alpha and returns that region as a
     * new bitmap. Example: opaque pixels only at x 5 to 14 and y 2 to 7 give a crop of 10 by 6
     * starting at (5, 2).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifts the alpha byte down: for 0x80FF0000 the value is 0x80, which is 128, so
                // the pixel counts; a pixel with alpha 0 is skipped whatever its colour.
                if (((sourceBitmap.getPixel(x, y) >> 24) & 255) > 0) {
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
        // No pixel had alpha, so the bounds never moved from their start (max at -1, min at the
        // full size) and null is returned.
        if ((maxX < minX) || (maxY < minY)) {
            return null;
        }
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Creates the interstitial, requests the first ad and sets a listener that, when an ad is
     * closed, carries out the action stored in id and then requests the next ad.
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
                // id says which tap showed the ad: save repeats the worker-thread save of onClick,
                // ivBack repeats the back navigation, and any other value only reloads the ad.
                switch (id) {
                    case R.id.save:
                        if (mCurrentTextView != null) {
                            mCurrentTextView.setInEdit(false);
                        }
                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }
                        // Same worker-thread save as the save tap in onClick, with the exception
                        // message also logged.
                        progressDialog = ProgressDialog.show(ImageEditingMain.this, "", "Loading...");
                        new Thread() {
                            public void run() {
                                try {
                                    if (FrameListActivity.FrameId == 0) {
                                        checkImages();
                                    } else if (FrameListActivity.FrameId == 1) {
                                        checkImages();
                                    } else if (FrameListActivity.FrameId == 2) {
                                        checkImages1();
                                    } else if (FrameListActivity.FrameId == 3) {
                                        checkImages1();
                                    } else if (FrameListActivity.FrameId == 4) {
                                        checkImages1();
                                    } else if (FrameListActivity.FrameId == 5) {
                                        checkImages1();
                                    } else if (FrameListActivity.FrameId == 6) {
                                        checkImages1();
                                    } else if (FrameListActivity.FrameId == 7) {
                                        checkImages1();
                                    } else if (FrameListActivity.FrameId == 8) {
                                        checkImages1();
                                    } else if (FrameListActivity.FrameId == 9) {
                                        checkImages2();
                                    } else if (FrameListActivity.FrameId == 10) {
                                        checkImages2();
                                    } else if (FrameListActivity.FrameId == 11) {
                                        checkImages2();
                                    } else if (FrameListActivity.FrameId == 12) {
                                        checkImages2();
                                    } else if (FrameListActivity.FrameId == 13) {
                                        checkImages2();
                                    } else if (FrameListActivity.FrameId == 14) {
                                        checkImages2();
                                    } else if (FrameListActivity.FrameId == 15) {
                                        checkImages2();
                                    } else if (FrameListActivity.FrameId == 16) {
                                        checkImages3();
                                    } else if (FrameListActivity.FrameId == 17) {
                                        checkImages3();
                                    } else if (FrameListActivity.FrameId == 18) {
                                        checkImages3();
                                    } else if (FrameListActivity.FrameId == 19) {
                                        checkImages4();
                                    } else {
                                        return;
                                    }
                                } catch (Exception e) {
                                    Log.e("tag", "" + e.getMessage());
                                    Glob.toastOnUiThread(ImageEditingMain.this, "Image not saved");
                                }
                                progressDialog.dismiss();
                            }
                        }.start();
                        break;
                    case R.id.ivBack:
                        editImage = "";
                        editImage2 = "";
                        editImage3 = "";
                        editImage4 = "";
                        editImage5 = "";
                        editimage6 = "";
                        editImage7 = "";
                        editImage8 = "";
                        editImage9 = "";
                        Intent frmListIntent = new Intent(ImageEditingMain.this, FrameListActivity.class);
                        frmListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(frmListIntent);
                        break;
                }
                // An interstitial is shown once per load, so a new request is made after each
                // close, whatever the action was.
                requestNewInterstitial();
            }
        });
    }

    /**
     * Builds a default AdRequest and reloads the same interstitial, keeping its ad unit id and
     * listener.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
}
