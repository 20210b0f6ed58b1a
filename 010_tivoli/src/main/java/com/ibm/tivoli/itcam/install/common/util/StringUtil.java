package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.BreakIterator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * String utility that contains useful common methods.
 */
public class StringUtil {
    public static final String COPYRIGHT =
        "OCO Source Materials\n" +
        "\n" +
        "Licensed Materials - Property of Example Corp.\n" +
        "\n" +
        "5724-C02\n" + "\n" +
        "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"; 

    private String    value = new String();

    public StringUtil(String s) { value = s; }
    public StringUtil () { }
    public StringUtil (String[] sl)
                        { if ((sl != null) && (sl.length > 0)) 
                           {
                           // The array elements are joined with single spaces. A null or empty
                           // array leaves value as the empty string.
                           value = (sl[0]);
                           for (int i=1; i < sl.length; i++)
                           { value += " " + sl[i]; }
                           }
                        }
    public StringUtil(Vector v)
             { if ((v != null) && (v.size() > 0))
               {
                 // Vector elements are concatenated with no separator. The first element is cast
                 // to String.
                 value = new String((String) v.elementAt(0));
                 for (int i=1; i < v.size(); i++)
                 { value += v.elementAt(i); }
               }
            }
    
    /*******************************************************************/
    /*  replaceSubString()                                             */
    /*  pre:                                                           */
    /*     1. class is inited with a string                            */
    /*  post:                                                          */
    /*     Replaces the first occurrence of a substring with a new one */
    /*  return the new value, or null if the pattern is not found      */
    /*******************************************************************/
    public String replaceSubString(String oldPattern, String newPattern)
    {
      final String METHOD = "replaceSubString(String oldPattern, String newPattern)";

      try {
       StringBuffer buf = new StringBuffer(value);

       int index = value.indexOf(oldPattern);
       if (index != -1) {
         // Only the first occurrence is replaced. When the pattern is absent, value itself becomes
         // null, not only the result.
         value = buf.replace(index, index+oldPattern.length(), newPattern).toString();
       }
       else {
         value = null;
       }  
      } catch (NullPointerException e)
      {
          TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception: " + e.getMessage());
      }
      return value;
    }
    /*******************************************************************/
    /*  replaceSubStringAll()                                          */
    /*  pre:                                                           */
    /*     1. class is inited with a string                            */
    /*  post:                                                          */
    /*     Replaces ALL substrings within a string buffer with a new   */
    /*  return the replaced value                                      */
    /*******************************************************************/
    public String replaceSubStringAll(String oldPattern, String newPattern)
    {
      final String METHOD = "replaceSubStringAll(String oldPattern, String newPattern)";

       try {
          StringBuffer buf  = new StringBuffer(value);
          int          index = value.indexOf(oldPattern);

          while (index != -1) {
            value = buf.replace(index, index+oldPattern.length(), newPattern).toString();
            buf  = new StringBuffer(value);
            index = value.indexOf(oldPattern, index + newPattern.length());
          }
       } catch (NullPointerException e)
       {
           TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception: " + e.getMessage());
       }

       return value;
    }
    /***********************************************************************
     * getWordVector
     *
     * pre: class was instantiated with a string like "This is a string"
     *      string is delimited by the characters in "delim"
     *
     * returns a vector consisting of elements of the string
     ***********************************************************************/
      public Vector getWordVector (String delim) {
         final String METHOD = "getWordVector(String delim)";
         Vector       v      = new Vector();

       try {
       // StringTokenizer treats consecutive delimiters as one, so no empty elements are produced.
       // If value is null, the exception is traced and an empty vector is returned.
       StringTokenizer st = new StringTokenizer (value, delim);
       while (st.hasMoreTokens())
       {
        v.addElement(st.nextToken());
       }
       } catch (NullPointerException e)
       {
           TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception: " + e.getMessage());
       }
       return v;
    }
    /**********************************************************
     * getField
     *
     * pre: class was instantiated with a string
     *      string is delimited by "field_char"
     *      gets field number "field_num" of the StringUtil object
     *      IE, StringUtil("field1:field2:field3") would return
     *      "field2" if field_char was ':' and field_num was 1
     *
     * post: StringUtil is not modified,
     *       field number "field_num" is returned
     *       field_num comes from 0 up
     *
     ***********************************************************/
    String getField(char field_char, int field_num) {
        int fieldIndex=0;
        int fieldNumMatch=0;

        for(fieldIndex=0;fieldIndex < value.length();fieldIndex++)
        {
          if(fieldNumMatch==field_num)
          {
            int matchSize=0;
            for(matchSize=fieldIndex;matchSize<value.length();matchSize++)
            {
              if(value.charAt(matchSize)==field_char)
              {
                return value.substring(fieldIndex,matchSize);
              } // end if
            } // end for
            return value.substring(fieldIndex);
          } // end if
          if(value.charAt(fieldIndex)==field_char)
        {
          fieldNumMatch++;
        }// end if
      } // end for
      return null;
    } // end getField
    /***************************************************************************
     * getLineAsWordVector
     *
     * pre: line is parsed by whitespace (space or tab)
     *      if something is in quotes, then it is to be interpreted
     *      as one element  EX:  this is "a string"  would return this, is,
     *      and a string
     *
     *
     ***************************************************************************/
      public Vector getLineAsWordVector () {
        final String METHOD = "getLineAsWordVector()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
        TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Line: " + value);
        Vector v = new Vector();
	Vector temp = new Vector();
        int pos = -1;

        StringUtil line = new StringUtil(value);

	// getWordVector does not handle delimiters inside of
	// flanking quotes the way we want, so split into two
	// groups: those flanked by one " and those by set of "

	pos = line.toString().indexOf("\"");
 	while (pos != -1)
	{
	 if (pos == 0)
	 {
	  line = new StringUtil(line.toString().substring(1));
	  pos = line.toString().indexOf("\"");
	  if (pos != -1)
	  {
	   v.addElement((line.toString().substring(0, pos)));
	   line = new StringUtil(line.toString().substring(pos + 1));
	  }
	  else
	  {
	   v.addElement(line.toString());
	   line = new StringUtil("");
	  }
	 }
	 else
	 {
	   StringUtil temp_str = new StringUtil(line.toString().substring(0, pos));
	   // Text before the next quote is split on spaces and tabs, like any unquoted text.
	   temp = temp_str.getWordVector(" \t");
	   for (int i = 0; i < temp.size(); i++)
	   {
	    v.addElement(temp.elementAt(i));
	    }
	    line = new StringUtil(line.toString().substring(pos));
	 }
	 pos = line.toString().indexOf("\"");
	}

	// Any text left after the last quote is split the same way.
	temp = line.getWordVector(" \t");
	for (int i = 0; i < temp.size(); i++)
	{
	v.addElement(temp.elementAt(i));
	}
	TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
        return v;
    }
/************************************************************************************
 * Double every backslash in the string
 ************************************************************************************/
 public void insertDoubleSlashes()
{
        final String METHOD = "insertDoubleSlashes()";
		final char SLASH    = '\\';
	    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

	    StringBuffer stringbuffer = new StringBuffer();
	    if(value != null)
	    {
		  for(int i = 0; i < value.length(); i++)
		  {
			if(value.charAt(i) == SLASH)
			{
			  // One extra backslash is written before every backslash, so a\b becomes a\\b.
			  stringbuffer.append("\\");
			}
			stringbuffer.append(value.charAt(i));
	      }
		// A null value stays null, and the exit trace then logs an empty string.
		value = stringbuffer.toString();
	    }
	    TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, "insertDoubleSlashes", stringbuffer.toString());
      }
