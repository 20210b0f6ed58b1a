package com.ibm.tivoli.itcam.toolkit.ai.common;

import java.util.ListResourceBundle;

/**
 * Common Messages
 */
public class GPEMessages extends ListResourceBundle {

	/**
	 * This is held as a public constant with no other role in this class. Being a compile time
	 * constant String, it is copied into any class that reads it. Those classes keep the old text
	 * until they are recompiled.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM 5724-L62 (C) Copyright IBM Corp. 2005 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * This must equal the fully qualified name of this class, because callers can hand it to
	 * ResourceBundle.getBundle as the base name. The bundle loader finds locale variants by
	 * appending a suffix such as "_fr" to this name, so renaming or moving the class without
	 * updating the string stops the bundle from being found at runtime.
	 */
	public static final String CLASS_NAME   = "com.ibm.tivoli.itcam.toolkit.ai.common.GPEMessages";

	/**
	 * gpe -   CYNPE0001I Generic Probe Engine Runtime Environment is now initialized
	 */
	public static final String BASE_OBJECT_ACTIVE                               = "BASE_OBJECT_ACTIVE";

	/**
	 * gpe -  CYNPE0002I Generic Probe Engine initialized startup class {0}
	 */
	public static final String STARTUP_CLASS_ACTIVE                             = "STARTUP_CLASS_ACTIVE";

	/**
	 * gpe -  CYNPE0003I Generic Probe Engine shutdown initiated
	 */
	public static final String BASE_SHUTDOWN                                    = "BASE_SHUTDOWN";

	/**
	 * gpe -  CYNPE0004I Generic Probe Engine initialized runtime 
	 * component {0} class {1}
	 */
	public static final String COMPONENT_INITIALIZED                            = "COMPONENT_INITIALIZED";

	/**
	 * gpe -  CYNPE0005I MBean Manager has been initialized
	 */
	public static final String MBEAN_MANAGER_ACTIVE                             = "MBEAN_MANAGER_ACTIVE";

	/**
	 * gpe -  CYNPE0006I MBean Manager registered MBean {0}
	 */
	public static final String MBEAN_REGISTERED                                 = "MBEAN_REGISTERED";

	/**
	 * gpe -  CYNPE0007I MBean Manager loaded the registration engine {0}
	 */
	public static final String MBEAN_ENGINE_INITIALIZED                         = "MBEAN_ENGINE_INITIALIZED";

	/**
	 * gpe -  CYNPE0008E XML parsing error occurred: {0} parsing file {1}
	 */
	public static final String XML_PARSING_ERROR                                = "XML_PARSING_ERROR";

	/**
	 * gpe -  CYNPE0009E Aspect definition {0} is defined with 
	 * abstract pointcut {1} but has no concretizePointcut definition
	 */
	public static final String NO_CONCRETIZER_DEFINED                           = "NO_CONCRETIZER_DEFINED";

	/**
	 * gpe -  CYNPE0010I MBean manager created MBean server with class  
	 * {0}  and default domain name  {1}
	 */
	public static final String MBEAN_SERVER_CREATED                             = "MBEAN_SERVER_CREATED";

	/**
	 * gpe -  CYNPE0011E MBean manager was unable to create MBean server 
	 * with class {0}  and default domain name  {1}
	 */
	public static final String MBEAN_SERVER_CREATION_FAILED                     = "MBEAN_SERVER_CREATION_FAILED";
	
	/**
    * HeapDump -  CYND6011E Cannot open the GC Log file: {0}
    */
	public static final String CYND6011E                      = "CYND6011E";
	
	/**
    * HeapDump -  CYND6004E GC logging is not enabled.
    */
	public static final String CYND6004E                      = "CYND6004E";
	
	/**
    * HeapDump -  CYND6005E GC Log file name is not specified in JVM parameters 
    * or in {0}
    */
	public static final String CYND6005E                      = "CYND6005E";
	
	/**
    * HeapDump -  CYND6033W Skip the incomplete GC event.
    */
	public static final String CYND6033W                      = "CYND6033W";
		
	/**
    * HeapDump -  CYND6006E Error during Regexp subsystem initialization. 
    * Refer to the tracing log.
    */
	public static final String CYND6006E                      = "CYND6006E";


	/**
	 * gpe -  CYNPE0012E Unable to resolve RequestWrapper {0} context data {1}
	 *  Wrapped Exception {2}
	 */
	public static final String CANT_RESOLVE_REQUEST_MAPPER_CONTEXT_DATA		    = "CANT_RESOLVE_REQUEST_MAPPER_CONTEXT_DATA";

	/**
	 * gpe -  CYNPE0013E Unable to resolve RequestWrapper Selection: {0}
	 */
	public static final String CANT_RESOLVE_REQUEST_MAPPER_SELECTION_MATCH_CRITERIA = "CANT_RESOLVE_REQUEST_MAPPER_SELECTION_MATCH_CRITERIA";

	/**
	 * gpe - Aspect Name is missing
	 */
	public static final String ASPECT_NAME_IS_MISSING                           = "ASPECT_NAME_IS_MISSING";

	/**
	 * gpe - Type Name is missing
	 */
	public static final String TYPE_NAME_IS_MISSING                             = "TYPE_NAME_IS_MISSING";

	/**
	 * gpe - ClassLoader class name is missing
	 */
	public static final String CLASS_LOADER_CLASS_NAME_MISSING                  = "CLASS_LOADER_CLASS_NAME_MISSING";

	/**
	 * gpe - Invalid pollTime value {0}
	 */
	public static final String INVALID_POLL_TIME                                = "INVALID_POLL_TIME";

	/**
	 * gpe - Invalid inactiveTime value {0}
	 */
	public static final String INVALID_INACTIVE_TIME                            = "INVALID_INACTIVE_TIME";

	/**
	 * gpe - Invalid class selection definition
	 */
	public static final String INVALID_CLASS_SELECTION_DEFINITION               = "INVALID_CLASS_SELECTION_DEFINITION";

	/**
	 * gpe - Invalid waitFor value: {0}
	 */
	public static final String INVALID_WAITFOR_VALUE                            = "INVALID_WAITFOR_VALUE";

	/**
	 * gpe - Missing waitFor value
	 */
	public static final String MISSING_WAITFOR_VALUE                            = "MISSING_WAITFOR_VALUE";

	/**
	 * gpe - Missing waitForLogMessage value
	 */
	public static final String MISSING_WAITFORLOGMESSAGE_VALUE                  = "MISSING_WAITFORLOGMESSAGE_VALUE";

	/**
	 * gpe - Missing waitForLogFile value
	 */
	public static final String MISSING_WAITFORLOGFILE_VALUE                     = "MISSING_WAITFORLOGFILE_VALUE";

	/**
	 * gpe - Property {0} is not defined
	 */
	public static final String UNDEFINED_PROPERTY                               = "UNDEFINED_PROPERTY";

	/**
	 * gpe - Missing waitForClassLoad value
	 */
	public static final String MISSING_WAITFORCLASSLOAD_VALUE                   = "MISSING_WAITFORCLASSLOAD_VALUE";

	/**
	 * gpe - Missing waitForMethod value
	 */
	public static final String MISSING_WAITFORMETHOD_VALUE                      = "MISSING_WAITFORMETHOD_VALUE";

