/*
 * Supplies the probe's log message texts as a Java resource bundle. The public String constants
 * are the lookup keys, and CONTENTS pairs each key with its message text. getContents hands that
 * table to ListResourceBundle, which answers getString and getObject from it. A caller loads the
 * bundle under the base name in CLASS_NAME and passes one of the key constants. The returned text
 * usually begins with its own message id and may hold numbered {n} placeholders for a formatter to
 * fill, and keys and table rows must be kept in step by hand.
 */
package com.ibm.tivoli.probe.resource;

import java.util.ListResourceBundle;

/**
 * Log messages resource bundle.
 * 
 * This is just an ordinary java resource bundle of name/value pairs.
 */
public class LogMessages extends ListResourceBundle
{
	/**
	 * Legal notice kept as a plain constant; it is not a row of CONTENTS, so it cannot be fetched
	 * from the bundle by key.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property Of Ibm (Place Your Product Number Here) " + //$NON-NLS-1$ 
										   "(C) Copyright Ibm Corp. (2005). All Rights Reserved " + //$NON-NLS-1$ 
										   "Us Government Users Restricted Rights - Use, Duplication, " + //$NON-NLS-1$ 
										   "Or Disclosure Restricted By Gsa Adp Schedule Contract With Ibm Corp."; //$NON-NLS-1$		

	/**
	 * Must equal this class's fully qualified name, because that is the base name
	 * ResourceBundle.getBundle resolves to this class; moving or renaming the class without
	 * updating it breaks lookups made with this constant.
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.probe.resource.LogMessages"; //$NON-NLS-1$

	/**
	 * The SMF keys are descriptive names, while their message ids (CYND0065E to CYND0071W) appear
	 * only at the front of the message text, so these messages are looked up by name, not by id.
	 * Each key's value is its own name, so the constant and the literal string are interchangeable
	 * as lookup keys.
	 */
	public static final String SMF_NOT_THERE 			= "SMF_NOT_THERE"; //$NON-NLS-1$
	public static final String SMF_NOT_FOUND 			= "SMF_NOT_FOUND"; //$NON-NLS-1$
	public static final String SMF_PROTECTION 			= "SMF_PROTECTION"; //$NON-NLS-1$
	public static final String SMF_NOT_AVAILABLE 		= "SMF_NOT_AVAILABLE"; //$NON-NLS-1$
	/**
	 * Its text carries one placeholder: formatting the bundle string for this key with
	 * java.text.MessageFormat and the argument "8" gives "... error code=8 in the Common Services
	 * Address Space." A numeric argument such as Integer 1234 would be formatted with locale
	 * grouping, for example 1,234 under an English locale.
	 */
	public static final String SMF_ERROR 				= "SMF_ERROR"; //$NON-NLS-1$
	public static final String SMF_OKAY 				= "SMF_OKAY"; //$NON-NLS-1$
	public static final String SMF_NOT_ACTIVE 			= "SMF_NOT_ACTIVE"; //$NON-NLS-1$

