/*
 * Lazily created singleton that fetches images over HTTP, relative to the game's root URL, and
 * caches them as texture regions keyed by an integer id. doDownload has download read the whole
 * response into a fixed 200 KiB buffer and decodes the bytes into a Pixmap. It then copies the
 * image onto a power-of-two canvas and stores a region trimmed back to the original size. Callers
 * read the results through getImages.
 */
package com.zendelia.ruletgaja.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.StreamUtils;
import com.zendelia.ruletgaja.RuletGajaMain;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Downloader {

    private static Downloader INSTANCE;

    private Map<Integer, TextureRegion> images = new HashMap<>();

    private Downloader() {

    }

    public static Downloader getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Downloader();
        }
        return INSTANCE;
    }

    /**
     * Fills bytes from index 0 and returns the number of bytes read. It returns 0 on any exception
     * and when the body fills the whole buffer, so 0 also means there is no usable image.
     */
    private int download(final byte[] bytes, final String name) {
        InputStream input = null;
        String url = null;
        try {
            url = RuletGajaMain.ROOT_URL + name;
        } catch (Exception ex) {
            url = name;
            Gdx.app.log("RuletGaja", "Download failed for: " + url);
            return 0;
        }

        try {
            URL realUrl = new URL(url);
            HttpURLConnection http = (HttpURLConnection) realUrl.openConnection();
            http.setDoInput(true);
            http.setDoOutput(false);
            http.setUseCaches(true);
            http.connect();
            input = http.getInputStream();
            int n = 0;
            int readPos = 0;
            // Reads in chunks until end of stream, e.g. a 150 KiB body returns 153600 through the
            // -1 branch. If the buffer fills exactly, the loop ends without reaching end of stream
            // and the body is treated as too large.
            do {
                n = input.read(bytes, readPos, bytes.length - readPos);
                if (n == -1) {
                    Gdx.app.log("RuletGaja", "Download finished for: " + url);
                    return readPos;
                }
                readPos += n;
            } while (readPos < bytes.length);
            Gdx.app.log("RuletGaja", "Download too large for: " + url);
            return 0;
        } catch (final Exception e) {
            Gdx.app.log("RuletGaja", "Download failed for: " + url);
            return 0;
        } finally {
            // Runs on every path, including the early returns inside the loop.
            StreamUtils.closeQuietly(input);
        }
    }


    /**
     * Blocks the calling thread during the network read. It also creates a Texture, which in
     * libGDX must happen on the thread that owns the GL context.
     */
    public void doDownload(Integer id, String name) {
        byte[] bytes = new byte[200 * 1024];
        int len = download(bytes, name);
        if (len != 0) {
            Pixmap pixmap = new Pixmap(bytes, 0, len);
            int width = pixmap.getWidth();
            int height = pixmap.getHeight();
            // A 300x200 image goes onto a 512x256 canvas; the region keeps 0,0,300,200, so only
            // the real pixels are drawn.
            int potW = MathUtils.nextPowerOfTwo(pixmap.getWidth());
            int potH = MathUtils.nextPowerOfTwo(pixmap.getHeight());
            Pixmap potPixmap = new Pixmap(potW, potH, pixmap.getFormat());
            potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
            pixmap.dispose();
            Texture texture = new Texture(potPixmap);
            // Any earlier entry with the same id is replaced in the map.
            images.put(id, new TextureRegion(texture, 0, 0, width, height));

        }
    }

    public Map<Integer, TextureRegion> getImages() {
        return images;
    }

}