	/**
	 * gpe - Invalid waitForMethod value: {0}
	 */
	public static final String INVALID_WAITFORMETHOD_VALUE                      = "INVALID_WAITFORMETHOD_VALUE";

	/**
	 * gpe - Defined MBean class name is missing
	 */
	public static final String MISSING_DEFINEDMBEAN_CLASS                       = "MISSING_DEFINEDMBEAN_CLASS";

	/**
	 * gpe - Defined MBean name is missing
	 */
	public static final String MISSING_DEFINEDMBEAN_NAME                        = "MISSING_DEFINEDMBEAN_NAME";

	/**
	 * gpe - Custom edge request requestName is missing
	 */
	public static final String MISSING_CUSTOMEDGEREQUESTNAME                    = "MISSING_CUSTOMEDGEREQUESTNAME";

	/**
	 * gpe - Custom edge request methodName is missing
	 */
	public static final String MISSING_CUSTOMEDGEREQUESTMETHODNAME              = "MISSING_CUSTOMEDGEREQUESTMETHODNAME";

	/**
	 * gpe - Invalid defaultEnabled value: {0}
	 */
	public static final String INVALID_DEFAUULTENABLED_VALUE                    = "INVALID_DEFAUULTENABLED_VALUE";

	/**
	 * gpe - rememberedObjectClass is missing
	 */
	public static final String MISSING_REMEMBEREDOBJECTCLASS                    = "MISSING_REMEMBEREDOBJECTCLASS";

	/**
	 * gpe - implementsInterface is missing
	 */
	public static final String MISSING_IMPLEMENTSINTERFACE                      = "MISSING_IMPLEMENTSINTERFACE";

	/**
	 * gpe - inputParmNumber tag is missing for rememberedContextObject
	 */
	public static final String MISSING_INPUTPARMNUMBER                          = "MISSING_INPUTPARMNUMBER";

	/**
	 * gpe - Invalid inputParmNumber value: {0}
	 */
	public static final String INVALID_INPUTPARMNUMBER                          = "INVALID_INPUTPARMNUMBER";

	/**
	 * gpe - contextParmNumber tag is missing for rememberedContextObject
	 */
	public static final String MISSING_CONTEXTPARMNUMBER                        = "MISSING_CONTEXTPARMNUMBER";

	/**
	 * gpe - Invalid contextParmNumber value: {0}
	 */
	public static final String INVALID_CONTEXTPARMNUMBER                        = "INVALID_CONTEXTPARMNUMBER";

	/**
	 * gpe - rememberedObjectClass tag is missing for rememberedContextObject
	 */
	public static final String MISSING_REMEMBERED_OBJECT_CLASS                  = "MISSING_REMEMBERED_OBJECT_CLASS";

	/**
	 * gpe - Runtime Component name is missing
	 */
	public static final String MISSING_RUNTIME_COMPONENT_NAME                   = "MISSING_RUNTIME_COMPONENT_NAME";

	/**
	 * gpe - Runtime Component className is missing
	 */
	public static final String MISSING_RUNTIME_COMPONENT_CLASS_NAME             = "MISSING_RUNTIME_COMPONENT_CLASS_NAME";

	/**
	 * gpe - Special Processing Component name is missing
	 */
	public static final String MISSING_SPECIAL_PROCESSING_COMPONENT_NAME        = "MISSING_SPECIAL_PROCESSING_COMPONENT_NAME";

	/**
	 * gpe - StartupClass className is missing
	 */
	public static final String MISSING_STARTUP_CLASS_NAME                       = "MISSING_STARTUP_CLASS_NAME";

	/**
	 * gpe - methodSelection specified with no abstractPointcut
	 */
	public static final String METHOD_SELECTION_WITH_NO_ABSTRACT_POINTCUT       = "METHOD_SELECTION_WITH_NO_ABSTRACT_POINTCUT";

	/**
	 * gpe - methodSelection className is missing
	 */
	public static final String ABSTRACT_ASPECT_CLASSNAME_IS_MISSING             = "ABSTRACT_ASPECT_CLASSNAME_IS_MISSING";

	/**
	 * gpe - methodSelection methodName is missing
	 */
	public static final String ABSTRACT_ASPECT_METHODNAME_IS_MISSING            = "ABSTRACT_ASPECT_METHODNAME_IS_MISSING";

	/**
	 * gpe - Implements parameter is missing
	 */
	public static final String IMPLEMENTS_NAME_MISSING                          = "IMPLEMENTS_NAME_MISSING";

	/**
	 * gpe - Extends parameter is missing
	 */
	public static final String EXTENDS_NAME_MISSING                             = "EXTENDS_NAME_MISSING";

	/**
	 * gpe - annotationExtends parameter is missing
	 */
	public static final String ANNOTATION_EXTENDS_NAME_MISSING                  = "ANNOTATION_EXTENDS_NAME_MISSING";

	/**
	 * gpe - annotationImplements parameter is missing
	 */
	public static final String ANNOTATION_IMPLEMENTS_NAME_MISSING               = "ANNOTATION_IMPLEMENTS_NAME_MISSING";

	/**
	 * gpe - annotationMatches parameter is missing
	 */
	public static final String ANNOTATION_MATCHES_NAME_MISSING                 = "ANNOTATION_MATCHES_NAME_MISSING";

	/**
	 * gpe - allocatingClassName parameter is missing
	 */
	public static final String ALLOCATING_CLASS_NAME_MISSING                   = "ALLOCATING_CLASS_NAME_MISSING";

	/**
	 * gpe - heapAllocationTarget allocatedClassName is missing
	 */
	public static final String ABSTRACT_ASPECT_ALLOCATED_CLASS_NAME_IS_MISSING  = "ABSTRACT_ASPECT_ALLOCATED_CLASS_NAME_IS_MISSING";

	/**
	 * gpe - Invalid includeTrivial value: {0}
	 */
	public static final String ABSTRACT_ASPECT_INCLUDE_TRIVIAL_INVALID          = "ABSTRACT_ASPECT_INCLUDE_TRIVIAL_INVALID";

	/**
	 * gpe - lockingClass parameter is missing
	 */
	public static final String ABSTRACT_ASPECT_LOCKING_CLASS_IS_MISSING         = "ABSTRACT_ASPECT_LOCKING_CLASS_IS_MISSING";

	/**
	 * gpe - Invalid priority value: {0}
	 */
	public static final String CLASS_SELECTION_PRIORITY_INVALID                 = "CLASS_SELECTION_PRIORITY_INVALID";

	/**
	 * gpe - Invalid directOnly value: {0}
	 */
	public static final String CLASS_SELECTION_BASE_DIRECTONLY_INVALID          = "CLASS_SELECTION_BASE_DIRECTONLY_INVALID";

	/**
	 * gpe - Invalid postNotifyDelay value: {0}
	 */
	public static final String DCSTARTUP_INFO_POSTNOTIFYDELAY_INVALID           = "DCSTARTUP_INFO_POSTNOTIFYDELAY_INVALID";

	/**
	 * gpe - classLoaderNameMask parameter is missing
	 */
	public static final String REMEMBERED_CLASS_LOADER_NAME_MASK_IS_MISSING     = "REMEMBERED_CLASS_LOADER_NAME_MASK_IS_MISSING";

