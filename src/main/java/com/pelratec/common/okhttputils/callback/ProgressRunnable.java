/*
 * Carries one progress sample from the download loop to the main thread, and passes it with a
 * computed fraction to the owning callback's downloadProgress.
 */
package com.pelratec.common.okhttputils.callback;

/** Reports download progress to the owning {@link FileCallback}. */
/*package*/ class ProgressRunnable implements Runnable{

    final long currentBytes;
    final long totalBytes;
    final long speed;
    final FileCallback owner;


    ProgressRunnable(FileCallback owner, final long currentBytes, final long totalBytes, final long speed) {
        this.owner = owner;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.speed = speed;
    }

    @Override
    public void run() {
        // Float division: 512 of 2048 bytes gives 0.25. A total of -1 gives a negative value, and
        // a total of zero gives Infinity or NaN rather than an exception.
        final float progress = currentBytes * 1.0f / totalBytes;

        owner.downloadProgress(currentBytes, totalBytes, progress, speed);
    }
}
