// Stand-in for the view-tap callback uk.co.senab.photoview.j, which the served PhotoView 1.2.4
// lacks: light/ui/ImageTapListener implements it, and CloseablePhotoView.setTapListener hands it on
// to PhotoView's setOnViewTapListener.
package uk.co.senab.photoview;

import android.view.View;

public interface j {
    void a(View view, float x, float y);
}
