/*
 * Collects WebSphere configuration for one cell, node and server from the configuration repository
 * under a given root, and keeps it in one shared instance for later lookups. getInstance builds
 * that instance on its first call. The constructor only stores the names, allocates the maps and
 * initializes ModelMgr, so nothing is read until populateConfigInfo runs. That pass merges cell,
 * node and server variables, records cluster membership and weights, and gathers maximum
 * connection pool sizes at three scopes. It also resolves the JVM and native output file names
 * and, on z/OS, the server short names. The getters and getConnectionPoolSize only read the state
 * that pass leaves behind, and read failures are logged, leaving fields null or maps partly
 * filled.
 */
package com.ibm.tivoli.itcam.tema.was6;

import com.ibm.ejs.models.base.resources.ConnectionFactory;
import com.ibm.ejs.models.base.resources.ConnectionPool;
import com.ibm.ejs.models.base.resources.J2EEResourceFactory;
import com.ibm.ejs.models.base.resources.J2EEResourceProvider;
import com.ibm.ejs.models.base.resources.jdbc.WAS40ConnectionPool;
import com.ibm.ejs.models.base.resources.jdbc.WAS40DataSource;
import com.ibm.tivoli.itcam.tema.log.LogUtils;
import com.ibm.tivoli.itcam.tema.was.WASVariables;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.models.config.process.Server;
import com.ibm.websphere.models.config.process.StreamRedirect;
import com.ibm.websphere.models.config.processexec.OutputRedirect;
import com.ibm.websphere.models.config.processexec.ProcessDef;
import com.ibm.websphere.models.config.serverindex.ServerEntry;
import com.ibm.websphere.models.config.serverindex.ServerIndex;
import com.ibm.websphere.models.config.topology.cluster.ClusterMember;
import com.ibm.websphere.models.config.topology.cluster.ServerCluster;
import com.ibm.websphere.models.config.variables.VariableMap;
import com.ibm.websphere.models.config.variables.VariableSubstitutionEntry;
import com.ibm.ws.config.ModelMgr;
import com.ibm.ws.runtime.service.Repository;
import com.ibm.ws.runtime.service.RepositoryImpl;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * This class is a singleton.  There is one instance per server.
 */
public class Was6ConfigHelper {

    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" +
    "5724-L62\n\n\n" +
    "(C) Copyright Sample Vendor 2005,2008 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n" +
    "@(#)74   1.4.2.3   itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was6/Was6ConfigHelper.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 1/11/12 09:41:39\n";
    public static String ID = "@(#)74 1.4.2.3 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was6/Was6ConfigHelper.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 1/11/12 09:41:39";
    public static String MAINT = "@(#) PK75213, PM53648";

    public static final String TRACE_LOGGER = "CYN.trc.kyn.resourcemanager.modeler.was6.Was6ConfigHelper";
    /**
     * Each method checks isLogging before it builds its parameter array or message string, so a
     * disabled trace level costs only that check.
     */
    private static final IExtendedLogger traceLogger = LogUtils.TRC_LOGGER;

	/**
	 * Private, so instances come only from getInstance. It reads no configuration: it stores the
	 * four names that every RepositoryImpl in this class is built from and creates the empty maps
	 * that populateConfigInfo later fills. Until that pass runs, getters see nulls and empty maps.
	 */
	private Was6ConfigHelper(String _configRoot,
	                         String _cellName,
	                         String _nodeName,
	                         String _serverName)
	{
	   String method =
	     "Was6ConfigHelper(String _configRoot,String _cellName,String _nodeName,String _serverName)";
	   if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
	      Object[] parms = {_configRoot,_cellName,_nodeName,_serverName};
	      traceLogger.entry(LogLevel.DEBUG_MIN,this,method,parms);
	   }
     configRoot = _configRoot;
     cellName = _cellName;
     nodeName = _nodeName;
     serverName = _serverName;

     hmClusterTopologyInfo = new HashMap();
     hmClusterWeightInfo = new HashMap();
     hmThreadPoolsInfo     = new HashMap();

     jndiKeyCellLevelPoolInfo = new HashMap();
     jndiKeyNodeLevelPoolInfo = new HashMap();
     jndiServerLevelPoolInfo = new HashMap();

     displayKeyCellLevelPoolInfo = new HashMap();
     displayKeyNodeLevelPoolInfo = new HashMap();
     displayKeyServerLevelPoolInfo = new HashMap();

     //***************************************************
     //NOTE:  The ModelMgr MUST be initialized before any
     //  repository is read.
     //***************************************************
     ModelMgr.initialize("ws-server");

