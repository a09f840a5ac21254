/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * creates GridLayout based containers and controls wrapped in HighTecControl.
 */
package com.rt.hightec.framework.common.core.ui;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import com.rt.hightec.framework.common.core.ui.jface.combo.HTComboViewer;
import com.rt.hightec.framework.common.core.ui.jface.combo.IComboViewerElement;

public class GUIFactory {

    public static HighTecControl<Composite> createContainer(Composite parent, int cols) {
        return createContainer(parent, SWT.NONE, cols);
    }

    public static HighTecControl<Composite> createContainer(HighTecControl<Composite> parent, int style, int cols) {
        return createContainer(parent.getOrginal(), style, cols);
    }

    private static HighTecControl<Composite> createContainer(Composite parent, int style, int cols) {
        Composite composite = new Composite(parent, style);
        composite.setLayout(new GridLayout(cols, false));
        return new HighTecControl<Composite>(composite);
    }

    /** A label and a TextViewer on a new Document. */
    public static GUICouple<Label, TextViewer> createLabeledText(HighTecControl<Composite> parent, String label,
            int style) {
        createLabel(parent, SWT.NONE, label);
        TextViewer viewer = new TextViewer(parent.getOrginal(), style);
        viewer.setDocument(new Document());
        return new GUICouple<Label, TextViewer>(new HighTecControl<TextViewer>(viewer));
    }

    /** A label and a second label, which fills the row, for a value. */
    public static GUICouple<Label, Label> createLabeledLabel(Composite parent, String label, int style) {
        createLabel(parent, SWT.NONE, label);
        HighTecControl<Label> right = createLabel(parent, style, "");
        right.setHGrow(true);
        return new GUICouple<Label, Label>(right);
    }

    /** A label and a combo viewer showing the elements. */
    public static GUICouple<Label, HTComboViewer> createLabeledCombo(HighTecControl<Composite> parent, String label,
            IComboViewerElement[] elements, int style) {
        createLabel(parent, SWT.NONE, label);
        HTComboViewer viewer = new HTComboViewer(parent.getOrginal(), style);
        viewer.setInput(elements);
        return new GUICouple<Label, HTComboViewer>(new HighTecControl<HTComboViewer>(viewer));
    }

    public static HighTecControl<Button> createButton(Composite parent, int style, String text) {
        Button button = new Button(parent, style);
        button.setText(text);
        return new HighTecControl<Button>(button);
    }

    public static HighTecControl<Button> createButton(HighTecControl<Composite> parent, int style, String text) {
        return createButton(parent.getOrginal(), style, text);
    }

    /** A table with a visible header; rows, when above 0, is the number of visible rows. */
    public static HighTecControl<Table> createTable(Composite parent, String[] headers, int[] widths, int rows,
            int style) {
        Table table = new Table(parent, style);
        table.setHeaderVisible(true);
        for (int i = 0; i < headers.length; i++) {
            TableColumn column = new TableColumn(table, SWT.NONE);
            column.setText(headers[i]);
            column.setWidth(widths[i]);
        }
        HighTecControl<Table> control = new HighTecControl<Table>(table);
        if (rows > 0) {
            control.setHeightHint(table.getHeaderHeight() + rows * table.getItemHeight());
        }
        return control;
    }

    public static HighTecControl<Table> createTable(HighTecControl<Composite> parent, String[] headers, int[] widths,
            int rows, int style) {
        return createTable(parent.getOrginal(), headers, widths, rows, style);
    }

    /** An empty label filling one grid cell. */
    public static HighTecControl<Label> createRawLabel(Composite parent) {
        return createLabel(parent, SWT.NONE, "");
    }

    public static HighTecControl<Label> createRawLabel(HighTecControl<Composite> parent) {
        return createRawLabel(parent.getOrginal());
    }

    public static HighTecControl<Label> createLabel(HighTecControl<Composite> parent, int style, String text) {
        return createLabel(parent.getOrginal(), style, text);
    }

    private static HighTecControl<Label> createLabel(Composite parent, int style, String text) {
        Label label = new Label(parent, style);
        label.setText(text);
        return new HighTecControl<Label>(label);
    }
}
