/*
 * Groups adapter and navigation bus events as static nested subclasses of BaseEvent, referred to
 * as EventFactory.X. Each class only fixes its payload type. CommonEventHandler subscribes to the
 * image, open-article, share, video and navigation-click events here and to none of the others.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.netease.light.io.model.Article;
import com.netease.light.io.model.DailyCalendar;

import java.util.List;

/**
 * 事件类的外壳，各事件定义为 EventFactory$xxx
 */
public class EventFactory {

    /**
     * Void payload, always null; the event type alone carries the meaning.
     */
    public static class AdapterCoverFinalImageSet extends BaseEvent<Void> {
        public AdapterCoverFinalImageSet(@Nullable Void data) {
            super(data);
        }
    }

    /**
     * Image URL list plus an Integer, handed by CommonEventHandler to openImages as first and
     * second.
     */
    public static class AdapterImageEvent extends BaseEvent<Pair<List<String>, Integer>> {
        public AdapterImageEvent(@Nullable Pair<List<String>, Integer> data) {
            super(data);
        }
    }

    public static class AdapterItemLongClickEvent extends BaseEvent<Article> {
        public AdapterItemLongClickEvent(@Nullable Article data) {
            super(data);
        }
    }

    /**
     * A String and an Article, handed by CommonEventHandler to openArticle in that order.
     */
    public static class AdapterOpenArticleEvent extends BaseEvent<Pair<String, Article>> {
        public AdapterOpenArticleEvent(@Nullable Pair<String, Article> data) {
            super(data);
        }
    }

    public static class AdapterOpenDailyReportEvent extends BaseEvent<DailyCalendar> {
        public AdapterOpenDailyReportEvent(@Nullable DailyCalendar data) {
            super(data);
        }
    }

    public static class AdapterShareEvent extends BaseEvent<Article> {
        public AdapterShareEvent(@Nullable Article data) {
            super(data);
        }
    }

    /**
     * The String reaches openVideo even when null, since its handler does not check it.
     */
    public static class AdapterVideoEvent extends BaseEvent<String> {
        public AdapterVideoEvent(@Nullable String data) {
            super(data);
        }
    }

    /**
     * Void payload; CommonEventHandler reacts by toggling the drawer.
     */
    public static class NaviClickEvent extends BaseEvent<Void> {
        public NaviClickEvent(@Nullable Void data) {
            super(data);
        }
    }
}