	/**
	 * From here on each key's value equals its name and also equals the id that opens its message
	 * text, so a log line can be matched back to its key by its first word; in every row below the
	 * last letter of the key matches the last letter of that id.
	 */
	public static final String CYND1091E				= "CYND1091E"; //$NON-NLS-1$
	public static final String CYND1092E				= "CYND1092E"; //$NON-NLS-1$
	public static final String CYND1093E				= "CYND1093E"; //$NON-NLS-1$
	public static final String CYND1094E				= "CYND1094E"; //$NON-NLS-1$
	public static final String CYND1095E				= "CYND1095E"; //$NON-NLS-1$
	public static final String CYND1096E				= "CYND1096E"; //$NON-NLS-1$
	public static final String CYND1097E				= "CYND1097E"; //$NON-NLS-1$
	/**
	 * Unlike every other entry, this message marks its argument with %s instead of a numbered {n}
	 * placeholder, so java.text.MessageFormat leaves %s as literal text and only a printf-style
	 * formatter such as String.format fills it.
	 */
	public static final String CYND1098I				= "CYND1098I"; //$NON-NLS-1$

	
	/**
	 * With java.text.MessageFormat and the String argument "9080", the text for this key becomes
	 * "CYND4001I Data Collector Controller is listening at port 9080 ", trailing space included,
	 * since the stored text ends with a space after the placeholder.
	 */
	public static final String CYND4001I				= "CYND4001I"; //$NON-NLS-1$
	public static final String CYND4002I				= "CYND4002I"; //$NON-NLS-1$
	public static final String CYND4003E				= "CYND4003E"; //$NON-NLS-1$
	public static final String CYND4004I				= "CYND4004I"; //$NON-NLS-1$
	public static final String CYND4005E				= "CYND4005E"; //$NON-NLS-1$
	public static final String CYND4006I				= "CYND4006I"; //$NON-NLS-1$
	public static final String CYND4007E				= "CYND4007E"; //$NON-NLS-1$
	public static final String CYND4008I				= "CYND4008I"; //$NON-NLS-1$
	public static final String CYND4009E				= "CYND4009E"; //$NON-NLS-1$
	public static final String CYND4010E				= "CYND4010E"; //$NON-NLS-1$
	public static final String CYND4011I				= "CYND4011I"; //$NON-NLS-1$
	public static final String CYND4012E				= "CYND4012E"; //$NON-NLS-1$
	public static final String CYND4013I				= "CYND4013I"; //$NON-NLS-1$
	public static final String CYND4014E				= "CYND4014E"; //$NON-NLS-1$
	public static final String CYND4015W				= "CYND4015W"; //$NON-NLS-1$
	public static final String CYND4016W				= "CYND4016W"; //$NON-NLS-1$
	public static final String CYND4017W				= "CYND4017W"; //$NON-NLS-1$
	public static final String CYND4018E				= "CYND4018E"; //$NON-NLS-1$
	public static final String CYND4019E				= "CYND4019E"; //$NON-NLS-1$
	public static final String CYND4020E				= "CYND4020E"; //$NON-NLS-1$
	public static final String CYND4021I				= "CYND4021I"; //$NON-NLS-1$
	public static final String CYND4022E				= "CYND4022E"; //$NON-NLS-1$
	public static final String CYND4023E				= "CYND4023E"; //$NON-NLS-1$
	public static final String CYND4024I				= "CYND4024I"; //$NON-NLS-1$
	public static final String CYND4025E				= "CYND4025E"; //$NON-NLS-1$
	public static final String CYND4026E				= "CYND4026E"; //$NON-NLS-1$
	public static final String CYND4027I				= "CYND4027I"; //$NON-NLS-1$
	public static final String CYND4028E				= "CYND4028E"; //$NON-NLS-1$
	public static final String CYND4029I				= "CYND4029I"; //$NON-NLS-1$
	public static final String CYND4030E				= "CYND4030E"; //$NON-NLS-1$
	public static final String CYND4031E				= "CYND4031E"; //$NON-NLS-1$
	public static final String CYND4032E				= "CYND4032E"; //$NON-NLS-1$
	public static final String CYND4033E				= "CYND4033E"; //$NON-NLS-1$
	public static final String CYND4034E				= "CYND4034E"; //$NON-NLS-1$
	public static final String CYND4035E				= "CYND4035E"; //$NON-NLS-1$
	public static final String CYND4036E				= "CYND4036E"; //$NON-NLS-1$
	public static final String CYND4037W				= "CYND4037W"; //$NON-NLS-1$
	public static final String CYND4038E				= "CYND4038E"; //$NON-NLS-1$
	public static final String CYND4039E				= "CYND4039E"; //$NON-NLS-1$
	public static final String CYND4040E				= "CYND4040E"; //$NON-NLS-1$
	public static final String CYND4041I				= "CYND4041I"; //$NON-NLS-1$
	/**
	 * Constants from here down carry no trailing non-translation marker; that marker only guides
	 * string-externalization tooling and has no effect when the program runs.
	 */
	public static final String CYND4042E				= "CYND4042E";
	public static final String CYND4043I				= "CYND4043I";
	public static final String CYND4044I				= "CYND4044I";
	public static final String CYND4045I				= "CYND4045I";
	public static final String CYND4046E				= "CYND4046E";
	public static final String CYND4047I				= "CYND4047I";
	public static final String CYND4048E               = "CYND4048E";

	/**
	 * CYND4049E to CYND4053E deal with joining the proxy server and kernel; CYND4051I takes two
	 * arguments, filled in order {0} then {1}.
	 */
	public static final String CYND4049E               = "CYND4049E";
	public static final String CYND4050E               = "CYND4050E";
	public static final String CYND4051I               = "CYND4051I";
	public static final String CYND4052E               = "CYND4052E";
	public static final String CYND4053E               = "CYND4053E";
	
