/*
 * Lets a script table drive list rendering: cell and focus components and action events go to
 * closures stored in the table. Each is called in the current app's environment with the table as
 * first argument. A missing closure, or a result that is not a Component, gives null.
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
    /**
     * Read once at construction, so replacing getListCellRendererComponent later has no effect;
     * getListFocusComponent, by contrast, is looked up on every call.
     */
    private Closure rendererCallback;
    private Table component;
    /**
     * Also read once at construction.
     */
    private Object action;

    public ListRendererAdapter(Table component) {
        this.component = component;
        action = component.getValue("actionPerformed");
        final Object fun = component.getValue("getListCellRendererComponent");
        if (fun instanceof Closure) {
            rendererCallback = (Closure) fun;
        }
    }

    public final Component getCellComponent(Widget widget, Object value, int cellIndex, boolean showDivider) {
        if (rendererCallback == null) return null;

        // Arguments are the table, widget, value, the index as a Double and showDivider as a
        // Boolean; e.g. index 3 is passed as 3.0.
        final Object c = AppManager.getContext().call(rendererCallback, new Object[] {
            component, widget, value, new Double(cellIndex), showDivider ? Boolean.TRUE : Boolean.FALSE
        });
        if (c instanceof Component) {
            return (Component) c;
        }
        return null;
    }

    public final Component getFocusComponent(Widget widget) {
        final Object gcm = component.getValue("getListFocusComponent");
        if (gcm != null && gcm instanceof Closure) {
            final Object fc = AppManager.getContext().call(gcm, new Object[] {
                component, widget
            });
            // As for cells, a result that is not a Component gives null.
            return fc instanceof Component ? (Component) fc : null;
        }
        return null;
    }

    /** Calls the table's actionPerformed(table, event), if it has one. */
    public final void actionPerformed(ActionEvent e) {
        if (action != null) AppManager.getContext().call(action, new Object[] { component, e });
    }
}
