/*
 * Rewrites a class file at load time so that selected methods call static callbacks on entry, on
 * normal return and on a thrown exit. weaveClass first skips interfaces and cached classes marked
 * not to weave, then asks the configuration for class modifications and edge requests. Only when
 * some apply does it run weave, which drives an ASM reader through a visitor that records field
 * types and wraps each qualifying method in a MethodWeaver. getAdvices turns configuration entries
 * into Advice objects, each holding up to three CallbackCall values whose ParmSource lists say
 * what to push. HierarchyClassWriter supplies common super classes for frame computation by
 * reading class files instead of loading classes.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackParm;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackToInstrument;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassesToModify;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IMethodModification;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.BcmAnchor;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.IProbifier;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.LoadedClassMapManager;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IEdgeRequest;
import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.AdviceAdapter;

/**
 * Weaves a class being loaded.  A method gets callbacks from two sources of
 * the configuration:
 * <ul>
 * <li>the classesToModify entries whose selection matches the class: each
 * methodsToModify entry whose identify masks match the method gives its
 * before, after and exception callbacks (the callback methods of the
 * callbackClasses entries) with their parameters;</li>
 * <li>the customEdgeRequests entries that match the class: each method whose
 * name matches the request's methodName calls the custom request callbacks
 * (CustomRequestCallback) with the request's key.</li>
 * </ul>
 * The before callback runs at the start of the method (after the super
 * constructor call in a constructor), the after callback at each normal
 * return and the exception callback when the method ends with a throwable,
 * which is then thrown on.  A conditional callback runs only while a consumer
 * is enabled for its callback class's family (the consumer mask is read once
 * at the start of the method).  Catch and call site callbacks are not woven.
 * The bytecode work is done with ASM.
 */
class Probifier implements IProbifier
{
   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bci.engine.Probifier";
   private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * Woven methods call this class's getInstance and getConsumerMaskForFamily directly, so it must
    * resolve from the loader of each woven class.
    */
   private static final String ASPECT_MANAGER = "com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/AspectManagerBoot";
   private static final String CUSTOM_REQUEST_CALLBACK = "com/ibm/tivoli/itcam/toolkit/ai/boot/callbacks/generic/CustomRequestCallback";
   /**
    * Type descriptor of the nested context object that the custom before callback returns and that
    * the after and exception callbacks receive back.
    */
   private static final String CUSTOM_REQUEST_CONTEXT = "L" + CUSTOM_REQUEST_CALLBACK + "$CustomRequestContextSave;";
   /**
    * Family whose consumer mask guards the custom request callbacks.
    */
   private static final String CUSTOM_FAMILY = "CUSTOM";

   /** parameter sources, as numbered by CallSpecificationParm, and a constant */
   static final byte PARM_METHOD_PARM = 1;
   static final byte PARM_RETURN_VALUE = 2;
   static final byte PARM_CAUGHT_EXCEPTION = 3;
   static final byte PARM_CLASS_NAME = 4;
   static final byte PARM_METHOD_NAME = 5;
   static final byte PARM_NULL = 6;
   static final byte PARM_FIELD = 7;
   static final byte PARM_THIS = 8;
   static final byte PARM_BEFORE_RETURN = 9;
   static final byte PARM_OBJECT_ARRAY = 11;
   static final byte PARM_CONSUMER_MASK = 12;
   static final byte PARM_METHOD_SIGNATURE = 13;
   /**
    * Only getCustomRequestAdvice creates sources of this type; pushParm pushes the source's text
    * as a String.
    */
   static final byte PARM_CONSTANT = -1;

   private final BcmAnchorIntf anchor;

   Probifier(BcmAnchorIntf anchor)
   {
      this.anchor = anchor;
   }

   /**
    * One parameter passed to a callback.
    */
   static class ParmSource
   {
      final byte type;
      /**
       * For PARM_METHOD_PARM, 0 means this and 1 the first declared argument; text is the field
       * name for PARM_FIELD and the literal for PARM_CONSTANT.
       */
      final int number;
      final String text;