	/**
	 * A new message needs both a constant here and a row in CONTENTS; a constant without a row
	 * makes getString throw MissingResourceException for that key.
	 */
	public static final String CYND4055E               = "CYND4055E";
	
	public static final String CYND4061E           = "CYND4061E";
	public static final String CYND4062I               = "CYND4062I";
	public static final String CYND4063I               = "CYND4063I";
	public static final String CYND4064W               = "CYND4064W";
	public static final String CYND4065E               = "CYND4065E";
	public static final String CYND4066E               = "CYND4066E";
	public static final String CYND4067E               = "CYND4067E";
	/**
	 * This text takes two arguments: {0} is the MBean type and {1} the process, so they must be
	 * passed in that order.
	 */
	public static final String CYND4068I               = "CYND4068I";
	public static final String CYND4069E               = "CYND4069E";
	public static final String CYND4070E               = "CYND4070E";
	/**
	 * The text has two spaces between {0} and {1}; if only one argument is supplied, MessageFormat
	 * leaves the {1} placeholder in the output as written.
	 */
	public static final String CYND4071E               = "CYND4071E";
	public static final String CYND4072E               = "CYND4072E";
	public static final String CYND4073E               = "CYND4073E";
	/**
	 * CYND4072E to CYND4074E take no arguments; the property names are written into the text
	 * itself.
	 */
	public static final String CYND4074E               = "CYND4074E";
	public static final String CYND4075E               = "CYND4075E";
	public static final String CYND4076E               = "CYND4076E";
	public static final String CYND4077E               = "CYND4077E";
	public static final String CYND4078E               = "CYND4078E";
	/**
	 * Takes two arguments, with {0} placed before the word component and {1} after it.
	 */
	public static final String CYND4079E               = "CYND4079E";
	public static final String CYND5236I				= "CYND5236I";	
	public static final String CYND5237I				= "CYND5237I";
	public static final String CYND5238E              = "CYND5238E";
	public static final String CYND5239I				= "CYND5239I";
	public static final String CYND5240I				= "CYND5240I";
	/**
	 * CYND5239I, CYND5240I and CYND5241E each take a single {0} argument.
	 */
	public static final String CYND5241E				= "CYND5241E";
	public static final String CYND5242E				= "CYND5242E";
	/**
	 * CYND5243E takes the number of connection attempts in {0}; with MessageFormat, an Integer 3
	 * yields "... tried to connect to Publishing Server 3 times, but failed."
	 */
	public static final String CYND5243E				= "CYND5243E";	
	public static final String CYND5244I				= "CYND5244I";	
	
	// Service components
	public static final String CYND6000E               = "CYND6000E";

