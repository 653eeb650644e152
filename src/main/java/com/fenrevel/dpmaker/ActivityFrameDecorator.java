/*
 * Builds a framed picture on screen and saves it as a JPEG. A photo picked through
 * ActivityVideoGallery sits in photoView under a frame bitmap drawn on frameView; the user pans,
 * pinches and twists it with one or two fingers, flips it, pads it with a border and changes the
 * background colour. Up to five image stickers and five text stickers live in fixed numbered
 * fields, where null marks a free slot, and activeStickerIndex picks which text slot the colour
 * picker and font buttons change. onCreate must look up every view and load the frame before
 * setupListeners runs, because the listeners dereference those fields directly. Saving hides every
 * sticker's controls, captures frameRoot's drawing cache and writes it out through saveBitmap.
 */
package com.fenrevel.dpmaker;

import ads.Interstitial;
import ads.AdHelper;
import adapters.FrameAdapter;
import helpers.StickerAdapter;
import adapters.FrameItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevel.dpmaker.frames.ActivityFrames;
import com.fenrevel.dpmaker.stickerview.ImageStickerView;
import com.fenrevel.dpmaker.stickerview.TextStickerView;
import com.fenrevel.dpmaker.videogallery.ActivityVideoGallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as the touch listener for photoView only; onCreate registers it there, and stickers and
 * buttons have their own listeners.
 */
public class ActivityFrameDecorator extends Activity implements View.OnTouchListener {

    /**
     * photoMatrix is the transform shown on photoView. savedMatrix holds a snapshot from the start
     * of a gesture, and each move rebuilds photoMatrix from that snapshot, so movement is measured
     * from the gesture's start and does not pile up from one event to the next.
     */
    private Matrix photoMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * Gesture state for onTouch: 0 means no gesture, 1 means a one-finger drag begun on
     * ACTION_DOWN, and 2 means a two-finger pinch begun on ACTION_POINTER_DOWN once the fingers
     * are more than 10 px apart.
     */
    private int touchMode = 0;
    private PointF touchStart = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Spacing between the two fingers when the second one went down. Each later move divides the
     * current spacing by it to get the zoom factor, so it starts at 1 to keep that division
     * defined.
     */
    private float oldDist = 1f;
    /**
     * Angle of the finger pair at ACTION_POINTER_DOWN. A move rotates the photo by rotation minus
     * this value.
     */
    private float oldRotation = 0;
    private float rotation = 0;
    /**
     * Filled when a second finger goes down and set back to null on DOWN or UP. onTouch reads only
     * whether it is null, to decide whether a two-finger move may rotate.
     */
    private float[] touchPoints = null;


    /**
     * Display size in pixels, read in onCreate. screenWidth sets the frame's square size and the
     * width of the frame containers.
     */
    float screenHeight = 0;
    float screenWidth = 0;

    FrameLayout frameContainer;
    RelativeLayout frameRoot;
    RelativeLayout photoLayer;
    ImageView photoView;
    ImageView frameView;
    /**
     * Current frame image, screenWidth by screenWidth as made by loadFrameBitmap. Its height also
     * sets the height of frameContainer and frameRoot in onCreate.
     */
    Bitmap frameBitmap;

    /**
     * The frame on show. loadFrameList maps the name to a category and hands the id to
     * FrameAdapter. Both are replaced from the launching Intent in onCreate, from a list tap, or
     * from the frames gallery result.
     */
    int selectedFrameId = R.drawable.frame_others_01;
    String selectedFrameName = "Love";
    FrameLayout stickerContainer;
    LinearLayout stickerPanel;
    HorizontalListView stickerList;
    LinearLayout effectPanel;
    HorizontalListView frameList;
    FrameLayout textStickerContainer;
    /**
     * Five image-sticker slots. addImageSticker fills the lowest null slot and removeImageSticker
     * nulls one, so null means the slot is free.
     */
    ImageStickerView imageSticker1 = null;
    ImageStickerView imageSticker2 = null;
    ImageStickerView imageSticker3 = null;
    ImageStickerView imageSticker4 = null;
    ImageStickerView imageSticker5 = null;
    BitmapHelper bitmapHelper;
    /**
     * Image given to the next image sticker. The sticker list click sets it from stickerIds just
     * before addImageSticker reads it.
     */
    int stickerResId = R.drawable.sticker_default;

    public LinearLayout textPanel;
    public LinearLayout colorPanelHost;
    public LinearLayout fontPanelHost;

    /**
     * Stored text colour for text slots 1 to 5, kept in step with textSticker1 to textSticker5.
     * The text colour picker writes the active slot's entry and then reapplies all five.
     */
    int textColor1 = Color.BLACK;
    int textColor2 = Color.BLACK;
    int textColor3 = Color.BLACK;
    int textColor4 = Color.BLACK;
    int textColor5 = Color.BLACK;

    /**
     * Five text-sticker slots, filled lowest-first by showTextDialog and nulled by
     * removeTextSticker.
     */
    TextStickerView textSticker1 = null;
    TextStickerView textSticker2 = null;
    TextStickerView textSticker3 = null;
    TextStickerView textSticker4 = null;
    TextStickerView textSticker5 = null;

    ColorPickerView textColorView;

    LinearLayout backgroundPanel;
    LinearLayout backgroundColorHost;
    ColorPickerView backgroundColorView;

    /**
     * Layout params fetched and resized in onCreate and in the sticker and text button handlers.
     * They are fields only so those handlers can reuse them.
     */
    ViewGroup.LayoutParams frameLayoutParams;
    ViewGroup.LayoutParams rootLayoutParams;
    ViewGroup.LayoutParams stickerLayoutParams;
    ViewGroup.LayoutParams textLayoutParams;

    /**
     * File path that ActivityVideoGallery leaves in its static selectedPath. onActivityResult
     * loads an image from it with its EXIF rotation applied.
     */
    private String videoPath;
    /**
     * The photo as loaded and capped to screenMinSize. It is then letterboxed into
     * flipSourceBitmap, which is the copy that is shown and flipped.
     */
    Bitmap sourceBitmap;
    String savedPath;
    /**
     * Bitmap captured from frameRoot by the save button, and the one passed to saveBitmap.
     */
    public Bitmap resultBitmap;

    LinearLayout videoButtonPanel;
    LinearLayout effectButtonPanel;
    LinearLayout flipButtonPanel;
    LinearLayout stickerButtonPanel;
    LinearLayout textButtonPanel;
    LinearLayout saveButtonPanel;
    LinearLayout backgroundButtonPanel;
    /**
     * Shorter side of the display, used as the size cap when the picked photo is decoded.
     */
    public int screenMinSize;

    Button
            decreaseButton,
            increaseButton;
    TextView borderSizeText;
    /**
     * Border in pixels around photoLayer, kept between 0 and 25 by the minus and plus buttons.
     */
    int borderSize = 0;

    /**
     * Font button last highlighted for each text slot. highlightSelectedButton clears this
     * button's margins when the slot picks a different one. Every slot starts on buttonFontLight,
     * which matches the font buttons showTextDialog highlights for a new sticker.
     */
    int selectedFontButton1Id = R.id.buttonFontLight;
    int selectedFontButton2Id = R.id.buttonFontLight;
    int selectedFontButton3Id = R.id.buttonFontLight;
    int selectedFontButton4Id = R.id.buttonFontLight;
    int selectedFontButton5Id = R.id.buttonFontLight;

    /**
     * Text slot that the colour picker and setFontFace act on. Only selectTextSticker changes it.
     */
    int activeStickerIndex = 1;  // 1..5

    /**
     * Bitmap currently in photoView. It stays null until a photo is picked, and the flip buttons
     * do nothing to the photo while it is null.
     */
    Bitmap flipSourceBitmap = null;

    /**
     * Frame picks made from the list since the last interstitial. At 5 it shows the ad and goes
     * back to 0, and it is also reset when the frames gallery opens or returns a frame.
     */
    int frameChangeCount = 0;


    Button buttonFontLight;
    Button buttonFontChewy;
    Button buttonFontComfortaa;
    Button buttonFontCormorant;
    Button buttonFontCourgette;
    Button buttonFontBlock;
    Button buttonFontItalic;
    Button buttonFontRound;
    Button buttonFontSerif;

    Button buttonFontBold;
    Button buttonFontScript;
    Button buttonFontWide;
    Button buttonFontFancy;
    Button buttonFontMarker;
    Button buttonFontSans;

    Typeface fontAvanti;
    Typeface fontChewy;
    Typeface fontComfortaaBold;
    Typeface fontCormorant;
    Typeface fontCourgette;
    Typeface fontDancing;
    Typeface fontDidact;
    Typeface fontJosefin;
    Typeface fontTimes;

    Typeface fontQuicksand;
    Typeface fontMarker;
    Typeface fontPacifico;
    Typeface fontOrbitron;
    Typeface fontOpenSans;
    Typeface fontShadows;

    Button flipHorizontalButton;
    Button flipVerticalButton;
    /**
     * Colour painted behind everything in frameRoot. It is set to white in onCreate and changed by
     * the background colour picker.
     */
    int backgroundColor = Color.WHITE;

