/*
 * Runs the settings screen, which shows a title, a back button and buttons for music, sound
 * effects and data reset. Each update polls WorldButtons, lets handleInput change flags, then
 * advances the fade; once the fade-out finishes, the chosen flag (backMenu or resetMenu) decides
 * which state gsm opens. The music and sound settings live in GamePanel's global flags, and this
 * screen reads them back every frame to pick each button's image. Each button field holds a frame
 * suffix that render appends to an atlas region name.
 */
package com.privevex.State;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.privevex.GamePanel;
import com.privevex.Handlers.GameStateManager;
import com.privevex.Handlers.LoadLevelHandler.FadeEffect;
import com.privevex.Handlers.WorldButtons;

public class Settings extends GameState {

    // Buttons
    private int musicButton;
    /**
     * Button fields hold 0 or 1, appended to the region name in render, so 1 selects the alternate
     * image such as "sfxButton1"; back and reset switch to 1 when pressed.
     */
    private int sfxButton;
    private int resetButton;
    private int menuButton;
    private int backButton;

    // Booleans
    private boolean music;
    /**
     * Updated only while the matching button is not held, so the value stays fixed during a press
     * and the setting flips once however many frames the button is held.
     */
    private boolean sfx;
    /**
     * Records which screen to open; update acts on it only after the fade-out completes.
     */
    private boolean backMenu;
    private boolean resetMenu;
    private boolean settings =true;

    /**
     * Button width and height are both 36 pixels; space offsets the music button sideways from the
     * centre.
     */
    private int width;
    private int height;
    private int space;

    // Other
    private WorldButtons worldButtons;

    private String text[] = {"SETTINGS"};

    // Atlas and Font
    private TextureAtlas guiAtlas;
    private BitmapFont font;

    // Delay
    private FadeEffect fadeEffect;
    private GlyphLayout glyphLayout;
    private int increaseBG =0;

    public Settings(GameStateManager gsm) {
        super(gsm);

        guiAtlas = assetManager.manager.get("GUI/GUI.atlas");
        font = assetManager.manager.get("Fonts/Minimal3x5.fnt");

        // Exit transition for this screen; handleInput starts it with setFadeOUT(true) when a
        // button that leaves the screen is pressed.
        fadeEffect = new FadeEffect(0.5f, true);
        glyphLayout = new GlyphLayout();
        worldButtons = new WorldButtons();

        settings=false;
        backMenu =false;
        resetMenu =false;
        height =36;
        width =36;
        space =28;
        resetButton =0;
        menuButton =0;
        sfxButton =0;
        backButton =0;

        increaseBG =1;
    }

    @Override
    public void update(float dt) {
        worldButtons.update(dt);
        handleInput();

        fadeEffect.update(dt);

        // A press only sets flags, and the state switch waits for the fade so the transition
        // finishes before the next screen is built.
        if(fadeEffect.getFadeOUTisDone())
        {
            if(backMenu)
            {
                gsm.setState(GameStateManager.MENU); // Main menu
            }
            if(resetMenu)
            {
                gsm.setState(GameStateManager.RESETDATA); // Reset data screen
            }
        }
    }

    @Override
    public void render(SpriteBatch sb) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl20.glEnable(GL20.GL_BLEND);

        // The font comes from the shared asset manager and other screens set their own scale, so
        // it is rescaled every frame before glyphLayout measures the title at that size.
        font.getData().setScale(1.2F);

        glyphLayout.setText(font, text[0]);


