/*
 * Shows the image at the incoming path in a CropImageView, with the frame style and size taken
 * from ImagePicker. On done, the crop is read at the configured output size, written as a PNG into
 * the app's cache directory, and its path returned with RESULT_OK. Back leaves without a result.
 */
package com.pelratec.common.ui.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.R;
import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at EXTRA_PATH with the frame the picker's settings describe and saves the crop,
 * outPutX by outPutY, in the cache folder. The saved file's path comes back under EXTRA_PATH.
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {

    /**
     * Carries the source path in and the saved crop's path out.
     */
    public static final String EXTRA_PATH = "imagepicker_crop_path";

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_crop);
        ImagePicker imagePicker = ImagePicker.getInstance();
        ((TextView) findViewById(R.id.imagepicker_title)).setText(R.string.imagepicker_crop);
        findViewById(R.id.imagepicker_back).setOnClickListener(this);
        TextView doneButton = (TextView) findViewById(R.id.imagepicker_action);
        doneButton.setText(R.string.imagepicker_done);
        doneButton.setOnClickListener(this);
        cropImageView = (CropImageView) findViewById(R.id.imagepicker_crop);
        cropImageView.setFocusStyle(imagePicker.getStyle());
        cropImageView.setFocusSize(imagePicker.getFocusWidth(), imagePicker.getFocusHeight());
        cropImageView.setImageBitmap(decode(getIntent().getStringExtra(EXTRA_PATH)));
    }

    /**
     * Halves the size until the longer side is at most 2048 pixels.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the size. If the file cannot be decoded, the sizes are -1, the loop
        // does not run, and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: 5000x3000 tries 2 (2500, still too large), then 4 (1250), so the image decodes
        // at about 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 2048) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view is the back button here; finishing without setResult gives the
        // caller RESULT_CANCELED.
        if (v.getId() != R.id.imagepicker_action) {
            finish();
            return;
        }
        ImagePicker imagePicker = ImagePicker.getInstance();
        Bitmap bitmap = cropImageView.getCropBitmap(imagePicker.getOutPutX(), imagePicker.getOutPutY(), imagePicker.isSaveRectangle());
        // The time in the name keeps each crop from overwriting an earlier one.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // On failure the screen stays open, so the user can try again.
            Toast.makeText(this, R.string.imagepicker_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getAbsolutePath()));
        finish();
    }
}
