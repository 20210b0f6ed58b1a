/*
 * Combines the latest values of two ServerResourceEvent topics with one arithmetic operation and
 * publishes the result under the formula name. Each argument has its own ArgListener that caches
 * its value and calls recalculate on every arrival. An argument not yet received counts as 0.
 * Every arrival on either topic leads to a publication, whether or not the result changed.
 * activate registers only the two argument listeners; the publisher itself never listens.
 */
package com.welnomex.publish.trap;

import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;

/**
 * publishes the result of a call to calculateValue when new events arrives under mArg1.getTopic
 * and mArg2.getTopic
 */
public class FormulaPublisher implements EventPublisher, TrapConstants{

    private static final String COPYRIGHT = "(c) 2002 Acme Widgets Inc.\n" +
    "All Rights Reserved\n";

    private EventBus mBus;
    private String mFormName;
    private ArgListener mArg1;
    private ArgListener mArg2;
    private ServerResourceEvent mFormulaEvent;
    private double mValue = 0;
    /**
     * Must be one of the four OPERATION_ constants. Any other character makes calculateValue
     * return 0.
     */
    private char mOperation;
    public static final char OPERATION_PLUS = '+';
    public static final char OPERATION_MINUS= '-';
    public static final char OPERATION_TIMES = '*';
    public static final char OPERATION_DIVIDE = '/';

    /**
     * Caches the value from each event on its topic and notifies the owning publisher. A
     * non-ServerResourceEvent on that topic fails the cast in onEvent.
     */
    class ArgListener implements EventListener {
        /* Listens to a ServerResourceEvent topic and
            gets the value of the SRData
            and tells its parent that it did */

        String mTopic;
        FormulaPublisher mPublisher;
        double mValue;

        ArgListener(String topic, FormulaPublisher publisher) {
            mTopic = topic;
            mPublisher = publisher;
        }

        public void onEvent(SystemEvent event) {
            ServerResourceEvent srEvent = (ServerResourceEvent)event;
            mValue = srEvent.getSRData().getValue();
            mPublisher.recalculate();
        }

        public String getEventTopic() {
            return mTopic;
        }
        public double getValue(){
            return mValue;
        }
    }

    public  FormulaPublisher(EventBus bus, String formName, String arg1Name, String arg2Name,
                            char operation) {
        mBus = bus;
        mFormName = formName;
        mArg1 = new ArgListener(arg1Name, this);
        mArg2 = new ArgListener(arg2Name, this);
        mOperation = operation;
        mFormulaEvent = new ServerResourceEvent(formName, new  SRData(formName,0));
    }

    public double getCurrentValue() {
        return mValue;
    }
    public char getOperation() {
        return mOperation;
    }

    void setCurrentValue(double value) {
        this.mValue= value;
    }


    /**
     * Combines the two cached values, e.g. 10 and 4 with OPERATION_MINUS give 6. Dividing by a
     * zero second argument yields 0 instead of infinity or NaN.
     */
    public double calculateValue() {
        switch(mOperation) {
            case(OPERATION_PLUS) :
                return mArg1.getValue() + mArg2.getValue();
            case(OPERATION_TIMES) :
                return mArg1.getValue() * mArg2.getValue();
            case(OPERATION_MINUS) :
                return mArg1.getValue() - mArg2.getValue();
            case(OPERATION_DIVIDE) :
                if (mArg2.getValue() != 0)
                    return mArg1.getValue()/mArg2.getValue();
                else
                    return 0;
        }
        return 0;
    }


    /**
     * Both branches publish. The stored value is updated only when it differs, which leaves it
     * equal to the new result either way.
     */
    public void recalculate() {
        double newValue = calculateValue();
         if (newValue != getCurrentValue() )
         {
            setCurrentValue(newValue);
            publishCurrentValue();
         }
         /*
            a value might not have changed, but you
            want the stats to arrive
         */
         else
            publishCurrentValue();
    }

    public String getEventTopic(){
        return mFormName;
    }

    public String getFormulaName() {
        return mFormName;
    }
    /**
     * Overwrites the value in the single reused event before publishing it.
     */
    public void publishCurrentValue() {
            mFormulaEvent.getSRData().setValue(getCurrentValue());
            mBus.publishEvent(mFormulaEvent);
    }

    public void activate() {
        mBus.registerEventListener(mArg1);
        mBus.registerEventListener(mArg2);
    }

    public void deactivate() {
        mBus.unRegisterEventListener(mArg1);
        mBus.unRegisterEventListener(mArg2);
    }

    EventBus getEventBus() {
        return mBus;
    }
}
