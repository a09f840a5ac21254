/*
 * Runs the given compiler executable with its version flag and reads every line it prints on
 * standard output. From each line that holds the "(build:" marker it takes the text between that
 * marker and the next closing parenthesis.
 */
package com.rt.hightec.licensing.iface;

import com.rt.hightec.framework.common.core.executable.Executable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.eclipse.core.runtime.IPath;

public final class CompilerMaintenaceDetector 
{
	
	private static final String COMPILER_VERSION_FLAG = "--version";
	private static final String ERROR_MAINTENANCE_DATE = "9999.00";
	private static final String END_KEY = ")";
	private static final String START_KEY = "(build:";



	
	
	/**
	 * Reads the output to its end. When several lines carry the marker the last one wins, and with
	 * none the error constant is returned. Example: "tool (build:X1) 4" gives start at "(build:"
	 * and end at the ")" after it, so the substring is "(build:X1", and removing the marker leaves
	 * "X1".
	 */
	public static String detectCompilerVersion(IPath gccPath) throws IOException
	{
		String maintanceEndDate = ERROR_MAINTENANCE_DATE;
		Executable exe = new Executable("EvaluationProcess Complier Version",gccPath.toOSString());
		exe.addArgument(COMPILER_VERSION_FLAG);
		
		Process compilerVersionProcess = exe.run(null);
 		InputStreamReader compilerVersionReader = new InputStreamReader(compilerVersionProcess.getInputStream());
		BufferedReader ineBufferedReader = new BufferedReader(compilerVersionReader,5000);
		String line = ineBufferedReader.readLine();
		while(line!=null)
		{
			System.out.println(line);
			if(line.contains(START_KEY))
			{
				int start = line.indexOf(START_KEY);
				int end = line.indexOf(END_KEY,start);
				maintanceEndDate = line.substring(start,end).replace(START_KEY,"");
			}
			line = ineBufferedReader.readLine();
		}
		ineBufferedReader.close();
		compilerVersionReader.close();
		return maintanceEndDate;
	}
	
}
