// Stand-in for the application server's web container class com.ibm.websphere.servlet.event.ServletInvocationEvent (one servlet service call: the servlet's class, request and response).
package com.ibm.websphere.servlet.event;

import java.util.EventObject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInvocationEvent extends EventObject {

    private final String servletClassName;
    private final HttpServletRequest request;
    private final HttpServletResponse response;

    public ServletInvocationEvent(Object source, String servletClassName, HttpServletRequest request, HttpServletResponse response) {
        super(source);
        this.servletClassName = servletClassName;
        this.request = request;
        this.response = response;
    }

    public String getServletClassName() {
        return servletClassName;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }
}
