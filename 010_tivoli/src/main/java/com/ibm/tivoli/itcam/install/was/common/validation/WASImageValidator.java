/*
 * Placeholder class with a no-argument constructor and an empty main method.
 */
package com.ibm.tivoli.itcam.install.was.common.validation;

public class WASImageValidator {

    public WASImageValidator() {
        super();
     
    }
    
    public static void main(String[] args) {
    }
   
    
}
