/*
 * Lets a script table serve as a list row factory and action listener, forwarding each request to
 * functions stored in that table and running them in AppManager's current context.
 */
package org.solmemex;

import unnamed.ActionEvent;
import unnamed.Closure;
import unnamed.Component;
import unnamed.Labeled;
import unnamed.RowFactory;
import unnamed.Table;
import unnamed.Widget;

public final class ListRendererAdapter implements RowFactory, Labeled {
    private Closure rendererCallback;
    private Table table;
    private Object action;

    public ListRendererAdapter(Table table) {
        this.table = table;
        // actionPerformed and the cell renderer are read once here, so replacing them in the table
        // later has no effect; getListFocusComponent is read on every call.
        action = table.getValue("actionPerformed");
        final Object callback = table.getValue("getListCellRendererComponent");
        if (callback instanceof Closure) {
            rendererCallback = (Closure) callback;
        }
    }

    public final Component getCellComponent(Widget widget, Object value, int cellIndex, boolean showDivider) {
        // Without a renderer function every cell is null.
        if (rendererCallback == null) return null;

        // The script gets (table, widget, value, index, showDivider), with the index passed as a
        // Double and the flag as a Boolean.
        final Object cell = AppManager.getContext().call(rendererCallback, new Object[] {
            table, widget, value, new Double(cellIndex), showDivider ? Boolean.TRUE : Boolean.FALSE
        });
        if (cell instanceof Component) {
            return (Component) cell;
        }
        return null;
    }

    public final Component getFocusComponent(Widget widget) {
        final Object focusCallback = table.getValue("getListFocusComponent");
        if (focusCallback instanceof Closure) {
            final Object focus = AppManager.getContext().call(focusCallback, new Object[] {
                table, widget
            });
            // As for cells, a result that is not a Component gives null.
            return focus instanceof Component ? (Component) focus : null;
        }
        return null;
    }

    /** Calls the table's actionPerformed(table, event), if it has one. */
    public final void actionPerformed(ActionEvent e) {
        if (action != null) AppManager.getContext().call(action, new Object[] { table, e });
    }
}
