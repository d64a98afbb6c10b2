/*
 * Opens PersonalHomeActivity and waits until its banner holds an ImageView with a bitmap, which
 * shows Glide fetched the ad's picture from the server and decoded it.
 */
package com.oblevia.scggzp.ui.common;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.expert.PersonalHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GlideImageLoaderTest extends AppTestBase {

    /**
     * Depth-first search in child order; returns the first ImageView or null, which is expected
     * until the banner has built its pages.
     */
    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The expert-service home's banner shows the ad's picture, fetched by Glide from the server. */
    @Test
    public void bannerShowsTheAdPicture() {
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class).setup().get();
        View banner = home.findViewById(R.id.expert_banner);
        // Both parts are checked on each poll, since the banner's views and the picture arrive at
        // different times.
        waitFor(() -> firstImage(banner) != null && firstImage(banner).getDrawable() != null);
        assertTrue(firstImage(banner).getDrawable() instanceof BitmapDrawable);
    }
}
