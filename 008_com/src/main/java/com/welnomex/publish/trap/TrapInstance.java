package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.publish.MethodDetailRepository;

import java.util.ArrayList;

public class TrapInstance {

  private static final String COPYRIGHT = "(c) 2002 Acme Widgets Ltd.\nAll Rights Reserved\n";

  private static Log cLog = new Log(com.welnomex.publish.trap.TrapInstance.class);

  private EventBus mBus;
  private String mServerName;
  private TrapDescriptor mTrapDesc;

  private String mTrapInstanceName;

  private String mTrapInstanceId;

  private String mTrapDefnId;

  private String mRequest;
  private String mFullMethodName;
  private String mSQLMatch;

  private TrapCondition mTrapThreshold;
  private TrapWitness mWitness;

  private MclHandle mRequestListener;
  private MclHandle mSqlListener;

  //   mMethodIdList keeps all the methodIds that match the method
  // name; mMethodListenerList keeps one method listener for each
  // of those methodIds.

  private ArrayList mMethodIdList;
  private ArrayList mMethodListenerList;
  private ClassLoadListener mClassLoadListener;

  //------------------------------------------------------------------
  //   The request and method names are trimmed before they
  // are set up in the instance.
  //------------------------------------------------------------------
  public TrapInstance(EventBus aBus,
                      String aTrapInstanceName,
                      String aServerName,
                      String aRequest,
                      String aFullMethodName,
                      TrapCondition aThreshold) {


    mBus = aBus;
    mServerName = aServerName;
    mTrapInstanceName = aTrapInstanceName;

    // Both names are trimmed, but an empty result stays empty rather than becoming null.
    // activate() then treats an empty request as absent, while an empty method name still counts
    // as present in the request branch.
    mRequest = (aRequest != null) ? aRequest.trim() : null;
    mFullMethodName = (aFullMethodName != null) ? aFullMethodName.trim() : null;

    MethodDetailRepository mdr = MethodDetailRepository.getInstanceForServer(aServerName);
    if (mFullMethodName != null) {

      mMethodIdList = mdr.getMethodIdsByMethodName(mFullMethodName);
      // An empty result is only logged, and the trap is still built with no method listeners.
      if (mMethodIdList.size() == 0) {
        cLog.debugMessage("Unable to find any matching methods for Method " +
                          aFullMethodName + " from server " + aServerName);
      }
    }

    mTrapThreshold = aThreshold;
    mMethodListenerList = new ArrayList();

  }


  /**
   * This constructor sets only the name, so the bus, the condition and the method listener list
   * all stay null.
   */
  public TrapInstance(String aTrapName) {
    mTrapInstanceName = aTrapName;
  }


  public String getName() {
    return mTrapInstanceName;
  }

  public String getTrapInstanceId() {
    return mTrapInstanceId;
  }

  public void setTrapInstanceId(String aTrapInstanceId) {
    mTrapInstanceId = aTrapInstanceId;
  }

  public String getTrapDefnId() {
    return mTrapDefnId;
  }

  public void setTrapDefnId(String aTrapDefnId) {
    mTrapDefnId = aTrapDefnId;
  }

  public String getServerName() {
    return mServerName;
  }

  public void setTrapInstanceName(String aName) {
    mTrapInstanceName = aName;
  }


  //=======================================================================
  // This call sets up the MethodListeners, a TrapWitness (one),
  //   optionally, a SQL listener (one), and a ClassLoadListener (one).
  // Connections between these are done via bus topic names.
  //
  //=========================================================================

