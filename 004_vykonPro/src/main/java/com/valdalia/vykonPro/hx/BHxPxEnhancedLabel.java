/*
 * Renders an enhanced px label for the hx web view in two phases. write emits a fixed skeleton:
 * background and background-image layers, a border table, an image anchor, and a text anchor
 * holding left, text and right spans; it also registers an onload call that passes the op path to
 * px. update fills that skeleton from the label's computed layout, setting positions, text, image,
 * font, colors and alignment through collections written against the scoped element ids. Those ids
 * must match the ones write and writeLabelText emit.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.web.WebUtil;
import com.valdalia.vykonPro.ui.BEnhancedLabel;

import java.io.IOException;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.RectGeom;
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
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;

/**
 * Label px web view that handles the enhanced label's
 * effects and layout options.
 * 
 */
public class BHxPxEnhancedLabel
  extends BHxPxWidget
{
  public static final BHxPxEnhancedLabel INSTANCE = new BHxPxEnhancedLabel();
  
  public Type getType() { return TYPE; }
                                         
  public static final Type TYPE = Sys.loadType(BHxPxEnhancedLabel.class);
  
  
  /**
   * Protected so subclasses such as the bound label can extend it; other callers use INSTANCE.
   */
  protected BHxPxEnhancedLabel() {}

  public void write(HxOp op)
    throws Exception
  {
    HtmlWriter out = op.getHtmlWriter();
    
    out.w("<div ").attr("id", op.scope("background")).attr("class", "hxpx-background").w(">");
    out.w("</div>");
    
    // background image layer
    out.w("<div ").attr("id", op.scope("backgroundImage")).attr("class", "hxpx-background-image").w(">");
    out.w("</div>");
    
    out.w("<table ").attr("id", op.scope("border")).attr("class", "hxpx-border").w(">");
    out.w("</table>");
    
    out.w("<a ").attr("id", op.scope("aImage")).w(">");
    // The image starts as a spacer; update sets the real src when a readable image exists.
    out.w("<img ").attr("src", "module://hx/com/tridium/hx/images/spacer.gif").w(" style='border: 0px;' ").attr("id", op.scope("img")).w("/>");
    out.w("</a>");
    
    writeLabelText(op);

    // The op path is wrapped in the quote character HxUtil chooses for the surrounding context;
    // with single quotes the call reads px.activeFix('path');.
    String quote = HxUtil.getOuterQuote(op);
    StringBuffer buff = new StringBuffer();
    buff.append("px.activeFix(");
    buff.append(quote).append(op.getPath()).append(quote);
    buff.append(");");
    op.addOnload(buff.toString());
  }
  
  /**
   * The left and right floating spans receive the image when update floats it beside the text; the
   * middle span receives the text itself.
   */
  protected void writeLabelText(HxOp op) throws IOException
  {
    HtmlWriter out = op.getHtmlWriter();
    
    out.w("<a ").attr("id", op.scope("aText")).w(">");
    
    out.w("<span ").attr("id", op.scope("left")).attr("style", "float: left").w(">");
    out.w("</span>");
    
    out.w("<span ").attr("id",op.scope("text")).w(">");
    out.w("</span>");
    
    out.w("<span ").attr("id", op.scope("right")).attr("style", "float: right").w(">");
    out.w("</span>");
        
    out.w("</a>");
  }

  @Override
  public void update(int width, int height, boolean forcedUpdate, HxOp op)
    throws Exception
  {
    BEnhancedLabel label = (BEnhancedLabel)op.get();
    BEnhancedLabel.Layout labelLayout = label.getLabelLayout();

    RectGeom iGeom = labelLayout.getImageGeom();
    RectGeom tGeom = labelLayout.getTextGeom();
    HtmlWriter out = op.getHtmlWriter();
    
    PropertiesCollection style = new PropertiesCollection.Styles();
    PropertiesCollection textStyle = new PropertiesCollection.Styles();
    PropertiesCollection textProps = new PropertiesCollection.Properties();
    PropertiesCollection aStyle = new PropertiesCollection.Styles();
    PropertiesCollection aImgStyle =new PropertiesCollection.Styles();
    PropertiesCollection imgStyle = new PropertiesCollection.Styles();
    PropertiesCollection imgProps = new PropertiesCollection.Properties();
    PropertiesCollection props = new PropertiesCollection.Properties();
    PropertiesCollection backgroundStyle = new PropertiesCollection.Styles();
    PropertiesCollection iconAlign = new PropertiesCollection.Styles();
    PropertiesCollection textAlign = new PropertiesCollection.Styles();
    PropertiesCollection text2ImageGapPadding = new PropertiesCollection.Styles();
    
    // add className to properties
    props.append("className", "hxpx-label");
    
    // With non-empty text, two arrangements float the image. Text-to-icon align right with halign
    // right moves it into the left span with right padding. Align left with halign left or center
    // moves it into the right span with left padding. Otherwise it is placed absolutely at the
    // image geometry plus the alignment offset.
    boolean floatImage = false;
    // with text present, these alignments move the image into a floating span
    // beside the text instead of positioning it absolutely
    if(!label.getText().isEmpty() && label.getTextToIconAlign().equals(BAlign.right) && label.getHalign().equals(BHalign.right))
    {
      floatImage = true;
      out.w("px.move('").w(op.scope("aImage")).w("','").w(op.scope("left")).w("');");
      text2ImageGapPadding.add("padding-right", label.getTextIconGap()+"px");
      text2ImageGapPadding.write(op.scope("left"), op);
    }
    else if(!label.getText().isEmpty() && (label.getTextToIconAlign().equals(BAlign.left) && label.getHalign().equals(BHalign.center) || label.getTextToIconAlign().equals(BAlign.left) && label.getHalign().equals(BHalign.left)))
    {
      floatImage = true;
      out.w("px.move('").w(op.scope("aImage")).w("','").w(op.scope("right")).w("');");
      text2ImageGapPadding.add("padding-left", label.getTextIconGap()+"px");
      text2ImageGapPadding.write(op.scope("right"), op);
    }
    else
      aImgStyle.add("left", (int)(iGeom.x() + labelLayout.getAlignmentOffsets().x()) + "px");
    
    // Top and absolute position apply only to a non-floated image; a floated image sits in the
    // text's span instead.
    if(!floatImage)
    {
      aImgStyle.add("top", (iGeom.y() + labelLayout.getAlignmentOffsets().y()) + "px");
      aImgStyle.add("position", "absolute");
    }
    
    
    // The anchor's top is the text y plus the offset, raised by one line height and lowered by the
    // font descent. For example, y 30, offset 0, line height 16 and descent 4 give 18px.
    double spanTop  = (tGeom.y() + labelLayout.getAlignmentOffsets().y()) - labelLayout.getLineHeight() + labelLayout.getLayoutFont().getDescent();
    
    aStyle.add("top", spanTop + "px");
    // Right-aligned text is positioned from the right edge as the label width minus the text's
    // right edge. For example, width 200, x 120, text width 60 and offset 0 give right 20px.
    if(!label.getHalign().equals(BHalign.right))
      aStyle.add("left", tGeom.x() + labelLayout.getAlignmentOffsets().x() + "px");
    else
      aStyle.add("right", (label.getWidth()-(tGeom.width() + tGeom.x() + labelLayout.getAlignmentOffsets().x())) + "px");
    
    aStyle.add("position", "absolute");
        
    // label text
    BAlign align = label.getTextToIconAlign();
    
    // The text is escaped because it is assigned to innerHTML.
    textProps.add("innerHTML", escapeHtml(label.getText()));
    
    // use the first image only if the user may read it
    BOrd image = BOrd.NULL;
    // Only the first ord in the image list is used. It is resolved and dropped when its security
    // target denies read for a context made from this op and the resolved object.
    if(label.getImage().getOrdList().size() != 0)
    {
      image = label.getImage().getOrdList().get(0);
      OrdTarget target = image.resolve();
      if(!target.getSecurityTarget().canRead(op.make(new OrdTarget(op, target.get()))))
        image = BOrd.NULL;      
    }
    
    // With no usable image, the img element is hidden and the background image is cleared.
    if(image.isNull())
    {
      imgStyle.add("display", "none");
      backgroundStyle.add("backgroundImage", "");
    }
    else
    {
      String src = WebUtil.toUri(op, op.getRequest(), image);
      imgProps.add("src", src);
      imgStyle.add("display", "block");
    }
    
    BBrush brush = label.getForeground();
    
    // A disabled label is drawn in grey and also has pxDisabled appended to its class name.
    if (!label.getEnabled())
    {
      brush = BBrush.makeSolid(BColor.make("#666"));
      
      // Give it the disable look
      props.append("className", "pxDisabled");
    }
   
    BFont font = label.getFont();
    
    HxUtil.makeFont(brush, 
                font, 
                textStyle, 
                props,
                label.getWordWrapEnabled());
    
    // A white default background is used only for the label of a BorderPane.
    if (label.getParentWidget() instanceof BBorderPane
      && label == ((BBorderPane)label.getParentWidget()).getLabel())
    {
      HxUtil.makeBackground(label.getBackground(), BBrush.makeSolid(BColor.white), backgroundStyle, op);
    }
    else if (!label.getBackground().isNull())
    {
      HxUtil.makeBackground(label.getBackground(), null, backgroundStyle, op);
    }
    
    HxUtil.makeAlignment(label.getHalign(), label.getValign(), style);
    HxUtil.makeAlignment(label.getHalign(), label.getValign(), textAlign);
    // Icon alignment sets only vertical alignment, and only when the icon is not centered. It is
    // written to the scope named by the lowercased alignment.
    if(!align.equals(BAlign.center))
      HxUtil.makeAlignment(null, label.getValign(), iconAlign);

    style.add("cursor", "default");
    
    // The blink flag is sent on every update, so turning blink off is applied as well as turning
    // it on.
    out.w("px.toggleBlink([document.getElementById('" + op.getPath() + "')], " + label.getBlink() + ");");
    
    // All collections are written only after they are built. Scoped writes target their named
    // element, and unscoped ones go to the op's own element.
    props.write(op);
    textStyle.write(op.scope("text"), op);
    textProps.write(op.scope("text"), op);
    style.write(op);
    imgStyle.write(op.scope("img"), op);
    imgProps.write(op.scope("img"), op);
    aImgStyle.write(op.scope("aImage"), op);
    aStyle.write(op.scope("aText"), op);
    backgroundStyle.write(op.scope("background"), op);
    iconAlign.write(op.scope(align.toString().toLowerCase()),op);
    textAlign.write(op.scope("center"), op);
  }

  /**
   * Replaces &, <, >, double quote and single quote with entities. Null returns null and empty
   * returns empty; for example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
   */
  private static String escapeHtml(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;"); break;
        case '<':  sb.append("&lt;"); break;
        case '>':  sb.append("&gt;"); break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

}
