// Stand-in for com.ibm.wizard.platform.as400.service.os400.OS400Service of the wizard runtime's OS/400 platform pack, a host program that no package registry serves.
package com.ibm.wizard.platform.as400.service.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * The connection to the OS/400 system the wizard installs on ("os400Service"); this runtime
 * offers none.
 */
public interface OS400Service extends Service {

    AS400 getAS400() throws ServiceException;

    /**
     * @param parameters the command's parameters, or null
     */
    void runCLCommand(AS400 system, String command, String[] parameters) throws ServiceException;

    /**
     * @return the messages of the last command
     */
    AS400Message[] getLastMessageArray() throws ServiceException;
}