        sb.begin();
        // The back button sits at (18, 18) with size 36, and the title is centred on x 320 using
        // the measured glyph width.
        sb.draw(guiAtlas.findRegion("leftButton"+backButton), width-width/2 + 0, width-width/2 + 0, width, width);
        font.draw(sb, text[0], 320 - glyphLayout.width / 2, 180 + glyphLayout.height*2);
        // Buttons Bottom
        sb.draw(guiAtlas.findRegion("musicButton" + musicButton), 320 - width / 2 - (space * 2), 180 - height, width, height);
        // All bottom buttons sit at y 144 (180 - 36): music at 320 - 18 - 56 = 246, sfx at 302 and
        // reset at 36 + 320 = 356.
        sb.draw(guiAtlas.findRegion("sfxButton" + sfxButton), 320 - width / 2, 180 - height, width, height);
        sb.draw(guiAtlas.findRegion("resetButton" + resetButton), width + 320, 180 - height, width, height);
        sb.end();

        // Drawn after the batch ends so the fade overlay covers everything on screen.
        fadeEffect.effects();

        Gdx.gl.glDisable(GL20.GL_BLEND);
        Gdx.gl20.glDisable(GL20.GL_BLEND);
    }

    @Override
    public void handleInput() {
       if (worldButtons.backGame()) //If Main Menu button is pressed, you generate a black transition
       {
           backMenu = true;
           backButton=1;
           fadeEffect.setFadeOUT(true);
       }
        else{
       // While the button is up, sfx records the current image: true when it shows the enabled
       // frame 0. Example: SFX on, sfxButton 0, so sfx becomes true.
       if(sfxButton ==1 && !worldButtons.settingsFx()){sfx=false;}
       if(sfxButton ==0 && !worldButtons.settingsFx()){sfx=true;}
       if(worldButtons.settingsFx() && sfx){sfxButton=1;}
       if(worldButtons.settingsFx() && !sfx){sfxButton=0;}
       // Whatever the lines above set, the image index ends up matching the global flag: 0 when
       // enabled, 1 when disabled.
       if(GamePanel.getEnableSFX())
           sfxButton=0;
       if(!GamePanel.getEnableSFX())
           sfxButton=1;
       // With sfx fixed during a press, only one branch can fire. Example: SFX on and sfx true
       // turns SFX off; on later held frames SFX is off but sfx is still true, so neither branch
       // matches until release.
       if(worldButtons.settingsFx() && !GamePanel.getEnableSFX()&& !sfx)
        {
            GamePanel.enableSFX(true);
        }
        if (worldButtons.settingsFx() && GamePanel.getEnableSFX() && sfx)
        {
            GamePanel.enableSFX(false);
        }

       if(musicButton ==1 && !worldButtons.settingsMusic()){music=false;}
       if(musicButton ==0 && !worldButtons.settingsMusic()){music=true;}
       if(worldButtons.settingsMusic() && music){musicButton=1;}
       if(worldButtons.settingsMusic() && !music){musicButton=0;}
       // playMusic is called every frame with the current flag, so turning the setting on or off
       // also starts or stops the main theme here.
       if(GamePanel.getEnableMusic())
       {GamePanel.playMusic(true,assetManager.mainTheme);
        musicButton=0;}
        if(!GamePanel.getEnableMusic())
        {GamePanel.playMusic(false,assetManager.mainTheme);
            musicButton=1;}
        // Same one-flip-per-press latch as the sound effects, using the music flag.
        if(worldButtons.settingsMusic() && !GamePanel.getEnableMusic() && !music)
       {GamePanel.enableMusic(true,assetManager.mainTheme);}
       if(worldButtons.settingsMusic() && GamePanel.getEnableMusic() && music)
       {GamePanel.enableMusic(false,assetManager.mainTheme);}

       // Sets only the reset flag and starts the fade; update switches to the reset screen when
       // the fade-out is done.
       if(worldButtons.resetData())
            {
            resetMenu = true;
            fadeEffect.setFadeOUT(true);
            resetButton = 1;
        }}
    }

    public boolean getSettings() {
        return settings;
    }

    public void setSettings(boolean settings) {
        this.settings = settings;
    }

    @Override
    public void dispose() {
        fadeEffect.dispose();
        worldButtons.dispose();
        // The font and the GUI atlas belong to the shared asset manager, which the next screen uses.
    }
}
