// Stand-in for the application server's web container class com.ibm.ws.webcontainer.servlet.ServletWrapper (wraps one servlet of a web module).
package com.ibm.ws.webcontainer.servlet;

import com.ibm.ws.webcontainer.webapp.WebApp;
import javax.servlet.Servlet;

public class ServletWrapper {

    private final String servletName;
    private final Servlet target;
    private final WebApp webApp;

    public ServletWrapper(String servletName, Servlet target, WebApp webApp) {
        this.servletName = servletName;
        this.target = target;
        this.webApp = webApp;
    }

    public String getServletName() {
        return servletName;
    }

    public Servlet getTarget() {
        return target;
    }

    public WebApp getWebApp() {
        return webApp;
    }
}
