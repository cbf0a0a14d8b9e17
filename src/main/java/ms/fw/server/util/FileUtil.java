/*
 * Copies one file byte for byte, or packs it as the single entry of a new zip archive, with paths
 * built by joining strings. copyfile turns failures into unchecked exceptions, while doZip only
 * prints them and returns.
 */
package ms.fw.server.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {
	
	public final static String DESTINATION_DIR_PATH="/var/webclient/uploads/";

	/**
	 * Copies between two fixed names under the upload directory; the source must already exist
	 * there.
	 */
	public static void main(String[] args) {
		String srcDir=DESTINATION_DIR_PATH;
		String filename="10.xls";
		String dtFile=DESTINATION_DIR_PATH+"abc.xls";
		copyfile(srcDir,filename,dtFile);
	}

	
	/**
	 * srcDir is joined to filename with no separator added, so it must end in one, as
	 * DESTINATION_DIR_PATH does; an existing dtFile is overwritten.
	 */
	public static void copyfile(String srcDir,String filename,String dtFile){
		
		try{				
			//Add location of your file
			File srcFile =new File(srcDir+filename);
			File destFile=new File(dtFile); 
			
	        //For Overwrite the file.
	        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(destFile)) {
	            byte[] buf = new byte[1024];
	            int len;
	            while ((len = in.read(buf)) > 0){
	               out.write(buf, 0, len);
	            }
	        }
		
		}catch(FileNotFoundException ex){
			throw new RuntimeException(ex.getMessage() + " in the specified directory.");			
		}catch(IOException e){
			throw new RuntimeException();
		}
	}
	
	
	public static void doZip(String srcDir,String filename,String zipfilename){
		try{
				    ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipfilename)));
				    byte[] data    = new byte[1000];
				   	
				        String file=filename;
				        BufferedInputStream in = new BufferedInputStream(new FileInputStream(srcDir+file));
				        // The entry is named by filename alone, so the archive holds no part of
				        // srcDir.
				        out.putNextEntry(new ZipEntry(file));
				        int count;
				        while ((count = in.read(data,0,1000)) != -1) {
				          out.write(data, 0, count);
				        }
				      in.close();
				      out.flush();
				      // Closing the zip stream writes the archive's central directory, which a
				      // reader needs.
				      out.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
}
