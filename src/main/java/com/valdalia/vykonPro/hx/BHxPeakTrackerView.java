/*
 * Renders a BPeakTracker as an HTML table with one row per entry: month name, timestamp and peak
 * value. write adds the user's theme stylesheet and caches the theme colors in instance fields. It
 * then writes the header and hands each row to writePeakRow, which reads borderColor from those
 * fields, so write must run first. Rows alternate between the theme's band color and an alternate
 * color taken from the lexicon.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.ui.theme.Theme;
import com.valdalia.vykonPro.history.BPeakTracker;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.util.UiLexicon;

/**
 * BHxPeakTrackerView.
 *
 * @see com.valdalia.vykonPro.history.BPeakTracker
 *
 */
public class BHxPeakTrackerView
 extends BHxView
{

 public static final BHxPeakTrackerView INSTANCE = new BHxPeakTrackerView();
 
//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////
 
 @Override
 public Type getType() { return TYPE; }
 public static final Type TYPE = Sys.loadType(BHxPeakTrackerView.class);
 
//////////////////////////////////////////////////////////////////////////
// Implementation
//////////////////////////////////////////////////////////////////////////

 public void write(HxOp op) throws Exception
 {
   HtmlWriter out = op.getHtmlWriter();
   
   op.setDynamic();
   
   BDynamicEnum theme = (BDynamicEnum)op.getProfileConfig().get("selectedHxTheme");
   String themeName = (theme == null) ? null : theme.getTag();
   if(themeName != null && !themeName.isEmpty())
   {
     op.addStyleSheet("module://theme" + themeName + "/ux/theme.css");
   }

   // The brushes are encoded to strings so they can be placed directly into inline style
   // attributes.
   borderColor = Theme.table().getGridBrush().encodeToString();
   rowColor = Theme.table().getBandBrush().encodeToString();    
   headerColor = Theme.gridPane().getControlHeader().encodeToString();
   // The alternate row color comes from a lexicon key, not from the theme.
   altRowColor = lexicon.getText("zonelistView.altRowColor");
  
   BPeakTracker base = (BPeakTracker)op.get();  
   // The tracker is leased before getTimestamps and getPeaks are read.
   base.lease(1);
   BAbsTime[] tstamps = base.getTimestamps();
   BStatusNumeric[] peaks = base.getPeaks();
   // The tracker's facets are merged with the op's facets and used only to format the peak values.
   BFacets f = BFacets.make(base.getFacets(), op.getFacets());
   
   out.w("<div class=\"PeakTrackerView\" >");      
   out.w("<table height='100%' width='100%' cellspacing='0' cellpadding='5' style='border-collapse: collapse; border: 1px solid " + borderColor + ";'>");
   out.w("<tr style='background-color: " + headerColor + ";'><th style='border: 1px solid " + borderColor + ";'>");
   
   out.safe(lexicon.getText("trackerView.month")).w("</th><th style='border: 1px solid " + borderColor + ";'>");
   out.safe(lexicon.getText("trackerView.timestamp")).w("</th><th style='border: 1px solid " + borderColor + ";'>");
   out.safe(lexicon.getText("trackerView.value")).w("</th></tr>");
 
   // The row count follows peaks.length, and tstamps must be at least as long. Index i is used as
   // the month ordinal, so entry 0 is labelled with the first month.
   for (int i = 0; i < peaks.length; i++)
   {
     String month = monthLex.getText(BMonth.make(i).getTag());
     // Even indices 0, 2, 4 and so on use rowColor; odd indices use altRowColor.
     if (i % 2 == 0)
     {
       writePeakRow(op, month, tstamps[i], peaks[i].valueToString(f), rowColor);    // Use normal row color  
     }
     else 
     {
       writePeakRow(op, month, tstamps[i], peaks[i].valueToString(f), altRowColor); // Use alternate row color
     } 
   }
   out.w("</table>");
   out.w("</div>");
 }
 
 /**
  * Writes one table row. Text values go through out.safe, while color and borderColor are inserted
  * raw into the style attributes.
  */
 protected void writePeakRow(HxOp op, String month, BAbsTime tstamp, String value, String color) throws Exception
 {
   HtmlWriter out = op.getHtmlWriter();
   String rowClass = "hx-table-row";
   out.w("<tr class=\"" + rowClass + "\" style='background-color: " + color + ";'>");
   out.w("<td style='text-align: left; border: 1px solid " + borderColor + ";'>");
   out.safe(month);  
   out.w("</td>");
   out.w("<td style='text-align: left; border: 1px solid " + borderColor + ";'>");
   // The timestamp uses only the op's facets, not the merged facets applied to the peak value.
   out.safe(tstamp.toString(op.getFacets()));
   out.w("</td>");
   out.w("<td style='text-align: left; border: 1px solid " + borderColor + ";'>");
   out.safe(value);
   out.w("</tr>");
 }
 
 public static final UiLexicon monthLex = new UiLexicon(BMonth.class);
 /**
  * This lexicon provides the column headers and the alternate row color.
  */
 public static final UiLexicon lexicon = new UiLexicon(BHxPeakTrackerView.class);
 
 /**
  * These are assigned in each write call and read by writePeakRow.
  */
 private String borderColor;
 private String rowColor;
 private String headerColor;
 private String altRowColor;
}
