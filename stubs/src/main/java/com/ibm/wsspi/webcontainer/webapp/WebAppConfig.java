// Stand-in for the application server's web container interface com.ibm.wsspi.webcontainer.webapp.WebAppConfig (names of a web module).
package com.ibm.wsspi.webcontainer.webapp;

public interface WebAppConfig {

    String getApplicationName();

    String getModuleName();
}
