/*
 * Builds a grid of image files found under the shared Pictures and DCIM folders once the needed
 * read permission is held. A tap stores that file's path in the static selectedPath, sets
 * RESULT_OK and finishes, so the caller reads the path from this field after the result arrives.
 */
package com.fenrevel.dpmaker.videogallery;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenrevel.dpmaker.BitmapHelper;
import com.fenrevel.dpmaker.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the images in the shared Pictures and DCIM folders; a tap hands the picked file's path
 * back through selectedPath.
 */
public class ActivityVideoGallery extends Activity {
    /**
     * Static, so it outlives this activity. It keeps its last value until the next pick overwrites
     * it.
     */
    public static String selectedPath;

    /**
     * Backs the grid adapter directly. Position i in the grid is therefore imagePaths.get(i).
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private final BitmapHelper bitmapHelper = new BitmapHelper();
    private GridView galleryGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);
        galleryGrid = findViewById(R.id.galleryGrid);
        // The index i comes from the grid whose adapter wraps imagePaths, so it always matches a
        // stored path.
        galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPath = imagePaths.get(i);
                setResult(RESULT_OK);
                finish();
            }
        });
        // On API 33 and later, reading images needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            showImages();
        } else {
            // The grid stays empty until onRequestPermissionsResult runs.
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked. A denial, or an empty result from a cancelled request,
        // leaves the grid empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showImages();
        }
    }

    private void showImages() {
        // Clearing first keeps a repeated call from listing every file twice.
        imagePaths.clear();
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // Three thumbnails span the screen width. For example, at 1080 pixels wide each one is 360
        // by 360.
        final int side = getResources().getDisplayMetrics().widthPixels / 3;
        // Resource 0 is passed because getView below builds each cell itself.
        galleryGrid.setAdapter(new ArrayAdapter<String>(this, 0, imagePaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView thumbnail = new ImageView(getContext());
                thumbnail.setLayoutParams(new AbsListView.LayoutParams(side, side));
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image is decoded again each time a cell is requested, sampled down to about
                // the cell size. When the file cannot be read, the null bitmap leaves the cell
                // blank.
                Bitmap bitmap = bitmapHelper.loadBitmapFromUri(side, side, BitmapHelper.ScaleMode.FIT,
                        getContext(), Uri.fromFile(new File(getItem(position))), 0);
                thumbnail.setImageBitmap(bitmap);
                return thumbnail;
            }
        });
    }

    /** Adds the jpg, jpeg and png files under folder, its subfolders included. */
    private void addImages(File folder) {
        // listFiles returns null when the folder is missing or cannot be read.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lowercased so that names such as IMG.JPG also match.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Recurses into every subfolder, so nested album folders are included.
                addImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                imagePaths.add(file.getPath());
            }
        }
    }
}
