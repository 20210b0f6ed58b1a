/*
 * Checks that an ITM home directory points to a usable TEPS embedded WAS server. The validate
 * method first checks the directory itself, then reads the eWAS home, cell, node, server, profile
 * and user settings through TepsPropertiesInfo. It then runs TepsEwasDiscovery on the same home
 * and looks for the configured profile holding a server whose full name is
 * cells/<cell>/nodes/<node>/servers/<server>. Each failure is traced through WASlog and returns
 * false, and a message from the CynMessages bundle is shown only when showMessage is set.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.validate;

import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.TepsEwasDiscovery;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasProfile;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasSystem;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.framework.component.was.util.TepsPropertiesInfo;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Callers create an instance and call validate; the only instance state is the discovery object,
 * which each call replaces.
 */
public class TepsEwasValidator {

    /**
     * Set to the object from TepsEwasDiscovery.getInstance once the property checks pass; stays
     * null if validate returns before that.
     */
    private TepsEwasDiscovery tepsEwasDiscovery = null;

    private static ResourceBundle rBundle = ResourceBundle
            .getBundle("com.ibm.tivoli.transperf.install.CynMessages");

    /**
     * Labels for each required setting, used in trace text and, except the user label, as the
     * first argument of CYNCR9713E, so changing them changes what the user sees.
     */
    public static final String TEPS_EWAS_HOME = "TEPS eWAS home";
    public static final String TEPS_EWAS_CELL_NAME = "TEPS eWAS cell name";
    public static final String TEPS_EWAS_NODE_NAME = "TEPS eWAS node name";
    public static final String TEPS_EWAS_SERVER_NAME = "TEPS eWAS server name";
    public static final String TEPS_EWAS_USER_NAME = "TEPS eWAS user name";
    public static final String TEPS_EWAS_PROFILE_NAME = "TEPS eWAS profile name";

    /**
     * Returns true only when discovery finds a profile with the configured name that holds an
     * application server with the configured full name; showMessage controls only the dialogs, and
     * tracing happens either way.
     */
    public boolean validate(String itmHome, boolean showMessage) {
        final String METHOD = "validate(String itmHome)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);

        File file = null;
        // An empty ITM home stops validation at once with CYNCR9710E.
        if(StringUtil.strIsEmpty(itmHome)){
            WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "itm home path is empty");
            if(showMessage)
                InstallUtilities.showErrorMsg(rBundle.getString("CYNCR9710E"));
            return false;
        }
        
