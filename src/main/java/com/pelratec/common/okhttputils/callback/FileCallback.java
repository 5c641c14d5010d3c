/*
 * Saves a response body to the file named by destDir and fileName, reporting progress on the main
 * thread. parseNetworkResponse delegates to parseFile, which calls writeToFile and turns an
 * IOException into a null result. writeToFile streams the body in 2048-byte chunks and limits how
 * often it reports progress. Each report is a ProgressRunnable posted to the OkHttpUtils handler,
 * which calls back downloadProgress.
 */
package com.pelratec.common.okhttputils.callback;

import android.support.annotation.NonNull;

import com.pelratec.common.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Download file response callback
 */
public abstract class FileCallback extends ResponseCallback<File> {

    private String destDir;
    private String fileName;

    public FileCallback(@NonNull  String destDir, @NonNull String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    /**
     * Deletes any existing file of the same name first, so the download replaces it rather than
     * adding to it.
     */
    private File writeToFile(Response response) throws IOException {
        File dir = new File(destDir);//create dir
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);//dir
        if (file.exists()) {
            file.delete();//delete the old file
        }
        // contentLength is -1 when the length is unknown; then current never equals total, and
        // only the 200 ms rule and the first report apply.
        long total = response.body().contentLength();//get network response length
        long current = 0;
        InputStream is = null;
        int len = 0;
        FileOutputStream fos = null;
        byte[] buf = new byte[2048];
        // Starts at the download's start, so the first speed is measured from there.
        long lastTime = System.currentTimeMillis();//the last used time
        long lastCount = 0;// last accumulated value
        try {
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                current += len;
                fos.write(buf, 0, len);
                long tempTime = System.currentTimeMillis();
                if (tempTime - lastTime < 200 && current != total && lastCount != 0) {//report at most every 200ms, and always the first and final value
                    continue;
                }
                // Elapsed time is counted in whole seconds with a floor of one. For example, 50000
                // bytes after 350 ms divides by 1 and gives 50000, while 300000 bytes after 2500
                // ms divides by 2 and gives 150000.
                long speed = (current - lastCount) / ((tempTime - lastTime) / 1000 == 0 ? 1 : (tempTime - lastTime) / 1000);//calculate network speed
                // Posting to the main handler runs downloadProgress on the UI thread while this
                // loop keeps reading on the calling thread.
                OkHttpUtils.getInstance().getHandler().post(new ProgressRunnable(this,current, total, speed));
                lastTime = System.currentTimeMillis();//reset
                lastCount = current;//reset
            }
            fos.flush();
            return file;
        }
         finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public File parseFile(Response response){

        File file = null;
        try {
            // Any IOException is printed and null is returned, so callers must handle a null file.
            file = writeToFile(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public File parseNetworkResponse(Response response) {
        return parseFile(response);
    }

    /**
     * Path fragment that starts and ends with the platform separator.
     */
    public static final String DOWNLOAD_DIR = File.separator+"download"+File.separator;

}
