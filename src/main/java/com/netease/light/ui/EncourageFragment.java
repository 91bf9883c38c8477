package com.netease.light.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.light.helper.ReadRecordHelper;
import com.netease.light.ui.articlepage.EncourageView;
import com.netease.light.ui.common.BaseFragment;

import java.util.List;

/**
 * 阅读结果页：日报最后一页，显示读了几篇。 Light mode means every article was read: the small
 * circles give way to the "good" tip. Otherwise each read article's circle is lit and the score is
 * shown.
 */
public class EncourageFragment extends BaseFragment {
    private EncouragePresenter presenter = new EncouragePresenter();
    private EncourageView encourageView;
    private boolean lightMode;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        encourageView = new EncourageView(inflater.getContext());
        presenter.bindView(encourageView);
        return encourageView;
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }

    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
    }

    /**
     * @param readPositions positions of the read articles
     * @param total         number of articles in the report
     */
    public void showResult(List<Integer> readPositions, int total) {
        if (encourageView == null || total <= 0) {
            return;
        }
        if (lightMode) {
            encourageView.getCirclesLayout().setVisibility(View.GONE);
            encourageView.getTextView().setText(ReadRecordHelper.getRandomLoadingText(getActivity(), true));
            encourageView.getTipView().showGood();
        } else {
            encourageView.getCirclesLayout().setVisibility(View.VISIBLE);
            encourageView.getCirclesLayout().updateIconStates(readPositions, total);
            encourageView.getTextView().setText(ReadRecordHelper.getRandomLoadingText(getActivity(), false));
            encourageView.getTipView().setScore(readPositions.size(), total);
        }
        // Read share as a whole percent, as in the daily list's footer.
        encourageView.getWaveView().setProgress(Math.round(readPositions.size() * 100f / total));
        encourageView.getWaveView().startWave();
    }

    /**
     * Stops what the last result started, so the page plays again when it is next reached.
     */
    public void reset() {
        presenter.release();
    }
}
