package com.netease.share.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the package manager about other apps on the device.
 */
public class PackageUtils {

   /** True when an app with this package name is installed. */
   public static boolean isInstalled(Context context, String packageName) {
      try {
         context.getPackageManager().getPackageInfo(packageName, 0);
         return true;
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }
}
