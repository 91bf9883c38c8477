/*
 * Opens ImageActivity through NavigationHelper.openImages with three image URLs and start index 2.
 * It builds the activity from the intent that call started, then checks that the pager holds three
 * pages, shows the third first, and closes the activity on a tap on the photo.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.netease.light.R;
import com.netease.light.helper.NavigationHelper;
import com.netease.light.ui.widget.CloseablePhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void showsImagesFromStartIndexAndTapCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The callers (the article page's JS bridge, the bus handler) start it from an activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new NavigationHelper().openImages(caller, Arrays.asList("http://s.img.example/light/a.jpg",
                "http://s.img.example/light/b.jpg", "http://s.img.example/light/c.jpg"), 2);
        // Under Robolectric the started intent is only recorded by the shadow application; it is
        // read back here and used to build the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // Lets posted work run, such as the pager's setup, before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the third and last of the three pages.
        assertEquals(2, pager.getCurrentItem());

        // PhotoView reports a tap on the picture to its view-tap listener.
        CloseablePhotoView photo = (CloseablePhotoView) pager.getChildAt(0);
        assertFalse(activity.isFinishing());
        photo.getOnViewTapListener().onViewTap(photo, 10f, 10f);
        assertTrue(activity.isFinishing());
    }
}
