/*
 * Collects the fields of one share, and share sends them to the helper chosen by the platform
 * number. Callers set the fields directly or through the setters before calling share. The
 * Activity is held weakly, and only the QQ cases pass the IUiListener on.
 */
package com.netease.share.dispatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;

import java.lang.ref.WeakReference;

public class ShareRequest {
  
  public int platform;
  /**
   * Title and summary start as empty strings, while the other content fields start null.
   */
  public String title="";
  public String summary="";
  public String targetUrl;
  public String localImagePath;
  public String imageUrl;
  public Bitmap image;
  public Bitmap thumbnail;
  public String appName;
  
  private  WeakReference<Activity> activityRef;
  private IUiListener listener;
  
  public ShareRequest(Activity activity){
    activityRef=new WeakReference<Activity>(activity);
  }
  
  private Activity getActivity(){
    return (activityRef!=null)?activityRef.get():null;
  }
  
  public void share(){
    // 1 goes to WeiboShareHelper; 2 and 3 go to QqShareManager scenes 0 and 1; 4 and 5 to
    // WeChatShare; 6 and 7 to PlatformShare; 8 to YixinShare scene 0. Any other value shows a long
    // Toast instead.
    switch(platform){
      case 1:
        // A new Weibo helper is built for each share and called in the order initApi,
        // shareMessage, release; the other helpers come from getInstance.
        WeiboShareHelper helper=new WeiboShareHelper(getActivity());
        helper.initApi();
        helper.shareMessage(1, title, summary, imageUrl, image, thumbnail, localImagePath, targetUrl, appName);
        helper.release();
        break;
      case 2:
        // The scene number picks the QqShareManager branch; for link shares, scene 1 goes to
        // Qzone.
        QqShareManager.getInstance(getActivity()).share(0, title, summary, imageUrl, image, thumbnail, localImagePath, targetUrl, appName,listener);
        break;
      case 3:
        QqShareManager.getInstance(getActivity()).share(1, title, summary, imageUrl, image, thumbnail, localImagePath, targetUrl, appName,listener);
        break;
      case 4:
        WeChatShare.getInstance(getActivity()).shareMessage(0, title, summary, imageUrl, image, thumbnail, localImagePath, targetUrl, appName);
        break;
      case 5:
        WeChatShare.getInstance(getActivity()).shareMessage(1, title, summary, imageUrl, image, thumbnail, localImagePath, targetUrl, appName);
        break;
      case 6:
        PlatformShare.getInstance(getActivity()).shareMessage(0, title, summary, imageUrl, image, thumbnail, localImagePath, targetUrl, appName);
        break;
      case 7:
        PlatformShare.getInstance(getActivity()).shareMessage(1, title, summary, imageUrl, image, thumbnail, localImagePath, targetUrl, appName);
        break;
      case 8:
        YixinShare.getInstance(getActivity()).shareMessage(0, title, summary, imageUrl, image, thumbnail, localImagePath, targetUrl, appName);
        break;
      default:
        Toast.makeText(getActivity(), "该版本目前不支持此平台的分享", Toast.LENGTH_LONG).show();
    }
  }
  
  public void setPlatform(int platform) {
    this.platform = platform;
  }

  public void setImage(Bitmap image) {
    this.image = image;
  }

  public void setListener(IUiListener listener) {
    this.listener = listener;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setThumbnail(Bitmap thumbnail) {
    this.thumbnail = thumbnail;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setTargetUrl(String targetUrl) {
    this.targetUrl = targetUrl;
  }

  public void setLocalImagePath(String localImagePath) {
    this.localImagePath = localImagePath;
  }

}
