/*
 * Loads the WebSphere variables for one server from the cell, node and server variables.xml files,
 * then answers lookups by symbolic name, either raw or with ${name} references expanded. The
 * constructor does all the loading: parseDirs derives three config directories from the server
 * path, and parseVaribles reads them in cell, node, server order, tagging each entry with the
 * scope field set just before the call. All three levels fill one Hashtable keyed by name, so a
 * server value overwrites node and cell values of the same name.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.framework.component.common.util.CheckCdromDirs;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WasVariableMap {
	static public final String COPYRIGHT = "OCO Source Materials\n\n" + 
					"Licensed Materials - Property of Acme Software\n\n" + "5724-C02\n\n" +
					"(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n" + 
					"US Government Users Restricted Rights - Use, duplication or\n" +
	  				"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";	
	
	public static final String VARIABLE_XML = "variables.xml";
	public static final String ATT_NAME = "symbolicName";
	public static final String ATT_VALUE = "value";
	public static final String ENTRIES = "entries";
	private static final String FS = File.separator;
	
	private Hashtable varMap = null;
	private String wasHome = "";
	private String serverName = "";
	private String cellHome = "";
	private String nodeHome = "";
	private String serverHome = "";
	private int scope = WasVariable.SCOPE_CELL;
	
	public WasVariableMap(String wasHome, String serverName) {
		super();
		this.varMap = new Hashtable();
		this.wasHome = wasHome;
		this.serverName = serverName;
		searchVars();
	}

	/**
	 * If parseDirs throws, no file is read and the map stays empty. Errors within a single file
	 * are caught inside parseVaribles, so a missing node file still lets the server file load.
	 */
	private void searchVars(){
		final String METHOD = "searchVars";
		try {
			// get directories
			parseDirs();
			// cell first
			scope = WasVariable.SCOPE_CELL;
			parseVaribles(cellHome + FS + VARIABLE_XML);
			// node
			scope = WasVariable.SCOPE_NODE;
			parseVaribles(nodeHome + FS + VARIABLE_XML);
			// server
			scope = WasVariable.SCOPE_SERVER;
			parseVaribles(serverHome + FS + VARIABLE_XML);
		} catch (Exception e) {
			TMTPlog.writeTraceException(
					LogLevel.DEBUG_MID,
					CheckCdromDirs.class.getName(),
					METHOD,					
					"got exception: " + e.getMessage(),
					e);				
			e.printStackTrace();
		}
	}
	
	/**
	 * get cellHome, nodeHome, serverHome
	 * @throws Exception
	 */
	private void parseDirs() throws Exception{
		StringTokenizer st = new StringTokenizer(this.serverName, "/");
		// The path must yield exactly six tokens. StringTokenizer skips empty tokens, so a leading
		// or doubled slash still gives six.
		if(st.countTokens() != 6){
			throw new Exception("Invalid WAS Server Name : " + this.serverName);
		}
		// server name format -- cells/cellName/nodes/nodeName/servers/serverName
		cellHome = this.wasHome + FS + "config" + FS + st.nextToken() + FS + st.nextToken();
		nodeHome = cellHome + FS + st.nextToken() + FS + st.nextToken();
		serverHome = nodeHome + FS + st.nextToken() + FS + st.nextToken();
	}
	
	private void parseVaribles(String filename){
		final String METHOD = "parseVaribles";
		DOMParser parser = new DOMParser();
		
		try
		{
			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.parse(filename);
			Document doc = parser.getDocument();

			Element root = doc.getDocumentElement();
			NodeList nodeList = root.getChildNodes();	
			// When the root is not the VariableMap element, the first direct child of that name
			// supplies the entries. If there is no such child, the root's own children are
			// scanned.
			if(!root.getNodeName().equalsIgnoreCase("variables:VariableMap"))
			{
				for(int i =0; i < nodeList.getLength(); i ++)
				{
					Node subNode = nodeList.item(i);
					if(subNode.getNodeName().equalsIgnoreCase("variables:VariableMap"))
					{
						nodeList = subNode.getChildNodes();	
						break;
					}				
				}
			}
			for(int i =0; i < nodeList.getLength(); i ++)
			{
				Node subNode = nodeList.item(i);
				// Node type 1 is the DOM element type, so text and comment nodes between entries
				// are skipped.
				if(subNode != null &&  subNode.getNodeType() == 1)
				{
					if(subNode.getNodeName().equalsIgnoreCase(ENTRIES))
					{				
						Element entry = (Element)subNode;
						WasVariable wv = new WasVariable();
						wv.setScope(scope);
						wv.setName(entry.getAttribute(ATT_NAME));
						wv.setValue(entry.getAttribute(ATT_VALUE));
						// A repeated name replaces the earlier entry, which is what lets later
						// scopes win. A missing symbolicName attribute gives an empty-string key.
						varMap.put(wv.getName(), wv);
					}
				}
			}							
		}
		catch(Exception e)
		{
			// Failures are only traced, so an absent or malformed file adds nothing and the next
			// scope still loads.
			TMTPlog.writeTraceException(
					LogLevel.DEBUG_MID,
					CheckCdromDirs.class.getName(),
					METHOD,					
					"got exception: " + e.getMessage(),
					e);		
		}
	}

	/**
	 * return the variable value
	 * @param name
	 * @return
	 */
	public String getVariableValue(String name){
		Object v = varMap.get(name);
		String value = null;
		if(v != null){
			value = ((WasVariable)v).getValue();
		}
		return value;
	}

	/**
	 * return the variable value with nested variables resolved
	 * @param name
	 * @return
	 */
	public String getRealValue(String name){
		Object v = varMap.get(name);
		String value = null;
		if(v != null){
			value = ((WasVariable)v).getValue();
			// 先查找有没有替换变量
			Vector vList = this.findVariables(value);
			if(vList != null){
				for(int i=0;i<vList.size();i++){
					String vName = (String)vList.elementAt(i);
					String vValue = getRealValue(vName);
					StringUtil su = new StringUtil(value);
					value = su.replaceSubStringAll("${" + vName + "}", vValue);
				}
			} 
		}
		return value;
	}
	
	private Vector findVariables(String value){
		// Returns null rather than an empty list when the value has no ${, and callers test for
		// that null.
		if(value.indexOf("${") < 0)
			return null;
		
		Vector vList = new Vector();
		int index = -1;
		String tmp = value;
		// Names are collected left to right, from each ${ to the next }. "${A}/x/${B}" gives A
		// then B, and an unclosed ${ ends the scan.
		while((index = tmp.indexOf("${"))>=0){
			int end = tmp.indexOf("}", index);
			if(end < 0)
				break;
			String vName = tmp.substring(index + 2, end);
			vList.add(vName);
			tmp = tmp.substring(end + 1);
		}
		return vList;
	}
	
	/**
	 * replace the variable with real value
	 * return the string with all replacement 
	 * @param value
	 * @return
	 */
	public String replaceVariables(String value){
		// 先把()号换成{}号，做统一处理
		value = value.replace('(', '{');
		// Every parenthesis is changed, not just those after $, so $(LOG) and ${LOG} are treated
		// alike. For "$(LOG)/a" the lookup name is LOG.
		value = value.replace(')', '}');
		Vector vList = this.findVariables(value);
		if(vList != null){
			for(int i=0;i<vList.size();i++){
				String vName = (String)vList.elementAt(i);
				// Uses the fully expanded value, so references inside the variable's own value are
				// resolved too.
				String vValue = getRealValue(vName);
				StringUtil su = new StringUtil(value);
				value = su.replaceSubStringAll("${" + vName + "}", vValue);
			}
		}
		return value;
	}
	
	/**
	 * return the variable
	 * @param name
	 * @return
	 */
	public WasVariable getVariable(String name){
		Object wv = varMap.get(name);
		if(wv != null)
			return (WasVariable)wv;
		else
			return null;
	}
	
	/**
	 * return all the variables map
	 * @return
	 */
	public Hashtable getVariablesMap(){
		return varMap;
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		WasVariableMap wvm = new WasVariableMap(
				"D:\\IBM\\WebSphere\\AppServer51",
				"cells/node01.example/nodes/node01.example/servers/server1");
		System.out.println(wvm.replaceVariables("${SERVER_LOG_ROOT}/native_stdout.log"));
	}


}
