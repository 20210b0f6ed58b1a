package com.ibm.tivoli.itcam.toolkit.ai.management;

import java.util.HashMap;

/**
 * A runtime component of the data collector that Base starts: it is
 * initialized with its arguments, then started; stop ends it.
 */
public interface IAppEnvironmentInitializer
{
   public void initialize(HashMap args);

   public boolean start();

   public boolean stop();
}
