/*
 * Reads and writes a star-separated config file in the app's external files directory, and manages
 * private files in internal storage. The constructor stores a Context in a static field that every
 * method uses, so it must run first; it may also write a default config built from bundled grid
 * lists. The fifth field of each entry line holds a result, written as "0" by default.
 * getEntryResult and setEntryResult find entries by substring, and readConfig sorts lines into
 * per-size lists. Serialized Codeword objects are kept as separate internal files.
 */
package com.tordevik.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.tordevik.R;
import com.tordevik.model.Codeword;
import com.tordevik.model.GridLists;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

public class ConfigFileStore implements Serializable
{
	/**
	 * Shared by all instances; the most recent constructor call decides which Context every method
	 * uses.
	 */
	private static Context context;
	/**
	 * Taken from the default locale when the class loads; the constructor sets it to "en" unless
	 * it is en, de, fr, it or es.
	 */
	public static String language = Locale.getDefault().getLanguage();
	/**
	 * Built once at class load from the unadjusted language, so a default language "pt" gives
	 * "config_pt.txt" while language becomes "en". readConfig and readVersion use this name; the
	 * other methods use fileName.
	 */
	public final static String configFileName="config_"+language+".txt";
	private String fileName;
	/**
	 * Reset and recounted by each readConfig call; a line matching two size patterns is counted
	 * twice.
	 */
	public static int entryCount=0;
	 private static String logTag = "com.fillanenfree";

	/**
	 * Joins the asset's lines without separators, so "ab" and "cd" give "abcd". On any failure it
	 * returns whatever was read so far, which may be empty.
	 */
	public static String readAssetText(String fileName,Context context)
	{
		StringBuilder returnString = new StringBuilder();
		InputStream fIn = null;
		InputStreamReader isr = null;
		BufferedReader input = null;
		try
		{
			fIn = context.getResources().getAssets()
		    .open(fileName, AssetManager.ACCESS_RANDOM);
			isr = new InputStreamReader(fIn);
			input = new BufferedReader(isr);
			String line = "";
			while ((line = input.readLine()) != null)
			{
			returnString.append(line);
			}
			}
			catch (Exception e)
			{
			e.getMessage();
			}
			finally
			{
				try
				{
					if (isr != null)
						isr.close();
					if (fIn != null)
						fIn.close();
					if (input != null)
						input.close();
				}
				catch (Exception e2)
				{
					e2.getMessage();
				}
			}
			return returnString.toString();
		}

	/**
	 * Deletes every file in internal storage; the config file lives in external files storage and
	 * is not touched.
	 */
	public void deleteAllFiles()
	{
		String[] fileNames;
		
		fileNames = context.getFilesDir().getAbsoluteFile().list();
		int x=0;
		for(;x<fileNames.length;x++)
			context.deleteFile(fileNames[x]);
	}
	
	/**
	 * Deletes only when the exact name appears in the internal storage listing.
	 */
	public void deleteFile(String fileName)
	{
		String[] fileNames;
		fileNames = context.getFilesDir().getAbsoluteFile().list();
		for(String aFile:fileNames)
			if(aFile.equals(fileName))
			{
				context.deleteFile(aFile);
				break;
			}
	}

	/**
	 * Serializes object into a private internal file, replacing its contents; errors are only
	 * printed.
	 */
	public void writeObject(String fileName,Object object)
	{
		try
		{
			FileOutputStream fos;
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.close();
			} catch (Exception e) { e.printStackTrace(); }
	}

	
	/**
	 * All lines are read before createFile empties the file and are then written back; reversing
	 * that order would lose the contents. A file that cannot be read is left as it is. Only the
	 * first line containing entryText is updated.
	 */
	public void setEntryResult(String entryText,String result)
	{
		String[] lines;
		lines=readLines();
		if(lines!=null){
			createFile(fileName,true);
			for(int x=0;x<lines.length;x++)
			{
				if(lines[x].contains(entryText))
				{
					String[] fields;
					// "[*]" splits on a literal star, so "a*b*c*d*0" with result "1" becomes
					// "a*b*c*d*1". Fields after the fifth are dropped, and a line with fewer than
					// five fields throws.
					fields=lines[x].split("[*]");
					// the result field is kept once it is "2"
					if(!fields[4].equals(result) && !fields[4].equals("2"))
						lines[x]=fields[0]+"*"+fields[1]+"*"+fields[2]+"*"+fields[3]+"*"+result;
					break;
				}
			}
			// Appends to the file that createFile emptied, so every line is written back whether
			// or not one changed.
			writeLines(fileName,lines,true);
		}
	}
	
