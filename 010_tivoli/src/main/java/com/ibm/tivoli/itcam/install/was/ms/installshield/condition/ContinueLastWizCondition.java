/*
 * Passes when the rollback parameters from an earlier run show DB2_STATUS or WAS_STATUS as
 * "SUCCESS", in any letter case, so the wizard can continue that installation. A missing property
 * is treated as an empty string and so does not match. A RollBackException makes the condition
 * false.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.condition;

import com.ibm.tivoli.itcam.install.framework.rollback.RollBack;
import com.ibm.tivoli.itcam.install.framework.rollback.RollBackException;
import com.installshield.wizard.WizardBeanCondition;

import java.util.Properties;

public class ContinueLastWizCondition extends WizardBeanCondition {

  public static final String COPYRIGHT = "OCO Source Materials\n" 
                                        +"\n" 
                                        +"Licensed Materials - Property of IBM\n" 
                                        +"\n" 
                                        +"5724-C02\n" 
                                        +"\n" 
                                        +"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" 
                                        +"\n" 
                                        +"US Government Users Restricted Rights - Use, duplication or\n" 
                                        +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  public String defaultName() {
    return "Continue With Last Installation";
  }

  public String describe() {
    return "Continue With Last Installation";
  }

  protected boolean evaluateTrueCondition() {
  
    final String METHOD = "evaluateTrueCondition";
    try {
	RollBack rollback = new RollBack();
	Properties installParams = rollback.getParameters();
	
      String db2_status = installParams.getProperty("DB2_STATUS"); 
      if (db2_status == null) db2_status = "";  
      String was_status = installParams.getProperty("WAS_STATUS");
      if (was_status == null) was_status = "";

      // One component succeeding is enough: DB2_STATUS "success" with WAS_STATUS absent returns
      // true.
      if(db2_status.equalsIgnoreCase("SUCCESS") || was_status.equalsIgnoreCase("SUCCESS"))
      {
        return true;
      }
    }catch (RollBackException e){
    }
    // Reached when neither status is SUCCESS or when the rollback data cannot be read.
    return false;
}

}
