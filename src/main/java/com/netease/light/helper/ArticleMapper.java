/*
 * Converts Article objects to and from content-provider rows, storing images and video as Gson
 * JSON strings, and prepares loaded articles for display. queryArticles reads the rows of one
 * topic and maps each one through fillFromCursor. decorateArticles then sets read and collected
 * state, gives the first article a focus point, and rewrites image URLs to screen-sized
 * thumbnails. CollectHelper reuses the same row mapping for collect and share rows.
 */
package com.netease.light.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PointF;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.light.app.BaseApplication;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.ArticleImage;
import com.netease.light.io.model.ArticleVideo;
import com.netease.light.provider.ArticleContract;
import com.netease.light.util.ImageUtils;
import com.netease.light.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ArticleMapper {

  /**
   * A null article yields empty ContentValues, not null. Images and video are serialized with Gson
   * so that fillFromCursor can parse them back.
   */
  public static ContentValues toContentValues(Article article) {
    ContentValues cv = new ContentValues();
    if (article != null) {
      cv.put("id", article.getId());
      cv.put("title", article.getTitle());
      cv.put("digest", article.getDigest());
      cv.put("share_count", article.getShareCount());
      cv.put("photoset_id", article.getPhotoSetId());
      cv.put("tag", article.getTag());
      cv.put("source", article.getSource());
      cv.put("topic_id", article.getTopicId());
      cv.put("board_id", article.getBoardId());
      cv.put("images", new Gson().toJson(article.getImages()));
      cv.put("video", new Gson().toJson(article.getVideo()));
    }
    return cv;
  }

  public static Article fromCursor(Cursor c) {
    Article article = new Article();
    fillFromCursor(article, c);
    return article;
  }

  public static List<Article> queryArticles(Context context, String topicId) {
    if (TextUtils.isEmpty(topicId)) {
      return Collections.emptyList();
    }
    // Filters by topic_id with a bound argument; when the resolver returns no cursor, the result
    // is an empty list.
    Cursor cursor = context.getContentResolver().query(ArticleContract.ARTICLE_URI,
        null, "topic_id=?", new String[]{topicId}, null);

    if (cursor != null) {
      List<Article> articles = new ArrayList<>();
      while (cursor.moveToNext()) {
        articles.add(fromCursor(cursor));
      }
      cursor.close();
      // Decoration runs after the cursor is closed; it queries the read and collect ids
      // separately.
      decorateArticles(articles);
      return articles;
    }

    return Collections.emptyList();
  }

  /**
   * Reads columns by name, so the cursor must carry every column listed here. A null article is
   * skipped, and op_date is not mapped.
   */
  public static void fillFromCursor(Article article, Cursor c) {
    if (article != null) {
      article.setId(c.getString(c.getColumnIndex("id")));
      article.setTitle(c.getString(c.getColumnIndex("title")));
      article.setDigest(c.getString(c.getColumnIndex("digest")));
      article.setTag(c.getString(c.getColumnIndex("tag")));
      article.setPhotoSetId(c.getString(c.getColumnIndex("photoset_id")));

      ArticleImage[] images = null;
      ArticleVideo video = null;
      // If parsing throws, video is set to null and images keep the first parse's result, which is
      // null if that parse was the one that failed.
      try {
        images = new Gson().fromJson(c.getString(c.getColumnIndex("images")),
            ArticleImage[].class);
        video = new Gson().fromJson(c.getString(c.getColumnIndex("video")),
            ArticleVideo.class);
      } catch (Exception e) {
        e.printStackTrace();
        video = null;
      }
      // Null images become an empty list, so callers can iterate without a null check;
      // Arrays.asList gives a fixed-size list.
      article.setImages(images == null ? Collections.<ArticleImage>emptyList() : Arrays.asList(images));
      article.setVideo(video);

      article.setSource(c.getString(c.getColumnIndex("source")));
      article.setShareCount(c.getInt(c.getColumnIndex("share_count")));
      article.setTopicId(c.getString(c.getColumnIndex("topic_id")));
      article.setBoardId(c.getString(c.getColumnIndex("board_id")));
    }
  }

  /**
   * Changes each article in place. The read and collected flags come from id lists loaded once per
   * call, and each contains call scans its list.
   */
  public static <T extends Article> void decorateArticles(List<T> articles) {
    if (articles != null) {
      List<String> readIds = ReadRecordHelper.getSavedIds();
      List<String> collectIds = CollectHelper.getLocalCollectIds();
      for (int i = 0, s = articles.size(); i < s; i++) {
        Article article = articles.get(i);
        article.setRead(readIds.contains(article.getId()));
        article.setIsCollect(collectIds.contains(article.getId()));
        // Only index 0 gets a focus point; the other articles keep theirs unset.
        if (i == 0) {
          article.setFocusPointF(computeFocusPoint(article));
        }
        List<ArticleImage> images = article.getImages();
        int w = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
        // For a 1080 px screen, h9 = (int)(1080 / 1.78) = 606, which is roughly 16:9 and used for
        // url. h = (int)(1080 / 0.9) = 1200, which is taller than wide and used for bodyImgSrc.
        int h9 = (int) (w / 1.78f);
        int h = (int) (w / 0.9f);
        for (ArticleImage img : images) {
          img.setBodyImgSrc(ImageUtils.buildThumbnailUrl(img.getBodyImgSrc(), w, h));
          img.setUrl(ImageUtils.buildThumbnailUrl(img.getUrl(), w, h9));
        }
      }
    }
  }

  /**
   * Returns the first image's body source, or null when the article or its image list is null or
   * empty.
   */
  public static String getFirstImageSrc(Article article) {
    if (article != null && article.getImages() != null && article.getImages().size() > 0) {
      return article.getImages().get(0).getBodyImgSrc();
    }
    return null;
  }

  /**
   * Turns the first image's light-dot position into fractions of the image size, which comes from
   * a "W*H" pixel string. For example, dot (540, 300) with pixel "1080*600" gives (0.5, 0.5). Any
   * exception, such as a non-numeric size, is printed and leaves (0, 0).
   */
  private static PointF computeFocusPoint(Article article) {
    PointF focusPoint = new PointF(0, 0);
    try {
      if (article != null && article.getImages().size() > 0) {
        ArticleImage image = article.getImages().get(0);
        float x = image.getLightDotLeft();
        float y = image.getLightDotTop();
        // A zero coordinate on either axis counts as unset, so the point stays (0, 0).
        if (x != 0 && y != 0) {
          String pixel = image.getPixel();
          if (!TextUtils.isEmpty(pixel)) {
            String[] ss = pixel.split("\\*");
            if (ss.length == 2) {
              int w = Integer.valueOf(ss[0]);
              int h = Integer.valueOf(ss[1]);
              // A non-positive dimension gives 0 on that axis instead of dividing by it.
              focusPoint.set(w > 0 ? x / w : 0, h > 0 ? y / h : 0);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return focusPoint;
  }

}
