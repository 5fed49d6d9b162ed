/*
 * Shows a peak tracker component in Workbench as a fixed twelve-row table, one row per month, with
 * month, timestamp and value columns. The constructor builds a hidden table, registers it as the
 * child slot "peakTrackerTable", and displays a copy of it with its own model below a title label.
 * doLoadValue stores the loaded tracker in base, which the inner model reads on every cell
 * request. Until base is set, only the month column has text. When the view starts without a
 * shell, the editor flag blanks the timestamp and value columns.
 */
package com.valdalia.vykonPro.ui;

import com.valdalia.vykonPro.history.BPeakTracker;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.view.BWbComponentView;

/**
 * PeakTrackerView shows the monthly peak values of a
 * PeakTracker in a table.
 */
public class BPeakTrackerView
  extends BWbComponentView
{

  ////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////

  BPeakTracker base; //holds the base component obj

  /**
   * Its text stays empty unless showTitle is true when a value loads.
   */
  BLabel titleLabel;

  public BPeakTrackerView()
  {
    base       = null;
    titleLabel = new BLabel( "", appBoldFont );

    final BEdgePane pane = new BEdgePane();

    // BTable uses two views. First, the peakTrackerTable is used for its behavior.
    // It's not displayed.  Second, the copyTable is used for the appearance.
    final BTable peakTrackerTable = new BTable();
    peakTrackerTable.setModel( new PeakTrackerTableModel() );
    peakTrackerTable.setMultipleSelection(false);
    add("peakTrackerTable", peakTrackerTable );

    // Reads the hidden table through its slot name, so the add above must come first. The copy
    // gets a separate model instance and copies the hidden table's layout.
    final BTable copyTable = (BTable)getTable().newCopy();
    copyTable.setModel( new PeakTrackerTableModel() );
    copyTable.setMultipleSelection(false);
    copyTable.setLayout(getTable().getLayout());

    pane.setTop( titleLabel );
    pane.setCenter( copyTable );

    setContent( pane );
    // Columns are sized after the table has been placed in the content pane.
    copyTable.sizeColumnsToFit();
    copyTable.repaint();

  }

  // Properties /////////////////////////////////////////////////////////////

  /** Slot for the <code>showTitle</code> property. */
  public static final Property showTitle = newProperty(0, true, null);

  /**
   * Get the <code>showTitle</code> property.
   * @see #showTitle
   */
  public boolean getShowTitle() { return getBoolean(showTitle); }

  /**
   * Set the <code>showTitle</code> property.
   * @see #showTitle
   */
  public void setShowTitle(boolean v) { setBoolean(showTitle, v, null); }

  //////////////////////////////////////////////////////////////////////////
  // Workbench Lifecycle
  //////////////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }

  public void started()
    throws Exception
  {
    // No shell means the view runs outside a normal Workbench frame. In that case the model
    // returns empty strings for the timestamp and value columns.
    if ( getShell() == null )
    {
      editor = true;
    }
    else
    {
      editor = false;
    }
    super.started();
  }


  private final BTable getTable()
  {
    return (BTable) get("peakTrackerTable");
  }

  ////////////////////////////////////////////////////////////////
  // Loading
  ////////////////////////////////////////////////////////////////

  public void doLoadValue( BObject obj, Context cx )
  {
    // The cast throws ClassCastException for any object that is not a peak tracker.
    base = (BPeakTracker)obj;
    base.lease();

    if ( getShowTitle() )
      titleLabel.setText( base.getDisplayName(cx) + " - Monthly Peak Values" );
  }

  public void handleComponentEvent( BComponentEvent event )
  {
    // Events on slots whose names end in "Peak" or "Timestamp" only print a line to standard
    // output; nothing else happens.
    if ( event.getSlotName().endsWith( "Peak" ) || event.getSlotName().endsWith( "Timestamp" ) )
    {
      System.out.println( "ptv component event fired" );
    }
  }

  // TableModel ///////////////////////////////////////////////////////////

  // Peak values are not sortable
  class PeakTrackerTableModel extends TableModel
  {
    public int getRowCount()
    {
      return 12;
    }

    public int getColumnCount()
    {
      return 3;
    }

    /**
     * Get column name
     */
    public String getColumnName( int col )
    {
      switch( col )
      {
        case 0: return "Month";
        case 1: return "Timestamp";
        case 2: return "Value";

        default: throw new IllegalStateException();
      }
    }

    public Object getValueAt( int row, int col )
    {
      // The month column needs no loaded component. Row x maps to BMonth.make(x), so row 0 gives
      // ordinal 0 and its tag is then looked up in the month lexicon.
      if (col == 0)
      {
        // Set the month column
        for (int x = 0; x < 12; x++)
        {
          if (row == x)
          {
            final BMonth month = BMonth.make(x);
            return monthLex.getText(month.getTag());
          }
        }
      }

      if (base == null)
      {
        // No component loaded yet
        return "";
      }

      if (col == 1 && !editor)
      {
        // Set the Timestamp column
        final Object[] times = base.getChildren(BAbsTime.class);
        for (int x = 0; x < 12; x++)
        {
          if (row == x)
          {
            // Row x reads the (x+1)th BAbsTime child, so the first such child is skipped. Row 11
            // needs at least thirteen BAbsTime children.
            return times[x+1];
          }
        }
      }

      if (col == 2 && !editor)
      {
        // Set the Value column
        final Object[] numerics = base.getChildren(BStatusNumeric.class);
        // Facets are re-read from the tracker on each value cell so that number formatting follows
        // its current facets.
        facets = base.getFacets();
        for (int x = 0; x < 12; x++)
        {
          if (row == x)
          {
            // Uses the same x+1 offset as the timestamp column, skipping the first status numeric
            // child.
            numeric = (BStatusNumeric)numerics[x + 1];
            return BString.make(BDouble.toString(numeric.getValue(), facets));
          }
        }
      }

      // Rows outside 0 to 11, and columns the editor flag blanks, fall through to an empty string.
      return "";
    }

    public boolean isColumnSortable(int col)
    {
      return false;
    }

    public void sortByColumn(int col, boolean ascend)
    {
      if (col == 0)
      {
        System.out.println("sort by column for col 1 ");
      }
    }
  } // End PeakTrackerTableModel

  // Fields ////////////////////////////////////////////////////////////////

  private BFacets facets;
  /**
   * Shared with the inner model, which overwrites it each time a value cell is read.
   */
  private BStatusNumeric numeric;
  private boolean editor;

  public static final BFont appFont  = BFont.make("11pt Tahoma");
  public static final BFont appBoldFont  = BFont.make("bold 11pt Tahoma");
  public static final UiLexicon lexicon = new UiLexicon( BPeakTrackerView.class );
  public static final UiLexicon monthLex = new UiLexicon( BMonth.class );
  static final BBrush appRGB = BColor.make(200, 200, 200).toBrush();

  public static final Type TYPE = Sys.loadType(BPeakTrackerView.class);

}
