// Stand-in for the application server's ORB class com.ibm.CORBA.iiop.ORB (a CORBA ORB that knows its host and bootstrap port).
package com.ibm.CORBA.iiop;

public abstract class ORB extends org.omg.CORBA.ORB {

    public abstract int getBootstrapPort();

    public abstract String getLocalHost();
}
