/*
 * Matches strings against a wildcard mask in which '*' stands for any run of characters, including
 * none, and '?' for exactly one character, with case optionally ignored. The constructor only
 * stores the mask. The first call to matches with a non-empty mask runs buildSegments, which
 * splits the mask into wildcard and literal segments and picks a mask type, and later calls reuse
 * that split. Simple shapes are answered directly with equals, startsWith or endsWith, while every
 * other mask goes through the recursive matchesSegments, which compares literal runs through
 * compareStrings. Static trace flags guard every entry, exit and log call.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.Serializable;
import java.util.ArrayList;

public class StringMask implements Serializable
{
	// Constants
	/** Member is used for identification of source code. */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +//$NON-NLS-1$
											"5724-L62\n\n" +//$NON-NLS-1$
											"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +//$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or\n" +//$NON-NLS-1$
                                            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";//$NON-NLS-1$
	
	/** Member is used for identification of source code. */
	public static final String ID = "@(#)66 1.4.1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/StringMask.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:36";//$NON-NLS-1$

	/** Member is used for identification of fixes applied to source code. */
	public static final String MAINT = "@(#) " + //$NON-NLS-1$
		"150689," + //$NON-NLS-1$
		"159759," + //$NON-NLS-1$
		"165187," + //$NON-NLS-1$
		"191225," + //$NON-NLS-1$
		"195696," + //$NON-NLS-1$
		"203350"; //$NON-NLS-1$

	/** Used for identification of the java class for Trace and Logging */
	public static final String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.utility.StringMask"; //$NON-NLS-1$
    
    /**
     * Cached trace-level switches, all false until the logger calls back on initialization; each
     * method checks one before logging, so tracing that is off costs only a field read.
     */
    private static boolean minLogEnabled = false;
    private static boolean midLogEnabled = false;
    private static boolean maxLogEnabled = false;

	// Components
	private static ITraceLogger	TraceLogger					= ProxyLogger.getTraceLogger(
																	TRACE_COMPONENT,
																	new ITraceLoggerInitNotifyRecipient() {
																		// Runs when the proxy logger is initialized and
																		// refreshes the three flags under the class lock
																		// from the logger's current levels.
																		public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) {
																			synchronized(StringMask.class) {
																				minLogEnabled = TraceLogger.isLogging(LogLevel.DEBUG_MIN);
																				midLogEnabled = TraceLogger.isLogging(LogLevel.DEBUG_MID);
																				maxLogEnabled = TraceLogger.isLogging(LogLevel.DEBUG_MAX);
																			}
																		}
																	});
	
	private static final long serialVersionUID = 1L;
	/**
	 * Raw mask text as given; matches calls length on it, so it must be non-null there, while
	 * toString, equals and hashCode test for null.
	 */
	private String     Mask;
	private boolean    isCaseSensitive = false;
	/**
	 * Mask split by buildSegments: each '*' and '?' becomes its own one-character string and each
	 * run of other characters one string, e.g. "ab*?c" gives ["ab","*","?","c"]; it stays empty
	 * for a NONGENERIC mask.
	 */
	private ArrayList  Segments;
	/**
	 * Set by buildSegments and selects the branch taken in matches; it is NORMAL until the
	 * segments are built.
	 */
	private int		   MaskType;
	
	/**
	 * NORMAL uses full recursive matching, NONGENERIC plain equality, ASTERISK_ONLY accepts
	 * anything, and the two single-asterisk types use endsWith or startsWith on the one literal
	 * segment.
	 */
	private static final int MASK_TYPE_NORMAL					= 1;
	private static final int MASK_TYPE_NONGENERIC				= 2;
	private static final int MASK_TYPE_ASTERISK_ONLY			= 3;
	private static final int MASK_TYPE_ASTERISK_AT_START_ONLY	= 4;
	private static final int MASK_TYPE_ASTERISK_AT_END_ONLY		= 5;
    
	static {
	    // Registers the class with the bootstrap once, when the class is loaded.
	    BcmBootstrap.registerProductClass(StringMask.class);
	}

	/**
	 * Stores the arguments and leaves Segments empty; parsing is put off until the first matches
	 * call.
	 */
	public StringMask(String _Mask, boolean _isCaseSensitive)
	{
		final String METHOD = "StringMask(String _Mask, boolean _isCaseSensitive)"; //$NON-NLS-1$

        if (minLogEnabled) {
        	TraceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, _Mask, new Boolean(_isCaseSensitive));
        }
		
		Mask				= _Mask;
		isCaseSensitive 	= _isCaseSensitive;
		Segments			= new ArrayList(); 
		MaskType			= MASK_TYPE_NORMAL;
		
        if (minLogEnabled) {
        	TraceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
	}
	

	public String getMask()
	{
		return Mask;
	}
	
	/**
	 * Case-sensitive by default, which lets masks without wildcards use plain equality and
	 * single-asterisk masks use startsWith or endsWith.
	 */
	public StringMask(String _Mask)
	{
		this(_Mask, true);
	}
	
	/**
	 * Reports whether the text holds a '*' or '?', e.g. "ab?" gives true and "abc" false; the
	 * argument must be non-null, since indexOf is called on it.
	 */
	public static boolean containsGenericMaskChars(String _StringToTest)
	{
		final String METHOD = "containsGenericMaskChars(String _StringToTest)"; //$NON-NLS-1$

        if (maxLogEnabled) {
        	TraceLogger.entry(LogLevel.DEBUG_MAX, StringMask.class, METHOD, _StringToTest);
        }

		boolean bReturn = false;
		
		if (_StringToTest.indexOf("*")  >= 0 || //$NON-NLS-1$
			_StringToTest.indexOf("?")  >= 0)   //$NON-NLS-1$
			bReturn = true;
		
        if (maxLogEnabled) {
        	TraceLogger.exit(LogLevel.DEBUG_MAX, StringMask.class, METHOD, bReturn);
        }

		
		return bReturn;
	}
	
	/**
	 * Tests the argument's toString against the mask; an empty mask matches nothing, not even an
	 * empty string, and the argument must be non-null once the mask is non-empty.
	 */
	public boolean matches(Object _StringToTest)
	{
		final String METHOD = "matches(Object _StringToTest)"; //$NON-NLS-1$

        if (maxLogEnabled) {
        	TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _StringToTest);
        }

		boolean bResult = false;
        
		if (Mask.length() > 0)
		{
			// Builds the segments on first use; a NONGENERIC mask keeps an empty list, so the type
			// check stops it from being rebuilt on every call.
			if (Segments.size() == 0 && MaskType != MASK_TYPE_NONGENERIC)
			{
			    buildSegments();
			}
			
			String StringToTest = _StringToTest.toString(); 
			switch (MaskType)
			{
			case MASK_TYPE_NORMAL:
				bResult = matchesSegments(StringToTest, 0);
				break;
			
			case MASK_TYPE_NONGENERIC:
				bResult = Mask.equals(StringToTest);
				break;
				
			case MASK_TYPE_ASTERISK_ONLY:
				bResult = true;
				break;
				
			// Mask is '*' followed by one literal, e.g. "*.log" matches "app.log" through
			// endsWith; only case-sensitive masks get this type.
			case MASK_TYPE_ASTERISK_AT_START_ONLY:
				{
					String SecondSegment = (String)Segments.get(1);
					bResult = StringToTest.endsWith(SecondSegment);
				}
				break;
				
			// Mask is one literal followed by '*', e.g. "app*" matches "application" through
			// startsWith.
			case MASK_TYPE_ASTERISK_AT_END_ONLY:
				{
					String FirstSegment = (String)Segments.get(0);
					bResult = StringToTest.startsWith(FirstSegment);
				}
				break;
			}
		}

        if (maxLogEnabled) {
        	TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bResult);
        }

		return bResult;
	}
    
	/**
	 * Compares the whole text with the raw mask, case-sensitively, treating '*' and '?' as
	 * ordinary characters whatever isCaseSensitive says.
	 */
	public boolean matchesExactly(Object _StringToTest)
	{
		return Mask.equals(_StringToTest.toString());
	}
	
	/**
	 * Tests whether the text matches the segments from _SegmentNumber to the end, with each
	 * segment consuming a prefix and recursing on the rest. Example: mask "a*c?" with "abxcd": "a"
	 * consumes "a", the '*' tries "bxcd", "xcd" and "cd", "c" matches in "cd" leaving "d", and the
	 * final '?' accepts that single character.
	 */
	private boolean matchesSegments(String _StringToTest, int _SegmentNumber)
	{
		final String METHOD =
			"matchesSegments(String _StringToTest, int _SegmentNumber)"; //$NON-NLS-1$

        if (maxLogEnabled) {
        	TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _StringToTest, new Integer(_SegmentNumber));
        }

		boolean bReturn = false;
		
		StringBuffer Work = new StringBuffer(_StringToTest);
		
		// Once every segment is used, the match holds only if no text is left over.
		if (_SegmentNumber >= Segments.size())
		{
			if (Work.length() == 0)
				bReturn = true;
		}
		else
		{
			String NextSegment = (String)Segments.get(_SegmentNumber);
		
			switch (NextSegment.charAt(0))
			{
			case '*':
				// A trailing '*' absorbs whatever remains.
				if (_SegmentNumber == Segments.size() -1)
					bReturn = true;
				else
				{
					StringBuffer NewSB = new StringBuffer();
					char [] Chars = new char [Work.length()];
					if (Work.length() > 0)
						Work.getChars(0, Work.length(), Chars, 0);

					// Tries each suffix starting from index 0 up to the last character, recursing
					// on the next segment and stopping at the first success; for empty text the
					// body still runs once with an empty suffix.
					int i = 0;
					do
					{
						NewSB.delete(0, NewSB.length());
						NewSB.append(Chars, i, Chars.length - i);
						bReturn = matchesSegments(NewSB.toString(), _SegmentNumber +1);
						if (bReturn)
							break;
						i++;
					} while (i < Chars.length);
				}
				break;
				
			case '?':
				// A '?' needs one character; as the last segment that character must be the only
				// one left, otherwise it is dropped and matching continues.
				if (Work.length() > 0)
				{
					if (_SegmentNumber == Segments.size() -1)
						if (Work.length() == 1)
							bReturn = true;
						else
							bReturn = false;
					else
					{
						Work.replace(0, 1, "");  //$NON-NLS-1$
						bReturn = matchesSegments(Work.toString(), _SegmentNumber +1);
					}
				}
				break;
				
			default:
				{
					int SizeOfPattern  = NextSegment.length();
					
					// A literal must fit in the remaining text and be a prefix of it; as the last
					// segment it must also use up all the text, so "log" against "logs" fails
					// here.
					if  (Work.length() >= SizeOfPattern &&
 					     (_SegmentNumber != Segments.size() -1 || Work.length() == SizeOfPattern) && 
					     compareStrings(NextSegment, Work.toString(), SizeOfPattern, isCaseSensitive)) {
						
						if (_SegmentNumber == Segments.size() -1)
							bReturn = true;
						else
						{
							StringBuffer newSB			= new StringBuffer();
							
		 					// Passes on the text after the literal, or an empty string when the
		 					// literal used all of it.
		 					if (Work.length() > SizeOfPattern) {
		 						char [] WorkChars = new char [Work.length() - SizeOfPattern];
		 						Work.getChars(SizeOfPattern, SizeOfPattern + WorkChars.length, WorkChars, 0);
		 						newSB.append(WorkChars);
		 					}
	
							bReturn = matchesSegments(newSB.toString(),  _SegmentNumber +1);
						}
					}
				}
				break;
			}
		}
		
        if (maxLogEnabled) {
        	TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
        }
		return bReturn;
	}
    
	/**
	 * Compares the first _NumberOfChars characters of both strings, ignoring case character by
	 * character when requested. Callers must ensure both strings have at least that many characters.
	 */
	private static boolean compareStrings(	String _String1,
											String _String2,
											int _NumberOfChars,
											boolean _isCaseSensitive)
	{
		final String METHOD = "compareStrings(String _String1, String _String2, int _NumberOfChars, boolean _isCaseSensitive)"; //$NON-NLS-1$

        if (maxLogEnabled) {
        	TraceLogger.entry(LogLevel.DEBUG_MAX, StringMask.class, METHOD, new Object [] {_String1, _String2, new Integer(_NumberOfChars), new Boolean(_isCaseSensitive)});
        }

		String CompareString1 = _String1;
		String CompareString2 = _String2;

		// The substring is taken first, so the count refers to the original characters; case is
		// then ignored per character.
		String SubString1 = CompareString1.substring(0, _NumberOfChars);
		String SubString2 = CompareString2.substring(0, _NumberOfChars);
		
		boolean bReturn = _isCaseSensitive ? SubString1.equals(SubString2)
		                                   : SubString1.equalsIgnoreCase(SubString2);
		
        if (maxLogEnabled) {
        	TraceLogger.exit(LogLevel.DEBUG_MAX, StringMask.class, METHOD, bReturn);
        }

		return bReturn;
	}
	
	/**
	 * Parses Mask into Segments and sets MaskType; clearing first keeps the list from growing if
	 * it is called again.
	 */
	private void buildSegments()
	{
		final String METHOD = "buildSegments()"; //$NON-NLS-1$

        if (maxLogEnabled) {
        	TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }


		Segments.clear();
		
		// Without wildcards and with case sensitivity, the plain equals in matches is enough, so
		// no segments are stored; a case-insensitive plain mask still becomes one literal segment
		// so that compareStrings can ignore case.
		if (!containsGenericMaskChars(Mask) && isCaseSensitive)
			MaskType = MASK_TYPE_NONGENERIC;
		else
		{
			MaskType = MASK_TYPE_NORMAL;
			
			StringBuffer Work = new StringBuffer(Mask);
			
			int i=0;
			while (i< Work.length())
			{
				switch (Work.charAt(i))
				{
				case '?':
				case '*':
					Segments.add(new String (new char [] {Work.charAt(i)}));
					i++;
					break;
				default:
					{
						int StartPos = i;
						StringBuffer NewSegment = new StringBuffer();
						
						int j;
						// Collects the longest run of non-wildcard characters starting at i, then
						// moves i past it.
						for (j=i; j<Work.length() && Work.charAt(j)!= '*' && Work.charAt(j)!= '?'; j++) {
							NewSegment.append(Work.charAt(j));
						}
						i=j;
						
						Segments.add(NewSegment.toString());
						break;
					}
				}
			}
			// A single segment gets a shortcut only when it is '*'; a lone literal or '?' stays
			// NORMAL.
			if (Segments.size() == 1)
			{
				String FirstSegment = (String)Segments.get(0);
				if (FirstSegment.equals("*"))  //$NON-NLS-1$
					MaskType = MASK_TYPE_ASTERISK_ONLY;
			}

			else if (Segments.size() == 2 && isCaseSensitive) // can only make this optimization if casesensitive, otherwise we cant diff from '*st* and '*ST*' for example
			{
				String FirstSegment = (String)Segments.get(0);
				String SecondSegment = (String)Segments.get(1);
				// Two segments get a start- or end-asterisk type only when exactly one is '*' and
				// the other is a literal, e.g. "*x" or "x*"; "*?", "?*" and "**" stay NORMAL.
				if (FirstSegment.equals("*"))  //$NON-NLS-1$
				{
					if (!SecondSegment.equals("*") && //$NON-NLS-1$
					    !SecondSegment.equals("?"))  //$NON-NLS-1$
						MaskType = MASK_TYPE_ASTERISK_AT_START_ONLY;
				}
				else
				{
					if (SecondSegment.equals("*") && //$NON-NLS-1$
						!FirstSegment.equals("*") && //$NON-NLS-1$
						!FirstSegment.equals("?"))  //$NON-NLS-1$
						MaskType = MASK_TYPE_ASTERISK_AT_END_ONLY;
				}
			}
		}

        if (maxLogEnabled) {
        	TraceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, new StringBuffer().append("MaskType = ").append(MaskType).toString()); //$NON-NLS-1$
        	TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
	}

	/**
	 * Returns the <code>String</code> object representing this mask's value.
	 * @return a string representation of this object.
	 */
	public String toString()
	{
		// Falls back to Object's default form when no mask was given.
		if (Mask != null) {
			return Mask.toString();
		}
		else {
			return super.toString();
		}
	}
	
    /**
     * Compares only the mask text, so isCaseSensitive is ignored, and a null mask on either side
     * gives false.
     */
    public boolean equals(Object o)
    {
        boolean bReturn = false;
        if(o instanceof StringMask)
        {
            StringMask other = (StringMask) o;
            
            if(Mask != null && other.Mask != null)
                bReturn = Mask.equals(other.Mask);
        }
        return bReturn;
    }
    
    public int hashCode()
    {
        // Hashes only the mask text, as equals compares only that, so equal masks share a hash
        // code.
        return Mask != null ? Mask.hashCode() : 0;
    }
}
