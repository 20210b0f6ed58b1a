/*
 * Runs one external command on its own thread and reports its lifecycle to registered
 * ProcessListener objects. start() creates the thread once, and run() execs the command and starts
 * a ProcessOutputSink on the process. It then fires launched, and only when wait is true it blocks
 * for the exit code, firing ended on 0 and failed otherwise. An IOException from exec fires failed
 * with no launched event before it.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.io.IOException;
import java.util.Vector;

public class CommandProcessor implements Runnable {
    public static final String COPYRIGHT =
        "OCO Source Materials\n" +
        "\n" +
        "Licensed Materials - Property of IBM\n" +
        "\n" +
        "5724-C02\n" +
        "\n" +
        "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";


protected String command = null;
/**
 * The one-argument constructor passes false, so that form never reports an ended or failed event
 * after launch.
 */
protected boolean wait = true;
protected Thread runner = null;

public CommandProcessor(String command, boolean wait) {
        this.command = command;
        this.wait = wait;
}


public CommandProcessor(String command) {
        this(command, false);
}

public String getCommand() {
        return command;
}


public void start() {
        // A second start() does nothing while a thread is assigned; once stop() clears runner,
        // start() runs the command again.
        if (runner == null) {
                runner = new Thread(this);
                runner.start();
        }
}


public void stop() {
        if ((runner != null) && runner.isAlive()) {
                 runner.stop();
        }
        // Cleared even when the thread has already finished, which is what allows a later start().
        runner = null;
}

// Run the command; event ids: 0 = launched, 1 = ended, 2 = failed
public void run() {

        Process process = null;
        ProcessOutputSink sink = null;
        ProcessEvent pEvent = null;

     try {
	  process = Runtime.getRuntime().exec(command);
 	  sink = new ProcessOutputSink(process, 2);
		sink.start();
        }catch (IOException e) {
                pEvent = new ProcessEvent(this, 2);
                fireEvent(pEvent);
                return;
       			}

        pEvent = new ProcessEvent(this, 0);
        fireEvent(pEvent);

        // Without wait, run() goes straight to stopping the sink after the launched event and
        // reports no exit status.
        if (wait && process != null) {
                try {
                        int iProcResult = process.waitFor();
                        if (iProcResult == 0) {
                                 pEvent = new ProcessEvent(this, 1);
                        } else {
                                 pEvent = new ProcessEvent(this, 2);
                        }
                        fireEvent(pEvent);
                }
                catch (InterruptedException ie) {
                        // An interrupted wait is reported as failed, the same as a nonzero exit
                        // code.
                        pEvent = new ProcessEvent(this, 2);
                        fireEvent(pEvent);
                }
        }
        // The sink is stopped after waitFor returns, or right after launch when not waiting.
        if (sink != null) {
                sink.stopit();
        }
}

//Process Listener support
protected Vector processListeners = new Vector();

public void addProcessListener(ProcessListener pListener){
        processListeners.addElement(pListener);
}

public void removeProcessListener(ProcessListener pListener){
        processListeners.removeElement(pListener);
}

public void fireEvent (ProcessEvent pEvent) {
        // Dispatching over a clone lets a listener add or remove listeners during its callback
        // without disturbing this loop.
        Vector list = (Vector)processListeners.clone();
        ProcessListener tempListener = null;
        for (int i = 0; i < list.size(); i++){
                tempListener = (ProcessListener)list.elementAt(i);
                // Events whose ID is not 0, 1 or 2 reach no listener method.
                switch (pEvent.getID()) {
                        case 0: // launched
                                tempListener.processLaunched(pEvent);
                                break;
                        case 1: // ended
                                tempListener.processEnded(pEvent);
                                break;
                        case 2: // failed
                                tempListener.processFailed(pEvent);
                                break;
                }
        }
}
}
