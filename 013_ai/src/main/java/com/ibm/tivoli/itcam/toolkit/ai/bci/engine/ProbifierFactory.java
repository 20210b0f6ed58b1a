package com.ibm.tivoli.itcam.toolkit.ai.bci.engine;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicallyDefinedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefiner;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.IProbifier;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.IProbifierFactory;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IFieldSetter;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextMethodInvoker;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

/**
 * The BCI engine BcmAnchor loads: it weaves the classes that the
 * configuration selects (see Probifier).  The engine does not define classes
 * or add fields and methods to the classes it weaves; field setters and
 * context method invokers work by reflection.
 */
public class ProbifierFactory implements IProbifierFactory
{
   private Probifier probifier;

   public ProbifierFactory()
   {
   }

   public void initialize(BcmAnchorIntf anchor)
   {
      probifier = new Probifier(anchor);
   }

   public IProbifier getProbifier()
   {
      return probifier;
   }

   /**
    * Classes are not defined by this engine.
    */
   public IDynamicClassDefiner getDynamicClassDefiner(IDynamicallyDefinedClass dynamicClass, ClassLoader loader)
   {
      return null;
   }

   public boolean allowedToDefineClassFields()
   {
      return false;
   }

   public boolean allowedToDefineSerialVersionField()
   {
      return false;
   }

   public boolean allowedToDefineClassMethods()
   {
      return false;
   }

   public boolean loadCallbackClass(IDynamicallyDefinedClass dynamicClass, ClassLoader loader)
   {
      return false;
   }

   /**
    * A setter of the class's static int field.
    */
   public IFieldSetter createFieldSetter(Class clazz, final String fieldName) throws Exception
   {
      final Class theClass = clazz;
      final Field field = (Field) AccessController.doPrivileged(new PrivilegedExceptionAction() {
         public Object run() throws Exception
         {
            Field f = theClass.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f;
         }
      });
      return new IFieldSetter() {
         public void setIntFieldValue(int value) throws Exception
         {
            field.setInt(null, value);
         }
      };
   }

   /**
    * An invoker of the method on the context object it is given; a failed
    * call gives null.
    */
   public IContextMethodInvoker createContextMethodInvoker(String name, final Method method, ClassLoader loader)
         throws Exception
   {
      AccessController.doPrivileged(new PrivilegedExceptionAction() {
         public Object run() throws Exception
         {
            method.setAccessible(true);
            return null;
         }
      });
      return new IContextMethodInvoker() {
         public Object invokeMethod(Object context, Object[] arguments)
         {
            try {
               return method.invoke(context, arguments);
            } catch (Exception e) {
               return null;
            }
         }
      };
   }
}
