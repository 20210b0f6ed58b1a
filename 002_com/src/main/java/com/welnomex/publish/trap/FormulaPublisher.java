/*
 * Computes a value from two operands that arrive as events on the bus and republishes the result
 * under its own topic. Each ArgListener keeps the latest value seen on its topic, and each event
 * it receives triggers recalculate, which applies the operation and publishes. activate must be
 * called before any operand arrives, and deactivate stops further updates. Any operand not yet
 * received counts as 0.0.
 */
package com.welnomex.publish.trap;

import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;

public class FormulaPublisher implements EventPublisher, TrapConstants
{
  private static final String
     COPYRIGHT = "(c) 2002 Northwind Labs\nAll Rights Reserved\n";

  private EventBus             mBus;
  private String               mFormName;
  private ArgListener          mArg1;
  private ArgListener          mArg2;
  /**
   * The same event object goes to the bus on every publish, with only its data value overwritten
   * beforehand.
   */
  private ServerResourceEvent  mFormulaEvent;
  private double               mValue = 0.0;
  private char                 mOperation;

  public static final char     OPERATION_PLUS   = '+';
  public static final char     OPERATION_MINUS  = '-';
  public static final char     OPERATION_TIMES  = '*';
  public static final char     OPERATION_DIVIDE = '/';

  class ArgListener implements EventListener
  {
    String           mTopic;
    FormulaPublisher mPublisher;
    /**
     * Latest operand value from this topic; stays 0.0 until the first event arrives.
     */
    double           mValue;

    ArgListener( String topic, FormulaPublisher publisher )
    {
      mTopic     = topic;
      mPublisher = publisher;
    }

    public void onEvent( SystemEvent event )
    {
      ServerResourceEvent  srEvent;

      // The cast assumes every event on this topic is a ServerResourceEvent; any other type throws
      // ClassCastException before the value is read.
      srEvent = (ServerResourceEvent) event;
      mValue  = srEvent.getSRData().getValue();
      mPublisher.recalculate();
    }

    public String getEventTopic()
    {
      return mTopic;
    }

    public double getValue()
    {
      return mValue;
    }
  }

  public FormulaPublisher( EventBus  bus,
                           String    formName,
                           String    arg1Name,
                           String    arg2Name, 
                           char      operation )
  {
    mBus       = bus;
    mFormName  = formName;
    mArg1      = new ArgListener( arg1Name, this );
    mArg2      = new ArgListener( arg2Name, this );
    mOperation = operation;
    mFormulaEvent = new ServerResourceEvent( formName,
                                             new SRData( formName, 0.0 ) );
  }

  public double getCurrentValue()
  {
    return mValue;
  }

  public char getOperation()
  {
    return mOperation;
  }

  void setCurrentValue( double value )
  {
    mValue = value;
  }

  public double calculateValue()
  {
    double n;

    // Any character other than the four operation constants falls to the default branch and yields
    // 0.0.
    switch( mOperation )
    {
      case OPERATION_PLUS:
        n = mArg1.getValue() + mArg2.getValue();
        break;

      case OPERATION_MINUS:
        n = mArg1.getValue() - mArg2.getValue();
        break;

      case OPERATION_TIMES:
        n = mArg1.getValue() * mArg2.getValue();
        break;

      case OPERATION_DIVIDE:
        // A zero divisor gives 0.0 instead of infinity or NaN; for example 6/3 gives 2.0 but 6/0
        // gives 0.0.
        if( mArg2.getValue() == 0 )
          n = 0.0;
        else
          n = mArg1.getValue() / mArg2.getValue();
        break;

      default:
        n = 0.0;
    }

    return n;
  }

  public void recalculate()
  {
    double newValue;

    newValue = calculateValue();
    // Both branches publish, so every argument event sends the value even when it has not changed;
    // only the stored current value is updated selectively.
    if( newValue != getCurrentValue() )
    {
      setCurrentValue( newValue );
      publishCurrentValue();
    }
    else
    {
      publishCurrentValue();
    }
  }

  public String getEventTopic()
  {
    return mFormName;
  }

  public String getFormulaName()
  {
    return mFormName;
  }

  public void publishCurrentValue()
  {
    mFormulaEvent.getSRData().setValue( getCurrentValue() );
    mBus.publishEvent( mFormulaEvent );
  }

  /**
   * Without this call the listeners are never registered, so no recalculation or publish happens.
   */
  public void activate()
  {
    mBus.registerEventListener( mArg1 );
    mBus.registerEventListener( mArg2 );
  }

  public void deactivate()
  {
    mBus.unRegisterEventListener( mArg1 );
    mBus.unRegisterEventListener( mArg2 );
  }

  EventBus getEventBus()
  {
    return mBus;
  }
}
