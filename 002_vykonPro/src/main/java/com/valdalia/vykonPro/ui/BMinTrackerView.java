/*
 * Shows a fixed twelve-row table of monthly values from a loaded tracker component, with columns
 * for month name, timestamp and formatted numeric value. The constructor nests the title label and
 * table inside a frame; doLoadValue stores the component in base and sets the title; the inner
 * table model reads base's BAbsTime and BStatusNumeric children again on every cell request.
 * started sets the editor flag, which blanks the timestamp and value columns when there is no
 * shell. Component events for slots whose names end in Peak or Timestamp trigger a repaint.
 */
package com.valdalia.vykonPro.ui;

import com.valdalia.vykonPro.history.BMinTracker;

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
import javax.baja.ui.BFrame;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.view.BWbComponentView;

public class BMinTrackerView
	extends BWbComponentView
{
	
  	BTable minTrackerTable  	= new BTable();
	BMinTracker         base;
	/**
	 * appBoldFont is static, so it is already set when this instance field is initialized, even
	 * though it is declared further down.
	 */
	BLabel 			 	titleLabel				= new BLabel("", appBoldFont);

    public boolean getShowTitle()             { return getBoolean(showTitle); }
    public void setShowTitle(boolean v)       { setBoolean(showTitle, v, null); }
    /** Slot for the <code>showTitle</code> property.
     */
    public static final Property showTitle    = newProperty(0, true, null);
	

  public static final Type TYPE = Sys.loadType(BMinTrackerView.class);
 
  public static final BFont appFont               = BFont.make("11pt Tahoma");
  public static final BFont appBoldFont   		= BFont.make("bold 11pt Tahoma");

  public static final UiLexicon lexicon = new UiLexicon(BPeakTrackerView.class);
  public static final UiLexicon monthLex = new UiLexicon(BMonth.class);
  
  static final BBrush    	 	appRGB           = BColor.make(200, 200, 200).toBrush();
  
  public void started()
  {
    // Without a shell the view is treated as an editor and shows no values
    if (getShell() == null) {
      editor = true;
    } else {
      editor = false;
    }
  }

/*---------------------------------------------------------------------------
 *  Constructor - builds the frame holding the table
 *---------------------------------------------------------------------------
 */
  public BMinTrackerView()
  {
  	BFrame  frame 		= new BFrame();
  	BBorderPane pane	= new BBorderPane();
  	frame.setContent(pane);
  	pane.setContent(buildPeakTrackerTable());
   	setContent(frame);
   	minTrackerTable.repaint();
  }

  // displays the table view
  private final BWidget buildPeakTrackerTable()
  {
  	final BEdgePane pane = new BEdgePane();

	minTrackerTable.setModel(new MinTrackerTableModel());
	minTrackerTable.setMultipleSelection(false);

	pane.setTop(titleLabel);
	pane.setCenter(new BBorderPane(minTrackerTable));
 	return pane;
  }

  public void doLoadValue(BObject object, Context c)
  {
    base = (BMinTracker) object;
  	if (getShowTitle()){
    // When showTitle is false, the label keeps its empty initial text.
    titleLabel.setText(base.getDisplayName(c) + " - Monthly Min Values");
  	}
  }
  /**
   * Repaints the table when a peak or timestamp slot of the loaded component changes.
   */
  public void handleComponentEvent(BComponentEvent e)
  {
  	if  ((e.getSlotName()).endsWith("Peak") ||  (e.getSlotName()).endsWith("Timestamp")) {
		minTrackerTable.repaint();
		}
  }
  class MinTrackerTableModel extends TableModel
	{
	  /**
	   * One row per month, with row i showing month BMonth.make(i).
	   */
	  public int getRowCount() { return 12; }
	
	  public int getColumnCount() { return 3; }
	
	  public String getColumnName(int col)
	  {
	    switch (col)
	    {
	        case 0 : return "Month";
	        case 1 : return "Timestamp";
		        case 2 : return "Value";
	    }
	    throw new IllegalStateException();
	  }
	
	  public Object getValueAt(int row, int col)
	  {
	  	
	  	if(col == 0) {
			// Returns the month name for any row from 0 to 11, so column 0 is filled even before a
			// component is loaded.
			for (int i = 0; i < 12; i++) {
					if (row == i) {
						return monthLex.getText(BMonth.make(i).getTag() );
						}
						}
	  	}
	  					
	  	// Until doLoadValue has run, the timestamp and value columns show empty strings.
	  	if (base == null) return "";
	  	
	  	if ((col == 1) && (editor != true)){
			BAbsTime[] ts = (BAbsTime[])base.getChildren(BAbsTime.class);
			for (int i = 0; i < 12; i++) {
				int myMonth = i;
				if (row == myMonth) 
					{
						// The first BAbsTime child is skipped: row 0 reads the second timestamp
						// child and row 11 reads the thirteenth, so the component needs at least
						// thirteen such children.
						return ts[i+1];
					}
			}
		}
	  	if ((col == 2) && (editor != true)){
			BStatusNumeric[] nm = (BStatusNumeric[])base.getChildren(BStatusNumeric.class);
			// The component's facets decide how the value is turned into text.
			f = base.getFacets();
			for (int i = 0; i < 12; i++) {
				int myMonth = i;
				if (row == myMonth) 
					{
	  					// Same offset as the timestamps: row 0 shows the second BStatusNumeric
	  					// child.
	  					num = nm[i+1];
						return BString.make( BDouble.toString(num.getValue(), f) );
					}
			}
		} 
		return "";
	  }
	
	  public boolean isColumnSortable(int col) { return false;}
	
	  public void sortByColumn(int col, boolean asc)
	  {
	    if(col == 0)System.out.println("sort by column for col 1 ");
	  }
	
	}
  
  
  
  private BFacets   					f;
  private BStatusNumeric     			num;
  /**
   * Starts true, so the timestamp and value columns stay empty until started finds a shell.
   */
  private boolean						editor = true;

  
  
}
