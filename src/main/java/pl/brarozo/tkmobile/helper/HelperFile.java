/*
 * Resolves the app's internal and external storage directories and writes a byte array to a file,
 * replacing any existing file.
 */
package pl.brarozo.tkmobile.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class HelperFile {

    public static File getAppInternatDirectory(Context ctx){
        return  ctx.getFilesDir();
    }

    public static File getExternalDirectory(){
        return  Environment.getExternalStorageDirectory();
    }

    public static File getFile(Context ctx, String fileName){
        // Joins the internal files directory and fileName with a slash; the file need not exist.
        return new File(getAppInternatDirectory(ctx)+"/"+fileName);
    }

    public static  void writeToFile (File dir, String filename, byte[] data) throws IOException {
        File file = new File(dir, filename);

        if(file.exists()==true)
            file.delete();

        // try-with-resources closes the stream even when writing fails, and the IOException goes
        // to the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            IOUtils.write(data, out);
        }

    }

}
