package com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing;

/**
 * A row of the task tree: a task (its index, name and status) or a message under a task.
 * Status: 10 normal, 11 running, 12 finished, 13 error. Type: 1 the task's own row, 2 a message.
 */
public class TreeData {

    private int status;
    private int index;
    private String name;
    private int type;
    private String note;
    private String msgID;

    public TreeData(int status, int index, String name, int type, String note) {
        this.status = status;
        this.index = index;
        this.name = name;
        this.type = type;
        this.note = note;
    }

    public TreeData(int status, int index, String name) {
        this(status, index, name, 1, "");
    }

    /**
     * A message row.
     */
    public TreeData(String note) {
        this(10, -1, note, 2, note);
    }

    public int get_index() {
        return index;
    }

    public int get_status() {
        return status;
    }

    public void set_status(int status) {
        this.status = status;
    }

    public int get_type() {
        return type;
    }

    public void set_type(int type) {
        this.type = type;
    }

    public String get_note() {
        return note;
    }

    public void set_note(String note) {
        this.note = note;
    }

    public String get_msgID() {
        return msgID;
    }

    public void set_msgID(String msgID) {
        this.msgID = msgID;
    }

    /**
     * Takes the status, type and note of the other row.
     */
    public void setData(TreeData other) {
        status = other.status;
        type = other.type;
        note = other.note;
    }

    /**
     * @return the text the tree shows
     */
    public String toString() {
        return name;
    }
}
