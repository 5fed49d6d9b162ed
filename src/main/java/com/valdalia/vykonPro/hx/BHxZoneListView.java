/*
 * Renders the BZoneInfo children of a BZoneListExt as a two-column HTML table of zone id and
 * value, with banded row colors. write first loads colors from the current theme and the lexicon
 * into instance fields, then writes the header and calls writeZoneRow once per zone. writeZoneRow
 * reads borderColor from those fields, so it depends on write having set them first.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.ui.theme.Theme;
import com.valdalia.vykonPro.hvac.BZoneInfo;
import com.valdalia.vykonPro.hvac.BZoneListExt;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.util.UiLexicon;

public class BHxZoneListView extends BHxView
{	
  
//////////////////////////////////////////////////////////////////	
// Static  
//////////////////////////////////////////////////////////////////  
  
  /** Singleton instance */
  public static final BHxZoneListView INSTANCE = new BHxZoneListView(); 

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////	
  
  public Type getType() { return TYPE; }
  /** Type information. */
  public static final Type TYPE = Sys.loadType(BHxZoneListView.class);
  
  
//////////////////////////////////////////////////////////////////	
// Method  
//////////////////////////////////////////////////////////////////  
    
  /** 
   * Override to provide custom HTML output.  
   * Simple example of a custom HTML table.  
   * Add styling to header and alternating rows
   */
  public void write(HxOp op) throws Exception
  {
    HtmlWriter out = op.getHtmlWriter();    
    op.setDynamic();     
    
    // The theme comes from the profile config key "selectedHxTheme"; when it is missing or its tag
    // is empty, no theme stylesheet is added.
    BDynamicEnum theme = (BDynamicEnum)op.getProfileConfig().get("selectedHxTheme");
    String themeName = theme == null ? null : theme.getTag();
    
    if ((themeName != null) && (!themeName.isEmpty()))
    {
     op.addStyleSheet("module://theme" + themeName + "/ux/theme.css"); 
    }
    
    // Brushes are encoded to strings so they can be placed directly into the inline CSS of the
    // table, header and cells.
    borderColor      = Theme.table().getGridBrush().encodeToString();
    rowColor         = Theme.table().getBandBrush().encodeToString();
    headerColor      = Theme.gridPane().getControlHeader().encodeToString(); 
    altRowColor      = lexicon.getText("zonelistView.altRowColor");
      
    // The target object of the op must be a BZoneListExt, or this cast throws.
    BZoneListExt base = (BZoneListExt)op.get();
    // Only BZoneInfo children are listed, in child order; if there are none, the table has just
    // its header row.
    BZoneInfo zones[] = (BZoneInfo[])base.getChildren(BZoneInfo.class);
    // Lease
    BComponent.lease(zones, 1);  
            
    
    out.w("<div class=\"ZoneListView\" >");
    out.w("<table height='100%' width='100%' cellspacing='0' cellpadding='5'" +
        " style='border-collapse: collapse; border: 1px solid " + borderColor + ";'>");
    out.w("<tr style='background-color: " + headerColor + ";'>" + 
          "<th style='border: 1px solid " + borderColor + ";'>");
    // Header labels pass through safe so lexicon text is HTML-escaped before it reaches the page.
    out.safe(lexicon.getText("zoneListView.zoneId")).w("</th>" + 
             "<th style='border: 1px solid " + borderColor + ";'>");
    out.safe(lexicon.getText("zoneListView.value"));
    out.w("</th></tr>");
    for(int i = 0; i < zones.length; i++)
    {
      // Rows alternate by index: rows 0 and 2 get rowColor, and row 1 gets altRowColor.
      if(i % 2 == 0) // even row
        writeZoneRow(op, zones[i], rowColor);
      else  // odd row
        writeZoneRow(op, zones[i], altRowColor);
    }
    out.w("</table>");
    out.w("</div>");
  }
  /** 
   * Write one table row with the zone id and its value,
   * using the given background color.
   */
  protected void writeZoneRow(HxOp op, BZoneInfo info, String color) throws Exception
  {
    final HtmlWriter out      = op.getHtmlWriter();
    final String     rowClass = "hx-table-row";  // TODO: Clean up!
    out.w("<tr class=\"" + rowClass + "\" style='background-color: " + color + ";'>");

    out.w("<td style='text-align: left; border: 1px solid " + borderColor + ";'>");
    out.safe(info.getZoneId().toString());
    out.w("</td>");
    out.w("<td style='text-align: left; border: 1px solid " + borderColor + ";'>");
    // The out value is formatted with the zone's own facets, so units and precision follow that
    // zone's configuration.
    out.safe(info.getOut().valueToString(info.getFacets()));
    out.w("</td>");
    out.w("</tr>");
  }  
  
//////////////////////////////////////////////////////////////////  
// Members  
//////////////////////////////////////////////////////////////////  
  
  public static final UiLexicon lexicon = new UiLexicon(BHxZoneListView.class);
  /**
   * These are set on each call to write and then read by writeZoneRow while the rows are written.
   */
  private String borderColor;
  private String rowColor;
  private String headerColor;
  private String altRowColor;
  
}