	/**
	 * gpe - Parsing error at line {0} : {1}
	 */
	public static final String XML2OBJECT_PARSING_ERROR                         = "XML2OBJECT_PARSING_ERROR";

	/**
	 * gpe - {0} Error instantiating object
	 */
	public static final String XML2OBJECTUTIL_INSTANTIATION_ERROR               = "XML2OBJECTUTIL_INSTANTIATION_ERROR";

	/**
	 * gpe - {0} SetObject:setMethod - Cannot get Method set{1} in {2}
	 */
	public static final String XML2OBJECTUTIL_SECURITY_EXCEPTION_ERROR          = "XML2OBJECTUTIL_SECURITY_EXCEPTION_ERROR";

	/**
	 * gpe - {0} SetObject:setMethod - Cannot find Method set{1} in {2}
	 */
	public static final String XML2OBJECTUTIL_NOSUCHMETHOD_ERROR                = "XML2OBJECTUTIL_NOSUCHMETHOD_ERROR";

	/**
	 * gpe - {0} SetObject:setMethod - Fail invocating method set{1} in {2}
	 */
	public static final String XML2OBJECTUTIL_INVOCATIONTARGET_ERROR            = "XML2OBJECTUTIL_INVOCATIONTARGET_ERROR";

	/**
	 * gpe - Multi dimensional array or primitive array not supported
	 */
	public static final String XML2OBJECTUTIL_INVALID_ARRAY_ERROR               = "XML2OBJECTUTIL_INVALID_ARRAY_ERROR";

	/**
	 * gpe - {0} Illegal Access occurs when invocating method set{1}(String)
	 */
	public static final String XML2OBJECTUTIL_ILLEGALACCESS_ERROR               = "XML2OBJECTUTIL_ILLEGALACCESS_ERROR";

	/**
	 * gpe - {0} SetObject:setMethod - Illegal Argument in invocating method set{1}(String)
	 */
	public static final String XML2OBJECTUTIL_ILLEGALARGUMENT_ERROR             = "XML2OBJECTUTIL_ILLEGALARGUMENT_ERROR";

	/**
	 * gpe - {0} SetObject:setMethod - Class java.lang.String not found
	 */
	public static final String XML2OBJECTUTIL_CLASSNOTFOUND_ERROR               = "XML2OBJECTUTIL_CLASSNOTFOUND_ERROR";

	/**
	 * gpe - Exception at getObject {0}
	 */
	public static final String XML2OBJECTUTIL_GETOBJECT_ERROR                   = "XML2OBJECTUTIL_GETOBJECT_ERROR";

	/**
	 * gpe - callbackClass type value is missing
	 */
	public static final String APPCALLBACKDEFINITION_TYPE_MISSING               = "APPCALLBACKDEFINITION_TYPE_MISSING";

	/**
	 * gpe - callbackClass callbackName value is missing
	 */
	public static final String APPCALLBACKDEFINITION_CALLBACKNAME_MISSING       = "APPCALLBACKDEFINITION_CALLBACKNAME_MISSING";

	/**
	 * gpe - callback catchClass value is missing
	 */
	public static final String APPCLASSCATCHTOINSTRUMENT_CATCHCLASS_MISSING     = "APPCLASSCATCHTOINSTRUMENT_CATCHCLASS_MISSING";

	/**
	 * gpe - customInstrumentationParms appClassInstrumenter value is missing
	 */
	public static final String APPCLASSINSTRUMENTERCLASSNAME_APPCLASSINSTRUMENTER_MISSING = "APPCLASSINSTRUMENTERCLASSNAME_APPCLASSINSTRUMENTER_MISSING";

	/**
	 * gpe - methods method value is missing
	 */
	public static final String APPCLASSMETHODSELECTION_METHODNAME_MISSING       = "APPCLASSMETHODSELECTION_METHODNAME_MISSING";

	/**
	 * gpe - selectClass mask value is missing
	 */
	public static final String APPCLASSSELECTION_MASK_MISSING                   = "APPCLASSSELECTION_MASK_MISSING";

	/**
	 * gpe - Invalid selectClass ignoreTrivial value: {0}
	 */
	public static final String APPCLASSSELECTION_IGNORETRIVIAL_INVALID          = "APPCLASSSELECTION_IGNORETRIVIAL_INVALID";

	/**
	 * gpe - Invalid selectClass lockAnalysis value: {0}
	 */
	public static final String APPCLASSSELECTION_LOCKANALYSIS_INVALID           = "APPCLASSSELECTION_LOCKANALYSIS_INVALID";

	/**
	 * gpe - Invalid selectClass objectAllocationTimes value: {0}
	 */
	public static final String APPCLASSSELECTION_OBJECTALLOCATIONTIMES_INVALID  = "APPCLASSSELECTION_OBJECTALLOCATIONTIMES_INVALID";

	/**
	 * gpe - Invalid customInstrumentationParms enableSignature value: {0}
	 */
	public static final String APPCLASSSELECTIONSET_ENABLESIGNATURE_INVALID     = "APPCLASSSELECTIONSET_ENABLESIGNATURE_INVALID";

	/**
	 * gpe - methodAlias methodName value is missing
	 */
	public static final String APPMETHODALIAS_METHODNAME_MISSING                = "APPMETHODALIAS_METHODNAME_MISSING";

	/**
	 * gpe - methodAlias aliasName value is missing
	 */
	public static final String APPMETHODALIAS_ALIASNAME_MISSING                 = "APPMETHODALIAS_ALIASNAME_MISSING";

	/**
	 * gpe - callbackClass name value is missing
	 */
	public static final String CALLBACKCLASS_NAME_MISSING                       = "CALLBACKCLASS_NAME_MISSING";

	/**
	 * gpe - Invalid callbackClass defineMissingClass value: {0}
	 */
	public static final String CALLBACKCLASS_DEFINEMISSINGCLASS_INVALID         = "CALLBACKCLASS_DEFINEMISSINGCLASS_INVALID";

	/**
	 * gpe - Invalid callbackClasses defaultDefineMissingClass value: {0}
	 */
	public static final String CALLBACKCLASSSET_DEFAULTDEFINEMISSINGCLASS_INVALID = "CALLBACKCLASSSET_DEFAULTDEFINEMISSINGCLASS_INVALID";

	/**
	 * gpe - callbackMethod id value is missing
	 */
	public static final String CALLBACKMETHOD_ID_MISSING                        = "CALLBACKMETHOD_ID_MISSING";

	/**
	 * gpe - callbackMethod methodName value is missing
	 */
	public static final String CALLBACKMETHOD_METHODNAME_MISSING                = "CALLBACKMETHOD_METHODNAME_MISSING";

	/**
	 * gpe - parms parm value is missing
	 */
	public static final String CALLBACKMETHODPARM_PARM_MISSING                  = "CALLBACKMETHODPARM_PARM_MISSING";

	/**
	 * gpe - referencedClass parm value is missing
	 */
	public static final String CALLBACKREFERENCEDCLASS_PARM_MISSING             = "CALLBACKREFERENCEDCLASS_PARM_MISSING";

