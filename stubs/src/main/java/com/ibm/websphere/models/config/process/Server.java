// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.process.Server (a server of server.xml: where its JVM output goes, how its process is started).
package com.ibm.websphere.models.config.process;

import com.ibm.websphere.models.config.processexec.ProcessDef;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class Server extends EObjectImpl {

    private final String name;
    private final StreamRedirect outputStreamRedirect;
    private final StreamRedirect errorStreamRedirect;
    private final EList processDefinitions = new BasicEList();
    private final ProcessDef processDefinition;

    /**
     * Every value is fixed by this constructor and has no setter, whereas the server's EMF model
     * offers setters for these attributes.
     */
    public Server(String name, StreamRedirect outputStreamRedirect, StreamRedirect errorStreamRedirect,
            ProcessDef[] processDefinitions, ProcessDef processDefinition) {
        this.name = name;
        this.outputStreamRedirect = outputStreamRedirect;
        this.errorStreamRedirect = errorStreamRedirect;
        for (int i = 0; i < processDefinitions.length; i++) {
            this.processDefinitions.add(processDefinitions[i]);
        }
        this.processDefinition = processDefinition;
    }

    public String getName() {
        return name;
    }

    public StreamRedirect getOutputStreamRedirect() {
        return outputStreamRedirect;
    }

    public StreamRedirect getErrorStreamRedirect() {
        return errorStreamRedirect;
    }

    public EList getProcessDefinitions() {
        return processDefinitions;
    }

    public ProcessDef getProcessDefinition() {
        return processDefinition;
    }
}
