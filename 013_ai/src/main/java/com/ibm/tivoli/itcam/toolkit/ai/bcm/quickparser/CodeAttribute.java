/*
 * Wraps a method's Code attribute and extracts only its code length. The remaining IAttribute
 * methods return null, so this wrapper cannot stand in for the attribute's name, bytes or nested
 * attributes.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAnnotationAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IConstantValue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class CodeAttribute
  implements IAttribute
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)04 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/CodeAttribute.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:20";
  public static final String MAINT = "@(#) 179793,PK66964OLD,2033500";
  private int code_length;

  public CodeAttribute(IAttribute attr)
    throws IOException
  {
    // The reads below start at max_stack, so the value must hold the attribute body without its
    // name index and length header.
    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(attr
      .getValue()));

    // Skips max_stack and max_locals, two unsigned 16-bit fields, to reach the 4-byte code_length
    // at byte offset 4.
    dis.readUnsignedShort();
    dis.readUnsignedShort();
    // A value shorter than 8 bytes makes readInt throw EOFException, which the constructor passes
    // on as IOException.
    this.code_length = dis.readInt();
  }

  /**
   * Returns null rather than a name, so callers must not use this object where a real attribute
   * name is needed.
   */
  public String getName()
  {
    return null;
  }

  public byte[] getValue()
  {
    return null;
  }

  public int getCodeLength() {
    return this.code_length;
  }

  public IConstantValue createConstantAttribute()
  {
    return null;
  }

  public IAnnotationAttribute createAnnotationAttribute()
  {
    return null;
  }
}
