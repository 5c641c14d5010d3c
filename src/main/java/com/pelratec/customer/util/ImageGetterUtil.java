/*
 * Html.ImageGetter that lets a TextView show remote images inside HTML text. getDrawable returns a
 * placeholder drawable at once and starts an AsyncTask that downloads and decodes the image. When
 * the task finishes, it adds the bitmap as a second level of the same drawable, switches to that
 * level and sets the text again to force a new layout. Screen size is kept in static fields that
 * every constructor call overwrites and the task reads.
 */
package com.pelratec.customer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelratec.customer.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageGetterUtil implements Html.ImageGetter {

    Context mContext;
    TextView mContentText;
    /**
     * The static screen fields are shared by all instances and by ImageGetterAsync, so the most
     * recently built getter decides the sizes every pending download uses.
     */
    private static DisplayMetrics mMetrics;
    static int mScreenWidth;
    static int mScreenHeight;

    public ImageGetterUtil(Context context, TextView contentText) {
        mContext = context;
        mContentText = contentText;
        mMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Html.fromHtml calls this for each image tag while parsing. Level 0 holds the
     * R.drawable.no_icon placeholder at its intrinsic size so the text can be laid out right away.
     * The returned object is the same LevelListDrawable the task fills in later.
     */
    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        Drawable empty = getContext().getResources().getDrawable(R.drawable.no_icon);
        levelListDrawable.addLevel(0, 0, empty);
        levelListDrawable.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

        new ImageGetterAsync(mContext, mContentText, levelListDrawable).execute(source);
        return levelListDrawable;
    }

    public static class ImageGetterAsync extends AsyncTask<Object, Void, Bitmap> {
        Context context;
        TextView textView;
        LevelListDrawable listDrawable;

        public ImageGetterAsync(Context context, TextView text,
                                LevelListDrawable listDrawable) {
            this.context = context;
            textView = text;
            this.listDrawable = listDrawable;
        }

        /**
         * minSideLength and maxNumOfPixels use -1 to mean "no limit". For example, a 4000x3000
         * image with a 1,000,000-pixel cap gives a lower bound of ceil(sqrt(12)) = 4. With no side
         * limit the upper bound is 128, so the method returns 4.
         */
        private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                    int minSideLength, int maxNumOfPixels) {
            double w = options.outWidth;
            double h = options.outHeight;
            int lower_bound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                    .sqrt(w * h / maxNumOfPixels));
            int upper_bound = (minSideLength == -1) ? 128 : (int) Math.min(
                    Math.floor(w / minSideLength), Math.floor(h / minSideLength));
            if (upper_bound < lower_bound) {
                return lower_bound;
            }
            if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
                return 1;
            }
            if (minSideLength == -1) {
                return lower_bound;
            } else {
                return upper_bound;
            }

        }

        /**
         * Rounds the initial size up to a power of two when it is 8 or less (3 becomes 4, 5
         * becomes 8). Above 8 it rounds up to a multiple of 8, so 9 becomes 16 and 17 becomes 24.
         */
        public static int computeSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
            int initialSize = computeInitialSampleSize(options, minSideLength,
                    maxNumOfPixels);
            int roundedSize;

            if (initialSize <= 8) {
                roundedSize = 1;
                while (roundedSize < initialSize) {
                    roundedSize <<= 1;
                }
            } else {
                roundedSize = (initialSize + 7) / 8 * 8;
            }

            return roundedSize;
        }

        @Override
        protected Bitmap doInBackground(Object... paths) {
            String urlString = (String) paths[0];
            URL url;
            Bitmap bitmap = null;
            try {
                url = new URL(urlString);
                InputStream inputStream = url.openStream();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeStream reads only the dimensions into options
                // and returns null. The stream is then spent, which is why it is reopened further
                // down.
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                options.inJustDecodeBounds = false;

                int zoomHeight = ImageGetterUtil.mScreenHeight / outHeight;
                int zoomWeight = ImageGetterUtil.mScreenWidth / outWidth;
                int scale = 0;
                // The sample size is the larger image side divided by the matching screen side,
                // using integer division. On a 1080x1920 screen, a 3000x4000 image gives 4000/1920
                // = 2, while an image smaller than the screen gives 0. BitmapFactory treats a
                // sample size of 1 or less as 1.
                if (outHeight > outWidth) {
                    scale = outHeight / ImageGetterUtil.mScreenHeight;
                } else {
                    scale = outWidth / ImageGetterUtil.mScreenWidth;
                }

                options.inSampleSize = scale < 0 ? 1 : scale;

                // A second request downloads the image again for the real decode, this time with
                // inSampleSize applied.
                inputStream = new URL(urlString).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result leaves the placeholder at level 0 in place.
            if (result != null) {
                Drawable drawable = new BitmapDrawable(context.getResources(),
                        result);
                listDrawable.addLevel(1, 1, drawable);
                // Stretches the image to the screen width, keeping its proportions. For example, on
                // a 1080 screen a 500x300 image gets height 648; a 2160x1000 image gets height 500.
                int height = result.getHeight() * ImageGetterUtil.mScreenWidth / result.getWidth();
                // The bounds must change before setLevel and before the text is set again, or the
                // TextView would keep the placeholder's size.
                listDrawable.setBounds(0, 0, ImageGetterUtil.mScreenWidth, height);
                listDrawable.setLevel(1);
                textView.setText(textView.getText());
                // 当图像下载完成后再次设置文本会刷新该控件
            }
        }

    }
}
