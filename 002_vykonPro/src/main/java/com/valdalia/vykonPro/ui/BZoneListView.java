package com.valdalia.vykonPro.ui;

import com.valdalia.vykonPro.hvac.BZoneInfo;
import com.valdalia.vykonPro.hvac.BZoneListExt;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BFrame;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.component.table.BComponentTable;
import javax.baja.workbench.component.table.ComponentTableController;
import javax.baja.workbench.component.table.ComponentTableModel;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Workbench view of a BZoneListExt. It lists the BZoneInfo children by zone id and value, and a
 * double-clicked row follows a hyperlink.
 */
public class BZoneListView extends BWbComponentView {

    /**
     * Whether the title label is shown.
     */
    public static final Property showTitle = newProperty(0, true, null);

    /**
     * Ord resolved against a row's component when that row is double clicked.
     */
    public static final Property hyperlink = newProperty(0, BOrd.make("slot:"), 
                                                         BFacets.make("chooseView",BBoolean.FALSE));

    /**
     * Whether the table is sorted ascending on the value column.
     */
    public static final Property sortAscending = newProperty(0, false, null);

    public static final Type TYPE;

    /**
     * App font
     */
    public static final BFont appFont;

    /**
     * Bold app font used for the title
     */
    public static final BFont appBoldFont;

    /**
     * Localization utility for this view.
     */
    public static final UiLexicon lexicon;

    /**
     * Gray app brush
     */
    static final BBrush appRGB;

    /**
     * Main component table
     */
    BComponentTable zoneTable;

    /**
     * The current BZoneListExt which is the view's input.
     */
    BZoneListExt base;

    /**
     * The zone info children to be displayed
     */
    BZoneInfo[] zones;

    /**
     * This label is shown at the top of this view, if it is enabled.
     */
    BLabel titleLabel;

    //////////////////////////////////////////////////////////////////
    // Accessors
    //////////////////////////////////////////////////////////////////


    /**
     * Get the {@link #showTitle} property.
     */
    public boolean getShowTitle() {
        return getBoolean(showTitle);
    }

    /**
     * Set the {@link #showTitle} property.
     */
    public void setShowTitle(boolean v) {
        setBoolean(showTitle, v, null);
    }

    /**
     * Get the {@link #hyperlink} property.
     */
    public BOrd getHyperlink() {
        return (BOrd)get(hyperlink);
    }

    /**
     * Set the {@link #hyperlink} property.
     */
    public void setHyperlink(BOrd v) {
        set(hyperlink, v, null);
    }

    /**
     * Get the {@link #sortAscending} property.
     */
    public boolean getSortAscending() {
        return getBoolean(sortAscending);
    }

    /**
     * Set the {@link #sortAscending} property.
     */
    public void setSortAscending(boolean v) {
        setBoolean(sortAscending, v, null);
    }

    public Type getType() { return TYPE; }

    //////////////////////////////////////////////////////////////////
    // Private
    //////////////////////////////////////////////////////////////////

    /**
     * Build the component table for display
     */
    private final BWidget buildZoneTable() {
        // build component table model specifying which columns we want
        ComponentTableModel.Column[] columns = {
                new ComponentTableModel.PropertyColumn(BZoneInfo.zoneId),
                new ComponentTableModel.PropertyColumn(BZoneInfo.out),
            };

        // use edge pane to display the title above the table
        BEdgePane pane = new BEdgePane();

        zoneTable = new BComponentTable();
        zoneTable.setModel(new ZoneTableModel());
        // Only single selection, since a double-click follows one row.
        zoneTable.setMultipleSelection(false);
        zoneTable.setController(new ZoneTableController());
        // Column 1 is the value column, so zones are ordered by their value.
        zoneTable.sortByColumn(1, getSortAscending());
        ((ComponentTableModel)zoneTable.getModel()).setColumns(columns);

        // this title label is only relevant if showTitle==true
        pane.setTop(titleLabel);
        pane.setCenter(new BBorderPane(zoneTable));

        return pane;
    }

    /**
     * A double-click navigates from the row. With no component at that row or no shell, the
     * default handling runs instead.
     */
    class ZoneTableController extends ComponentTableController {
        protected void cellDoubleClicked(BMouseEvent event, int row, int col) {
            BComponentTable table = (BComponentTable)getTable();
            BComponent slot = table.getComponentAt(row);

            BWbShell shell = (BWbShell)BZoneListView.this.getWbShell();

            if (slot != null && shell != null) {
                BOrd active = shell.getActiveOrd();

                // Each row needs an "ord" slot holding a BOrd, or this cast fails.
                BOrd rowOrd = (BOrd)slot.get("ord");
                // The row's ord is resolved against the active ord, then the hyperlink property
                // against that result. With the default "slot:" this goes to the row's target
                // itself.
                rowOrd = BOrd.make(active, rowOrd);
                active = rowOrd;

                BOrd dlgOrd = BOrd.make(active, BZoneListView.this.getHyperlink());

                shell.hyperlink(new HyperlinkInfo(dlgOrd.normalize(), event));
            } else {
                super.cellDoubleClicked(event, row, col);
                return;
            }
        }
    }

