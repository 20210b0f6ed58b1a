// Stand-in for the application server's EJB container class com.ibm.ejs.container.EJBMethodInfoImpl (the description of an EJB method the container invokes).
package com.ibm.ejs.container;

import com.ibm.websphere.csi.J2EEName;

public class EJBMethodInfoImpl {

    private final String beanClassName;
    private final String methodName;
    private final J2EEName j2eeName;

    public EJBMethodInfoImpl(String beanClassName, String methodName, J2EEName j2eeName) {
        this.beanClassName = beanClassName;
        this.methodName = methodName;
        this.j2eeName = j2eeName;
    }

    public String getBeanClassName() {
        return beanClassName;
    }

    public String getMethodName() {
        return methodName;
    }

    public J2EEName getJ2EEName() {
        return j2eeName;
    }
}
