package com.ibm.tivoli.itcam.install.common.installshield.service;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;

/**
 * Ends a silent install that cannot go on: it tells the operator what failed, why, and which
 * response-file options to correct, then makes the wizard exit.
 */
public class SilentExitService {

    public static final String CLASS_NAME = SilentExitService.class.getName();

    /**
     * Exit code of the wizard after silentExit("ERROR").
     */
    public static final int ERROR_EXIT_CODE = -1;

    private final ISSilentContext context;
    private String errorMessage = "";
    private String explanation = null;
    private String[] operatorResponse = new String[0];

    private SilentExitService(ISSilentContext context) {
        this.context = context;
    }

    /**
     * @return a service that ends the silent install of the context
     */
    public static SilentExitService getInstance(ISSilentContext context) {
        return new SilentExitService(context);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * @param options the response-file options to correct, e.g. "-V KERNEL_HOST01="
     */
    public void setOperatorResponse(String[] options) {
        operatorResponse = options;
    }

    /**
     * Writes the message to standard output and to the message log and exits the wizard.
     *
     * @param status "ERROR"
     */
    public void silentExit(String status) {
        final String METHOD = "silentExit(String)";
        StringBuffer text = new StringBuffer();
        text.append(status).append(": ").append(errorMessage);
        if (explanation != null) {
            text.append("\nExplanation: ").append(explanation);
        }
        if (operatorResponse.length > 0) {
            text.append("\nOperator response: correct these options of the response file:");
            for (int i = 0; i < operatorResponse.length; i++) {
                text.append("\n    ").append(operatorResponse[i]);
            }
        }
        System.out.println(text);
        TMTPlog.writeMsg(LogLevel.ERROR, CLASS_NAME, METHOD, text.toString());
        context.getWizard().exit(ERROR_EXIT_CODE);
    }
}
