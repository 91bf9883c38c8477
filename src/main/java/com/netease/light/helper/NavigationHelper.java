/*
 * Starts the app's screens from a context. Articles, videos and images open as activities, while
 * topics and web pages open as fragments through FragmentLauncher; the class can also toggle the
 * main drawer. Each method checks its inputs first and silently does nothing when they are
 * missing. It holds no state, so any instance works.
 */
package com.netease.light.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.common.collect.Lists;
import com.netease.light.R;
import com.netease.light.io.model.Article;
import com.netease.light.ui.ImageActivity;
import com.netease.light.ui.MainActivity;
import com.netease.light.ui.TitleWebFragment;
import com.netease.light.ui.TopicDetailFragment;
import com.netease.light.ui.VideoActivity;
import com.netease.light.ui.articlepage.ArticlePageActivity;
import com.netease.light.ui.common.FragmentLauncher;

import java.util.List;

public class NavigationHelper {

    /**
     * Acts only when the context is the main activity: it opens the start-side drawer when it is
     * closed and closes it when it is open.
     */
    public void toggleDrawer(Context context) {
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.main_drawer);
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    public void openVideo(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            VideoActivity.start(context, url);
        }
    }

    /**
     * The receiver gets topic id, position and source page under these keys. The article object
     * itself is added for every source except "daily".
     */
    public void openArticle(Context context, String fromPage, Article article) {
        if (article != null && context != null) {
            Intent intent = new Intent(context, ArticlePageActivity.class);
            intent.putExtra("key_tid", article.getTopicId());
            intent.putExtra("key_pos", article.getPosition());
            intent.putExtra("key_from_page", fromPage);
            if (!"daily".equals(fromPage)) {
                intent.putExtra("key_article", article);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Only the "topic" type with a non-empty id opens anything; other types are ignored.
     */
    public void openTopic(Context context, String type, String tid) {
        if (context != null && !TextUtils.isEmpty(type)) {
            if ("topic".equals(type) && !TextUtils.isEmpty(tid)) {
                Bundle args = new Bundle();
                args.putString("bundle_key_tid", tid);
                TopicDetailFragment fragment = new TopicDetailFragment();
                fragment.setArguments(args);
                FragmentLauncher.startFragment(context, fragment);
            }
        }
    }

    public void openImages(Context context, List<String> imageUrls, int pos) {
        if (context != null && imageUrls != null && !imageUrls.isEmpty()) {
            // The URLs are copied into a new ArrayList before being passed on, and pos is passed
            // unchecked.
            ImageActivity.start(context, Lists.newArrayList(imageUrls), pos);
        }
    }

    public void openPageFragment(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            FragmentLauncher.startFragment(context, TitleWebFragment.newInstanceWithWebTitle(url));
        }
    }
}
