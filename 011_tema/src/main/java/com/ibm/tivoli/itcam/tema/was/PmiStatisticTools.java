/*
 * Searches a tree of PMI statistic wrappers for the nodes of chosen types at one fixed depth,
 * walking each wrapper's sub-stats level by level. The public method starts the recursion at depth
 * 1 with an empty stack of ancestor names. The recursive helper pushes a name before it descends
 * and pops it afterwards, so the stack always holds the path to the current level. Each match goes
 * into the result list, and a map of its ancestor names goes into addFields at the same time, so
 * the two lists line up by index.
 */
package com.ibm.tivoli.itcam.tema.was;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class PmiStatisticTools {
    
    // Returns the wrappers found on the given depth level whose type is one of the given types.
    // For each match, the names of its parent stats are added to addFields as L1, L2, ...
    public static WasStatsWrapper[] findStatsInTree(WasStatsWrapper[] stats, List type, int depth, Map filter, ArrayList addFields) {
        ArrayList result = new ArrayList();
        Stack tree = new Stack();
        
        // Depth counting starts at 1, so depth 1 matches the top-level array itself and records no
        // ancestor names.
        findStatsInTreeRecoursive(stats, type, depth, 1, filter, tree, result, addFields);

        return (WasStatsWrapper[]) result.toArray(new WasStatsWrapper[0]);
    }
    
    // filter maps a depth level (Integer) to the only stats name allowed on that level
    private static void findStatsInTreeRecoursive(WasStatsWrapper[] stats, List type, int depth, int curDepth, Map filter, Stack tree, ArrayList result, ArrayList addFields) {
        // Only type matching happens at the target level; filter is not consulted here.
        if (curDepth == depth) {
            if (stats != null) {
                for (int i=0; i<stats.length; i++) {
                    if (stats[i] != null) {

                        for (int j=0; j<type.size(); j++) {    
                            // The break after a match keeps a wrapper from being added twice when
                            // it equals more than one listed type.
                            if (stats[i].isTypeEqualsTo(type.get(j).toString())) {
                                result.add(stats[i]);
                                HashMap addFld = new HashMap();
                                int level = 1;
                                // Stack iteration runs from the bottom, so L1 is the top-level
                                // ancestor; for example, the path A then B gives {L1=A, L2=B}.
                                for (Iterator it = tree.iterator(); it.hasNext();) {
                                    addFld.put("L" + level, it.next());
                                    level++;
                                }
                                addFields.add(addFld);
                                break;
                            }
                        }
                    }
                }
            }                        
        }
        else {
            // A depth below 1 satisfies neither branch, so nothing is found.
            if (curDepth < depth) {
                if (stats != null) {
                    for (int i=0; i<stats.length; i++) {
                        if (stats[i] != null) {
                            boolean canContinue = true;
                            String name = stats[i].getName();
                            // A level with no filter entry lets every name through; a level with
                            // an entry lets only the equal name descend.
                            if (( filter != null ) && (filter.get(new Integer(curDepth))) != null && (!filter.get(new Integer(curDepth)).equals(name) )) canContinue = false;

                            if (canContinue) {
                                tree.push(name);

                                findStatsInTreeRecoursive(stats[i].getSubStats(), type, depth, curDepth+1, filter, tree, result, addFields);

                                // Popping after the call restores the path for the next sibling.
                                tree.pop();                            
                            }
                        }
                    }                        
                }                
            }
        }
    }
}
