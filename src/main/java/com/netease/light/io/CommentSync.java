/*
 * Parses a comment feed into per-note lists of Comment records and a JSON summary of how many
 * comments each note has. Each entry of the newPropsPosts array contributes the comment stored
 * under its "1" key, after its time is reformatted and its nickname is masked, defaulted and
 * suffixed with a cleaned user source. Comments are grouped by their note value, and the summary
 * is rebuilt from those groups at the end of each full parse. No database operations come from it;
 * callers read results through getCommentsByNote and getSummaryJson after parseJson.
 */
package com.netease.light.io;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.light.R;
import com.netease.light.helper.GsonUtils;
import com.netease.light.io.model.Comment;
import com.netease.light.io.model.CommentCountData;
import com.netease.light.util.DateUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentSync extends SyncTask<Comment> {

    /**
     * Keyed by note value; each list keeps comments in the order they appear in the array.
     */
    private Map<String, List<Comment>> commentsByNote = Maps.newHashMap();

    /**
     * Copied from the "tcount" member on every parse that gets past the null check.
     */
    private int totalCount;

    /**
     * Serialized list of CommentCountData, one entry per note; keeps its previous value when a
     * parse returns early.
     */
    private String summaryJson;

    public CommentSync(Context context) {
        // Passes null for both uri and item class, since comments are kept in memory rather than
        // written through operations.
        super(context, true, null, null);
    }

    @Override
    protected ContentProviderOperation buildInsertOperation(Uri uri, Comment comment) {

        return null;
    }

    public String getSummaryJson() {
        return summaryJson;
    }

    public List<Comment> getCommentsByNote(String key) {
        // Returns null for a note that has no comments.
        return commentsByNote.get(key);
    }

    @Override
    public void parseJson(JsonElement jsonElement) {

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject == null) {
            return;
        }

        this.totalCount = jsonObject.get("tcount").getAsInt();
        JsonElement newPropsPostsElement = jsonObject.get("newPropsPosts");
        // Returning here leaves commentsByNote and summaryJson as the previous parse left them.
        if (newPropsPostsElement == null || !newPropsPostsElement.isJsonArray()) {
            return;
        }

        JsonArray newPropsPosts = newPropsPostsElement.getAsJsonArray();
        if (newPropsPosts == null) {
            return;
        }

        int newPropsPostsSize = newPropsPosts.size();
        // Cleared only after the array is found valid, so a malformed feed cannot wipe earlier
        // groups.
        commentsByNote.clear();
        for (int i = 0; i < newPropsPostsSize; ++i) {

            JsonElement noteDetailElement = newPropsPosts.get(i);
            if (noteDetailElement == null || !noteDetailElement.isJsonObject()) {
                continue;
            }

            JsonObject noteDetail = noteDetailElement.getAsJsonObject();
            // Entries without a "1" member are skipped silently.
            if (noteDetail == null || !noteDetail.has("1")) {
                continue;
            }

            Comment comment = GsonUtils.getInstance().fromJsonElement(noteDetail.get("1"), Comment.class);
            comment.setTime(DateUtil.formatTime(context, comment.getTime()));

            // A comment without a nickname or source field reads them as "".
            String userNick = comment.getNickName() == null ? "" : comment.getNickName();
            // Three patterns trigger masking: an "m" followed by exactly 11 digits, any "@", or 32
            // or more digits, lowercase letters or underscores; so "m12345678901" is masked while
            // "m1234" is kept.
            if (Pattern.compile("^m\\d{11}$").matcher(userNick).matches() ||
                    Pattern.compile("@").matcher(userNick).find() ||
                    Pattern.compile("^[\\da-z_]{32,}$").matcher(userNick).matches()
                    ) {

                userNick = context.getString(R.string.masked_nick_name);
            }

            // Reached for a missing or empty nickname, because none of the masking patterns match
            // "".
            if (TextUtils.isEmpty(userNick)) {
                userNick = context.getString(R.string.default_nick_name);
            }

            String userSource = comment.getUserSource() == null ? "" : comment.getUserSource();
            // When the whole source matches, only the text between the fixed prefix and the first
            // of the two suffix words is kept; otherwise the source is used whole.
            Pattern sourcePattern = Pattern.compile("^门户(.*?)(手机网友|网友).*");
            Matcher sourceMatcher = sourcePattern.matcher(userSource);
            if (sourceMatcher.matches()) {
                userSource = sourceMatcher.group(1);
            }
            // Deletes every occurrence of either character in the class; a source left empty adds
            // no suffix.
            userSource = Pattern.compile("[省市]").matcher(userSource).replaceAll("");
            if (!TextUtils.isEmpty(userSource)) {
                // For example, nickname "reader" with cleaned source "X" becomes "reader · X".
                userNick += " · " + userSource;
            }
            comment.setNickName(userNick);
            String note = comment.getNote().getValue();
            // Comments with an empty note are still reformatted but go into no group and are not
            // counted.
            if (!TextUtils.isEmpty(note)) {
                if (commentsByNote.containsKey(note)) {
                    commentsByNote.get(note).add(comment);
                } else {
                    List<Comment> comments = Lists.newArrayList();
                    comments.add(comment);
                    commentsByNote.put(note, comments);
                }
            }
        }

        // Summary order follows HashMap iteration, so it is not predictable from the input order.
        Iterator<String> iterator = commentsByNote.keySet().iterator();
        List<CommentCountData> summary = Lists.newArrayList();
        while (iterator.hasNext()) {
            String tid = iterator.next();
            summary.add(new CommentCountData(tid, commentsByNote.get(tid).size()));
        }
        this.summaryJson = GsonUtils.getInstance().toJson(summary);
    }
}