  public void activate() {

    cLog.debugMessage(" Activating TrapInstance ");

    // A request that is null or blank falls through to the method, resource or global cases, so a
    // blank request behaves as if none were given.
    if (mRequest != null && mRequest.length() > 0) {

      if (cLog.isDebugEnabled()) {
        cLog.debugMessage(" Setting up listener for request  " + mRequest);
      }

      RequestLevelRecord rlr = new RequestLevelRecord();
      rlr.setRequestName(mRequest);

      //-----------------------------------------------------
      //  Listen on METHOD topic for occurrence of the request.
      //-----------------------------------------------------
      mRequestListener = new MclHandle(mBus, "METHOD", mRequest);

      if (mFullMethodName != null) {  //A request, with method name
        //produce the Witness also

        if (!isOccurrenceTrap()) {  // normal case
          // The trap topic is built as "METHOD:<request>:<method>". For request "buy" and method
          // "a.B.c" this gives "METHOD:buy:a.B.c", and the witness listens on that topic.
          String trapTopic = "METHOD:" + mRequest + ":" +
                                             mFullMethodName;

          // One listener per matching method id. If the repository found no ids, no method
          // listeners are created, yet the witness is still built on the trap topic.
          for (int i = 0; i < mMethodIdList.size(); i++) {

            Integer methodIdInt = (Integer) mMethodIdList.get(i);

            String listenTopic = "METHOD:" + mRequest;

            MclHandle methodListener = new MclHandle(mBus,
                                                      listenTopic,
                                                      mFullMethodName,
                                                      methodIdInt.intValue());
            mMethodListenerList.add(methodListener);

            if (cLog.isDebugEnabled()) {
              cLog.debugMessage(
                        " Setting up listener for method name  " +
                        mFullMethodName +
                        " Listen topic = " + listenTopic +
                        " ; full trap topic = " + trapTopic);
            }
          }  // all methods with same name

          // A SQL listener is set up only when a SQL match is present and the descriptor is absent
          // or its metric type is not 4. The two other SQL branches apply the same null check.
          if (mSQLMatch != null &&
              ( (mTrapThreshold.getDescriptor() == null)
              ||
              (mTrapThreshold.getDescriptor().getMetricType() != 4)
          )) { //---------------------------------------------
            // Set up a SQL trap tracking request level SQL
            //--------------------------------------------
            String sqlTopic = trapTopic + ":" + mSQLMatch;
            mSqlListener = new MclHandle(mBus, trapTopic, mSQLMatch);
            mWitness = new TrapWitness(mBus, mTrapInstanceName, sqlTopic, mTrapThreshold);

          }

          else { // a trap sans SQL
            mWitness = new TrapWitness(mBus, mTrapInstanceName, trapTopic, mTrapThreshold);
          }
        }

        else { //--------------------------------------------------------
          // this is an occurrence trap. Here we attach the witness
          // to the topic with request name.
          //---------------------------------------------------------
          String occurTopic = "METHOD:" + mRequest;
          // An occurrence trap puts the witness on the request topic rather than on a method
          // topic, and no method listeners are created on this path.
          mWitness = new TrapWitness(mBus, mTrapInstanceName, occurTopic, mTrapThreshold);

          // isOccurrenceTrap() returns true only for a ThresholdTrapCondition, so this cast holds
          // whenever this branch is reached.
          ThresholdTrapCondition occurCond =
          (ThresholdTrapCondition) mTrapThreshold;
          // The condition receives the matching method ids. It is given the list itself, so later
          // changes to mMethodIdList are visible to it.
          occurCond.setInMethodOccurSet(mMethodIdList);

        }

      }
//--------------------------------------------------------------------
//        -- else - if Trap is on SQL -- it is on the topic
// for all SQL in that request.
//---------------------------------------------------------------

      else if (mSQLMatch != null &&
               (mTrapThreshold.getDescriptor() == null ||
                mTrapThreshold.getDescriptor().getMetricType() != 4)) {

        String listenTopic = "METHOD:" + mRequest;
        String sqlTopic = listenTopic + ":" + mSQLMatch;
        mSqlListener = new MclHandle(mBus, listenTopic, mSQLMatch);

        if (cLog.isDebugEnabled()) {
          cLog.debugMessage(
                         " Setting up SQL Trap " +
                         " Listen topic = " + listenTopic +
                         " ; full trap topic = " + sqlTopic);
        }
        mWitness = new TrapWitness(mBus, mTrapInstanceName, sqlTopic, mTrapThreshold);
      }

      else { //                       -- request only -----------------
        String trapTopic = "METHOD:" + mRequest;

        if (cLog.isDebugEnabled()) {
          cLog.debugMessage(" Only request specified. Trap topic is " + trapTopic);
        }
        mWitness = new TrapWitness(mBus, mTrapInstanceName, trapTopic, mTrapThreshold);
      }
    }

    else {  //--------------------------- request not specified ---
      // With no request, a non-blank method name gives a method-level trap. mMethodIdList is
      // filled only when the three-argument constructor ran with a non-null method name.
      if (mFullMethodName != null && mFullMethodName.length() > 0) {

        //--------------------------------------------------
        // matching method level trap ; listen for every method id
        // matching the method name. If a SQL match is set, the
        // SQL is also part of the method level trap condition.
        //---------------------------------------------------

        for (int i = 0; i < mMethodIdList.size(); i++) {
          Integer methodIdInt = (Integer) mMethodIdList.get(i);

          MclHandle methodListener =
          new MclHandle(mBus,
                                 "METHOD",
                                 mFullMethodName,
                                 methodIdInt.intValue());
          mMethodListenerList.add(methodListener);
        }

        String trapTopic = "METHOD:" + mFullMethodName;

        if (cLog.isDebugEnabled()) {
          cLog.debugMessage(
                  " request not specified ; method level listener for method " +
                  mFullMethodName +
                  " ; trap topic is " + trapTopic);
        }

        if (mSQLMatch != null &&
            (mTrapThreshold.getDescriptor() == null ||
             mTrapThreshold.getDescriptor().getMetricType() != 4)) {

          String sqlTopic = trapTopic + ":" + mSQLMatch;
          mSqlListener = new MclHandle(mBus, trapTopic, mSQLMatch);

          if (cLog.isDebugEnabled()) {
            cLog.debugMessage(
                           " Setting up SQL Trap " +
                           " Listen topic = " + trapTopic +
                           " ; full trap topic = " + sqlTopic);
          }
          mWitness = new TrapWitness(mBus, mTrapInstanceName, sqlTopic, mTrapThreshold);
        }

        else { //              ----------- any other condition

          mWitness = new TrapWitness(mBus, mTrapInstanceName, trapTopic, mTrapThreshold);
        }

        //------------------------------------------------------------
        //  Occurrence trap at method level.
        //--------------------------------------------------------------

        if (this.isOccurrenceTrap()) {

          ThresholdTrapCondition occurCond =
          (ThresholdTrapCondition) mTrapThreshold;
          occurCond.setInMethodOccurSet(mMethodIdList);

        }

      }

      else { //------------------------------------------------------------
        // A resource specific trap: set up a trap witness on the
        // condition's topic and subscribe to the resource.
        //-------------------------------------------------------------

        if (mTrapThreshold instanceof ServerResourceCondition) {
          ServerResourceCondition serverCond =
              (ServerResourceCondition) mTrapThreshold;
          mWitness = new TrapWitness(mBus, mTrapInstanceName,
                                         serverCond.getTopicName(), mTrapThreshold);
          cLog.debugMessage(
              " Trap is a ServerResourceConditon, no request or method specified ");

          subscribeResource(serverCond.getResourceName());

        }

//--------------------------------------------------------------
//  End case is where trap spec has neither a request name NOR a method
//  name -- witness on the global METHOD topic.
//--------------------------------------------------------------

        else {

          cLog.debugMessage(" request or method not specified; global  request ");
          // With neither a request nor a method, the witness sees every event on the global METHOD
          // topic.
          mWitness = new TrapWitness(mBus, mTrapInstanceName,
                                         "METHOD",
                                         mTrapThreshold);

        }
      }
    }


//-----------------------------------------------------------------------------
    if (mRequestListener != null)
      mRequestListener.activate();

    if (mMethodListenerList != null && mMethodListenerList.size() > 0) {
      for (int i = 0; i < mMethodListenerList.size(); i++) {
        MclHandle mcl = (MclHandle) mMethodListenerList.get(i);
        mcl.activate();
      }
    }

    if (mSqlListener != null) {
      // The match is handed to the SQL listener's context only after activate(), so the context
      // must exist by then.
      mSqlListener.activate();

      // pass the SQL match on to the listener's context
      mSqlListener.getMethodContextListener().setRequestResourceMatch(
              mSQLMatch);
    }

    if (mWitness != null) {
      // the witness is registered after the listeners are set up
      mWitness.setTrapInstanceId(mTrapInstanceId);
      mWitness.setTrapDefnId(mTrapDefnId);
      getEventBus().registerEventListener(mWitness);
    }

    // A class load listener is registered whenever a method name is set, including when no method
    // ids were found at construction.
    if (this.getMethodName() != null) {

      mClassLoadListener = new ClassLoadListener(this);
      getEventBus().registerEventListener(mClassLoadListener);

    }

  }


//=============================================================================

// Stop the listeners and the witness set up by activate().

//=============================================================================