      ParmSource(byte type, int number, String text)
      {
         this.type = type;
         this.number = number;
         this.text = text;
      }

      static ParmSource from(ICallbackParm parm)
      {
         return new ParmSource(parm.getCallbackParmType(), parm.getMethodParameterNumber(),
                               parm.getCallbackFieldName());
      }
   }

   /**
    * A call of a static callback method.
    */
   static class CallbackCall
   {
      /**
       * Internal class name with slashes, as getCallbackCall converts it.
       */
      final String owner;
      final String name;
      /**
       * Full method descriptor. Its argument count equals parms.length, which getCallbackCall
       * checks, because invokeCallback indexes the argument types by parameter position.
       */
      final String descriptor;
      final ParmSource[] parms;

      CallbackCall(String owner, String name, String descriptor, ParmSource[] parms)
      {
         this.owner = owner;
         this.name = name;
         this.descriptor = descriptor;
         this.parms = parms;
      }

      Type getReturnType()
      {
         // A non-void before result is kept in a local so that PARM_BEFORE_RETURN can pass it to
         // later callbacks of the same advice.
         return Type.getReturnType(descriptor);
      }
   }

   /**
    * The callbacks one source weaves into one method.
    */
   static class Advice
   {
      /**
       * getCallbackCall overwrites this for before, after and exception in turn, so it holds the
       * family of the last callback that resolved.
       */
      String family;
      /**
       * Overwritten the same way as family, so the last resolved callback decides whether all
       * three are guarded.
       */
      boolean conditional = true;
      CallbackCall before;
      CallbackCall after;
      CallbackCall exception;

      boolean isEmpty()
      {
         return before == null && after == null && exception == null;
      }
   }

