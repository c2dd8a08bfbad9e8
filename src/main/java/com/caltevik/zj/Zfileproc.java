/*
 * Walks each starting path and every folder under it, depth first, printing each folder it enters.
 * Each file whose name ends in ".java", in any letter case, is passed to zfileproc; the body of
 * zfileproc is empty here.
 */
package com.caltevik.zj;

import java.io.File;
import java.util.ArrayList;
import java.util.ListIterator;

public class Zfileproc
{
	static int FILE_MAX_LEN_DFT = 1024 * 1024;
	byte[] bytebuf = new byte[FILE_MAX_LEN_DFT];
	ArrayList filepaths;
	
	public Zfileproc(ArrayList paths)
	{
		// Copies the list, so later changes to the caller's list do not affect zstart.
		filepaths = new ArrayList(paths);
	}
	
	public void zfileproc(File filepath)
	{
	}
	
	protected void zprocfile(File filepath)
	{
		String procext = ".java";
		String filename = filepath.getName();
		// Names shorter than the extension cannot match it.
		if (filename.length() < procext.length())
		{
			return;
		}
		// For "A.JAVA", which has 6 characters, the last 5 are ".JAVA", which matches ignoring
		// case.
		String fileext = filename.substring((filename.length() - procext.length()));
		if (fileext.equalsIgnoreCase(procext))
		{
			zfileproc(filepath);
		}
	}
	
	protected void zprocfolder(File folderpath)
	{
		File[] pathfiles = folderpath.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read.
		if (pathfiles == null)
		{
			System.out.println(new StringBuffer("Invalid path: ").append(folderpath.getAbsolutePath()).toString());
			return;
		}
		File folderentry;
		for (int fidx = 0; fidx < pathfiles.length; ++fidx)
		{
			folderentry = pathfiles[fidx];
			if (folderentry.isDirectory())
			{
				System.out.println();
				System.out.println(new StringBuffer("Folder: ").append(folderentry.getAbsolutePath()).toString());
				zprocfolder(folderentry);
			}
			else
			{
				zprocfile(folderentry);
			}
		}
	}
	
	public void zstart()
	{
		ListIterator pathitr = filepaths.listIterator();
		String pathstr = null;
		while (pathitr.hasNext())
		{
			pathstr = (String) pathitr.next();
			System.out.println();
			System.out.println(new StringBuffer("Input Path: ").append(pathstr).toString());
			zprocfolder(new File(pathstr));
		}
	}
}
