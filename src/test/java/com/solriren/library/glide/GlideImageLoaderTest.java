package com.solriren.library.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.solriren.library.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {

    private static Bitmap solid(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /** Runs the main looper until the view's drawable passes the check, for at most 10 s. */
    private static Drawable await(ImageView view, Predicate<Drawable> done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.test(view.getDrawable())) {
                return view.getDrawable();
            }
        }
        throw new AssertionError("image not loaded: " + view.getDrawable());
    }

    @Test
    public void loadsFromLoopbackAndFallsBackToTheDefaultImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(40, 30).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/cover.png", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/cover.png") ? 200 : 404, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        http.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String base = "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
            ImageView loaded = new ImageView(activity);
            ImageView missing = new ImageView(activity);
            loaded.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
            missing.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
            GlideImageLoader.loadHallImage(activity, base + "/cover.png", loaded);
            GlideImageLoader.loadHallImage(activity, base + "/missing.png", missing);

            await(loaded, d -> d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(20, 15) == Color.RED);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap fallback = ((BitmapDrawable) missing.getDrawable()).getBitmap();
            Bitmap expected = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.icon_default_hall)).getBitmap();
            assertTrue(expected.sameAs(fallback));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void circleAndRoundTransformsClearTheCorners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap circle = new GlideCircleTransform(activity).transform(new BitmapPoolAdapter(), solid(60, 40), 60, 40);
        assertEquals(40, circle.getWidth());
        assertEquals(40, circle.getHeight());
        assertEquals(Color.RED, circle.getPixel(20, 20));
        assertEquals(Color.RED, circle.getPixel(20, 1));
        assertEquals(0, Color.alpha(circle.getPixel(1, 1)));

        Bitmap round = new GlideRoundTransform(activity, 10, 1).transform(new BitmapPoolAdapter(), solid(100, 100), 100, 100);
        assertEquals(Color.RED, round.getPixel(50, 50));
        assertEquals(Color.RED, round.getPixel(50, 2));
        assertEquals(0, Color.alpha(round.getPixel(3, 3)));
    }
}
