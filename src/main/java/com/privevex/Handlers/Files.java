package com.privevex.Handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the images of an internal folder, sorted by name, so Manager can map them to indices.
 */
public class Files {

    private static final List<FileHandle> fileArray = new ArrayList<FileHandle>();

    public static void getFile(String folder) {
        fileArray.clear();
        for (FileHandle file : Gdx.files.internal(folder).list()) {
            if (file.extension().matches("png|jpe?g")) fileArray.add(file);
        }
        fileArray.sort(Comparator.comparing(FileHandle::name));
    }

    public static List<FileHandle> getFileArray() {
        return fileArray;
    }
}