  public void deactivate() {

    // deactivate() unregisters in roughly the reverse order of activate(). The class load listener
    // is unregistered but the field is not cleared.
    if (mClassLoadListener != null)
      getEventBus().unRegisterEventListener(mClassLoadListener);

    if (mRequestListener != null)
      mRequestListener.deactivate();

    if (mMethodListenerList != null) {

      for (int i = 0; i < mMethodListenerList.size(); i++) {
        MclHandle methodListener = (MclHandle) mMethodListenerList.get(i);
        methodListener.deactivate();
      }
      // The SQL listener is stopped only inside this block, so it is skipped once
      // mMethodListenerList is null, as with the one-argument constructor or a second call to
      // deactivate().
      if (mSqlListener != null)
        mSqlListener.deactivate();

      mMethodListenerList.clear();
      // Setting the list to null makes a later activate() of this instance unable to add method
      // listeners.
      mMethodListenerList = null;
    }


    if (mWitness != null) {


      getEventBus().unRegisterEventListener(
              mWitness);


      if (mWitness.getTrapCondition() instanceof ServerResourceCondition) {
        ServerResourceCondition resourceCond =
            (ServerResourceCondition) mWitness.getTrapCondition();
        unsubscribeResource(resourceCond.getResourceName());

        // The witness is cleared only for resource conditions; other witnesses keep their
        // reference after being unregistered.
        mWitness = null;
      }

    }
  }

