/*
 * The launching intent supplies the list, which is shown in a pager with a position title and
 * edited in place as images are deleted. Every way out goes through onBackPressed: the Back
 * button, the system back key and deleting the last image. So the caller always gets the list as
 * it stands.
 */
package com.pelratec.common.ui.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelratec.common.R;
import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.adapter.ImagePageAdapter;
import com.pelratec.common.ui.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Pages through the picked images (extra_image_items), starting at selected_image_position, and
 * deletes the one shown. Leaving returns code 1005 with the images that remain in
 * extra_image_items.
 */
public class ImagePreviewDelActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * The list from the intent. The adapter is built on this same object, and the delete action
     * removes from it.
     */
    private ArrayList<ImageItem> images;
    private ViewPager viewPager;
    private ImagePageAdapter adapter;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_preview);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        titleView = (TextView) findViewById(R.id.imagepicker_title);
        findViewById(R.id.imagepicker_back).setOnClickListener(this);
        TextView deleteButton = (TextView) findViewById(R.id.imagepicker_action);
        deleteButton.setText(R.string.imagepicker_delete);
        deleteButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.imagepicker_pager);
        adapter = new ImagePageAdapter(this, images);
        viewPager.setAdapter(adapter);
        // Starts on the image the caller chose, or 0 when no position was sent; false jumps there
        // without a scroll animation.
        viewPager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        viewPager.addOnPageChangeListener(this);
        updateTitle();
    }

    private void updateTitle() {
        // One-based for display: the third of five images gives the format arguments 3 and 5.
        titleView.setText(getString(R.string.imagepicker_preview_index, viewPager.getCurrentItem() + 1, images.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imagepicker_action) {
            // Removes the image the pager shows, since the pager's current index is its index in
            // the list.
            images.remove(viewPager.getCurrentItem());
            // Deleting the last image leaves at once and returns an empty list.
            if (images.isEmpty()) {
                onBackPressed();
                return;
            }
            adapter.notifyDataSetChanged();
            updateTitle();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
