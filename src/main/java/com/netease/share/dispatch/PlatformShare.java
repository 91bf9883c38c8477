package com.netease.share.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Shares through the system's share sheet, for platforms without an SDK of their own. Scene 0
 * sends the text and link; scene 1 sends the local image, with the text, when there is one.
 */
public class PlatformShare extends ShareBase {
  private static PlatformShare instance;
  private WeakReference<Context> contextRef;

  public PlatformShare(Context context) {
    contextRef = new WeakReference<Context>(context);
  }

  /**
   * The singleton shares from the Activity of the latest call, so a closed one is not kept.
   */
  public static PlatformShare getInstance(Activity activity) {
    if (instance == null) {
      instance = new PlatformShare(activity);
    } else {
      instance.contextRef = new WeakReference<Context>(activity);
    }
    return instance;
  }

  @Override
  public boolean shareMessage(int scene, String title, String text, String imageUrl, Bitmap image,
      Bitmap thumbnail, String localImagePath, String targetUrl, String appName) {
    Context context = contextRef.get();
    if (context == null) {
      return false;
    }
    StringBuilder body = new StringBuilder();
    for (String part : new String[]{title, text, targetUrl}) {
      if (!TextUtils.isEmpty(part)) {
        if (body.length() > 0) {
          body.append('\n');
        }
        body.append(part);
      }
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_SUBJECT, title);
    intent.putExtra(Intent.EXTRA_TEXT, body.toString());
    if (scene == 1 && !TextUtils.isEmpty(localImagePath)) {
      intent.setType("image/*");
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localImagePath)));
    } else {
      intent.setType("text/plain");
    }
    Intent chooser = Intent.createChooser(intent, appName);
    if (!(context instanceof Activity)) {
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    try {
      context.startActivity(chooser);
      return true;
    } catch (ActivityNotFoundException e) {
      return false;
    }
  }
}
