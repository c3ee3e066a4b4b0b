/*
 * Loads remote images into Fresco views. The two-argument forms, loadImage and load, hand the url
 * straight to the view. The sized forms all reach loadResizedImage, which builds an ImageRequest
 * with optional resize options and installs a new controller on the view. Every entry point
 * returns quietly when the view is null.
 */
package com.dorrora.uhouse.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载（Fresco）。A null or empty url clears the view, so a recycled row shows no old image.
 * The forms with width and height decode the image at about that size (px), to save memory in
 * lists.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        view.setImageURI(Uri.parse(url));
    }

    public static void loadImage(SimpleDraweeView view, String url, int width, int height) {
        loadResizedImage(view, url, width, height);
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void load(SimpleDraweeView view, String url, int width, int height) {
        loadResizedImage(view, url, width, height);
    }

    /**
     * Resize options are set only when both sizes are positive. A call such as (0, 200) or (-1,
     * 300) still loads the image, but decodes it at full size.
     */
    public static void loadResizedImage(SimpleDraweeView view, String url, int width, int height) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        // Passing the view's current controller lets Fresco reuse that instance instead of
        // allocating a fresh one each time a list row is bound again.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
