/*
 * Swing progress control that lists install tasks in a JTree above a progress bar.
 * createBaseControl builds every component and must run before the task methods, which assume the
 * tree exists. Tasks are direct children of a hidden root and are matched by the index in their
 * TreeData: addTask appends one, setTaskStatus overwrites the data of matching tasks, and setTask
 * hangs a note node under each match. Every such change ends in refreshTree, which resizes the
 * tree to its rows. The control also registers itself in a static slot that getInstance exposes.
 */
package com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.TaskTree;
import com.installshield.database.ISDatabaseError;
import com.installshield.ui.controls.swing.AbstractSwingProgress;
import com.installshield.util.Progress;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * class TaskTreeSwingImplEx
 */
public class TaskTreeSwingImplEx extends AbstractSwingProgress implements TaskTree, PropertyChangeListener,
        KeyListener
{
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private JPanel _panel=null;

    private JPanel _progressPane=null;

    private DefaultMutableTreeNode _root=null;

    protected DefaultTreeModel _treeModel=null;

    private JTree _taskTree=null;

    private JScrollPane _sp=null;

    private JProgressBar _progressBar;
    
    private boolean wrapDetail;
    
    private boolean showProgress;
    
    /**
     * Holds the last control built by createBaseControl or passed to setInstance; each call
     * replaces it.
     */
    private static TaskTree _ttInstance = null;

    public static TaskTree getInstance()
    {
        return _ttInstance;
    }

    public static void setInstance(TaskTree _taskTree)
    {
        _ttInstance = _taskTree;
    }
    public TaskTreeSwingImplEx()
    { // do nothing
      
    }

    /**
     * Both this and createControl rebuild every component from scratch, dropping any tasks already
     * shown.
     */
    public void initializeUI()
    {
        createBaseControl();
    }

    protected void createBaseControl()
    {
        ToolTipManager tooltipmanager = ToolTipManager.sharedInstance();
        tooltipmanager.setEnabled(true);

        _panel = new JPanel();
        _progressPane = new JPanel();
        _panel.setLayout(new BorderLayout());
        _progressPane.setLayout(new BorderLayout());
        _panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        _root = new DefaultMutableTreeNode();
        // The root gets a TreeData too, but it stays hidden, so only its children appear as rows.
        _root.setUserObject(new TreeData(12, 0, "TaskTree"));
        _treeModel = new DefaultTreeModel(_root);

        _taskTree = new JTree(_treeModel);

        _taskTree.addKeyListener(this);

        _taskTree.setCellRenderer(new InstallTreeCellRenderer());
        _taskTree.setRootVisible(false);
        _taskTree.setEnabled(true);
        // With the root hidden and no root handles, tasks show as a flat top-level list.
        _taskTree.setShowsRootHandles(false);
        _taskTree.getAccessibleContext().setAccessibleName("TaskTree");
        _taskTree.setFocusable(true);
        _taskTree.requestFocus();
        tooltipmanager.registerComponent(_taskTree);

        _sp = new JScrollPane(_taskTree);
        _sp.setBorder(BorderFactory.createEtchedBorder());

        // Row height follows the current font, so each row holds one line of text.
        int lineHeight = _taskTree.getFontMetrics(_taskTree.getFont())
                .getHeight();
        _taskTree.setRowHeight(lineHeight);

        _progressBar = new JProgressBar();
        _progressBar.setMinimum(0);
        _progressBar.setMaximum(100);
        _progressBar.setSize(5, 10);
        _progressBar.setStringPainted(true);

        _progressPane.add(_progressBar, BorderLayout.CENTER);
        _panel.add(_progressPane, BorderLayout.SOUTH);
        _progressPane.validate();

        _panel.add(_sp, BorderLayout.CENTER);

        _panel.addPropertyChangeListener(this);

        // Publishes this control in the static slot, so getInstance returns it.
        _ttInstance = this;
    }

    private void refreshFromControlDefinition()
    {}

    public void refreshExtendedProperties()
    {

        refreshFromControlDefinition();
    }

    public JComponent getFirstFocusableComponent()
    {
        return _taskTree;
    }

    /**
     * Focus runs from the tree first to the progress bar last.
     */
    public JComponent getLastFocusableComponent()
    {
        return _progressBar;
    }

    protected void initControl()
    {

        super.initControl();
        try
        {
            refreshFromControlDefinition();
        }
        catch (ISDatabaseError _exception1)
        {
            // A database error from the refresh is rethrown, wrapped in a new ISDatabaseError with
            // code 1702 and this control as its source.
            throw new ISDatabaseError(1702, _exception1, this);
        }

    }

    protected void createControl()
    {
        createBaseControl();
    }

    public Object getNativeComponent()
    {
        return _panel;
    }

    /**
     * Inserting at the child count appends: with three tasks present, the new one goes to position
     * 3. No index check is made, so two tasks may share an index, and later updates then touch
     * both.
     */
    public void addTask(TreeData nd)
    {

        DefaultMutableTreeNode node = null;
        node = new DefaultMutableTreeNode(nd);
        _treeModel.insertNodeInto(node, _root, _root.getChildCount());
        _treeModel.reload();
        refreshTree();
    }

    /**
     * Only direct children of the root are searched, so note nodes never match. Every task with
     * the same index is updated; reload rebuilds the tree structure, so expansion events are fired
     * again for all branches.
     */
    public void setTaskStatus(TreeData nd)
    {
        Enumeration childs = _root.children();
        while (childs.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)childs.nextElement();
            TreeData storeNd = (TreeData)node.getUserObject();
            if (storeNd == null) continue;
            if (storeNd.get_index() == nd.get_index())
            {
                storeNd.setData(nd);
                _treeModel.reload();
                expendedNode(_root);
            }

        }

        refreshTree();

    }

    public void setTask(TreeData nd)
    {
        Enumeration childs = _root.children();

        while (childs.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)childs.nextElement();
            TreeData storeNd = (TreeData)node.getUserObject();

            if (storeNd == null) continue;
            if (storeNd.get_index() == nd.get_index())
            {
                // The note node carries a new TreeData that holds only the note text and message
                // ID copied from nd.
                TreeData note = new TreeData(nd.get_note());
                note.set_msgID(nd.get_msgID());
                DefaultMutableTreeNode noteNode = new DefaultMutableTreeNode(note);
                _treeModel.insertNodeInto(noteNode, node, node.getChildCount());
                _taskTree.fireTreeExpanded(new TreePath(noteNode.getPath()));
                _treeModel.reload();
                expendedNode(_root);
            }
        }

        refreshTree();

    }

    /**
     * Drops all tasks and notes. refreshTree isn't called here, so the tree keeps its last
     * preferred size until the next task change.
     */
    public void removeAll()
    {

        _root.removeAllChildren();
        _treeModel.reload();

    }

    /**
     * Recurses into the children first, then fires an expansion event for each node that has
     * children; leaves fire nothing. A null node ends the walk.
     */
    private void expendedNode(DefaultMutableTreeNode pNode)
    {

        if (pNode == null) return;

        int tChildCount = pNode.getChildCount();
        if (tChildCount>0){
            //need to expanded childs
            for (int i = 0; i < tChildCount; i++)
            {
                 expendedNode((DefaultMutableTreeNode) pNode.getChildAt(i));
            }
            _taskTree.fireTreeExpanded(new TreePath(pNode.getPath()));
        }
    }

    /**
     * Marks every node changed so the renderer re-measures each row, then sizes the tree to the
     * widest row. A row at x 20 with width 180 gives a preferred width of 200, and an empty tree
     * gives 0. The height is taken the same way from the lowest row bottom.
     */
    private void refreshTree()
    {
        // The depth-first walk also visits the hidden root, so every node is re-rendered.
        Enumeration e = _root.depthFirstEnumeration();
        while (e.hasMoreElements())
        {
            _treeModel.nodeChanged((TreeNode) e.nextElement());
        }
        // Use the widest row as the preferred width of the tree.
       int width = 0;
       int height = 0;
       for (int row = 0; row < _taskTree.getRowCount(); row++) {
           Rectangle r = _taskTree.getRowBounds(row);
           if (r.x+r.width > width) {
               width = r.x + r.width;
           }
           if (r.y + r.height > height) {
               height = r.y + r.height;
           }
       }
       _taskTree.setPreferredSize(new Dimension(width, height));
       _taskTree.revalidate();
       
        
    }

    /**
     * Reloads the model rather than only scheduling a repaint, which also rebuilds the tree's
     * structure.
     */
    public void repaint()
    {
        _treeModel.reload();
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        // Only changes on the panel itself are mirrored, copying its colors and font onto the tree
        // and the progress bar.
        if (event.getSource() == _panel)
        {
            _taskTree.setBackground(_panel.getBackground());
            _taskTree.setForeground(_panel.getForeground());
            _taskTree.setFont(_panel.getFont());
            _progressBar.setBackground(_panel.getBackground());
            _progressBar.setForeground(_panel.getForeground());
            _progressBar.setFont(_panel.getFont());
        }
    }
    

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isWrapDetail() {
        return wrapDetail;
    }

    public void setWrapDetail(boolean wrapDetail) {
        this.wrapDetail = wrapDetail;
    }

    /**
     * The status description becomes the bar's accessible name and the percent becomes its value.
     * The bar's model limits values to the 0 to 100 range set at creation, so 120 shows as 100.
     */
    protected void updateProgress(Progress progress)
    {
        boolean flag = true;

        String description = progress.getStatusDescription();

        _progressBar.getAccessibleContext().setAccessibleName(description.toString());
        int percent = progress.getPercentComplete();
        _progressBar.setValue(percent);
        if (flag)
        {
            _progressPane.validate();
            _progressPane.repaint();
        }
    }

    /**
     * Works like updateProgress, but the caller supplies the percent and status directly.
     */
    public void updateStatus(int percent,String status)
    {
        _progressBar.getAccessibleContext().setAccessibleName(status);
        
        _progressBar.setValue(percent);
        _progressPane.validate();
        _progressPane.repaint();
    }
    
    // KeyListener
    public void keyPressed(KeyEvent e)
    {
        // On Enter with a selected node, the pointer is moved to the node's top-left corner in
        // screen coordinates and the tree's postTip action is run, so the tooltip appears at the
        // node. With no selection nothing happens.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            Action action = _taskTree.getActionMap().get("postTip");
            TreePath tp = _taskTree.getSelectionPath();
            DefaultMutableTreeNode node = null;

            if (tp != null)
            {
                node = (DefaultMutableTreeNode)tp.getLastPathComponent();
            }

            if (node == null)
            {
                return;
            }

            // Move the mouse to the selected node so its tooltip is shown there.
            Rectangle rtl = _taskTree.getUI().getPathBounds(_taskTree, tp);
            Point p = new Point(rtl.x, rtl.y);
            SwingUtilities.convertPointToScreen(p, _taskTree);

            // If a Robot cannot be created, the pointer stays where it is, but the tip is still
            // posted.
            try
            {
                Robot rt = new Robot();
                rt.mouseMove(p.x, p.y);
            }
            catch (AWTException _e)
            {
            }

            if (action != null)
            {
                action.actionPerformed(new ActionEvent(_taskTree, ActionEvent.ACTION_PERFORMED, "postTip"));
            }
        }

    }

    public void keyReleased(KeyEvent e)
    {

    }

    public void keyTyped(KeyEvent e)
    {

    }
   


}
