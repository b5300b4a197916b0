package com.privevex.Handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.util.zip.Deflater;

/**
 * Saves the frame just drawn as a PNG in local storage, under the first screenshotN.png not taken.
 */
public class Screenshot {

    public static void saveScreenshot() {
        int counter = 1;
        FileHandle file;
        do {
            file = new FileHandle(Gdx.files.getLocalStoragePath() + "screenshot" + counter++ + ".png");
        } while (file.exists());

        Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
        // The frame buffer is read bottom row first, so the rows are flipped for the PNG.
        PixmapIO.writePNG(file, pixmap, Deflater.DEFAULT_COMPRESSION, true);
        pixmap.dispose();
    }
}
