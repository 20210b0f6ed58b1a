/*
 * Detects which DB2 edition and release a CD holds by reading product files under the CD path, and
 * keeps the result in static fields shared by all callers. Callers set the CD path and platform
 * string with setDb2CdPath and setOs, then call CheckDB2Cdrom, then read getDb2Edition and
 * getDb2ReleaseI. CheckDB2Cdrom looks at the files only when the platform string equals
 * "w32-ix86", ignoring case. It takes the last line of each file it finds and hands it to
 * getVersionNumber, which packs three numeric fields into one integer.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.CollectionsTrace;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * This class reads the DB2 product files (WSE.prd, ESE.prd) on the DB2 CD
 * to find the DB2 edition and release.
 * 
 */
public class CheckCdrom extends AbstractComponentObj{

    /**
     * Edition label from the last check, "WSE" or "ESE", or "" once getDb2Edition has read it.
     */
    private static String db2Edition;

    private static String db2Release;

    /**
     * Packed release number from getVersionNumber. It stays 0 until a check reads a file or
     * setDb2ReleaseI sets it.
     */
    private static int db2ReleaseI;

    private static String db2CdPath;
    
    private static String os; 
    
    
    static {
        // All fields start empty or zero rather than null, so the equalsIgnoreCase call and the
        // path concatenation in CheckDB2Cdrom do not fail before the setters run.
        db2Edition = "";
        db2Release = "";
        db2ReleaseI = 0;
        db2CdPath = "";
        os = "";

    }



    /**
     * Neither field is cleared first, so when no product file exists the values from an earlier
     * check or from setDb2ReleaseI remain. When both files exist, the ESE pass runs second and
     * overwrites the WSE result.
     */
    public static void CheckDB2Cdrom() {

    	final String METHOD = "CheckDB2Cdrom()";
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, CollectionsTrace.class.getName(), METHOD, "");

        File WSEprd = new File(db2CdPath +"\\db2\\Windows\\"+"WSE.prd");
        File ESEprd = new File(db2CdPath +"\\db2\\Windows\\"+"ESE.prd");       
             
        String record = new String();
        String infor = new String();
        
        
        try {
        	if (os.equalsIgnoreCase("w32-ix86")) {
        		 if (WSEprd.exists()) {                    
                     FileReader fr = new FileReader(WSEprd);
                     BufferedReader br = new BufferedReader(fr);
                     // Each line overwrites infor, so getVersionNumber receives only the last line
                     // read.
                     while((record = br.readLine()) != null) { 
                    	 infor = record;        	 
                     } 
                     br.close();
                     fr.close();             
                     db2Edition = "WSE";
                     db2ReleaseI = getVersionNumber(infor);
                 }
        		 
        		 if (ESEprd.exists()) {                    
                     FileReader fr = new FileReader(ESEprd);
                     BufferedReader br = new BufferedReader(fr);
                     while((record = br.readLine()) != null) { 
                    	 infor = record;        	 
                     } 
                     br.close();
                     fr.close();             
                     db2Edition = "ESE";
                     db2ReleaseI = getVersionNumber(infor);
                 }
                	
        	}      
        } catch (IOException ex)  {
            // A read failure is only printed, and any field already set before the failure keeps
            // its new value.
            ex.printStackTrace();
        }
        
    }
    
    
    
    /**
     * Splits the line with limit 4, so there are at most four pieces, and reads the first three as
     * version, release and modification. Each value is the text after the first '=' in its piece,
     * or the whole piece when it has no '='. A missing piece or text that is not exactly an
     * integer (surrounding spaces included) makes it return 0, as does null or empty input.
     */
    static private int getVersionNumber(String vesionString)
    { 
    	final String METHOD = "getVersionNumber(String vesionString)";    
        
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, new CheckCdrom(), METHOD);  
       
            
        if ((vesionString == null) || (vesionString.length() == 0))
        {
        	TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, new CheckCdrom(), METHOD, 
        											"Can not get input parameter, Return: 0 ");              
        	return 0; 
        }
        else
        {
        	TMTPlog.writeTrace(LogLevel.INFO, new CheckCdrom(), METHOD, "The input String is  " + vesionString); 
        }
        	
        
        
                        
        String [] versionStrings = vesionString.split(",", 4);
        int versionI = 0;
        int releaseI = 0;
        int modificationI = 0;
        int versionNum = 0;
        String tempString;
        
            
        try
        {
        	tempString = versionStrings[0].substring(versionStrings[0].indexOf("=")+1);        
        	versionI = Integer.parseInt(tempString); 
        	TMTPlog.writeTrace(LogLevel.INFO, new CheckCdrom(), METHOD, "VERSION is  " + versionI); 
        }
        catch(Exception e)
        {
        	TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, new CheckCdrom(), METHOD, 
							"Can not get the VERSION, Return: 0 ");              	       
        	return 0;
        }      
        
        try
        {
        	tempString = versionStrings[1].substring(versionStrings[1].indexOf("=")+1);        
        	releaseI = Integer.parseInt(tempString); 
        	TMTPlog.writeTrace(LogLevel.INFO, new CheckCdrom(), METHOD, "RELEASE is  " + releaseI); 
        }
        catch(Exception e)
        {
        	TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, new CheckCdrom(), METHOD, 
						"Can not get the RELEASE, Return: 0 ");              	       
        	return 0;
        }  
        
        try
        {
        	tempString = versionStrings[2].substring(versionStrings[2].indexOf("=")+1);        
        	modificationI = Integer.parseInt(tempString); 
        	TMTPlog.writeTrace(LogLevel.INFO, new CheckCdrom(), METHOD, "MODIFICATION is  " + modificationI); 
        }
        catch(Exception e)
        {
        	TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, new CheckCdrom(), METHOD, 
						"Can not get the MODIFICATION, Return: 0 ");              	       
        	return 0;
        }  
        
        // For example "V=9,R=1,M=2" gives 9 * 1000 + 1 * 100 + 2 = 9102.
        versionNum = versionI * 1000 + releaseI * 100 + modificationI; 
        
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, new CheckCdrom(), METHOD,  "Returning : " + versionNum);

        return versionNum;
        

    } 
    
    
    
    public static void setDb2CdPath(String value) {
        db2CdPath= value;
    }
    
    public static void setOs(String value) {
    	os= value;
    }

   // Returns the edition found and resets it.
   public static String getDb2Edition() {		
		String tmp=null;
		tmp=new String(db2Edition);
        db2Edition = "";
		return tmp;
	} 
    
    
    public static String getDb2Release() {
        return db2Release;
    }
    
    public static int getDb2ReleaseI() {
        return db2ReleaseI;
    }
       
    /**
     * Overrides the packed release number; CheckDB2Cdrom changes it only when it reads a product
     * file.
     */
    public static void setDb2ReleaseI(int db2ReleaseI) {
        CheckCdrom.db2ReleaseI = db2ReleaseI;
    }

}
