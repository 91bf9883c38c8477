/*
 * Shares articles, custom share cards and plain links to WeChat, Weibo and QQ through the share
 * library, or copies the link to the clipboard. shareArticleFrom and shareWithParam first check
 * the channel with isShareChannelAvailable. They then hand title, summary, link and image to
 * shareCustomized, which maps the app's share type to the library's platform code. It then either
 * shares at once or waits for a remote image to decode. shareArticleFrom also records the share on
 * the server or locally, and shareWithParam renders a layout into a bitmap to share as an image.
 */
package com.netease.light.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.netease.galaxy.Galaxy;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.constant.StoragePaths;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.Collect;
import com.netease.light.io.model.ShareParam;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.DataRequest;
import com.netease.light.ui.widget.ArcBottomDraweeView;
import com.netease.light.util.LogUtils;
import com.netease.light.util.NetworkUtils;
import com.netease.share.dispatch.QqShareManager;
import com.netease.share.dispatch.ShareRequest;
import com.netease.share.dispatch.WeChatShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share types: 0 and 1 need WeChat, 2 goes to Weibo, 3 and 4 need QQ, 5 copies the link.
 */
public class ShareHelper {

    /**
     * Writes the bitmap as a full-quality PNG into a temp folder under the external cache, named
     * by the current millisecond time, and returns the path. An IOException yields an empty path,
     * which callers still pass on as the local image path.
     */
    private static String saveTempBitmap(Context context, Bitmap bitmap){
        File tempDir = new File(context.getExternalCacheDir(), "example_temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        String path = "";
        try {
            path = tempDir.getPath() + "/sharebmp" + System.currentTimeMillis();
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    /**
     * Fills SHARE_SERVER_URL in the order docid, avatar, name, text, each percent-encoded as
     * UTF-8. A null nick or comment becomes "".
     */
    public static String buildShareUrl(String docId, String comment) {
        String name = AccountHelper.getNick(BaseApplication.getInstance());
        if (name == null) {
            name = "";
        }
        if (comment == null) {
            comment = "";
        }
        String avatar = AccountHelper.getHead(BaseApplication.getInstance());
        return String.format(SHARE_SERVER_URL, Uri.encode(docId), Uri.encode(avatar), Uri.encode(name), Uri.encode(comment));
    }

    /**
     * Shares without a comment, so buildShareUrl encodes an empty text.
     */
    public static void shareArticle(Activity activity, int platform, Article article) {
        shareArticleFrom(activity, platform, "", article);
    }

    /**
     * Builds a share card from the param: avatar and name, a content image, and, when there is no
     * image URL, the title and summary lines. The inflated view has no parent, so it is measured
     * with UNSPECIFIED specs to take its natural size and laid out at that size before its drawing
     * cache can be captured. The card goes out as a type 1 share, with content as the title and
     * desc as the summary.
     */
    public static void shareWithParam(Activity activity, int platform, ShareParam param) {
        if (param == null || !isShareChannelAvailable(activity, platform)) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.weixin_share_layout, null);
        SimpleDraweeView header = (SimpleDraweeView) contentView.findViewById(R.id.header);
        // A missing avatar or image falls back to bundled drawables.
        if (!TextUtils.isEmpty(param.getAvatarUrl())) {
            header.setImageURI(Uri.parse(param.getAvatarUrl()));
        } else {
            header.setImageURI(Uri.parse("res:///" + R.drawable.default_share_avatar));
        }
        TextView headerName = (TextView) contentView.findViewById(R.id.header_name);
        if (!TextUtils.isEmpty(param.getUserName())) {
            headerName.setText(param.getUserName());
        } else {
            headerName.setText(activity.getString(R.string.community_name));
        }
        ArcBottomDraweeView contentImage = (ArcBottomDraweeView) contentView.findViewById(R.id.content_image);
        contentImage.setOffset(StoragePaths.negativeOffsetPx);
        if (!TextUtils.isEmpty(param.getImageUrl())) {
            contentImage.setImageURI(Uri.parse(param.getImageUrl()));
        } else {
            contentImage.setImageURI(Uri.parse("res:///" + R.drawable.default_share_image));
            TextView contentTitle = (TextView) contentView.findViewById(R.id.content_title);
            contentTitle.setText(param.getTitle());
            contentTitle.setVisibility(View.VISIBLE);
            TextView contentSummary = (TextView) contentView.findViewById(R.id.content_summary);
            contentSummary.setText(param.getContent());
            contentSummary.setVisibility(View.VISIBLE);
        }
        TextView content = (TextView) contentView.findViewById(R.id.content);
        content.setText(param.getDesc());
        contentView.setDrawingCacheEnabled(true);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        contentView.buildDrawingCache(true);
        // The bitmap copy is taken before the cache is disabled and destroyed.
        Bitmap contentBitmap = Bitmap.createBitmap(contentView.getDrawingCache());
        contentView.setDrawingCacheEnabled(false);
        contentView.destroyDrawingCache();
        shareCustomized(activity, platform, param.getContent(), param.getDesc(), param.getShareUrl(), param.getImageUrl(), contentBitmap, param.isFromComment(), 1);
    }

    public static void shareArticleFrom(Activity activity, int platform, String comment, Article article) {
        if (article == null) {
            return;
        }

        // Galaxy gets the article id before the channel check, so the value is set even when the
        // share is then refused.
        Galaxy.setStringParam("SHARE", article.getId());
        if (!isShareChannelAvailable(activity, platform)) {
            return;
        }
        // 记录分享过的文章
        if (NetworkUtils.isNetworkConnected(activity)){
            // Only connected devices record the share, and only for types 0 to 4; copying the link
            // (5) is never recorded.
            switch (platform) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    recordArticleShare(activity, article);
                    break;
                default:
                    break;
            }
        }
        // The first image URL, if any, is passed on as imageUrl; an article without images shares
        // with no image URL.
        String image = null;
        if (article.getImages().size() > 0) {
            image = article.getImages().get(0).getUrl();
        }
        shareCustomized(activity, platform, article.getTitle(), article.getDigest(), buildShareUrl(article.getId(), comment), image, null, false, 0);
    }

    /**
     * Shares a bare title and link. Type 5 copies the link; other types build a request with the
     * title as both title and summary and the bundled default thumbnail decoded unscaled in
     * ARGB_8888.
     */
    public static void shareText(Activity activity, int platform, String title, String shareUrl) {
        if (platform == 5){
            // The clip gets a null label, and the toast confirms the copy.
            ClipboardManager clip = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, shareUrl);
            clip.setPrimaryClip(clipData);
            Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
        } else {
            LogUtils.logInfo("ShareModel", "share shareType:" + platform + ";url:" + shareUrl);

            ShareRequest shareRequest = new ShareRequest(activity);
            shareRequest.setTitle(title);
            shareRequest.setSummary(title);
            shareRequest.setTargetUrl(shareUrl);

            BitmapFactory.Options defaultOption = new BitmapFactory.Options();
            defaultOption.inDither = true;
            defaultOption.inPreferredConfig = Bitmap.Config.ARGB_8888;
            defaultOption.inScaled = false;
            Bitmap defaultThumbnail = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_thumbnail, defaultOption);
            shareRequest.setThumbnail(defaultThumbnail);

            // share types map to the share library's own platform codes
            int sharePlatform;
            // Type 3 becomes code 2 and gets the thumbnail saved as a temporary PNG plus a
            // QqShareListener. Type 4 becomes 3 with the same kind of file but no listener.
            // Unknown types map to -1 and nothing is sent.
            switch (platform) {
                case 0:
                    sharePlatform = 4;
                    // WeChat takes the page link as the local image path.
                    shareRequest.setLocalImagePath(shareUrl);
                    break;
                case 1:
                    sharePlatform = 5;
                    shareRequest.setLocalImagePath(shareUrl);
                    break;
                case 2:
                    sharePlatform = 1;
                    break;
                case 3:
                    sharePlatform = 2;
                    shareRequest.setLocalImagePath(saveTempBitmap(activity, defaultThumbnail));
                    shareRequest.setListener(new QqShareListener());
                    break;
                case 4:
                    sharePlatform = 3;
                    shareRequest.setLocalImagePath(saveTempBitmap(activity, defaultThumbnail));
                    break;
                default:
                    sharePlatform = -1;
                    break;
            }

            if (sharePlatform != -1) {
                shareRequest.setPlatform(sharePlatform);
                shareRequest.share();
            }
        }
    }

    /**
     * Builds and sends one share request. Type 0 shares a link with title, summary and image URL.
     * Type 1 shares the rendered bitmap instead: platforms 0 and 1 clear the link, and platforms 2
     * to 4 swap the summary for a fixed caption chosen by fromComment. Platform 5 only copies
     * clickUrl to the clipboard, whatever the type.
     */
    private static void shareCustomized(Activity activity, int platform, String title, String summary, String clickUrl, String imageUrl, Bitmap bitmap, boolean fromComment, int type) {
        if (platform == 5){
            ClipboardManager clip = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, clickUrl);
            clip.setPrimaryClip(clipData);
            Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
        } else {
            LogUtils.logInfo("ShareModel", "share shareType:" + platform + ";url:" + clickUrl);

            ShareRequest shareRequest = new ShareRequest(activity);
            shareRequest.setTitle(title);
            shareRequest.setSummary(summary);
            shareRequest.setTargetUrl(clickUrl);
            // This is a default that each platform branch may overwrite; the Weibo branch keeps
            // it.
            shareRequest.setLocalImagePath(imageUrl);

            // type 1 shares a rendered bitmap instead of a link
            int sharePlatform;
            switch (platform) {
                case 0:
                    sharePlatform = 4;
                    // For WeChat clickUrl becomes the local image path (the web page); bitmap
                    // shares take the rendered bitmap as the thumbnail.
                    shareRequest.setLocalImagePath(clickUrl);
                    if (type == 1) {
                        shareRequest.setTargetUrl("");
                        shareRequest.setThumbnail(bitmap);
                    }
                    break;
                case 1:
                    sharePlatform = 5;
                    // WeChat type 1 sends the bitmap as the image itself, while link shares use
                    // clickUrl as the local image path, as platform 0 does.
                    if (type == 1) {
                        shareRequest.setImage(bitmap);
                        shareRequest.setTargetUrl("");
                    } else {
                        shareRequest.setLocalImagePath(clickUrl);
                    }
                    break;
                case 2:
                    // Weibo gets no title. The summary carries the fixed caption for bitmap
                    // shares, or the title and summary joined behind the fixed prefix for link
                    // shares.
                    shareRequest.setTitle("");
                    if (type == 1) {
                        if (fromComment) {
                            shareRequest.setSummary("来自@示例客户端：「这个评论亮了」");
                        } else {
                            shareRequest.setSummary("来自@示例客户端：「亮点自寻」");
                        }
                        shareRequest.setImage(bitmap);
                    } else {
                        shareRequest.setSummary("来自@示例客户端：「" + title + "」" + summary);
                    }
                    BitmapFactory.Options defaultOption = new BitmapFactory.Options();
                    defaultOption.inDither = true;
                    // RGB_565 uses two bytes per pixel, half of ARGB_8888, and drops alpha.
                    defaultOption.inPreferredConfig = Bitmap.Config.RGB_565;
                    defaultOption.inScaled = false;
                    shareRequest.setThumbnail(BitmapFactory.decodeResource(activity.getResources(),
                            R.drawable.default_thumbnail, defaultOption));
                    sharePlatform = 1;
                    break;
                case 3:
                    sharePlatform = 2;
                    // QQ type 1 shares the saved bitmap file with a fixed caption chosen by
                    // fromComment and registers QqShareErrorListener; type 4 below does the same
                    // with an empty title and no listener.
                    if (type == 1) {
                        shareRequest.setLocalImagePath(saveTempBitmap(activity, bitmap));
                        if (fromComment) {
                            shareRequest.setSummary("这个评论亮了");
                        } else {
                            shareRequest.setSummary("亮点自寻");
                        }
                        shareRequest.setListener(new QqShareErrorListener());
                    } else if (TextUtils.isEmpty(imageUrl)) {
                        // Without a picture QQ gets the default thumbnail file, as in shareText.
                        shareRequest.setLocalImagePath(saveTempBitmap(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_thumbnail)));
                    }
                    break;
                case 4:
                    sharePlatform = 3;
                    if (type == 1) {
                        shareRequest.setLocalImagePath(saveTempBitmap(activity, bitmap));

                        shareRequest.setTitle("");
                        if (fromComment) {
                            shareRequest.setSummary("这个评论亮了");
                        } else {
                            shareRequest.setSummary("亮点自寻");
                        }
                    } else if (TextUtils.isEmpty(imageUrl)) {
                        shareRequest.setLocalImagePath(saveTempBitmap(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_thumbnail)));
                    }
                    break;
                default:
                    sharePlatform = -1;
                    break;
            }

            // With an image URL, the decoded image is fetched through Fresco and the request goes
            // to ThumbnailSubscriber together with the share type; share() is not called here on
            // that path. CallerThreadExecutor runs the subscriber on whichever thread delivers the
            // result. Without an image URL the request is sent at once.
            if (sharePlatform != -1) {
                shareRequest.setPlatform(sharePlatform);
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
                    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, activity);
                    dataSource.subscribe(new ThumbnailSubscriber(platform, shareRequest), CallerThreadExecutor.getInstance());
                } else {
                    shareRequest.share();
                }
            }
        }
    }

    /**
     * Signed-in users send the share record to the server through the request queue as a one-item
     * upload. Otherwise ArticleSaveTask runs with the article on a new background thread.
     */
    @SuppressWarnings("ConstantConditions")
    private static void recordArticleShare(Activity activity, Article article) {
        if (article == null) {
            return;
        }
        if (AccountHelper.hasAccountName(BaseApplication.getInstance())) {
            DataRequest request = new DataRequest("http://api.example/light/addShare.html", CollectHelper.buildUploadJsonForOne(1, createShareRecord(article)), null, null);
            RequestManager.addToQueue(activity, request);
        } else {
            new Thread(new ArticleSaveTask(article)).start();
        }
    }

    /**
     * Types 0 and 1 need WeChat installed and types 3 and 4 need QQ; a missing app shows a toast
     * and returns false. Type 2, type 5 and unknown types always pass.
     */
    public static boolean isShareChannelAvailable(Activity activity, int shareType) {
        boolean retValue = true;
        switch (shareType) {
            case 0:
            case 1:
                if (!WeChatShare.getInstance(BaseApplication.getInstance()).getApi().isWXAppInstalled()) {
                    MessageUtils.showResourceToastIfSet(R.string.app_not_installed_weixin);
                    retValue = false;
                }
                break;
            case 3:
            case 4:
                if (!QqShareManager.getInstance(activity).isQqInstalled()) {
                    MessageUtils.showResourceToastIfSet(R.string.app_not_installed_qq);
                    retValue = false;
                }
                break;
            default:
                break;
        }
        return retValue;
    }

    /**
     * The share record is the article wrapped in a Collect and stamped with the current time in
     * milliseconds.
     */
    static Collect createShareRecord(Article article) {
        Collect collect = new Collect(article);
        collect.setOpDate(System.currentTimeMillis());
        return collect;
    }

    /**
     * Its four %s slots are filled by buildShareUrl. As a static final String set from a literal
     * it is a compile-time constant, so declaring it after its uses is allowed.
     */
    private final static String SHARE_SERVER_URL = "http://share.example/nc/qa/light/back.html?docid=%s&avatar=%s&name=%s&text=%s";
}
