/*
 * Filename filter that accepts only names ending in ".txt" or ".ini", with case-sensitive
 * matching.
 */
package com.tencent.qqgamemi.srp;

import java.io.File;
import java.io.FilenameFilter;

class ConfigFileFilter implements FilenameFilter
{
	final SrpSettings settings;
	
	ConfigFileFilter(SrpSettings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public boolean accept(File file, String filename) {
		return filename.endsWith(".txt") || filename.endsWith(".ini");
	}

}
