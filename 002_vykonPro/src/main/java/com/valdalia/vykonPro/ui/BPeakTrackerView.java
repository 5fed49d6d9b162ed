/*
 * Shows a tracker's monthly peaks in a read-only table with one row per month and columns for
 * month name, timestamp and value. The constructor builds the widgets once. doLoadValue later
 * stores the tracker in base and sets the title. The table model reads base each time a cell is
 * drawn, so it needs no copy of the data. handleComponentEvent repaints the table when a peak or
 * timestamp slot changes, which makes the model re-read the tracker. In editor mode, with no
 * shell, only the month column is filled.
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
import javax.baja.ui.BFrame;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.view.BWbComponentView;

public class BPeakTrackerView
 extends BWbComponentView
{

////////////////////////////////////////////////////////////////
// Property 
////////////////////////////////////////////////////////////////
 
  public final static Property showTitle = newProperty(0, true, null);
  /**
   * Controls whether doLoadValue writes the title; when false, the label keeps the empty text set
   * in initFields.
   */
  public boolean getShowTitle() { return getBoolean(showTitle); }
  public void setShowTitle(boolean v) { setBoolean(showTitle,v,null); }
  
//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////
 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPeakTrackerView.class);

//////////////////////////////////////////////////////////////////////////
//Lexicon
////////////////////////////////////////////////////////////////
  
  public static final BFont appFont = BFont.make("11pt Tahoma");
  public static final BFont appBoldFont = BFont.make("bold 11pt Tahoma");
  /**
   * Holds month names looked up by each BMonth tag for the first table column.
   */
  public static final UiLexicon lexicon = new UiLexicon(BPeakTrackerView.class);
  public static final UiLexicon monthLex = new UiLexicon(BMonth.class);
  
  static final BBrush appRGB = BColor.make(200,200,200).toBrush(); 
  /**
   * Set true when the view has no shell; while true, getValueAt leaves the timestamp and value
   * columns blank.
   */
  private boolean editor;

  /**
   * Runs after construction, so cells drawn before start see the editor value from initFields.
   */
  public void started() 
  {
	  if(getShell() == null)
		  editor = true;
	  else editor = false;
  }

  private final BWidget buildPeakTrackerTable() {
	 
	  
	  // The panes
	  BEdgePane pane = new BEdgePane();
	  
	  // Only the model is set here; the table, title label and model all read base lazily.
	  peakTrackerTable.setModel(new PeakTrackerTableModel());
	  peakTrackerTable.setMultipleSelection(false);
	  
	  pane.setTop(titleLabel);
	  pane.setCenter(new BBorderPane(peakTrackerTable));

	  return pane;
  }
  
  BTable peakTrackerTable;
  
  class PeakTrackerTableModel extends TableModel
  {

	    public int getRowCount() {
	    	
	    	// Always twelve rows, one per month, whatever the tracker holds.
	    	return 12;
	    }

	    public int getColumnCount() { return 3; }

	    public String getColumnName(int col)
	    {
	       switch(col)
	       {
	           case 0: return "Month";
	           case 1: return "Timestamp";
	           case 2: return "Value";
	           default: throw new IllegalStateException();
	       }
	    }
    
	    /**
	     * Row i maps to BMonth.make(i) in column 0. In columns 1 and 2 it maps to the (i+1)th
	     * child of that type, so the first BAbsTime or BStatusNumeric child is skipped. If there
	     * are fewer than i+2 such children, the array index throws.
	     */
	    public Object getValueAt(int row, int col)
	    {
	    	if(col == 0 ){
	    		for(int i = 0; i < 12; i++)
	            {
		            if( row == i )
		            {
		              return monthLex.getText(BMonth.make(i).getTag());
		            }
	            }
	 	     }
	    	
			// Before doLoadValue, or for a null load, the data columns render as empty strings.
			if(BPeakTrackerView.this.base == null)
				return "";
			
			if( col == 1 && !BPeakTrackerView.this.editor){
				
				Object[] tmStmp = BPeakTrackerView.this.base.getChildren(BAbsTime.class);
            
				for(int i = 0; i < 12; i++)
				{
					if( row == i )
					{
						return tmStmp[i+1];
					}
				}
			}
			
			if( col == 2 && !BPeakTrackerView.this.editor){
				Object[] num = BPeakTrackerView.this.base.getChildren(BStatusNumeric.class);
				// The tracker's facets set the number format, for example precision, used by
				// BDouble.toString below. They are read again on every value cell.
				BPeakTrackerView.this.f = BPeakTrackerView.this.base.getFacets();
				for(int i = 0; i < 12; i++)
				{
					if( row == i )
					{
						// Overwrites the shared num field on each value cell, so it only holds the
						// cell drawn most recently.
						BPeakTrackerView.this.num = (BStatusNumeric)(num[i+1]);
							return BString.make(BDouble.toString(BPeakTrackerView.this.num.getValue(),BPeakTrackerView.this.f));
					}
				}
				
			}
    
			return "";
      	 
		 
	    }

	    public boolean isColumnSortable(int col) { return false; }
	    

	    public void sortByColumn(int col, boolean ascending)
	    {
	    	if(col == 0)
	    	{
	    		System.out.println("sort by column for col 1 ");
	    	}	        
	    }
	    
  }

  public void doLoadValue(BObject obj, javax.baja.sys.Context cx)
  {
    // The cast fails for any object that is not a BPeakTracker.
    this.base = (BPeakTracker)obj;
    
    if(getShowTitle())
    {
      StringBuffer s = new StringBuffer();
      s.append(base.getDisplayName(cx)).append(" - Monthly Peak Values");
      this.titleLabel.setText(s.toString());
    }
  }
  
  /** Called when a component event is fired. */
  public void handleComponentEvent(BComponentEvent event)
  {
	  // Slot names are matched only by suffix. Any other change, such as a facet edit, does not
	  // repaint the table.
	  if(event.getSlotName().endsWith("Peak") || event.getSlotName().endsWith("Timestamp"))
		  peakTrackerTable.repaint();
  }
  
  private final void initFields()
  {

	  peakTrackerTable = new BTable();
	  base = null;
	  titleLabel = new BLabel("",appBoldFont);
	  f = null;
	  num = null;
	  editor = true;
  }
  
  public BPeakTrackerView()
  {
	 // Must come first because buildPeakTrackerTable uses peakTrackerTable and titleLabel, which
	 // are null until initFields creates them.
	 initFields();
	 
    BFrame f = new BFrame();

    BBorderPane border = new BBorderPane();
    f.setContent(border);

	  // Setup the contents
	   
    BWidget target = buildPeakTrackerTable();
    border.setContent(target);
    
    setContent(f);
    
    peakTrackerTable.repaint();
  }
  
  BLabel titleLabel;
  
  private BFacets f;
  private BStatusNumeric num;
  
  BPeakTracker base;
}
