/*
 * Keeps the shared fonts, textures and click sound in static fields. Each is created lazily on
 * first request and cached, so later calls return the same object. init creates the three fonts
 * and the sound up front. clear disposes all of them and empties the caches, after which any
 * getter builds a fresh one. Textures are loaded once per name and kept alongside a matching
 * TextureRegion.
 */
package com.zendelia.ruletgaja.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zendelia.ruletgaja.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared fonts, textures (from "images/NAME.png") and the click sound.
 */
public class Asset {

    private static final String CLICK_SOUND = "sounds/click.wav";

    /**
     * Both maps use the same name as key: regions is the lookup cache, and textures holds the
     * owning Texture so clear can dispose it.
     */
    private static final Map<String, Texture> textures = new HashMap<>();
    private static final Map<String, TextureRegion> regions = new HashMap<>();

    private static BitmapFont font;
    private static BitmapFont buttonsFont;
    private static BitmapFont font18;
    private static Sound clickSound;

    private Asset() {

    }

    public static void init() {
        getFont();
        getButtonsFont();
        getFont18();
        if (clickSound == null) {
            clickSound = Gdx.audio.newSound(Gdx.files.internal(CLICK_SOUND));
        }
    }

    public static void clear() {
        for (Texture texture : textures.values()) {
            texture.dispose();
        }
        textures.clear();
        regions.clear();

        // dispose always returns null, so each assignment both frees the font and resets the field
        // for lazy recreation.
        font = dispose(font);
        buttonsFont = dispose(buttonsFont);
        font18 = dispose(font18);

        if (clickSound != null) {
            clickSound.dispose();
            clickSound = null;
        }
    }

    private static BitmapFont dispose(BitmapFont bitmapFont) {
        if (bitmapFont != null) {
            bitmapFont.dispose();
        }
        return null;
    }

    public static BitmapFont getFont() {
        if (font == null) {
            font = new BitmapFont();
        }
        return font;
    }

    public static BitmapFont getButtonsFont() {
        if (buttonsFont == null) {
            buttonsFont = new BitmapFont();
            // All three fonts are the default BitmapFont, at scales 1.0, 1.3 and 1.2.
            buttonsFont.getData().setScale(1.3f);
        }
        return buttonsFont;
    }

    public static BitmapFont getFont18() {
        if (font18 == null) {
            font18 = new BitmapFont();
            font18.getData().setScale(1.2f);
        }
        return font18;
    }

    public static TextureRegion getTextureByName(String name) {
        TextureRegion region = regions.get(name);
        if (region == null) {
            // A name such as "table" loads "images/table.png". A missing file throws from the
            // Texture constructor before anything is cached.
            Texture texture = new Texture(Gdx.files.internal("images/" + name + ".png"));
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            textures.put(name, texture);
            region = new TextureRegion(texture);
            regions.put(name, region);
        }
        return region;
    }

    public static TextureRegion getByName(String name) {
        return getTextureByName(name);
    }

    public static void playClickSound() {
        // No sound plays before init, after clear, or while the sound preference is off.
        if (clickSound != null && PreferencesUtil.getSound()) {
            clickSound.play();
        }
    }
}