	/**
	 * gpe - Invalid callback type value: {0}
	 */
	public static final String CALLBACKSPECIFICATION_CALLBACKTYPE_INVALID       = "CALLBACKSPECIFICATION_CALLBACKTYPE_INVALID";

	/**
	 * gpe - callback type value is missing
	 */
	public static final String CALLBACKSPECIFICATION_CALLBACKTYPE_MISSING       = "CALLBACKSPECIFICATION_CALLBACKTYPE_MISSING";

	/**
	 * gpe - catchClass attribute invalid for non-catch callbacks
	 */
	public static final String CALLBACKSPECIFICATION_CATCHCLASS_INVALID         = "CALLBACKSPECIFICATION_CATCHCLASS_INVALID";

	/**
	 * gpe - Invalid callback unconditional value: {0}
	 */
	public static final String CALLBACKSPECIFICATION_UNCONDITIONAL_INVALID      = "CALLBACKSPECIFICATION_UNCONDITIONAL_INVALID";

	/**
	 * gpe - callback callbackName is missing
	 */
	public static final String CALLBACKSPECIFICATION_CALLBACKNAME_MISSING       = "CALLBACKSPECIFICATION_CALLBACKNAME_MISSING";

	/**
	 * gpe - callback parms cannot be specified for around advice
	 */
	public static final String CALLBACKSPECIFICATION_AROUND_INVALID             = "CALLBACKSPECIFICATION_AROUND_INVALID";

	/**
	 * gpe - callbackParms parm value is missing
	 */
	public static final String CALLSPECIFICATIONPARM_PARM_MISSING               = "CALLSPECIFICATIONPARM_PARM_MISSING";

	/**
	 * gpe - Invalid selection priority value: {0}
	 */
	public static final String CLASSSELECTIONFORBCI_PRIORITY_INVALID            = "CLASSSELECTIONFORBCI_PRIORITY_INVALID";

	/**
	 * gpe - defineField name value is missing
	 */
	public static final String DEFINEFIELD_NAME_MISSING                         = "DEFINEFIELD_NAME_MISSING";

	/**
	 * gpe - Invalid defineField isTransient value: {0}
	 */
	public static final String DEFINEFIELD_ISTRANSIENT_INVALID                  = "DEFINEFIELD_ISTRANSIENT_INVALID";

	/**
	 * gpe - Invalid defineField isStatic value: {0}
	 */
	public static final String DEFINEFIELD_ISSTATIC_INVALID                     = "DEFINEFIELD_ISSTATIC_INVALID";

	/**
	 * gpe - Invalid defineField access value: {0}
	 */
	public static final String DEFINEFIELD_ACCESS_INVALID                       = "DEFINEFIELD_ACCESS_INVALID";

	/**
	 * gpe - identify disableIfMatched value is missing
	 */
	public static final String DISABLEIFMATCHED_DISABLEIFMATCHED_MISSING        = "DISABLEIFMATCHED_DISABLEIFMATCHED_MISSING";

	/**
	 * gpe - dynamicClassPath path value is missing
	 */
	public static final String DYNAMICCLASSLOADCLASSPATHENTRY_PATH_MISSING      = "DYNAMICCLASSLOADCLASSPATHENTRY_PATH_MISSING";

	/**
	 * gpe - findSetField fieldName value is missing
	 */
	public static final String FINDSETFIELD_FIELDNAME_MISSING                   = "FINDSETFIELD_FIELDNAME_MISSING";

	/**
	 * gpe - forceClassDefinition className value is missing
	 */
	public static final String FORCECLASSDEFINITION_CLASSNAME_MISSING           = "FORCECLASSDEFINITION_CLASSNAME_MISSING";

	/**
	 * gpe - invocationSelection className value is missing
	 */
	public static final String INVOCATIONSELECTION_CLASSNAME_MISSING            = "INVOCATIONSELECTION_CLASSNAME_MISSING";

	/**
	 * gpe - invocationSelection methodName value is missing
	 */
	public static final String INVOCATIONSELECTION_METHODNAME_MISSING           = "INVOCATIONSELECTION_METHODNAME_MISSING";

	/**
	 * gpe - invocationSelection methodSignature value is missing
	 */
	public static final String INVOCATIONSELECTION_METHODSIGNATURE_MISSING      = "INVOCATIONSELECTION_METHODSIGNATURE_MISSING";

	/**
	 * gpe - Invalid identify select value: {0}
	 */
	public static final String METHODIDENTIFY_SELECT_INVALID                    = "METHODIDENTIFY_SELECT_INVALID";

	/**
	 * gpe - Invalid identify access value: {0}
	 */
	public static final String METHODIDENTIFY_ACCESS_INVALID                    = "METHODIDENTIFY_ACCESS_INVALID";

	/**
	 * gpe - methodsToModify duplicate after callback
	 */
	public static final String METHODSTOMODIFY_DUPLICATE_AFTER                  = "METHODSTOMODIFY_DUPLICATE_AFTER";

	/**
	 * gpe - methodsToModify duplicate before callback
	 */
	public static final String METHODSTOMODIFY_DUPLICATE_BEFORE                 = "METHODSTOMODIFY_DUPLICATE_BEFORE";

	/**
	 * gpe - methodsToModify duplicate exception callback
	 */
	public static final String METHODSTOMODIFY_DUPLICATE_EXCEPTION              = "METHODSTOMODIFY_DUPLICATE_EXCEPTION";

	/**
	 * gpe - methodsToModify duplicate around callback
	 */
	public static final String METHODSTOMODIFY_DUPLICATE_AROUND                 = "METHODSTOMODIFY_DUPLICATE_AROUND";

	/**
	 * gpe - classesToModify newImplementedInterface value is missing
	 */
	public static final String NEWIMPLEMENTEDINTERFACE_NEWIMPLEMENTEDINTERFACE_MISSING = "NEWIMPLEMENTEDINTERFACE_NEWIMPLEMENTEDINTERFACE_MISSING";

	/**
	 * gpe - objectAllocations allocateClass value is missing
	 */
	public static final String OBJECTALLOCATIONSELECTION_ALLOCATECLASS_MISSING  = "OBJECTALLOCATIONSELECTION_ALLOCATECLASS_MISSING";

	/**
	 * gpe - Duplicate symbol: {0} in requestMapperDefinition {1}
	 */
	public static final String REQUEST_MAPPER_DUPLICATE_SYMBOL                  = "REQUEST_MAPPER_DUPLICATE_SYMBOL";

	/**
	 * gpe - Invalid Request Mapper expression {0} in requestMapperDefinition {1}
	 * defined for symbol {2} cause: {3}
	 */
	public static final String REQUEST_MAPPER_INVALID_EXPRESSION                = "REQUEST_MAPPER_INVALID_EXPRESSION";

	/**
	 * gpe - Invalid token in expression: {0}
	 */
	public static final String REQUEST_MAPPER_INVALID_TOKEN                     = "REQUEST_MAPPER_INVALID_TOKEN";

	/**
	 * gpe - Symbol {0} is not defined in requestMapperDefinition {1}
	 */
	public static final String REQUEST_MAPPER_MISSING_SYMBOL                    = "REQUEST_MAPPER_MISSING_SYMBOL";

