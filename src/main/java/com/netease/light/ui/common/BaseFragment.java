/*
 * Base for fragments whose content sits under a shared loading overlay and empty view. The final
 * onCreateView wraps the view a subclass returns from createContentView with those layers, and the
 * protected setters then show or hide them. Before the views exist the setters do nothing.
 * onCreate turns on the options menu and sets default empty and loading resource ids, and the
 * fragment is registered on the event bus only between onStart and onStop.
 */
package com.netease.light.ui.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.netease.light.R;
import com.netease.light.bus.BusProvider;

public abstract class BaseFragment extends Fragment {
    /**
     * When false, setEmptyVisible always hides the empty view, whatever its argument.
     */
    private boolean emptyEnabled = true;

    /**
     * Defaults are assigned in onCreate; setEmptyResources replaces the icon and message ids.
     */
    protected int emptyIconRes;
    protected int emptyMessageRes;
    protected int loadingTextRes;

    /**
     * Created in onCreateView; until then every overlay setter is a no-op.
     */
    private View overlayView;

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void setEmptyResources(int icon, int message) {
        emptyIconRes = icon;
        emptyMessageRes = message;
    }

    public void setOverlayVisible(boolean visible) {
        if (overlayView != null) {
            overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setEmptyIconResource(int res) {
        // getView is null before onCreateView returns and after the view is destroyed, so calls at
        // those times change nothing.
        if (getView() != null) {
            ImageView view = (ImageView) getView().findViewById(R.id.imageview_empty_icon);
            view.setImageResource(res);
        }
    }

    protected void setEmptyEnabled(boolean enabled) {
        this.emptyEnabled = enabled;
    }

    protected void setEmptyMessage(int resource) {
        if (getView() != null) {
            TextView view = (TextView) getView().findViewById(R.id.textview_empty_info);
            view.setText(resource);
        }
    }

    /**
     * Caption shown with the loading animation.
     */
    protected void setLoadingText(int resource) {
        if (overlayView != null) {
            TextView view = (TextView) overlayView.findViewById(R.id.loading_text);
            view.setText(resource);
        }
    }

    protected void setProgressVisible(boolean visible) {
        if (overlayView != null) {
            overlayView.findViewById(R.id.loading_progress).setVisibility(
                    visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setEmptyVisible(boolean visible) {
        if (getView() != null) {
            // Visible only when both the flag and the argument are true; for example
            // setEmptyEnabled(false) followed by setEmptyVisible(true) still leaves the view GONE.
            getView().findViewById(android.R.id.empty).setVisibility(
                    emptyEnabled && visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setRetryVisible(boolean visible) {
        if (getView() != null) {
            getView().findViewById(R.id.button_retry).setVisibility(
                    visible ? View.VISIBLE : View.GONE
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not receive onOptionsItemSelected, which
        // SingleFragmentActivity forwards to it.
        setHasOptionsMenu(true);
        emptyIconRes = R.drawable.empty;
        emptyMessageRes = R.string.empty;
        loadingTextRes = R.string.label_loading;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_content_base, container, false);
        // content view supplied by the subclass
        RelativeLayout contentLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_content);
        View childView = createContentView(inflater, container, savedInstanceState);
        if (childView != null) {
            contentLayout.addView(childView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
        // loading view
        overlayView = inflater.inflate(R.layout.fragment_overlay, container, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Children added later draw above earlier ones, so the overlay covers the subclass content
        // and is centred by the rule above.
        contentLayout.addView(overlayView, lp);

        SimpleDraweeView loadingView = (SimpleDraweeView) overlayView.findViewById(R.id.loading_progress);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse("res:///" + R.drawable.loading_animation)
        ).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true).build();
        loadingView.setController(controller);
        // empty view
        View emptyView = inflater.inflate(R.layout.fragment_empty, container, false);
        // Added last, so the empty view draws above both the content and the overlay when shown.
        contentLayout.addView(emptyView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach the fragment only while it is started; onStop unregisters it again.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }
}
