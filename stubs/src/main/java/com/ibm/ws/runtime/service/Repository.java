// Stand-in for the application server's com.ibm.ws.runtime.service.Repository (the configuration repository of a server process).
package com.ibm.ws.runtime.service;

public interface Repository {

    ConfigRoot getConfigRoot();
}
