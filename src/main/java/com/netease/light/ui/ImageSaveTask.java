/*
 * Saves one image to the pictures directory in the background. It opens the cached copy of the URL
 * and writes it under a name taken from the URL. Back on the main thread, it asks the media
 * scanner to index the file and shows a success or failure toast.
 */
package com.netease.light.ui;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.constant.StoragePaths;
import com.netease.light.util.FileUtils;
import com.netease.light.util.ImageCacheUtils;

import java.io.File;
import java.io.InputStream;

class ImageSaveTask extends AsyncTask<String, Void, Boolean> {

    private String saveDir = StoragePaths.picturesDirPath;
    /**
     * Set in doInBackground and read in onPostExecute to build the scanned path.
     */
    private String fileName;

    private String getFileName(String imgUrl) {
        String ret;
        // "a/b/pic.jpg" gives "pic.jpg". A URL without a slash gets the current time in
        // milliseconds plus ".jpg", and a trailing slash gives an empty name.
        int lastIndex = imgUrl.lastIndexOf("/");
        if (lastIndex != -1){
            ret = imgUrl.substring(lastIndex + 1, imgUrl.length());
        } else {
            ret = System.currentTimeMillis() + ".jpg";
        }
        return ret;
    }

    @Override
    protected Boolean doInBackground(String... imageUrls) {
        boolean saveResult = false;
        // Only the first URL is saved. Any exception while opening or writing leaves the result
        // false.
        String url = imageUrls[0];
        fileName = getFileName(url);
        InputStream source = null;
        try {
            source = ImageCacheUtils.getCachedResource(url).openStream();
            saveResult = FileUtils.saveStreamToFile(source, saveDir, fileName);
            source.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveResult;
    }

    @Override
    protected void onPostExecute(Boolean saveResult) {
        Context context = BaseApplication.getInstance();
        if (saveResult){
            MediaScannerConnection.scanFile(context, new String[]{saveDir + File.separator + fileName},
                                            null, null);
            Toast.makeText(context, context.getString(R.string.tip_save_pic_succeeded),
                           Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(context, context.getString(R.string.tip_save_pic_failed),
                           Toast.LENGTH_SHORT).show();
        }
    }
}
