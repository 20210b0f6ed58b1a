package com.welnomex.kernel.config;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The configuration for a particular SchedID. This include the name/value property implementation
 * of the configuration info put in by the user.
 */
public class ScheduleConfig implements Serializable, Cloneable {

    /**
     * Holds an array of Schedule elements that grows or shrinks by copying on each add or remove.
     */
    private static final String copyright =
        "(c) 2002 Northwind Labs Ltd.\nAll Rights Reserved\n";

    /**
     * Array of Config objects
     */
    public Schedule schedule[];

    /**
     * Deep-copies the array so changes to the copy's schedules do not affect this object.
     */
    public Object clone() throws CloneNotSupportedException {
        // Deal with cloning the array elements.
        ScheduleConfig config = (ScheduleConfig) super.clone();
        if ( schedule != null ) {
            config.schedule = new Schedule[ schedule.length ];
            for ( int i = 0; i < schedule.length; i++ ) {
                config.schedule[ i ] = (Schedule)schedule[ i ].clone();
            }
            return config;
        } else {
            config.schedule = null;
            return config;
        }
    }

    /**
     * @return StringBuffer - This returns the content of the current object as a XML fragment
     */
    public StringBuffer toStringBuffer() {
        StringBuffer result = new StringBuffer();

        // Initialize the xml tag
        result.append("<scheduleconfig>");

        // Convert each schedule item into a string buffer
        if ( schedule != null ) {
            for ( int i = 0; i < schedule.length; i++ ) {
                result.append( schedule[ i ].toStringBuffer() );
            }
        }
        // Close xml tag
        result.append("</scheduleconfig>");

        return result;
    }


    /**
     * Creates a new schedule config object and adds it to the schedule array
     * @param scheduleID - Schedule ID for which the config is applicable
     * @param detail - The properties for this config
     */
    public void newScheduleConfig(String scheduleID, Properties detail){
        // If there is already one in the array
        if (schedule != null){
            // Create new schedule item
            Schedule item = new Schedule(scheduleID, detail);
            // Create a new array version with 1 more slot
            Schedule newConfig[] = new Schedule[schedule.length + 1];
            // The existing Schedules are carried over by reference, and the new one goes in the
            // last slot. Duplicate schedule ids are not checked, so later lookups find only the
            // first.
            for (int i = 0; i < newConfig.length; i++){
                // If the last slot then add the new config item
                if (i == newConfig.length - 1){
                    newConfig[i] = item;
                } else {
                    // Otherwise replicate the original config
                    newConfig[i] = schedule[i];
                }
            }
            // Reset original config array
            schedule = newConfig;
        } else {
            // New config has just 1 item.
            Schedule item = new Schedule(scheduleID, detail);
            // The first add creates a one-slot array.
            schedule = new Schedule[1];
            schedule[0] = item;
        }
    }

    /**
     * Updates a schedule config  object in the schedule array
     * @param scheduleID - Schedule ID for which the config is applicable
     * @param detail - The properties for this config
     */
    public void updateScheduleConfig(String scheduleID, Properties detail){
        if (schedule == null) {
            // Updating an empty config does nothing.
            return;
        }
        // Check all the items to see if they match the schedule id to be updated
        for (int i = 0; i < schedule.length; i++){
            // Throws NullPointerException if a stored id is null. Does
            // nothing if no id matches.
            if (schedule[i].scheduleid.equals( scheduleID )){
                // Replace the properties for this item
                schedule[i].update(detail);
                // Only the first matching schedule is updated.
                break;
            }
        }
    }


    /**
     * Delete the schedule config for the specified scheduleid. Delete removes the scheduleconfig
     * and then resets the config array with 1 less item
     * @param scheduleID - Schedule ID for which the config is applicable
     */
    public void removeScheduleConfig(String scheduleID){
        if (schedule == null) {
            // Removing from an empty config does nothing.
            return;
        }
        // Was the scheduleid found
        boolean found = false;
        // Offset into the array
        int index = 0;

        // Loop through the config to items to find the schedule to remove
        for (int i = 0; i < schedule.length; i++){
            // Only the first matching schedule is removed.
            if (schedule[i].scheduleid.equals(scheduleID)){
                found = true;
                index = i;
                break;
            }
        }

        // If the schedule item was found
        if (found){
            //Create a new array of config with 1 less item
            Schedule newConfig[] = new Schedule[schedule.length - 1];
            // Pointer into above array
            int pointer = 0;
            // The matched slot is skipped once, and the rest shift left. For example, with length
            // 3 and index 1, slots 0 and 2 are kept.
            for (int i = 0; i < newConfig.length; i++){
                // The index we are at
                if (pointer == index) {
                    // Skip 1 item
                    pointer = pointer + 1;
                }
                // Add to the new config array
                newConfig[i] = schedule[pointer++];
            }
            // Reset the config array with the one just constructed
            schedule = newConfig;
            // If the id is not found, the array is left unchanged.
            return;
        }
    }

    /**
     * Return a Properties object for the scheduleid passed in.
     * @param scheduleID - Schedule ID whose properties are to be looked up
     * @return Properties - Properties for the Schedule ID
     */
    public Properties getScheduleConfigByScheduleID(String scheduleID){
        Properties result = null;

        // Gives null both when the config is empty and when the id is not found.
        if (schedule == null) return null;

        // Loop through all the schedule items
        for (int i = 0; i < schedule.length; i++){
            // If the schedule item is the one we are looking for
            if (schedule[i].scheduleid.equals(scheduleID)){

                // Create a new properties item
                result = new Properties();
                // Add all the properties for this schedule
                for (int j = 0; j < schedule[i].property.length; j++){
                    // Values are returned in their escaped form, for example &amp;, not as first
                    // given.
                    result.setProperty(schedule[i].property[j].name,
                                       schedule[i].property[j].value);
                }
                // Return the props object for the schedule item
                return result;
            }
        }
        // If the schedule id not found, then return null
        return result;
    }

    /**
     * This method return all the schedule items as a Properties hashtable.
     * @return Hashtable - All schedule config objects
     */
    public Hashtable getAllScheduleConfig(){
        // A Hashtable keyed by schedule id. A null id throws here, and duplicate ids keep the
        // later entry.
        Hashtable result = new Hashtable();

        if (schedule == null) return result;

        // Loop through all the schedule items
        for (int i = 0; i < schedule.length; i++){
            // Get the schedule id
            String scheduleID = schedule[i].scheduleid;

            Properties prop = new Properties();

            // Add all the properties for this schedule
            for (int j = 0; j < schedule[i].property.length; j++){
                // As in the single lookup, the values here are still escaped.
                prop.setProperty(schedule[i].property[j].name,
                                 schedule[i].property[j].value);
            }
            // Put the props object for the schedule item
            result.put(scheduleID, prop);
        }
        // Return the hashtable of schedule props
        return result;
    }

}
