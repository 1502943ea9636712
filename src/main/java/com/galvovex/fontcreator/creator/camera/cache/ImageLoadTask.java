/*
 * Resolves a picture address to a bitmap on a background thread. It checks the shared memory cache
 * first, then decodes from a resource, a downloaded cache file or a local file. Results go into
 * ImageCache before onPostExecute sets them on the view on the UI thread; a failure or a null
 * bitmap leaves the view's current image untouched.
 */
package com.galvovex.fontcreator.creator.camera.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.galvovex.fontcreator.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one page picture into an ImageView off the UI thread. The address may be
 * "drawable://&lt;id&gt;", an http(s) address (kept as a file in the cache directory, see
 * buildCachePath) or a local path, with or without "file://". Loaded bitmaps are kept in
 * ImageCache under the address.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    private static final String TAG = "ImageLoadTask";
    private final ImageView imageView;
    private final String cacheDir;

    public ImageLoadTask(ImageView imageView, String cacheDir) {
        this.imageView = imageView;
        this.cacheDir = cacheDir;
    }

    /**
     * The file an address is kept in: the cache directory plus the address's last path segment,
     * without its query; e.g. "http://host/p/012.jpg?t=1" in "/x/Pages/" gives "/x/Pages/012.jpg".
     */
    public static String buildCachePath(String url, String dir) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return dir + name;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is read; it is both the source and the memory cache key.
        String path = params[0];
        Bitmap bitmap = ImageCache.getInstance().getBitmap(path);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            if (path.startsWith("drawable://")) {
                // A non-numeric id throws NumberFormatException, which is caught below like any
                // other failure.
                int id = Integer.parseInt(path.substring("drawable://".length()));
                bitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(), id);
            } else if (path.startsWith("http://") || path.startsWith("https://")) {
                File cached = new File(buildCachePath(path, cacheDir));
                // A file already on disk is reused without a network request, so a page is fetched
                // once per cache directory.
                if (!cached.exists()) {
                    download(path, cached);
                }
                bitmap = BitmapFactory.decodeFile(cached.getAbsolutePath());
            } else {
                String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
                bitmap = BitmapFactory.decodeFile(file);
            }
        } catch (Exception e) {
            Logger.logError(TAG, path + " failed: " + e);
            // Nothing is cached on failure, so the next load of the same address tries again.
            return null;
        }
        // putBitmap ignores null, so a file that can't be decoded isn't cached.
        ImageCache.getInstance().putBitmap(path, bitmap);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static void download(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Codes of 400 and above throw, and doInBackground turns that into a null result.
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // The bytes go to a sibling file with a .tm suffix and are renamed only after the
            // whole body is written, so an interrupted download never leaves a partial file under
            // the name that the exists check looks for.
            File part = new File(target.getAbsolutePath() + ".tm");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            part.renameTo(target);
        } finally {
            conn.disconnect();
        }
    }
}
