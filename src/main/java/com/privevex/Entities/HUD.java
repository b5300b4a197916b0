/*
 * Keeps and draws the top bar during play: a level label, a clock, the total death count and a
 * pause button. The clock counts down from the saved remaining time. update advances the clock and
 * reads WorldButtons and, on desktop, the Escape and F1 keys, to latch pause and open level
 * select. selectLevelUpdate closes the selector again through levelState. getStopWatch or
 * stopWatch turns the clock into the time string that render draws, so one of them has to run
 * before render to fill time.
 */
package com.privevex.Entities;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.privevex.Handlers.Manager;
import com.privevex.Handlers.SaveData.Save;
import com.privevex.Handlers.WorldButtons;
import com.privevex.State.LevelSelect;

public class HUD 
{
    private int width, height;
    private int pauseButton;
    private double elapsedTime;
    private boolean hudPause;
    private boolean countDownTimer;
    private boolean levelSelect;
    private String time;
    private TextureAtlas guiAtlas;
    private BitmapFont font;
    private Texture hud;
    private WorldButtons worldButtons;
    private int levelState = 0;
    /**
     * Built once when the HUD is created from the static LevelSelect fields, so level 3 gives "3:
     * " followed by levelNames[3], and later changes to LevelSelect.level are not reflected.
     */
    private String level = LevelSelect.level + ": " + LevelSelect.levelNames[LevelSelect.level];
    
    /**
     * The atlas, font and texture must already be loaded in the asset manager; countDownTimer
     * starts true, so the clock counts down from the saved time.
     */
    public HUD(Manager Manager)
    {
        guiAtlas = Manager.manager.get("GUI/GUI.atlas",TextureAtlas.class);
        font = Manager.manager.get("Fonts/Minimal3x5.fnt",BitmapFont.class);
        hud = Manager.manager.get("GUI/ripped.png", Texture.class);
        worldButtons = new WorldButtons();
        elapsedTime = Save.data.getRemainingTime();
        height = 24;
        width = 24;
        hudPause = false;
        countDownTimer = true;
    }
    
    /**
     * With digits 1 the format is %01d, so no field is zero-padded, and the field named millis
     * holds hundredths. For elapsedTime 3725.5 the steps are 372550 % 100 = 50, 3725 % 60 = 5, 125
     * / 60 = 2 minutes and 3725 / 3600 = 1 hour, giving "1:2:5:50".
     */
    public void getStopWatch()
    {
        int digits = 1;
        long millis, seconds, minutes, hours;
        String format = String.format("%%0%dd", digits);
        
        millis = (long)(elapsedTime*100)%100;
        seconds = (long)elapsedTime%60;
        minutes = (long)(elapsedTime%3600)/60;
        hours = (long)elapsedTime/3600;
        String sm = String.format(format, millis);
        String ss = String.format(format, seconds);
        String sM = String.format(format, minutes);
        String sH = String.format(format, hours);

        time = sH + ":" + sM + ":" + ss + ":" + sm;
    }
    
    public void selectLevelUpdate(float dt)
    {
        worldButtons.update(dt);
                    
        // levelState is 0 when closed, 1 when open and -1 when armed to close. The button must be
        // released, which sets -1, and then pressed again to close the selector. Escape or F1 closes
        // it in a single call: it sets -1 here, and the next check sees that in the same frame.
        if(!worldButtons.selectLevel() && levelSelect || levelListKey() && levelSelect)
            levelState = -1;
        if(worldButtons.selectLevel() && levelState == -1 || levelListKey() && levelState == -1)
        {levelSelect = false; levelState = 0;}
    }
    
    /**
     * Counting down subtracts only while the value is positive, so the clock can end up to one
     * frame's delta below zero and then stays there.
     */
    public void update(float dt)
    {
        worldButtons.update(dt);
        
        if(Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            handleInput();
        }
        //Increase time.
        if(!countDownTimer)
        elapsedTime += Gdx.graphics.getDeltaTime();
        //Decrease time.
        if(countDownTimer && elapsedTime > 0)
        elapsedTime -= Gdx.graphics.getDeltaTime();
        // hudPause latches true on a press and is cleared only through setHudPause; pauseButton
        // picks the pauseButton0 or pauseButton1 region that render draws.
        if(worldButtons.pause()){pauseButton = 1; hudPause = true;}
        if(!worldButtons.pause()){pauseButton = 0;}
        if(worldButtons.selectLevel() && levelState == 0){levelSelect = true; levelState = 1;}
    }
    
        /**
         * The clock and level select are left untouched here; only the pause button is read.
         */
        public void updateWhileDead(float dt)
    {
        worldButtons.update(dt);
        
        if(worldButtons.pause()){pauseButton = 1; hudPause = true;}
        if(!worldButtons.pause()){pauseButton = 0;}
    }
    
    /**
     * update calls this only on desktop; like the button path in update, it opens the selector
     * only from the closed state 0.
     */
    public void handleInput()
    {
        // open the level select
		if (levelListKey() && levelState == 0){
                   levelSelect = true;
                   levelState = 1;}
    }
    
    /** ESC and F1 both open and close the level select. */
    private boolean levelListKey()
    {
        return Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE) || Gdx.input.isKeyJustPressed(Input.Keys.F1);
    }
    
    public void stopWatch()
    {
        getStopWatch();
    }
    
    public void render(SpriteBatch sb)
    {
        // The scale is set on the font's data every frame, and because the asset manager hands out
        // one font instance per path, other users of this font see the half scale too.
        font.getData().setScale(.5f);
        int y = 0, x = 0, offsetX = 0, offsetY = 5;
        
        //GUI.
        sb.draw(hud, x, 300 + y, 640, 64);
        font.draw(sb, level, x + offsetX + 15, y + 360 - offsetY-10);
        // With width 24 the clock sits at x 240 + 80 - 48 + 10 = 282 and is drawn 20 by 20, and
        // each text line's y is 360 - 5 - 10 = 345.
        sb.draw(guiAtlas.findRegion("clock0"), 240 + 80 - width*2 + (width - 4)/2, y + 331, width - 4, height - 4);
        font.draw(sb, String.valueOf(time), x + offsetX + 310, y + 360 - offsetY-10);
        sb.draw(guiAtlas.findRegion("skull0"), x + offsetX + 488, y + 331, width - 4, height - 4);
        font.draw(sb,String.valueOf(Save.data.getTotalDeaths()), x + offsetX + 516, y + 360 - offsetY-10);
        sb.draw(guiAtlas.findRegion("pauseButton" + pauseButton),606,326,width,height);
    }
    
    public void dispose()
    {
        // The atlas, font and texture belong to the asset manager and stay for the next level.
        worldButtons.dispose();
    }
    
    public double getTime(){return elapsedTime;}
    public void setTime(double elapsedTime){this.elapsedTime = elapsedTime;}
    public boolean getLevelSelect(){return levelSelect;}
    public void setLevelSelect(boolean levelSelect){this.levelSelect = levelSelect;}
    public boolean getHudPause(){return hudPause;}
    public void setHudPause(boolean hudPause){this.hudPause = hudPause;}
    
}
