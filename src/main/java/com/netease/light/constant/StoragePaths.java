/*
 * Path and offset constants computed once, when the class first loads.
 */
package com.netease.light.constant;

import android.os.Environment;

import com.netease.light.app.BaseApplication;
import com.netease.light.util.DensityUtils;

import java.io.File;

public class StoragePaths {

    /**
     * A fixed file name at the external storage root, so each use overwrites the same file.
     */
    public static final String tempPhotoPath = Environment.getExternalStorageDirectory()
            + "/temp.jpg";

    public static final String picturesDirPath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "example" + File.separator + "app";

    /**
     * Needs BaseApplication.getInstance(), so loading this class before Application.onCreate has
     * run gets a null context.
     */
    public static final int negativeOffsetPx = -DensityUtils.dp2px(BaseApplication.getInstance(),
            300.0f);

}
