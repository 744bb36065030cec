package com.example.haoduofang.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the picture files the app's back end and the Tianditu tile servers hold (icons,
 * banners, placeholder photos, map tiles): the art is not part of the app, so each picture is a
 * plain one-colour image of the right format and size.
 */
public final class Images {

    private static final Map<String, byte[]> cache = new HashMap<>();

    private Images() {
    }

    /** A PNG of one colour; argb with alpha 0 gives a transparent tile. */
    public static synchronized byte[] png(int width, int height, int argb) {
        return make("png", width, height, argb);
    }

    public static synchronized byte[] jpeg(int width, int height, int rgb) {
        return make("jpg", width, height, 0xFF000000 | rgb);
    }

    /** A stable colour for a name, so the same icon always looks the same. */
    public static int colourOf(String name) {
        int h = name.hashCode();
        float hue = ((h & 0x7FFFFFFF) % 360) / 360f;
        return 0xFF000000 | (Color.HSBtoRGB(hue, 0.45f, 0.85f) & 0xFFFFFF);
    }

    private static byte[] make(String format, int width, int height, int argb) {
        String key = format + width + "x" + height + ":" + Integer.toHexString(argb);
        byte[] cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        boolean alpha = format.equals("png");
        BufferedImage image = new BufferedImage(width, height,
                alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb, alpha));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(image, format, out)) {
                throw new IllegalStateException("no ImageIO writer for " + format);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] bytes = out.toByteArray();
        cache.put(key, bytes);
        return bytes;
    }
}