   public byte[] weaveClass(BcmAnchor.ClassInfo CI)
   {
      final String METHOD = "weaveClass(BcmAnchor.ClassInfo CI)";
      // Without both the bytes and the name there is nothing to weave; null is the same answer
      // given when no weaving applies.
      if (CI.classFileImage == null || CI.className == null) {
         return null;
      }
      byte[] returnObject = null;
      LoadedClassMapManager mapManager = LoadedClassMapManager.getInstance();
      // Started before any lookup and ended in the finally block, so every path closes the series,
      // including the early null returns and any thrown error.
      mapManager.startRequestSeries();
      try {
         IClassInfo classInfo = mapManager.defineNewClass(CI);
         // Interfaces are returned unchanged and, by leaving here, get no CRC recorded.
         if (classInfo == null || classInfo.classIsInterface()) {
            return null;
         }
         long crc = CI.getClassFileCRCValue();
         // A class whose bytes match the cached CRC and that its class info marks as not to be
         // woven is returned unchanged without asking the configuration; a changed CRC leads to a
         // fresh decision.
         if (classInfo.doesCachedClassExist(crc) && classInfo.shouldClassBeWoven() == IClassInfo.CLASS_WEAVE_NO) {
            return null;
         }
         IBCMConfigRoot config = anchor.getConfigInfoRoot().getBCMConfigRoot();
         IClassesToModify[] classModifications = config.getClassModifications(classInfo, CI.classType);
         IEdgeRequest[] edgeRequests = config.isClassEdgeRequest(classInfo, CI.classType);
         // Weaving runs only when at least one source applies; with neither, returnObject stays
         // null.
         if ((classModifications != null && classModifications.length > 0) ||
               (edgeRequests != null && edgeRequests.length > 0)) {
            returnObject = weave(CI, config, classModifications, edgeRequests);
         }
         // Records the CRC and whether this load produced woven bytes; an exception thrown before
         // this point skips it, because control jumps to the catch block.
         classInfo.setCachedClassCRCValue(crc, returnObject != null);
         if (returnObject != null) {
            if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
               traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Class " + CI.className + " woven");
            }
            // Gets both the untouched image and the woven result for this class.
            anchor.writePrePostClassFile(CI.className, CI.originalClassFileImage, returnObject);
         }
      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
         // Any failure while weaving returns null, the same answer as for a class that needs no
         // change.
         returnObject = null;
      } finally {
         mapManager.endRequestSeries();
      }
      return returnObject;
   }

   /**
    * @return the woven class, or null when no method got a callback
    */
   private byte[] weave(final BcmAnchor.ClassInfo CI, final IBCMConfigRoot config,
                        final IClassesToModify[] classModifications, final IEdgeRequest[] edgeRequests)
   {
      ClassReader reader = new ClassReader(CI.classFileImage);
      // COMPUTE_FRAMES makes the writer recompute maxima and stack map frames, and that calls
      // getCommonSuperClass of this subclass.
      ClassWriter writer = new HierarchyClassWriter(reader, CI.classLoader);
      // ClassReader visits all fields before any method, so both maps are complete before a
      // MethodWeaver reads them while emitting code.
      final Map fieldDescriptors = new HashMap();
      final Map staticFields = new HashMap();
      // A one-element array lets the anonymous visitor set the flag; it records whether any method
      // was wrapped.
      final boolean[] woven = new boolean[1];
      final String internalName = reader.getClassName();
      ClassVisitor visitor = new ClassVisitor(Opcodes.ASM9, writer) {
         public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value)
         {
            fieldDescriptors.put(name, descriptor);
            staticFields.put(name, Boolean.valueOf((access & Opcodes.ACC_STATIC) != 0));
            return super.visitField(access, name, descriptor, signature, value);
         }

         public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions)
         {
            MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
            // Abstract and native methods have no code, and static initializers are excluded from
            // weaving.
            if ((access & (Opcodes.ACC_ABSTRACT | Opcodes.ACC_NATIVE)) != 0 || name.equals("<clinit>")) {
               return mv;
            }
            List advices = getAdvices(config, classModifications, edgeRequests, name, descriptor, access);
            if (advices.isEmpty()) {
               return mv;
            }
            // Set as soon as one method has advices, so the class counts as woven from then on.
            woven[0] = true;
            return new MethodWeaver(mv, access, name, descriptor, internalName, CI.className,
                                    advices, fieldDescriptors, staticFields);
         }
      };
      reader.accept(visitor, ClassReader.EXPAND_FRAMES);
      // A class in which no method matched returns null, so weaveClass records it as not woven and
      // writes no class file.
      return woven[0] ? writer.toByteArray() : null;
   }

   /**
    * The callbacks of the configuration for one method.
    */
   List getAdvices(IBCMConfigRoot config, IClassesToModify[] classModifications, IEdgeRequest[] edgeRequests,
                   String methodName, String methodDescriptor, int access)
   {
      final String METHOD = "getAdvices(...)";
      List advices = new ArrayList();
      // The loop condition covers a null array. Each enabled modification whose method entry
      // matches adds at most one advice, in array order.
      for (int i = 0; classModifications != null && i < classModifications.length; i++) {
         if (!classModifications[i].isEnabled()) {
            continue;
         }
         IMethodModification modification =
            classModifications[i].getMethodModification(methodName, methodDescriptor, access);
         if (modification == null) {
            continue;
         }
         // A bad callback, such as a parameter count mismatch, drops only this modification's
         // advice; the other modifications and the edge requests still apply.
         try {
            Advice advice = new Advice();
            advice.before = getCallbackCall(config, modification.getBeforeCallback(), advice);
            advice.after = getCallbackCall(config, modification.getAfterCallback(), advice);
            advice.exception = getCallbackCall(config, modification.getExceptionCallback(), advice);
            // An entry whose three callbacks are all missing or undefined adds nothing.
            if (!advice.isEmpty()) {
               advices.add(advice);
            }
         } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }
         }
      }
      for (int i = 0; edgeRequests != null && i < edgeRequests.length; i++) {
         // Constructors and static initializers, whose names begin with '<', never get custom
         // request callbacks.
         if (!methodName.startsWith("<") && edgeRequests[i].methodNameMatches(methodName)) {
            String key = edgeRequests[i].getRequestName();
            // Registered under the request name each time a method matches, so a request that
            // matches several methods is registered repeatedly under the same key.
            anchor.registerEdgeRequest(key, edgeRequests[i]);
            // Edge request advices come after all configured ones, so at entry their before
            // callbacks run last and at exit their after callbacks run first.
            advices.add(getCustomRequestAdvice(key));
         }
      }
      return advices;
   }

   /**
    * The call of a configured callback; null when the callback is not given
    * or its method is not defined (or disabled).
    */
   private CallbackCall getCallbackCall(IBCMConfigRoot config, ICallbackToInstrument callback, Advice advice)
   {
      if (callback == null) {
         return null;
      }
      ICallbackMethod method = callback.getCallbackMethod(config);
      if (method == null) {
         return null;
      }
      ICallbackParm[] parms = callback.getCallbackParms();
      // A null parameter array counts as no parameters.
      ParmSource[] sources = new ParmSource[parms != null ? parms.length : 0];
      for (int i = 0; i < sources.length; i++) {
         sources[i] = ParmSource.from(parms[i]);
      }
      // The callback must take exactly one argument per configured parameter; for a descriptor
      // (ILjava/lang/String;)V two parameters are needed, and any other count throws back to
      // getAdvices.
      if (sources.length != Type.getArgumentTypes(method.getMethodSignature()).length) {
         throw new IllegalArgumentException("Callback " + callback.getCallbackName() +
               " is given " + sources.length + " parameters for " + method.getMethodSignature());
      }
      advice.family = method.getCallbackClass().getFamilyName();
      // Condition type 2 makes the callback unconditional; any other value keeps it guarded by the
      // family's consumer mask.
      advice.conditional = callback.getCallbackConditionType() != 2;
      // Class names arrive with dots and are converted to the slashed internal form that
      // INVOKESTATIC needs.
      return new CallbackCall(method.getClassName().replace('.', '/'), method.getMethodName(),
                              method.getMethodSignature(), sources);
   }

   /**
    * The custom request callbacks for an edge request's method.
    */
   private static Advice getCustomRequestAdvice(String key)
   {
      Advice advice = new Advice();
      advice.family = CUSTOM_FAMILY;
      // Takes the consumer mask, the request key as a constant, the class and method names, this
      // (null in a static method) and all arguments boxed in an Object array, and returns a
      // context object.
      advice.before = new CallbackCall(CUSTOM_REQUEST_CALLBACK, "beforeCustomRequestMethod",
            "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)" + CUSTOM_REQUEST_CONTEXT,
            new ParmSource[] { new ParmSource(PARM_CONSUMER_MASK, 0, null), new ParmSource(PARM_CONSTANT, 0, key),
                               new ParmSource(PARM_CLASS_NAME, 0, null), new ParmSource(PARM_METHOD_NAME, 0, null),
                               new ParmSource(PARM_THIS, 0, null), new ParmSource(PARM_OBJECT_ARRAY, 0, null) });
      // The context saved by the before call is handed back through PARM_BEFORE_RETURN to both the
      // after and the exception callback.
      advice.after = new CallbackCall(CUSTOM_REQUEST_CALLBACK, "afterCustomRequestMethod",
            "(" + CUSTOM_REQUEST_CONTEXT + ")V",
            new ParmSource[] { new ParmSource(PARM_BEFORE_RETURN, 0, null) });
      advice.exception = new CallbackCall(CUSTOM_REQUEST_CALLBACK, "customRequestMethodException",
            "(Ljava/lang/Throwable;" + CUSTOM_REQUEST_CONTEXT + ")V",
            new ParmSource[] { new ParmSource(PARM_CAUGHT_EXCEPTION, 0, null), new ParmSource(PARM_BEFORE_RETURN, 0, null) });
      return advice;
   }

   /**
    * Weaves the advices into one method.
    */
   static class MethodWeaver extends AdviceAdapter
   {
      private final String ownerInternalName;
      private final String className;
      private final String methodName;
      private final String methodDescriptor;
      private final boolean isStatic;
      private final Advice[] advices;
      private final Map fieldDescriptors;
      private final Map staticFields;
      /**
       * Both arrays are indexed like advices; a beforeLocals entry is -1 when that advice's before
       * callback is missing or void.
       */
      private final int[] maskLocals;
      private final int[] beforeLocals;
      private boolean hasExceptionCallback;
      private Label tryStart;
      /**
       * Allocated only when some advice has an exception callback; returnLocal is allocated at the
       * first value-returning exit and reused by later ones.
       */
      private int exceptionLocal = -1;
      private int returnLocal = -1;

      MethodWeaver(MethodVisitor mv, int access, String name, String descriptor, String ownerInternalName,
                   String className, List advices, Map fieldDescriptors, Map staticFields)
      {
         super(Opcodes.ASM9, mv, access, name, descriptor);
         this.ownerInternalName = ownerInternalName;
         this.className = className;
         this.methodName = name;
         this.methodDescriptor = descriptor;
         this.isStatic = (access & Opcodes.ACC_STATIC) != 0;
         // An array keeps the order fixed by getAdvices, which the mask and before locals rely on
         // for indexing.
         this.advices = (Advice[]) advices.toArray(new Advice[advices.size()]);
         this.fieldDescriptors = fieldDescriptors;
         this.staticFields = staticFields;
         this.maskLocals = new int[this.advices.length];
         this.beforeLocals = new int[this.advices.length];
         for (int i = 0; i < this.advices.length; i++) {
            // One exception callback in any advice gives the whole method a Throwable handler.
            if (this.advices[i].exception != null) {
               hasExceptionCallback = true;
            }
         }
      }

      protected void onMethodEnter()
      {
         for (int i = 0; i < advices.length; i++) {
            Advice advice = advices[i];
            // The mask is read once per advice into a local, so every guard in this invocation
            // sees the same value even if the family is switched while the method runs.
            maskLocals[i] = newLocal(Type.INT_TYPE);
            visitMethodInsn(INVOKESTATIC, ASPECT_MANAGER, "getInstance", "()L" + ASPECT_MANAGER + ";", false);
            push(advice.family);
            visitMethodInsn(INVOKEVIRTUAL, ASPECT_MANAGER, "getConsumerMaskForFamily", "(Ljava/lang/String;)I", false);
            storeLocal(maskLocals[i]);
            beforeLocals[i] = -1;
            if (advice.before != null && advice.before.getReturnType().getSort() != Type.VOID) {
               Type beforeType = advice.before.getReturnType();
               beforeLocals[i] = newLocal(beforeType);
               // The local gets a default before the guard so it is definitely assigned on the
               // skipped path, where PARM_BEFORE_RETURN may still load it; without this the
               // verifier would reject the exit code.
               pushDefault(beforeType);
               storeLocal(beforeLocals[i]);
            }
            if (advice.before != null) {
               Label skip = guard(i);
               // Exit opcode 0 marks the entry, so return value and exception parameters become
               // defaults here.
               invokeCallback(i, advice.before, 0);
               if (beforeLocals[i] >= 0) {
                  storeLocal(beforeLocals[i]);
               } else {
                  // With no local, the before result is void and popValue emits nothing.
                  popValue(advice.before.getReturnType());
               }
               if (skip != null) {
                  visitLabel(skip);
               }
            }
         }
         // The protected region starts after all before callbacks, so an exception thrown by a
         // before callback does not reach the exception callbacks.
         if (hasExceptionCallback) {
            exceptionLocal = newLocal(Type.getType(Throwable.class));
            tryStart = new Label();
            visitLabel(tryStart);
         }
      }

      /**
       * After callbacks at each normal return, the last advice first.  A
       * throw is left to the exception handler.
       */
      protected void onMethodExit(int opcode)
      {
         // A throw leaves the method without after callbacks; only the handler added in visitMaxs,
         // when present, sees it.
         if (opcode == ATHROW) {
            return;
         }
         if (opcode != RETURN) {
            // The return value stays on the stack; a copy in a local is passed to the callbacks.
            Type returnType = Type.getReturnType(methodDescriptor);
            // One local serves every return site, since all of them return the same type.
            if (returnLocal < 0) {
               returnLocal = newLocal(returnType);
            }
            // long and double take two stack slots and need dup2.
            if (returnType.getSize() == 2) {
               dup2();
            } else {
               dup();
            }
            storeLocal(returnLocal);
         }
         for (int i = advices.length - 1; i >= 0; i--) {
            CallbackCall after = advices[i].after;
            if (after != null) {
               Label skip = guard(i);
               // The real opcode is passed so PARM_RETURN_VALUE loads the copy stored above, or a
               // default at a void RETURN.
               invokeCallback(i, after, opcode);
               popValue(after.getReturnType());
               if (skip != null) {
                  visitLabel(skip);
               }
            }
         }
      }

      /**
       * Adds the handler that calls the exception callbacks and throws the
       * throwable on.  It is the last entry of the exception table, so the
       * method's own handlers come first.
       */
      public void visitMaxs(int maxStack, int maxLocals)
      {
         // Runs once, after all code has been emitted, so the region also covers the after
         // callbacks, and an exception thrown by one of them reaches the exception callbacks.
         if (hasExceptionCallback && tryStart != null) {
            Label tryEnd = new Label();
            Label handler = new Label();
            visitLabel(tryEnd);
            visitTryCatchBlock(tryStart, tryEnd, handler, "java/lang/Throwable");
            visitLabel(handler);
            // The handler is entered with the throwable on the stack; storing it lets each
            // callback and the final rethrow reload it.
            storeLocal(exceptionLocal);
            for (int i = advices.length - 1; i >= 0; i--) {
               CallbackCall exception = advices[i].exception;
               if (exception != null) {
                  Label skip = guard(i);
                  invokeCallback(i, exception, ATHROW);
                  popValue(exception.getReturnType());
                  if (skip != null) {
                     visitLabel(skip);
                  }
               }
            }
            loadLocal(exceptionLocal);
            // The same throwable is rethrown after the callbacks, so callers see the original
            // exception.
            visitInsn(ATHROW);
         }
         // Must still be passed on to finish the method; the writer recomputes the values because
         // it uses COMPUTE_FRAMES.
         super.visitMaxs(maxStack, maxLocals);
      }

      /**
       * For a conditional advice, jumps to the returned label while no
       * consumer is enabled for its family.
       */
      private Label guard(int adviceIndex)
      {
         if (!advices[adviceIndex].conditional) {
            return null;
         }
         Label skip = new Label();
         loadLocal(maskLocals[adviceIndex]);
         // IFEQ jumps when the mask is 0, that is, when no consumer bit is set; any nonzero mask
         // runs the callback.
         visitJumpInsn(IFEQ, skip);
         return skip;
      }

      /**
       * Pushes the parameters and calls the callback.
       *
       * @param exitOpcode the return opcode at an exit (the return value is on
       *   the stack), ATHROW in the exception handler, 0 at the start
       */
      private void invokeCallback(int adviceIndex, CallbackCall call, int exitOpcode)
      {
         Type[] targetTypes = Type.getArgumentTypes(call.descriptor);
         for (int i = 0; i < call.parms.length; i++) {
            // Each parameter is pushed and converted to the matching argument type in order, so
            // the stack matches the descriptor at the call.
            pushParm(adviceIndex, call.parms[i], targetTypes[i], exitOpcode);
         }
         visitMethodInsn(INVOKESTATIC, call.owner, call.name, call.descriptor, false);
      }

      private void pushParm(int adviceIndex, ParmSource parm, Type target, int exitOpcode)
      {
         Type source;
         switch (parm.type) {
         case PARM_METHOD_PARM:
            if (parm.number == 0) {
               source = pushThis();
            } else {
               // For descriptor (ILjava/lang/String;)V, number 2 loads the String argument and
               // number 3 pushes the target's default.
               Type[] argumentTypes = Type.getArgumentTypes(methodDescriptor);
               if (parm.number > argumentTypes.length) {
                  source = pushNull(target);
               } else {
                  loadArg(parm.number - 1);
                  source = argumentTypes[parm.number - 1];
               }
            }
            break;
         case PARM_RETURN_VALUE:
            // At entry, in the handler and at a void return there is no return value, so the
            // target type's default is pushed.
            if (exitOpcode == 0 || exitOpcode == ATHROW || exitOpcode == RETURN) {
               source = pushNull(target);
            } else {
               loadLocal(returnLocal);
               source = Type.getReturnType(methodDescriptor);
            }
            break;
         case PARM_CAUGHT_EXCEPTION:
            // The throwable exists only in the handler; at entry and at normal exits a default
            // takes its place.
            if (exitOpcode == ATHROW) {
               loadLocal(exceptionLocal);
               source = Type.getType(Throwable.class);
            } else {
               source = pushNull(target);
            }
            break;
         case PARM_CLASS_NAME:
            push(className);
            source = Type.getType(String.class);
            break;
         case PARM_METHOD_NAME:
            push(methodName);
            source = Type.getType(String.class);
            break;
         case PARM_METHOD_SIGNATURE:
            push(methodDescriptor);
            source = Type.getType(String.class);
            break;
         case PARM_CONSTANT:
            push(parm.text);
            source = Type.getType(String.class);
            break;
         case PARM_THIS:
            source = pushThis();
            break;
         case PARM_FIELD:
            source = pushField(parm.text, target);
            break;
         case PARM_BEFORE_RETURN:
            // An advice whose before callback is missing or void has no saved value, so a default
            // is pushed.
            if (beforeLocals[adviceIndex] >= 0) {
               loadLocal(beforeLocals[adviceIndex]);
               source = advices[adviceIndex].before.getReturnType();
            } else {
               source = pushNull(target);
            }
            break;
         case PARM_OBJECT_ARRAY:
            // Boxes every argument into a new Object array in declaration order.
            loadArgArray();
            source = Type.getType(Object[].class);
            break;
         case PARM_CONSUMER_MASK:
            loadLocal(maskLocals[adviceIndex]);
            source = Type.INT_TYPE;
            break;
         default:
            // PARM_NULL, and the call site parameters, which are not woven
            source = pushNull(target);
         }
         // Every branch leaves exactly one value and reports its type, so the conversion always
         // applies.
         convert(source, target);
      }

      private Type pushThis()
      {
         Type objectType = Type.getType(Object.class);
         // A static method has no this, so null typed as Object is pushed instead.
         if (isStatic) {
            visitInsn(ACONST_NULL);
            return objectType;
         }
         loadThis();
         return Type.getObjectType(ownerInternalName);
      }

      private Type pushField(String fieldName, Type target)
      {
         String descriptor = (String) fieldDescriptors.get(fieldName);
         // Only fields declared in the class being woven are known; an inherited or unknown name
         // pushes the target's default.
         if (descriptor == null) {
            return pushNull(target);
         }
         if (((Boolean) staticFields.get(fieldName)).booleanValue()) {
            visitFieldInsn(GETSTATIC, ownerInternalName, fieldName, descriptor);
         } else if (isStatic) {
            return pushNull(target);
         } else {
            loadThis();
            visitFieldInsn(GETFIELD, ownerInternalName, fieldName, descriptor);
         }
         return Type.getType(descriptor);
      }

      /**
       * Pushes the default of the target type and returns the target type.
       */
      private Type pushNull(Type target)
      {
         pushDefault(target);
         return target;
      }

      private void pushDefault(Type type)
      {
         switch (type.getSort()) {
         case Type.LONG:
            push(0L);
            break;
         case Type.FLOAT:
            push(0f);
            break;
         case Type.DOUBLE:
            push(0d);
            break;
         case Type.OBJECT:
         case Type.ARRAY:
            visitInsn(ACONST_NULL);
            break;
         // int, short, byte, char and boolean all take an int zero.
         default:
            push(0);
         }
      }

      /**
       * Boxes, unboxes or casts the value on the stack to the callback's
       * parameter type.
       */
      private void convert(Type source, Type target)
      {
         // Reference to reference needs a cast only when the source is typed as Object; a String
         // passed to an Object parameter, for example, emits nothing.
         if (source.equals(target)) {
            return;
         }
         boolean sourceIsReference = source.getSort() == Type.OBJECT || source.getSort() == Type.ARRAY;
         boolean targetIsReference = target.getSort() == Type.OBJECT || target.getSort() == Type.ARRAY;
         if (!sourceIsReference && targetIsReference) {
            // A primitive going to a reference parameter is boxed, for example an int mask passed
            // as Object becomes an Integer.
            box(source);
         } else if (sourceIsReference && !targetIsReference) {
            unbox(target);
         } else if (!sourceIsReference) {
            // Between two primitives a numeric conversion is emitted, for example int widened to
            // long.
            cast(source, target);
         } else if (source.getInternalName().equals("java/lang/Object")) {
            checkCast(target);
         }
      }

      private void popValue(Type type)
      {
         // A size of 0 means void, so nothing is popped.
         if (type.getSize() == 2) {
            pop2();
         } else if (type.getSize() == 1) {
            pop();
         }
      }
   }

   /**
    * Computes the common super class of two types from their class files,
    * read through the class loader of the class being woven, so that no
    * class is loaded while a class is being defined.
    */
   static class HierarchyClassWriter extends ClassWriter
   {
      private final ClassLoader loader;

      HierarchyClassWriter(ClassReader reader, ClassLoader loader)
      {
         super(reader, ClassWriter.COMPUTE_FRAMES);
         this.loader = loader;
      }

      protected String getCommonSuperClass(String type1, String type2)
      {
         // Containment is checked first: if either type is among the other's supers, it is the
         // answer.
         List supers1 = getSuperClasses(type1);
         if (supers1 == null) {
            // An unreadable hierarchy falls back to Object, which keeps frame computation going
            // with a less precise type.
            return "java/lang/Object";
         }
         if (supers1.contains(type2)) {
            return type2;
         }
         List supers2 = getSuperClasses(type2);
         if (supers2 == null) {
            return "java/lang/Object";
         }
         if (supers2.contains(type1)) {
            return type1;
         }
         // Otherwise the nearest super of type1 that type2 also has wins. For A extends B and C
         // extends B, A's list is [B, java/lang/Object], C is not in it, C's list is [B,
         // java/lang/Object], A is not in it, and B is returned.
         for (int i = 0; i < supers1.size(); i++) {
            if (supers2.contains(supers1.get(i))) {
               return (String) supers1.get(i);
            }
         }
         return "java/lang/Object";
      }

      /**
       * The super classes of the type, nearest first; an interface counts as
       * having only java/lang/Object.  Null when a class file cannot be read.
       */
      private List getSuperClasses(String type)
      {
         List supers = new ArrayList();
         String next = type;
         try {
            while (next != null && !next.equals("java/lang/Object")) {
               // Reads resources instead of loading classes; with no loader, the system class
               // loader's resources are used.
               InputStream is = loader != null ? loader.getResourceAsStream(next + ".class")
                                               : ClassLoader.getSystemResourceAsStream(next + ".class");
               if (is == null) {
                  return null;
               }
               ClassReader reader;
               try {
                  reader = new ClassReader(is);
               } finally {
                  // Closed in finally so the stream is released even if the class file fails to
                  // parse.
                  is.close();
               }
               // Stops at an interface, so an interface type ends up with only java/lang/Object.
               if ((reader.getAccess() & Opcodes.ACC_INTERFACE) != 0) {
                  break;
               }
               next = reader.getSuperName();
               if (next != null) {
                  supers.add(next);
               }
            }
         } catch (Exception e) {
            // Any read or parse error is treated like a missing class file.
            return null;
         }
         // Added only when the walk did not record it, as happens after an interface break or when
         // the type is java/lang/Object itself.
         if (!supers.contains("java/lang/Object")) {
            supers.add("java/lang/Object");
         }
         return supers;
      }
   }
}
