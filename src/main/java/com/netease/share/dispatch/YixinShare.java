/*
 * Sends shares through the client returned by c_2.a, built from the static appKey and the Context
 * of the first getInstance call. shareMessage picks one request form by precedence. Each sender
 * sets the a field of an l to a timestamped id from appendTimestamp, and returns client.a's
 * result.
 */
package com.netease.share.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.b.a.a.b_2;
import com.b.a.a.c_2;
import com.b.a.a.h;
import com.b.a.a.i;
import com.b.a.a.l;

import java.io.File;
import java.lang.ref.WeakReference;

public class YixinShare extends ShareBase{
  public static String appKey;

  private static YixinShare instance;
  private WeakReference<Context>  contextRef;
  b_2 client;
  
  public YixinShare(Context context){
    contextRef=new WeakReference<Context>(context);
    client=c_2.a(context,appKey);
  }
  
  /**
   * Only the first Context is kept, and appKey is read only by that first construction; later
   * calls return the same instance whatever Context they pass.
   */
  public static YixinShare getInstance(Context context){
    if(instance==null){
      instance= new YixinShare(context);
    }
    return instance;
  }
  
  public boolean shareMessage(int way, String title, String description,
      String imageUrl, Bitmap img, Bitmap thumb, String localImagePath,
      String targetUrl, String appName) {
    // Order of precedence: a target URL sends a link with the thumbnail, then imageUrl is sent as
    // a file path, then the in-memory image, then localImagePath, and otherwise text. For example,
    // with both imageUrl and img set, only the file is sent.
    if (!TextUtils.isEmpty(targetUrl)) {
      return shareLinkThumbnail(title, description, targetUrl, thumb, way);
    }
    if (!TextUtils.isEmpty(imageUrl)) {
      return sendImageFile(title, description, imageUrl, way);
    }
    if (img != null) {
      return sendImage(title, description, img, way);
    }
    if (!TextUtils.isEmpty(localImagePath)) {
      return sendImageFile(title, description, localImagePath, way);
    }
    return sendText(title, description, way);
  }
  
  private boolean sendLinkedImage(String title,String summary,String targetUrl,Bitmap img){
    h media = new h(img);
    // The summary is wrapped in an anchor to targetUrl only when both are non-empty; otherwise it
    // is sent unchanged.
    String content=(TextUtils.isEmpty(summary)||TextUtils.isEmpty(targetUrl))?summary:"<a href='"+targetUrl+"'>"+summary+"</a>";
    i msg = new i();
    msg.a =title;
    msg.b = content;
    msg.d = media;

    l req = new l();
    req.a = appendTimestamp("img");
    req.b = msg;
    
    return client.a(req);
  }
  
  public boolean sendText(String title,String summary,int way){
    i msg = new i();
    msg.a = title;
    msg.b = summary;

    l req = new l();
    req.a = appendTimestamp("text");
    req.b = msg;
    return client.a(req);
  }
  
  public boolean sendImage(String title,String summary,Bitmap image,int way){
    h media = new h(image);
    
    i msg = new i();
    msg.a = title;
    msg.b =  summary;
    msg.d = media;

    l req = new l();
    req.a = appendTimestamp("img");
    req.b = msg;
    
    return client.a(req);
  }
  
  public boolean sendImageFile(String title,String summary,String imageUrl,int way){
    boolean ok=false;
    File file=new File(imageUrl);
    // A missing file returns false without sending; imageUrl is used as a local file path here.
    if(!file.exists()){
      ok=false;
    }else{
      h media = new h(imageUrl);
      i msg = new i();
      msg.a =title;
      msg.b = summary;
      msg.d = media;

      l req = new l();
      req.a = appendTimestamp("img");
      req.b = msg;
      
      ok=client.a(req);
    }
    return ok;
  }
  
  public boolean shareLinkThumbnail(String title,String summary,String targetUrl,Bitmap thumbnail,int way){
    return sendLinkedImage(title,summary,targetUrl,thumbnail);
  }
  
  public boolean shareLinkImage(String title,String summary,String targetUrl,Bitmap image,int way){
    return sendLinkedImage(title,summary,targetUrl,image);
  }

}
