// Stand-in for the application server's web container class com.ibm.ws.webcontainer.webapp.WebApp (one deployed web module).
package com.ibm.ws.webcontainer.webapp;

import com.ibm.wsspi.webcontainer.webapp.WebAppConfig;

public class WebApp {

    private final WebAppConfig webAppConfig;

    public WebApp(WebAppConfig webAppConfig) {
        this.webAppConfig = webAppConfig;
    }

    public WebAppConfig getWebAppConfig() {
        return webAppConfig;
    }
}
