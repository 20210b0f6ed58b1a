// Stand-in for com.installshield.database.designtime.ISControlDef of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.database.designtime;

import com.installshield.util.db.ConnectionDef;

import java.util.Hashtable;

/**
 * The definition of a control of a dialog: its id, its type (the class that shows it) and its
 * texts.
 */
public class ISControlDef {

    protected ConnectionDef connDef;
    private final int id;
    private String type;
    private final Hashtable texts = new Hashtable();

    public ISControlDef(ConnectionDef connDef, int id) {
        this.connDef = connDef;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * @return a copy of this definition for the container
     */
    public Object clone(ISContainerDef container) {
        ISControlDef copy = new ISControlDef(connDef, id);
        copy.type = type;
        copy.texts.putAll(texts);
        return copy;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets a text property of the control.
     */
    protected void setText(String name, int category, Object value) {
        texts.put(name, value == null ? "" : value);
    }

    /**
     * Sets the control's properties when it is added to the project.
     */
    protected void initControlProperties(ISDatabaseDef database, int category, Object value) {
    }
}