	/**
	 * gpe - Unbalanced parenthesis in call to method {0}
	 */
	public static final String REQUEST_MAPPER_UNBALANCED_PARENS                 = "REQUEST_MAPPER_UNBALANCED_PARENS";

	/**
	 * gpe - Null argument passed on call to method {0}({1})
	 */
	public static final String REQUEST_MAPPER_NULL_METHOD_ARGUMENT              = "REQUEST_MAPPER_NULL_METHOD_ARGUMENT";

	/**
	 * gpe - Unmatched quote in call to method {0}({1})
	 */
	public static final String REQUEST_MAPPER_METHOD_ARGUMENT_UNMATCHED_QUOTE   = "REQUEST_MAPPER_METHOD_ARGUMENT_UNMATCHED_QUOTE";

	/**
	 * gpe - Unable to evaluate method call {0}({1}) because of prior error
	 */
	public static final String REQUEST_MAPPER_METHOD_CALL_PREVIOUS_ERROR        = "REQUEST_MAPPER_METHOD_CALL_PREVIOUS_ERROR";

	/**
	 * gpe - Symbol {0} must begin with a $
	 */
	public static final String REQUEST_MAPPER_INVALID_SYMBOL                    = "REQUEST_MAPPER_INVALID_SYMBOL";

	/**
	 * gpe - symbol name field is missing
	 */
	public static final String REQUEST_MAPPER_MISSING_SYMBOL_NAME               = "REQUEST_MAPPER_MISSING_SYMBOL_NAME";

	/**
	 * gpe - symbol className field is missing
	 */
	public static final String REQUEST_MAPPER_MISSING_CLASS_NAME                = "REQUEST_MAPPER_MISSING_CLASS_NAME";

	/**
	 * gpe - requestMapperDefinition type field is missing
	 */
	public static final String REQUEST_MAPPER_MISSING_TYPE_NAME                 = "REQUEST_MAPPER_MISSING_TYPE_NAME";

	/**
	 * gpe - selection matchCriteria field is missing
	 */
	public static final String REQUEST_MAPPER_MISSING_MATCH_CRITERIA            = "REQUEST_MAPPER_MISSING_MATCH_CRITERIA";

	/**
	 * gpe - mapTo key field is missing
	 */
	public static final String REQUEST_MAPPER_MAPTO_KEY_MISSING                 = "REQUEST_MAPPER_MAPTO_KEY_MISSING";

	/**
	 * gpe - mapTo value field is missing
	 */
	public static final String REQUEST_MAPPER_MAPTO_VALUE_MISSING               = "REQUEST_MAPPER_MAPTO_VALUE_MISSING";

	/**
	 * gpe - Unable to evaluate mapTo for key {0} in selection {1} for
	 * requestMapperDefinition {2} because of previous error
	 */
	public static final String REQUEST_MAPPER_MAPTO_PREVIOUS_ERROR              = "REQUEST_MAPPER_MAPTO_PREVIOUS_ERROR";

	/**
	 * gpe - classPathEntry value field is missing
	 */
	public static final String REQUEST_MAPPER_CLASSPATH_MISSING_ENTRY           = "REQUEST_MAPPER_CLASSPATH_MISSING_ENTRY";

	/**
	 * gpe - Unable to locate method {0} in class {1}
	 */
	public static final String REQUEST_MAPPER_CANT_FIND_EXTERNAL_CLASS_METHOD   = "REQUEST_MAPPER_CANT_FIND_EXTERNAL_CLASS_METHOD";

	/**
	 * gpe - Invalid second parameter {0} to dot operator
	 */
	public static final String REQUEST_MAPPER_INVALID_DOT_ARGUMENT              = "REQUEST_MAPPER_INVALID_DOT_ARGUMENT";

	/**
	 * gpe - Unable to create symbol table for Request Mapper {0} because of previous error
	 */
	public static final String REQUEST_MAPPER_SYMBOL_TABLE_FAILURE_PREVIOUS_ERROR   = "REQUEST_MAPPER_SYMBOL_TABLE_FAILURE_PREVIOUS_ERROR";

	/**
	 * gpe - Unable to parse match criteria {0} for Request Mapper {1} because of previous error
	 */
	public static final String REQUEST_MAPPER_SELECTION_MATCH_CRITERIA_PREVIOUS_ERROR = "REQUEST_MAPPER_SELECTION_MATCH_CRITERIA_PREVIOUS_ERROR";

	/**
	 * gpe - Circular definition encountered in symbol {0} within Request Mapper {1}
	 */
	public static final String REQUEST_MAPPER_CIRCULARITY_IN_SYMBOL_DEFINITION   = "REQUEST_MAPPER_CIRCULARITY_IN_SYMBOL_DEFINITION";

	/**
	 * gpe - Symbol name field is missing
	 */
	public static final String REQUEST_MAPPER_SYMBOL_NAME_MISSING                = "REQUEST_MAPPER_SYMBOL_NAME_MISSING";

	/**
	 * gpe - Symbol eval field is missing
	 */
	public static final String REQUEST_MAPPER_SYMBOL_EVAL_MISSING                = "REQUEST_MAPPER_SYMBOL_EVAL_MISSING";

	/**
	 * gpe - Not enough operands for operator: {0}
	 */
	public static final String EXPRESSION_PARSER_NOT_ENOUGH_OPERANDS             = "EXPRESSION_PARSER_NOT_ENOUGH_OPERANDS";

	/**
	 * gpe - Invalid operand for operator: {0}
	 */
	public static final String EXPRESSION_PARSER_INVALID_OPERAND                 = "EXPRESSION_PARSER_INVALID_OPERAND";

	/**
	 * gpe - Missing end quote in expression
	 */
	public static final String EXPRESSION_PARSER_MISSING_END_QUOTE               = "EXPRESSION_PARSER_MISSING_END_QUOTE";

	/**
	 * gpe - Invalid expression syntax: stack not consumed
	 */
	public static final String EXPRESSION_PARSER_STACK_NOT_CONSUMED              = "EXPRESSION_PARSER_STACK_NOT_CONSUMED";

   /**
    * gpe - Unbalanced parentheis in expression
    */
	public static final String EXPRESSION_PARSER_UNBALANCED_PARENTHESIS              = "EXPRESSION_PARSER_UNBALANCED_PARENTHESIS";

	/**
	 * gpe - Invalid expression syntax: empty stack
	 */
	public static final String EXPRESSION_PARSER_EMPTY_STACK              = "EXPRESSION_PARSER_EMPTY_STACK";

	/**
	 * gpe - Unable to determine value of symbol {0} in request mapper {1} reason: {2}
	 */
	public static final String REQUEST_MAPPER_UNABLE_TO_GET_SYMBOL_VALUE         = "REQUEST_MAPPER_UNABLE_TO_GET_SYMBOL_VALUE";

	/**
	 * gpe - Unable to evaluate match criteria {0} in request mapper {1} reason: {2}
	 */
	public static final String REQUEST_MAPPER_UNABLE_TO_EVALUATE_MATCH_CRITERIA  = "REQUEST_MAPPER_UNABLE_TO_EVALUATE_MATCH_CRITERIA";

