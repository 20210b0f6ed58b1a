// Stand-in for the management interface of the application server's AdminOperations MBean (WebSphere:type=AdminOperations): the operation the collector calls.
package com.ibm.ws.management;

public interface AdminOperationsMBean {

    String expandVariable(String value) throws Exception;
}