	   if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
	      traceLogger.exit(LogLevel.DEBUG_MIN,this,method);
	   }
	}
	
	/**
	 * Fills every cached field in one pass and must run before the getters return anything useful.
	 * Calling it again re-reads the configuration into the same maps without clearing them, so
	 * equal keys are overwritten and stale keys stay.
	 */
	public void populateConfigInfo(){
	   String method =
	     "populateConfigInfo()";
	   if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
	      traceLogger.entry(LogLevel.DEBUG_MIN,this,method);
	   }
	   // The variables are merged first because every file name resolved below goes through
	   // serverVariables. The cell and node maps are read separately and passed in so that
	   // server-level entries can override them.
	   Map cellVariableMap = getCellLevelVariableMap();
	   Map nodeVariableMap = getNodeLevelVariableMap();
	   // If building the server-level map throws outside its own guarded read, the exception
	   // leaves this method, because this line is not inside the try further down.
	   serverVariables = new WASVariables(getServerLevelVariableMap(cellVariableMap, nodeVariableMap));
	   if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
		   traceLogger.log(LogLevel.DEBUG_MIN,this,method,"Resolved server level WAS Variables: " + serverVariables.toString());
	   }
	   
       // Get WAS config info and populate all data structures.
       getClusterTopologyInfo(hmClusterTopologyInfo,hmClusterWeightInfo);
       // Both lookups use the node:server key built by getAClusterTopology; for example, node n1
       // and server s1 give key n1:s1. A server that belongs to no cluster leaves clusterName and
       // clusterWeight null.
       clusterName = (String)(hmClusterTopologyInfo.get(nodeName + ":" + serverName));
	   clusterWeight = (Integer)(hmClusterWeightInfo.get(nodeName + ":" + serverName));
       if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
          traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Cluster Topology: " + hmClusterTopologyInfo.toString());
          traceLogger.log(LogLevel.DEBUG_MAX,this,method,"ClusterName: " + clusterName);
       }
       // Cell and node pool sizes are read before the try below, so they are still collected when
       // server.xml cannot be read; getConnectionPoolConfigInfo catches its own failures.
       getConnectionPoolConfigInfo("cell", jndiKeyCellLevelPoolInfo, displayKeyCellLevelPoolInfo);
       if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
          traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Pool Sizes (JNDI) at CELL LEVEL: " + jndiKeyCellLevelPoolInfo.toString());
          traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Pool Sizes (DISPLAY) at CELL LEVEL: " + displayKeyCellLevelPoolInfo.toString());
       }
       getConnectionPoolConfigInfo("node", jndiKeyNodeLevelPoolInfo, displayKeyNodeLevelPoolInfo);
       if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
          traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Pool Sizes (JNDI) at NODE LEVEL: " + jndiKeyNodeLevelPoolInfo.toString());
          traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Pool Sizes (DISPLAY) at NODE LEVEL: " + displayKeyNodeLevelPoolInfo.toString());
       }

       //Get the server short name if we are on z/OS
       if (System.getProperty("os.arch").indexOf("390") != -1) {
          retrieveServerShortName();
       }
	   // Everything from here on shares one try. An exception at any step, such as a missing
	   // server.xml, is logged and skips all remaining steps, including the server-level pool
	   // read.
	   try {

           Repository repository = new RepositoryImpl("ws-server", configRoot, cellName, nodeName, serverName);
           Resource resource = null;
           // The scope argument 4 is the one passed for every server-scoped resource in this
           // class, together with a repository built from all four names.
           resource = repository.getConfigRoot().getResource(4, "server.xml");
           Server server = null;
           List resContents = resource.getContents();
           // The loop does not stop at the first match, so the last Server in the contents is
           // used. With none, server stays null and the first dereference below ends the pass
           // through the catch.
           for (int i = 0; i < resContents.size(); i++) {
        	   Object tempRes = resContents.get(i);
               if (tempRes instanceof Server) {
                  server = (Server) tempRes;
               }
           }


          //**********************************************************************
          //From Server get the OUTPUT and ERROR files that the Java VM has specified
          //**********************************************************************
          StreamRedirect StdOutRedirect = server.getOutputStreamRedirect();
          StreamRedirect StdErrRedirect = server.getErrorStreamRedirect();
          String tempFileName = null;

          // A missing redirect leaves the JVM file name null, which also skips the absolute-path
          // step further down. The name read from the redirect may contain variable references, so
          // it is passed through serverVariables.resolveVariable before being stored.
          if (StdOutRedirect != null) {
        	traceLogger.log(LogLevel.INFO,this,method,"StdOutRedirect -> " + StdOutRedirect.getFileName());
            stdOutFileName = serverVariables.resolveVariable(StdOutRedirect.getFileName());
        	traceLogger.log(LogLevel.INFO,this,method,"this.stdOutFileName -> " + stdOutFileName);
          }else{
        	traceLogger.log(LogLevel.INFO,this,method,"StdOutRedirect -> null");
          }
          
          if (StdErrRedirect != null) {
          	traceLogger.log(LogLevel.INFO,this,method,"StdErrRedirect -> " + StdErrRedirect.getFileName());
            stdErrFileName = serverVariables.resolveVariable(StdErrRedirect.getFileName());
        	traceLogger.log(LogLevel.INFO,this,method,"this.stdErrFileName -> " + stdErrFileName);
          }else{
          	traceLogger.log(LogLevel.INFO,this,method,"StdErrRedirect -> null");
          }

          //**********************************************************************
          //Now look for the OUTPUT and ERROR files that the server process has specified.
          // These hold the native output as opposed to the JVM messages
          //**********************************************************************
          ProcessDef procDef;
          OutputRedirect ioRedirect;
          // Every process definition is visited, and later ones win. The working directory of the
          // last non-null definition becomes serverWorkingDir, and any stdout or stderr name a
          // definition gives replaces an earlier one.
          EList procDefList = server.getProcessDefinitions();
    	  String serverWorkingDir = null;
    	   
          Iterator procIt = procDefList.iterator();
          while (procIt.hasNext()) {
             procDef = (ProcessDef)procIt.next();
             if (procDef != null) {
        	    serverWorkingDir = procDef.getWorkingDirectory();
                ioRedirect = procDef.getIoRedirect();
                if (ioRedirect != null) {
                   String procOutFileName = ioRedirect.getStdoutFilename();
                   if (procOutFileName != null) {
                      // Native names go through getAbsoluteVariable rather than resolveVariable,
                      // which the JVM names use.
                      nativeStdOutFileName = serverVariables.getAbsoluteVariable(procOutFileName);
                   }
                   String procErrFileName = ioRedirect.getStderrFilename();
                   if (procErrFileName != null) {
                      nativeStdErrFileName = serverVariables.getAbsoluteVariable(procErrFileName);
                   }
                }
             }
          }

          // This fallback runs only when a native name is still missing after the list. The single
          // process definition is consulted, and it overwrites only the names it actually
          // supplies, so a value found above survives if this definition leaves that name null.
          if ((nativeStdErrFileName == null) || (nativeStdOutFileName == null)) {
             procDef = server.getProcessDefinition();
             if (procDef != null) {
                ioRedirect = procDef.getIoRedirect();
                if (ioRedirect != null) {
                   String procOutFileName = ioRedirect.getStdoutFilename();
                   if (procOutFileName != null) {
                      nativeStdOutFileName = serverVariables.getAbsoluteVariable(procOutFileName);
                   }
                   String procErrFileName = ioRedirect.getStderrFilename();
                   if (procErrFileName != null) {
                      nativeStdErrFileName = serverVariables.getAbsoluteVariable(procErrFileName);
                   }
                }
             }
          }//end if..
          
          //**********************************************************************
          // Make sure we have a proper and absolute reference to a file
          //**********************************************************************
          if (stdOutFileName != null) {
        	  // A relative JVM log name is joined to the working directory and resolved a second
        	  // time, because the working directory itself may hold variable references. For
        	  // example, working directory ${X} and name logs/out.log become ${X}/logs/out.log
        	  // before resolution, using the platform separator. Without a known working
        	  // directory, the relative name is kept unchanged.
        	  File jvmStdOut = new File(stdOutFileName);
        	  if (!(jvmStdOut.isAbsolute())) {
        		if (serverWorkingDir != null) {
        	       StringBuffer sbuf = new StringBuffer();
        	       sbuf.append(serverWorkingDir).append(File.separator).append(stdOutFileName);
        	       stdOutFileName = serverVariables.resolveVariable(sbuf.toString());
        	       
        		   jvmStdOut = new File(stdOutFileName);
        	       // The check only logs. The joined name is stored even when it is still relative
        	       // or does not name an existing regular file.
        	       if (!jvmStdOut.isAbsolute() || !jvmStdOut.isFile()) {
        	          traceLogger.log(LogLevel.WARN,this,method,"WARNING: JVM Standard Out file may not be valid: " + stdOutFileName);
            	      
        	       } else {
       	               traceLogger.log(LogLevel.INFO,this,method,"JVM Standard Out file is : " + stdOutFileName);
        	       }
        		}
        	  }
          }//end if..

          // The JVM error log gets the same joining, second resolution and validity logging as
          // stdout above.
          if (stdErrFileName != null) {
        	  File jvmStdErr = new File(stdErrFileName);
        	  if (!(jvmStdErr.isAbsolute())) {
        		 if (serverWorkingDir != null) {
        	        StringBuffer sbuf = new StringBuffer();
        	        sbuf.append(serverWorkingDir).append(File.separator).append(stdErrFileName);
        	        stdErrFileName = serverVariables.resolveVariable(sbuf.toString());
        	       
        		    jvmStdErr = new File(stdErrFileName);
        	        if (!jvmStdErr.isAbsolute() || !jvmStdErr.isFile()) {
        	           traceLogger.log(LogLevel.WARN,this,method,"WARNING: JVM Standard Err file may not be valid: " + stdErrFileName);     	      
              	   } else {
    	               traceLogger.log(LogLevel.INFO,this,method,"JVM Standard Err file is : " + stdErrFileName);
              	   }
        		}
        	  }
          }//end if..

          // Server-level pools are read last, and only when everything above in this try
          // succeeded. Their two maps are the first ones getConnectionPoolSize consults.
          getConnectionPoolConfigInfo("server", jndiServerLevelPoolInfo, displayKeyServerLevelPoolInfo);
          if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Pool Sizes (JNDI) at SERVER LEVEL: " + jndiServerLevelPoolInfo.toString());
            traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Pool Sizes (DISPLAY) at SERVER LEVEL: " + displayKeyServerLevelPoolInfo.toString());
          }

          if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
             traceLogger.log(LogLevel.DEBUG_MAX,this,method,"JVM Stdout = " + stdOutFileName);
             traceLogger.log(LogLevel.DEBUG_MAX,this,method,"JVM Stderr = " + stdErrFileName);
             traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Native Stdout = " + nativeStdOutFileName);
             traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Native Stderr = " + nativeStdErrFileName);
             traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Pool Sizes (JNDI) at SERVER LEVEL: " + jndiKeyNodeLevelPoolInfo.toString());
             traceLogger.log(LogLevel.DEBUG_MAX,this,method,"Pool Sizes (DISPLAY) at SERVER LEVEL: " + displayKeyNodeLevelPoolInfo.toString());
          }//end if..

       }
       catch(Exception e) {
          // The exception is logged, not rethrown. Callers can tell a partial pass from a full one
          // only by fields that are still null.
          traceLogger.exception(LogLevel.ERROR, this, method, e);
          traceLogger.log(LogLevel.ERROR,this,method,e.toString());
       }
		
	   if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
	      traceLogger.exit(LogLevel.DEBUG_MIN,this,method);
	   }
	}
	
	/**
	 * The method is used only on z/OS and it retrieves the server short name and the generic short name
	 * from serverindex.xml.  Reflection is used to get the info.
	 */
	private void retrieveServerShortName() {
		   // The node's serverindex.xml lists entries for its servers. The first entry whose name
		   // equals the configured server is used, and the loop breaks right after it.
		   String method = "retrieveServerShortName()";
		   if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
		      traceLogger.entry(LogLevel.DEBUG_MID,this,method);
		   }
		   try {
	    	  // The repository is built with an empty server name and read with scope 3, the same
	    	  // pairing used by the node-level variable and pool reads.
	    	  Repository repository = new RepositoryImpl("ws-server", configRoot, cellName, nodeName, "");
	    	  Resource resource = repository.getConfigRoot().getResource(3, "serverindex.xml");
	    	  ServerIndex si = (ServerIndex)resource.getContents().get(0);

	    	  List entries = si.getServerEntries();

	    	  ServerEntry se = null; 
	    	  
	    	  // This local shadows the field, so the comparison below needs this.serverName to
	    	  // refer to the configured server.
	    	  String serverName  = null;
	    	  
	    	  for (int i=0; i< entries.size(); i++) {
	    	     se = (ServerEntry)entries.get(i);
	    	     serverName = se.getServerName();
	    	     
	    	     if (serverName.equals(this.serverName))  {
	    	    	 //**************************************************
	    	    	 // We have this server , lets find and return the ServerShortName
	    	    	 //**************************************************
  	    	    	 Class clazz = se.getClass();
  	    	    	 
	    	    	 //****************************************************************
	    	    	 // If present, access it as a string
	    	    	 // If not available this will throw an exception.
	    	    	 //****************************************************************
	    	    	 Method getServerShortNameMethod;
	    	    	 Object[] NullArgumentList = new Object[0];
                    try
                    {
                      // Passing null as the parameter types asks for the no-argument getter, and
                      // the empty array supplies no arguments to invoke. If the entry's class has
                      // no such method, the exception lands in the catch and shortName keeps its
                      // previous value.
                      getServerShortNameMethod = clazz.getMethod("getServerShortName", null);
                      String ServerShortName = (String)getServerShortNameMethod.invoke(se,NullArgumentList);
                      if (ServerShortName != null) {
                         shortName = ServerShortName;
                      }
                    }
                    catch (Exception _e) {
 	    	          // Each getter has its own try, so a missing short name does not stop the
 	    	          // generic short name from being read.
 	    	          traceLogger.exception(LogLevel.ERROR,this,method,_e);
 	    	          traceLogger.log(LogLevel.ERROR,this,method,_e.toString());
 	    	          //There is a possibility that this could fail.  It's OK if it does.
                    }

	    	    	 //****************************************************************
	    	    	 // If present, access it as a string
	    	    	 // If not available this will throw an exception.
	    	    	 //****************************************************************
	    	    	 Method getGenericShortNameMethod;
	 	    	     try 
	 	    	     {
	 	    	    	getGenericShortNameMethod = clazz.getMethod("getGenericShortName",null);
	 	    	        String GenericShortName = (String)getGenericShortNameMethod.invoke(se, NullArgumentList);
	 	    	        // A null result is ignored, so genericShortName changes only when the
	 	    	        // entry supplies a value.
	 	    	        if (GenericShortName != null) {
	    	    	       genericShortName = GenericShortName;
	    	    	    }
	 	    	     }
	 	    	     catch (Exception _e) {
	 	    	          traceLogger.exception(LogLevel.ERROR,this,method,_e);
	 	    	          traceLogger.log(LogLevel.ERROR,this,method,_e.toString());
	 	    	     }
	 	    	     
	 	    	     // Only the first matching entry is used, even if a later entry carries the
	 	    	     // same server name.
	 	    	     break;
	    	     }
	    	  }//end for..
		   }
		   catch(Exception e) {
		          traceLogger.exception(LogLevel.ERROR,this,method,e);
		          traceLogger.log(LogLevel.ERROR,this,method,e.toString());
		   }
			if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			      traceLogger.exit(LogLevel.DEBUG_MID,this,method);
			   }
			   return;
	}//end method...

	/**
	 * Returns the variable-resolved JVM stdout name. When that name was relative and a working
	 * directory was known, it is joined to the working directory. It is null before
	 * populateConfigInfo or when the server has no output redirect.
	 */
	public String getJVStdoutFileName()
	{
	  return stdOutFileName;
	}
	public String getJVStderrFileName()
	{
	  return stdErrFileName;
	}
	/**
	 * Native names come from the process definitions. Each is null when no definition, including
	 * the fallback one, gives it.
	 */
	public String getNativeStdoutFileName()
	{
	  return nativeStdOutFileName;
	}
	public String getNativeStderrFileName()
	{
	  return nativeStdErrFileName;
	}
	
	/**
	 * Get the Cell variables into a HashMap
	 */

    private Map getCellLevelVariableMap() {
        // Reads the cell-scope variables.xml, using a repository with empty node and server names
        // and scope 0. Only the first object in the resource is treated as the VariableMap, and
        // each symbolic name maps to its value as written. A repeated name replaces the earlier
        // entry, and any failure is logged and returns whatever was collected, possibly an empty
        // map.
        String METHOD = "getCellLevelVariableMap()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) { 
        	traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD); 
        }
        
        HashMap variableMap = new HashMap();

        try {
            Repository repository = new RepositoryImpl("ws-server", configRoot, cellName, "", "");
            Resource resource = repository.getConfigRoot().getResource(0, "variables.xml");
		
            if (resource != null) {
                EList elist  = resource.getContents();
                // An absent resource or empty contents simply yields an empty map; this is not
                // treated as an error.
                if ((elist != null) && !(elist.isEmpty())) {

                    VariableMap vmap = (VariableMap)(elist.get(0));
                    List varEntries = vmap.getEntries();	    

                    if (varEntries != null) {
                    	for (int i=0; i< varEntries.size(); i++) {
                    		VariableSubstitutionEntry vsTemp = (VariableSubstitutionEntry)varEntries.get(i);
                    		variableMap.put(vsTemp.getSymbolicName(), vsTemp.getValue());
                    	}
                    }
                }
            }
        }
        catch (Exception e) {
        	traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) { 
        	traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD); 
    	}

        return variableMap;
    }

    /**
     * Get any Node level variables into a HashMap
     */
    private Map getNodeLevelVariableMap() {
        // Works like the cell read, but against the node-scope variables.xml: the node name is set
        // and scope 3 is passed.
        String METHOD = "getNodeLevelVariableMap()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) { 
        	traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD); 
        }
        
        HashMap variableMap = new HashMap();

        try {
            Repository repository = new RepositoryImpl("ws-server", configRoot, cellName, nodeName, "");
            Resource resource = repository.getConfigRoot().getResource(3, "variables.xml");
		
            if (resource != null) {
                EList elist  = resource.getContents();
                if ((elist != null) && !(elist.isEmpty())) {

                    VariableMap vmap = (VariableMap)(elist.get(0));
                    List varEntries = vmap.getEntries();	    

                    if (varEntries != null) {
                    	for (int i=0; i< varEntries.size(); i++) {
                    		VariableSubstitutionEntry vsTemp = (VariableSubstitutionEntry)varEntries.get(i);
                    		variableMap.put(vsTemp.getSymbolicName(), vsTemp.getValue());
                    	}
                    }
                }
            }
        }
        catch (Exception e) {
        	traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) { 
        	traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD); 
    	}

        return variableMap;
    }

    /**
     * Builds the map that WASVariables wraps by layering three scopes: cell first, then node, then
     * server. Each putAll or put replaces equal keys. For example, a name set to /a in the cell
     * and /b in the node ends as /b, and a server entry for it would win over both.
     */
    private HashMap getServerLevelVariableMap(Map cellVariableMap, Map nodeVariableMap) {
        String METHOD = "getServerLevelVariableMap(Map cellVariableMap, Map nodeVariableMap)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) { 
        	traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD); 
        }

        // The repository is created outside the try, so a failure here reaches populateConfigInfo.
        // Only getResource is guarded; if it fails, the map holds just the cell and node values.
        Repository repository = new RepositoryImpl("ws-server", configRoot, cellName, nodeName, serverName);
        Resource resource = null;
        try {
        	resource = repository.getConfigRoot().getResource(4, "variables.xml");
        }
        catch (Exception e) {
        	traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
        	resource = null;
        }
        HashMap serverVariableMap = new HashMap();

        // The order of these two putAll calls sets precedence, so swapping them would let cell
        // values hide node values.
        serverVariableMap.putAll(cellVariableMap);
        serverVariableMap.putAll(nodeVariableMap);
        
		if (resource != null) {
		    EList elist  = resource.getContents();
		    if ((elist != null) && !(elist.isEmpty())) {
	
		        VariableMap vmap = (VariableMap)(elist.get(0));
		        List varEntries = vmap.getEntries();	    
	
		        VariableSubstitutionEntry vsTemp = null;
		        if (varEntries != null) {
		        	for (int i=0; i< varEntries.size(); i++) {
		        		vsTemp = (VariableSubstitutionEntry)varEntries.get(i);
		                if (traceLogger.isLogging(LogLevel.DEBUG_MID)) { 
		                	traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, vsTemp.getSymbolicName() + "=" + vsTemp.getValue()); 
		                }
		        		serverVariableMap.put(vsTemp.getSymbolicName(), vsTemp.getValue());
		        	}
		        }
		    }
		}
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) { 
        	traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD); 
    	}

        return serverVariableMap;
    }
	
    /**
     * Returns the one and only instance, creating it on the first call.
     * @param _configRoot
     * @param _cellName
     * @param _nodeName
     * @param _serverName
     * @return the shared instance
     */
    public static Was6ConfigHelper getInstance(String _configRoot,
    		                                   String _cellName,
    		                                   String _nodeName,
    		                                   String _serverName)
    {
       // The arguments matter only on the first call. Later calls return the existing instance
       // unchanged, even when they pass other names. This method does not call populateConfigInfo.
       String method =
	    "getInstance(String _configRoot,String _cellName,String _nodeName,String _serverName)";
       if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
	     Object[] parms = {_configRoot,_cellName,_nodeName,_serverName};
	     traceLogger.entry(LogLevel.DEBUG_MIN,Was6ConfigHelper.class.getName(), method,parms);
       }

       if (theOneAndOnly == null) {
      	  theOneAndOnly =
      	     new Was6ConfigHelper(_configRoot,_cellName,_nodeName,_serverName);      	 
       }

       if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
          traceLogger.exit(LogLevel.DEBUG_MIN,Was6ConfigHelper.class.getName(), method,theOneAndOnly);
       }

       return theOneAndOnly;
    }

    /**
     * This is to get the Cluster Topology Info - Map of Node Name:Server Name as key
     * and ClusterName as value
     * @param _hmTopology
     * @param _hmWeight 
     */
    private void getClusterTopologyInfo(HashMap _hmTopology, HashMap _hmWeight)
    {
    	String method = "getClusterTopologyInfo(HashMap _hmTopology, HashMap _hmWeight)";
    	if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    		traceLogger.entry(LogLevel.DEBUG_MID, this, method, _hmTopology, _hmWeight);
    
    	// Scans the clusters directory under configRoot/cells/<cell> on disk rather than through
    	// the repository. A missing directory leaves both maps untouched.
    	String dirNameForClusters =
    		configRoot + File.separator +
    		"cells" + File.separator +
    		cellName + File.separator +
            "clusters";
    	File dirClusters = new File(dirNameForClusters);
    	// listFiles returns null on an I/O error, and the null test below treats that like an
    	// empty directory. Each subdirectory name is taken as a cluster name and read by its own
    	// call, so one unreadable cluster is logged without stopping the others. Listing order is
    	// not fixed, so if two clusters listed the same node:server, the one read last would win.
    	if (dirClusters.exists()) 
    	{
    		// We are now looking one subdirectory down the file tree from the current dir
    		// i.e. we are getting a directory name from the 'clusters' directory
    		File [] containedClusters = dirClusters.listFiles(new FileFilter(){
    			// Create method accept() of interface FileFilter
    			public boolean accept(File aFile) {
    				return aFile.isDirectory(); // only return directories, not files
    			}
    		} );
    		
    		// if File[] object is not null there is at least one subdirectory to analyze
    		if ((containedClusters != null) &&
    			containedClusters.length > 0)
    		{
    			// loop through elements in File[]
    			for (int i = 0; i < containedClusters.length; ++i) {
    				// it is assumed that name of the directory is cluster name
    				// pass cluster name (i.e. name of subdirectory) 
    				// and hash maps that are being updated to clusterTopology method
    				getAClusterTopology(containedClusters[i].getName(), _hmTopology, _hmWeight);
    			}
    		}
    		
    	}
    
    	if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    		traceLogger.exit(LogLevel.DEBUG_MID, this, method);
      	return;
    }
    
    /**
     * Reads clusters/<name>/cluster.xml at cell scope. For each member it records the key
     * node:member mapped to the cluster name in one map and to its weight, as an Integer, in the
     * other. For example, cluster c1 with member s1 on node n1 and weight 2 puts n1:s1 to c1 and
     * n1:s1 to 2.
     */
    private void getAClusterTopology(
    		String _clusterName,
    		HashMap _hmTopology, HashMap _hmWeight)
    {
        String method = "getAClusterTopology(String _clusterName, HashMap _hmTopology, HashMap _hmWeight)";
    	if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
    		Object [] parms = {_clusterName, _hmTopology, _hmWeight};
    		traceLogger.entry(LogLevel.DEBUG_MID, this, method, parms);
    	}
    
        try{
            Repository repository = new RepositoryImpl("ws-server", configRoot, cellName, "", "");
            // getting resource from clusters dir at cellLevel using _clusterName as subdirectory
            Resource resource = repository.getConfigRoot().getResource(0,
            		"clusters" + File.separator +
            		_clusterName + File.separator +
            		"cluster.xml");
            // got resource from 'current' cluster, cluster.xml
            
            EList elist = resource.getContents();
            // Only the first content object is used, as a ServerCluster, and an empty resource
            // adds nothing. A null resource or a wrong type ends in the catch, with members
            // already added kept.
            if (elist.size() > 0) {
                ServerCluster servercluster = (ServerCluster)elist.get(0);
                // Access list of ClusterMember
                EList clusterMembersList = servercluster.getMembers();
                // we have to access each element in ClusterMembers list in order to retrieve
                // particular cluster member
                int listSize = clusterMembersList.size();
                for (int i = 0; i < listSize; ++i) {
                	ClusterMember aClusterMember = (ClusterMember) clusterMembersList.get(i);
                	String memberNodeName = aClusterMember.getNodeName();
                	String memberName = aClusterMember.getMemberName();
                	// this is our key
                	String keyName = memberNodeName + ":" + memberName;
                	_hmTopology.put(keyName, _clusterName);
                	_hmWeight.put(keyName, new Integer(aClusterMember.getWeight()));
                }
            }
        }
        catch (Exception e) {
            traceLogger.exception(LogLevel.ERROR, this, method, e);
            traceLogger.log(LogLevel.ERROR,this,method,e.toString());
        }

    	if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    		traceLogger.exit(LogLevel.DEBUG_MID, this, method);
      	return;
    }
    
    /*** 
     *
     * @param _scope  --> Could be cell/node/server
     * @param _hmJndiNamePool  --> get connection pools config info based on JNDI name
     * @param _hmDisplayNamePool  --> get connection pools config info based on Display Name
     */
    private void getConnectionPoolConfigInfo(String _scope, HashMap _hmJndiNamePool, HashMap _hmDisplayNamePool)
    {
      // Chooses the resources.xml for the requested scope by building the repository with the
      // matching names and scope code (cell 0, node 3, server 4), then hands it to
      // getMaxConnections. Any other scope string does nothing. Any failure, including one inside
      // getMaxConnections, is logged, and entries already added stay in the maps.
      String method = "getConnectionPoolConfigInfo(String _scope,HashMap _hmJndiNamePool,HashMap _hmDisplayNamePool)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
    	 Object[] parms = {_scope, _hmJndiNamePool, _hmDisplayNamePool};
    	 traceLogger.entry(LogLevel.DEBUG_MID,this,method,parms);
      }
      
      Repository repository = null;
      Resource resource     = null;

      try {
    	  if (_scope.equals("cell")) {
    		  repository = new RepositoryImpl("ws-server", configRoot, cellName, "", "");
    		  resource = repository.getConfigRoot().getResource(0,"resources.xml");
    		  getMaxConnections(resource, _hmJndiNamePool, _hmDisplayNamePool);
    	  }
    	  else if(_scope.equals("node")) {
    		  repository = new RepositoryImpl("ws-server", configRoot, cellName, nodeName, "");
    		  resource = repository.getConfigRoot().getResource(3,"resources.xml");
    		  getMaxConnections(resource, _hmJndiNamePool, _hmDisplayNamePool);
    	  }
    	  else if (_scope.equals("server")) {
    		  repository = new RepositoryImpl("ws-server", configRoot, cellName, nodeName, serverName);
    		  resource = repository.getConfigRoot().getResource(4,"resources.xml");
    		  getMaxConnections(resource, _hmJndiNamePool, _hmDisplayNamePool);
    	  }
      }
      catch(Exception e) {
	      traceLogger.exception(LogLevel.ERROR,this,method,e);
	      traceLogger.log(LogLevel.ERROR,this,method,e.toString());
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID,this, method);
      }

      return;
    }//End of getConnectionPoolConfigInfo...
    
    //***************************************************************
    // Use a separate method for the PMI requestor to consult to
    // get the most appropriate pool size.
    // We don't know/have the information about the scoping
    // returns the closest match (SERVER, then NODE) if present, if not, then the CELL
    // ****************************************************************/
    public Integer getConnectionPoolSize(String _poolName) {
       // Looks for the pool from the narrowest scope to the widest and returns the first hit:
       // server JNDI name, server display-name suffix, node JNDI name, node suffix, cell JNDI
       // name, cell suffix. For example, jdbc/app/MyDS with no JNDI key anywhere but display name
       // MyDS at node scope returns the node size, even if the cell also has one. The result is
       // null when nothing matches, including before populateConfigInfo.
       Integer iPoolSize = null;
       iPoolSize = (Integer)jndiServerLevelPoolInfo.get(_poolName);
       if (iPoolSize == null) {
          iPoolSize = matchDisplaySuffix(displayKeyServerLevelPoolInfo, _poolName);
       }
       if (iPoolSize == null) {
          iPoolSize = (Integer)jndiKeyNodeLevelPoolInfo.get(_poolName);
       }
       if (iPoolSize == null) {
          //************************************************************
          //Try to match the display name (without the jndi path)
    	  //if it's at the end of the string
          //************************************************************  
          Set poolSet = displayKeyNodeLevelPoolInfo.keySet();
          // This is the same suffix test as matchDisplaySuffix, written out inline for the node
          // display-name map.
          Iterator iterator = poolSet.iterator();
          int iPMILen = _poolName.length();
          while (iterator.hasNext()) {
        	  String displayName = (String)iterator.next();
        	  int iPos = _poolName.lastIndexOf(displayName);
        	  int iDisLen = displayName.length();
        	  // A display name matches only as a suffix of the requested name. For example,
        	  // "jdbc/app/MyDS" matches display name "MyDS" (lastIndexOf 9, 9+4=13 equals the
        	  // length), and so does "MyDSxMyDS" (5+4=9). HashMap order decides which key wins when
        	  // several keys are suffixes.
        	  if ((iPos != -1) && ((iPos + iDisLen) == iPMILen)) {
        		  iPoolSize = (Integer)displayKeyNodeLevelPoolInfo.get(displayName);
        		  break;
        	  }
          }

          if (iPoolSize == null) {
             //******************************************************************
             //still nothing, so we need to use the CELL values if present
             //our best guess is the jndi name, and if that doesn't work
             //the display name
             //******************************************************************
             iPoolSize = (Integer)jndiKeyCellLevelPoolInfo.get(_poolName);
             if (iPoolSize == null) {
                //**************************************************************
            	//Still nothing, try to match the display name (without the 
            	//jndi path) if it's at the end of the string
               //**************************************************************
                 Set poolSet1 = displayKeyCellLevelPoolInfo.keySet();
                 // Runs the same suffix search over the cell display names. It is reached only
                 // when every narrower lookup and the cell JNDI lookup have come back null.
                 Iterator iterator1 = poolSet1.iterator();
                 int iPMILen1 = _poolName.length();
                 while (iterator1.hasNext()) {
               	     String displayName = (String)iterator1.next();
               	     int iPos = _poolName.lastIndexOf(displayName);
               	     int iDisLen = displayName.length();
               	     if ((iPos != -1) && ((iPos + iDisLen) == iPMILen1)) {
               		     iPoolSize = (Integer)displayKeyCellLevelPoolInfo.get(displayName);
               		      break;
               	     }
                 }
              }//end if..
           }
       }

       return iPoolSize;
    }//end of getConnectionPoolSize

    //Return the pool size of the display name found at the end of _poolName, or null
    private Integer matchDisplaySuffix(HashMap _hmDisplayKey, String _poolName) {
       // Returns at the first key that ends _poolName, so when several keys match, HashMap
       // iteration order decides. lastIndexOf is used so that a key that appears earlier in the
       // name and again at the end still matches.
       Iterator iterator = _hmDisplayKey.keySet().iterator();
       while (iterator.hasNext()) {
          String displayName = (String)iterator.next();
          int iPos = _poolName.lastIndexOf(displayName);
          if ((iPos != -1) && ((iPos + displayName.length()) == _poolName.length())) {
             return (Integer)_hmDisplayKey.get(displayName);
          }
       }
       return null;
    }

    /**
     * Set only on z/OS, when the matching serverindex entry offers a non-null short name;
     * otherwise null.
     */
    public String getShortName() {
        return shortName;
     }
    
    public String getClusterName() {
       return clusterName;
    }

    /**
     * This server's weight as a cluster member, boxed from ClusterMember.getWeight. It is null
     * when the server belongs to no cluster.
     */
    public Integer getClusterWeight() {
        return clusterWeight;
     }
    
    //Get the maximum connection for the pool
    //and save in hashTable
    private void getMaxConnections(Resource _rs, HashMap _hmJndiNamePool, HashMap _hmDisplayKey) 
    {
      // Treats every top-level object in the resource as a J2EEResourceProvider and walks its
      // factories. ConnectionFactory pools record getMaxConnections, and WAS40DataSource pools
      // record getMaximumPoolSize. Other factory types and factories without a pool are skipped.
      String method = "getMaxConnections(Resource _rs,HashMap _hmJndiNamePool,HashMap _hmDisplayKey)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         Object[] parms = {_rs,_hmJndiNamePool,_hmDisplayKey};
   	     traceLogger.entry(LogLevel.DEBUG_MID,this, method,parms);
      }

      // A null resource, or an object that is not a provider, throws here or at the cast. The
      // exception reaches getConnectionPoolConfigInfo, which logs it, and providers processed
      // before it keep their entries.
      EList elist = _rs.getContents();
      int iNumProvider = elist.size();
      for (int i=0; i < iNumProvider; i++) {
    	  J2EEResourceProvider provider = (J2EEResourceProvider) elist.get(i);
          EList factories = provider.getFactories();
          int iNumFactories = factories.size();
          for (int j=0; j < iNumFactories; j++) {
        	  J2EEResourceFactory  factory = (J2EEResourceFactory)factories.get(j);
        	 
        	  String jndiName = factory.getJndiName();
        	  String displayName = factory.getName();

          
        	  if (factory instanceof ConnectionFactory) {
        		  ConnectionPool  pool = ((ConnectionFactory)factory).getConnectionPool();
        		  if (pool != null) {
        			  // Each size is stored twice, under the JNDI name and under the display name.
        			  // A name repeated by a later factory in the same scope overwrites the
        			  // earlier size.
        			  _hmJndiNamePool.put(jndiName, new Integer(pool.getMaxConnections()));
        			  _hmDisplayKey.put(displayName, new Integer(pool.getMaxConnections()));
        		  }
        	  }
              else if (factory instanceof WAS40DataSource) {
            	  WAS40ConnectionPool pool = ((WAS40DataSource)factory).getConnectionPool();
            	  if (pool != null) {
            		  // Only this branch trims the JNDI name. WAS40 keys therefore lose
            		  // surrounding spaces while ConnectionFactory keys are stored as given, and a
            		  // lookup in getConnectionPoolSize must use the stored form to match.
            		  _hmJndiNamePool.put(jndiName.trim(), new Integer(pool.getMaximumPoolSize()));
            		  _hmDisplayKey.put(displayName, new Integer(pool.getMaximumPoolSize()));
            	  }
              }//end if.. 
          }//for j
       }//for i
       
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this, method);
       }

       return;
    } //end of getMaxConnections
    
    /**
     * Resolves a WebSphere variable against the server level variables.
     * @param _level
     * @param _variableName
     * @return the resolved value
     */
    public String getWebSphereVariableValue(String _level , String _variableName) 
    {
    	String method = "getWebSphereVariableValue(String _level, String _variableName)";
	    if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
	       traceLogger.entry(LogLevel.DEBUG_MIN,this, method,_level,_variableName);
	    }

    	// Looks the name up only in the merged server-level variables, through
    	// getAbsoluteVariable. serverVariables is null until populateConfigInfo has created it, so
    	// that pass must come first.
    	String variableValue = this.serverVariables.getAbsoluteVariable(_variableName);
    	
	    if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
	    	traceLogger.exit(LogLevel.DEBUG_MIN,this, method, variableValue);
	    }
 
        return variableValue;	
    }


    /**
     * Holds the instance handed out by getInstance. Once set, it is never replaced.
     */
    private static  Was6ConfigHelper theOneAndOnly = null;
        
    

    /**
     * The four names below are fixed at construction and passed to every RepositoryImpl.
     * serverName also forms the node:server cluster key and is the name matched in
     * serverindex.xml.
     */
    private String configRoot              = null;
    private String cellName                = null;
    private String nodeName                = null;
    private String serverName              = null;
    private WASVariables serverVariables   = null; 
    /**
     * Cluster maps keyed by node:member, holding the cluster name or the member weight. They are
     * filled from every cluster in the cell, not only from the clusters this server belongs to.
     */
    private HashMap hmClusterTopologyInfo  = null;
    private HashMap hmClusterWeightInfo    = null;

    /**
     * Maximum pool sizes keyed by JNDI name, one map per scope. The display-key maps below hold
     * the same sizes keyed by each factory's display name.
     */
    private HashMap jndiKeyCellLevelPoolInfo = null;
    private HashMap jndiKeyNodeLevelPoolInfo = null;
    private HashMap jndiServerLevelPoolInfo  = null;

    private HashMap displayKeyCellLevelPoolInfo = null;
    private HashMap displayKeyNodeLevelPoolInfo = null;
    private HashMap displayKeyServerLevelPoolInfo  = null;
    
    private HashMap hmThreadPoolsInfo      = null;

    //JVM and native output file names
    private String stdOutFileName          = null;
    /**
     * The JVM names come from the server's stream redirects, and the native names from its process
     * definitions.
     */
    private String stdErrFileName          = null;
    private String nativeStdOutFileName    = null; 
    private String nativeStdErrFileName    = null;
    
    //Cluster info
    private String clusterName             = null;
    private Integer clusterWeight          = null;
    //z/OS variables
    private String genericShortName        = null;
    private String shortName               = null;
}
