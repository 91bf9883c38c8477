/*
 * Manages locally stored collects and shares. They live in two content-provider tables with the
 * article columns plus op_date; type 1 selects shares and any other value selects collects.
 * Collects become rows through ArticleMapper and are read back newest first, and the Gson request
 * bodies carry the current account name from AccountHelper. Each table has an upload preference
 * flag: syncIfNeeded queues an upload while the flag is unset, and ShareCollectListener sets it
 * when the server reports success.
 */
package com.netease.light.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.light.app.BaseApplication;
import com.netease.light.io.model.ArticleData;
import com.netease.light.io.model.Collect;
import com.netease.light.io.model.DelCollectParam;
import com.netease.light.io.model.GetCollectArticleListParam;
import com.netease.light.io.model.UpLoadData;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.AddCollectShareRequest;
import com.netease.light.provider.CollectContract;
import com.netease.light.provider.ShareContract;
import com.netease.light.util.DateUtil;
import com.netease.light.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CollectHelper {

  /**
   * Extends the article row with op_date; a null collect gives null rather than empty values.
   */
  public static ContentValues toContentValues(Collect collect) {
    if (collect == null) {
      return null;
    }
    ContentValues cv = ArticleMapper.toContentValues(collect);
    cv.put("op_date", collect.getOpDate());
    return cv;
  }

  /**
   * Wraps the one collect in a list so the body has the same shape as buildUploadJsonList; type
   * has no effect on the output.
   */
  public static String buildUploadJsonForOne(int type, Collect collect) {
    List<Collect> list = new ArrayList<>();
    list.add(collect);
    return new Gson().toJson(toUploadData(list));
  }

  /**
   * Returns "今天" when the date falls on the current calendar day in the default time zone, and
   * DateUtil's default pattern otherwise.
   */
  public static String formatDate(long date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(date);
    Calendar now = Calendar.getInstance();
    return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        && calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)
        && calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
        ? "今天" : DateUtil.format(DateUtil.DEFAULT_PATTERN, date);
  }

  /**
   * The delete body pairs the document id with the current account name.
   */
  public static String buildDeleteJson(String id) {
    DelCollectParam param = new DelCollectParam();
    param.setDocid(id);
    param.setUserid(AccountHelper.getAccountName(BaseApplication.getInstance()));
    return new Gson().toJson(param);
  }

  public static String buildUploadJsonList(List<Collect> collects) {
    return new Gson().toJson(toUploadData(collects));
  }

  /**
   * Reads only the id column of the collect table and skips empty ids; ArticleMapper uses the
   * result to mark collected articles.
   */
  public static List<String> getLocalCollectIds() {
    Cursor c = BaseApplication.getInstance().getContentResolver().query(CollectContract.COLLECT_URI,
        new String[]{"id"}, null, null, null);
    List<String> ids = new ArrayList<>();
    if (c != null) {
      while (c.moveToNext()) {
        String id = c.getString(c.getColumnIndex("id"));
        if (!TextUtils.isEmpty(id)) {
          ids.add(id);
        }
      }
      c.close();
    }
    return ids;
  }

  /**
   * op_date is read here because fillFromCursor does not map it; the rows come back newest first.
   */
  public static List<Collect> getCollects(int type) {
    Uri uri = type == 1 ? ShareContract.SHARE_URI : CollectContract.COLLECT_URI;
    List<Collect> collects = new ArrayList<>();
    Cursor c = BaseApplication.getInstance().getContentResolver().query(uri, null, null, null,
        "op_date DESC");
    if (c != null) {
      while (c.moveToNext()) {
        Collect collect = new Collect();
        collect.setOpDate(c.getLong(c.getColumnIndex("op_date")));
        ArticleMapper.fillFromCursor(collect, c);
        collects.add(collect);
      }
      c.close();
    }
    return collects;
  }

  /**
   * Queues an upload only while that table's flag is unset. A failed request leaves the flag
   * unset, so the next call tries again.
   */
  public static void syncIfNeeded(int type, Context context) {
    if (type == 1 ? !isShareUploaded() : !isCollectUploaded()) {
      requestUpload(type, context);
    }
  }

  /**
   * Deletes by id from the table chosen by type; an unknown id deletes nothing.
   */
  public static void deleteCollect(int type, String id) {
    BaseApplication.getInstance().getContentResolver().delete(
        type == 1 ? ShareContract.SHARE_URI : CollectContract.COLLECT_URI,
        "id =? ", new String[]{id});
  }

  /**
   * The caller picks the table by URI; a null collect or URI does nothing.
   */
  public static void insertCollect(Uri uri, Collect collect) {
    if (collect != null && uri != null) {
      BaseApplication.getInstance().getContentResolver().insert(uri, toContentValues(collect));
    }
  }

  /**
   * Passing false removes the key, which then reads back as false through isCollectUploaded's
   * default.
   */
  public static void setCollectUploaded(boolean uploaded) {
    if (uploaded) {
      PrefsUtil.put(BaseApplication.getInstance(), "upload_collect_success", true);
    } else {
      PrefsUtil.remove(BaseApplication.getInstance(), "upload_collect_success");
    }
  }

  /**
   * Sends only op_date and id for each collect, plus the account name once per body. A null list
   * gives null, which Gson writes as the JSON literal null.
   */
  private static UpLoadData toUploadData(List<Collect> collects) {
    if (collects == null) {
      return null;
    }

    UpLoadData data = new UpLoadData();
    data.setUserid(AccountHelper.getAccountName(BaseApplication.getInstance()));
    List<ArticleData> articleList = new ArrayList<>();
    for (Collect collect : collects) {
      ArticleData articleData = new ArticleData();
      articleData.setOpDate(collect.getOpDate());
      articleData.setDocid(collect.getId());
      articleList.add(articleData);
    }
    data.setArticleList(articleList);
    return data;
  }

  /**
   * Pages hold 10 items: page 0 starts at 0, and page 2 starts at 20.
   */
  public static String buildCollectListRequest(int page) {
    GetCollectArticleListParam param = new GetCollectArticleListParam();
    param.setUserid(AccountHelper.getAccountName(BaseApplication.getInstance()));
    param.setStart(page * 10);
    param.setSize(10);
    return new Gson().toJson(param);
  }

  /**
   * No error listener is passed, so a failed upload only leaves the table's flag unset.
   */
  public static void requestUpload(int type, Context context) {
    String url = type == 1 ? "http://api.example/light/addShare.html"
        : "http://api.example/light/addCollect.html";
    AddCollectShareRequest request = new AddCollectShareRequest(url,
        new ShareCollectListener(type), null);
    RequestManager.addToQueue(context, request);
  }

  /**
   * Same flag handling as setCollectUploaded, applied to the share table.
   */
  public static void setShareUploaded(boolean flag) {
    if (flag) {
      PrefsUtil.put(BaseApplication.getInstance(), "upload_share_success", true);
    } else {
      PrefsUtil.remove(BaseApplication.getInstance(), "upload_share_success");
    }
  }

  public static boolean isCollectUploaded() {
    return PrefsUtil.get(BaseApplication.getInstance(), "upload_collect_success", false);
  }

  /**
   * Deletes every row of the chosen table; the upload flags are left unchanged.
   */
  public static void clearCollects(int type) {
    ContentResolver cr = BaseApplication.getInstance().getContentResolver();
    if (type == 1) {
      cr.delete(ShareContract.SHARE_URI, null, null);
    } else {
      cr.delete(CollectContract.COLLECT_URI, null, null);
    }
  }

  public static boolean isShareUploaded() {
    return PrefsUtil.get(BaseApplication.getInstance(), "upload_share_success", false);
  }

}
