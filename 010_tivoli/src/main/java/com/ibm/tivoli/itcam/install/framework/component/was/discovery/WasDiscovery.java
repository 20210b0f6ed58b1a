/*
 * Finds installation directories from several registry sources, parses each one into a WasSystem,
 * and keeps the systems and labelled product/profile entries that callers then filter by server
 * type. A single shared instance holds this state, and the lists are replaced on each reset.
 * discoveryWas resets the lists, fills wasHomeList from two registry sources with exact-string
 * de-duplication, and then runs discoveryWasDir on each home. discoveryWasDir runs addWas and then
 * createPFInfolist, so wasPFInfoList always follows wasSystemList. Separate static helpers copy a
 * bundled script to a temp file and run it with the admin command over SOAP. They read node or
 * server names from the script's output, or from a properties file the script writes.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn.TopologyParser;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.framework.component.was.util.WasUtility;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class WasDiscovery
{
   public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
   /**
    * Used only to build the path of the topology properties file in wasServerTopology.
    */
   private static final String FS = File.separator;
   
   public static final String LISTENING_SUBJECT = "IF_WASDISCOVERY"; //$NON-NLS-1$
   
   /**
    * Created lazily by getInstance and reused afterwards, so every caller shares the same lists,
    * flags and observer.
    */
   protected static WasDiscovery instance = null;

   //Assume that java.util.Vectors are thread-safe
   protected Vector wasHomeList = null;
   /**
    * Holds WasSystem objects accepted by addWas; each one contributed at least one profile not
    * already held.
    */
   private Vector wasSystemList = null;
   /**
    * Holds one WasPFInfo4Install per profile of each system; createPFInfolist rebuilds it after
    * each accepted directory, and foundWas checks it.
    */
   private Vector wasPFInfoList = null;
   
   /**
    * Passed to WasVpdRegistryDiscovery.searchWasHomes; it has no other use in this class.
    */
   private boolean dc = false;
   /**
    * When true, performVpdRegistryDiscovery does nothing.
    */
   private boolean envCheck = false;//if do environment check, it's true;
   
   //server type used to filter profiles and servers
   protected int type =0;

   /**
    * Handed to WasSystem.parse for every directory parsed; it stays null until setProfileObserver
    * or getInstance(Observer) sets it.
    */
   private Observer profileObserver = null;
   
   /**
    * Calls reset so the three lists are non-null and empty before any discovery method runs.
    */
   protected WasDiscovery()
   {
      reset();
   }
   
   public static WasDiscovery getInstance()
   {
      if(null==instance)
         instance=new WasDiscovery();
      return instance;
   }

   /**
    * Because the instance is shared, this observer replaces any earlier one for all callers.
    */
   public static WasDiscovery getInstance(Observer profileObserver) {
	   WasDiscovery wd = WasDiscovery.getInstance();
	   wd.setProfileObserver(profileObserver);
	   return wd;
   }
   
   public void setProfileObserver(Observer profileObserver) {
	   this.profileObserver = profileObserver;
   }   
   
   /**
    * Assigns new Vectors rather than clearing the old ones, so Vectors obtained earlier from the
    * getters keep their previous contents.
    */
   public void reset()
   {
      wasSystemList = new Vector<WasSystem>();
      wasHomeList = new Vector<String>();
      wasPFInfoList = new Vector<WasPFInfo4Install>();
   }


   /**
    * Type 0 is passed on as the server-type filter.
    */
   public void discoveryWas()
   {
      discoveryWas(0);
   }
   
   public void discoveryWas(int type)
   {
      // Resetting first also discards homes added earlier by performIMRegistryDiscovery or
      // performVpdRegistryDiscovery; this method consults neither of those sources.
      reset();
      // Stored so that getProfiles and getServers later filter with the same type.
      this.type=type;

      performRegistryDiscovery();
            
      performNifRegistryDiscovery();
   
      for(int i=0; i<wasHomeList.size(); i++){
         String wasHome = (String)wasHomeList.elementAt(i);
         // The returned system is ignored; a directory that fails to parse is simply skipped.
         discoveryWasDir(wasHome, type);
      }
   }


	/**
	 * Only adds directories to wasHomeList; nothing is parsed until discoveryWasDir runs on them.
	 * A null result from the search adds nothing.
	 */
	public void performIMRegistryDiscovery() {

		WasIMRegistryDiscovery wimrd = new WasIMRegistryDiscovery(); 
		Vector wasimHomes = wimrd.searchWasHomes();
		        
		if(wasimHomes != null){
			for(int i=0; i < wasimHomes.size(); i++){
	            String wasDir = (String)wasimHomes.elementAt(i);
	            // The comparison is exact and case-sensitive, so two spellings of the same
	            // directory are both kept.
	            if(!isThisPathExistingInThisContainer(wasDir, wasHomeList))
	            	wasHomeList.add(wasDir);
			}
		}
	}

   public void performNifRegistryDiscovery()
   {
   	  WasNifRegistryDiscovery wnrd = new WasNifRegistryDiscovery();
      Vector nifHomes = wnrd.searchWasHomes();
      if(nifHomes !=null){
         for(int i=0; i<nifHomes.size(); i++){
            String wasDir = (String)nifHomes.elementAt(i);
            if(!isThisPathExistingInThisContainer(wasDir, wasHomeList))
               wasHomeList.add(nifHomes.elementAt(i));
         }
      }     
   }
   
   public void performRegistryDiscovery()
   {
   	  WasRegistryDiscovery wrd = new WasRegistryDiscovery();
      Vector regHomes=wrd.searchWasHomes();
      if(regHomes !=null){
         for(int i=0; i<regHomes.size(); i++){
            String wasDir = (String)regHomes.elementAt(i);
            if(!isThisPathExistingInThisContainer(wasDir, wasHomeList))
               wasHomeList.add(regHomes.elementAt(i));
         }
      }       
   }
   
   public void performVpdRegistryDiscovery()
   {
   	  // The whole VPD search is skipped when envCheck is set.
   	  if(!envCheck){
   	     WasVpdRegistryDiscovery wvrd = new WasVpdRegistryDiscovery();
         Vector vpdHomes = wvrd.searchWasHomes(dc);
         if(vpdHomes!=null){
            for(int i=0; i<vpdHomes.size(); i++){
               String wasDir = (String)vpdHomes.elementAt(i);
               if(!isThisPathExistingInThisContainer(wasDir, wasHomeList))
                  wasHomeList.add(vpdHomes.elementAt(i));
            }
         }   
   	  }
   }

   public WasSystem discoveryWasDir(String wasDir)
   {
      return discoveryWasDir(wasDir, 0);
   }

   /**
    * Any exception from WasSystem.parse is logged at DEBUG_MAX and gives null. The returned system
    * may have fewer profiles after addWas, and it is returned even when addWas rejected it.
    */
   public WasSystem discoveryWasDir(String wasDir, int type)
   {
      String METHOD = "discoveryWasDir(String wasDir, int type)";
	  WasSystem was = null;
      try
      {
         was = WasSystem.parse(wasDir, type, profileObserver);
      }
      catch (Exception e)
      {
         TMTPlog.writeTraceException(LogLevel.DEBUG_MAX, this, METHOD,
               "line: ", e); //$NON-NLS-1$
         was = null;
      }
      if(was!=null) {
    	 addWas(was);
         // Rebuilt from every accepted system after each success, so callers of getWasPFInfoList
         // see all systems found so far.
         createPFInfolist();
      }
	  //returning "was" could be null !
	  return was;
   }
   
   //if this was with only repeated profiles, don't add to the was set
   private void addWas(WasSystem was)
   {
      
      //compare " was" with the current whole profile list

      Object []profiles= getProfiles();
      // Duplicates are searched only among the profiles getProfiles returns, which are those with
      // application servers of the current type; matching uses WasProfile.equals.
      Vector<WasProfile> repeatedProfiles= new Vector<WasProfile>(); 
      
      Vector newProfiles=was.getWasProfileList();
      // A system with no profiles is never added.
      if(newProfiles==null || newProfiles.isEmpty())
         return;
      for(int j=0; j< newProfiles.size(); j++){
         WasProfile np =(WasProfile)newProfiles.elementAt(j);
         for(int i=0; i<profiles.length; i++){
            WasProfile wp = (WasProfile)profiles[i];
            if(np.equals(wp)){
               repeatedProfiles.add(np);
            }
         }
      }
      if(repeatedProfiles.size()>0){
         //remove them
         for(int i=0; i<repeatedProfiles.size(); i++){
            WasProfile rp = repeatedProfiles.elementAt(i);
            // Removal is by name, so the system loses every profile with that name.
            was.removeProfile(rp.getName());
         }
      }
      //recheck it
      newProfiles=was.getWasProfileList();
      // For example, a system with profiles A and B, where A is already known, is kept holding
      // only B; a system holding only A is dropped.
      if(!newProfiles.isEmpty())
         wasSystemList.add(was);
   }

   public boolean foundWas()
   {
      // True once at least one labelled profile exists, which requires an accepted system with a
      // first product and a profile.
      if (wasPFInfoList==null || wasPFInfoList.isEmpty())
         return false;
      return true;
   }
   
   /**
    * get all the profiles with server whose type is the current "type".
    * @return
    */
   public Object[] getProfiles()
   {
      String METHOD = "getProfiles"; //$NON-NLS-1$
      ArrayList<WasProfile> profiles = new ArrayList<WasProfile>();
      
      if (wasSystemList != null && !wasSystemList.isEmpty())
      {
         for (int i = 0; i < wasSystemList.size(); i++)
         {
            WasSystem was = (WasSystem) wasSystemList.elementAt(i);
            if(was ==null)
               continue;
            Vector wps=was.getWasProfileList();
            for(int j=0;j<wps.size();j++){

                  WasProfile wp = (WasProfile) wps.elementAt(j);
                  WasTopology wt = wp.getWTopology();
                  if(wt==null)
                     continue;
                  // Filters on the type field last set by discoveryWas.
                  Vector servers=wt.getAppServersByType(type);
                  //only profiles with app servers of this type
                  if(servers == null || servers.isEmpty())
                     continue;
                  profiles.add(wp);
            }  
                      
         }        
      }
      
      // Every element is a WasProfile, in system order and then profile order.
      return profiles.toArray();     
   }

   public WasProfile getSelectedProfile()
   {
      // Returns the first selected profile in getProfiles order, or null when none is selected.
      Object[] profiles = getProfiles();
      WasProfile res = null;
      for(int i=0; i< profiles.length; i++){
         if(profiles[i]!=null){
            WasProfile wp = (WasProfile)profiles[i];
            if(wp.isSelected()){
               res = wp;
               break;
            }
         }
      }
      return res;
   }

	public Object[] getServers() {
		String METHOD = "getServers"; //$NON-NLS-1$

		ArrayList<WasServer> servers = new ArrayList<WasServer>();

		Object[] profiles = getProfiles();
		for (int i = 0; i < profiles.length; i++) {
			if (profiles[i] != null) {
				WasProfile wp = (WasProfile) profiles[i];
				// A profile must be both selected and validated to contribute servers.
				if (wp.isSelected() && wp.isValidated()) {
					WasTopology wt = wp.getWTopology();
					// only app servers of this type on the profile's SOAP port
					Vector serverList = wt.getAppServersBySoapPort_Type(wp.getWasSoap(), type);
					for (int j = 0; j < serverList.size(); j++) {
						WasServer ws = (WasServer) serverList.elementAt(j);
						servers.add(ws);
					}
				}
			}
		}
		return servers.toArray();
	}
	
	private void createPFInfolist()
	{

	    // With no systems the existing entries are left as they are; otherwise the list is cleared
	    // and refilled.
	    if(wasSystemList==null || wasSystemList.isEmpty())
         	return;
      if(wasPFInfoList.size()>0)
         wasPFInfoList.clear();

	    for (int i = 0; i < wasSystemList.size(); i++)
      {
         WasSystem was = (WasSystem) wasSystemList.elementAt(i);

         Vector products = was.getWasProductList();
         if (products == null || products.isEmpty())
            continue;
         // Only the first product of a system names its entries.
         WasProduct wp = (WasProduct) products.elementAt(0);

         if(wp==null)
            continue;

         String name = wp.getPName() + " v" + wp.getPVersion(); //$NON-NLS-1$
         
         Vector profiles=was.getWasProfileList();
         
         if(profiles==null || profiles.isEmpty())
            continue;
         
         for(int j=0; j< profiles.size(); j++){
            WasProfile profile = (WasProfile)profiles.elementAt(j);
            if(profile==null)
               continue;
            // For example, product "X" with version "7.0" and profile "AppSrv01" gives "X v7.0
            // profile: AppSrv01".
            String profileName = name + " profile: "+profile.getName();//$NON-NLS-1$
            wasPFInfoList.add(new WasPFInfo4Install(profileName, wp, profile));
         }
      }      
	}
   
   /**
    * Returns false when either argument is null, so a null path is treated as absent and the
    * callers add it.
    */
   private boolean isThisPathExistingInThisContainer(String path, Vector container){
      if(path!=null && container!=null){
         for(int i=0;i<container.size();i++){
            String listed= (String)container.elementAt(i);
            if(path.equals(listed))
               return true;
         }
         return false;
      }
      return false;
   }

   public Vector getWasSystemList()
   {
      return wasSystemList;
   }
   
   public Vector getWasHomeList()
   {
      return wasHomeList;
   }

   public Vector getWasPFInfoList()
   {
      return wasPFInfoList;
   }

   public boolean isDc()
   {
      return dc;
   }

   public void setDc(boolean dc)
   {
      this.dc = dc;
   }
   
   public int getType(){
      return type;
   }
   
   
   public static String[] discoveryWasNodes(String wasHome, String wasHost, String soapPort)
   {
      return discoveryWasNodes(wasHome, wasHost, soapPort, null, null);
   }

   // get Node list
   public static String[] discoveryWasNodes(String wasHome, String wasHost, String soapPort, String wasUser, String wasPass)
   {
      String[] res = null;
      String tmpDir = System.getProperty("java.io.tmpdir");//$NON-NLS-1$
      try
      {
         // Each call creates a new uniquely named file in the temp directory.
         String jaclFileName = File.createTempFile("getNodeNames", ".py", new File(tmpDir)).getAbsolutePath();//$NON-NLS-1$ //$NON-NLS-2$
         // A new file of its own in the temp directory. If the resource is absent, it stays
         // empty.
         saveResourceAs("getNodeNames.py", jaclFileName);
         
         String cmd = WasUtility.getWsAdminCommand(wasHome);
         // Builds the command from the admin command for wasHome, the Jython language, the SOAP
         // connection to host and port, optional credentials, and "-f" with the script file.
         cmd+=" -lang jython -conntype SOAP -host "+WasUtility.quoteStr(wasHost)+" -port "+WasUtility.quoteStr(soapPort);//$NON-NLS-1$ //$NON-NLS-2$
         // The password is appended only when a user is given.
         if (wasUser != null) {
   		   cmd += " -user " + WasUtility.quoteStr(wasUser) + " -password " + WasUtility.quoteStr(wasPass);
   	    }
          
         cmd+=" -f "+WasUtility.quoteStr(jaclFileName);//$NON-NLS-1$
         
         String output = ExecCmdEx.runScript(cmd);
         // Output that is null or exactly "-1" counts as failure and gives null.
         if (output == null || output.equals("-1")) //$NON-NLS-1$
            return res;
         // each node is reported as a token starting from the first "/cells"
         int index = output.indexOf("/cells");//$NON-NLS-1$
         // Only a match after the first character counts. Every whitespace-separated token from
         // there on becomes an entry, so "… /cells/c/nodes/n1 /cells/c/nodes/n2" gives two
         // entries.
         if(index>0){
            String lines = output.substring(index);
            StringTokenizer st = new StringTokenizer(lines);
            res = new String[st.countTokens()];
            int i=0;
            while(st.hasMoreTokens()){
               res[i++]=st.nextToken().trim();
            }         
         }
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      return res;
   }   
   
   //return the application server names from the topology
   public static String[] wasServerTopology(String wasHome, String wasHost, String soapPort){
	   return wasServerTopology(wasHome, wasHost, soapPort, null, null);
   }
   
   /**
    * Runs the script without a language option and passes saveto as a trailing argument. The
    * script writes the topology to that file, and the server names are read from the file rather
    * than from the output.
    */
   public static String[] wasServerTopology(String wasHome, String wasHost, String soapPort, String wasUser, String wasPass){
	   String[] retVal = null;
	   String res = null;
	   String tmpDir = System.getProperty("java.io.tmpdir");//$NON-NLS-1$
       try
       {
          
          String jaclFileName = File.createTempFile("getTopology", ".jacl", new File(tmpDir)).getAbsolutePath();//$NON-NLS-1$ //$NON-NLS-2$
          saveResourceAs("getTopology.jacl", jaclFileName);
          
          String cmd = WasUtility.getWsAdminCommand(wasHome);

          cmd+=" -conntype SOAP -host "+WasUtility.quoteStr(wasHost)+" -port "+WasUtility.quoteStr(soapPort);//$NON-NLS-1$ //$NON-NLS-2$
          
          if (wasUser != null) {
   		      cmd += " -user " + WasUtility.quoteStr(wasUser) + " -password " + WasUtility.quoteStr(wasPass);
   		  }
   		  cmd+=" -f "+WasUtility.quoteStr(jaclFileName);//$NON-NLS-1$
          
   		  // The timestamp makes the name distinct per call. Backslashes become forward slashes,
   		  // for example "C:\tmp\wastopology_5.properties" becomes
   		  // "C:/tmp/wastopology_5.properties".
   		  String saveto=tmpDir + FS + "wastopology_"+System.currentTimeMillis()+".properties";//$NON-NLS-1$//$NON-NLS-2$
   		  saveto = saveto.replace('\\', '/');
   		  cmd+=" "+WasUtility.quoteStr(saveto);
          
          String output = ExecCmdEx.runScript(cmd);
          if (output == null || output.equals("-1")) //$NON-NLS-1$
        	 return retVal;
          
          File f = new File(saveto);
          // A missing or empty properties file gives null, even when the command itself succeeded.
          if(!f.exists() || f.length() ==0){
        	return retVal;
          }
          	
		  res = saveto;			  
		  Properties sProp = WasUtility.loadUTF8Properties(res);
		  // Parses the UTF-8 properties, and the names of all application servers it lists form
		  // the result.
		  TopologyParser topology = new TopologyParser(sProp);
		  Vector sList = topology.getAllApplicationServers();

		  retVal = WasUtility.convertVectorToStringArray(sList);
		  
       }
       catch (IOException e)
       {
          e.printStackTrace();
       }
       return retVal;	  
   }
   
   //return server names
   public static String[] discoveryWasServers(String wasHome, String wasHost, String soapPort, String nodeName)
   {
      return discoveryWasServers(wasHome, wasHost, soapPort, null, null, nodeName);
   }
   
   public static String[] discoveryWasServers(String wasHome, String wasHost, String soapPort, String wasUser, String wasPass, String nodeName)
   {
      String[] res = null;
      String tmpDir = System.getProperty("java.io.tmpdir");//$NON-NLS-1$
      try
      {
         String jaclFileName = File.createTempFile("getServerNames", ".py", new File(tmpDir)).getAbsolutePath();//$NON-NLS-1$ //$NON-NLS-2$
         saveResourceAs("getServerNames.py", jaclFileName);
         
         String cmd = WasUtility.getWsAdminCommand(wasHome);
         cmd+=" -lang jython -conntype SOAP -host "+WasUtility.quoteStr(wasHost)+" -port "+WasUtility.quoteStr(soapPort);//$NON-NLS-1$ //$NON-NLS-2$
         if (wasUser != null) {
            cmd += " -user " + WasUtility.quoteStr(wasUser) + " -password " + WasUtility.quoteStr(wasPass);
         }
         cmd+=" -f "+WasUtility.quoteStr(jaclFileName);//$NON-NLS-1$
         // The short form of nodeName is passed as the script's argument.
         cmd+=" "+WasUtility.quoteStr(WasUtility.getShortName(nodeName));//$NON-NLS-1$
         
         String output = ExecCmdEx.runScript(cmd);
         if (output == null || output.equals("-1")) //$NON-NLS-1$
            return res;
         
         // server names are reported as "@server@:<name>" tokens
         int index = output.indexOf("@server@:");//$NON-NLS-1$
         // Only a match after the first character counts. The array is sized to every token after
         // the first marker.
         if(index>0){
            String lines = output.substring(index);
            StringTokenizer st = new StringTokenizer(lines);
            res = new String[st.countTokens()];
            int i=0;
            while(st.hasMoreTokens()){
               String name = st.nextToken().trim();
               // "@server@:server1" gives "server1". A token no longer than the marker leaves its
               // slot null, and later names fill the next free slots, so nulls can remain at the
               // end.
               if(name.length()>"@server@:".length()) //$NON-NLS-1$
                  res[i++]=name.substring("@server@:".length()); //$NON-NLS-1$
            }         
         }
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      return res;	  
   }
   
   /**
    * The resource name is resolved relative to this class's package. When the resource is absent
    * the method returns quietly, and the temp file its callers created stays empty.
    */
   private static void saveResourceAs(String resName, String saveAs)
         throws IOException
   {
      //read the resource relative to this class's package
      InputStream is = WasDiscovery.class.getResourceAsStream(resName);
      if(is==null)
         return;
      InputStreamReader isReader =new InputStreamReader(is);
      File f =new File(saveAs);
      // An existing file is deleted and recreated, so the copy never keeps old contents.
      if(f.exists())
         f.delete();
      f.createNewFile();
      // Both the reader and the writer use the platform default charset.
      FileWriter fw =new FileWriter(saveAs);
      char[] buf=new char[1024];
      int read=0;
      while((read= isReader.read(buf))!=-1){
         new String(buf);
         fw.write(buf, 0, read);
      }
      fw.close();
      isReader.close();//closing isReader also closes is
   }

   public boolean isEnvCheck()
   {
      return envCheck;
   }

   public void setEnvCheck(boolean envCheck)
   {
      this.envCheck = envCheck;
   }   
}
