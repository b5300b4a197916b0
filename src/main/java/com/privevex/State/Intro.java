/*
 * Plays the opening cutscene: a walking player sprite crosses scrolling city backgrounds while a
 * typewriter reveals the story text, then the screen fades out and play begins. The constructor
 * pulls the atlases, font and background textures from the shared asset manager and starts the
 * theme music when music is enabled. Each update advances the fade, the typewriter, the
 * backgrounds and the walker, and render draws them back to front. The fade-out starts only once
 * the text is finished and the walker is near the end of its path. When the fade completes, the
 * intro texture and leftover music are released before the state switches to PLAY.
 */
package com.privevex.State;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.privevex.GamePanel;
import com.privevex.Handlers.Backgrounds;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.LoadLevelHandler.FadeEffect;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.Typewriter;
import com.privevex.Handlers.WorldButtons;

public class Intro extends GameState {

    /**
     * Horizontal position of the walker, which is drawn 32 pixels left of this value, so at 0 it
     * starts just off screen.
     */
    private float x;

    /**
     * Seconds accumulated across updates, used to pick the current walk frame.
     */
    private float animationTimer;

    private boolean info = true;

    // sprite sheet player
    private TextureAtlas playerAtlas;
    private TextureAtlas guiAtlas;
    private Texture staticBGtex;
    private Animation<TextureRegion> playerAnimation;
    private Texture introTex;

    private FadeEffect fadeEffect;
    private BitmapFont font;
    private  Backgrounds intro;
    private Typewriter typewriter;

    // city background
    private Texture cityParallaxTex;
    private Backgrounds cityParallax;

    private GlyphLayout glyphLayout;
    private WorldButtons worldButtons;

    public Intro(GameStateManager gsm) {
        super(gsm);

        animationTimer = 0;


        playerAtlas = assetManager.manager.get("Sprites/Player/Player.atlas");
        guiAtlas = assetManager.manager.get("GUI/GUI.atlas");

        /* LOAD ASSETS INTRO */
        if(GamePanel.getEnableMusic()){
            assetManager.loadSelectedMusic(assetManager.gameTheme);
            GamePanel.playMusic(true, assetManager.gameTheme);
        }
        if(introTex == null){
            assetManager.loadIntroAssets();
            introTex = assetManager.manager.get("Intro/intro.png");
        }
        // BMfont pixelated
        font = assetManager.manager.get("Fonts/Minimal3x5.fnt");
        font.getData().setScale(1f);

        if(cityParallaxTex == null){
            // Entries 0 and 1 of the assets map become the parallax layer and the static backdrop
            // that is drawn behind everything else.
            assetManager.loadImage(assetManager.assetsMap.get(0));
            assetManager.loadImage(assetManager.assetsMap.get(1));

            cityParallaxTex = assetManager.manager.get(assetManager.assetsMap.get(0));
            staticBGtex = assetManager.manager.get(assetManager.assetsMap.get(1));
            assetManager.manager.finishLoading();
        }

        // Player Animation create
        TextureRegion[] sprites = new TextureRegion[6];
        // Collects the regions walking00 to walking05; at 1/12 s per frame the looped walk cycle
        // lasts half a second.
        for(int i = 0; i < sprites.length; i++){
            sprites[i] = playerAtlas.findRegion(("walking0" + i));
        }
        playerAnimation = new Animation(1/12f, sprites);


        // INTRO TEXT
        typewriter = new Typewriter("The  world  has  been  taken  over\n\nAll  resources  were  drained  and  life  destroyed.\n\nThe  only  hope  is  the  path  to  the  new  world.\n\n90  minutes.\n\n90  minutes  to  reach  the  other  side  of  the  door.\n\nFor  there  is  only . . .\n\none  way  out.", font, 15f);

        // FX
        fadeEffect = new FadeEffect(2.0f, true);
        // scrolling backgrounds
        intro = new Backgrounds(introTex, true, "left", 128f);



        // Both layers scroll left; the city layer gets 24 where the intro layer gets 128, and it
        // is drawn 45 pixels higher.
        cityParallax =  new Backgrounds(cityParallaxTex, true, "left", 24f);



        glyphLayout = new GlyphLayout();
        worldButtons = new WorldButtons();
        x = 0f;
    }

    @Override
    public void update(float dt) {

        worldButtons.update(dt);
        // The R restart key is only polled on desktop.
        if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
            handleInput();
        }


        fadeEffect.update(dt);

        typewriter.update(dt);
        cityParallax.update();
        intro.update();

        cam.update();
        animationTimer += Gdx.graphics.getDeltaTime();

        // Handle Text Timing and Flow
        float animLength = 1024 - 320;
        if(x <= animLength){
            x += 0.6f;
        }

        // Fade-out needs both the finished text and x at least 640, which the walker reaches after
        // about 1067 updates, so whichever comes later decides when the cutscene ends.
        if(typewriter.isFinished()){
            if(x >= animLength - 64)
            fadeEffect.setFadeOUT(true);

        }

        // Once the fade is done, the intro texture and any loaded main and end themes are
        // released. The state only moves to PLAY when the save file check returns true; otherwise
        // this block runs again on the next update.
        if (fadeEffect.getFadeOUTisDone()) {
            assetManager.unloadImage("Intro/intro.png");
            if(GamePanel.getEnableMusic()){
                if(assetManager.manager.isLoaded(assetManager.mainTheme) ){
                    assetManager.manager.unload(assetManager.mainTheme);
                }
                if(assetManager.manager.isLoaded(assetManager.endTheme) ){
                    GamePanel.playMusic(false, assetManager.endTheme);
                    assetManager.unloadSelectedMusic(assetManager.endTheme);
                }

            }
            Save.loadData();
            if(Save.saveFile()){
                gsm.setState(GameStateManager.PLAY);
            }
        }

    }

    @Override
    public void render(SpriteBatch sb) {
        // Clears to black with alpha blending enabled so the transparent parts of the background
        // layers and sprites let the layers beneath show through.
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl20.glEnable(GL20.GL_BLEND);

        sb.begin();

        // RENDER BACKGROUNDS

        // static background
        sb.draw(staticBGtex, 0, 0, 640, 360);

        // animated background
        cityParallax.render(sb, 0f, 45f, 640, 360, false);
        intro.render(sb,0, 0f, 640, 360, false);


        // player anim
        float size = 32f;
        sb.draw(playerAnimation.getKeyFrame(animationTimer, true), x + -size, 102f, size, size);

        typewriter.render(sb, 15f, 304f, .6f);

        sb.end();

        // The fade runs after sb.end(), outside the batch, so it covers the whole finished frame.
        fadeEffect.effects();

        Gdx.gl.glDisable(GL20.GL_BLEND);
        Gdx.gl20.glDisable(GL20.GL_BLEND);
    }

    @Override
    public void handleInput() {
        // R key - change state
        if(Gdx.input.isKeyPressed(Input.Keys.R)){
            // Setting INTRO again restarts the cutscene from the beginning.
            gsm.setState(GameStateManager.INTRO);
        }

    }

    @Override
    public void dispose() {
        fadeEffect.dispose();
        worldButtons.dispose();
        // The font, atlases and background textures (also those the typewriter and the scrolling
        // backgrounds draw) belong to the shared asset manager, and the first level draws them.
    }
}
