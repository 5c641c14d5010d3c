/*
 * A process-wide singleton of the picker's settings. The grid, the adapters and the crop screen
 * read it each time they need a setting, so settings must be set before the screens start.
 * Defaults are no camera cell, no crop, a rectangle frame, zero sizes and a limit of one.
 */
package com.pelratec.common.ui.imagepicker;

import com.pelratec.common.ui.imagepicker.loader.GlideImageLoader;
import com.pelratec.common.ui.imagepicker.view.CropImageView;

/**
 * Settings shared by the picker screens: the thumbnail loader, the camera cell, the crop frame and
 * the saved size, and how many images one pick may hold. A limit of 1 makes the grid a single pick
 * that returns on the first tap (through the crop screen when crop is on).
 */
public class ImagePicker {

    /**
     * The result code the grid returns along with its items.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGES = "extra_has_select_images";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ImagePicker instance;

    /**
     * Null until set. The adapters call it directly, so it must be set before the grid or the
     * preview is shown.
     */
    private GlideImageLoader imageLoader;
    private boolean showCamera;
    private boolean crop;
    /**
     * Passed to CropImageView.getCropBitmap, together with outPutX and outPutY, when the crop is
     * saved.
     */
    private boolean saveRectangle;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * The size of the crop frame, passed to CropImageView.setFocusSize.
     */
    private int focusWidth;
    private int focusHeight;
    /**
     * The size in pixels of the saved crop, passed to getCropBitmap.
     */
    private int outPutX;
    private int outPutY;
    /**
     * Also the limit shown on the done button; any value below 2 means a single pick.
     */
    private int selectLimit = 1;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isMultiMode() {
        // Example: a limit of 9 gives true; a limit of 1, 0 or a negative number gives false.
        return selectLimit > 1;
    }
}
