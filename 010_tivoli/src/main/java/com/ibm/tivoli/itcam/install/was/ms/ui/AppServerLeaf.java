package com.ibm.tivoli.itcam.install.was.ms.ui;

/**
 * A server of the topology tree that the user selects or not.
 */
public class AppServerLeaf {

    private final String name;
    private boolean selected = false;

    public AppServerLeaf(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects the server, or clears its selection.
     */
    public void changeState() {
        selected = !selected;
    }

    public String toString() {
        return name;
    }
}