/*************************************************************************************
* Collapse double backslashes into single ones (undo insertDoubleSlashes)
**************************************************************************************/
     public void removeDoubleSlashes()
     {
        final String METHOD = "removeDoubleSlashes()";
		final char SLASH    = '\\';

	    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

	    StringBuffer stringbuffer = new StringBuffer();
	    if((value != null) && (value.length() != 0))
	    {
		  // The loop stops one short of the end, so charAt(i+1) stays in range. The last character
		  // is appended after the loop.
		  for(int i = 0; i < value.length()-1; i++)
		  {
			// A backslash is dropped whenever another backslash follows it, so any run of
			// backslashes becomes one. For example, a\\b becomes a\b, and a\\\b also becomes a\b.
			if((value.charAt(i) != SLASH) || (value.charAt(i+1) != SLASH))
			{
			  stringbuffer.append(value.charAt(i));
	    	}
	      }
		  // The last character is always kept, which is why the empty-string case has to be
		  // excluded above.
		  stringbuffer.append(value.charAt(value.length()-1));
		  value = stringbuffer.toString();
	    }
	    TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, stringbuffer.toString());
      }

/****************************************************************************
*** Get the 8.3 style filename that corresponds to a long filename
*****************************************************************************/
     public void shorten_filename(String install_dir)
     {
	final String METHOD = "shorten_filename(String install_dir)";
	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "*******************************");
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
	TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Install directory: " +
	    install_dir + " File: " + value);
	File file;

	final String FS = System.getProperty("file.separator");

	Process process=null;
	InputStream  dataInputStream=null;
	StringUtil updatedname=null;

    // Log whether the getShortName tool is present

	try
        {
	   	file = new File(install_dir + FS + "scripts" + FS + "getShortName.exe ");
	   	TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "getShortName: " + file);
	   	if(file.exists())
           	{
	        		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "getShortName exists");
           	}
	   	else
           	{
	        		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "getShortName does not exist");
	   	}
        }
        catch(Exception error)
        {
	   	TMTPlog.writeTraceException(LogLevel.DEBUG_MAX, this, METHOD,
				"getShortName didn't exist: " + error.getMessage(), error);
        }


	// Surround filename with double quotes to handle spaces in directory names

	StringUtil cmd = new StringUtil(install_dir + FS + "scripts" + FS + "getShortName.exe " +
			"\"" + value + "\"");
	TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "cmd, before doubling = " + cmd.getValue());
	// Backslashes in the command are doubled before exec. The tool's first output line has double
	// backslashes collapsed again below.
	cmd.insertDoubleSlashes();
	TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "cmd = " + cmd.getValue());
        try 
        {
		// If exec throws, process stays null. The stderr read below then fails, that failure is
		// caught, and value keeps the long name.
		process = Runtime.getRuntime().exec(cmd.getValue());
		dataInputStream = process.getInputStream();
    	} 
        catch (Exception e) 
        {
            	TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Exception: " + e.getMessage());
    	}
	TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "After running command, cmd = " + cmd.getValue());

	String logLine;

	if (dataInputStream != null)
	{
		// Read from stdout
		BufferedReader in = new BufferedReader(new InputStreamReader(dataInputStream));
		try
		{
			int numberLinesInOutPut = 0;
			while((logLine = in.readLine()) != null)
			{
				// Only the first line the tool prints is taken as the short name. Any further
				// lines are only traced.
				if(numberLinesInOutPut == 0)
			        {
					// Save first line of output, with the changed filename
					updatedname = new StringUtil(logLine);
				}
				else // The only line to print is the first one, so display a warning
				{
					TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "More output than just the filename.");
				}
				TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Output from command is: " + logLine);

				numberLinesInOutPut++;
		    	}	// end while input != null
			in.close();
		}
		catch (Exception e1)
		{
			TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, "Exec command exception while reading process port");
		}
	}  // end if inputstream != null


	// Read from stderr

	try
    	{
		dataInputStream = process.getErrorStream();
		// available() only reports what is buffered at this moment, so stderr written after stdout
		// closes may not be logged.
		if ((dataInputStream != null) &&
			(dataInputStream.available() > 0))
		{
			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Exec command  stderr (there may not be any)");
			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "#");
			BufferedReader dbErrOut = new BufferedReader(new InputStreamReader(dataInputStream));
			while((logLine = dbErrOut.readLine()) != null)
			{
				TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, logLine);
			}
			dbErrOut.close();
			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Exec end command stderr");
		} // end if
    	} // end try
    	catch (Exception e1)
    	{
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, "Exec command  exception while reading process stderr");
    	}

	closeProcess(process, METHOD);

	// value changes only when the tool printed at least one line. Otherwise the original long name
	// is kept.
	if (updatedname != null)
	{
		updatedname.removeDoubleSlashes();  // Should only be single slashes
 		value = updatedname.getValue();    // return the reduced name
		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Returning with value = " + value);
	} 

	TMTPlog.writeTraceExit(LogLevel.DEBUG_MID ,this, METHOD, updatedname);

}// end of method

    /**
     * Closes the streams of the getShortName process and ends it.
     */
    private void closeProcess(Process process, String METHOD)
    {
	if (process != null)
	{
		try
		{
			process.getInputStream().close();
			process.getErrorStream().close();
			process.getOutputStream().close();
		}
		catch (Exception e2)
		{
			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Exception: " + e2.getMessage());
		}
		process.destroy();
	}
    }

    /****************************************************************************
    *** Get the 8.3 style filename that corresponds to a long filename
    *** using the getShortName tool from utilsDir (or install_dir if null)
    *****************************************************************************/

        public void shorten_filename(String install_dir, String utilsDir)
        {
           final String METHOD = "shorten_filename(String install_dir, String utilDir)";
           String toolsDir = null;
    	   TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "*******************************");
           TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
    	   TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Install directory: " +
    	       		install_dir + " File: " + value);

    	   File file;

    	   final String FS = System.getProperty("file.separator");

    	   // A null utilsDir means the tool is looked for directly in install_dir, with no
    	   // "scripts" subdirectory.
    	   if (utilsDir != null)  // tools are in separate directory
    	   {
    	    toolsDir = utilsDir;
           }
    	   else // fall back to the install directory
    	   {
    	    toolsDir = install_dir;
    	   }

    	   Process process=null;
    	   InputStream  dataInputStream=null;
    	   StringUtil newname=null;

           // Log whether the getShortName tool is present

           try
           {
    		file = new File(toolsDir + FS + "getShortName.exe ");
    		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "getShortName: " + file);
    		if(file.exists())
               {
        			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "getShortName exists");
               }
    		else
               {
        			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "getShortName does not exist");
    		}
           }
           catch(Exception error)
           {
    		TMTPlog.writeTraceException(LogLevel.DEBUG_MAX, this, METHOD,
    				    "getShortName didn't exist: " + error.getMessage(), error);
           }


    	   // Surround filename with double quotes to handle spaces in directory names
    	   StringUtil cmd = new StringUtil(toolsDir + FS + "getShortName.exe " +
    				"\"" + value + "\"");
    	   TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "cmd, before doubling = " + cmd.getValue());
    	   cmd.insertDoubleSlashes();
    	   TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "cmd = " + cmd.getValue());
           try
           {
    		   // Same failure path as the single-argument form: on an exec exception, process is
    		   // null, the stderr block fails inside its try, and value is left unchanged.
    		   process = Runtime.getRuntime().exec(cmd.getValue());
    		   dataInputStream = process.getInputStream();
        	} 
           catch (Exception e)
           {
            	   TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Exception: " + e.getMessage());
        	}
    	   TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "After running command, cmd = " + cmd.getValue());
    	   String logLine;

    	   if (dataInputStream != null)
    	   {
    		// Read from stdout
    		BufferedReader in = new BufferedReader(new InputStreamReader(dataInputStream));
    		try
    		{
    			int numberLinesInOutPut = 0;
   			while((logLine = in.readLine()) != null)
   			{
   				if(numberLinesInOutPut == 0)
   			        {
   					// Save first line of output, with the changed filename
   					newname = new StringUtil(logLine);
   				  }
			        else // The only line to print is the first one, so display a warning
			        {
   					TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "More output than just the filename.");
			        }
   				TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Output from command is: " + logLine);

   				numberLinesInOutPut++;
    			}
    			in.close();
   		}
   		catch (Exception e1)
   		{
   			TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, "Exec command exception while reading process port");
   		}
    	   }

   // Read from stderr
   try
       {
    		dataInputStream = process.getErrorStream();
    		if ((dataInputStream != null) &&
    			(dataInputStream.available() > 0))
    		{
    			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Exec command  stderr (there may not be any)");
    			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "#");
    			BufferedReader dbErrOut = new BufferedReader(new InputStreamReader(dataInputStream));
    			while((logLine = dbErrOut.readLine()) != null)
    			{
    				TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, logLine);
    			}
    			dbErrOut.close();
    			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Exec end command stderr");
    		} // end if
    	} // end try
       catch (Exception e1)
       {
       		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD,
       				"Exec command  exception while reading process stderr");
    	}

    	closeProcess(process, METHOD);

    	// value is replaced only when the tool produced output.
    	if (newname != null)
    	{
    		newname.removeDoubleSlashes();  // Should only be single slashes
    		value = newname.getValue();    // return the reduced name
    		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Returning with value = " + value);
    	 }

    	TMTPlog.writeTraceExit(LogLevel.DEBUG_MID ,this, METHOD, newname);

}// end of method


    /***************************************************************************
     * getValue    *
     *  returns value inside of class    *
     ****************************************************************************/
    public String getValue() {return value;}

    public String toString() {return value;}

    public void setValue(String value) {this.value = value;}
    /**************************************************************************
     * quoteString(String)
     *
     *  returns the string in double quotes if it contains a space and
     *  does not already start with a double or single quote,
     *  otherwise returns the string unchanged
     *
     **************************************************************************/
    public String quoteString(String in_val)
    {
        //  dont touch string in this case
        if(in_val.indexOf(" ")==-1)
          return in_val;
        // A string that already starts with a double or single quote is taken as quoted and left
        // as it is.
        if(in_val.indexOf("\"")==0||
           in_val.indexOf("'")==0)
         return in_val;
        else
         return ("\""+in_val+"\"");
    }

    /**************************************************************************
     *
     * adjustToFitWidth 
     *
     * adjustToFitWidth changes the input string, if necessary, by
     * inserting newline characters, to make the string fit
     * horizontally within a widgit of width "width".  Other newlines
     * in the input string are preserved.
     *
     * The following is an example:
     *
     * JFrame frame = new JFrame();
     * Font aFont = new Font("system", Font.PLAIN, 12);
     * FontMetrics fm = frame.getFontMetrics(aFont);
     * String text = "This is a test. It's meaningless.\n\n";
     * text += "How to say HELLO WORLD in English. Just \n";
     * text += "used to demo the text API usage.";
     * text = StringUtil.adjustToFitWidth (text, fm, 120);
     * System.out.println(text);
     *
     * @param   text  the input string.
     * @param   fm  the display font metrics.
     * @param   width  the width to fit within 
     *
     * @return the text with newlines inserted so each line fits the width
     *
     */
    public static String adjustToFitWidth (String text, FontMetrics fm, int width) {
        if (text == null) {
            return text;
        }
        String ret = null;
        // Line-break boundaries follow the rules of the default locale, so where a wrap can happen
        // depends on that locale.
        BreakIterator boundary = BreakIterator.getLineInstance(Locale.getDefault());
        boundary.setText(text);
        int start = boundary.first();
        int end = boundary.next();
        int prev = start;
        while (end != BreakIterator.DONE) {
            String line = text.substring(start, end);
            // prev is the end of the last boundary that still fit, so the text from start to prev
            // is emitted as one line.
            if (fm.stringWidth(line) >= width) {
                // we have a substring that is too long.  Either
                // we go back to the last known good substring, or 
                // if that isn't possible, we cut off at the failing
                // point and deal with exceeding the size bounds.
                line = text.substring(start, prev);
                if (ret == null) {
                    ret = line;
                } else {
                    ret += "\n" + line;
                }
                start = prev;
            } else {
                // we have a good substring.  But the substring might 
                // contain newlines. If so, purge it, add the new
                // bits rather than the whole, and increment start/end
                // appropriately.
                if (line.indexOf("\n") > 0) {
                    line = line.substring(0,line.lastIndexOf("\n"));
                    if (ret == null) {
                        ret = line;
                    } else {
                        ret += "\n" + line;
                    }
                    // This moves start to just past the last newline in the segment. Anything
                    // after that newline stays in the current line.
                    start += line.length()+1;
                }
            }
            prev = end;
            end = boundary.next();
        }
        // Whatever follows the last emitted break becomes the final line.
        String line = text.substring(start);
        if (ret == null) {
            ret = line;
        } else {
            ret += "\n" + line;
        }
        return ret;
    }
    
   /**********************************************************
    *** Add a the Escaped Charactor "\" in front of the special charactor in the given string
    *** (non-Windows systems only)
    *** return the escaped string
    ************************************************************/
    public static String convertStr(String in) {
        final String METHOD = "convertStr(String source)";
        if (in == null || in.length() == 0) {
            return in;
        }

        final String SPC_LIST = " ~`!@#$%^&*()_-+=[]{}|\\:;'\"<>,.?/";
        final String osname = System.getProperty("os.name").toLowerCase();
        // On any operating system whose name contains "windows", the input comes back unchanged.
        if (osname.indexOf("windows") > -1) {
            return in;
        }

        StringBuffer retval = new StringBuffer();
        for (int i=0; i<in.length(); i++) { 
            char ch = in.charAt(i);
            // Every character listed in SPC_LIST, including the space and the backslash itself,
            // gets a leading backslash. For example, "a b" becomes "a\ b".
            if (SPC_LIST.indexOf(ch) >= 0) 
                retval.append( '\\' );

            retval.append(ch);
        }
        return  retval.toString();
    }

    // Determine if the string is null o white space only
    public static boolean isNullOrBlank(String s) {
        // Any string that trims to nothing counts as blank.
        return null == s || s.trim().length() == 0;
    }

    public static String replace(String text, String old, String replacement) {
        // An empty old pattern must return early: indexOf("") matches at every position, so pos
        // would never move past the text. An equal replacement is skipped because it could not
        // change anything.
        if (
            text == null || text.length() == 0 ||
            old == null || old.length() == 0 ||
            replacement == null ||
            old.equals(replacement)) 
            return text;
        int hl = old.length();
        int tl = text.length();
        int pos = 0;
        boolean done = false;
        StringBuffer b = new StringBuffer(tl);
        while (!done && pos < tl) {
            int npos = text.indexOf(old, pos);
            if (npos < 0) {
                b.append(text.substring(pos));
                done = true;
            } else {
                b.append(text.substring(pos, npos));
                b.append(replacement);
                // The search resumes after the matched text, so matches never overlap and inserted
                // replacement text is never searched again. For example, replace("aaa", "aa", "b")
                // gives "ba".
                pos = npos + hl;
            }
        }
        return b.toString();
    }
    
    /**
    * Return <code>true</code> if the given string is equals <code>true</code>, ignore the case, otherwise
    * return false. If the strings is null or empty string, then it always return <code>false</code>.
    * 
    * @param str - the string to be checked.
    * @return <code>true</code> or <code>false</code>.
    */
    public static boolean strIsTrue(String str)
    {
        if(strIsEmpty(str))
            return false;
        else
            return "true".equalsIgnoreCase(str.trim());
    }

    public static String strArrayToString(String sArray[], String split)
    {
        if(sArray == null || sArray.length == 0)
            return "";
        // A null separator means a single space.
        if(split == null)
            split = " ";
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < sArray.length; i++)
        {
            // The separator is appended after every element, including the last. For example,
            // {"a","b"} with "," gives "a,b,".
            buf.append(sArray[i]);
            buf.append(split);
        }

        return buf.toString();
    }

    public static boolean strIsEmpty(String str)
    {
        if(str == null || str.trim().length() == 0)
            return true;
        else
            return false;
    }

    public static String replaceAll(String str, String oldPattern, String newPattern)
    {
        final String METHOD = "replaceAll(String str, String oldPattern, String newPattern)";
        // A whitespace-only pattern counts as empty, so the text is returned unchanged.
        if(strIsEmpty(str) || strIsEmpty(oldPattern))
            return str;
        try
        {
            StringBuffer sb = new StringBuffer();
            int index = str.indexOf(oldPattern);
            if(index >= 0)
            {
                String tmp = str;
                for(; index >= 0; index = tmp.indexOf(oldPattern))
                {
                    if(index == 0)
                    {
                        sb.append(newPattern);
                    } else
                    {
                        sb.append(tmp.substring(0, index));
                        sb.append(newPattern);
                    }
                    // Matching continues after the replaced occurrence, so matches do not overlap.
                    tmp = tmp.substring(index + oldPattern.length(), tmp.length());
                }

                if(tmp.length() > 0)
                    sb.append(tmp);
            } else
            {
                sb.append(str);
            }
            return sb.toString();
        }
        catch(Exception e)
        {
        	TMTPlog.writeTrace(LogLevel.ERROR, StringUtil.class.getName(), METHOD, "Exception: " + e.getMessage());
            return str;
        }
    }

    // Replaces every "@{key}" in str with the value mapped to key
    public static String replaceAllEx(String str, Map patterns)
    {
        if(strIsEmpty(str) || patterns.keySet().size() == 0)
            return str;
        try
        {
            // Keys are applied in the map's iteration order. A value that itself contains
            // "@{other}" is only expanded if the key "other" is visited later.
            for(Iterator it = patterns.keySet().iterator(); it.hasNext();)
            {
                String oldPattern = (String)it.next();
                String newPattern = (String)patterns.get(oldPattern);
                // Each key is wrapped as "@{key}" before matching, so a bare key in the text is
                // left alone.
                str = replaceAll(str, "@{" + oldPattern + "}", newPattern);
            }

            return str;
        }
        catch(Exception e)
        {
            return str;
        }
    }

    public static String[] splitStrByLength(StringBuffer buf, int maxLength)
    {
        int start = 0;
        int end = 0;
        if(buf == null || buf.length() == 0)
            return null;
        // A non-positive maxLength, or a buffer that already fits, gives a one-element array
        // holding the whole text. A null or empty buffer gives null, not an empty array.
        if(maxLength <= 0 || buf.length() <= maxLength)
            return (new String[] {
                buf.toString()
            });
        start = 0;
        end = maxLength;
        Vector list = new Vector();
        while(start <= buf.length() - 1) 
        {
            // Each chunk range is printed to standard output, not to the trace log.
            System.out.println(start + " - " + end);
            list.add(buf.substring(start, end));
            start = end;
            // Each chunk ends maxLength past the previous one, capped at the buffer length. For 10
            // characters and maxLength 4 the ranges are 0-4, 4-8 and 8-10, giving "abcd", "efgh",
            // "ij".
            end = end + maxLength > buf.length() - 1 ? buf.length() : end + maxLength;
        }
        String res[] = new String[list.size()];
        int index = 0;
        for(Iterator i = list.iterator(); i.hasNext();)
            res[index++] = (String)i.next();

        return res;
    }

    public static String stripDots(String in)
    {
        if(in == null)
            return null;
        int dot = in.indexOf('.');
        if(dot < 0)
            return in;
        else
            return in.substring(0, dot) + stripDots(in.substring(dot + 1));
    }

    public static String insertEscapes(String s, char escapeChar, char escapeChars[])
    {
        // Whitespace-only input also returns "", because strIsEmpty trims before it tests.
        if(strIsEmpty(s))
            return "";
        StringBuffer sb = new StringBuffer(s);
        int len = sb.length();
        for(int i = 0; i < len; i++)
        {
            char c = sb.charAt(i);
            for(int j = 0; j < escapeChars.length; j++)
            {
                if(c != escapeChars[j])
                    continue;
                // The escape character goes in front of the matched one. Incrementing i skips over
                // that original character, so it is not matched a second time. For example, "a:b"
                // with '\\' and {':'} gives "a\:b".
                sb.insert(i, escapeChar);
                // len grows with every insertion, so the loop still reaches the characters that
                // were pushed right.
                len++;
                i++;
                break;
            }

        }

        return sb.toString();
    }

    // Demonstrates adjustToFitWidth
    public static void main(String[] args)
    {
        // Creating a JFrame needs a graphical environment. A headless JVM throws here.
        JFrame frame = new JFrame();
        Font aFont = new Font("system", Font.PLAIN, 12);
        FontMetrics fm = frame.getFontMetrics(aFont);
        String text = "This is a test. It's meaningless. \n\n";
        text += "How to say HELLO WORLD in English. Just \n";
        text += "used to demo the text API usage.";
        text = StringUtil.adjustToFitWidth (text, fm, 120);

        System.out.println(text);
    }
}
