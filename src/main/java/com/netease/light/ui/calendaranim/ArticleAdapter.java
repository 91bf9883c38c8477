/*
 * Binds a list of articles to RecyclerView rows that use four article layouts, plus an optional
 * footer row at the end. getItemViewType picks a layout from each article's image count and
 * position, and onCreateViewHolder inflates the matching holder. onBindViewHolder fills the shared
 * text views first and then the views of that type. Read positions, collected through markRead and
 * updateReadStatus, drive the footer's progress, and setCalendar supplies the footer's date text.
 * The holders and their listeners read spacing, placeholderIds, random, type and showFooter
 * directly from this adapter.
 */
package com.netease.light.ui.calendaranim;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.google.common.collect.Lists;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.DailyCalendarHelper;
import com.netease.light.helper.ReadRecordHelper;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.ArticleVideo;
import com.netease.light.io.model.DailyCalendar;
import com.netease.light.ui.common.ObjectListAdapter;
import com.netease.light.util.ScreenUtils;

import java.util.List;
import java.util.Random;

/**
 * Adapter for article list.
 */
public class ArticleAdapter extends ObjectListAdapter<Article> {
    private static final int TYPE_GENERAL_ARTICLE = 0;//普通文章
    private static final int TYPE_VIDEO_ARTICLE = 1;//视频
    private static final int TYPE_GRID_PHOTO_ARTICLE = 2;//多图文章
    /**
     * The arc layout is used only for row 0 of a list that has a footer, and the footer is always
     * the extra last row.
     */
    private static final int TYPE_ARC_PHOTO_ARTICLE = 3;
    private static final int TYPE_FOOTER = 4;

    /**
     * Drawable ids read from the night_image_placeholder array. Every image bind picks one at
     * random, so the array needs at least one entry, because Random.nextInt throws on a bound of
     * zero.
     */
    final List<Integer> placeholderIds;
    final Random random;
    private LayoutInflater inflater;

    /**
     * Holds distinct positions only, because markRead skips duplicates. The footer compares the
     * size of this list with the article count.
     */
    private List<Integer> readPositions;//读过的文章postion集
    private DailyCalendar calendar;

    /**
     * Compared with "daily" to decide whether rank labels show, and passed along with open-article
     * events by the click listeners.
     */
    String type;

    private int imageHeight;

    /**
     * Pixel gap read from keyline_2. GridSpacingDecoration uses it around grid cells, and
     * imageHeight uses it too.
     */
    int spacing;
    /**
     * When true, the list gets a footer row, row 0 with one to five images uses the arc layout,
     * and ArticleViewHolder sets no long-press listener.
     */
    boolean showFooter;

    public ArticleAdapter(Context context) {
        this(context, true);
    }

