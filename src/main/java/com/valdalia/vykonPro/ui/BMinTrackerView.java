/*
 * Shows a BMinTracker as a twelve-row table, one row per month, with columns for the month name, a
 * timestamp and a formatted value. doLoadValue stores the tracker in base and sets the title. The
 * table model reads base again on every cell request, so handleComponentEvent only needs to
 * repaint to show new data. started sets editor from whether a shell exists, and while editor is
 * true only the month column is filled.
 */
package com.valdalia.vykonPro.ui;

import com.valdalia.vykonPro.history.BMinTracker;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.status.BStatusNumeric;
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
import javax.baja.ui.BFrame;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.view.BWbComponentView;

public class BMinTrackerView
extends BWbComponentView
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "showTitle"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code showTitle} property.
   * @see com.valdalia.vykonPro.ui.BMinTrackerView#getShowTitle
   * @see com.valdalia.vykonPro.ui.BMinTrackerView#setShowTitle
   */
  public static final Property showTitle = newProperty(0, true, null);
  
  /**
   * Get the {@code showTitle} property.
   * @see com.valdalia.vykonPro.ui.BMinTrackerView#showTitle
   */
  public boolean getShowTitle() { return getBoolean(showTitle); }
  
  /**
   * Set the {@code showTitle} property.
   * @see com.valdalia.vykonPro.ui.BMinTrackerView#showTitle
   */
  public void setShowTitle(boolean v) { setBoolean(showTitle, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMinTrackerView.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	@Override
	public void started()
	{
		BWidgetShell shell = getShell();

		// With no shell at start, editor stays true and the model leaves the timestamp and value
		// columns blank.
		if (shell == null)
			editor = true;
		else
			editor = false;
		
	}

	/**
	 * Builds the widget tree once: a frame holding a border pane, which holds an edge pane with
	 * the title label on top and the table in the center.
	 */
	public BMinTrackerView()
	{
		BFrame mainFrame = new BFrame();
		BBorderPane mainBorderPane = new BBorderPane();
		mainFrame.setContent(mainBorderPane);
		mainBorderPane.setContent(buildPeakTrackerTable());
		setContent(mainFrame);
		
		minTrackerTable.repaint();
	}

	private BWidget buildPeakTrackerTable()
	{
		final BEdgePane edgePane = new BEdgePane();

		final BBorderPane bpane;

		// The model is an inner class, so it reads this view's base, editor and lexicons directly.
		minTrackerTable.setModel(new MinTrackerTableModel());
		minTrackerTable.setMultipleSelection(false);
		edgePane.setTop(titleLabel);
		bpane = new BBorderPane(minTrackerTable);
		edgePane.setCenter(bpane);

		return edgePane;
	}

	class MinTrackerTableModel extends TableModel
	{
		@Override
		public int getRowCount()
		{
			return 12;
		}

		@Override
		public int getColumnCount()
		{
			return 3;
		}

		@Override
		public String getColumnName(int col)
		{
			switch (col)
			{
			case 0:
				return "Month";

			case 1:
				return "Timestamp";

			case 2:
				return "Value";

			default:
				throw new IllegalStateException();
			}
		}

		@Override
		public Object getValueAt(int row, int col)
		{
			// Column 0 is filled even before a tracker is loaded. Row i maps to BMonth ordinal i,
			// so row 0 shows the lexicon text for the first month.
			if (col == 0)
			{
				for (int i = 0; i < 12; i++)
				{
					if (row == i)
						return monthLex.getText(BMonth.make(i).getTag());
				}
			}

			if (base == null)
			{
				return "";
			}

			if (col == 1 && editor == false)
			{
				// Timestamps are fetched again for each cell and indexed by row, so the array must
				// hold at least twelve entries.
				Object[] tstamps = base.getTimestamps();
				for (int i = 0; i < 12; i++)
				{
					if (row == i)
					{
						return tstamps[i];
					}
				}
			}

			if (col == 2 && editor == false)
			{
				// Each entry is cast to BStatusNumeric and its value is formatted with the
				// tracker's facets, so number formatting follows the facets set on the tracker.
				Object[] peaks = base.getMins();
				f = base.getFacets();

				for (int i = 0; i < 12; i++)
				{
					if (row == i)
					{
						num = (BStatusNumeric) peaks[i];
						return (BString.make(BDouble.toString(num.getValue(),f)));
					}
				}
			}

			return "";
		}

		public boolean isColumnSortable(int col)
		{
			return false;
		}

		public void sortByColumn(int col, boolean ascending)
		{
			if (col == 0)
				System.out.println("sort by column for col 1 ");
		}

	}

	/**
	 * The loaded value must be a BMinTracker for the cast to succeed. When showTitle is false the
	 * label text is left unchanged, which is empty by default.
	 */
	public void doLoadValue(BObject value, Context cx)
	{
		base  = (BMinTracker)value;

		if (getShowTitle())
			titleLabel.setText(base.getDisplayName(cx) + " - Monthly Min Values");
	}
	
	@Override
	public void handleComponentEvent(BComponentEvent event)
	{
		// Repaints only for slot names ending in Peak or Timestamp. The model rereads base while
		// painting, so there is no cached data to clear.
		if (event.getSlotName().endsWith("Peak") || event.getSlotName().endsWith("Timestamp"))
		{
			minTrackerTable.repaint();
		}
	}

	public static final BFont appFont = BFont.make("11pt Tahoma");
	public static final BFont appBoldFont = BFont.make("bold 11pt Tahoma");
	public static final UiLexicon lexicon = new UiLexicon(BPeakTrackerView.class);
	public static final UiLexicon monthLex = new UiLexicon(BMonth.class);

	// Variables
	final static BBrush appRGB  = BColor.make(200, 200, 200).toBrush();

	BTable minTrackerTable = new BTable();
	BMinTracker base = null;
	BLabel titleLabel = new BLabel("", appBoldFont);
	/**
	 * f and num are scratch fields, overwritten on every value-column cell read.
	 */
	private BFacets f = null;
	private BStatusNumeric num = null;
	private boolean editor = true;
}
