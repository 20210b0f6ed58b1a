/*
 * Placeholder class with a no-argument constructor and an empty main method.
 */
package com.ibm.tivoli.itcam.install.was.common.validation;

public class DB2ImageValidator {

    public DB2ImageValidator() {
        super();
     
    }
    
    public static void main(String[] args) {
    }
   
    
}
