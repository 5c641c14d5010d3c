/*
 * Runs the picker. Images from the media store are listed into an ImageGridAdapter that shares
 * this activity's selection list. A tap goes to the camera, to a single pick (possibly through
 * ImageCropActivity) or to a toggle, and every successful path ends in finishWithResult. The
 * camera and crop screens report back through onActivityResult under the request codes below.
 */
package com.pelratec.common.ui.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.R;
import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.adapter.ImageGridAdapter;
import com.pelratec.common.ui.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * The device's images from the media store in a grid, newest first. A single pick (limit 1) returns
 * on the first tap; a multi pick toggles images up to the limit, starting from the images the
 * caller passes in extra_has_select_images, and returns them all on "done". The result is code
 * 1004 with the items in extra_result_items.
 */
public class ImageGridActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Used both as the camera activity's request code and as the camera permission's request code.
     */
    static final int REQUEST_CAMERA = 1001;
    static final int REQUEST_CROP = 1002;

    private ImagePicker imagePicker;
    private ImageGridAdapter adapter;
    /**
     * Shared with the adapter, so it must be changed in place and never replaced.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private TextView doneButton;
    /**
     * The media store entry the camera writes to; set by takePicture and read when the camera
     * returns.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_grid);
        imagePicker = ImagePicker.getInstance();
        // The caller's items are copied into this activity's own list.
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_SELECTED_IMAGES);
        if (picked != null) {
            selectedImages.addAll(picked);
        }
        ((TextView) findViewById(R.id.imagepicker_title)).setText(R.string.imagepicker_all_images);
        findViewById(R.id.imagepicker_back).setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.imagepicker_action);
        doneButton.setOnClickListener(this);
        // Only a multi pick needs a done button; a single pick returns on the tap.
        doneButton.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        updateDoneButton();
        adapter = new ImageGridAdapter(this, loadImages(), selectedImages, imagePicker.isShowCamera());
        GridView gridView = (GridView) findViewById(R.id.imagepicker_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private ArrayList<ImageItem> loadImages() {
        ArrayList<ImageItem> images = new ArrayList<>();
        // DATA is the image's file path; sorting by DATE_ADDED descending puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty; rows without a path are skipped.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    images.add(new ImageItem(cursor.getString(0)));
                }
            }
            cursor.close();
        }
        return images;
    }

    private void updateDoneButton() {
        // The count and the limit go into the text's format arguments, e.g. 2 and 9.
        doneButton.setText(getString(R.string.imagepicker_done_count, selectedImages.size(), imagePicker.getSelectLimit()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.isCamera(position)) {
            takePicture();
            return;
        }
        ImageItem item = adapter.getItem(position);
        if (!imagePicker.isMultiMode()) {
            pickSingle(item);
            return;
        }
        // Example: with a limit of 3 and 3 chosen, tapping a chosen image removes it, but tapping
        // another only shows the limit.
        if (selectedImages.contains(item)) {
            selectedImages.remove(item);
        } else if (isFull()) {
            return;
        } else {
            selectedImages.add(item);
        }
        // Redraws the check boxes, which read the shared selection.
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    /**
     * Shows the limit when the selection already holds as many images as it may.
     */
    private boolean isFull() {
        // Also true when the caller passed in more images than the limit allows.
        if (selectedImages.size() < imagePicker.getSelectLimit()) {
            return false;
        }
        Toast.makeText(this, getString(R.string.imagepicker_limit, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
        return true;
    }

    private void pickSingle(ImageItem item) {
        // The crop screen's result arrives in onActivityResult under REQUEST_CROP, and this
        // activity stays open until then.
        if (imagePicker.isCrop()) {
            Intent intent = new Intent(this, ImageCropActivity.class);
            intent.putExtra(ImageCropActivity.EXTRA_PATH, item.path);
            startActivityForResult(intent, REQUEST_CROP);
        } else {
            // A single pick replaces any images the caller passed in.
            selectedImages.clear();
            selectedImages.add(item);
            finishWithResult();
        }
    }

    /**
     * The camera writes into a new media store entry, which is dropped again if no photo is taken.
     */
    private void takePicture() {
        // The photo will be added to the selection, so a full selection refuses it up front.
        if (imagePicker.isMultiMode() && isFull()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // After asking, this tap ends; the camera starts only on a later tap, once the
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert may return null; cameraUri is then null, and onActivityResult ignores the
        // camera's result.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selectedImages);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            if (resultCode != RESULT_OK) {
                // A cancelled or failed capture leaves an empty entry, which is deleted here.
                getContentResolver().delete(cameraUri, null, null);
                return;
            }
            // Reads back the file path the media store gave the new entry.
            Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            ImageItem photo = new ImageItem(cursor.getString(0));
            cursor.close();
            // In multi mode the photo is added and the pick ends at once; in single mode it goes
            // through pickSingle, and so possibly the crop screen.
            if (imagePicker.isMultiMode()) {
                selectedImages.add(photo);
                finishWithResult();
            } else {
                pickSingle(photo);
            }
        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            // The cropped file, not the source image, becomes the single result; a cancelled crop
            // skips this branch and leaves the grid open.
            selectedImages.clear();
            selectedImages.add(new ImageItem(data.getStringExtra(ImageCropActivity.EXTRA_PATH)));
            finishWithResult();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imagepicker_action) {
            // Returns the selection as it stands, which may be empty.
            finishWithResult();
        } else {
            // Back finishes without a result, so the caller gets RESULT_CANCELED.
            finish();
        }
    }
}