	/**
	 * Writes into the external files directory, replacing the file when append is false, then asks
	 * the media scanner to index it.
	 */
	public void appendText(String fileName, String data,boolean append) 
	{
	try
	{
		File file;
		file = new File(context.getExternalFilesDir(null), fileName);
		BufferedWriter buf=new BufferedWriter(new FileWriter(file, append));
		buf.write(data);
		buf.close();
		MediaScannerConnection.scanFile(context,
            new String[] {file.toString()}, null, null);
	}
	catch (IOException e)
	{
		e.printStackTrace();
	}
	}
	
	/**
	 * With over true the file is deleted and recreated empty; otherwise an existing file is kept
	 * as it is.
	 */
	public void createFile(String fileName, boolean over) {
	    try {
	    	File f = new File(context.getExternalFilesDir(null), fileName);
	    	if(!f.exists() || over){
	    		if(over)f.delete();
	    		
	    		f.createNewFile();
	    	}
	    
	    } catch (IOException e)
	    {
	        Log.e(logTag, "Unable to write to the TraceFile.txt file.");
	    }
	}

	/**
	 * Writes a newline after each line, including the last one.
	 */
	public void writeLines(String fileName, String[] data,boolean append) {
	    try {
	    	File f = new File(context.getExternalFilesDir(null), fileName);
	    	BufferedWriter buf=new BufferedWriter(new FileWriter(f,append));
	    	for(int x=0;x<data.length;x++)
	    		buf.write(data[x]+"\n");
	    	buf.close();
	    	MediaScannerConnection.scanFile(context,
	                new String[] {f.toString()}, null, null);
	    } catch (IOException e)
	    {
	        Log.e(logTag, "Unable to write to the TraceFile.txt file.");
	    }
	}
	
	/**
	 * Deletes each internal file whose name lacks word, only when delete is true; always returns
	 * null.
	 */
	public String[] deleteFilesNotContaining(boolean delete,String word)
	{
		String[] fileNames;
		
		fileNames = context.getFilesDir().getAbsoluteFile().list();
		for(String aFile:fileNames)
		{
			if(delete && !aFile.contains(word)) 
			{
				context.deleteFile(aFile);
			}

		}
	
		return null;
	}
	
	/**
	 * Returns the fifth field of the first line containing entryText, or null when no line matches
	 * or the file cannot be read.
	 */
	public String getEntryResult(String entryText)
	{
		String res=null;
		String[] lines;
		lines=readLines();
		if(lines!=null)
		{
		for(String aLine:lines)
		{
			if(aLine.contains(entryText))
			{
				String[] fields;
				fields=aLine.split("[*]");
				res=fields[4];
				break;
			}
		}
		}
		return res;
	}

	/**
	 * Rebuilds the config. It starts with a version line that replaces any contents. Then, for
	 * each grid size whose list loaded, it writes a header and one entry per Codeword, and extras
	 * get the prefix "/extra/". Every entry ends with result "0".
	 */
	public void writeDefaultConfig(String version_string,boolean delete_extra)
	{
		Codeword[] list9;
		Codeword[] list11;
		Codeword[] list13;
		Codeword[] list15;
		Codeword[] list_extra=null;
		
		createFile(fileName,true);
		GridLoader loader=new GridLoader(context);
		list9=loader.loadCodewords("data_input_"+language+"/9x9");
		list11=loader.loadCodewords("data_input_"+language+"/11x11");
		list13=loader.loadCodewords("data_input_"+language+"/13x13");
		list15=loader.loadCodewords("data_input_"+language+"/15x15");
		try
		{
			// A failure loading the saved extras is printed and leaves the Extra section out.
			list_extra=loader.loadSavedCodewords(".cp");
		}
		catch(Exception e){e.printStackTrace();}
		
		appendText(fileName, "version:"+version_string+"\n",false);
		if(list9!=null){
			 StringBuilder data9= new StringBuilder("9x9\n");
			for(Codeword c:list9)
			{
				data9.append(c.toString()+"*"+"0\n");
			}
			appendText(fileName, data9.toString(),true);
			}
		
		if(list11!=null){
			 StringBuilder data11 = new StringBuilder("11x11\n");
			for(Codeword c:list11)
			{
				data11.append(c.toString()+"*"+"0\n");
			}
			appendText(fileName, data11.toString(),true);
			}
		
		if(list13!=null){
			 StringBuilder data13 = new StringBuilder("13x13\n");
			for(Codeword c:list13)
			{
				data13.append(c.toString()+"*"+"0\n");
			}
			appendText(fileName, data13.toString(),true);
			}
		if(list15!=null){
			 StringBuilder data15 = new StringBuilder("15x15\n");
			for(Codeword c:list15)
			{
				data15.append(c.toString()+"*"+"0\n");
			}
			appendText(fileName, data15.toString(),true);
			}
		if(list_extra!=null)
		{
			StringBuilder data_extra= new StringBuilder("Extra\n");
			for(Codeword c:list_extra)
			{
				data_extra.append("/extra/"+c.toString()+"*"+"0\n");
			}
			appendText(fileName,data_extra.toString(),true);
		}
		// Keeps only internal files whose names contain ".cp".
		if(delete_extra)
			deleteFilesNotContaining(true,".cp");
	}
	
