/*
 * Keeps the one shared Data object in a static field and moves it to and from a single file under
 * the platform's local storage path with Java serialization. loadData reads that file, or builds
 * fresh Data through init and writes it straight away when there is no file. saveData writes
 * whatever data holds, and I/O failures are only printed.
 */
package com.privevex.Handlers.SaveData;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Save {

    public static Data data;
    private static final String save = "NWOdata.dat";
    public static void saveData() {
    	ObjectOutputStream out;
		FileHandle fileHandle;
		try {
			fileHandle = new FileHandle(Gdx.files.getLocalStoragePath() + save); 
			out = new ObjectOutputStream(new FileOutputStream(fileHandle.file()));
			// Closing in finally releases the file even when writing the object throws.
			try { out.writeObject(data); } finally { out.close(); }
			
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    public static void loadData() {
    	ObjectInputStream in;
		FileHandle fileHandle;
    	try {
    		// With no file, a fresh Data is built and written at once. A read failure is printed
    		// and leaves data as it was, or fresh Data when there was none yet.
    		if (!saveFile()) { init();}

    		else {
    			fileHandle = new FileHandle(Gdx.files.getLocalStoragePath() + save); 
        		in = new ObjectInputStream(new FileInputStream(fileHandle.file()));
        		try { data = (Data) in.readObject(); } finally { in.close(); }
    		}
    			
    	} catch (Exception e) {
			e.printStackTrace();
			if (data == null) data = new Data();
		}
    }
    public static boolean saveFile() {
    	FileHandle file;
		file = new FileHandle(Gdx.files.getLocalStoragePath() + save); 
		if (file.exists())	return true;
		return false;
    }
    public static void deleteFile() {
    	FileHandle file;
		file = new FileHandle(Gdx.files.getLocalStoragePath() + save); 
		if (file.exists())	{ file.file().delete(); file.delete();}
    }
    /**
     * Replaces data with defaults and saves them at once, overwriting any existing file.
     */
    public static void init() {
    	data = new Data();
    	data.init();
    	saveData();
    }
}
