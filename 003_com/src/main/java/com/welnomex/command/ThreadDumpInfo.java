package com.welnomex.command;

import com.welnomex.probe.log.ProbeLogger;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Gather Thread dump information.
 * 
 *
 */
public class ThreadDumpInfo
{
	  public static final String COPYRIGHT = "Licensed Materials - Property of Example Systems\n\n5724-L62\n\n(C) Copyright Example Systems Ltd. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Ltd.\n\n@(#)38 1.4.2.1 itcam.dc/ppe.probe/java/com/welnomex/command/ThreadDumpInfo.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/12/08 18:28:56\n\n";

	  public static String ID = "@(#)38 1.4.2.1 itcam.dc/ppe.probe/java/com/welnomex/command/ThreadDumpInfo.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/12/08 18:28:56";

	  public static final String MAINT = "@(#) " + "189382";

	  /**
	   * Path of the javacore; every read method fails with IOException while this is null.
	   */
	  private String filename;

	  /**
	   * Character or byte position where reading starts; zero also means the file is deleted after
	   * a read.
	   */
	  private long offset;

	  private File file;

	  /**
	   * File length minus offset, refreshed by openJavacore before each read.
	   */
	  private long length;

	  /**
	   * Number of one-second waits openJavacore makes for an empty file, so a caller can block
	   * about 3 seconds.
	   */
	  private final int MAXCOUNT = 3; // constant for MAX comparing counter - 3

	  public static final String MSGS_COMPONENT = "CYN.msg.datacollector";

	  public static final String TRACE_COMPONENT = "CYN.trc.datacollector";

	  public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";

