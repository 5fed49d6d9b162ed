/*
 * Renders a peak tracker's twelve monthly peak values as a one-page PDF. export stores the tracker
 * being exported in base, forces a landscape page size and hands the widget tree from getMainFrame
 * to the PDF renderer. That tree is a title label above a bordered table. The table's model reads
 * the tracker's timestamp and numeric children each time a cell is requested, so base must be set
 * by export before getMainFrame or any rendering runs.
 */
package com.valdalia.vykonPro.exporters;

import com.tridium.pdf.BPdfFlowPane;
import com.tridium.pdf.BWidgetToPdf;
import com.tridium.pdf.gx.PdfDocument;
import com.valdalia.vykonPro.history.BPeakTracker;

import javax.baja.gx.BFont;
import javax.baja.pdf.BPdfExporter;
import javax.baja.pdf.PdfOp;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.UiLexicon;

/**
 * BPeakTrackerViewPdf is class that work as pdf exporter for 
 * peak values page in peak tracker.
 */

public class BPeakTrackerViewPdf
  extends BPdfExporter
{
//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPeakTrackerViewPdf.class);

//////////////////////////////////////////////////////////////////////////
// PdfExporter
//////////////////////////////////////////////////////////////////////////

  /**
   * Exports the monthly peak values table as a landscape PDF document.
   */
  public void export(PdfOp op) throws Exception
  {
    int width = op.getWidth();
    int height = op.getHeight();
    
    // Swap the sides when the page is taller than it is wide, so a 612 by 792 page becomes 792 by
    // 612 and the table prints landscape.
    if (height > width)
    {
      width = op.getHeight();
      height = op.getWidth();
    }
    // The exported object is cast to BPeakTracker, and the cast throws for any other type; the
    // title and every table cell later read this field.
    base = (BPeakTracker)op.get();
    
    PdfDocument doc = new PdfDocument(op.getOutputStream(), width, height);
    new BWidgetToPdf().renderDocument(getMainFrame(), doc, op);
  }

  
//////////////////////////////////////////////////////////////////////////
// Public Methods
//////////////////////////////////////////////////////////////////////////
  
  /** Get the main frame for this PdfExporter. */
  public BWidget getMainFrame()
  {
    BPdfFlowPane pane = new BPdfFlowPane();
    
    // The title is built from the tracker's display name, so base must already hold the tracker
    // set in export.
    BLabel title = new BLabel(base.getDisplayName(null) + " - Monthly Peak Values");
    title.setFont(BFont.make("24pt Tahoma"));
    title.setHalign(BHalign.make("center"));
    
    pane.add(null, title);

    pane.add(null, buildPane());

    // Prepare the pane for rendering
    pane.setupPane();
    return pane;
  }
  
//////////////////////////////////////////////////////////////////////////
// Construction
//////////////////////////////////////////////////////////////////////////
  
  public BPeakTrackerViewPdf()
  {
    initFields();
  }
  
  private final void initFields()
  {
    base = null;
    // Only one table is created per exporter; each getMainFrame call just gives it a fresh model.
    peakTable = new BTable();
    f = null;
    num = null;
  }
  
//////////////////////////////////////////////////////////////////////////
// Private Methods
//////////////////////////////////////////////////////////////////////////
  
  private final BWidget buildPane()
  {
    BBorderPane borderPane = new BBorderPane(buildPeakTable());
    
    return borderPane;
  }
  
  private final BTable buildPeakTable()
  {
    peakTable.setModel(new PeakTrackerTableModel());
    peakTable.setMultipleSelection(false);
    
    return peakTable;
  }
  
//////////////////////////////////////////////////////////////////////////
// TableModel
//////////////////////////////////////////////////////////////////////////
 
  class PeakTrackerTableModel
    extends TableModel
  {
    /**
     * The row count is fixed at twelve, one row per month, whatever the tracker holds.
     */
    public int getRowCount() { return 12; }
    public int getColumnCount() { return 3; }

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
      }
      
      // Any column index outside 0 to 2 is rejected with an exception.
      throw new IllegalStateException();
    }

    public Object getValueAt(int row, int col) 
    { 
      // Column 0 maps the row index to BMonth ordinal row, so row 0 is ordinal 0, and looks up
      // that month tag's display text in monthLex.
      if (col == 0)
      {
        for (int i = 0; i < 12; i++)
        {
          if (row == i)
          {
            return monthLex.getText((BMonth.make(i)).getTag());
          }
        }
      }
      
      if (col == 1)
      {
        // Timestamps are the tracker's BAbsTime children in slot order with the first one skipped,
        // so row 0 reads the second child and row 11 the thirteenth; the tracker therefore needs
        // at least thirteen such children.
        Object[] timeStamps = base.getChildren(absTimeClass);
        for (int i = 0; i < 12; i++)
        {
          if (row == i)
          {
            return timeStamps[i + 1];
          }
        }
      }
        
      if (col == 2)
      {
        // Values come from the BStatusNumeric children with the same offset of one, and each is
        // formatted with the tracker's facets into a BString.
        Object[] numbers = base.getChildren(statusNumericClass);
        
        f = base.getFacets();
        for (int i = 0; i < 12; i++)
        {
          if (row == i)
          {
            num = (BStatusNumeric)numbers[i + 1];
            
            return (BString.make(BDouble.toString(num.getValue(),f)));
          }
        }
        
        // Reached only when the row lies outside 0 to 11.
        return "";
      }
      
      return "";
    }

    /**
     * Every column reports itself as not sortable.
     */
    public boolean isColumnSortable(int col) { return false; }
    
    public void sortByColumn(int col, boolean ascending)
    {
      if (col == 0)
      {
        System.out.println("sort by column for col 1 ");
      }
    }

  }
  
//////////////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////////////////
  
  BPeakTracker base;
  BTable peakTable;
  /**
   * f and num hold the facets and numeric child from the most recent value-cell lookup and are
   * overwritten on each one.
   */
  BFacets f;
  BStatusNumeric num;
  
//////////////////////////////////////////////////////////////////////////
// Static
//////////////////////////////////////////////////////////////////////////
  
  public static final UiLexicon monthLex = new UiLexicon(BMonth.class);
  /**
   * These class keys are passed to getChildren so that only children of that type are returned.
   */
  private static  Class absTimeClass = javax.baja.sys.BAbsTime.class;
  private static  Class statusNumericClass = javax.baja.status.BStatusNumeric.class;
  
}