	/**
	 * Each row is a two-element array of key and text; ListResourceBundle requires the key to be a
	 * String and neither element to be null, otherwise the first lookup fails with an exception.
	 * When two rows share a key the later row wins, since the rows are loaded into a map in order.
	 * Every row here holds a String text, so getString can be used for every key, and the trailing
	 * comma after the last row is allowed by Java array initializer syntax.
	 */
	static final private Object [][] CONTENTS = 
	{
	 		{SMF_NOT_THERE, "CYND0065E SMF bean or Web application information was not found."},
	 		{SMF_NOT_FOUND, "CYND0066E The requested SMF record was not found."},
	 		{SMF_PROTECTION, "CYND0067E There was a Common Services Address Space protection error."},
	 		{SMF_NOT_AVAILABLE, "CYND0068E The Common Services Address Space is not running or is not ready."},
	 		{SMF_ERROR, "CYND0069E There was an SMF data object error code={0} in the Common Services Address Space."},
	 		{SMF_OKAY, "CYND0070I SMF data object processing successful."},
	 		{SMF_NOT_ACTIVE, "CYND0071W SMF data collection is not active."},

			{CYND1091E, "CYND1091E Incorrect method id from method stack"},
			{CYND1092E, "CYND1092E Cannot find the the method stack."},
			{CYND1093E, "CYND1093E Run out of method stack."},
			{CYND1094E, "CYND1094E Primitive Stack overflow."},
			{CYND1095E, "CYND1095E Primitive Hash overflow."},
			{CYND1096E, "CYND1096E MPHash overflow."},
			{CYND1097E, "CYND1097E MPData table overflow."},
			{CYND1098I, "CYND1098I Total estimated memory allocated by Method Profiling, %s MB."},

			{CYND4001I, "CYND4001I Data Collector Controller is listening at port {0} "}, //$NON-NLS-1$
			{CYND4002I, "CYND4002I After joining the Kernel, security manager is: {0} "}, //$NON-NLS-1$
			{CYND4003E, "CYND4003E Failed to start controller."}, //$NON-NLS-1$
			{CYND4004I, "CYND4004I Received notification of probe configuration update: {0} "}, //$NON-NLS-1$
			{CYND4005E, "CYND4005E Failed to allocate port to controller."}, //$NON-NLS-1$
			{CYND4006I, "CYND4006I Received notification that probe configuration was removed."}, //$NON-NLS-1$
			{CYND4007E, "CYND4007E Failed to set monitoring level."}, //$NON-NLS-1$
			{CYND4008I, "CYND4008I Native Probe and JAVA-JNI threads successfully started."}, //$NON-NLS-1$
			{CYND4009E, "CYND4009E Java-JNI threads were not started."}, //$NON-NLS-1$
			{CYND4010E, "CYND4010E Failed to start native probe."}, //$NON-NLS-1$
			{CYND4011I, "CYND4011I You are trying to stop a Data Collector which was not started successfully."}, //$NON-NLS-1$
			{CYND4012E, "CYND4012E Failed to stop command agent."}, //$NON-NLS-1$
			{CYND4013I, "CYND4013I Probe Controller stopped successfully."}, //$NON-NLS-1$
			{CYND4014E, "CYND4014E Error occurred while stopping the probe."}, //$NON-NLS-1$
			{CYND4015W, "CYND4015W Event agent is alive. Cannot start another event agent."}, //$NON-NLS-1$
			{CYND4016W, "CYND4016W Network agent is alive. Cannot start another agent."}, //$NON-NLS-1$
			{CYND4017W, "CYND4017W Publish Server status thread is alive. Cannot start another agent."}, //$NON-NLS-1$
			{CYND4018E, "CYND4018E Failed to start Publish Server agent."}, //$NON-NLS-1$
			{CYND4019E, "CYND4019E Failed to stop Publish Server agent."}, //$NON-NLS-1$
			{CYND4020E, "CYND4020E Failed to get sampling rate."}, //$NON-NLS-1$
			{CYND4021I, "CYND4021I Scheduler configuration is null for ID: {0} "}, //$NON-NLS-1$
			{CYND4022E, "CYND4022E Failed to set scheduler configuration."}, //$NON-NLS-1$
			{CYND4023E, "CYND4023E Failed to update scheduler configuration."}, //$NON-NLS-1$
			{CYND4024I, "CYND4024I Invalid monitoring level: {0} specified, ignore the new monitoring value."}, //$NON-NLS-1$
			{CYND4025E, "CYND4025E Failed to set new monitoring level."}, //$NON-NLS-1$
			{CYND4026E, "CYND4026E Failed to get default monitoring level."}, //$NON-NLS-1$
			{CYND4027I, "CYND4027I Probe security is not enabled."}, //$NON-NLS-1$
			{CYND4028E, "CYND4028E Error occurred when creating probe controller loginstub."}, //$NON-NLS-1$
			{CYND4029I, "CYND4029I Probe security is enabled."}, //$NON-NLS-1$
			{CYND4030E, "CYND4030E The Am home path is not set. Set the system property Am.Home for the Data Collector."}, //$NON-NLS-1$
			{CYND4031E, "CYND4031E An error occurred when setting up the custom service."}, //$NON-NLS-1$
			{CYND4032E, "CYND4032E Unable to join Kernel, retrying."}, //$NON-NLS-1$
			{CYND4033E, "CYND4033E Failed to start probe controller."}, //$NON-NLS-1$
			{CYND4034E, "CYND4034E Unable to save monitoring level."}, //$NON-NLS-1$
			{CYND4035E, "CYND4035E Unable to find monitoring file:{0} "}, //$NON-NLS-1$
			{CYND4036E, "CYND4036E Unable to read monitoring file: {0} "}, //$NON-NLS-1$
			{CYND4037W, "CYND4037W Unknown proxy host:{0} "}, //$NON-NLS-1$
			{CYND4038E, "CYND4038E Unable to load probe configuration file: {0} "}, //$NON-NLS-1$
			{CYND4039E, "CYND4039E Error occurred while getting product version number."}, //$NON-NLS-1$
			{CYND4040E, "CYND4040E Failed to load library: {0} "}, //$NON-NLS-1$
			{CYND4041I, "CYND4041I Native custom service start notification issued successfully."}, //$NON-NLS-1$		
			{CYND4042E, "CYND4042E An error occurred in native custom service start."},
	       {CYND4043I, "CYND4043I Setting probe Sampling Rate for monitoring level (L0, L1, L2, L3):{0}, {1}, {2}, {3}, Usesystemdefault: {4} "},
	       {CYND4044I, "CYND4044I Incorrect system default monitoring level: {0} "},
	       {CYND4045I, "CYND4045I Incorrect monitoring level: {0} "},
	       {CYND4046E, "CYND4046E Unable to find monitoring file: {0} "},		
	       {CYND4047I, "CYND4047I Loaded the native library: {0} "},		
	       {CYND4048E, "CYND4048E Failed to deserialize marshalled object."},		

	       {CYND4049E, "CYND4049E Failed to get the proxy server from Kernel."},
	       {CYND4050E, "CYND4050E An error occurred during the start of the proxy task thread."},
	       {CYND4051I, "CYND4051I Join Proxy Server and Kernel successfully. Service ID: {0}, {1} "},
	       {CYND4052E, "CYND4052E Failed to join Proxy Server and Kernel."},
	       {CYND4053E, "CYND4053E Am Home is not defined, not initializing security module."},

          {CYND4055E, "CYND4055E The password file: {0} does not exist."},

          {CYND4061E, "CYND4061E Unable to start command agent. {0} "},
          {CYND4062I, "CYND4062I Command agent controller started at port {0} "},
          {CYND4063I, "CYND4063I Unable to obtain request information. {0} "},
          {CYND4064W, "CYND4064W Exception while reading the Java core file. {0} "},
          {CYND4065E, "CYND4065E An error occurred while sending Heap dump data to the Publish Server. {0} "},
          {CYND4066E, "CYND4066E An error occurred while initializing JMX agent. {0} "},
          {CYND4067E, "CYND4067E An error occurred while creating object name: {0} "},
          {CYND4068I, "CYND4068I No Mbean object found of type: {0} in process {1} "},
          {CYND4069E, "CYND4069E An error occurred while creating Adminclient. {0} "},
          {CYND4070E, "CYND4070E An error occurred while querying for configuration objects of type: {0}  {1} "},
          {CYND4071E, "CYND4071E An error occurred while querying for configuration attributes: {0} "},
          {CYND4072E, "CYND4072E Deploymentmanager.Rmi.Port property is not set in Datacollector.Properties."},
          {CYND4073E, "CYND4073E Deploymentmanager.Rmi.Host property is not set in Datacollector.Properties."},
          {CYND4074E, "CYND4074E Deploymentmanager.Rmi.Connection property is not set in Datacollector.Properties."},
          {CYND4075E, "CYND4075E Failed to create Adminservice."},
          {CYND4076E, "CYND4076E Server Mbean not found"},
          {CYND4077E, "CYND4077E Error while registering JMX client."},
          {CYND4078E, "CYND4078E Probeservice did not start successfully."},
          {CYND4079E, "CYND4079E Error while retrieving PMI data for the: {0} component {1}."},
          {CYND5236I, "CYND5236I Privacy Filter is On. Http Request Query String, SQL String and Http Cookie data is not trasmitted"},
          {CYND5237I, "CYND5237I Using SSL server socket for component: CommandAgent. All clients connecting to this component MUST connect via SSL, else the client socket may hang till the timeout expires. No user action is required."},
          {CYND5238E, "CYND5238E [BCM] CtgCallBack Error Message: {0} "},
          {CYND5239I, "CYND5239I ITCAM Product Mode: {0} "},
          {CYND5240I, "CYND5240I ITCAM Product Mode changed to: {0} "},
          {CYND5241E, "CYND5241E ITCAM Product Mode changed failed: {0} "},
          {CYND5242E, "CYND5242E Data Collector could not connect to Publishing Server."},
          {CYND5243E, "CYND5243E Data Collector tried to connect to Publishing Server {0} times, but failed."},
		{CYND5244I, "CYND5244I Probe Controller of ITCAM Data Collector be disabled."}, 

          {CYND6000E, "CYND6000E Exception occurred while parsing XML file."},
	};
	
	/**
	 * Returns the static table itself, shared by all instances; ListResourceBundle reads it once
	 * on the first lookup and keeps its own map of the pairs, so later lookups do not call this
	 * method again and changes to the array after that point are not seen.
	 */
	@Override
	public Object [][] getContents()
	{
		return CONTENTS;
	}
}