	/**
	 * gpe - defineDynamicJavaSystemClass name value is missing
	 */
	public static final String DEFINE_DYNAMIC_SYSTEM_CLASS_NAME_MISSING         = "DEFINE_DYNAMIC_SYSTEM_CLASS_NAME_MISSING";

	/**
	 * gpe - defineDynamicJavaSystemClass jarFile value is missing
	 */
	public static final String DEFINE_DYNAMIC_SYSTEM_CLASS_JARFILE_MISSING       = "DEFINE_DYNAMIC_SYSTEM_CLASS_JARFILE_MISSING";

	/**
	 * gpe - requestMapperDefinition httpRequestMapper uri field is missing
	 */
	public static final String REQUEST_MAPPER_MISSING_HTTP_MAPPER                = "REQUEST_MAPPER_MISSING_HTTP_MAPPER";
	
	/**
	 * this mask is missing mask attribute or is empty
	 */
	public static final String MISSING_THREAD_NAME_MASK_OR_EMPTY    = "MISSING_THREAD_NAME_MASK_OR_EMPTY";

	/**
	 * Thread mask contains no thread name masks.
	 */
	public static final String NO_THREAD_NAME_MASKS         = "NO_THREAD_NAME_MASKS";

	/**
	 * stackPattern contains no threadNameMasks tag.
	 */
	public static final String MISSING_THREAD_NAME_MASKS_TAG  = "MISSING_THREAD_NAME_MASKS_TAG";

	/**
	 * Tag include is missing position value
	 */
	public static final String MISSING_POSITION_IN_STACK_ELEMENT  = "MISSING_POSITION_IN_STACK_ELEMENT";
	
	/**
	 * Tag include must have class/method attribute
	 */
	public static final String MISSING_MASKS_FOR_CLASS_AND_METHOD  = "MISSING_MASKS_FOR_CLASS_AND_METHOD";
	

  /**
   * ListResourceBundle calls this once per bundle instance and builds its lookup table from the
   * returned pairs. The static array is returned as is, so a caller that writes into it changes
   * the messages for every later bundle built from this class. Each row is a pair, with the key
   * constant first and the message pattern second. The keys must be unique Strings: a duplicate
   * key silently keeps only one of its patterns, and a key that is not a String makes the bundle
   * fail when its table is built. A key declared above but left out of the table is still a legal
   * constant, yet getString on it throws MissingResourceException at the moment the message is
   * first logged, not when the class loads.
   */
  public Object[][] getContents() { return contents; }

