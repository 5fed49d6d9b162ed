/*
 * Renders an enhanced label for the Hx web view as a three-by-three HTML table. The middle cell
 * holds the text, and the image anchor can be moved into any edge cell. write emits the static
 * markup with scoped ids. update reads the BEnhancedLabel, fills separate property, style and
 * event collections for the text, icon, table and cells, and emits px.move and px.setStyle script
 * for icon placement, centred background images and blinking. All collections are written at the
 * end of update, each to its own element id.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.web.WebUtil;
import com.valdalia.vykonPro.ui.BEnhancedLabel;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.hx.HxOp;
import javax.baja.hx.HxUtil;
import javax.baja.hx.PropertiesCollection;
import javax.baja.hx.px.BHxPxWidget;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BAlign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;

/**
 * BHxPxEnhancedLabel
 *
 */
public class BHxPxEnhancedLabel extends BHxPxWidget
{
  /**
   * The shared INSTANCE below is created through this constructor.
   */
  protected BHxPxEnhancedLabel(){}
  
  public void write( int newWidth, int newHeight, HxOp op ) throws Exception
  {
    HtmlWriter w = op.getHtmlWriter();
    
    // Every id passes through op.scope, and update addresses the same elements by the same scoped
    // names.
    w.w( "<table cellspacing='0' cellpadding='0' border='0' " ).attr( "id", op.scope( "table" ) ).w( ">" );
     {
       w.w( "<tr>" );
       w.w( "<td></td>" );
       // The cell scoped as bottom is in the first row and first holds the image anchor; the
       // spacer image stays until update sets a src for a resolved icon.
       w.w( "<td ").attr( "id", op.scope( "bottom" ) ).w( ">" );
       {
         w.w("<a ").attr( "id", op.scope( "aImage" ) ).w( ">" );
         {
           w.w( "<img ").attr( "src", "module://hx/com/tridium/hx/images/spacer.gif" )
            .w( " style='border: 0px;' " ).attr( "id", op.scope( "img" ) ).w( "/>" );
         }
         w.w( "</a>" );
       }
       w.w( "</td>" );
       w.w( "<td></td>" );
       w.w( "</tr>" );
       w.w( "<tr>" );
       // The cell scoped as right is the first column and the one scoped as left is the last;
       // likewise top is in the last row, so these names do not follow screen position.
       w.w( "<td ").attr( "id", op.scope( "right" ) ).w( "></td>" );
       w.w( "<td ").attr( "id", op.scope( "center" ) ).w( ">" );
       {
         // The text span sits inside the aText anchor, which the bound subclass also targets for
         // hover colours.
         w.w( "<a ").attr( "id", op.scope( "aText" ) ).w( ">" );
         {
           w.w( "<span ").attr( "id", op.scope( "text" ) ).w( ">" );
           w.w( "</span>" );
         }
         w.w( "</a>" );
       }
       w.w( "</td>" );
       w.w( "<td ").attr( "id", op.scope( "left" ) ).w( "></td>" );
       w.w( "</tr>" );
       w.w( "<tr>" );
       w.w( "<td></td>" );
       w.w( "<td ").attr( "id", op.scope( "top" ) ).w( "></td>" );
       w.w( "<td></td>" );
       w.w( "</tr>" );
     }
    
     w.w( "</table>" );
  }
  
