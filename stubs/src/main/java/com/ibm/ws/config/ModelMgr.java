// Stand-in for the application server's com.ibm.ws.config.ModelMgr (sets up the configuration model before a repository is read; the stand-in's repository needs no set-up).
package com.ibm.ws.config;

public class ModelMgr {

    public static void initialize(String processType) {
    }
}