	public boolean fileExists()
	{
		File file;

		try 
		{
			file = new File(context.getExternalFilesDir(null), fileName);
			return file.exists();
		} 
		catch (Exception e) { e.printStackTrace(); }
		return false;
	}

	/**
	 * When gen_config is true and fileName does not exist yet, writes the default config using the
	 * app_version string and deletes internal files without ".cp".
	 */
	public ConfigFileStore(Context context,String fileName,boolean gen_config)
	{
		ConfigFileStore.context = context;
		this.fileName=fileName;
		if(!(language.equals("en")|| language.equals("de")|| language.equals("fr")||language.equals("it")||language.equals("es")))
			language="en";
		if(gen_config && !fileExists())
		{
			writeDefaultConfig(ConfigFileStore.context.getResources().getString(R.string.app_version),true);
		}
	}
	
	/**
	 * Lines are matched by substring, so one line can land in several lists; a read error returns
	 * the lists filled so far.
	 */
	public GridLists readConfig() 
	{
		GridLists lists=new GridLists();
		entryCount=0;
		File file;
		try 
		{
			file = new File(context.getExternalFilesDir(null), configFileName);
			BufferedReader buf = new BufferedReader(new FileReader(file));
			String aLine;

			while ((aLine = buf.readLine()) != null)
			{
				if(aLine.contains("/9x9/"))
					{lists.grids9x9.add(aLine);entryCount++;}
				if(aLine.contains("/11x11/"))
					{lists.grids11x11.add(aLine);entryCount++;}
				if(aLine.contains("/13x13/"))
					{lists.grids13x13.add(aLine);entryCount++;}
				if(aLine.contains("/15x15/"))
					{lists.grids15x15.add(aLine);entryCount++;}
				if(aLine.contains("/extra/"))
					{lists.extraGrids.add(aLine);entryCount++;}
			}
			buf.close();
			return lists;
		} 	
		catch (IOException e) 
		{ 
			e.printStackTrace();  
		}
		return lists;
	}


	/**
	 * Returns null on any failure, including a missing file or a stored object of another class.
	 */
	public Codeword readObject(String filename)
	{
		Codeword ret=null;
		try 
		{
			FileInputStream fis = context.openFileInput(filename);
			ObjectInputStream ois = new ObjectInputStream(fis);
			ret=(Codeword)(ois.readObject());
			ois.close();

		}catch(Exception e){ret=null;}
		return ret;
	}

	/**
	 * Returns null when the file cannot be read, which lets callers tell a failure apart from an
	 * empty file.
	 */
	public String[] readLines() 
	{
		Vector<String> lines=new Vector<String>();
		File file;
		try 
		{
			file = new File(context.getExternalFilesDir(null), fileName);
			BufferedReader buf = new BufferedReader(new FileReader(file));
			String aLine;
			while ((aLine = buf.readLine()) != null)
			{
				lines.add(aLine);
			}
			buf.close();
		} 
		catch (IOException e) 
		{ 
			e.printStackTrace();
			return null;
		}
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * Returns the names in internal storage that contain str, in listing order.
	 */
	public String[] listFilesContaining(String str)
	{
		String[] fileNames;
		Vector<String> temp=new Vector<String>();
		fileNames = context.getFilesDir().getAbsoluteFile().list();
		for(String aFile:fileNames)
			if(aFile.contains(str))
			temp.add(aFile);
		return temp.toArray(new String[temp.size()]);
	}

	/**
	 * Returns the whole first line containing "version", such as "version:" followed by the
	 * version string, or "" when none is found or reading fails.
	 */
	public String readVersion()
	{
		String t;
		File file;
		try
		{
			file = new File(context.getExternalFilesDir(null), configFileName);
			BufferedReader buf = new BufferedReader(new FileReader(file));
			while ((t = buf.readLine()) != null)
			{
				if(t.contains("version"))
					break;
			}
			if(t==null)t="";
			buf.close();
			return t;
		} 
		catch (IOException e) { e.printStackTrace(); }
		return "";
	}
}
