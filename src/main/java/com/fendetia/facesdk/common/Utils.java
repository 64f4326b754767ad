package com.fendetia.facesdk.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class Utils {

	/**
	 * Returns the text of the named file in external storage, or "" when there is none.
	 */
	public static String readFile(String name) {
		try {
			return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), name).toPath()), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public static void writeFile(String name, String text) {
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			// nothing stored: the next login asks again
		}
	}
}
