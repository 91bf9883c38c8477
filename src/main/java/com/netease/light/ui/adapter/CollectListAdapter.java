/*
 * Binds the list of collected items to rows that share one layout, choosing a plain, video or
 * image-grid holder by how many images an item has. Binding sets the title and date, shows the
 * date header only on the first row of each date, and sets the thumbnail's top margin to match. It
 * then fills the holder's extra region by view type. Grid rows hand their images to the row's own
 * ImageListAdapter, and taps become bus events through the listeners each holder installs.
 */
package com.netease.light.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.common.collect.Maps;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.CollectHelper;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.ArticleVideo;
import com.netease.light.io.model.Collect;
import com.netease.light.ui.common.ObjectListAdapter;
import com.netease.light.util.DensityUtils;
import com.netease.light.util.ScreenUtils;

import java.util.HashMap;

/**
 * Collected articles with one date header per day. The first row of a date shows the header,
 * and later rows with that date hide it.
 */
public class CollectListAdapter extends ObjectListAdapter<Collect> {
    /**
     * Maps a formatted date label to the position that last showed its header.
     */
    private HashMap<String, Integer> dateToPosition = Maps.newHashMap();
    String dateLabel;

    /**
     * Pixel gap between grid images; GridSpacingDecoration reads it through GridViewHolder.owner.
     */
    int imageSpacing = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_image_spacing);
    /**
     * Height of the image grid: the screen width less four gaps and 58dp is split into three
     * cells, then two cell heights plus four gaps are added, for two rows of up to six images.
     * With a 1080px screen, an 8px gap and 58dp at 174px: (1080 - 32 - 174) / 3 = 291.3, cut to
     * 291, times 2 is 582, plus 32 gives 614px. The cut to int happens before doubling.
     */
    private int gridImageSize = (int) ((ScreenUtils.getScreenWidth(BaseApplication.getInstance()) -
            imageSpacing * 4 - DensityUtils.dip2px(BaseApplication.getInstance(), 58)) / 3f) * 2
            + imageSpacing * 4;

    /**
     * Six or more images give type 2, the grid; one to five give type 1, the video holder; none
     * gives type 0; a missing item gives -1. For example, 3 images yield 1 and 7 yield 2.
     */
    @Override
    public int getItemViewType(int position) {
        Collect article = getItem(position);
        if (article != null) {
            int imagesSize = article.getImages().size();

            if (imagesSize >= 6) {
                return 2;
            } else if (imagesSize >= 1 && imagesSize < 6) {
                return 1;
            }

            return 0;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ////////////////////////////     Basic Info    //////////////////////////////////////////////

        Collect item = getItem(position);
        // The cast holds for each type onCreateViewHolder builds, since the video and grid holders
        // extend ArticleViewHolder.
        ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
        viewHolder.titleText.setText(item.getTitle());

        ////////////////////////////    Date Display   //////////////////////////////////////////////

        String date = CollectHelper.formatDate(item.getOpDate());
        viewHolder.dateText.setText(date);


        // The header shows on the first row of its date: the row above has another date, or there
        // is none, whatever positions the list had before it changed.
        int topMargin;
        Collect previous = getItem(position - 1);

        // normal case
        if (previous == null || !date.equals(CollectHelper.formatDate(previous.getOpDate()))) {
            viewHolder.dateText.setVisibility(View.VISIBLE);

            // A label equal to this literal gets the first colour, and any other header gets the
            // second.
            if ("今天".equals(date)) {
                viewHolder.dateText.setTextColor(0xffF6A900);
            } else {
                viewHolder.dateText.setTextColor(0xff686868);
            }

            dateToPosition.put(date, position);
            // A header row gets a 42dp gap above the thumbnail to make room for the date text, and
            // a row without one gets only 10dp. Both values go through dip2px before being set.
            topMargin = 42;
        } else { // the row above has the same date and heads it, so it's not displayed again
            viewHolder.dateText.setVisibility(View.GONE);
            topMargin = 10;
        }

        ((RelativeLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams()).topMargin = DensityUtils.dip2px(BaseApplication.getInstance(), topMargin);

        ////////////////////////////    Content Display   //////////////////////////////////////////////

        switch (holder.getItemViewType()) {
            // The holder's own view type matches what getItemViewType gave this position when it
            // was created, so each cast below fits the holder.
            case 0:
                viewHolder.thumbnail.setImageResource(R.drawable.bg_thumbnail_3);
                break;
            case 2: {
                viewHolder.thumbnail.setImageResource(R.drawable.bg_thumbnail);
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                // Set on each bind. addImages then replaces the grid's URLs with this item's, of
                // which at most six show.
                gridViewHolder.imageList.getLayoutParams().height = gridImageSize;
                gridViewHolder.imageAdapter.addImages(item.getImages());
            }
            break;
            case 1: {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

                // The cover takes the first image's URL; an empty URL skips the load and leaves
                // what the recycled cover showed.
                if (item.getImages().size() > 0) {
                    String url = item.getImages().get(0).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        videoViewHolder.cover.setImageURI(Uri.parse(url));
                    }
                }

                ArticleVideo video = item.getVideo();
                // Only an item with a non-empty video URL shows the video layout, and the
                // thumbnail background differs between the two cases.
                if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                    videoViewHolder.videoLayout.setVisibility(View.VISIBLE);
                    viewHolder.thumbnail.setImageResource(R.drawable.bg_thumbnail_2);
                } else {
                    videoViewHolder.videoLayout.setVisibility(View.GONE);
                    viewHolder.thumbnail.setImageResource(R.drawable.bg_thumbnail);
                }
            }
            default: {

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        // All three types inflate the same row layout; the video and grid holders then inflate
        // their own ViewStub region inside it.
        switch (type) {
            case 0:
                return new ArticleViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uikit_list_item_thumbnail, viewGroup, false));
            case 1:
                return new VideoViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uikit_list_item_thumbnail, viewGroup, false));
            case 2:
                return new GridViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uikit_list_item_thumbnail, viewGroup, false));
        }

        return null;
    }

}
