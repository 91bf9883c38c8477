/*
 * On any change in the downloads provider, queries DownloadManager for AppUpdater's current
 * download and posts its completion percentage to the owner's handler as a what-0 message.
 */
package com.netease.light.util;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

class DownloadProgressObserver extends ContentObserver {

    final AppUpdater owner;

    DownloadProgressObserver(AppUpdater owner, Handler handler) {
        // onChange is delivered on this handler's thread.
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(owner.downloadId);


        Cursor cursor = null;
        try {
            cursor = owner.downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int columnBytesTotal = cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int columnBytesSoFar = cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                long bytesTotal = cursor.getLong(columnBytesTotal);
                long bytesSoFar = cursor.getLong(columnBytesSoFar);
                // The float cast keeps the fraction before rounding. 512 of 2048 bytes gives 25,
                // and 1 of 3 gives 33.
                int progress = Math.round((float) (bytesSoFar * 100L) / bytesTotal);
                Message message = new Message();
                message.what = 0;
                message.arg1 = progress;
                owner.progressHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
