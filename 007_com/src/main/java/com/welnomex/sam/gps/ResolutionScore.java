package com.welnomex.sam.gps;

/**
 * Score of a resolution, with a flag for an MQ put.
 */
public class ResolutionScore{
    public  int score;
    public boolean hasMQput;
    
    public ResolutionScore(){
    	score=999;
        hasMQput=false;
    }
}
