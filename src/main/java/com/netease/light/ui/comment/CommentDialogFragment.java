/*
 * Bottom-docked dialog that lists an article's comments, lets the user post, upvote and share
 * them, and keeps the poster avatar in step with login. show passes the comments and article data
 * in as arguments. onViewCreated then builds the list, the shared action popup and the send
 * wiring. Upvotes come back through the event bus: SupportClickListener posts a CommentBulbEvent,
 * and onBulbEvent updates the row and sends the request. The popup and the progress dialog live
 * only from onViewCreated to onDestroyView, while bus registration spans onCreate to onDestroy, so
 * the handlers check for a missing view or adapter.
 */
package com.netease.light.ui.comment;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.collect.Lists;
import com.netease.light.R;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.CommentBulbEvent;
import com.netease.light.bus.RefreshAccountEvent;
import com.netease.light.helper.AccountHelper;
import com.netease.light.io.comment.UpvoteRequest;
import com.netease.light.io.model.Account;
import com.netease.light.io.model.Comment;
import com.netease.light.io.model.OpenCommentData;
import com.netease.light.net.RequestManager;
import com.netease.light.util.DensityUtils;
import com.netease.light.util.ScreenUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class CommentDialogFragment extends DialogFragment {

    PopupWindow popupWindow;
    CommentAdapter adapter;
    OpenCommentData data;

    ProgressDialog progressDialog;

    public static void show(FragmentActivity activity, List<Comment> comments,
            OpenCommentData data) {
        // Any earlier dialog tagged "comment" is removed in the same transaction, so at most one
        // is shown. Adding the transaction to the back stack lets Back pop the dialog.
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(
                "comment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DialogFragment dialog = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_comment_data", data);
        // Without comments the list argument is left out, and onViewCreated then shows the empty
        // view.
        if (comments != null) {
            args.putParcelableArrayList("param_comment",
                    Lists.newArrayList(comments));
        }
        dialog.setArguments(args);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.show(ft, "comment");
    }

    /**
     * Marks the comment as supported and raises its count locally, before the server answers, so
     * the row shows the new state at once. The upvote request is sent only when article data is
     * present, because it needs the board id.
     */
    @Subscribe
    public void onBulbEvent(CommentBulbEvent event) {
        Pair<Integer, Comment> data = event.getData();
        if (data != null) {
            Comment comment = data.second;
            if (comment != null && adapter != null) {
                comment.setSupport(comment.getSupport() + 1);
                comment.setSupported(true);
                adapter.updateComment(data.first, comment);
                if (this.data != null) {
                    RequestManager.addToQueue(getActivity(), new UpvoteRequest(
                            this.data.getBoardid(), comment.getUrlId(),
                            ScreenUtils.getFingerprint(getActivity())));
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here rather than in onViewCreated, so events can arrive while no
        // view exists. onBulbEvent and onLoginSuccess guard against that.
        BusProvider.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_dialog, container,
                false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both windows belong to this view's lifetime, so they are closed and dropped along with
        // it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Replaces the poster avatar once a login delivers a head image. An empty head leaves the
     * current picture in place.
     */
    @Subscribe
    public void onLoginSuccess(RefreshAccountEvent event) {
        Account account = event.getData();
        if (account != null && !TextUtils.isEmpty(account.getHead())) {
            if (getView() != null) {
                SimpleDraweeView avatarView = (SimpleDraweeView) getView()
                        .findViewById(R.id.user_avatar);
                avatarView.setImageURI(Uri.parse(account.getHead()));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Docks the dialog at the bottom, full width and as tall as its content, with the slide
        // animation and a translucent background. This is done in onStart because the dialog
        // window exists by then.
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.DialogBottomAnimation;
        window.setBackgroundDrawableResource(R.color.alpha_background);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView;
        // One popup, inflated once, is shared by all rows through the adapter. Tapping it shares
        // the selected comment, and closing it clears the selection.
        View popup = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_share, null);
        popupWindow = new PopupWindow(popup,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setOnClickListener(new ShareClickListener(this));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommentAdapter(getActivity(), popupWindow);
        recyclerView.setAdapter(adapter);
        // The divider is 1 dp tall and is inset 70 dp from the left and 30 dp from the right.
        Drawable divider = getResources().getDrawable(
                R.color.line_main);
        int height = DensityUtils.dip2px(getActivity(), 1);
        int leftOffset = DensityUtils.dip2px(getActivity(), 70);
        int rightOffset = DensityUtils.dip2px(getActivity(), 30);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                height, divider, leftOffset, rightOffset));
        // Touches on the list first close an open popup.
        recyclerView.setOnTouchListener(new DismissTouchListener(this));

        if (getArguments() != null) {
            data = getArguments().getParcelable("param_comment_data");
            List<Comment> comments = getArguments().getParcelableArrayList(
                    "param_comment");
            adapter.setComments(comments);
            // Shows the empty view when no comments were passed. CommentSuccessListener hides it
            // after the first post.
            if (comments == null || comments.isEmpty()) {
                view.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            }
        }
        SimpleDraweeView avatarView = (SimpleDraweeView) view
                .findViewById(R.id.user_avatar);

        String head = AccountHelper.getHead(getActivity());
        if (!TextUtils.isEmpty(head)) {
            avatarView.setImageURI(Uri.parse(head));
        } else {
            avatarView.setImageURI(Uri.parse("res:///" + R.drawable.default_comment_avatar));
        }

        // Created but not shown here. It can be cancelled by a touch outside it, in which case
        // CommentSuccessListener skips the success toast.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.sending));
        progressDialog.setCanceledOnTouchOutside(true);

        // Both listeners go to the submit button's listener, so a send reports back through them.
        CommentSuccessListener successListener = new CommentSuccessListener(this, view);
        CommentErrorListener errorListener = new CommentErrorListener(this);

        view.findViewById(R.id.submit).setOnClickListener(
                new CommentSubmitListener(this, view, successListener, errorListener));

        getDialog().setOnKeyListener(new CommentKeyListener(this));
    }

}
