/*
 * Drives the image picker's grid, preview, camera and crop screens through Robolectric against a
 * fake media store, and checks what each screen hands back as its result. setUp registers the fake
 * provider and puts the shared ImagePicker singleton into a known state. Each test then seeds
 * images with insertImage, builds a grid with openGrid, taps cells with tap, and reads the
 * returned ImageItem paths with paths and pathAt. The picker is one shared instance, so any
 * setting a test changes, such as crop or the select limit, carries over until setUp or openGrid
 * sets it again.
 */
package com.pelratec.common.ui.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.pelratec.common.R;
import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.bean.ImageItem;
import com.pelratec.common.ui.imagepicker.loader.GlideImageLoader;
import com.pelratec.common.ui.imagepicker.view.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registering FakeMediaProvider under the media store authority makes insert and query on
        // the images table work inside the JVM; without it insertImage would have no row and no
        // DATA path to write to.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The settings CustomerApplication.initImagePicker makes.
        ImagePicker picker = ImagePicker.getInstance();
        picker.setImageLoader(new GlideImageLoader());
        picker.setShowCamera(true);
        // Crop is switched off on every run because cropSavesTheFramedPartAtOutputSize turns it on
        // in the shared singleton, and the other tests expect a tap to return the image directly.
        picker.setCrop(false);
        picker.setSaveRectangle(true);
        picker.setStyle(CropImageView.Style.RECTANGLE);
        picker.setFocusWidth(800);
        picker.setFocusHeight(800);
        picker.setOutPutX(1000);
        picker.setOutPutY(1000);
    }

    /**
     * Writes a small image into the file of a media store entry, as a camera or gallery would.
     */
    private String insertImage(Uri uri) throws Exception {
        // The DATA column holds the file path the provider assigned to the row, so the row must
        // already exist; this is only called with a URI returned by insert or handed out in a
        // capture intent.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        // The provider's path may point into a folder that does not exist yet, so the folder is
        // created before the stream opens.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        // A 60 by 40 PNG is enough to be a decodable image; its size matters in the crop test,
        // where the output must still come out at the configured 1000 by 1000.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    private String insertImage(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        return insertImage(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
    }

    private ImageGridActivity openGrid(int limit, ArrayList<ImageItem> picked) {
        // The limit goes on the shared picker before the activity is built, so the grid reads it
        // from creation; a limit of 1 makes a tap return at once, while larger limits collect
        // picks until the action button is pressed.
        ImagePicker.getInstance().setSelectLimit(limit);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class);
        // The caller's already picked items travel under this key; null is allowed, and the
        // single-pick and camera tests pass it.
        intent.putExtra("extra_has_select_images", picked);
        return Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
    }

    private static void tap(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.imagepicker_grid);
        // With showCamera on, position 0 is the camera cell and images start at 1; the id passed
        // is just the position.
        grid.performItemClick(null, position, position);
    }

    private static List<String> paths(Intent data, String key) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : (ArrayList<ImageItem>) data.getSerializableExtra(key)) {
            paths.add(item.path);
        }
        return paths;
    }

    /**
     * Only called with positions from 1, because position 0 is the camera cell rather than an
     * image.
     */
    private static String pathAt(Activity grid, int position) {
        GridView view = (GridView) grid.findViewById(R.id.imagepicker_grid);
        return ((ImageItem) view.getAdapter().getItem(position)).path;
    }

    @Test
    public void picksFromMediaStoreThenPreviewDeletesOne() throws Exception {
        List<String> inserted = Arrays.asList(insertImage("a.png"), insertImage("b.png"), insertImage("c.png"));
        ImageGridActivity grid = openGrid(6, new ArrayList<ImageItem>());
        GridView view = (GridView) grid.findViewById(R.id.imagepicker_grid);
        // Three images plus the camera cell give 4 cells; the grid's order of the images is not
        // fixed, so their paths are compared as sets.
        assertEquals(4, view.getCount());
        assertEquals(new HashSet<>(inserted), new HashSet<>(Arrays.asList(pathAt(grid, 1), pathAt(grid, 2), pathAt(grid, 3))));

        tap(grid, 3);
        tap(grid, 1);
        grid.findViewById(R.id.imagepicker_action).performClick();
        ShadowActivity shadow = shadowOf(grid);
        // Picks come back in tap order, here the image at cell 3 and then the one at cell 1, not
        // in grid order.
        assertEquals(1004, shadow.getResultCode());
        List<String> picked = paths(shadow.getResultIntent(), "extra_result_items");
        assertEquals(Arrays.asList(pathAt(grid, 3), pathAt(grid, 1)), picked);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", shadow.getResultIntent().getSerializableExtra("extra_result_items"));
        // Position 1 opens the preview on the second picked item, so the action button deletes it:
        // [cell 3, cell 1] becomes [cell 3], which the back press returns with result code 1005.
        intent.putExtra("selected_image_position", 1);
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, intent).setup().get();
        preview.findViewById(R.id.imagepicker_action).performClick();
        preview.onBackPressed();
        assertEquals(1005, shadowOf(preview).getResultCode());
        assertEquals(picked.subList(0, 1), paths(shadowOf(preview).getResultIntent(), "extra_image_items"));
    }

    @Test
    public void multiPickKeepsCallersImagesAndStopsAtLimit() throws Exception {
        insertImage("a.png");
        insertImage("b.png");
        insertImage("c.png");
        // This first grid only serves to learn which path sits at cell 1, so that path can be
        // passed in as already picked.
        ImageGridActivity grid = openGrid(2, new ArrayList<ImageItem>());
        ArrayList<ImageItem> picked = new ArrayList<>(Arrays.asList(new ImageItem(pathAt(grid, 1))));
        grid = openGrid(2, picked);

        // Limit 2 with cell 1 pre-picked: tapping 2 fills the limit, tapping 3 is refused, tapping
        // 1 unpicks the caller's image, and tapping 3 again now fits, leaving [cell 2, cell 3].
        tap(grid, 2);
        tap(grid, 3);
        tap(grid, 1);
        tap(grid, 3);
        grid.findViewById(R.id.imagepicker_action).performClick();
        assertEquals(Arrays.asList(pathAt(grid, 2), pathAt(grid, 3)), paths(shadowOf(grid).getResultIntent(), "extra_result_items"));
    }

    @Test
    public void singlePickReturnsOnFirstTap() throws Exception {
        insertImage("a.png");
        insertImage("b.png");
        ImageGridActivity grid = openGrid(1, null);
        tap(grid, 2);
        assertTrue(grid.isFinishing());
        assertEquals(1004, shadowOf(grid).getResultCode());
        assertEquals(Arrays.asList(pathAt(grid, 2)), paths(shadowOf(grid).getResultIntent(), "extra_result_items"));
    }

    @Test
    public void cameraPhotoIsReturned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ImageGridActivity grid = openGrid(1, null);
        tap(grid, 0);
        Intent capture = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test acts as the camera app and writes a photo into the file behind the EXTRA_OUTPUT
        // URI before the result arrives.
        String photo = insertImage((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The result data is null, so the grid has to take the photo from the output location it
        // chose itself.
        shadowOf(grid).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(photo), paths(shadowOf(grid).getResultIntent(), "extra_result_items"));
    }

    @Test
    public void cropSavesTheFramedPartAtOutputSize() throws Exception {
        ImagePicker.getInstance().setCrop(true);
        insertImage("a.png");
        ImageGridActivity grid = openGrid(1, null);
        tap(grid, 1);
        Intent cropIntent = shadowOf(grid).getNextStartedActivityForResult().intent;
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.imagepicker_action).performClick();

        // The crop activity's own result intent is fed back to the grid as the result of the crop
        // request.
        shadowOf(grid).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        String cropped = paths(shadowOf(grid).getResultIntent(), "extra_result_items").get(0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds reads the saved size without loading pixels; the 60 by 40
        // source must come out at the outPutX and outPutY of 1000 set in setUp.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, options);
        assertEquals(1000, options.outWidth);
        assertEquals(1000, options.outHeight);
    }
}
