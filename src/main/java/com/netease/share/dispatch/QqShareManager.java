/*
 * Wraps the Tencent QQ SDK to log in, check a stored binding and share images or links to QQ or
 * Qzone. getInstance keeps one static instance, which holds the Tencent object and a weak
 * reference to the Activity of the latest call. login stores the ShareListener in callback and
 * starts the SDK login. QqLoginListener and then QqUserInfoListener report to that callback.
 * setAppId has to run before the first instance exists, because the constructor reads appId.
 */
package com.netease.share.dispatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.share.base.ShareBind;
import com.netease.share.base.ShareListener;
import com.netease.share.util.PackageUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class QqShareManager extends ShareBase {
  
  /**
   * Read only when the constructor creates the Tencent object, so changing it later does not
   * affect an existing instance.
   */
  public static String appId;

  private static QqShareManager instance;

  private Tencent tencent;

  private WeakReference<Activity> activityRef;

  /**
   * Package-visible so both login listeners can report to it; each login call replaces it.
   */
  ShareListener callback;

  public QqShareManager(Activity act) {
    activityRef = new WeakReference<Activity>(act);
    this.tencent = Tencent.createInstance(appId, act);
  }

  /**
   * The singleton shares and logs in from the Activity of the latest call, held weakly, so a
   * closed one is not kept.
   */
  public static QqShareManager getInstance(Activity activity) {
    if (instance == null) {
      instance = new QqShareManager(activity);
    } else {
      instance.activityRef = new WeakReference<Activity>(activity);
    }
    return instance;
  }

  void fetchUserInfo(final ShareBind newBind) {
    // Uses the Tencent object's current token, so it is called after the SDK login completes; the
    // listener then adds the name and avatar and stores the binding.
    UserInfo info = new UserInfo(getActivity(), tencent.getQQToken());
    info.getUserInfo(new QqUserInfoListener(this,newBind));
  }

  public static void setAppId(String appId) {
    QqShareManager.appId = appId;
  }

  final Activity getActivity() {
    return (activityRef != null) ? activityRef.get() : null;
  }
  
  public void login(ShareListener callback) {
    this.callback = callback;
    if (tencent != null) {
      tencent.login(getActivity(),"all", new QqLoginListener(this));
    }
  }

  public boolean isAuthorized() {
    // Checks the binding that QqUserInfoListener stores under key QQ with type 2, which needs a
    // non-empty token that has not expired.
    return isBound(getActivity(), "QQ", 2);
  }

  public boolean share(int scene, String title, String description,
      String imageUrl, Bitmap img, Bitmap thumb, String localImagePath,
      String targetUrl, String appName, IUiListener listener) {
    // A link share needs both a target URL and a local image path, and the path is sent as the
    // link's image. Otherwise a non-empty imageUrl gives an image share. With neither, the method
    // returns false.
    if (!TextUtils.isEmpty(targetUrl)&&!TextUtils.isEmpty(localImagePath)) {
      
      return shareLink(title, description, localImagePath, targetUrl, scene, listener);
    }
    if (!TextUtils.isEmpty(imageUrl)) {
      return shareImage(title, description, imageUrl, scene, listener);
    }
    
    return false;
  }

  public boolean shareImage(String title,String description,String imageUrl,int scene,IUiListener listener){
    Bundle params = new Bundle();
    // Scenes 0 and 1 send the same type-5 image request, differing only in cflag (2 or 1). Any
    // other scene sends nothing, yet true is still returned.
    switch (scene) {
      case 0:
        try {
          params.putInt("req_type", 5);
          params.putString("imageLocalUrl", imageUrl);
          params.putString("title", title);
          params.putString("summary", description);
          params.putInt("cflag", 2);
          tencent.shareToQQ(getActivity(), params, listener);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 1:
        try {
          params.putInt("req_type", 5);
          params.putString("imageLocalUrl", imageUrl);
          params.putString("title", title);
          params.putString("summary", description);
          params.putInt("cflag", 1);
          tencent.shareToQQ(getActivity(), params, listener);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
      break;
    }
    return true;
  }
  public boolean isQqInstalled(){
    // Returns false when the Activity is gone; otherwise checks the QQ package through the
    // application Context.
    return (activityRef!=null&&activityRef.get()!=null)?PackageUtils.isInstalled(activityRef.get().getApplicationContext(), "com.tencent.mobileqq"):false;
  }
  public boolean shareLink(String title,String description,String imageUrl,String targetUrl,int scene,IUiListener listener){
    Bundle params = new Bundle();
    // Scene 0 shares the link to QQ with one imageUrl string. Scene 1 shares to Qzone, which takes
    // imageUrl as a list, left empty when no image is given.
    switch (scene) {
      case 0:
        try {
          params.putInt("req_type", 1);
          params.putString("title", title);
          params.putString("summary", description);
          params.putString("targetUrl", targetUrl);
          params.putString("imageUrl", imageUrl);
          params.putInt("cflag", 2);
          tencent.shareToQQ(getActivity(), params, listener);
        } catch (Exception e) {
          // share failures are ignored here
        }
        break;
      case 1:
        try {
          params.putInt("req_type", 1);
          params.putString("title", title);
          params.putString("summary", description);
          params.putString("targetUrl", targetUrl);
          ArrayList<String> urlList=new ArrayList<String>();
          if(!TextUtils.isEmpty(imageUrl)){
            urlList.add(imageUrl);
          }
          params.putStringArrayList("imageUrl",urlList);
          tencent.shareToQzone(getActivity(), params, listener);
        } catch (Exception e) {
          // share failures are ignored here
        }
        break;
      default:
      break;
    }
    return true;
  }
  
}