    /**
     * Scales bitmap by one factor so it fits inside newWidth by newHeight, then centres it on a
     * transparent canvas of exactly that size. For example, 400×200 into 300×300 tries scaleX 0.75
     * and gets 300×150, which fits, so it is drawn 75 px down. For 200×400, scaleX 1.5 gives
     * 300×600, which is too tall, so scaleY 0.75 gives 150×300, drawn 75 px in from the left.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, float newWidth, float newHeight) {
        // A null bitmap, or a zero or negative target, comes back as the input object with no
        // scaling or padding.
        if (newHeight <= 0 || newWidth <= 0 || bitmap == null) {
            return bitmap;
        } else {
            Bitmap background;
            float originalWidth;
            float originalHeight;

            originalWidth = bitmap.getWidth();
            originalHeight = bitmap.getHeight();

            float scaleX = newWidth / originalWidth;
            float scaleY = newHeight / originalHeight;
            float xTranslation;
            float yTranslation;

            int scaledWidth = (int) Math.floor(originalWidth * scaleX);
            int scaledHeight = (int) Math.floor(originalHeight * scaleX);

            // Fitting the width first can make the height overflow. In that case both sides are
            // scaled by the height ratio instead, which always fits because the height then
            // matches and the width shrinks by the same factor.
            if (scaledWidth > newWidth || scaledHeight > newHeight) {
                scaledWidth = (int) Math.floor(originalWidth * scaleY);
                scaledHeight = (int) Math.floor(originalHeight * scaleY);
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

            // A new ARGB_8888 bitmap starts fully transparent, so any strip the scaled photo does
            // not cover stays transparent in the result.
            background = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);

            float ratioScaleBitmap = (float) scaledBitmap.getWidth() / scaledBitmap.getHeight();
            float ratioBackGround = newWidth / newHeight;

            xTranslation = 0.0f;
            yTranslation = 0.0f;

            Canvas canvasBackground = new Canvas(background);

            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.FILL);

            canvasBackground.drawRect(0, 0, canvasBackground.getWidth(), canvasBackground.getHeight(), paint);

            // A scaled image at least as wide, relative to its height, as the target fills the
            // width, so the spare room is vertical and it is centred top to bottom. A narrower one
            // is centred left to right.
            if (ratioScaleBitmap >= ratioBackGround) {
                yTranslation = (newHeight - scaledBitmap.getHeight()) / 2;
            } else if (ratioScaleBitmap < ratioBackGround) {
                xTranslation = (newWidth - scaledBitmap.getWidth()) / 2;
            }

            canvasBackground.drawBitmap(scaledBitmap, xTranslation, yTranslation, null);
            return background;
        }
    }

    /**
     * Marks the tapped font button with 4 px margins and resets the button recorded for the slot
     * to zero margins, then records the new one. If the slot already points at buttonId, only the
     * 4 px margins are applied again. For a stickerIndex outside 1 to 5, nothing is recorded or
     * cleared. Both params replace the buttons' layout params with MATCH_PARENT in each direction.
     */
    private void highlightSelectedButton(int buttonId, int stickerIndex) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(4, 4, 4, 4);
        Button activeButton = findViewById(buttonId);
        activeButton.setLayoutParams(params);

