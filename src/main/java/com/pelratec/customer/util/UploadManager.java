/*
 * Uploads one file per call as a multipart POST through OkHttpUtils and reports each outcome to an
 * UploadListener, counting successful uploads in the static currentIndex. getInstance keeps a
 * single instance built with the first Context it receives and zeroes the counter on every call,
 * so a batch should fetch the instance once and then call startUploadImg per file. That Context is
 * both the request tag and the ErrorHandlingCallback's context.
 */
package com.pelratec.customer.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.customer.request.ErrorHandlingCallback;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

public class UploadManager {
    private Context mContext;

    private static UploadManager mInstance;

    private UploadManager(Context context) {
        mContext = context;
    }

    boolean isSuccess = false;
    /**
     * Shared by every caller and raised only by a response with status 200, so uploads answered
     * 200, 500, 200 report counts 1, 1, 2 to onFinish.
     */
    static int currentIndex;

    public static void clearCount(){
        currentIndex = 0;
    }

    public static UploadManager getInstance(Context context) {
        clearCount();
        if (mInstance == null) {
            synchronized (UploadManager.class) {
                if (mInstance == null) {
                    mInstance = new UploadManager(context);
                }
            }
        }
        return mInstance;
    }


    /**
     * The file sent is the one at the path ImageUtil.getSuitablePath gives for the input's
     * absolute path; the return value is isSuccess as it stands once execute returns.
     */
    public boolean startUploadImg(@NonNull String url, @NonNull final File file, @NonNull String key,final UploadListener listener) {
            final File uploadFile = new File(ImageUtil.getSuitablePath(file.getAbsolutePath()));
        OkHttpUtils.post(url).tag(mContext).addFile(key,uploadFile).execute(new ErrorHandlingCallback(mContext) {
                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    isSuccess = false;
                    // The exception is marked nullable, so the listener may receive null here.
                    listener.onError(e);
                }

                @Override
                public void onResponse(boolean isFromCache, HttpJSONData data, Request call, @Nullable Response response) {
                    super.onResponse(isFromCache, data, call, response);
                    if (data.getStatus() == 200){
                        isSuccess = true;
                        currentIndex++;
                    }
                    listener.onFinish(data, currentIndex);
                }
            });

        return isSuccess;
    }

    public interface UploadListener {
        void onFinish(HttpJSONData data,  int totalSuccessItem);

        void onError(Exception e);
    }


}
