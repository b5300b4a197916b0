/*
 * Wraps one libGDX AssetManager together with the asset paths and volumes the game uses. Some
 * methods only queue assets (loadAllImages, loadMusic, loadSoundsFX, loadFonts), so the caller
 * must finish loading before fetching them with manager.get. Others call finishLoading and block
 * until everything queued so far is ready. loadAllImages also fills assetsMap with index-to-path
 * entries taken from Files.
 */
package com.privevex.Handlers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;

public class Manager {

    /**
     * Public so callers fetch loaded assets directly with manager.get and the same path strings.
     */
    public final AssetManager manager = new AssetManager();

    public final String guiAtlas = "GUI/GUI.atlas";
    public final String objectsAtlas = "Sprites/Objects/Objects.atlas";
    public final String enemiesAtlas = "Sprites/Enemies/Enemies.atlas";
    public final String playerAtlas = "Sprites/Player/Player.atlas";
    public final String clashAtlas = "Sprites/TheEnd/Clash.atlas";
    /**
     * A folder, not a single asset: loadAllImages passes it to Files.getFile rather than queueing
     * it.
     */
    public final String backgrounds = "LevelBackgrounds/";
    public final String hud = "GUI/ripped.png";
    public final String intro = "Intro/intro.png";
    public final String gameOverAtlas = "Sprites/GameOver/GameOverAtlas.atlas";
    public final String explosionAtlas = "Sprites/GameOver/Explosions.atlas";
    public final String titleScr = "Menu/TitleScr.png";
    public final String font = "Fonts/Minimal3x5.fnt";

    public final String endTheme = "Sound/Music/Artist One - Rock menu track.mp3";
    public final String mainTheme = "Sound/Music/Artist Two - The Recon Mission.mp3";
    public final String gameTheme = "Sound/Music/Artist Three - megasong.mp3";
    public final String changeLevel = "Sound/Fx/changeLevel.mp3";
    public final String getKey = "Sound/Fx/getKey.wav";
    public final String blood = "Sound/Fx/blood.mp3";
    public final String seek_projectile = "Sound/Fx/seek_projectile.wav";
    public final String projectile = "Sound/Fx/projectile.wav";
    /**
     * Volumes use libGDX's 0 to 1 scale, so music and projectile sounds play at a tenth of full
     * volume.
     */
    public final float projectileVolume = 0.1f;
    public final float bloodVolume = 1f;
    public final float musicVolume = 0.1f;


    public final String level = "Maps/Level1.tmx";
    private final String path = "Sprites";

    /**
     * Keys are positions 0, 1, 2 and so on in Files.getFileArray(), with each value that entry's
     * string form.
     */
    public HashMap<Integer, String> assetsMap = new HashMap<Integer, String>();


    /**
     * Queues atlases and textures without finishing, so they are not ready until something calls
     * finishLoading or update on the manager.
     */
    public void loadAllImages(){

        manager.load(guiAtlas, TextureAtlas.class);
        manager.load(objectsAtlas, TextureAtlas.class);
        manager.load(enemiesAtlas, TextureAtlas.class);
        manager.load(playerAtlas, TextureAtlas.class);
        manager.load(hud, Texture.class);
        manager.load(titleScr, Texture.class);

        Files.getFile(backgrounds);

        // Index i maps to the i-th entry, e.g. the first entry goes under key 0; an entry already
        // in the map under the same index is replaced.
        for (int i = 0; i < Files.getFileArray().size(); i++){
            assetsMap.put(i, Files.getFileArray().get(i).toString());
        }
    }

    public void loadTheEndAssets(){
        manager.load(clashAtlas, TextureAtlas.class);
        // finishLoading blocks until every queued asset is loaded, including any queued earlier
        // and not yet finished.
        manager.finishLoading();
    }

    public void loadIntroAssets(){
        manager.load(intro, Texture.class);
        manager.finishLoading();
    }

    public void loadGameOverAssets(){
        manager.load(explosionAtlas, TextureAtlas.class);
        manager.load(gameOverAtlas, TextureAtlas.class);
        manager.finishLoading();
    }

    /**
     * Blocks until the texture and anything else already queued are loaded.
     */
    public void loadImage(String fileName){
        manager.load(fileName, Texture.class);
        manager.finishLoading();
    }

    /**
     * AssetManager counts references, so the texture is only freed once every load of it has been
     * matched by an unload.
     */
    public void unloadImage(String fileName){
        manager.unload(fileName);
    }

    public void loadSelectedMusic(String fileName){
        manager.load(fileName, Music.class);
        manager.finishLoading();
    }

    public void unloadSelectedMusic(String fileName){
        manager.unload(fileName);
    }

    /**
     * Only queues the main theme; it is not ready until loading is finished elsewhere.
     */
    public void loadMusic(){
        manager.load(mainTheme, Music.class);
    }

    public void unloadMusic(){
        manager.unload(mainTheme);
    }

    /**
     * Queues five effects without finishing; undloadSoundsFX releases the same five paths.
     */
    public void loadSoundsFX(){
        manager.load(changeLevel, Sound.class);
        manager.load(getKey, Sound.class);
        manager.load(blood, Sound.class);
        manager.load(seek_projectile, Sound.class);
        manager.load(projectile, Sound.class);
    }

    public void undloadSoundsFX(){
        manager.unload(changeLevel);
        manager.unload(getKey);
        manager.unload(blood);
        manager.unload(seek_projectile);
        manager.unload(projectile);
    }

    public void loadFonts(){
        manager.load(font, BitmapFont.class);
    }

    /**
     * Disposes every asset the manager holds, so any asset fetched from it must not be used
     * afterwards.
     */
    public void dispose() {
        manager.dispose();
    }
}
