/*
 * Workbench view of a zone list extension. It shows one table row per BZoneInfo child, with its
 * zone ID and its out value formatted by that child's facets. Loading replaces all rows with the
 * current children, leases them, sets or hides the title, and registers for component events on
 * the extension. Later child additions and removals update the rows through handleComponentEvent.
 * After each load or event, the table is re-sorted on the value column. Double-clicking a row
 * hyperlinks to the row's ord property combined with the view's hyperlink property.
 */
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

public class BZoneListView extends BWbComponentView
{
  public static final Property showTitle = newProperty(0, true, null);

  public boolean getShowTitle() {
    return getBoolean(showTitle);
  }

  public void setShowTitle(boolean v) {
    setBoolean(showTitle, v, null);
  }

  public static final Property hyperlink = newProperty(0, BOrd.make("slot:"), BFacets.make("chooseView", BBoolean.FALSE));

  public BOrd getHyperlink()
  {
    return (BOrd)get(hyperlink);
  }

  public void setHyperlink(BOrd v) {
    set(hyperlink, v, null);
  }

  public static final Property sortAscending = newProperty(0, false, null);

  public boolean getSortAscending()
  {
    return getBoolean(sortAscending);
  }

  public void setSortAscending(boolean v) {
    setBoolean(sortAscending, v, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BZoneListView.class);

  public BZoneListView()
  {
    BFrame mainFrame = new BFrame();
    BBorderPane mainBorderPane = new BBorderPane();

    mainFrame.setContent(mainBorderPane);
    mainBorderPane.setContent(buildZoneTable());

    setContent(mainFrame);
    this.zoneTable.repaint();
  }

  private BWidget buildZoneTable()
  {
    BEdgePane edgePane = new BEdgePane();
    // The two columns map to the zoneId and out properties, and the model's getValueAt supplies
    // the text shown in each cell.
    ComponentTableModel.Column[] columns = { new ComponentTableModel.PropertyColumn(BZoneInfo.zoneId), new ComponentTableModel.PropertyColumn(BZoneInfo.out) };

    this.zoneTable = new BComponentTable();
    this.zoneTable.setModel(new ZoneTableModel());
    this.zoneTable.setMultipleSelection(false);
    this.zoneTable.setController(new ZoneTableController());

    // Column 1 is the value column. sortAscending defaults to false, so the sort is descending
    // unless it is changed.
    this.zoneTable.sortByColumn(1, getSortAscending());

    ComponentTableModel ctm = (ComponentTableModel)this.zoneTable.getModel();

    ctm.setColumns(columns);

    edgePane.setTop(this.titleLabel);

    BBorderPane bpane = new BBorderPane(this.zoneTable);
    edgePane.setCenter(bpane);

    return edgePane;
  }

  class ZoneTableController extends ComponentTableController {
    ZoneTableController() {
    }

    /**
     * Resolves the row's ord property against the active ORD, then appends the hyperlink property
     * (default slot:) and normalizes the result. With no component or no shell, the default
     * double-click handling runs instead.
     */
    protected void cellDoubleClicked(BMouseEvent event, int row, int column) {
      BComponent comp = ((BComponentTable)getTable()).getComponentAt(row);
      BWbShell shell = BZoneListView.this.getWbShell();
      if ((comp != null) && (shell != null))
      {
        BOrd baseOrd = BOrd.make(shell.getActiveOrd(), (BOrd)comp.get("ord"));
        shell.hyperlink(new HyperlinkInfo(BOrd.make(baseOrd, BZoneListView.this.getHyperlink()).normalize(), event));
        return;
      }
      super.cellDoubleClicked(event, row, column);
    }
  }

  class ZoneTableModel extends ComponentTableModel
  {
    ZoneTableModel()
    {
    }

    public String getColumnName(int col)
    {
      switch (col)
      {
      case 0:
        return "Zone ID";
      case 1:
        return "Value";
      }
      // Only columns 0 and 1 are defined, so any other index fails here.
      throw new IllegalStateException();
    }

    public boolean isColumnSortable(int col) {
      return true;
    }

    /**
     * Column 0 shows the zoneId text. Column 1 formats the out numeric value using that row's
     * facets property, so both slots must exist with those types. Any other column shows a dash.
     */
    public Object getValueAt(int row, int col) {
      BComponent[] zonelist = (BComponent[])getRows();
      if (col == 0)
      {
        return BString.make(zonelist[row].get("zoneId").toString());
      }if (col == 1)
      {
        BFacets f = (BFacets)zonelist[row].get("facets");
        BStatusNumeric num = (BStatusNumeric)zonelist[row].get("out");
        return BString.make(BDouble.toString(num.getValue(), f));
      }
      return BString.make("-");
    }
  }

  /**
   * Expects a BZoneListExt and takes only its BZoneInfo children as rows. They are leased to depth
   * 1 so their values are loaded before display.
   */
  public void doLoadValue(BObject value, Context cx)
  {
    this.base = ((BZoneListExt)value);
    this.zones = ((BZoneInfo[])this.base.getChildren(BZoneInfo.class));

    BComponent.lease(this.zones, 1);

    ComponentTableModel m = (ComponentTableModel)this.zoneTable.getModel();
    BComponent[] oldRows = m.getRows();
    // Clears existing rows by name before adding, so loading again does not leave duplicate rows.
    for (int i = 0; i < oldRows.length; i++)
      m.removeRow(oldRows[i].getName());
    m.addRows(this.zones);

    if (getShowTitle()) {
      this.titleLabel.setText(this.base.getParent().getDisplayName(cx) + " - Out Of Range Zones");
      this.titleLabel.setVisible(true);
    } else {
      this.titleLabel.setVisible(false);
    }
    // Depth 1 limits the events to the extension's direct slots, and handleComponentEvent then
    // receives them.
    registerForComponentEvents(this.base, 1);
    m.sortByColumn(1, getSortAscending());
  }

  /**
   * Id 2 removes the row whose name matches the event's slot. Id 1 looks up the new child by slot
   * name, casts it to BZoneInfo and adds it. Any other id changes no rows, but still triggers the
   * re-sort and refresh below.
   */
  public void handleComponentEvent(BComponentEvent event) {
    int id = event.getId();
    String name = event.getSlotName();
    ComponentTableModel m = (ComponentTableModel)this.zoneTable.getModel();
    switch (id)
    {
    case 2:
      m.removeRow(name);
      break;
    case 1:
      BZoneInfo zi = (BZoneInfo)this.base.get(name);
      m.addRow(zi);
    }

    // Re-sorting after each change keeps the value-column order current, and the table is then
    // refreshed and repainted.
    m.sortByColumn(1, getSortAscending());
    m.updateTable();
    this.zoneTable.repaint();
  }

  static class Row
  {
    String name;
    BImage icon;
    BComponent component;

    Row(BComponent component)
    {
      this.component = component;

      this.name = component.getName();
      this.icon = BImage.make(component.getIcon());
    }

    BImage getIcon() {
      if (this.component.isPendingMove())
      {
        return this.icon.getDisabledImage();
      }
      return this.icon;
    }
  }

  public static final BFont appFont = BFont.make("11pt Tahoma");
  public static final BFont appBoldFont = BFont.make("bold 11pt Tahoma");
  public static final UiLexicon lexicon = new UiLexicon(BZoneListView.class);
  static final BBrush appRGB = BColor.make(200, 200, 200).toBrush();

  BComponentTable zoneTable = null;
  BZoneListExt base = null;
  /**
   * Created at field initialization so it exists before buildZoneTable places it at the top.
   * doLoadValue later sets its text and visibility.
   */
  BLabel titleLabel = new BLabel("", appBoldFont);
  BZoneInfo[] zones;
}