        // Clear previous selection state margins
        if (stickerIndex == 1 && selectedFontButton1Id != buttonId) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(0, 0, 0, 0);
            findViewById(selectedFontButton1Id).setLayoutParams(params2);
            selectedFontButton1Id = buttonId;
        }
        if (stickerIndex == 2 && selectedFontButton2Id != buttonId) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(0, 0, 0, 0);
            findViewById(selectedFontButton2Id).setLayoutParams(params2);
            selectedFontButton2Id = buttonId;
        }
        if (stickerIndex == 3 && selectedFontButton3Id != buttonId) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(0, 0, 0, 0);
            findViewById(selectedFontButton3Id).setLayoutParams(params2);
            selectedFontButton3Id = buttonId;
        }
        if (stickerIndex == 4 && selectedFontButton4Id != buttonId) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(0, 0, 0, 0);
            findViewById(selectedFontButton4Id).setLayoutParams(params2);
            selectedFontButton4Id = buttonId;
        }
        if (stickerIndex == 5 && selectedFontButton5Id != buttonId) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(0, 0, 0, 0);
            findViewById(selectedFontButton5Id).setLayoutParams(params2);
            selectedFontButton5Id = buttonId;
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1, so the event must carry two pointers.
     * Fingers at (0,0) and (30,40) give 50.
     */
    private float getFingerSpacing(MotionEvent event) {
        float xd = event.getX(0) - event.getX(1);
        float yd = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(xd * xd + yd * yd);
    }

    /**
     * Darkens the view's background with a translucent black filter while it is pressed and
     * removes the filter on release. Returning false leaves the event unconsumed, so the view's
     * own click listener still fires. The view must have a background drawable, because it is used
     * without a null check.
     */
    public static void buttonEffect(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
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
     * Gives the chosen text slot a new typeface. An empty slot or an index outside 1 to 5 is
     * ignored.
     */
    private void applyFontToText(Typeface tf, int stickerIndex) {
        if (stickerIndex == 1) {
            if (textSticker1 != null) {
                textSticker1.setTextFont(tf);
            }
        } else if (stickerIndex == 2) {
            if (textSticker2 != null) {
                textSticker2.setTextFont(tf);
            }
        } else if (stickerIndex == 3) {
            if (textSticker3 != null) {
                textSticker3.setTextFont(tf);
            }
        } else if (stickerIndex == 4) {
            if (textSticker4 != null) {
                textSticker4.setTextFont(tf);
            }
        } else if (stickerIndex == 5) {
            if (textSticker5 != null) {
                textSticker5.setTextFont(tf);
            }
        }
    }

    /**
     * Returns the shorter display side, for example 1080 for a 1080×2340 screen. On a square
     * screen both sides are equal, so the width is returned.
     */
    private int getScreenMinSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        if (width <= height) return width;
        else return height;
    }

    /**
     * Converts the EXIF orientation tag to clockwise degrees: 90, 180 or 270 for the three rotate
     * values, 0 for every other value. A missing tag or an IOException while reading the file also
     * gives 0, so a photo that cannot be read is simply not rotated.
     */
    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (rotation != -1) {
                return switch (rotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90 -> 90;
                    case ExifInterface.ORIENTATION_ROTATE_180 -> 180;
                    case ExifInterface.ORIENTATION_ROTATE_270 -> 270;
                    default -> 0;
                };
            }
        } catch (IOException ignored) {
        }
        return 0;
    }

    /**
     * Writes the point halfway between pointers 0 and 1 into point, which must be non-null.
     * onTouch uses it as the pivot for pinch zoom.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0, computed with
     * atan2. With pointer 1 at (0,0) and pointer 0 at (0,10) it returns 90. onTouch only uses
     * differences between two such angles.
     */
    private float getRotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Looks up the fifteen font buttons and sets each one's face to one of the fifteen asset
     * typefaces. It needs setContentView to have run first. Each button's pairing here is the same
     * typeface setFontFace applies for that button id, so the button text previews the font it
     * sets, and a pairing changed in one place must be changed in the other.
     */
    public void initViewsAndFonts() {
        buttonFontLight = findViewById(R.id.buttonFontLight);
        buttonFontChewy = findViewById(R.id.buttonFontChewy);
        buttonFontComfortaa = findViewById(R.id.buttonFontComfortaa);
        buttonFontCormorant = findViewById(R.id.buttonFontCormorant);
        buttonFontCourgette = findViewById(R.id.buttonFontCourgette);
        buttonFontBlock = findViewById(R.id.buttonFontBlock);
        buttonFontItalic = findViewById(R.id.buttonFontItalic);
        buttonFontRound = findViewById(R.id.buttonFontRound);
        buttonFontSerif = findViewById(R.id.buttonFontSerif);
        buttonFontSans = findViewById(R.id.buttonFontSans);
        buttonFontScript = findViewById(R.id.buttonFontScript);
        buttonFontWide = findViewById(R.id.buttonFontWide);
        buttonFontFancy = findViewById(R.id.buttonFontFancy);
        buttonFontMarker = findViewById(R.id.buttonFontMarker);
        buttonFontBold = findViewById(R.id.buttonFontBold);

        // Prepare Fonts
        fontAvanti = Typeface.createFromAsset(getAssets(), "fonts/Avanti.ttf");
        fontChewy = Typeface.createFromAsset(getAssets(), "fonts/Chewy.ttf");
        fontComfortaaBold = Typeface.createFromAsset(getAssets(), "fonts/Comfortaa_Bold.ttf");
        fontCormorant = Typeface.createFromAsset(getAssets(), "fonts/CormorantInfant_Regular.ttf");

        fontCourgette = Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf");
        fontDancing = Typeface.createFromAsset(getAssets(), "fonts/DancingScript_Bold.ttf");
        fontDidact = Typeface.createFromAsset(getAssets(), "fonts/DidactGothic_Regular.ttf");
        fontJosefin = Typeface.createFromAsset(getAssets(), "fonts/JosefinSans_Regular.ttf");

        fontTimes = Typeface.createFromAsset(getAssets(), "fonts/times_roman.ttf");
        fontOpenSans = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Bold.ttf");
        fontShadows = Typeface.createFromAsset(getAssets(), "fonts/ShadowsIntoLight.ttf");
        fontOrbitron = Typeface.createFromAsset(getAssets(), "fonts/Orbitron_Black.ttf");

        fontPacifico = Typeface.createFromAsset(getAssets(), "fonts/Pacifico_Regular.ttf");
        fontMarker = Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf");
        fontQuicksand = Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Regular.ttf");

        // Assign fonts to font buttons
        buttonFontLight.setTypeface(fontAvanti);
        buttonFontChewy.setTypeface(fontChewy);
        buttonFontComfortaa.setTypeface(fontComfortaaBold);
        buttonFontCormorant.setTypeface(fontCormorant);
        buttonFontCourgette.setTypeface(fontCourgette);

        buttonFontBlock.setTypeface(fontDancing);
        buttonFontItalic.setTypeface(fontDidact);
        buttonFontRound.setTypeface(fontJosefin);
        buttonFontSerif.setTypeface(fontTimes);

        buttonFontSans.setTypeface(fontOpenSans);
        buttonFontScript.setTypeface(fontShadows);
        buttonFontWide.setTypeface(fontOrbitron);
        buttonFontFancy.setTypeface(fontPacifico);

        buttonFontMarker.setTypeface(fontMarker);
        buttonFontBold.setTypeface(fontQuicksand);
    }

    /**
     * Shows the control items of one image sticker and hides them on the other four, with empty
     * slots skipped. It also closes the text and background panels and hides every text sticker's
     * controls. The effect and sticker panels are left as they are, and activeStickerIndex is not
     * changed because it only tracks text slots.
     */
    public void selectStickerControls(int stickerIndex) {
        // Hide controls of all image stickers
        if (imageSticker1 != null) {
            imageSticker1.setControlItemsHidden(true);
        }
        if (imageSticker2 != null) {
            imageSticker2.setControlItemsHidden(true);
        }
        if (imageSticker3 != null) {
            imageSticker3.setControlItemsHidden(true);
        }
        if (imageSticker4 != null) {
            imageSticker4.setControlItemsHidden(true);
        }
        if (imageSticker5 != null) {
            imageSticker5.setControlItemsHidden(true);
        }
        // Show controls of the selected image sticker
        if (stickerIndex == 1) {
            if (imageSticker1 != null) {
                imageSticker1.setControlItemsHidden(false);
            }
        } else if (stickerIndex == 2) {
            if (imageSticker2 != null) {
                imageSticker2.setControlItemsHidden(false);
            }
        } else if (stickerIndex == 3) {
            if (imageSticker3 != null) {
                imageSticker3.setControlItemsHidden(false);
            }
        } else if (stickerIndex == 4) {
            if (imageSticker4 != null) {
                imageSticker4.setControlItemsHidden(false);
            }
        } else if (stickerIndex == 5) {
            if (imageSticker5 != null) {
                imageSticker5.setControlItemsHidden(false);
            }
        }
        textPanel.setVisibility(View.GONE);
        backgroundPanel.setVisibility(View.GONE);

        // Hide controls of all text stickers
        if (textStickerContainer.getChildCount() > 0) {
            if (textSticker1 != null) {
                textSticker1.setControlItemsHidden(true);
            }
            if (textSticker2 != null) {
                textSticker2.setControlItemsHidden(true);
            }
            if (textSticker3 != null) {
                textSticker3.setControlItemsHidden(true);
            }
            if (textSticker4 != null) {
                textSticker4.setControlItemsHidden(true);
            }
            if (textSticker5 != null) {
                textSticker5.setControlItemsHidden(true);
            }
        }
    }


    /**
     * Frees one image slot so the next addImageSticker can reuse it, then closes the sticker
     * panel. Only the field is cleared here; the sticker view itself is not touched. A number
     * outside 1 to 5 changes no slot but still closes the panel.
     */
    public void removeImageSticker(int which) {
        if (which == 1) {
            imageSticker1 = null;
        } else if (which == 2) {
            imageSticker2 = null;
        } else if (which == 3) {
            imageSticker3 = null;
        } else if (which == 4) {
            imageSticker4 = null;
        } else if (which == 5) {
            imageSticker5 = null;
        }
        stickerPanel.setVisibility(View.GONE);
    }

    /**
     * Frees one text slot and closes the text panel. The slot's stored colour and recorded font
     * button are kept, and activeStickerIndex is not changed.
     */
    public void removeTextSticker(int which) {
        if (which == 1) {
            textSticker1 = null;
        } else if (which == 2) {
            textSticker2 = null;
        } else if (which == 3) {
            textSticker3 = null;
        } else if (which == 4) {
            textSticker4 = null;
        } else if (which == 5) {
            textSticker5 = null;
        }
        textPanel.setVisibility(View.GONE);
    }

    /**
     * Puts a new image sticker showing stickerResId into the lowest free slot, adds it to
     * stickerContainer and shows only its controls. For example, with slots 1, 3 and 4 filled, the
     * sticker goes into slot 2. When all five are filled, a toast is shown and nothing is added.
     */
    public void addImageSticker() {
        if (imageSticker1 == null) {
            imageSticker1 = new ImageStickerView(this, 1);
            imageSticker1.setImageResource(stickerResId);
            stickerContainer.addView(imageSticker1);
            selectStickerControls(1);
        } else if (imageSticker2 == null) {
            imageSticker2 = new ImageStickerView(this, 2);
            imageSticker2.setImageResource(stickerResId);
            stickerContainer.addView(imageSticker2);
            selectStickerControls(2);
        } else if (imageSticker3 == null) {
            imageSticker3 = new ImageStickerView(this, 3);
            imageSticker3.setImageResource(stickerResId);
            stickerContainer.addView(imageSticker3);
            selectStickerControls(3);
        } else if (imageSticker4 == null) {
            imageSticker4 = new ImageStickerView(this, 4);
            imageSticker4.setImageResource(stickerResId);
            stickerContainer.addView(imageSticker4);
            selectStickerControls(4);
        } else if (imageSticker5 == null) {
            imageSticker5 = new ImageStickerView(this, 5);
            imageSticker5.setImageResource(stickerResId);
            stickerContainer.addView(imageSticker5);
            selectStickerControls(5);
        } else {
            Toast.makeText(this, "You can apply only 5 sticker", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finds the option-bar views and wires every click handler: border size, background, photo
     * picker, frame list, flip, stickers, text and save. It must run after onCreate has found
     * frameList, stickerList, photoLayer and the panels, which the handlers use without null
     * checks.
     */
    public void setupListeners() {
        // Enable press effect for option panels
        backgroundButtonPanel = findViewById(R.id.backgroundButtonPanel);
        buttonEffect(backgroundButtonPanel);

        decreaseButton = findViewById(R.id.decreaseButton);
        buttonEffect(decreaseButton);
        increaseButton = findViewById(R.id.increaseButton);
        buttonEffect(increaseButton);

        borderSizeText = findViewById(R.id.borderSize);
        // Shows the starting border size, which onCreate has just set to 0.
        borderSizeText.setText(borderSize + "");

        videoButtonPanel = findViewById(R.id.videoButtonPanel);
        buttonEffect(videoButtonPanel);
        effectButtonPanel = findViewById(R.id.effectButtonPanel);
        buttonEffect(effectButtonPanel);
        flipButtonPanel = findViewById(R.id.flipButtonPanel);
        buttonEffect(flipButtonPanel);
        stickerButtonPanel = findViewById(R.id.stickerButtonPanel);
        buttonEffect(stickerButtonPanel);
        textButtonPanel = findViewById(R.id.textButtonPanel);
        buttonEffect(textButtonPanel);
        saveButtonPanel = findViewById(R.id.saveButtonPanel);
        buttonEffect(saveButtonPanel);

        // Background & color panel
        backgroundButtonPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effectPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);

                backgroundPanel.setVisibility(View.VISIBLE);
            }
        });

        // Shrinks the border by one pixel, stopping at 0, and applies it as equal margins on
        // photoLayer. New RelativeLayout params are built from a copy of the current ones, so
        // photoLayer keeps its width and height and only the margins change.
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (borderSize > 0) {
                    borderSize--;
                }
                borderSizeText.setText(borderSize + "");
                // MarginLayoutParams built from the current params copies photoLayer's width and
                // height. The margins are then replaced with the new border on all four sides.
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(photoLayer.getLayoutParams());
                marginParams.setMargins(borderSize, borderSize, borderSize, borderSize);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                photoLayer.setLayoutParams(layoutParams);
            }
        });

        // Grows the border by one pixel up to 25 and applies it the same way as the minus button.
        // At 25 a further tap leaves it at 25 and only re-applies the margins.
        increaseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (borderSize < 25) {
                    borderSize++;
                }
                borderSizeText.setText(borderSize + "");
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(photoLayer.getLayoutParams());
                marginParams.setMargins(borderSize, borderSize, borderSize, borderSize);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                photoLayer.setLayoutParams(layoutParams);
            }
        });

        // Opens ActivityVideoGallery with request code 1111. onActivityResult matches that same
        // number to load the picked photo, so the two must stay equal.
        videoButtonPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ActivityFrameDecorator.this, ActivityVideoGallery.class);
                startActivityForResult(intent, 1111);
                effectPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
            }
        });

        // Rebuilds the frame list on each open, so it always shows the category of the current
        // selectedFrameName and highlights selectedFrameId.
        effectButtonPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effectPanel.setVisibility(View.VISIBLE);
                stickerPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                loadFrameList();
            }
        });

        flipButtonPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effectPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                showFlipDialog();
            }
        });

        // Sizes stickerContainer to the frame view's current on-screen size so stickers can be
        // placed anywhere over the frame. It then hides text-sticker controls and rebuilds the
        // sticker list.
        stickerButtonPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Expand sticker layer to full frame bounds
                stickerLayoutParams = stickerContainer.getLayoutParams();
                stickerLayoutParams.width = frameView.getWidth();
                stickerLayoutParams.height = frameView.getHeight();
                stickerContainer.setLayoutParams(stickerLayoutParams);
                effectPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);

                // Hide text sticker controls when opening stickers panel
                if (textStickerContainer.getChildCount() > 0) {
                    if (textSticker1 != null) {
                        textSticker1.setControlItemsHidden(true);
                    }
                    if (textSticker2 != null) {
                        textSticker2.setControlItemsHidden(true);
                    }
                    if (textSticker3 != null) {
                        textSticker3.setControlItemsHidden(true);
                    }
                    if (textSticker4 != null) {
                        textSticker4.setControlItemsHidden(true);
                    }
                    if (textSticker5 != null) {
                        textSticker5.setControlItemsHidden(true);
                    }
                }
                loadStickers();
            }
        });

        // Sizes the text layer to the frame view, shows the text panel and hides image-sticker
        // controls. It opens the add-text dialog unless all five text slots are taken. The panel
        // is made visible before the limit check, so it stays open even when the toast is shown.
        textButtonPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Expand text layer to full frame bounds similarly
                textLayoutParams = textStickerContainer.getLayoutParams();
                textLayoutParams.width = frameView.getWidth();
                textLayoutParams.height = frameView.getHeight();
                textStickerContainer.setLayoutParams(textLayoutParams);
                effectPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.VISIBLE);
                // Hide image sticker controls on text mode
                if (stickerContainer.getChildCount() > 0) {
                    if (imageSticker1 != null) {
                        imageSticker1.setControlItemsHidden(true);
                    }
                    if (imageSticker2 != null) {
                        imageSticker2.setControlItemsHidden(true);
                    }
                    if (imageSticker3 != null) {
                        imageSticker3.setControlItemsHidden(true);
                    }
                    if (imageSticker4 != null) {
                        imageSticker4.setControlItemsHidden(true);
                    }
                    if (imageSticker5 != null) {
                        imageSticker5.setControlItemsHidden(true);
                    }
                }
                // All five fields must be non-null to block the dialog. A single free slot
                // anywhere lets showTextDialog run.
                if (textSticker1 != null && textSticker2 != null && textSticker3 != null) {
                    if (textSticker4 != null && textSticker5 != null) {
                        Toast.makeText(ActivityFrameDecorator.this, "You can apply only 5 Text", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                showTextDialog();
            }
        });

        // Closes the panels and hides every sticker's controls so handles are not drawn into the
        // capture. It then copies frameRoot's drawing cache into resultBitmap, saves it, turns the
        // cache off and asks AdHelper for an ad.
        saveButtonPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                effectPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                // Hide any selected sticker controls so they won't appear in final output
                if (stickerContainer.getChildCount() > 0) {
                    if (imageSticker1 != null) {
                        imageSticker1.setControlItemsHidden(true);
                    }
                    if (imageSticker2 != null) {
                        imageSticker2.setControlItemsHidden(true);
                    }
                    if (imageSticker3 != null) {
                        imageSticker3.setControlItemsHidden(true);
                    }
                    if (imageSticker4 != null) {
                        imageSticker4.setControlItemsHidden(true);
                    }
                    if (imageSticker5 != null) {
                        imageSticker5.setControlItemsHidden(true);
                    }
                }
                if (textStickerContainer.getChildCount() > 0) {
                    if (textSticker1 != null) {
                        textSticker1.setControlItemsHidden(true);
                    }
                    if (textSticker2 != null) {
                        textSticker2.setControlItemsHidden(true);
                    }
                    if (textSticker3 != null) {
                        textSticker3.setControlItemsHidden(true);
                    }
                    if (textSticker4 != null) {
                        textSticker4.setControlItemsHidden(true);
                    }
                    if (textSticker5 != null) {
                        textSticker5.setControlItemsHidden(true);
                    }
                }
                // Capture the frame layout as bitmap and save
                frameRoot.setDrawingCacheEnabled(true);
                resultBitmap = frameRoot.getDrawingCache();
                try {
                    // Copying gives resultBitmap its own bitmap rather than the cache's, and the
                    // activity keeps holding it after caching is turned off below.
                    resultBitmap = resultBitmap.copy(resultBitmap.getConfig(), resultBitmap.isMutable());
                } catch (Exception e) {
                    // If the copy throws, the capture is redrawn through bitmapHelper at the same
                    // width and height in FIT mode and then copied as a mutable bitmap.
                    System.gc();
                    resultBitmap = bitmapHelper.scaleBitmap(resultBitmap, resultBitmap.getWidth(), resultBitmap.getHeight(), BitmapHelper.ScaleMode.FIT);
                    resultBitmap = resultBitmap.copy(resultBitmap.getConfig(), true);
                    System.gc();
                }
                try {
                    // saveBitmap catches its own IOException and says the image was not saved.
                    // Anything else thrown is dropped here, with no message.
                    saveBitmap(resultBitmap);
                } catch (Exception ignored) {
                }
                // Caching is switched off only after saveBitmap has finished with resultBitmap.
                frameRoot.setDrawingCacheEnabled(false);
                AdHelper.showAd(ActivityFrameDecorator.this);
            }
        });

        // Select a frame from the list; the last item opens the frames gallery
        frameList.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, int position) {
                Log.e("hiiiiiiii", "list clickkkkk");
                if (frameItems.size() - 1 == position) {
                    // Open frames list
                    Intent intent = new Intent(ActivityFrameDecorator.this, ActivityFrames.class);
                    startActivityForResult(intent, 1122);
                    effectPanel.setVisibility(View.GONE);
                    stickerPanel.setVisibility(View.GONE);
                    textPanel.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                    frameChangeCount = 0;
                } else {
                    // Set the clicked frame as current frame
                    selectedFrameId = frameItems.get(position).resId;
                    selectedFrameName = frameItems.get(position).category;
                    frameBitmap = loadFrameBitmap(selectedFrameId);
                    BitmapDrawable ob = new BitmapDrawable(getResources(), frameBitmap);
                    frameView.setBackgroundDrawable(ob);
                    // Refresh list so border highlight updates
                    loadFrameList();
                    // Interstitial after every 5th frame change
                    if (++frameChangeCount >= 5) {
                        Interstitial interstitial = ActivityMainLauncher.adManager;
                        if (interstitial != null) interstitial.show(ActivityFrameDecorator.this);
                        frameChangeCount = 0;
                    }
                }
            }
        });

        // Add sticker on tap from sticker list
        stickerList.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, int position) {
                // stickerIds stays null until loadStickers has run, which first happens when the
                // sticker panel is opened.
                if (stickerIds != null) {
                    stickerResId = stickerIds.get(position);
                    addImageSticker();
                }
            }
        });
    }

    /**
     * Returns a new mirrored bitmap of the same size. Orientation 1 sets the y scale to -1, which
     * turns the image upside down. Orientation 2 sets the x scale to -1, which swaps left and
     * right. Any other value returns null without touching the input.
     */
    public Bitmap flipBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        if (orientation == 1) matrix.preScale(1.0f, -1.0f);
        else if (orientation == 2) matrix.preScale(-1.0f, 1.0f);
        else return null;
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Shows a full-screen, cancelable dialog with two flip buttons. Each button mirrors
     * flipSourceBitmap, shows the result in photoView and closes the dialog. The flip replaces the
     * bitmap itself, so two horizontal flips restore the original, and photoMatrix is untouched,
     * so pan and zoom stay as they were.
     */
    public void showFlipDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.dialog_flip);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFade;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // The buttons are looked up through the dialog, not the activity, because they belong to
        // the dialog's layout set just above.
        flipHorizontalButton = dialog.findViewById(R.id.flipHorizontalButton);
        flipVerticalButton = dialog.findViewById(R.id.flipVerticalButton);

        buttonEffect(flipHorizontalButton);
        buttonEffect(flipVerticalButton);

        flipHorizontalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (flipSourceBitmap != null) {
                    // With no photo loaded, both buttons just close the dialog.
                    flipSourceBitmap = flipBitmap(flipSourceBitmap, 2);
                    photoView.setImageBitmap(flipSourceBitmap);
                }
                dialog.dismiss();
            }
        });

        flipVerticalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (flipSourceBitmap != null) {
                    flipSourceBitmap = flipBitmap(flipSourceBitmap, 1);
                    photoView.setImageBitmap(flipSourceBitmap);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the two screens this activity starts, identified by request code: 1122 for the
     * frames gallery and 1111 for the photo picker. Both read their result from static fields on
     * the other activity and ignore the Intent. A cancelled or failed result changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handle frame chosen from the frames gallery
        if (resultCode == RESULT_OK && requestCode == 1122) {
            // The frame is applied directly, without loadFrameList, so an open frame list still
            // shows its old highlight until it is rebuilt.
            selectedFrameId = ActivityFrames.selectedResId;
            selectedFrameName = ActivityFrames.selectedCategory;
            frameBitmap = loadFrameBitmap(selectedFrameId);
            BitmapDrawable ob = new BitmapDrawable(getResources(), frameBitmap);
            frameView.setBackgroundDrawable(ob);
            frameChangeCount = 0;
        }

        if (resultCode == RESULT_OK && requestCode == 1111) {
            videoPath = ActivityVideoGallery.selectedPath;

            // Decodes the picked file capped at screenMinSize on each side in FIT mode, rotated by
            // its EXIF orientation. It is then letterboxed to the frame view's current size with
            // scaleBitmapToFit. photoMatrix is left as it was, so any earlier pan, zoom or
            // rotation also applies to the new photo.
            sourceBitmap = bitmapHelper.loadBitmapFromUri(
                    screenMinSize, screenMinSize,
                    BitmapHelper.ScaleMode.FIT, this,
                    Uri.fromFile(new File(videoPath)), getExifRotation(videoPath));
            float destW = frameView.getWidth();
            float destH = frameView.getHeight();
            flipSourceBitmap = scaleBitmapToFit(sourceBitmap, destW, destH);
            photoView.setImageBitmap(flipSourceBitmap);
        }
    }

    /**
     * Back closes one open panel per press, checking sticker, effect, text and then background
     * panels in that order. Only when none is visible does it fall through to the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        if (stickerPanel.getVisibility() == View.VISIBLE) {
            stickerPanel.setVisibility(View.GONE);
        } else if (effectPanel.getVisibility() == View.VISIBLE) {
            effectPanel.setVisibility(View.GONE);
        } else if (textPanel.getVisibility() == View.VISIBLE) {
            textPanel.setVisibility(View.GONE);
        } else if (backgroundPanel.getVisibility() == View.VISIBLE) {
            backgroundPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here. Display metrics are read before loadFrameBitmap, because that method
     * scales to screenWidth and a zero width would make the bitmap scaling throw. The views and
     * panels are found and fonts loaded before setupListeners, which dereferences them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_decorator);

        bitmapHelper = new BitmapHelper();
        screenMinSize = getScreenMinSize();
        borderSize = 0;
        frameChangeCount = 0;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;


        frameContainer = findViewById(R.id.frameContainer);
        frameRoot = findViewById(R.id.frameRoot);
        photoLayer = findViewById(R.id.photoLayer);
        photoView = findViewById(R.id.photoView);
        frameView = findViewById(R.id.frameView);
        // Without a "frameId" or "frameName" extra, each falls back to the same default as its
        // field initialiser.
        selectedFrameId = getIntent().getIntExtra("frameId", R.drawable.frame_others_01);
        String frameName = getIntent().getStringExtra("frameName");
        if (frameName != null) selectedFrameName = frameName;
        frameBitmap = loadFrameBitmap(selectedFrameId);
        BitmapDrawable ob = new BitmapDrawable(getResources(), frameBitmap);
        frameView.setBackgroundDrawable(ob);

        // frameBitmap is screenWidth square, so both frameContainer and frameRoot become a square
        // as wide as the screen.
        frameLayoutParams = frameContainer.getLayoutParams();
        frameLayoutParams.width = (int) screenWidth;
        frameLayoutParams.height = frameBitmap.getHeight();
        frameContainer.setLayoutParams(frameLayoutParams);

        rootLayoutParams = frameRoot.getLayoutParams();
        rootLayoutParams.width = (int) screenWidth;
        rootLayoutParams.height = frameBitmap.getHeight();
        frameRoot.setLayoutParams(rootLayoutParams);

        // Only photoView receives the pan, zoom and rotate gestures. Sticker views handle their
        // own touches.
        photoView.setOnTouchListener(this);

        stickerContainer = findViewById(R.id.stickerContainer);
        stickerPanel = findViewById(R.id.stickerPanel);
        stickerPanel.setVisibility(View.GONE);
        stickerList = findViewById(R.id.stickerList);

        effectPanel = findViewById(R.id.effectPanel);
        effectPanel.setVisibility(View.GONE);
        frameList = findViewById(R.id.frameList);

        textStickerContainer = findViewById(R.id.textStickerContainer);
        textPanel = findViewById(R.id.textPanel);
        colorPanelHost = findViewById(R.id.colorPanelHost);
        fontPanelHost = findViewById(R.id.fontPanelHost);
        textPanel.setVisibility(View.GONE);

        backgroundPanel = findViewById(R.id.backgroundPanel);
        backgroundColorHost = findViewById(R.id.backgroundColorHost);
        backgroundPanel.setVisibility(View.GONE);

        initViewsAndFonts();

        // Embed text color picker
        textColorView = new ColorPickerView(this);
        colorPanelHost.addView(textColorView);

        // Saves the picked colour for the active text slot and then reapplies every filled slot's
        // stored colour. For example, with activeStickerIndex 3, only textColor3 changes, and
        // stickers 1, 2, 4 and 5 get their own earlier colours again.
        textColorView.setListener(new ColorPickerView.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                int stickerIndex = activeStickerIndex;
                if (stickerIndex == 1) {
                    textColor1 = color;
                } else if (stickerIndex == 2) {
                    textColor2 = color;
                } else if (stickerIndex == 3) {
                    textColor3 = color;
                } else if (stickerIndex == 4) {
                    textColor4 = color;
                } else if (stickerIndex == 5) {
                    textColor5 = color;
                }
                if (textStickerContainer.getChildCount() > 0) {
                    if (textSticker1 != null) {
                        textSticker1.setTextColor(textColor1);
                    }
                    if (textSticker2 != null) {
                        textSticker2.setTextColor(textColor2);
                    }
                    if (textSticker3 != null) {
                        textSticker3.setTextColor(textColor3);
                    }
                    if (textSticker4 != null) {
                        textSticker4.setTextColor(textColor4);
                    }
                    if (textSticker5 != null) {
                        textSticker5.setTextColor(textColor5);
                    }
                }
            }
        });

        // Every text slot starts black. All five text-sticker fields are still null in onCreate,
        // because only showTextDialog creates them, so the block below sets no colours on a fresh
        // activity.
        textColor1 = Color.BLACK;
        textColor2 = Color.BLACK;
        textColor3 = Color.BLACK;
        textColor4 = Color.BLACK;
        textColor5 = Color.BLACK;

        if (textStickerContainer.getChildCount() > 0) {
            if (textSticker1 != null) {
                textSticker1.setTextColor(textColor1);
            }
            if (textSticker2 != null) {
                textSticker2.setTextColor(textColor2);
            }
            if (textSticker3 != null) {
                textSticker3.setTextColor(textColor3);
            }
            if (textSticker4 != null) {
                textSticker4.setTextColor(textColor4);
            }
            if (textSticker5 != null) {
                textSticker5.setTextColor(textColor5);
            }
        }

        setupListeners();

        // Embed background color picker
        backgroundColorView = new ColorPickerView(this);
        backgroundColorHost.addView(backgroundColorView);
        backgroundColorView.setListener(new ColorPickerView.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                backgroundColor = color;
                frameRoot.setBackgroundColor(backgroundColor);
            }
        });

        backgroundColor = Color.WHITE;
        frameRoot.setBackgroundColor(backgroundColor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Every touch on the photo first closes all panels and hides every sticker's controls. It then
     * runs a matrix gesture and always returns true to consume the event, so the view keeps
     * receiving the MOVE and UP events of the same gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (stickerContainer.getChildCount() > 0) {
            if (imageSticker1 != null) imageSticker1.setControlItemsHidden(true);
            if (imageSticker2 != null) imageSticker2.setControlItemsHidden(true);
            if (imageSticker3 != null) imageSticker3.setControlItemsHidden(true);
            if (imageSticker4 != null) imageSticker4.setControlItemsHidden(true);
            if (imageSticker5 != null) imageSticker5.setControlItemsHidden(true);
        }
        effectPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
        backgroundPanel.setVisibility(View.GONE);
        if (textStickerContainer.getChildCount() > 0) {
            if (textSticker1 != null) textSticker1.setControlItemsHidden(true);
            if (textSticker2 != null) textSticker2.setControlItemsHidden(true);
            if (textSticker3 != null) textSticker3.setControlItemsHidden(true);
            if (textSticker4 != null) textSticker4.setControlItemsHidden(true);
            if (textSticker5 != null) textSticker5.setControlItemsHidden(true);
        }

        ImageView view = (ImageView) v;
        // Masking strips the pointer index that multi-touch actions carry, so ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starts a drag by snapshotting the matrix and recording where the finger came
                // down.
                savedMatrix.set(photoMatrix);
                touchStart.set(event.getX(), event.getY());
                touchMode = 1;
                touchPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag reapplies the snapshot and then translates by the total movement since
                // ACTION_DOWN. For example, a finger at (100,100) that moves to (130,90) shifts
                // the photo by (30,-10) from where it started.
                if (touchMode == 1) {
                    photoMatrix.set(savedMatrix);
                    float transX = event.getX() - touchStart.x;
                    float transY = event.getY() - touchStart.y;
                    photoMatrix.postTranslate(transX, transY);
                } else if (touchMode == 2) {
                    float dist = getFingerSpacing(event);
                    if (dist > 10f) {
                        photoMatrix.set(savedMatrix);
                        float scale = dist / oldDist;
                        photoMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // Rotation is applied only while exactly two pointers are down. It turns by
                    // the change in angle since pointer-down, about the centre of the view's
                    // measured size; the width and height halves are integer division.
                    if (touchPoints != null && event.getPointerCount() == 2) {
                        rotation = getRotation(event);
                        float r = rotation - oldRotation;
                        photoMatrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                    }
                }
                break;
            // Lifting any finger ends the gesture. If one finger of a pinch stays down, it cannot
            // pan until every finger is lifted and a new ACTION_DOWN starts a drag.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                touchPoints = null;
                break;

            // The second finger's arrival records the starting spacing and angle. It switches to
            // pinch mode only if the fingers are more than 10 px apart; otherwise touchMode stays
            // 1 and the first finger keeps dragging.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = getFingerSpacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(photoMatrix);
                    midPoint(midPoint, event);
                    touchMode = 2;
                }
                touchPoints = new float[4];
                touchPoints[0] = event.getX(0);
                touchPoints[1] = event.getX(1);
                touchPoints[2] = event.getY(0);
                touchPoints[3] = event.getY(1);
                oldRotation = getRotation(event);
                break;
        }
        // The matrix is applied after every event, including ones that did not change it.
        view.setImageMatrix(photoMatrix);
        return true;
    }

    /**
     * Parallel to the sticker list's rows. A row position is used as an index here by the sticker
     * list click handler.
     */
    ArrayList<Integer> stickerIds; // set later
    /**
     * Built by loadFrameList for the current category. The frame list click handler indexes it by
     * position and treats its last position as the gallery entry.
     */
    ArrayList<FrameItem> frameItems; // to hold FrameItem for adapter
    FrameAdapter frameAdapter;
    StickerAdapter stickerAdapter;

    /**
     * Builds the fixed sticker list and gives it to a new StickerAdapter on each call. Each value
     * is later passed to setImageResource by addImageSticker, so entries must name image
     * resources, and a value's place in the list is its row in stickerList.
     */
    public void loadStickers() {
        stickerAdapter = null;
        stickerIds = null;
        stickerIds = new ArrayList<>();
        stickerIds.clear();
        stickerIds.add(2131099964);
        stickerIds.add(2131099975);
        stickerIds.add(2131099986);
        stickerIds.add(2131099997);
        stickerIds.add(2131100008);
        stickerIds.add(2131100017);
        stickerIds.add(2131100018);
        stickerIds.add(2131100019);
        stickerIds.add(2131100020);
        stickerIds.add(2131099965);
        stickerIds.add(2131099966);
        stickerIds.add(2131099967);
        stickerIds.add(2131099968);
        stickerIds.add(2131099969);
        stickerIds.add(2131099970);
        stickerIds.add(2131099971);
        stickerIds.add(2131099972);
        stickerIds.add(2131099973);
        stickerIds.add(2131099974);
        stickerIds.add(2131099976);
        stickerIds.add(2131099977);
        stickerIds.add(2131099978);
        stickerIds.add(2131099979);
        stickerIds.add(2131099980);
        stickerIds.add(2131099981);
        stickerIds.add(2131099982);
        stickerIds.add(2131099983);
        stickerIds.add(2131099984);
        stickerIds.add(2131099985);
        stickerIds.add(2131099987);
        stickerIds.add(2131099988);
        stickerIds.add(2131099989);
        stickerIds.add(2131099990);
        stickerIds.add(2131099991);
        stickerIds.add(2131099992);
        stickerIds.add(2131099993);
        stickerIds.add(2131099994);
        stickerIds.add(2131099995);
        stickerIds.add(2131099996);
        stickerIds.add(2131099998);
        stickerIds.add(2131099999);
        stickerIds.add(2131100000);
        stickerIds.add(2131100001);
        stickerIds.add(2131100002);
        stickerIds.add(2131100003);
        stickerIds.add(2131100004);
        stickerIds.add(2131100005);
        stickerIds.add(2131100006);
        stickerIds.add(2131100007);
        stickerIds.add(2131100009);
        stickerIds.add(2131100010);
        stickerIds.add(2131100011);
        stickerIds.add(2131100012);
        stickerIds.add(2131100013);
        stickerIds.add(2131100014);
        stickerIds.add(2131100015);
        stickerIds.add(2131100016);

        stickerAdapter = new StickerAdapter(this, 0, stickerIds);
        stickerList.setAdapter(stickerAdapter);

    }

    /**
     * Applies the typeface matching the tapped font button to the active text slot and marks that
     * button as the slot's choice. An id not listed here does nothing. Each case must use the same
     * typeface initViewsAndFonts set on that button.
     */
    public void setFontFace(View view) {
        switch (view.getId()) {
            case R.id.buttonFontLight:
                applyFontToText(fontAvanti, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontLight, activeStickerIndex);
                break;
            case R.id.buttonFontChewy:
                applyFontToText(fontChewy, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontChewy, activeStickerIndex);
                break;
            case R.id.buttonFontComfortaa:
                applyFontToText(fontComfortaaBold, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontComfortaa, activeStickerIndex);
                break;
            case R.id.buttonFontCormorant:
                applyFontToText(fontCormorant, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontCormorant, activeStickerIndex);
                break;
            case R.id.buttonFontCourgette:
                applyFontToText(fontCourgette, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontCourgette, activeStickerIndex);
                break;
            case R.id.buttonFontBlock:
                applyFontToText(fontDancing, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontBlock, activeStickerIndex);
                break;
            case R.id.buttonFontItalic:
                applyFontToText(fontDidact, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontItalic, activeStickerIndex);
                break;
            case R.id.buttonFontRound:
                applyFontToText(fontJosefin, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontRound, activeStickerIndex);
                break;
            case R.id.buttonFontSerif:
                applyFontToText(fontTimes, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontSerif, activeStickerIndex);
                break;
            case R.id.buttonFontSans:
                applyFontToText(fontOpenSans, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontSans, activeStickerIndex);
                break;
            case R.id.buttonFontBold:
                applyFontToText(fontQuicksand, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontBold, activeStickerIndex);
                break;
            case R.id.buttonFontScript:
                applyFontToText(fontShadows, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontScript, activeStickerIndex);
                break;
            case R.id.buttonFontWide:
                applyFontToText(fontOrbitron, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontWide, activeStickerIndex);
                break;
            case R.id.buttonFontFancy:
                applyFontToText(fontPacifico, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontFancy, activeStickerIndex);
                break;
            case R.id.buttonFontMarker:
                applyFontToText(fontMarker, activeStickerIndex);
                this.highlightSelectedButton(R.id.buttonFontMarker, activeStickerIndex);
                break;
        }
    }

    /**
     * Decodes the resource and scales it, without filtering, to a screenWidth by screenWidth
     * square, so a non-square frame image is stretched. It must not run before screenWidth has
     * been read in onCreate.
     */
    public Bitmap loadFrameBitmap(int resId) {
        Bitmap raw = BitmapFactory.decodeResource(getResources(), resId);
        int w, h;
        w = (int) screenWidth;
        h = (int) screenWidth;
        // Scale to a square of screen width
        Bitmap out = Bitmap.createScaledBitmap(raw, w, h, false);
        raw.recycle();
        return out;
    }

    /**
     * Maps selectedFrameName to a category number case-insensitively, then rebuilds frameItems and
     * a new FrameAdapter for that category. A name that matches none of the sixteen keeps category
     * 1. Items store their category with their own capitalisation, such as "Miss You", and still
     * match "miss you" on the next call because the comparison ignores case.
     */
    public void loadFrameList() {
        int category = 1;
        if (selectedFrameName.equalsIgnoreCase("Flower")) category = 1;
        else if (selectedFrameName.equalsIgnoreCase("Love")) category = 2;
        else if (selectedFrameName.equalsIgnoreCase("Birthday")) category = 3;
        else if (selectedFrameName.equalsIgnoreCase("Anniversary")) category = 4;
        else if (selectedFrameName.equalsIgnoreCase("Color Effect")) category = 5;
        else if (selectedFrameName.equalsIgnoreCase("Kids")) category = 6;
        else if (selectedFrameName.equalsIgnoreCase("miss you")) category = 7;
        else if (selectedFrameName.equalsIgnoreCase("Winter")) category = 8;
        else if (selectedFrameName.equalsIgnoreCase("Butterfly")) category = 9;
        else if (selectedFrameName.equalsIgnoreCase("Coffee")) category = 10;
        else if (selectedFrameName.equalsIgnoreCase("Teddy Bear")) category = 11;
        else if (selectedFrameName.equalsIgnoreCase("Sorry")) category = 12;
        else if (selectedFrameName.equalsIgnoreCase("Book")) category = 13;
        else if (selectedFrameName.equalsIgnoreCase("Wood Wall")) category = 14;
        else if (selectedFrameName.equalsIgnoreCase("Underwater")) category = 15;
        else if (selectedFrameName.equalsIgnoreCase("Others")) category = 16;

        // frameItems is replaced, not edited, so the click listener always indexes the list passed
        // to the adapter built at the end of this call.
        frameAdapter = null;
        frameItems = null;
        frameItems = new ArrayList<>();
        frameItems.clear();

        switch (category) {
            case 1 -> {
                frameItems.add(new FrameItem(2131099790, "Flower"));
                frameItems.add(new FrameItem(2131099791, "Flower"));
                frameItems.add(new FrameItem(2131099792, "Flower"));
                frameItems.add(new FrameItem(2131099793, "Flower"));
                frameItems.add(new FrameItem(2131099794, "Flower"));
                frameItems.add(new FrameItem(2131099795, "Flower"));
                frameItems.add(new FrameItem(2131099796, "Flower"));
                frameItems.add(new FrameItem(2131099797, "Flower"));
                frameItems.add(new FrameItem(2131099798, "Flower"));
                frameItems.add(new FrameItem(2131099799, "Flower"));
                frameItems.add(new FrameItem(2131099800, "Flower"));
                frameItems.add(new FrameItem(2131099801, "Flower"));
                frameItems.add(new FrameItem(2131099802, "Flower"));
                frameItems.add(new FrameItem(2131099803, "Flower"));
                frameItems.add(new FrameItem(2131099804, "Flower"));
                frameItems.add(new FrameItem(2131099805, "Flower"));
                frameItems.add(new FrameItem(2131099806, "Flower"));
                frameItems.add(new FrameItem(2131099807, "Flower"));
                frameItems.add(new FrameItem(2131099808, "Flower"));
                frameItems.add(new FrameItem(2131099809, "Flower"));
                frameItems.add(new FrameItem(2131099810, "Flower"));
                frameItems.add(new FrameItem(2131099811, "Flower"));
                frameItems.add(new FrameItem(2131099812, "Flower"));
                frameItems.add(new FrameItem(2131099813, "Flower"));
                frameItems.add(new FrameItem(2131099814, "Flower"));
                frameItems.add(new FrameItem(2131099815, "Flower"));
                frameItems.add(new FrameItem(2131099816, "Flower"));
                frameItems.add(new FrameItem(2131099817, "Flower"));
                frameItems.add(new FrameItem(2131099818, "Flower"));
                frameItems.add(new FrameItem(2131099736, "Flower"));
            }
            case 2 -> {
                frameItems.add(new FrameItem(2131100021, "Love"));
                frameItems.add(new FrameItem(2131100022, "Love"));
                frameItems.add(new FrameItem(2131100023, "Love"));
                frameItems.add(new FrameItem(2131100024, "Love"));
                frameItems.add(new FrameItem(2131100025, "Love"));
                frameItems.add(new FrameItem(2131100027, "Love"));
                frameItems.add(new FrameItem(2131100028, "Love"));
                frameItems.add(new FrameItem(2131100029, "Love"));
                frameItems.add(new FrameItem(2131100030, "Love"));
                frameItems.add(new FrameItem(2131100031, "Love"));
                frameItems.add(new FrameItem(2131100032, "Love"));
                frameItems.add(new FrameItem(2131100033, "Love"));
                frameItems.add(new FrameItem(2131100034, "Love"));
                frameItems.add(new FrameItem(2131100035, "Love"));
                frameItems.add(new FrameItem(2131100036, "Love"));
                frameItems.add(new FrameItem(2131100037, "Love"));
                frameItems.add(new FrameItem(2131100038, "Love"));
                frameItems.add(new FrameItem(2131100039, "Love"));
                frameItems.add(new FrameItem(2131100040, "Love"));
                frameItems.add(new FrameItem(2131100041, "Love"));
                frameItems.add(new FrameItem(2131100042, "Love"));
                frameItems.add(new FrameItem(2131100043, "Love"));
                frameItems.add(new FrameItem(2131100044, "Love"));
                frameItems.add(new FrameItem(2131100045, "Love"));
                frameItems.add(new FrameItem(2131100046, "Love"));
                frameItems.add(new FrameItem(2131100047, "Love"));
                frameItems.add(new FrameItem(2131100048, "Love"));
                frameItems.add(new FrameItem(2131100049, "Love"));
                frameItems.add(new FrameItem(2131100050, "Love"));
                frameItems.add(new FrameItem(2131099736, "Love"));
            }
            case 3 -> {
                frameItems.add(new FrameItem(2131099829, "Birthday"));
                frameItems.add(new FrameItem(2131099830, "Birthday"));
                frameItems.add(new FrameItem(2131099831, "Birthday"));
                frameItems.add(new FrameItem(2131099832, "Birthday"));
                frameItems.add(new FrameItem(2131099833, "Birthday"));
                frameItems.add(new FrameItem(2131099834, "Birthday"));
                frameItems.add(new FrameItem(2131099835, "Birthday"));
                frameItems.add(new FrameItem(2131099836, "Birthday"));
                frameItems.add(new FrameItem(2131099837, "Birthday"));
                frameItems.add(new FrameItem(2131099838, "Birthday"));
                frameItems.add(new FrameItem(2131099839, "Birthday"));
                frameItems.add(new FrameItem(2131099840, "Birthday"));
                frameItems.add(new FrameItem(2131099841, "Birthday"));
                frameItems.add(new FrameItem(2131099842, "Birthday"));
                frameItems.add(new FrameItem(2131099843, "Birthday"));
                frameItems.add(new FrameItem(2131099844, "Birthday"));
                frameItems.add(new FrameItem(2131099845, "Birthday"));
                frameItems.add(new FrameItem(2131099736, "Birthday"));
            }
            case 4 -> {
                frameItems.add(new FrameItem(2131099820, "Anniversary"));
                frameItems.add(new FrameItem(2131099821, "Anniversary"));
                frameItems.add(new FrameItem(2131099822, "Anniversary"));
                frameItems.add(new FrameItem(2131099823, "Anniversary"));
                frameItems.add(new FrameItem(2131099824, "Anniversary"));
                frameItems.add(new FrameItem(2131099825, "Anniversary"));
                frameItems.add(new FrameItem(2131099826, "Anniversary"));
                frameItems.add(new FrameItem(2131099827, "Anniversary"));
                frameItems.add(new FrameItem(2131099828, "Anniversary"));
                frameItems.add(new FrameItem(2131099736, "Anniversary"));
            }
            case 5 -> {
                frameItems.add(new FrameItem(2131099741, "Color Effect"));
                frameItems.add(new FrameItem(2131099746, "Color Effect"));
                frameItems.add(new FrameItem(2131099747, "Color Effect"));
                frameItems.add(new FrameItem(2131099748, "Color Effect"));
                frameItems.add(new FrameItem(2131099749, "Color Effect"));
                frameItems.add(new FrameItem(2131099750, "Color Effect"));
                frameItems.add(new FrameItem(2131099751, "Color Effect"));
                frameItems.add(new FrameItem(2131099752, "Color Effect"));
                frameItems.add(new FrameItem(2131099753, "Color Effect"));
                frameItems.add(new FrameItem(2131099742, "Color Effect"));
                frameItems.add(new FrameItem(2131099743, "Color Effect"));
                frameItems.add(new FrameItem(2131099744, "Color Effect"));
                frameItems.add(new FrameItem(2131099745, "Color Effect"));
                frameItems.add(new FrameItem(2131099736, "Color Effect"));
            }
            case 6 -> {
                frameItems.add(new FrameItem(2131099867, "Kids"));
                frameItems.add(new FrameItem(2131099868, "Kids"));
                frameItems.add(new FrameItem(2131099869, "Kids"));
                frameItems.add(new FrameItem(2131099870, "Kids"));
                frameItems.add(new FrameItem(2131099736, "Kids"));
            }
            case 7 -> {
                frameItems.add(new FrameItem(2131099871, "Miss You"));
                frameItems.add(new FrameItem(2131099872, "Miss You"));
                frameItems.add(new FrameItem(2131099873, "Miss You"));
                frameItems.add(new FrameItem(2131099874, "Miss You"));
                frameItems.add(new FrameItem(2131099875, "Miss You"));
                frameItems.add(new FrameItem(2131099876, "Miss You"));
                frameItems.add(new FrameItem(2131099736, "Miss You"));
            }
            case 8 -> {
                frameItems.add(new FrameItem(2131099909, "Winter"));
                frameItems.add(new FrameItem(2131099910, "Winter"));
                frameItems.add(new FrameItem(2131099911, "Winter"));
                frameItems.add(new FrameItem(2131099912, "Winter"));
                frameItems.add(new FrameItem(2131099913, "Winter"));
                frameItems.add(new FrameItem(2131099914, "Winter"));
                frameItems.add(new FrameItem(2131099736, "Winter"));
            }
            case 9 -> {
                frameItems.add(new FrameItem(2131099852, "Butterfly"));
                frameItems.add(new FrameItem(2131099853, "Butterfly"));
                frameItems.add(new FrameItem(2131099854, "Butterfly"));
                frameItems.add(new FrameItem(2131099855, "Butterfly"));
                frameItems.add(new FrameItem(2131099856, "Butterfly"));
                frameItems.add(new FrameItem(2131099857, "Butterfly"));
                frameItems.add(new FrameItem(2131099858, "Butterfly"));
                frameItems.add(new FrameItem(2131099859, "Butterfly"));
                frameItems.add(new FrameItem(2131099860, "Butterfly"));
                frameItems.add(new FrameItem(2131099736, "Butterfly"));
            }
            case 10 -> {
                frameItems.add(new FrameItem(2131099861, "Coffee"));
                frameItems.add(new FrameItem(2131099862, "Coffee"));
                frameItems.add(new FrameItem(2131099863, "Coffee"));
                frameItems.add(new FrameItem(2131099864, "Coffee"));
                frameItems.add(new FrameItem(2131099865, "Coffee"));
                frameItems.add(new FrameItem(2131099866, "Coffee"));
                frameItems.add(new FrameItem(2131099736, "Coffee"));
            }
            case 11 -> {
                frameItems.add(new FrameItem(2131099898, "Teddy Bear"));
                frameItems.add(new FrameItem(2131099899, "Teddy Bear"));
                frameItems.add(new FrameItem(2131099900, "Teddy Bear"));
                frameItems.add(new FrameItem(2131099901, "Teddy Bear"));
                frameItems.add(new FrameItem(2131099902, "Teddy Bear"));
                frameItems.add(new FrameItem(2131099736, "Teddy Bear"));
            }
            case 12 -> {
                frameItems.add(new FrameItem(2131099892, "Sorry"));
                frameItems.add(new FrameItem(2131099893, "Sorry"));
                frameItems.add(new FrameItem(2131099894, "Sorry"));
                frameItems.add(new FrameItem(2131099895, "Sorry"));
                frameItems.add(new FrameItem(2131099896, "Sorry"));
                frameItems.add(new FrameItem(2131099897, "Sorry"));
                frameItems.add(new FrameItem(2131099736, "Sorry"));
            }
            case 13 -> {
                frameItems.add(new FrameItem(2131099846, "Book"));
                frameItems.add(new FrameItem(2131099847, "Book"));
                frameItems.add(new FrameItem(2131099848, "Book"));
                frameItems.add(new FrameItem(2131099849, "Book"));
                frameItems.add(new FrameItem(2131099850, "Book"));
                frameItems.add(new FrameItem(2131099851, "Book"));
                frameItems.add(new FrameItem(2131099736, "Book"));
            }
            case 14 -> {
                frameItems.add(new FrameItem(2131099915, "Wood Wall"));
                frameItems.add(new FrameItem(2131099916, "Wood Wall"));
                frameItems.add(new FrameItem(2131099917, "Wood Wall"));
                frameItems.add(new FrameItem(2131099918, "Wood Wall"));
                frameItems.add(new FrameItem(2131099919, "Wood Wall"));
                frameItems.add(new FrameItem(2131099920, "Wood Wall"));
                frameItems.add(new FrameItem(2131099736, "Wood Wall"));
            }
            case 15 -> {
                frameItems.add(new FrameItem(2131099903, "Underwater"));
                frameItems.add(new FrameItem(2131099904, "Underwater"));
                frameItems.add(new FrameItem(2131099905, "Underwater"));
                frameItems.add(new FrameItem(2131099906, "Underwater"));
                frameItems.add(new FrameItem(2131099907, "Underwater"));
                frameItems.add(new FrameItem(2131099908, "Underwater"));
                frameItems.add(new FrameItem(2131099736, "Underwater"));
            }
            case 16 -> {
                frameItems.add(new FrameItem(2131099877, "Others"));
                frameItems.add(new FrameItem(2131099878, "Others"));
                frameItems.add(new FrameItem(2131099879, "Others"));
                frameItems.add(new FrameItem(2131099880, "Others"));
                frameItems.add(new FrameItem(2131099881, "Others"));
                frameItems.add(new FrameItem(2131099882, "Others"));
                frameItems.add(new FrameItem(2131099883, "Others"));
                frameItems.add(new FrameItem(2131099884, "Others"));
                frameItems.add(new FrameItem(2131099885, "Others"));
                frameItems.add(new FrameItem(2131099886, "Others"));
                frameItems.add(new FrameItem(2131099887, "Others"));
                frameItems.add(new FrameItem(2131099888, "Others"));
                frameItems.add(new FrameItem(2131099889, "Others"));
                frameItems.add(new FrameItem(2131099890, "Others"));
                frameItems.add(new FrameItem(2131099891, "Others"));
                frameItems.add(new FrameItem(2131099736, "Others"));
            }
            default -> {
            }
        }

        // Passing selectedFrameId lets the adapter mark the current frame, which is why the list
        // click handler calls this method again after changing the frame.
        frameAdapter = new FrameAdapter(this, 0, frameItems, selectedFrameId);
        frameList.setAdapter(frameAdapter);
    }

    /**
     * Shows a full-screen add-text dialog that the back key and outside taps cannot close. Close
     * hides the text panel and dismisses. OK does nothing while the field is empty or only spaces;
     * otherwise it puts the trimmed text into the lowest free text slot, makes that slot active
     * and resets its font highlight to buttonFontLight before closing.
     */
    public void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.dialog_add_text);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFade;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        final EditText text_input_field = dialog.findViewById(R.id.text_input_field);
        Button okButton = dialog.findViewById(R.id.okButton);
        Button closeButton = dialog.findViewById(R.id.closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textPanel.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (text_input_field.getText().toString().trim().length() > 0) {
                    if (textSticker1 == null) {
                        textSticker1 = new TextStickerView(ActivityFrameDecorator.this, 1);
                        textSticker1.setText(text_input_field.getText().toString().trim());
                        textStickerContainer.addView(textSticker1);
                        selectTextSticker(1);
                        // highlightSelectedButton also clears whatever font button the slot
                        // recorded before, which matters when a slot is reused after
                        // removeTextSticker.
                        highlightSelectedButton(R.id.buttonFontLight, 1);
                    } else if (textSticker2 == null) {
                        textSticker2 = new TextStickerView(ActivityFrameDecorator.this, 2);
                        textSticker2.setText(text_input_field.getText().toString().trim());
                        textStickerContainer.addView(textSticker2);
                        selectTextSticker(2);
                        highlightSelectedButton(R.id.buttonFontLight, 2);
                    } else if (textSticker3 == null) {
                        textSticker3 = new TextStickerView(ActivityFrameDecorator.this, 3);
                        textSticker3.setText(text_input_field.getText().toString().trim());
                        textStickerContainer.addView(textSticker3);
                        selectTextSticker(3);
                        highlightSelectedButton(R.id.buttonFontLight, 3);
                    } else if (textSticker4 == null) {
                        textSticker4 = new TextStickerView(ActivityFrameDecorator.this, 4);
                        textSticker4.setText(text_input_field.getText().toString().trim());
                        textStickerContainer.addView(textSticker4);
                        selectTextSticker(4);
                        highlightSelectedButton(R.id.buttonFontLight, 4);
                    } else if (textSticker5 == null) {
                        textSticker5 = new TextStickerView(ActivityFrameDecorator.this, 5);
                        textSticker5.setText(text_input_field.getText().toString().trim());
                        textStickerContainer.addView(textSticker5);
                        selectTextSticker(5);
                        highlightSelectedButton(R.id.buttonFontLight, 5);
                    } else {
                        // The text button normally blocks the dialog when all slots are full. This
                        // toast covers the case where the fifth slot was filled after the dialog
                        // opened.
                        Toast.makeText(ActivityFrameDecorator.this, "You can apply only 5 text", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Makes the given text slot active, opens the text panel with the other three closed, and
     * shows control items on that one text sticker only. Controls on every other text sticker and
     * on all image stickers are hidden. An index outside 1 to 5 still becomes active but shows no
     * controls.
     */
    public void selectTextSticker(int stickerIndex) {
        activeStickerIndex = stickerIndex;
        effectPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.VISIBLE);
        backgroundPanel.setVisibility(View.GONE);
        // Hide all controls
        if (textSticker1 != null) textSticker1.setControlItemsHidden(true);
        if (textSticker2 != null) textSticker2.setControlItemsHidden(true);
        if (textSticker3 != null) textSticker3.setControlItemsHidden(true);
        if (textSticker4 != null) textSticker4.setControlItemsHidden(true);
        if (textSticker5 != null) textSticker5.setControlItemsHidden(true);
        // Show controls of the active text sticker
        if (stickerIndex == 1) {
            if (textSticker1 != null) textSticker1.setControlItemsHidden(false);
        } else if (stickerIndex == 2) {
            if (textSticker2 != null) textSticker2.setControlItemsHidden(false);
        } else if (stickerIndex == 3) {
            if (textSticker3 != null) textSticker3.setControlItemsHidden(false);
        } else if (stickerIndex == 4) {
            if (textSticker4 != null) textSticker4.setControlItemsHidden(false);
        } else if (stickerIndex == 5) {
            if (textSticker5 != null) textSticker5.setControlItemsHidden(false);
        }
        // Hide image stickers controls
        if (imageSticker1 != null) imageSticker1.setControlItemsHidden(true);
        if (imageSticker2 != null) imageSticker2.setControlItemsHidden(true);
        if (imageSticker3 != null) imageSticker3.setControlItemsHidden(true);
        if (imageSticker4 != null) imageSticker4.setControlItemsHidden(true);
        if (imageSticker5 != null) imageSticker5.setControlItemsHidden(true);
    }


    /**
     * Writes the bitmap as a JPEG at quality 90 into a "MyDP_Maker" folder, then hands the file to
     * the media scanner so galleries can list it. If the write fails, savedPath is cleared and a
     * toast says so.
     */
    void saveBitmap(Bitmap bitmap) {
        // The requested size equals the input's, so the pixels are not resized before compression.
        Bitmap newbitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() ,bitmap.getHeight(), true);
        File file = null;
        // On API levels above Q the folder sits under the shared Pictures directory; on Q and
        // below it sits at the root of external storage.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "/MyDP_Maker");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/MyDP_Maker");
        }
        try {
            if (!file.exists()) {
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // file stream throws FileNotFoundException, which the IOException handler below
                // catches.
                file.mkdirs();
            }
            // The current time in milliseconds makes a new name for each save. Two saves in the
            // same millisecond would reuse the name and the second would overwrite the first.
            String fileName = "MyPic" + System.currentTimeMillis() + ".jpg";
            // savedPath is set before the write, so the handler below clears it if the write
            // fails.
            savedPath = file + "/" + fileName;
            File f = new File(file, fileName);
            // try-with-resources closes the stream even when compress or flush throws. The
            // IOException then goes to the outer handler.
            try (FileOutputStream out = new FileOutputStream(f)) {
                newbitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }
            Toast.makeText(ActivityFrameDecorator.this, "Image Saved: " + savedPath, Toast.LENGTH_LONG).show();
            try {
                // Only asks the media scanner to index the new file. The completion callback is
                // empty and any exception from the request is dropped, so the save counts as done
                // once the file is written.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } catch (Exception e) {
            }

        } catch (IOException e) {
            // Any IOException while creating or writing the file clears savedPath and shows the
            // failure toast instead of the success toast.
            savedPath = null;
            Toast.makeText(ActivityFrameDecorator.this, "Image not saved", Toast.LENGTH_LONG).show();
        }
    }
}