    class ZoneTableModel extends ComponentTableModel {

        /**
         * These names must match the two columns set in buildZoneTable, and any other index
         * throws.
         */
        public String getColumnName(int col) {
            switch(col) {
                case 0: return "Zone ID";
                case 1: return "Value";
                default: throw new IllegalStateException();
            }
        }

        public Object getValueAt(int row, int col) {

            BComponent[] rows = getRows();

            if (col == 0) {
                return BString.make(rows[row].get("zoneId").toString());
            } else if (col == 1) {
                // The value column formats the numeric out value with the row's own facets, and
                // both columns return a BString.
                BFacets facets = (BFacets)rows[row].get("facets");
                return BString.make(BDouble.toString(((BStatusNumeric)rows[row].get("out")).getValue(), facets));
            } else {
                return BString.make("-");
            }
        }

        public boolean isColumnSortable(int col) {
            return true;
        }
    }

    static class Row {
        Row(BComponent row) {
            this.component = row;
           this.name = row.getName();
           this.icon = BImage.make(row.getIcon());
        }

        BImage getIcon() {
            // A component with a pending move shows a dimmed icon.
            if (component.isPendingMove())
                return icon.getDisabledImage();
            else
                return icon;
        }

        BComponent component;
        String name;
        BImage icon;
    }


    //////////////////////////////////////////////////////////////////
    // Operations
    //////////////////////////////////////////////////////////////////

    public void doLoadValue(BObject obj, Context cx) {
        base = (BZoneListExt) obj;
        // Only BZoneInfo children become rows, and other children are left out.
        this.zones = (BZoneInfo[])base.getChildren(BZoneInfo.class);
        // A lease depth of 1 also loads the children's values, not only the zone list.
        base.lease(zones, 1);

        ComponentTableModel model = (ComponentTableModel)zoneTable.getModel();
        BComponent[] oldRows = model.getRows();
        // Rows from a former input are removed by name before the new ones go in, so a reload does
        // not duplicate rows.
        for (int i = 0; i < oldRows.length; i++)
            model.removeRow(oldRows[i].getName());
        model.addRows(zones);

        // update titleLabel in case it changed

        if (getShowTitle()) {
            // The title uses the parent's display name, so base must have a parent when the title
            // is shown.
            titleLabel.setText(""+ base.getParent().getDisplayName(cx) +" - Out Of Range Zones");
            titleLabel.setVisible(true);
        }
        else titleLabel.setVisible(false);

        // register for component events on the zone list
        registerForComponentEvents(base, 1);

        // The rows were replaced, so the sort is applied again.
        model.sortByColumn(1, getSortAscending());
    }

    public void handleComponentEvent(BComponentEvent event) {
        int id = event.getId();
        String slotName = event.getSlotName();

        ComponentTableModel model = (ComponentTableModel)zoneTable.getModel();

        switch (id) {
            case 1: // slot added
            {
                // The added slot is cast to BZoneInfo, so adding any other kind of child fails
                // here.
                BZoneInfo zone = (BZoneInfo)base.get(slotName);
                // Registering again at depth 1 takes in the newly added child.
                registerForComponentEvents(base, 1);
                model.addRow(zone);
                break;
            }
            case 2: // slot removed
            {
                model.removeRow(slotName);
                break;
            }
        }

        // Sorting and repainting run for every event, including ids not handled above.
        model.sortByColumn(1, getSortAscending());
        model.updateTable();
        zoneTable.repaint();
    }

    //////////////////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////////////////

    private final void initFields() {
        // init fields used to build widget tree

        zoneTable = null;

        // init current input
        base = null;

        // BLabel used as title at top of pane (if it is enabled)
        titleLabel = new BLabel("", appBoldFont);
    }

    /**
     * Constructs a new BZoneListView.
     */
    public BZoneListView() {
        // titleLabel must exist before buildZoneTable puts it at the top of the pane.
        initFields();

        BFrame frame = new BFrame();

        // use border pane to display table
        BBorderPane pane = new BBorderPane();
        frame.setContent(pane);

        pane.setContent(buildZoneTable());

        setContent(frame);

        zoneTable.repaint();

    }

    //////////////////////////////////////////////////////////////////
    // Class Initialization
    //////////////////////////////////////////////////////////////////

    static {
        // sys type for this class, its widget type
        TYPE = Sys.loadType(BZoneListView.class);

        // app fonts
        appFont = BFont.make("11pt Tahoma");
        // The bold font is used for the title label.
        appBoldFont = BFont.make("bold 11pt Tahoma");
        lexicon = new UiLexicon(BZoneListView.class);
        appRGB = BColor.make(200, 200, 200).toBrush();
    }
}