        file = new File(itmHome);
        // Uses exists rather than isDirectory, so an existing plain file passes this step and
        // fails later when the properties are read.
        if(!file.exists()){
            WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "itm home not exist: " + itmHome);
            if(showMessage)
                InstallUtilities.showErrorMsg(rBundle.getString("CYNCR9711E"));
            return false;
        }
        
        String propFile = "";
        TepsPropertiesInfo tpi = null;
        // Any exception from the TepsPropertiesInfo constructor counts as an unreadable
        // configuration and is reported with CYNCR9712E, whose only argument is the path returned
        // by getPropFile.
        try{
            tpi = new TepsPropertiesInfo(itmHome);
        }catch(Exception e){
            propFile = TepsPropertiesInfo.getPropFile(itmHome);
            WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "invalid TEPS config property file: " + propFile);
            if(showMessage){
                Object[] objs = {propFile};
                MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle.getString("CYNCR9712E")));
                InstallUtilities.showInfoMsg(form.format(objs));
            }
            return false;    
        }
        
        // The path is read again here because the earlier assignment happens only in the catch
        // branch; it is used in every later trace and message.
        propFile = TepsPropertiesInfo.getPropFile(itmHome);
        String ewasHome = tpi.getEwasHome();
        String ewasCellName = tpi.getEwasProperties("KFW_EWAS_CELL_NAME");  
        String ewasNodeName = tpi.getEwasProperties("KFW_EWAS_NODE_NAME");
        String ewasServerName = tpi.getEwasProperties("KFW_EWAS_SERVER_NAME");
        String ewasProfileName = tpi.getEwasProperties("KFW_EWAS_PROFILE_NAME");
        String ewasUser = tpi.getEwasProperties("KFW_CORBA_AUTHN_ID");

        // Example: cell c1, node n1 and server server1 give cells/c1/nodes/n1/servers/server1,
        // which must equal a discovered server's getFullServerName exactly.
        final String ewasFullServerName = "cells/" + ewasCellName + "/nodes/" + ewasNodeName
                                   + "/servers/" + ewasServerName;
        
        // Settings are checked in a fixed order (home, cell, node, server, profile); the first
        // empty one stops validation and passes its label and the property file path to
        // CYNCR9713E.
        if(StringUtil.strIsEmpty(ewasHome)){
            WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "not get " + TEPS_EWAS_HOME + " from TEPS config property file: " + propFile);
            if(showMessage){
                Object[] objs = {TEPS_EWAS_HOME, propFile};
                MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle.getString("CYNCR9713E")));
                InstallUtilities.showInfoMsg(form.format(objs));
            }
            return false;                
        }
        
        if(StringUtil.strIsEmpty(ewasCellName)){
            WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "not get " + TEPS_EWAS_CELL_NAME + " from TEPS config property file: " + propFile);
            if(showMessage){
                Object[] objs = {TEPS_EWAS_CELL_NAME, propFile};
                MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle.getString("CYNCR9713E")));
                InstallUtilities.showInfoMsg(form.format(objs));
            }
            return false;                
        }

        if(StringUtil.strIsEmpty(ewasNodeName)){
            WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "not get " + TEPS_EWAS_NODE_NAME + " from TEPS config property file: " + propFile);
            if(showMessage){
                Object[] objs = {TEPS_EWAS_NODE_NAME, propFile};
                MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle.getString("CYNCR9713E")));
                InstallUtilities.showInfoMsg(form.format(objs));
            }
            return false;                
        }

        if(StringUtil.strIsEmpty(ewasServerName)){
            WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "not get " + TEPS_EWAS_SERVER_NAME + " from TEPS config property file: " + propFile);
            if(showMessage){
                Object[] objs = {TEPS_EWAS_SERVER_NAME, propFile};
                MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle.getString("CYNCR9713E")));
                InstallUtilities.showInfoMsg(form.format(objs));
            }
            return false;                
        }

        if(StringUtil.strIsEmpty(ewasProfileName)){
            WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "not get " + TEPS_EWAS_PROFILE_NAME + " from TEPS config property file: " + propFile);
            if(showMessage){
                Object[] objs = {TEPS_EWAS_PROFILE_NAME, propFile};
                MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle.getString("CYNCR9713E")));
                InstallUtilities.showInfoMsg(form.format(objs));
            }
            return false;                
        }
        
        // A missing user is only a warning: it is traced and validation carries on.
        if(StringUtil.strIsEmpty(ewasUser)){
            WASlog.writeTrace(LogLevel.WARN, this, METHOD, "not get " + TEPS_EWAS_USER_NAME + " from TEPS config property file: " + propFile);
        }        
        
        // start to discover.
        tepsEwasDiscovery = TepsEwasDiscovery.getInstance();
        // The discovery object is configured and reset before discoverEwas scans from the same ITM
        // home.
        tepsEwasDiscovery.setDc(false);
        tepsEwasDiscovery.reset();
        WasSystem ws = tepsEwasDiscovery.discoverEwas(itmHome);

        // Profiles are matched by exact name; a null list skips straight to the not-found message.
        Vector wasProfileList = ws.getWasProfileList();
        if(wasProfileList != null){
            for(int i=0; i<wasProfileList.size(); i++){
                WasProfile profile = (WasProfile)wasProfileList.elementAt(i);
                if(ewasProfileName.equals(profile.getName())){
                    // The matching profile is marked selected on the discovered system even if its
                    // server check then fails.
                    profile.setSelected(true);
                    // if profile exist, discover the full server name
                    WasTopology wt = profile.getWTopology();        
                    Vector serverList = wt.getAppServers();

                    boolean found = false;
                    if(serverList != null){
                        // Stops at the first server whose full name matches.
                        for(int j=0; j<serverList.size(); j++){
                            WasServer _server = (WasServer) serverList.elementAt(j);
                            if(_server.getFullServerName().equals(ewasFullServerName)){
                                WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "found the full server: " + ewasFullServerName);
                                found = true;
                                break;
                            }                            
                        }                        
                    }
                    // If this profile lacks the server, the loop goes on to any later profile with
                    // the same name.
                    if(found){
                        WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, "TEPS eWAS validation passed.");
                        return true;
                    }                
                }      
            }            
        }
        // Reached when no profile matches or no matching profile holds the server; CYNCR9714E
        // names the property file the settings came from.
        WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, "not found TEPS eWAS server instance according the info from " + propFile);
        if(showMessage){
            Object[] objs = {propFile};
            MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle.getString("CYNCR9714E")));
            InstallUtilities.showInfoMsg(form.format(objs));
        }
        return false;                
    }
    
    
}
