/*
 * Lets the user pick a frame in two steps: a grid of categories, then a grid of the frames in the
 * chosen category. The choice is passed back only through the public static fields selectedResId
 * and selectedCategory before the activity returns RESULT_OK and finishes. The static viewLevel
 * decides whether a grid tap opens a category or picks a frame, and whether back returns to the
 * categories or leaves. The static frameItems list always holds whatever the grid is showing, so a
 * tap's position indexes straight into it. Each creation also counts toward an interstitial shown
 * on every second opening, and otherwise loads a banner whose pause, resume and destroy follow the
 * activity lifecycle.
 */
package com.fenrevel.dpmaker.frames;

import ads.AdHelper;
import ads.AdManager;

import adapters.CategoryAdapter;
import adapters.FrameAdapter;
import adapters.FrameItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevel.dpmaker.ActivityMainLauncher;
import com.fenrevel.dpmaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ActivityFrames extends Activity {
    /**
     * Written when a frame is tapped and left static so the pick outlives this activity; the
     * result carries no intent data.
     */
    public static int selectedResId = R.drawable.frame_others_01;
    /**
     * Overwritten by showFrames as soon as a category is opened, so it can change even when the
     * user backs out without picking.
     */
    public static String selectedCategory = "Love";
    /**
     * Zero while categories are shown, one while frames are shown. It is static, so every instance
     * shares it and each onCreate resets it.
     */
    public static int viewLevel = 0;
    GridView gridView;
    public FrameAdapter frameAdapter;
    public CategoryAdapter categoryAdapter;
    /**
     * Rebuilt by showCategories and showFrames. Its order must match the grid's adapter, because
     * item clicks index it by position.
     */
    static ArrayList<FrameItem> frameItems;
    TextView titleView;

    AdView adView;
    private FrameLayout adContainer;
    private AdManager adManager;
    public ImageView headerImage;
    /**
     * Set to this in onCreate.
     */
    public ActivityFrames activity = null;

    /**
     * Gives a view a pressed look by tinting its background about 30% black (alpha 0x4D) while a
     * finger is down. The tint is removed on ACTION_UP. The listener returns false so the event
     * still reaches the view's normal click handling.
     */
    public static void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // SRC_ATOP draws the translucent black only over the background's own
                        // pixels, so transparent areas stay untouched.
                        v.getBackground().setColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Grid scroll state captured when a category is opened, so returning to the categories can
     * restore the same scroll position.
     */
    Parcelable savedGridState = null;
    /**
     * Comes from the "btnType" extra. Values 1 to 3 open that category directly; anything else,
     * including a missing extra (default 0), starts on the category grid.
     */
    int buttonType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        // Initialize the AdManager for ads

        adManager = AdManager.getInstance(this);
        // Cleared so a new instance never restores scroll state from an earlier grid.
        savedGridState = null;
        Intent intent = getIntent();
        buttonType = intent.getIntExtra("btnType",0);

        activity = this;
        titleView = findViewById(R.id.frames_title);
        gridView = findViewById(R.id.frames_grid);
        headerImage = findViewById(R.id.frames_header);

        // Values 1, 2 and 3 go straight to showFrames(buttonType), which maps them to Flower, Love
        // and Birthday. Even then, back still leads to the category grid rather than out of the
        // activity.
        if(buttonType == 1 || buttonType == 2 || buttonType == 3) {
            viewLevel = 1; //selected frames
            headerImage.setBackgroundResource(R.drawable.header_frames);
        }
        else {//Select Category
            viewLevel = 0;
            headerImage.setBackgroundResource(R.drawable.header_categories);
        }


        // Shared counter decides between the two ad types. Starting from 0: the first opening
        // makes it 1 and loads a banner. The second makes it 2, shows the interstitial if one is
        // ready (or falls back to a banner) and resets it to 0.
        AdHelper.showCount = AdHelper.showCount + 1;
        if (AdHelper.showCount >= 2) {
            if (ActivityMainLauncher.interstitialAd != null) { // show the interstitial ad
                // When the interstitial path is taken, no banner is created, so adView stays null
                // and the lifecycle methods below skip it.
                ActivityMainLauncher.interstitialAd.show(this);
            } else {
                loadAd();
            }
            AdHelper.showCount = 0;
        } else {
            loadAd();
        }

        if(viewLevel == 0)
            showCategories();
        else
            showFrames(buttonType);


        // One listener serves both levels and checks viewLevel at tap time, not at registration,
        // so it follows every switch between grids.
        gridView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (viewLevel == 0) {
                            try{
                                // Must be captured before showFrames swaps the adapter, or the
                                // category grid's scroll position would be lost. Failures are
                                // ignored and only cost the restore.
                                savedGridState = gridView.onSaveInstanceState();
                            }catch (Exception ignored){}

                            // Grid positions are zero-based and showFrames cases start at 1.
                            // Tapping the ninth tile (position 8, "Butterfly") calls
                            // showFrames(9), the Butterfly case. The category list order must
                            // therefore stay in step with the case numbers.
                            showFrames(i + 1);
                        }else {
                            // frameItems holds the open category's frames here, so position i
                            // picks the matching item. For example, the third Kids tile is index
                            // 2, the item built with 2131099869.
                            selectedResId = frameItems.get(i).resId;
                            selectedCategory = frameItems.get(i).category;
                            // RESULT_OK is set without an intent; the chosen frame is only
                            // available through the static fields written just above.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                }
        );
    }


    /**
     * Same two-level behaviour as the back key: from the frame grid it returns to the categories,
     * and from the category grid it closes the activity.
     */
    public void actFinish(View v){
        if(viewLevel == 0)
            finish();
        else{
            showCategories();
        }
    }

    @Override
    public void onBackPressed() {

        // Back leaves the activity only from the category grid, so a user in a category always
        // sees the category list first.
        if(viewLevel == 0)
            finish();
        else{
            showCategories();
        }
    }
    /**
     * Builds an anchored adaptive banner size from the window width in dp. On API 30 and later the
     * width comes from the current window bounds; before that it uses the display metrics width.
     */
    public AdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidthPixels = displayMetrics.widthPixels;
        int adWidth;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            adWidth = bounds.width();
        } else {
            adWidth = adWidthPixels;
        }

        float density = displayMetrics.density;
        // The cast truncates. A 1080-pixel width at density 2.75 gives 392.7, which becomes 392
        // dp.
        int adWidthDp = (int) (adWidth / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }

    /**
     * Rebuilds the category grid from scratch each time and puts the saved scroll position back if
     * one was captured.
     */
    private void showCategories(){
        viewLevel = 0;
        categoryAdapter = null;
        frameItems = null;

        headerImage.setBackgroundResource(R.drawable.header_categories);
        gridView.setVisibility(View.VISIBLE);

        titleView.setText("Select Category");

        frameItems = new ArrayList<>();
        frameItems.clear();

        // Sixteen categories. Their order is the contract with showFrames: position p here must be
        // case p + 1 there, from Flower at position 0 (case 1) to Others at position 15 (case 16).
        frameItems.add(new FrameItem(2131100059, "Flower"));
        frameItems.add(new FrameItem(2131100061, "Love"));
        frameItems.add(new FrameItem(2131100053, "Birthday"));
        frameItems.add(new FrameItem(2131100052, "Anniversary"));
        frameItems.add(new FrameItem(2131100057, "Color Effect"));
        frameItems.add(new FrameItem(2131100060, "Kids"));
        frameItems.add(new FrameItem(2131100062, "Miss YOu"));
        frameItems.add(new FrameItem(2131100066, "Winter"));
        frameItems.add(new FrameItem(2131100055, "Butterfly"));
        frameItems.add(new FrameItem(2131100056, "Coffee"));
        frameItems.add(new FrameItem(2131100064, "Teddy Bear"));
        frameItems.add(new FrameItem(2131100063, "Sorry"));
        frameItems.add(new FrameItem(2131100054, "Book"));
        frameItems.add(new FrameItem(2131100067, "Wood Wall"));
        frameItems.add(new FrameItem(2131100065, "Underwater"));
        frameItems.add(new FrameItem(2131100058, "Others"));

        categoryAdapter = new CategoryAdapter(this, 0, frameItems);
        gridView.setAdapter(categoryAdapter);
        // Restore errors are swallowed. The grid then just starts at the top.
        try {
            if (savedGridState != null)
                gridView.onRestoreInstanceState(savedGridState);
        }catch (Exception ignored){}
    }

    /**
     * Fills frameItems with the chosen category's frames and sets the title and selectedCategory.
     * Each item carries the category name current at the moment it was built.
     */
    private void showFrames(int category){
        // Set first so the shared click listener treats the next tap as a frame pick, even if the
        // switch below matches no case.
        viewLevel = 1;

        frameAdapter = null;

        headerImage.setBackgroundResource(R.drawable.header_frames);

        frameItems = null;
        gridView.setVisibility(View.VISIBLE);

        // Add frame items
        frameItems = new ArrayList<>();
        frameItems.clear();
        // There is no default case. A number outside 1 to 16 leaves an empty grid, keeps the
        // previous title and leaves selectedCategory unchanged.
        switch (category) {
            // Every case follows the same steps: set the title, set selectedCategory, then add
            // items in display order. That string is what a pick from this list later stores in
            // selectedCategory.
            case 1: { // Flower
                titleView.setText("Flower Frame");
                selectedCategory = "Flower";
                // Flower holds 29 items in ascending order.
                frameItems.add(new FrameItem(2131099790, selectedCategory));
                frameItems.add(new FrameItem(2131099791, selectedCategory));
                frameItems.add(new FrameItem(2131099792, selectedCategory));
                frameItems.add(new FrameItem(2131099793, selectedCategory));
                frameItems.add(new FrameItem(2131099794, selectedCategory));
                frameItems.add(new FrameItem(2131099795, selectedCategory));
                frameItems.add(new FrameItem(2131099796, selectedCategory));
                frameItems.add(new FrameItem(2131099797, selectedCategory));
                frameItems.add(new FrameItem(2131099798, selectedCategory));
                frameItems.add(new FrameItem(2131099799, selectedCategory));
                frameItems.add(new FrameItem(2131099800, selectedCategory));
                frameItems.add(new FrameItem(2131099801, selectedCategory));
                frameItems.add(new FrameItem(2131099802, selectedCategory));
                frameItems.add(new FrameItem(2131099803, selectedCategory));
                frameItems.add(new FrameItem(2131099804, selectedCategory));
                frameItems.add(new FrameItem(2131099805, selectedCategory));
                frameItems.add(new FrameItem(2131099806, selectedCategory));
                frameItems.add(new FrameItem(2131099807, selectedCategory));
                frameItems.add(new FrameItem(2131099808, selectedCategory));
                frameItems.add(new FrameItem(2131099809, selectedCategory));
                frameItems.add(new FrameItem(2131099810, selectedCategory));
                frameItems.add(new FrameItem(2131099811, selectedCategory));
                frameItems.add(new FrameItem(2131099812, selectedCategory));
                frameItems.add(new FrameItem(2131099813, selectedCategory));
                frameItems.add(new FrameItem(2131099814, selectedCategory));
                frameItems.add(new FrameItem(2131099815, selectedCategory));
                frameItems.add(new FrameItem(2131099816, selectedCategory));
                frameItems.add(new FrameItem(2131099817, selectedCategory));
                frameItems.add(new FrameItem(2131099818, selectedCategory));

                break;
            }
            case 2: { // Love
                titleView.setText("Love Frame");
                selectedCategory = "Love";
                // Love holds 30 items, the largest list here.
                frameItems.add(new FrameItem(2131100021, selectedCategory));
                frameItems.add(new FrameItem(2131100022, selectedCategory));
                frameItems.add(new FrameItem(2131100023, selectedCategory));
                frameItems.add(new FrameItem(2131100024, selectedCategory));
                frameItems.add(new FrameItem(2131100025, selectedCategory));
                frameItems.add(new FrameItem(2131100026, selectedCategory));
                frameItems.add(new FrameItem(2131100027, selectedCategory));
                frameItems.add(new FrameItem(2131100028, selectedCategory));
                frameItems.add(new FrameItem(2131100029, selectedCategory));
                frameItems.add(new FrameItem(2131100030, selectedCategory));
                frameItems.add(new FrameItem(2131100031, selectedCategory));
                frameItems.add(new FrameItem(2131100032, selectedCategory));
                frameItems.add(new FrameItem(2131100033, selectedCategory));
                frameItems.add(new FrameItem(2131100034, selectedCategory));
                frameItems.add(new FrameItem(2131100035, selectedCategory));
                frameItems.add(new FrameItem(2131100036, selectedCategory));
                frameItems.add(new FrameItem(2131100037, selectedCategory));
                frameItems.add(new FrameItem(2131100038, selectedCategory));
                frameItems.add(new FrameItem(2131100039, selectedCategory));
                frameItems.add(new FrameItem(2131100040, selectedCategory));
                frameItems.add(new FrameItem(2131100041, selectedCategory));
                frameItems.add(new FrameItem(2131100042, selectedCategory));
                frameItems.add(new FrameItem(2131100043, selectedCategory));
                frameItems.add(new FrameItem(2131100044, selectedCategory));
                frameItems.add(new FrameItem(2131100045, selectedCategory));
                frameItems.add(new FrameItem(2131100046, selectedCategory));
                frameItems.add(new FrameItem(2131100047, selectedCategory));
                frameItems.add(new FrameItem(2131100048, selectedCategory));
                frameItems.add(new FrameItem(2131100049, selectedCategory));
                frameItems.add(new FrameItem(2131100050, selectedCategory));
                break;
            }

            case 3: { // Birthday
                titleView.setText("Birthday Frame");
                selectedCategory = "Birthday";
                // Birthday holds 17 items.
                frameItems.add(new FrameItem(2131099829, selectedCategory));
                frameItems.add(new FrameItem(2131099830, selectedCategory));
                frameItems.add(new FrameItem(2131099831, selectedCategory));
                frameItems.add(new FrameItem(2131099832, selectedCategory));
                frameItems.add(new FrameItem(2131099833, selectedCategory));
                frameItems.add(new FrameItem(2131099834, selectedCategory));
                frameItems.add(new FrameItem(2131099835, selectedCategory));
                frameItems.add(new FrameItem(2131099836, selectedCategory));
                frameItems.add(new FrameItem(2131099837, selectedCategory));
                frameItems.add(new FrameItem(2131099838, selectedCategory));
                frameItems.add(new FrameItem(2131099839, selectedCategory));
                frameItems.add(new FrameItem(2131099840, selectedCategory));
                frameItems.add(new FrameItem(2131099841, selectedCategory));
                frameItems.add(new FrameItem(2131099842, selectedCategory));
                frameItems.add(new FrameItem(2131099843, selectedCategory));
                frameItems.add(new FrameItem(2131099844, selectedCategory));
                frameItems.add(new FrameItem(2131099845, selectedCategory));
                break;
            }
            case 4: { // Anniversary
                titleView.setText("Anniversary Frame");
                selectedCategory = "Anniversary";
                // Anniversary holds 9 items.
                frameItems.add(new FrameItem(2131099820, selectedCategory));
                frameItems.add(new FrameItem(2131099821, selectedCategory));
                frameItems.add(new FrameItem(2131099822, selectedCategory));
                frameItems.add(new FrameItem(2131099823, selectedCategory));
                frameItems.add(new FrameItem(2131099824, selectedCategory));
                frameItems.add(new FrameItem(2131099825, selectedCategory));
                frameItems.add(new FrameItem(2131099826, selectedCategory));
                frameItems.add(new FrameItem(2131099827, selectedCategory));
                frameItems.add(new FrameItem(2131099828, selectedCategory));
                break;
            }
            case 5: { // Color Effect
                titleView.setText("Color Effect");
                selectedCategory = "Color Effect";
                // List order here is the grid order and is not ascending: the first value is
                // followed by the next nine higher values, then the four values skipped in
                // between. Reordering these lines changes which tile maps to which item.
                frameItems.add(new FrameItem(2131099741, selectedCategory));
                frameItems.add(new FrameItem(2131099746, selectedCategory));
                frameItems.add(new FrameItem(2131099747, selectedCategory));
                frameItems.add(new FrameItem(2131099748, selectedCategory));
                frameItems.add(new FrameItem(2131099749, selectedCategory));
                frameItems.add(new FrameItem(2131099750, selectedCategory));
                frameItems.add(new FrameItem(2131099751, selectedCategory));
                frameItems.add(new FrameItem(2131099752, selectedCategory));
                frameItems.add(new FrameItem(2131099753, selectedCategory));
                frameItems.add(new FrameItem(2131099742, selectedCategory));
                frameItems.add(new FrameItem(2131099743, selectedCategory));
                frameItems.add(new FrameItem(2131099744, selectedCategory));
                frameItems.add(new FrameItem(2131099745, selectedCategory));
                break;
            }
            case 6: { // Kids
                titleView.setText("Kids Frame");
                selectedCategory = "Kids";
                // Kids is the shortest list at 4 items, so only positions 0 to 3 can be tapped.
                frameItems.add(new FrameItem(2131099867, selectedCategory));
                frameItems.add(new FrameItem(2131099868, selectedCategory));
                frameItems.add(new FrameItem(2131099869, selectedCategory));
                frameItems.add(new FrameItem(2131099870, selectedCategory));
                break;
            }
            case 7: { // Miss You
                titleView.setText("Miss You Frame");
                selectedCategory = "Miss You";
                // Miss You holds 6 items.
                frameItems.add(new FrameItem(2131099871, selectedCategory));
                frameItems.add(new FrameItem(2131099872, selectedCategory));
                frameItems.add(new FrameItem(2131099873, selectedCategory));
                frameItems.add(new FrameItem(2131099874, selectedCategory));
                frameItems.add(new FrameItem(2131099875, selectedCategory));
                frameItems.add(new FrameItem(2131099876, selectedCategory));
                break;
            }
            case 8: { // Winter
                titleView.setText("Winter Frame");
                selectedCategory = "Winter";
                // Winter holds 6 items.
                frameItems.add(new FrameItem(2131099909, selectedCategory));
                frameItems.add(new FrameItem(2131099910, selectedCategory));
                frameItems.add(new FrameItem(2131099911, selectedCategory));
                frameItems.add(new FrameItem(2131099912, selectedCategory));
                frameItems.add(new FrameItem(2131099913, selectedCategory));
                frameItems.add(new FrameItem(2131099914, selectedCategory));
                break;
            }
            case 9: { // Butterfly
                titleView.setText("Butterfly Frame");
                selectedCategory = "Butterfly";
                // Butterfly holds 9 items.
                frameItems.add(new FrameItem(2131099852, selectedCategory));
                frameItems.add(new FrameItem(2131099853, selectedCategory));
                frameItems.add(new FrameItem(2131099854, selectedCategory));
                frameItems.add(new FrameItem(2131099855, selectedCategory));
                frameItems.add(new FrameItem(2131099856, selectedCategory));
                frameItems.add(new FrameItem(2131099857, selectedCategory));
                frameItems.add(new FrameItem(2131099858, selectedCategory));
                frameItems.add(new FrameItem(2131099859, selectedCategory));
                frameItems.add(new FrameItem(2131099860, selectedCategory));
                break;
            }
            case 10: { // Coffee
                titleView.setText("Coffee Frame");
                selectedCategory = "Coffee";
                // Coffee holds 6 items.
                frameItems.add(new FrameItem(2131099861, selectedCategory));
                frameItems.add(new FrameItem(2131099862, selectedCategory));
                frameItems.add(new FrameItem(2131099863, selectedCategory));
                frameItems.add(new FrameItem(2131099864, selectedCategory));
                frameItems.add(new FrameItem(2131099865, selectedCategory));
                frameItems.add(new FrameItem(2131099866, selectedCategory));
                break;
            }
            case 11: { // Teddy Bear
                titleView.setText("Teddy Bear Frame");
                selectedCategory = "Teddy Bear";
                // Teddy Bear holds 5 items.
                frameItems.add(new FrameItem(2131099898, selectedCategory));
                frameItems.add(new FrameItem(2131099899, selectedCategory));
                frameItems.add(new FrameItem(2131099900, selectedCategory));
                frameItems.add(new FrameItem(2131099901, selectedCategory));
                frameItems.add(new FrameItem(2131099902, selectedCategory));
                break;
            }
            case 12: { // Sorry
                titleView.setText("Sorry Frame");
                selectedCategory = "Sorry";
                // Sorry holds 6 items.
                frameItems.add(new FrameItem(2131099892, selectedCategory));
                frameItems.add(new FrameItem(2131099893, selectedCategory));
                frameItems.add(new FrameItem(2131099894, selectedCategory));
                frameItems.add(new FrameItem(2131099895, selectedCategory));
                frameItems.add(new FrameItem(2131099896, selectedCategory));
                frameItems.add(new FrameItem(2131099897, selectedCategory));
                break;
            }
            case 13: { // Book
                titleView.setText("Book Frame");
                selectedCategory = "Book";
                // Book holds 6 items.
                frameItems.add(new FrameItem(2131099846, selectedCategory));
                frameItems.add(new FrameItem(2131099847, selectedCategory));
                frameItems.add(new FrameItem(2131099848, selectedCategory));
                frameItems.add(new FrameItem(2131099849, selectedCategory));
                frameItems.add(new FrameItem(2131099850, selectedCategory));
                frameItems.add(new FrameItem(2131099851, selectedCategory));
                break;
            }
            case 14: { // Wood Wall
                titleView.setText("Wood Wall Frame");
                selectedCategory = "Wood Wall";
                // Wood Wall holds 6 items.
                frameItems.add(new FrameItem(2131099915, selectedCategory));
                frameItems.add(new FrameItem(2131099916, selectedCategory));
                frameItems.add(new FrameItem(2131099917, selectedCategory));
                frameItems.add(new FrameItem(2131099918, selectedCategory));
                frameItems.add(new FrameItem(2131099919, selectedCategory));
                frameItems.add(new FrameItem(2131099920, selectedCategory));
                break;
            }
            case 15: { // Underwater
                titleView.setText("Underwater Frame");
                selectedCategory = "Underwater";
                // Underwater holds 6 items.
                frameItems.add(new FrameItem(2131099903, selectedCategory));
                frameItems.add(new FrameItem(2131099904, selectedCategory));
                frameItems.add(new FrameItem(2131099905, selectedCategory));
                frameItems.add(new FrameItem(2131099906, selectedCategory));
                frameItems.add(new FrameItem(2131099907, selectedCategory));
                frameItems.add(new FrameItem(2131099908, selectedCategory));
                break;
            }
            case 16: { // Others
                // The title reads "Extra Frame", while the category stored in selectedCategory is
                // "Others".
                titleView.setText("Extra Frame");
                selectedCategory = "Others";
                // Others holds 15 items.
                frameItems.add(new FrameItem(2131099877, selectedCategory));
                frameItems.add(new FrameItem(2131099878, selectedCategory));
                frameItems.add(new FrameItem(2131099879, selectedCategory));
                frameItems.add(new FrameItem(2131099880, selectedCategory));
                frameItems.add(new FrameItem(2131099881, selectedCategory));
                frameItems.add(new FrameItem(2131099882, selectedCategory));
                frameItems.add(new FrameItem(2131099883, selectedCategory));
                frameItems.add(new FrameItem(2131099884, selectedCategory));
                frameItems.add(new FrameItem(2131099885, selectedCategory));
                frameItems.add(new FrameItem(2131099886, selectedCategory));
                frameItems.add(new FrameItem(2131099887, selectedCategory));
                frameItems.add(new FrameItem(2131099888, selectedCategory));
                frameItems.add(new FrameItem(2131099889, selectedCategory));
                frameItems.add(new FrameItem(2131099890, selectedCategory));
                frameItems.add(new FrameItem(2131099891, selectedCategory));

                break;
            }
        }
        // Swapping in a new adapter resets the grid to the top, so frame grids never keep the
        // category grid's scroll position.
        frameAdapter = new FrameAdapter(this, 0, frameItems);
        gridView.setAdapter(frameAdapter);
    }
    // Load the banner ad
    private void loadAd() {
        // Creates a new banner for each call and replaces whatever the container held. The view is
        // added even when offline; it then stays empty because no request is made.
        adContainer = findViewById(R.id.banner_container);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        // The size must be set before loading; getAdSize measures the window at this moment.
        adView.setAdSize(getAdSize());
        // Clearing first keeps the container to a single banner if this runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        if (AdHelper.isOnline(this)) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
    @Override
    public void onPause() {
        // adView is null when the interstitial path was taken in onCreate, hence the check.
        if (adView != null) {
            adView.pause();
        }
        // The banner is paused before the superclass call, so it stops work before the activity is
        // paused.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumed after the superclass call, mirroring the order used in onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down. Any exception is swallowed so
        // destruction always reaches super.onDestroy.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) { }

        super.onDestroy();
    }

}