  public void update(int newWidth, int newHeight, boolean sizeChanged, HxOp op)  throws Exception
  {
    BEnhancedLabel enhancedBoundLabel = (BEnhancedLabel)op.get();
    HtmlWriter w = op.getHtmlWriter();
    
    PropertiesCollection containerStyles = new PropertiesCollection.Styles();
    PropertiesCollection events = new PropertiesCollection.Events();
    PropertiesCollection fontStyles = new PropertiesCollection.Styles();
    PropertiesCollection propertiesOnLabel = new PropertiesCollection.Properties();
    PropertiesCollection properties = new PropertiesCollection.Properties();
    PropertiesCollection iconProperties = new PropertiesCollection.Styles();
    PropertiesCollection imageProperties = new PropertiesCollection.Properties();
    PropertiesCollection tableProperties = new PropertiesCollection.Properties();
    PropertiesCollection tableStyles = new PropertiesCollection.Styles();
    PropertiesCollection styleForTextAlignTable = new PropertiesCollection.Properties();
    PropertiesCollection styleForTextAlignTableTD = new PropertiesCollection.Styles();
    PropertiesCollection styleForCenterTD = new PropertiesCollection.Styles();
    
    // This alignment picks which cell the icon moves to and which margin carries the text gap, and
    // its lower-cased name must match one of the scoped cell ids.
    BAlign iconToTextAlign = enhancedBoundLabel.getTextToIconAlign();
    
    // set the text
    properties.add( "innerHTML", escapeHtml( enhancedBoundLabel.getText() ) );
    
    // set the icon
    BOrd icon = BOrd.NULL;
    // Only the first ord in the image list is used; an empty list leaves the icon null.
    if( enhancedBoundLabel.getImage().getOrdList().size() != 0 )
    {
      icon = enhancedBoundLabel.getImage().getOrdList().get(0);
      
      OrdTarget target = icon.resolve();
      // The icon is dropped unless the user can read the resolved target, so the label then
      // renders as if no image were set.
      if(!target.getSecurityTarget().canRead(op.make(new OrdTarget(op, target.get()))))
      {
        icon = BOrd.NULL;
      }
    }
    // Check for icon
    if( icon.isNull() == true )
    {
      // Without an icon the img is hidden, the gap margin is cleared and any earlier background
      // image is removed from the table.
      iconProperties.add( "display", "none" );
      iconProperties.add( "margin" + iconToTextAlign.toString(), "" );
      tableStyles.add( "backgroundImage", "" );
    }
    else
    {
      imageProperties.add( "src", WebUtil.toUri(op, op.getRequest(), icon) );
      iconProperties.add( "display", "block" );
      
      // Set the gap between the image and the text
      if( enhancedBoundLabel.getText().length() > 0 )
      {
        iconProperties.add( "margin" + iconToTextAlign.toString(), (int)enhancedBoundLabel.getTextIconGap() + "px" );
      }
      else
      {
        iconProperties.add( "margin" + iconToTextAlign.toString(), "");
      }
      
      styleForTextAlignTable.add( "align", enhancedBoundLabel.getHalign().toString() );
      
      if( propertiesOnLabel.get("labelPosition") != iconToTextAlign.toString() )
      {
        propertiesOnLabel.add( "labelPosition", iconToTextAlign.toString() );
        // For edge alignments, client-side script moves the image anchor into the matching cell.
        if( iconToTextAlign.equals(BAlign.left) )
        {
          w.w( "px.move('" ).w(op.scope("aImage")).w( "'," ).w( "'" ).w(op.scope("left"))
          .w( "');\n" );
        }
        else if( iconToTextAlign.equals(BAlign.right) )
        {
          w.w( "px.move('" ).w(op.scope("aImage")).w( "'," ).w( "'" ).w(op.scope("right"))
          .w( "');\n" );
        }
        else if( iconToTextAlign.equals(BAlign.top) )
        {
          w.w( "px.move('" ).w(op.scope("aImage")).w( "'," ).w( "'" ).w(op.scope("top"))
          .w( "');\n" );
        }
        else if( iconToTextAlign.equals(BAlign.bottom) )
        {
          w.w( "px.move('" ).w(op.scope("aImage")).w( "'," ).w( "'" ).w(op.scope("bottom"))
          .w( "');\n" );
        }
        else if ( iconToTextAlign.equals(BAlign.center ) )
        {
          // Centre alignment hides the img element and draws the icon as the table's background
          // image instead, so the text sits over it.
          iconProperties.add( "display", "none" );
          w.w( "px.setStyle('" ).w( op.scope( "table" ) ).w( "',{backgroundImage:\"" ).w( "url(" + WebUtil.toUri(op, op.getRequest(), icon) + ")" ).w( "\"});\n" );
          tableStyles.add( "backgroundRepeat", "no-repeat" );
          //Set the position of the image
          if( enhancedBoundLabel.getValign() == BValign.top )
          {
            tableStyles.add( "backgroundPosition", "center top" );
          }
          else if( enhancedBoundLabel.getValign() == BValign.bottom )
          {
            tableStyles.add( "backgroundPosition", "center bottom" );
          }
          else if( enhancedBoundLabel.getValign() == BValign.center )
          {
            tableStyles.add( "backgroundPosition", "center center" );
          }
        }
        else
        {
          // Any other alignment keeps the image inline and clears the table background.
          iconProperties.add( "display", "" );
          tableStyles.add( "backgroundImage", "" );
        }
      }
    }
    tableProperties.add( "align", enhancedBoundLabel.getHalign().toString() );
    
    // The table is resized to the widget's new size on every update; 120 by 30 gives width 120px
    // and height 30px.
    tableStyles.add( "height", newHeight + "px" );
    tableStyles.add( "width", newWidth + "px" );
    
    HxUtil.makeFont(enhancedBoundLabel.getForeground(), enhancedBoundLabel.getFont(), fontStyles);
    if(enhancedBoundLabel.getParentWidget() instanceof BBorderPane)
    {
      // A label that is its border pane's own label gets white as the fallback background, while
      // other labels get none.
      if(enhancedBoundLabel == ((BBorderPane)enhancedBoundLabel.getParentWidget()).getLabel())
      {
        HxUtil.makeBackground(enhancedBoundLabel.getBackground(),BBrush.makeSolid(BColor.white), containerStyles, op);
      }
      else
      {
        HxUtil.makeBackground(enhancedBoundLabel.getBackground(), null, containerStyles, op);
      }
    }
    else
    {
      HxUtil.makeBackground(enhancedBoundLabel.getBackground(), null, containerStyles, op);
    }
    
    // The container and the centre cell get full alignment; the icon cell gets only vertical
    // alignment, and none at all under centre alignment, where no edge cell is used.
    HxUtil.makeAlignment( enhancedBoundLabel.getHalign(), enhancedBoundLabel.getValign(), containerStyles );
    HxUtil.makeAlignment( enhancedBoundLabel.getHalign(), enhancedBoundLabel.getValign(), styleForCenterTD );
    if(!iconToTextAlign.equals(BAlign.center))
    HxUtil.makeAlignment( null, enhancedBoundLabel.getValign(), styleForTextAlignTableTD );
    
    containerStyles.add( "cursor", "default" );
    
    // If BLabel has blink enabled, flash the image and text
    if (enhancedBoundLabel.getBlink())
    {
      // Blinking is started on both the widget element and the image.
      w.w("px.blink(document.getElementById('" ).w(op.getPath()).w("'), false);\n");
      w.w("px.blink(document.getElementById('" ).w(op.scope("img")).w("'), false);\n");
    }
    
    // The text was HTML-escaped before going into innerHTML, so markup in it shows as literal
    // characters.
    properties.write(op.scope( "text" ), op);
    events.write(op);
    fontStyles.write(op.scope( "aText" ), op );
    fontStyles.write(op.scope("aImage"), op);
    containerStyles.write(op);
    iconProperties.write( op.scope( "img" ), op );
    propertiesOnLabel.write( op.scope( "aText" ), op );
    propertiesOnLabel.write( op.scope( "aImage" ), op );
    imageProperties.write( op.scope( "img" ), op );
    tableProperties.write( op.scope( "table" ), op);
    tableStyles.write( op.scope("table"), op );
    // These target the cell named by the lower-cased alignment, the one the icon was moved into;
    // left targets the scoped left cell, and center targets the text cell itself.
    styleForTextAlignTable.write(op.scope(iconToTextAlign.toString().toLowerCase()), op);
    styleForTextAlignTableTD.write( op.scope(iconToTextAlign.toString().toLowerCase()), op );
    styleForCenterTD.write( op.scope("center"), op );
    
  }

  /**
   * Escapes the five HTML-special characters; null gives an empty string, and a<b becomes a&lt;b.
   */
  private static String escapeHtml(String s)
  {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); ++i)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;"); break;
        case '<':  sb.append("&lt;"); break;
        case '>':  sb.append("&gt;"); break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default:   sb.append(c); break;
      }
    }
    return sb.toString();
  }

  
  static Class loadClass(String className, boolean isClass)
  {
    try
    {
      Class c = Class.forName(className);
      if (!isClass) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    {
      // A missing class becomes an Error, which fails this class's static initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public Type getType() { return TYPE; }

  ///////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////

  static Class typeClass;
  
  public static final Type TYPE;
  public static final BHxPxEnhancedLabel INSTANCE = new BHxPxEnhancedLabel();

  static { TYPE = Sys.loadType( (typeClass != null) ? typeClass : (typeClass = loadClass("[Lcom.valdalia.vykonPro.hx.BHxPxEnhancedLabel;", false)));}
}
