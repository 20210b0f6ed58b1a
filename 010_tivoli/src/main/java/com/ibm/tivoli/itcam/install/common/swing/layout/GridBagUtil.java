package com.ibm.tivoli.itcam.install.common.swing.layout;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Makes the GridBagConstraints of the installer's panels: a label in column 0, its field in
 * column 1, a button in column 2. The lower-case forms indent the row, for the fields that belong
 * to an option above them.
 */
public class GridBagUtil {

    private static final int GAP = 5;
    private static final int INDENT = 20;
    private static final int FIELD_WEIGHT_OF_X = 100;

    /**
     * @param fill GridBagConstraints.NONE, HORIZONTAL, VERTICAL or BOTH
     * @param gridwidth columns taken (GridBagConstraints.REMAINDER, 0, for the rest of the row)
     * @return constraints anchored at the north-west of the cell
     */
    public GridBagConstraints constrainNW(int gridx, int gridy, int weightx, int weighty, int fill, int gridwidth, int gridheight) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = gridx;
        c.gridy = gridy;
        c.weightx = weightx;
        c.weighty = weighty;
        c.fill = fill;
        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(GAP, GAP, GAP, GAP);
        return c;
    }

    /**
     * A label at the start of the row.
     */
    public GridBagConstraints constrain_Label(int row) {
        return cell(0, row, 0, GridBagConstraints.NONE, 1, GAP);
    }

    /**
     * A field that fills the rest of the row.
     */
    public GridBagConstraints constrain_Field(int row) {
        return cell(1, row, FIELD_WEIGHT_OF_X, GridBagConstraints.HORIZONTAL, GridBagConstraints.REMAINDER, GAP);
    }

    /**
     * A field in the middle of the row, with a button after it.
     */
    public GridBagConstraints constrain_MiddleField(int row) {
        return cell(1, row, FIELD_WEIGHT_OF_X, GridBagConstraints.HORIZONTAL, 1, GAP);
    }

    /**
     * A button at the end of the row.
     */
    public GridBagConstraints constrain_RightButton(int row) {
        return cell(2, row, 0, GridBagConstraints.NONE, GridBagConstraints.REMAINDER, GAP);
    }

    /**
     * An indented label.
     */
    public GridBagConstraints constrain_label(int row) {
        return cell(0, row, 0, GridBagConstraints.NONE, 1, INDENT);
    }

    /**
     * The field of an indented label.
     */
    public GridBagConstraints constrain_field(int row) {
        return cell(1, row, FIELD_WEIGHT_OF_X, GridBagConstraints.HORIZONTAL, GridBagConstraints.REMAINDER, GAP);
    }

    private GridBagConstraints cell(int gridx, int gridy, int weightx, int fill, int gridwidth, int left) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = gridx;
        c.gridy = gridy;
        c.weightx = weightx;
        c.fill = fill;
        c.gridwidth = gridwidth;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(GAP, left, GAP, GAP);
        return c;
    }
}