    public ArticleAdapter(Context context, boolean showFooter) {
        readPositions = Lists.newArrayList();
        placeholderIds = Lists.newArrayList();
        spacing = context.getResources().getDimensionPixelSize(R.dimen.keyline_2);
        // Height of the nested image grid: two rows of (screen width - 4 × spacing) / 3 pixels,
        // truncated to int before doubling, plus 4 × spacing for the top and bottom gaps of both
        // rows. With width 1080 and spacing 16: (1080 - 64) / 3 = 338.67 → 338, then × 2 = 676,
        // then + 64 = 740.
        imageHeight = (int) ((ScreenUtils.getScreenWidth(context) - spacing * 4) / 3f) * 2 + spacing * 4;
        this.showFooter = showFooter;
        inflater = LayoutInflater.from(context);
        // Any entry without a resource falls back to icon_list_placeholder, and the TypedArray is
        // recycled once all ids are copied out.
        TypedArray array =
                BaseApplication.getInstance().getResources().obtainTypedArray(R.array.night_image_placeholder);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                placeholderIds.add(array.getResourceId(i, R.drawable.icon_list_placeholder));
            }
            array.recycle();
        }
        random = new Random();
    }

    public void markRead(int position) {
        if (!readPositions.contains(position)) {
            readPositions.add(position);
        }
    }

    public void setCalendar(DailyCalendar calendar) {
        this.calendar = calendar;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Rebuilds readPositions from the articles' isRead flags, using list indexes as positions. A
     * null or empty list returns early and keeps the old positions.
     */
    public void updateReadStatus(List<Article> articles) {
        if (articles == null || articles.size() == 0) {
            return;
        }
        readPositions.clear();
        int size = articles.size();
        for (int i = 0; i < size; i++) {
            if (articles.get(i).isRead()) {
                markRead(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // A footer row is added only when there is at least one article, so an empty list shows no
        // footer. For example, 8 articles with showFooter give 9 rows.
        return itemCount <= 0 || !showFooter ? itemCount : itemCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a footer, the last row is the footer. Every other row is typed by its article.
        if (!showFooter || position != getItemCount() - 1) {
            Article article = getItem(position);
            if (article != null) {
                // getImages() must not return null here, because its size is read without a check.
                int imgCount = article.getImages().size();
                //6张图以上->多图为TYPE_GRID_PHOTO_ARTICLE
                if (imgCount >= 6) {
                    return TYPE_GRID_PHOTO_ARTICLE;
                } else if (imgCount >= 1 && imgCount < 6) {
                    // For one to five images, row 0 of a list with a footer gets the arc layout
                    // and every other such row gets the video layout. For example, with a footer,
                    // 3 images at position 0 give the arc layout, and at position 2 they give the
                    // video layout.
                    return !showFooter || position != 0 ? TYPE_VIDEO_ARTICLE : TYPE_ARC_PHOTO_ARTICLE;
                } else {
                    return TYPE_GENERAL_ARTICLE;
                }
            } else {
                // -1 marks a row whose article is null. onBindViewHolder returns at once for this
                // type.
                return -1;
            }
        } else {
            return TYPE_FOOTER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == -1) return;

        Article article = getItem(position);
        // The footer branch below runs only when getItem returns null for this position.
        if (article != null) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            articleHolder.titleView.setText(article.getTitle());
            articleHolder.digestView.setText(article.getDigest());
            articleHolder.shareCountView.setText(
                    holder.itemView.getContext().getString(R.string.share_count, article.getShareCount()));
            if (!TextUtils.isEmpty(article.getTag())) {
                articleHolder.tagView.setText(article.getTag());
                articleHolder.tagView.setVisibility(View.VISIBLE);
            } else {
                articleHolder.tagView.setVisibility(View.GONE);
            }
            // Only the first three rows of the "daily" list show a rank, labelled TOP 1 to TOP 3.
            if ("daily".equals(type) && position < 3) {
                articleHolder.rankView.setText("TOP " + (position + 1));
                articleHolder.rankView.setVisibility(View.VISIBLE);
            } else {
                articleHolder.rankView.setVisibility(View.GONE);
            }
            switch (holder.getItemViewType()) {
                case TYPE_VIDEO_ARTICLE:
                    VideoViewHolder videoHolder = (VideoViewHolder) holder;
                    // The placeholder and image URI are set only when the first image has a
                    // non-empty URL.
                    if (article.getImages().size() > 0) {
                        String imageUrl = article.getImages().get(0).getUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            videoHolder.imageView.getHierarchy()
                                    .setPlaceholderImage(placeholderIds.get(random.nextInt(placeholderIds.size())));
                            videoHolder.imageView.setImageURI(Uri.parse(imageUrl));
                        }
                    }
                    ArticleVideo video = article.getVideo();
                    // The icon shows only for a non-empty video URL, which is the same test
                    // VideoClickListener uses to choose between the video event and the
                    // open-article event.
                    if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                        videoHolder.videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoHolder.videoIcon.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_GRID_PHOTO_ARTICLE:
                    GridViewHolder gridHolder = (GridViewHolder) holder;
                    // The fixed imageHeight fits two rows of three cells, which matches the
                    // six-cell limit of ImageGridAdapter.
                    gridHolder.recyclerView.getLayoutParams().height = imageHeight;
                    gridHolder.imageAdapter.setImages(article.getImages());
                    break;
                case TYPE_ARC_PHOTO_ARTICLE:
                    ArcImageViewHolder arcImageViewHolder = (ArcImageViewHolder) holder;
                    arcImageViewHolder.image.getHierarchy()
                            .setPlaceholderImage(placeholderIds.get(random.nextInt(placeholderIds.size())));
                    arcImageViewHolder.image.setAspectRatio(0.9f);
                    arcImageViewHolder.image.setScale(1.5f);
                    if (article.getImages().size() > 0) {
                        String imageUrl = article.getImages().get(0).getUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // A new listener is made on each bind and is tied to this holder, so
                            // the arc view is invalidated once Fresco sets its final image.
                            BaseControllerListener listener = new ImageRepaintListener(this, arcImageViewHolder);
                            // The focus point is set only when the article has one.
                            if (article.getFocusPointF() != null) {
                                arcImageViewHolder.image.getHierarchy()
                                        .setActualImageFocusPoint(article.getFocusPointF());
                            }
                            // A controller is built here, rather than calling setImageURI, so that
                            // the listener can be attached to the request.
                            AbstractDraweeController adapterController =
                                    Fresco.newDraweeControllerBuilder().setControllerListener(listener)
                                            .setUri(Uri.parse(imageUrl)).build();
                            arcImageViewHolder.image.setController(adapterController);
                        }
                    }
                    break;
            }
        } else if (holder.getItemViewType() == TYPE_FOOTER) {
            EncourageViewHolder encourageViewHolder = (EncourageViewHolder) holder;
            // count is the number of articles, because getItemCount includes the footer. It is at
            // least 1, since the footer exists only for non-empty lists.
            int count = getItemCount() - 1;
            // When every article is read, the circles are hidden and the good tip shows. Otherwise
            // the circles show per-position states and the tip shows a score.
            if (readPositions.size() == count) {
                encourageViewHolder.smallCircles.setVisibility(View.GONE);
                encourageViewHolder.countText
                        .setText(ReadRecordHelper.getRandomLoadingText(holder.itemView.getContext(), true));
                encourageViewHolder.tipView.showGood();
            } else {
                encourageViewHolder.smallCircles.setVisibility(View.VISIBLE);
                encourageViewHolder.smallCircles.updateIconStates(readPositions, count);
                encourageViewHolder.countText
                        .setText(ReadRecordHelper.getRandomLoadingText(holder.itemView.getContext(), false));
                encourageViewHolder.tipView.setScore(readPositions.size(), count);
            }
            // Percent read, rounded to the nearest integer. For example, 3 of 8 read gives 37.5,
            // which rounds to 38.
            encourageViewHolder.waveView.setProgress(Math.round(readPositions.size() * 100f / count));
            encourageViewHolder.waveView.startWave();
            encourageViewHolder.descText
                    .setText(DailyCalendarHelper.buildDateSpannable(holder.itemView.getContext(), calendar, false));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_GENERAL_ARTICLE:
                viewHolder = new ArticleViewHolder(this, inflater.inflate(R.layout.adapter_item_article, parent, false));
                break;
            case TYPE_VIDEO_ARTICLE:
                viewHolder = new VideoViewHolder(this, inflater.inflate(R.layout.adapter_item_article_with_video, parent, false));
                break;
            case TYPE_GRID_PHOTO_ARTICLE:
                viewHolder = new GridViewHolder(this, inflater.inflate(R.layout.adapter_item_article_with_images, parent, false));
                break;
            case TYPE_ARC_PHOTO_ARTICLE:
                viewHolder = new ArcImageViewHolder(this, inflater.inflate(R.layout.adapter_item_article_with_image, parent, false));
                break;
            case TYPE_FOOTER:
                viewHolder = new EncourageViewHolder(this, inflater.inflate(R.layout.adapter_item_freq_data, parent, false));
                break;
        }
        return viewHolder;
    }
}