  /**
   * List of Messages
   */
  private static final Object[][] contents =
    {
   {BASE_OBJECT_ACTIVE, "CYNPE0001I Generic Probe Engine Runtime Environment is now initialized"},
   {STARTUP_CLASS_ACTIVE, "CYNPE0002I Generic Probe Engine initialized startup class {0} "},
   {BASE_SHUTDOWN, "CYNPE0003I Generic Probe Engine shutdown initiated"},
   {COMPONENT_INITIALIZED, "CYNPE0004I Generic Probe Engine initialized runtime component {0} class {1} "},
   {MBEAN_MANAGER_ACTIVE, "CYNPE0005I MBean Manager has been initialized"},
   {MBEAN_REGISTERED, "CYNPE0006I MBean Manager registered MBean {0} "},
   {MBEAN_ENGINE_INITIALIZED, "CYNPE0007I MBean Manager loaded the registration engine {0} "},
   {XML_PARSING_ERROR, "CYNPE0008E XML parsing error occurred: {0} parsing file {1} "},
   {NO_CONCRETIZER_DEFINED, "CYNPE0009E Aspect definition {0} is defined with abstract pointcut {1} but has no concretizePointcut definition"},
   {MBEAN_SERVER_CREATED, "CYNPE0010I MBean manager created MBean server with class  {0}  and default domain name  {1}  "},
   {MBEAN_SERVER_CREATION_FAILED, "CYNPE0011E MBean manager was unable to create MBean server with class  {0}  and default domain name  {1}  "},
   {CYND6011E, "CYND6011E Cannot open the GC Log file: {0} " },
   {CYND6004E, "CYND6004E GC logging is not enabled." },
   {CYND6005E, "CYND6005E GC Log file name is not specified in JVM parameters or in {0} " },
   {CYND6033W, "CYND6033W Skip the incomplete GC event." },
   {CYND6006E, "CYND6006E Error during Regexp subsystem initialization. Refer to the tracing log." },


   {CANT_RESOLVE_REQUEST_MAPPER_CONTEXT_DATA, "CYNPE0012E Unable to resolve RequestWrapper  {0}  context data  {1}  Wrapped Exception  {2}  " },
   {CANT_RESOLVE_REQUEST_MAPPER_SELECTION_MATCH_CRITERIA, "CYNPE0013E Unable to resolve RequestWrapper Selection:  {0}  " },
   {ASPECT_NAME_IS_MISSING, "Aspect Name is missing" },
   {TYPE_NAME_IS_MISSING, "Type Name is missing" },
   {CLASS_LOADER_CLASS_NAME_MISSING, "ClassLoader class name is missing" },
   {INVALID_POLL_TIME, "Invalid pollTime value {0}" },
   {INVALID_INACTIVE_TIME, "Invalid inactiveTime value {0}" },
   {INVALID_CLASS_SELECTION_DEFINITION, "Invalid class selection definition" },
   {INVALID_WAITFOR_VALUE, "Invalid waitFor value: {0}" },
   {MISSING_WAITFOR_VALUE, "Missing waitFor value" },
   {MISSING_WAITFORLOGMESSAGE_VALUE, "Missing waitForLogMessage value" },
   {MISSING_WAITFORLOGFILE_VALUE, "Missing waitForLogFile value" },
   {UNDEFINED_PROPERTY, "Property {0} is not defined" },
   {MISSING_WAITFORCLASSLOAD_VALUE, "Missing waitForClassLoad value" },
   {MISSING_WAITFORMETHOD_VALUE, "Missing waitForMethod value" },
   {INVALID_WAITFORMETHOD_VALUE, "Invalid waitForMethod value: {0}" },
   {MISSING_DEFINEDMBEAN_CLASS, "Defined MBean class name is missing" },
   {MISSING_DEFINEDMBEAN_NAME, "Defined MBean name is missing" },
   {MISSING_CUSTOMEDGEREQUESTNAME, "Custom edge request requestName is missing" },
   {MISSING_CUSTOMEDGEREQUESTMETHODNAME, "Custom edge request methodName is missing" },
   {INVALID_DEFAUULTENABLED_VALUE, "Invalid defaultEnabled value: {0}" },
   {MISSING_REMEMBEREDOBJECTCLASS, "rememberedObjectClass is missing" },
   {MISSING_IMPLEMENTSINTERFACE, "implementsInterface is missing" },
   {MISSING_INPUTPARMNUMBER, "inputParmNumber tag is missing for rememberedContextObject" },
   {INVALID_INPUTPARMNUMBER, "Invalid inputParmNumber value: {0}" },
   {MISSING_CONTEXTPARMNUMBER, "contextParmNumber tag is missing for rememberedContextObject" },
   {INVALID_CONTEXTPARMNUMBER, "Invalid contextParmNumber value: {0}" },
   {MISSING_REMEMBERED_OBJECT_CLASS, "rememberedObjectClass tag is missing for rememberedContextObject" },
   {MISSING_RUNTIME_COMPONENT_NAME, "Runtime Component name is missing" },
   {MISSING_RUNTIME_COMPONENT_CLASS_NAME, "Runtime Component className is missing" },
   {MISSING_SPECIAL_PROCESSING_COMPONENT_NAME, "Special Processing Component name is missing" },
   {MISSING_STARTUP_CLASS_NAME, "StartupClass className is missing" },
   {METHOD_SELECTION_WITH_NO_ABSTRACT_POINTCUT, "methodSelection specified with no abstractPointcut" },
   {ABSTRACT_ASPECT_CLASSNAME_IS_MISSING, "methodSelection className is missing" },
   {ABSTRACT_ASPECT_METHODNAME_IS_MISSING, "methodSelection methodName is missing" },
   {IMPLEMENTS_NAME_MISSING, "Implements parameter is missing" },
   {EXTENDS_NAME_MISSING, "Extends parameter is missing" },
   {ANNOTATION_EXTENDS_NAME_MISSING, "annotationExtends parameter is missing" },
   {ANNOTATION_IMPLEMENTS_NAME_MISSING, "annotationImplements parameter is missing" },
   {ANNOTATION_MATCHES_NAME_MISSING, "annotationMatches parameter is missing" },
   {ALLOCATING_CLASS_NAME_MISSING, "allocatingClassName parameter is missing" },
   {ABSTRACT_ASPECT_ALLOCATED_CLASS_NAME_IS_MISSING, "heapAllocationTarget allocatedClassName is missing" },
   {ABSTRACT_ASPECT_INCLUDE_TRIVIAL_INVALID, "Invalid includeTrivial value: {0}" },
   {ABSTRACT_ASPECT_LOCKING_CLASS_IS_MISSING, "lockingClass parameter is missing" },
   {CLASS_SELECTION_PRIORITY_INVALID, "Invalid priority value: {0}" },
   {CLASS_SELECTION_BASE_DIRECTONLY_INVALID, "Invalid directOnly value: {0}" },
   {DCSTARTUP_INFO_POSTNOTIFYDELAY_INVALID, "Invalid postNotifyDelay value: {0}" },
   {REMEMBERED_CLASS_LOADER_NAME_MASK_IS_MISSING, "classLoaderNameMask parameter is missing" },
   {XML2OBJECT_PARSING_ERROR, "Parsing error at line {0} : {1}" },
   {XML2OBJECTUTIL_INSTANTIATION_ERROR, "{0} Error instantiating object" },
   {XML2OBJECTUTIL_SECURITY_EXCEPTION_ERROR, "{0} SetObject:setMethod - Cannot get Method set{1} in {2}" },
   {XML2OBJECTUTIL_NOSUCHMETHOD_ERROR, "{0} SetObject:setMethod - Cannot find Method set{1} in {2}" },
   {XML2OBJECTUTIL_INVOCATIONTARGET_ERROR, "{0} SetObject:setMethod - Fail invocating method set{1} in {2}" },
   {XML2OBJECTUTIL_INVALID_ARRAY_ERROR, "Multi dimensional array or primitive array not supported" },
   {XML2OBJECTUTIL_ILLEGALACCESS_ERROR, "{0} Illegal Access occurs when invocating method set{1}(String)" },
   {XML2OBJECTUTIL_ILLEGALARGUMENT_ERROR, "{0} SetObject:setMethod - Illegal Argument in invocating method set{1}(String)" },
   {XML2OBJECTUTIL_CLASSNOTFOUND_ERROR, "{0} SetObject:setMethod - Class java.lang.String not found" },
   {XML2OBJECTUTIL_GETOBJECT_ERROR, "Exception at getObject {0}" },
   {APPCALLBACKDEFINITION_TYPE_MISSING, "callbackClass type value is missing" },
   {APPCALLBACKDEFINITION_CALLBACKNAME_MISSING, "callbackClass callbackName value is missing" },
   {APPCLASSCATCHTOINSTRUMENT_CATCHCLASS_MISSING, "callback catchClass value is missing" },
   {APPCLASSINSTRUMENTERCLASSNAME_APPCLASSINSTRUMENTER_MISSING, "customInstrumentationParms appClassInstrumenter value is missing" },
   {APPCLASSMETHODSELECTION_METHODNAME_MISSING, "methods method value is missing" },
   {APPCLASSSELECTION_MASK_MISSING, "selectClass mask value is missing" },
   {APPCLASSSELECTION_IGNORETRIVIAL_INVALID, "Invalid selectClass ignoreTrivial value: {0}" },
   {APPCLASSSELECTION_LOCKANALYSIS_INVALID, "Invalid selectClass lockAnalysis value: {0}" },
   {APPCLASSSELECTION_OBJECTALLOCATIONTIMES_INVALID, "Invalid selectClass objectAllocationTimes value: {0}" },
   {APPCLASSSELECTIONSET_ENABLESIGNATURE_INVALID, "Invalid customInstrumentationParms enableSignature value: {0}" },
   {APPMETHODALIAS_METHODNAME_MISSING, "methodAlias methodName value is missing" },
   {APPMETHODALIAS_ALIASNAME_MISSING, "methodAlias aliasName value is missing" },
   {CALLBACKCLASS_NAME_MISSING, "callbackClass name value is missing" },
   {CALLBACKCLASS_DEFINEMISSINGCLASS_INVALID, "Invalid callbackClass defineMissingClass value: {0}" },
   {CALLBACKCLASSSET_DEFAULTDEFINEMISSINGCLASS_INVALID, "Invalid callbackClasses defaultDefineMissingClass value: {0}" },
   {CALLBACKMETHOD_ID_MISSING, "callbackMethod id value is missing" },
   {CALLBACKMETHOD_METHODNAME_MISSING, "callbackMethod methodName value is missing" },
   {CALLBACKMETHODPARM_PARM_MISSING, "parms parm value is missing" },
   {CALLBACKREFERENCEDCLASS_PARM_MISSING, "referencedClass parm value is missing" },
   {CALLBACKSPECIFICATION_CALLBACKTYPE_INVALID, "Invalid callback type value: {0}" },
   {CALLBACKSPECIFICATION_CALLBACKTYPE_MISSING, "callback type value is missing" },
   {CALLBACKSPECIFICATION_CATCHCLASS_INVALID, "catchClass attribute invalid for non-catch callbacks" },
   {CALLBACKSPECIFICATION_UNCONDITIONAL_INVALID, "Invalid callback unconditional value: {0}" },
   {CALLBACKSPECIFICATION_CALLBACKNAME_MISSING, "callback callbackName is missing" },
   {CALLBACKSPECIFICATION_AROUND_INVALID, "callback parms cannot be specified for around advice" },
   {CALLSPECIFICATIONPARM_PARM_MISSING, "callbackParms parm value is missing" },
   {CLASSSELECTIONFORBCI_PRIORITY_INVALID, "Invalid selection priority value: {0}" },
   {DEFINEFIELD_NAME_MISSING, "defineField name value is missing" },
   {DEFINEFIELD_ISTRANSIENT_INVALID, "Invalid defineField isTransient value: {0}" },
   {DEFINEFIELD_ISSTATIC_INVALID, "Invalid defineField isStatic value: {0}" },
   {DEFINEFIELD_ACCESS_INVALID, "Invalid defineField access value: {0}" },
   {DISABLEIFMATCHED_DISABLEIFMATCHED_MISSING, "identify disableIfMatched value is missing" },
   {DYNAMICCLASSLOADCLASSPATHENTRY_PATH_MISSING, "dynamicClassPath path value is missing" },
   {FINDSETFIELD_FIELDNAME_MISSING, "findSetField fieldName value is missing" },
   {FORCECLASSDEFINITION_CLASSNAME_MISSING, "forceClassDefinition className value is missing" },
   {INVOCATIONSELECTION_CLASSNAME_MISSING, "invocationSelection className value is missing" },
   {INVOCATIONSELECTION_METHODNAME_MISSING, "invocationSelection methodName value is missing" },
   {INVOCATIONSELECTION_METHODSIGNATURE_MISSING, "invocationSelection methodSignature value is missing" },
   {METHODIDENTIFY_SELECT_INVALID, "Invalid identify select value: {0}" },
   {METHODIDENTIFY_ACCESS_INVALID, "Invalid identify access value: {0}" },
   {METHODSTOMODIFY_DUPLICATE_AFTER, "methodsToModify duplicate after callback" },
   {METHODSTOMODIFY_DUPLICATE_BEFORE, "methodsToModify duplicate before callback" },
   {METHODSTOMODIFY_DUPLICATE_EXCEPTION, "methodsToModify duplicate exception callback" },
   {METHODSTOMODIFY_DUPLICATE_AROUND, "methodsToModify duplicate around callback" },
   {NEWIMPLEMENTEDINTERFACE_NEWIMPLEMENTEDINTERFACE_MISSING, "classesToModify newImplementedInterface value is missing" },
   {OBJECTALLOCATIONSELECTION_ALLOCATECLASS_MISSING, "objectAllocations allocateClass value is missing" },
   {REQUEST_MAPPER_DUPLICATE_SYMBOL, "Duplicate symbol: {0} in requestMapperDefinition {1}" },
   {REQUEST_MAPPER_INVALID_EXPRESSION, "Invalid Request Mapper expression {0} in requestMapperDefinition {1} defined for symbol {2} cause: {3}" },
   {REQUEST_MAPPER_INVALID_TOKEN, "Invalid token in expression: {0}" },
   {REQUEST_MAPPER_MISSING_SYMBOL, "Symbol {0} is not defined in requestMapperDefinition {1}" },
   {REQUEST_MAPPER_UNBALANCED_PARENS, "Unbalanced parenthesis in call to method {0}" },
   {REQUEST_MAPPER_NULL_METHOD_ARGUMENT, "Null argument passed on call to method {0}({1})" },
   {REQUEST_MAPPER_METHOD_ARGUMENT_UNMATCHED_QUOTE, "Unmatched quote in call to method {0}({1})" },
   {REQUEST_MAPPER_METHOD_CALL_PREVIOUS_ERROR, "Unable to evaluate method call {0}({1}) because of prior error" },
   {REQUEST_MAPPER_INVALID_SYMBOL, "Symbol {0} must begin with a $" },
   {REQUEST_MAPPER_MISSING_SYMBOL_NAME, "symbol name field is missing" },
   {REQUEST_MAPPER_MISSING_CLASS_NAME, "symbol className field is missing" },
   {REQUEST_MAPPER_MISSING_TYPE_NAME, "requestMapperDefinition type field is missing" },
   {REQUEST_MAPPER_MISSING_MATCH_CRITERIA, "selection matchCriteria field is missing" },
   {REQUEST_MAPPER_MAPTO_KEY_MISSING, "mapTo key field is missing" },
   {REQUEST_MAPPER_MAPTO_VALUE_MISSING, "mapTo value field is missing" },
   {REQUEST_MAPPER_MAPTO_PREVIOUS_ERROR, "Unable to evaluate mapTo for key {0} in selection {1} for requestMapperDefinition {2} because of previous error" },
   {REQUEST_MAPPER_CLASSPATH_MISSING_ENTRY, "classPathEntry value field is missing" },
   {REQUEST_MAPPER_CANT_FIND_EXTERNAL_CLASS_METHOD, "Unable to locate method {0} in class {1}" },
   {REQUEST_MAPPER_INVALID_DOT_ARGUMENT, "Invalid second parameter {0} to dot operator" },
   {REQUEST_MAPPER_SYMBOL_TABLE_FAILURE_PREVIOUS_ERROR, "Unable to create symbol table for Request Mapper {0} because of previous error" },
   {REQUEST_MAPPER_SELECTION_MATCH_CRITERIA_PREVIOUS_ERROR, "Unable to parse match criteria {0} for Request Mapper {1} because of previous error" },
   {REQUEST_MAPPER_CIRCULARITY_IN_SYMBOL_DEFINITION, "Circular definition encountered in symbol {0} within Request Mapper {1}" },
   {REQUEST_MAPPER_SYMBOL_NAME_MISSING, "Symbol name field is missing" },
   {REQUEST_MAPPER_SYMBOL_EVAL_MISSING, "Symbol eval field is missing" },
   {EXPRESSION_PARSER_NOT_ENOUGH_OPERANDS, "Not enough operands for operator: {0}" },
   {EXPRESSION_PARSER_INVALID_OPERAND, "Invalid operand for operator: {0}" },
   {EXPRESSION_PARSER_MISSING_END_QUOTE, "Missing end quote in expression" },
   {EXPRESSION_PARSER_STACK_NOT_CONSUMED, "Invalid expression syntax: stack not consumed" },
   {EXPRESSION_PARSER_UNBALANCED_PARENTHESIS, "Unbalanced parentheis in expression" },
   {EXPRESSION_PARSER_EMPTY_STACK, "Invalid expression syntax: empty stack" },
   {REQUEST_MAPPER_UNABLE_TO_GET_SYMBOL_VALUE, "Unable to determine value of symbol {0} in request mapper {1} reason: {2}" },
   {REQUEST_MAPPER_UNABLE_TO_EVALUATE_MATCH_CRITERIA, "Unable to evaluate match criteria {0} in request mapper {1} reason: {2}" },
   {DEFINE_DYNAMIC_SYSTEM_CLASS_NAME_MISSING, "defineDynamicJavaSystemClass name value is missing" },
   {DEFINE_DYNAMIC_SYSTEM_CLASS_JARFILE_MISSING, "defineDynamicJavaSystemClass jarFile value is missing" },
   {REQUEST_MAPPER_MISSING_HTTP_MAPPER, "requestMapperDefinition httpRequestMapper uri field is missing" },
   {MISSING_THREAD_NAME_MASK_OR_EMPTY, "threadNameMasks mask field is missing or empty" },
   {NO_THREAD_NAME_MASKS, "threadNameMasks doesn't contains any of thread name masks" },
   {MISSING_THREAD_NAME_MASKS_TAG, "stackPattern threadNameMasks tag missing in xml" },
   {MISSING_POSITION_IN_STACK_ELEMENT, "include tag missing position value" },   
   {MISSING_MASKS_FOR_CLASS_AND_METHOD, "include tag missing masks for class and method" },   
  };
}
