/*
 * Keeps a list of sprite records (position, angle, color, size) and stores it as a local JSON file
 * using libGDX's Json. save appends one record and rewrites the whole file each time, load
 * replaces the list with what the file holds, and reset deletes the file. All three share the list
 * field, so calling load discards records that were never saved.
 */
package com.privevex.Handlers.JSON;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.ArrayList;
import java.util.List;

public class ParticleJSON {

    public static SpriteDescriptor desc;
    private FileHandle file;
    public  List<SpriteDescriptor> list;

    public ParticleJSON() {
        file = new FileHandle(Gdx.files.getLocalStoragePath() + "desc.json ");
        list = new ArrayList<SpriteDescriptor>();
    }

    /**
     * Only builds the record; nothing is added to the list or written until save is called.
     */
    public SpriteDescriptor newSpriteDescriptor(float x, float y, int angle, int color, int size) {
        SpriteDescriptor desc = new SpriteDescriptor();
        desc.x = x;
        desc.y = y;
        desc.angle = angle;
        desc.color = color;
        desc.size = size;

        return desc;
    }

    public void save(SpriteDescriptor desc) {

        Json json = new Json();
        list.add(desc);

        json.addClassTag("string", String.class);
        json.setOutputType(JsonWriter.OutputType.json);

        // The whole list overwrites the file (append is false) before the trim below runs, so with
        // 37 records the file holds 37 while memory keeps 35.
        file.writeString(json.prettyPrint(list), false);

        if (list.size() > 36){ // do not keep more than 36 entries on the list, else remove the 2 oldest
            for (int i=0; i < 2; i++) {
                list.remove(0);}
        }
    }

    public void load() {
        Json json = new Json();

        json.addClassTag("string", String.class);

        list = new ArrayList<SpriteDescriptor>();
        list = json.fromJson(List.class, file);
    }

    public void reset() {
        if (file.exists()) {
            file.delete();
        }
    }

    public static class SpriteDescriptor
    {
        public float x, y;
        public int angle;
        public int color;
        public int size;
    }


}