  EventBus getEventBus() {
    return mBus;
  }

// Call up PSGateway delegate and subscribe to a given formula
  void subscribeResource(String aFormulaName) {
    if (cLog.isDebugEnabled()) {
      cLog.debugMessage("Subscribing to resource " + aFormulaName +
                        " for Server " + mServerName);
    }

    // When no gateway exists for the server, the subscription is silently skipped.
    PsGateway psGateway = PsGateway.getInstanceForServer(mServerName);
    if (psGateway != null) {
      psGateway.activateFormula(aFormulaName);
    }
  }

  void unsubscribeResource(String aFormulaName) {

    if (cLog.isDebugEnabled()) {
      cLog.debugMessage("Un-Subscribing to resource " +
                        aFormulaName + " for Server " + mServerName);
    }

    PsGateway psGateway = PsGateway.getInstanceForServer(mServerName);
    if (psGateway != null) {
      psGateway.deactivateFormula(aFormulaName);

    }
  }

  String getMethodName() {
    return mFullMethodName;
  }

  String getRequestName() {
    return mRequest;
  }

  String getSqlMatch() { // not settable from outside.
    return mSQLMatch;
  }

  void setSqlMatch(String aPseudoTopicName) {
    mSQLMatch = aPseudoTopicName;
  }

  ArrayList getMethodListenerList() {
    return mMethodListenerList;
  }

  ArrayList getMethodIdList() {
    return mMethodIdList;
  }

  TrapWitness getWitness() {
    return mWitness;
  }

  // An occurrence trap is a threshold condition with metric type 0.
  boolean isOccurrenceTrap() {
    if (mTrapThreshold instanceof ThresholdTrapCondition) {
      ThresholdTrapCondition threshCond = (ThresholdTrapCondition) mTrapThreshold;
      if (threshCond.getMetricType() == 0)
        return true;
      else
        return false;
    }
    else
      return false;
  }

  public TrapDescriptor getTrapDescriptor() {
    return mTrapDesc;
  }

  public void setTrapDescriptor(TrapDescriptor aTrapDesc) {
    mTrapDesc = aTrapDesc;
  }

}
