/*
 * Wraps the Universal Image Loader singleton. initImageLoader has to run before any other method
 * here uses the loader, and it installs the rectangular options as the default. Two shared option
 * sets keep images in both memory and disk caches; one of them also draws images as circles. The
 * display methods load into views in the background, displayImageVP also switches a spinner and a
 * download button through a load listener, loadImage blocks the caller, and the clear methods
 * empty one cache each.
 */
package com.torririo.android.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torririo.android.fwt.MyApplication;

import uk.co.senab.photoview.PhotoView;

public class DisplayImageUtils {

    /**
     * Used by every method here except displayImageOval; caching in memory and on disk lets a
     * repeated URL come from cache instead of the network.
     */
    private static final DisplayImageOptions RECT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Same caching, but CircleBitmapDisplayer crops the bitmap to a circle when it is shown.
     */
    private static final DisplayImageOptions OVAL_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();

    private DisplayImageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The application context is used, so the loader holds no activity.
     */
    public static void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                MyApplication.getAppContext()).defaultDisplayImageOptions(RECT_OPTIONS).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Switches the image library's own logging; separate from this app's L class.
     */
    public static void writeLogs(boolean enable) {
        com.nostra13.universalimageloader.utils.L.writeLogs(enable);
    }

    public static void displayImageRec(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, RECT_OPTIONS);
    }

    /**
     * Behaves exactly like displayImageRec, with the same rectangular options.
     */
    public static void displayImageRecPhoto(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, RECT_OPTIONS);
    }

    public static void displayImageOval(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OVAL_OPTIONS);
    }

    /**
     * Shows the spinner while the image loads, then the download button once it is shown.
     */
    public static void displayImageVP(String url, PhotoView photoView, final ProgressBar progressBar,
            final RelativeLayout downloadView) {
        ImageLoader.getInstance().displayImage(url, photoView, RECT_OPTIONS,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The button is hidden at the start, so it appears only after an image has
                        // actually been shown.
                        downloadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure only the spinner goes; the download button stays hidden, as
                        // onLoadingStarted left it.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                        downloadView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Synchronous: blocks the calling thread until the image is fetched and decoded, so keep it
     * off the main thread.
     */
    public static Bitmap loadImage(String url) {
        return ImageLoader.getInstance().loadImageSync(url);
    }

    /**
     * Only the memory cache is emptied; files on disk stay.
     */
    public static void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Only the disk cache is emptied; bitmaps in memory stay.
     */
    public static void clearDiskCache() {
        ImageLoader.getInstance().clearDiskCache();
    }
}
