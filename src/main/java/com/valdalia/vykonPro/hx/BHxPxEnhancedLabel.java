/*
 * Renders a BEnhancedLabel in the HTML Px view in two phases. write emits empty placeholder
 * elements with scoped ids: background, background image, border, an image anchor, and a text
 * anchor holding left, text and right spans. update then fills those elements in by emitting
 * JavaScript and writing style and property collections to the same ids. Positions come from the
 * label's Layout, which supplies image and text geometry plus alignment offsets. update first
 * decides whether the image floats beside the text or sits at an absolute position. It then picks
 * the image, colors, font, background and alignment, and writes every collection at the end. Any
 * id used in update has to match one created in write or writeLabelText.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.ui.theme.Theme;
import com.valdalia.vykonPro.ui.BEnhancedLabel;

import java.io.IOException;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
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

public class BHxPxEnhancedLabel
        extends BHxPxWidget
{

    public static final BHxPxEnhancedLabel INSTANCE = new BHxPxEnhancedLabel();

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHxPxEnhancedLabel.class);

    /**
     * Protected, so outside code uses INSTANCE unless it subclasses.
     */
    protected BHxPxEnhancedLabel()
    {
    }

    public void write(HxOp op)
            throws Exception
    {
        HtmlWriter out = op.getHtmlWriter();

        out.w("<div ").attr("id", op.scope("background")).attr
                ("class", "hxpx-background").w(">")
                .w("</div>");
        out.w("<div ").attr("id", op.scope("backgroundImage")).attr
                ("class","hxpx-background-image").w(">")
                .w("</div>");
        out.w("<table ").attr("id", op.scope("border")).attr("class", "hxpx-border").w(">")
                .w("</table>");
        out.w("<a ").attr("id",op.scope("aImage")).w(">");

        // The image anchor starts with a hidden spacer. update swaps in the real image, or keeps
        // it hidden, through changeImageJS.
        HxUtil.makeImageJS(BImage.make(BOrd.make("module://hx/com/tridium/hx/images/spacer.gif")),
                "style='border: 0px; display: none;'", op);
        out.w("</a>");
        writeLabelText(op);
        String quote = HxUtil.getOuterQuote(op);
        // Registers a px.activeFix call for this widget's path on page load, quoted with HxUtil's
        // outer quote character.
        op.addOnload("px.activeFix("+quote+op.getPath()+quote+");");
    }

    /**
     * The left and right spans float to either side. update may move the image anchor into one of
     * them, while the middle span receives the label text as innerHTML.
     */
    protected void writeLabelText(HxOp op)
            throws IOException
    {
        HtmlWriter out = op.getHtmlWriter();

        out.w("<a ").attr("id", op.scope("aText")).w(">");
        out.w("<span ").attr("id", op.scope("left")).attr("style", "float: left").w(">")
                .w("</span>");
        out.w("<span ").attr("id", op.scope("text")).w(">")
                .w("</span>");
        out.w("<span ").attr("id", op.scope("right")).attr("style", "float: right").w(">")
                .w("</span>");
        out.w("</a>");
    }

    ////////////////////////////////////////////////////////////////
    // Update
    ////////////////////////////////////////////////////////////////

    public void update(int width, int height, boolean forcedUpdate, HxOp op)
            throws Exception
    {
        BEnhancedLabel label = (BEnhancedLabel)op.get();
        BEnhancedLabel.Layout labelLayout = label.getLabelLayout();
        RectGeom iGeom = labelLayout.getImageGeom();
        RectGeom tGeom = labelLayout.getTextGeom();

        HtmlWriter out = op.getHtmlWriter();
        PropertiesCollection style = new PropertiesCollection.Styles();
        PropertiesCollection spanStyle = new PropertiesCollection.Styles();
        PropertiesCollection spanProperties = new PropertiesCollection.Properties();
        PropertiesCollection anchorStyle = new PropertiesCollection.Styles();
        PropertiesCollection imgAnchorStyle = new PropertiesCollection.Styles();
        PropertiesCollection properties = new PropertiesCollection.Properties();
        PropertiesCollection backgroundStyle = new PropertiesCollection.Styles();
        PropertiesCollection textIconAlignStyle = new PropertiesCollection.Styles();
        PropertiesCollection textAlignProperties = new PropertiesCollection.Styles();
        PropertiesCollection floatStyle = new PropertiesCollection.Styles();
        properties.append("className","hxpx-label");


        boolean floatImage = false;
        // When there is text and both the text-to-icon align and the horizontal align are right,
        // the image moves into the left float span. That span is padded on its right by the
        // text-icon gap, so a gap of 4 gives "padding-right: 4px".
        if (!label.getText().isEmpty() && label.getTextToIconAlign().equals(BAlign.right) &&
                label.getHalign().equals(BHalign.right))
        {
            floatImage = true;
            out.w("px.move('").w(op.scope("aImage")).w("','").w(op.scope("left")).w("');");
            floatStyle.add("padding-right",(label.getTextIconGap()+"px"));
            floatStyle.write(op.scope("left"),op);
        }
        else if (!label.getText().isEmpty() && (
                (label.getTextToIconAlign().equals(BAlign.left) && label.getHalign().equals(BHalign.center)) ||
                        (label.getTextToIconAlign().equals(BAlign.left) && label.getHalign().equals(BHalign.left))))
        {
            floatImage = true;
            out.w("px.move('").w(op.scope("aImage")).w("','").w(op.scope("right")).w("');");
            floatStyle.add("padding-left",(label.getTextIconGap()+"px"));
            floatStyle.write(op.scope("right"),op);
        }
        else
        {
            // Otherwise the image is placed absolutely. left is the image x plus the x offset,
            // truncated to int, so 10.0 + 5.7 gives 15px. top is not truncated.
            imgAnchorStyle.add("left",(int)(iGeom.x()+ labelLayout.getAlignmentOffsets().x())+"px");
        }
        // Absolute top and position are set only when the image was not moved into a float span.
        if (!floatImage)
        {
            imgAnchorStyle.add("top",iGeom.y()+ labelLayout.getAlignmentOffsets().y()+"px");
            imgAnchorStyle.add("position","absolute");
        }

        // The text anchor's top is the text y plus the y offset, minus the line height, plus the
        // font descent. For example, y 20, offset 0, line height 14 and descent 3 give 9px.
        double spanTop = tGeom.y()+labelLayout.getAlignmentOffsets().y()-labelLayout.getLineHeight()+labelLayout.getLayoutFont().getDescent();
        anchorStyle.add("top",(spanTop+"px"));
        // Right-aligned labels are placed from the right edge as width − (text width + text x + x
        // offset). Width 100 with text width 40 at x 50 gives 10px.
        if (!label.getHalign().equals(BHalign.right))
        {
            anchorStyle.add("left",(tGeom.x()+ labelLayout.getAlignmentOffsets().x()+"px"));
        }
        else
        {
            anchorStyle.add("right",(label.getWidth()-(tGeom.width()+tGeom.x()+ labelLayout.getAlignmentOffsets().x())+
                    "px"));
        }
        anchorStyle.add("position","absolute");

        BAlign textIconAlign = label.getTextToIconAlign();

        spanProperties.add("innerHTML",label.getText());

        BOrd image = BOrd.NULL;
        // Only the first ord in the image's ord list is used. It is dropped back to BOrd.NULL when
        // the security target of the resolved image cannot be read under this op.
        if (label.getImage().getOrdList().size() != 0)
        {
            image = label.getImage().getOrdList().get(0);
            OrdTarget imageTarget = image.resolve();
            if (!(imageTarget.getSecurityTarget().canRead(op.make(new OrdTarget(op, imageTarget.get())))))
                image = BOrd.NULL;
        }
        // With no image, the anchor keeps a hidden spacer so the floated or absolute layout has no
        // visible gap element.
        if (image.isNull())
        {
            HxUtil.changeImageJS(op.scope("aImage"), BImage.make(BOrd.make("module://hx/com/tridium/hx/" +
                            "images/spacer.gif")),
                    "style='display:none;'", op);
        }
        else
            HxUtil.changeImageJS(op.scope("aImage"), BImage.make(image),
                "style='display:block;'", op);

        //colors
        BBrush foreground = label.getForeground();
        // A disabled label takes the theme's disabled text brush instead of its own foreground and
        // gains the pxDisabled class alongside hxpx-label.
        if (!label.getEnabled())
        {
            foreground = Theme.label().getTextDisabled(label);
            properties.append("className","pxDisabled");
        }
        BFont font = label.getFont();
        HxUtil.makeFont(foreground, font, spanStyle, properties, label.getWordWrapEnabled(), op);


        // parent widget for selector coloring
        if (label.getParentWidget() instanceof BBorderPane &&
            label == ((BBorderPane)label.getParentWidget()).getLabel())
        {
            HxUtil.makeBackground(label.getBackground(), BBrush.makeSolid(BColor.white),
                    backgroundStyle, op);
        }
        else
        {
            HxUtil.makeBackground(label.getBackground (), null, backgroundStyle, op);
        }

        // The same horizontal and vertical alignment goes to the widget's own style and to a
        // second collection, which is written to the "center" span at the end.
        HxUtil.makeAlignment(label.getHalign(),label.getValign(),style);
        HxUtil.makeAlignment(label.getHalign(),label.getValign(),textAlignProperties);

        // For a non-centered text-to-icon align, only vertical alignment is applied. It goes to
        // the span whose scope is the lowercased align name, such as "left".
        if (!textIconAlign.equals(BAlign.center))
            HxUtil.makeAlignment(null, label.getValign(), textIconAlignStyle);


        style.add("cursor", "default");
        // Blinking is switched on only when blink is set and the widget is effectively visible at
        // the given width and height. Otherwise false is sent.
        out.w("px.toggleBlink([document.getElementById('" + op.getPath() + "')], "
                + (label.getBlink() && HxUtil.isWidgetEffectivelyVisible(label, width, height)) + ");");

        ////////////////////////////////////////
        // HTML Write
        ////////////////////////////////////////

        properties.write(op);
        spanStyle.write(op.scope("text"), op);
        spanProperties.write(op.scope("text"),op);//yes, what I need is *not* in op.scope("text.text")
        style.write(op);
        imgAnchorStyle.write(op.scope("aImage"),op);
        anchorStyle.write(op.scope("aText"), op);
        backgroundStyle.write(op.scope("background"), op);
        // The scope name is built from the align value, so this targets an element only when the
        // lowercased align matches a span id written in writeLabelText.
        textIconAlignStyle.write(op.scope(textIconAlign.toString().toLowerCase()), op);
        textAlignProperties.write(op.scope("center"), op);

    }
}
