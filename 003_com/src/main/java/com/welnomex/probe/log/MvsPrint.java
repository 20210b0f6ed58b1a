package com.welnomex.probe.log;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The print stream that ProbeSvc sets as System.out and System.err for the probe on z/OS.
 */
public class MvsPrint extends PrintStream
{
   public MvsPrint(OutputStream out)
   {
      super(out);
   }
}