	  public static final IExtendedLogger MSG_LOGGER = LogUtil
	      .getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);

	  public static final IExtendedLogger TRC_LOGGER = LogUtil
	      .getTraceLogger(TRACE_COMPONENT);

	  public ThreadDumpInfo()
	  {
	  }

	  /**
	   * The int offset widens to long; setOffSet accepts the full long range.
	   */
	  public ThreadDumpInfo ( String name, int offset )
	  {
	    this.filename = name;
	    this.offset = offset;
	  }

	  public String getFileName ()
	  {
	    return filename;
	  }

	  public long getOffSet ()
	  {
	    return offset;
	  }

	  public void setFileName ( String name )
	  {
	    this.filename = name;
	  }

	  public void setOffSet ( long offset )
	  {
	    this.offset = offset;
	  }

	  /**
	   * Read Thread information from the javacore and convert the information into a byte
	   * array The method directly read from the javacore, convert the dumpped
	   * information and do not process anything.
	   * 
	   * @return the resulted byte array.
	   * @exception IOException
	   *              any IO error occurs
	   */
	  public byte[] readJavacore () throws IOException
	  {
	    // Sets file and length; length may still be zero after the waits, which is rejected just
	    // below.
	    openJavacore();

	    if ( length == 0 )
	      throw new IOException(
	          new StringBuffer().append("There is no thread dump in ").append(
	              filename).toString());

	    // The cast truncates lengths above Integer.MAX_VALUE, so very large files do not fit this
	    // buffer.
	    byte[] buffer = new byte[(int) length];

	    FileInputStream file_is = new FileInputStream(file);
	    if ( file_is == null )
	      throw new IOException(new StringBuffer().append(
	          "Can't open javacore ").append(filename).toString());

	    try
	    {
	      // The result of skip is ignored, so a short skip leaves reading at an earlier position.
	      if ( offset > 0 )
	        file_is.skip(offset);
	      // A single read may return fewer bytes than length; the remaining slots stay zero.
	      int n = file_is.read(buffer);
	      if ( n == -1 )
	        throw new IOException(new StringBuffer().append("javacore ").append(
	            filename).append(" is empty").toString());

	    } catch (IOException e)
	    {
	      throw e;
	    } finally
	    {
	      // close opened streams
	      try
	      {
	        file_is.close();
	      } catch (IOException ignore)
	      {
	      }
	    }

	    // Only a file read from its start is deleted; reads at a positive offset leave it for
	    // later calls.
	    if ( offset == 0 && !file.delete() )
	    {
	      if (MSG_LOGGER.isLogging(LogLevel.WARN))
	        MSG_LOGGER.message(LogLevel.WARN, this, "readJavaCore",
	            "CYND4064W", new StringBuffer().append("Cannot delete ").append(
	                filename).toString());
	    }

	    return buffer;
	  }

	  /**
	   * Get the stack trace of a special thread in the thread dumps from javacore
	   * 
	   * @param thread_name
	   *            thread name
	   * @return the arraylist which contains the stack trace of the thread
	   * @exception IOException
	   *              any IO error occurs
	   */
	  public ArrayList getStackTrace ( String thread_name ) throws IOException
	  {
	    openJavacore();

	    if ( length == 0 )
	      throw new IOException(
	          new StringBuffer().append("There is no thread dump in ").append(
	              filename).toString());

	    BufferedReader b_reader = null;
	    String os_name = System.getProperty("os.name");
	    // z/OS javacores are read as EBCDIC Cp1047; other systems use the default charset.
	    if ( os_name != null && os_name.equalsIgnoreCase("z/OS"))
	    {
	      b_reader = new BufferedReader(new InputStreamReader(
	          new FileInputStream(file), "Cp1047"));
	    } else
	    {
	      b_reader = new BufferedReader(new FileReader(file));
	    }

	    if ( b_reader == null )
	      throw new IOException(new StringBuffer().append("Can't open ").append(
	          filename).toString());

	    ArrayList aList = new ArrayList();

	    try
	    {
	      String aLine;
	      // On the reader, skip counts characters, not bytes, so offset maps to a byte position
	      // only for single-byte encodings.
	      if ( offset > 0 )
	        b_reader.skip(offset);

	      // Skip to the start of the thread dump
	      int index = -1;
	      while ( (aLine = b_reader.readLine()) != null )
	      {
	        index = aLine.indexOf("Full thread dump");
	        if ( index >= 0 )
	          break;
	      }

	      if ( index >= 0 )
	      {
	        while ( (aLine = b_reader.readLine()) != null )
	        {
	          // The name is matched with its surrounding quotes, so "main" does not match a thread
	          // called "mainline".
	          index = aLine.indexOf(new StringBuffer().append("\"").append(
	              thread_name).append("\"").toString());
	          if ( index >= 0 )
	            break;
	        } // while
	      }

	      if ( index >= 0 )
	      {
	        // A line of stack trace has "at "
	        while ( (aLine = b_reader.readLine()) != null )
	        {
	          aLine = aLine.trim();
	          // Any line containing "at " counts, not only lines that start with it.
	          index = aLine.indexOf("at ");
	          if ( index < 0 )
	          {
	            // Lines starting with "- " (such as lock notes) are skipped without ending the
	            // trace; any other line ends it.
	            if ( aLine.startsWith("- ") )
	            {
	              continue;
	            } else
	            {
	              break;
	            }
	          }
	          aList.add(aLine.substring(index + "at ".length()));
	        } // while
	      }
	    } catch (IOException e)
	    {
	      throw e;
	    } finally
	    {
	      // close the opened streams
	      try
	      {
	        b_reader.close();
	      } catch (IOException ignore)
	      {
	      }
	    }

	    if ( offset == 0 && !file.delete() )
	    {
	      if (MSG_LOGGER.isLogging(LogLevel.WARN))
	        MSG_LOGGER.message(LogLevel.WARN, this, "getStackTrace",
	            "CYND4064W", new StringBuffer().append("Cannot delete ").append(
	                filename).toString());
	    }

	    return aList;
	  }

	  /**
	   * Get the stack trace of all threads in the thread dumps from javacore
	   * 
	   * @return the HashMap which key/value pair consists of the thread name
	   *         (key) and the stack trace (value)
	   * @exception IOException
	   *              any IO error occurs
	   */
	  public HashMap getStackTrace () throws IOException
	  {
	    openJavacore();

	    if ( length == 0 )
	      throw new IOException(
	          new StringBuffer().append("There is no thread dump in ").append(
	              filename).toString());

	    BufferedReader b_reader = null;
	    String os_name = System.getProperty("os.name");
	    if ( os_name != null && os_name.equalsIgnoreCase("z/OS"))
	    {
	      b_reader = new BufferedReader(new InputStreamReader(
	          new FileInputStream(file), "Cp1047"));
	    } else
	    {
	      b_reader = new BufferedReader(new FileReader(file));
	    }

	    if ( b_reader == null )
	      throw new IOException(new StringBuffer().append("Can't open ").append(
	          filename).toString());

	    HashMap map = new HashMap();

	    try
	    {
	      String aLine;
	      if ( offset > 0 )
	        b_reader.skip(offset);

	      // Skip to the start of the thread dump
	      while ( (aLine = b_reader.readLine()) != null )
	      {
	        int index = aLine.indexOf("Full thread dump");
	        if ( index >= 0 )
	          break;
	      } // while

	      String threadName = "";
	      ArrayList aList = new ArrayList();
	      boolean firsttime = true;

	      while ( (aLine = b_reader.readLine()) != null )
	      { // read a thread name
	        // Lines without a pair of quotes, or with empty quotes, are not thread headers and are
	        // passed over.
	        threadName = parseThreadName(aLine);
	        if ( threadName == null || threadName.length() == 0 )
	          continue;

	        while ( (aLine = b_reader.readLine()) != null )
	        {
	          aLine = aLine.trim();

	          // A line of stack trace has "at "
	          int index = aLine.indexOf("at ");
	          if ( index >= 0 )
	          {
	            // A fresh list is made only when the first frame is found, so a list already
	            // stored in the map is never reused.
	            if ( firsttime ) 
	            {
	              aList = new ArrayList();
	              firsttime = false;
	            }
	            aList.add(aLine.substring(index + "at ".length()));
	          } else if ( !firsttime && aLine.startsWith("- ") )
	          {
	            continue; // belongs to this stack trace
	          } else
	          {
	            // end of this stack trace
	            break;
	          }
	        } // while

	        if ( !firsttime ) // There is a stack trace
	        {
	          map.put(threadName, aList);
	          firsttime = true;
	        }
	      } // while
	    } catch (IOException e)
	    {
	      throw e;
	    } finally
	    {
	      // close opened streams
	      try
	      {
	        b_reader.close();
	      } catch (IOException ignore)
	      {
	      }
	    }

	    if ( offset == 0 && !file.delete() )
	    {
	      if (MSG_LOGGER.isLogging(LogLevel.WARN))
	        MSG_LOGGER.message(LogLevel.WARN, this, "getStackTrace",
	            "CYND4064W", new StringBuffer().append("Cannot delete ").append(
	                filename).toString());
	    }
	    return map;
	  }

	  /**
	   * Returns the text between the first two double quotes, e.g. "main" for "\"main\" prio=5",
	   * or null when fewer than two quotes exist.
	   */
	  private String parseThreadName ( String str )
	  { // Get quotation
	    // The next char after the quotation is the name of the thread
	    int index1 = str.indexOf('"');
	    if ( index1 < 0 )
	      return null;

	    int index2 = str.indexOf('"', index1 + 1);
	    if ( index2 < 0 )
	      return null;

	    return str.substring(index1 + 1, index2);
	  }

	  // Resolve the javacore file and wait briefly while it is still empty
	  private void openJavacore () throws IOException
	  {
	    if ( filename == null )
	      throw new IOException("Can't find javacore");

	    if ( offset < 0 )
	      throw new IOException("offset is less than 0");

	    // File.length returns 0 for a missing file, so a missing javacore goes through the wait
	    // loop before failing as empty.
	    file = new File(filename);
	    length = file.length();
	    length -= offset;
	    // Offset beyond the end of the file; the warning reuses the delete message text before
	    // failing.
	    if ( length < 0 )
	    {
	      if (MSG_LOGGER.isLogging(LogLevel.WARN))
	        MSG_LOGGER.message(LogLevel.WARN, this, "openJavaCore",
	            "CYND4064W", new StringBuffer().append("Cannot delete ").append(
	                filename).toString());

	      throw new IOException(new StringBuffer().append(
	          "Can't read javacore ").append(filename).toString());
	    }

	    if ( length == 0 )
	    {
	      // Gives a javacore that is still being written up to MAXCOUNT seconds to gain content.
	      for (int count = 0; count < MAXCOUNT; count++)
	      {
	        try
	        {
	          Thread.sleep(1000);
	        } catch (Exception ignore)
	        {
	        }

	        // Recomputed on each pass so a file that grows during the wait is seen.
	        length = file.length() - offset;
	        if ( length > 0 )
	          break;
	      }
	    }
	  }

	  /**
	   * Get the stack trace of a special thread in the thread dumps from javacore on
	   * OS/400 platform
	   * 
	   * @param thread_name
	   *            thread name
	   * @return the arraylist which contains the stack trace of the thread
	   * @exception IOException
	   *              any IO error occurs
	   */
	  public ArrayList getOS400StackTrace ( String thread_name )
	      throws IOException
	  {
	    openJavacore();

	    if ( length == 0 )
	      throw new IOException(
	          new StringBuffer().append("There is no thread dump in ").append(
	              filename).toString());

	    BufferedReader b_reader = new BufferedReader(new FileReader(file));
	    if ( b_reader == null )
	      throw new IOException(new StringBuffer().append("Can't open ").append(
	          filename).toString());

	    ArrayList aList = new ArrayList();

	    try
	    {
	      String aLine;
	      if ( offset > 0 )
	        b_reader.skip(offset);

	      // Skip to the thread information section
	      int index = -1;
	      while ( (aLine = b_reader.readLine()) != null )
	      {
	        index = aLine.indexOf("Thread information");
	        if ( index >= 0 )
	          break;
	      }

	      while ( (aLine = b_reader.readLine()) != null )
	      {
	        // Matched without quotes, so any line containing the name as a substring is taken.
	        index = aLine.indexOf(thread_name);
	        if ( index >= 0 )
	          break;
	      } // while

	      if ( index >= 0 )
	      {
	        while ( (aLine = b_reader.readLine()) != null )
	        {
	          index = aLine.indexOf("Stack:");
	          if ( index >= 0 )
	            break;
	        } // while
	      }

	      if ( index >= 0 )
	      {
	        while ( (aLine = b_reader.readLine()) != null )
	        {
	          index = aLine.indexOf("Locks:");
	          if ( index >= 0 )
	            break;
	          index = aLine.indexOf("None");
	          if ( index >= 0 )
	            break;
	          // Frame lines carry a 4-character prefix; shorter lines are passed over.
	          if ( aLine.length() >= 4 )
	            aList.add(aLine.substring(4));
	        } // while
	      }
	    } catch (IOException e)
	    {
	      throw e;
	    } finally
	    {
	      // close the opened streams
	      try
	      {
	        b_reader.close();
	      } catch (IOException ignore)
	      {
	      }
	    }

	    if ( offset == 0 && !file.delete() )
	    {
	      ProbeLogger.getInstance().writeLog(-2,
	          "COMMAND_THREADDUMP_ERROR",
	          new Object[] { new String(new StringBuffer().append(
	              "Can't delete ").append(filename).toString()) });
	    }

	    return aList;
	  }

	  /**
	   * Get the stack trace of all threads in the thread dumps from javacore on OS/400
	   * platform
	   * 
	   * @return the HashMap which key/value pair consists of the thread name
	   *         (key) and the stack trace (value)
	   * @exception IOException
	   *              any IO error occurs
	   */
	  public HashMap getOS400StackTrace () throws IOException
	  {
	    openJavacore();

	    if ( length == 0 )
	      throw new IOException(
	          new StringBuffer().append("There is no thread dump in ").append(
	              filename).toString());

	    BufferedReader b_reader = new BufferedReader(new FileReader(file));
	    if ( b_reader == null )
	      throw new IOException(new StringBuffer().append("Can't open ").append(
	          filename).toString());

	    HashMap map = new HashMap();

	    try
	    {
	      String aLine;
	      if ( offset > 0 )
	        b_reader.skip(offset);

	      // Skip to the thread information section
	      while ( (aLine = b_reader.readLine()) != null )
	      {
	        int index = aLine.indexOf("Thread information");
	        if ( index >= 0 )
	          break;
	      } // while

	      String threadName = "";
	      ArrayList aList = new ArrayList();
	      boolean firsttime = true;

	      while ( (aLine = b_reader.readLine()) != null )
	      { // read a thread name
	        threadName = parseThreadName(aLine);
	        if ( threadName == null || threadName.length() == 0 )
	          continue;

	        // A thread with no "Stack:" line consumes the rest of the file here.
	        while ( (aLine = b_reader.readLine()) != null )
	        {
	          int index = aLine.indexOf("Stack:");
	          if ( index >= 0 )
	            break;
	        } // while

	        String nextLine;
	        while ( (nextLine = b_reader.readLine()) != null )
	        {
	          nextLine = nextLine.trim();
	          // Frame lines carry a 4-character prefix; shorter lines are passed over.
	          if ( nextLine.length() < 4 )
	            continue;

	          // Matches "Locks " with a space, unlike the "Locks:" used by the single-thread
	          // variant.
	          int index = nextLine.indexOf("Locks ");
	          if ( index >= 0 )
	            break;
	          index = nextLine.indexOf("None");
	          if ( index < 0 )
	          {
	            if ( firsttime ) 
	            {
	              aList = new ArrayList();
	              firsttime = false;
	            }
	            // Lines are trimmed first, so the 4 characters dropped come from the trimmed text.
	            aList.add(nextLine.substring(4));
	          } else
	          {
	            // A "None" before any frame is logged with the header line and ends this thread; a
	            // "None" after frames is skipped.
	            if ( firsttime )
	            {
	              ProbeLogger.getInstance().writeLog(0,
	                  "COMMAND_THREADDUMP_INFO",
	                  new Object[] { aLine });
	              ProbeLogger.getInstance().writeLog(0,
	                  "COMMAND_THREADDUMP_INFO",
	                  new Object[] { nextLine });
	              break;
	            }
	          }
	        } // while

	        if ( !firsttime ) // There is a stack trace
	        {
	          map.put(threadName, aList);
	          firsttime = true;
	        }
	      } // while
	    } catch (IOException e)
	    {
	      throw e;
	    } finally
	    {
	      // close opened streams
	      try
	      {
	        b_reader.close();
	      } catch (IOException ignore)
	      {
	      }
	    }

	    if ( offset == 0 && !file.delete() )
	    {
	      ProbeLogger.getInstance().writeLog(-2,
	          "COMMAND_THREADDUMP_ERROR",
	          new Object[] { new String(new StringBuffer().append(
	              "Can't delete ").append(filename).toString()) });
	    }

	    return map;
	  }

	  /**
	   * Read all the thread dumps from javacore and convert the the dumps to a byte
	   * array on z/OS. The method will remove the javacore after it gets the
	   * information.
	   * 
	   * @return the resulted byte array.
	   * @exception IOException
	   *              throw when IO error occurs.
	   */
	  public byte[] readZOSJavaCore () throws IOException
	  {

	    if ( filename == null )
	      throw new IOException("Can't find javacore");

	    // Ignores offset and reads the whole file from its start.
	    file = new File(filename);
	    length = file.length();
	    if ( length == 0 )
	      throw new IOException(
	          new StringBuffer().append("There is no thread dump in ").append(
	              filename).toString());

	    // Sized from the byte length; CP037 is single-byte, so the character count matches it.
	    char[] buffer = new char[(int) length];
	    FileInputStream file_is = null;
	    InputStreamReader inReader = null;
	    BufferedReader inBuffer = null;

	    try
	    {
	      /* the javacore is read with the fixed CP037 encoding */
	      file_is = new FileInputStream(file);
	      inReader = new InputStreamReader(file_is, "CP037");
	      inBuffer = new BufferedReader(inReader);

	      if ( file_is == null )
	        throw new IOException(new StringBuffer().append(
	            "Can't open javacore ").append(filename).toString());

	      // One read call may fill less than the buffer; the rest stays as NUL characters in the
	      // result.
	      int n = inBuffer.read(buffer, 0, (int) length);
	      if ( n == -1 )
	        throw new IOException(new StringBuffer().append("javacore ").append(
	            filename).append(" is empty").toString());
	      TRC_LOGGER.log(LogLevel.INFO, this, "readZOSJavaCore",
	          new StringBuffer().append("Read ").append(n).append(
	              " bytes from thread dump file ").append(filename).toString());

	    } catch (IOException e)
	    {
	      throw e;
	    } finally
	    {
	      try
	      {
	        if ( inBuffer != null )
	          inBuffer.close();
	        if ( inReader != null )
	          inReader.close();
	        if ( file_is != null )
	          file_is.close();
	      } catch (IOException ignore)
	      {
	      }
	    }

	    /* remove javacore */
	    if ( !file.delete() )
	    {
	      if (MSG_LOGGER.isLogging(LogLevel.WARN))
	        MSG_LOGGER.message(LogLevel.WARN, this, "readZOSJavaCore",
	            "CYND4064W", new StringBuffer().append("Cannot delete ").append(
	                filename).toString());
	      TRC_LOGGER.log(LogLevel.INFO, this, "readZOSJavaCore",
	          new StringBuffer().append("Could not delete thread dump file ")
	              .append(filename).toString());
	    } else
	    {
	      TRC_LOGGER.log(LogLevel.INFO, this, "readZOSJavaCore",
	          new StringBuffer().append("Just deleted thread dump file ").append(
	              filename).toString());
	    }

	    // Converted to bytes with the platform default charset, not CP037.
	    return new String(buffer).getBytes();
	  }
}
