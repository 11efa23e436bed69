/*
 * Loads 40 x 40 red PNGs from loopback through GlideImageLoader's plain, circle and rounded
 * methods, and a missing URL from the backend, into four 80 x 60 image views. It waits until the
 * three loaded views are red at the centre and the missing view's request has failed. It then
 * checks the shaped bitmaps for red inside and transparency at a corner, and checks that the
 * failed load shows the default hall drawable.
 */
package com.solriren.library.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.solriren.library.R;
import com.zennetro.kay.youchat.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics gives real pixels, so getPixel and sameAs compare actual colours.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest extends AppTestCase {

    private static ImageView view(Activity activity) {
        ImageView view = new ImageView(activity);
        // Fixed layout params give Glide a target size even though the view is never laid out.
        view.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
        return view;
    }

    private static Bitmap bitmap(ImageView view) {
        // The cast assumes the result is a BitmapDrawable, and the test fails otherwise.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void loadsFromLoopbackAsCircleOrRoundedAndFallsBackToTheDefaultImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView plain = view(activity), circle = view(activity), round = view(activity), missing = view(activity);
        GlideImageLoader.loadHallImage(activity, picture(Color.RED), plain);
        GlideImageLoader.loadAnchorImage(activity, picture(Color.RED), circle);
        GlideImageLoader.loadRoundedAnchorImage(activity, picture(Color.RED), round);
        GlideImageLoader.loadHallImage(activity, server.url() + "missing.png", missing);
        // Glide keeps a view's request in its tag, which is how the failure of the missing image
        // is observed.
        await(() -> centre(plain) == Color.RED && centre(circle) == Color.RED && centre(round) == Color.RED
                && ((Request) missing.getTag()).isFailed());

        for (ImageView shaped : new ImageView[]{circle, round}) {
            // (20, 20) sits well inside both shapes, while (2, 2) lies in the corner that both
            // shapes clear to transparent.
            assertEquals(Color.RED, bitmap(shaped).getPixel(20, 20));
            assertEquals(0, Color.alpha(bitmap(shaped).getPixel(2, 2)));
        }
        // sameAs compares size and every pixel, so the error image must be exactly this resource's
        // bitmap.
        Bitmap expected = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.icon_default_hall)).getBitmap();
        assertTrue(expected.sameAs(bitmap(missing)));
    }
}
