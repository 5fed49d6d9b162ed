/*
 * A widget that draws optional multi-line text and an image, with alignment, padding, colours and
 * an optional blink. The inner Layout measures the text lines and the image, places them relative
 * to each other by textToIconAlign, and then computes offsets that align the combined box within
 * the available area. computePreferredSize measures with a throwaway Layout, while doLayout
 * reparses into the shared layout field that paint reads. animate advances image frames and the
 * blink counter, and changed forces a relayout when the text changes. Padding is a plain field,
 * not a property.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.ui.theme.LabelTheme;
import com.tridium.ui.theme.Theme;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.BPoint;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BAlign;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

public class BEnhancedLabel extends BWidget
{

        public String getText() { return getString(text); }
        public void setText(String v) { setString(text, v, null); }
        /**
         * Split into lines at each newline or carriage return. Empty text draws nothing but still
         * reserves one font height in the layout.
         */
        public static final Property text = newProperty(0, BString.DEFAULT, null);

        /**
         * An image that is not yet loaded takes no space; animate triggers a relayout once it
         * loads.
         */
        public static final Property image = newProperty(0, BImage.NULL, null);
        public BImage getImage() { return (BImage)get(image); }
        public void setImage(BImage v) { set(image, v, null); }

        public BFont getFont() { return (BFont)get(font); }
        public void setFont(BFont v) { set(font, v, null); }
        /**
         * A null font falls back to the theme's text font, both when measuring and when painting.
         */
        public static final Property font = newProperty(0, BFont.NULL, null);

        public BBrush getForeground() { return (BBrush)get(foreground); }
        public void setForeground(BBrush v) { set(foreground, v, null); }
        public static final Property foreground = newProperty(0, BBrush.NULL, null);

        public BBrush getBackground() { return (BBrush)get(background); }
        public void setBackground(BBrush v) { set(background, v, null); }
        /**
         * A null brush means no background fill.
         */
        public static final Property background = newProperty(0, BBrush.NULL, null);

        public BHalign getHalign() { return (BHalign)get(halign); }
        public void setHalign(BHalign v) { set(halign, v, null); }
        /**
         * Positions the whole text-and-image box within the widget and also offsets each text line
         * within the text box.
         */
        public static final Property halign = newProperty(0, BHalign.center, null);

        public BValign getValign() { return (BValign)get(valign); }
        public void setValign(BValign v) { set(valign, v, null); }
        public static final Property valign = newProperty(0, BValign.center, null);

        public BAlign getTextToIconAlign() { return (BAlign)get(textToIconAlign); }
        public void setTextToIconAlign(BAlign v) { set(textToIconAlign, v, null); }
        /**
         * Its ordinal picks how text and image are placed relative to each other; this is used
         * only when both have width.
         */
        public static final Property textToIconAlign = newProperty(0, BAlign.right, null);

        public double getTextIconGap() { return getDouble(textIconGap); }
        public void setTextIconGap(double v) { setDouble(textIconGap, v, null); }
        /**
         * Space between text and image in the compound placements.
         */
        public static final Property textIconGap = newProperty(0, 4.0, null);

        public boolean getBlink() { return getBoolean(blink); }
        public void setBlink(boolean v) { setBoolean(blink, v, null); }
        public static final Property blink = newProperty(0, false, null);

        public static final Type TYPE;

        public Type getType()
        {
            return TYPE;
        }

        public void computePreferredSize()
        {
            // A separate Layout is used so that measuring does not disturb the layout that paint
            // uses. Its lines start null, so the text is parsed afresh.
            Layout l = new Layout();

            l.computeBounds();

            BInsets inset = getPadding();

            // Padding is added around the measured box; for example, a 50 by 16 box with insets of
            // 2 on every side gives a preferred size of 54 by 20.
            l.aw = l.aw + (inset.left + inset.right);
            l.ah = l.ah + (inset.top + inset.bottom);

            setPreferredSize(l.aw, l.ah);
        }

        public void doLayout(BWidget kids[])
        {
            // Layout is being recomputed now, so a pending forced relayout from a text change is
            // no longer needed.
            forceLayout = false;

            double w = getWidth();
            double h = getHeight();

            BInsets inset = getPadding();

            // Alignment works within the content area, which is the widget size less the padding.
            w = w - (inset.left + inset.right);
            h = h - (inset.top + inset.bottom);

            layout.lines = null;  //force the text to be parsed again

            // Because lines were cleared above, computeBounds reparses the text and allocates a
            // matching widths array.
            layout.computeBounds();
            layout.computeAlignment(w, h);

            // The alignment offsets are relative to the content area, so the left and top insets
            // shift them into widget coordinates.
            layout.xo = layout.xo + inset.left;
            layout.yo = layout.yo + inset.top;
        }

        public void changed(Property prop, Context cx)
        {
            if (prop.equals(text)) {
                // forceLayout makes the next paint run a synchronous relayout, in case paint
                // happens before the queued one.
                forceLayout = true;
                relayout();
            } else if (prop.equals(styleClasses)) {
                //if the style classes changed, update the icon unless an image was given
                if (getImage().isNull()) {
                    // The theme's label icon is applied only when no image was set, so an
                    // explicitly set image is kept.
                    setImage(Theme.label().getIcon(new BLabel()));
                }
            }

            super.changed(prop, cx);
        }

    public BInsets getPadding(){
        // Padding is not a property, so setPadding does not itself cause a relayout; the new
        // insets apply at the next layout pass.
        return padding;
    }
    public void setPadding(BInsets b){
        padding = b;
    }
    public Layout getLabelLayout(){
        return layout;
    }
    public boolean getWordWrapEnabled(){
        return false;  // the layout breaks lines only at the text's newlines
    }


        public void paint(Graphics g)
        {

            //if we blink and we are on the off frame, get out
            if (getBlink() && (blinkFrame <= 1))
            {
                // Frames 0 and 1 of the eight-frame blink cycle draw nothing, not even the
                // background.
                return;
            }

            if (forceLayout)
            {
                forceLayout = false;
                // Layout is brought up to date before the cached coordinates below are read.
                relayoutSync();
            }

            //copy the layout values
            final double tx = layout.tx;
            final double ty = layout.ty;
            final double tw = layout.tw;
            final double th = layout.th;
            final double ix = layout.ix;
            final double iy = layout.iy;
            final double xo = layout.xo;
            final double yo = layout.yo;

            BFont font = getFont();
            if (font.isNull()) {
                font = theme().getTextFont();
            }

            final BBrush bg = getBackground();
            // The background fills the whole widget, not just the content box, and is skipped
            // while isHighlight is set.
            if (!bg.isNull() && !isHighlight)
            {
                g.setBrush(bg);
                g.fillRect(0, 0, getWidth(), getHeight());
            }

            //paint icon; use the disabled image when disabled
            BImage img = getImage();
            // ipaint is true only if the image was loaded when the layout was last computed.
            if (layout.ipaint && !img.isNull())
            {
                if (!isEnabled())
                {
                    img = img.getDisabledImage();
                }
                paintIcon(g, img, ix+xo, iy+yo);
            }

            String text = getText();
            final LabelTheme theme = theme();
            // lines stays null until the layout has parsed the text, and then no text is drawn.
            if (text.length() > 0 && layout.lines != null)
            {
                BBrush fg = getForeground();
                if (fg.isNull()) {
                    fg = theme.getTextBrush();
                }

                g.setBrush(fg);
                g.setFont(font);
                double dw;
                BHalign halign = getHalign();
                for (int i = 0; i < layout.lines.length; i++)
                {
                    dw = 0;
                    if (halign == BHalign.center)
                    {
                        // tw is the widest line's width. For example, with tw 80 and a 50-wide
                        // line, centring gives dw 15 and right alignment gives dw 30; left
                        // alignment keeps 0.
                        dw = (tw - layout.widths[i]) / 2;
                    }
                    else if (halign == BHalign.right)
                    {
                        dw = tw - layout.widths[i];
                    }

                    if (isEnabled()) {
                        // ty is the first baseline, which is the font height less the descent, and
                        // each later line moves down by lineHeight. With height 16 and descent 4,
                        // the baselines fall at 12, 28 and so on.
                        paintText(g, layout.lines[i], tx+xo+dw, ty+yo + (i * layout.lineHeight));
                    }
                    else {
                        theme.paintDisabledText(g, this, layout.lines[i], tx+xo+dw, ty+yo + (i * layout.lineHeight));
                    }
                }
            }
        }

        /**
         * Drawing hook that subclasses can override; it receives the final widget coordinates.
         */
        protected void paintIcon(Graphics g, BImage img, double x, double y)
        {
            g.drawImage(img, x, y);
        }

        protected void paintText(Graphics g, String s, double x, double y)
        {
            g.drawString(s, x, y);
        }

        /**
         * Animate the image if it's animated.  Update the
         * layout bounds if the image was not loaded but
         * then becomes loaded later.
         */
        public void animate()
        {
            BImage img = getImage();
            if (!img.isNull())
            {
                //did icon just become loaded
                if (!layout.iloaded && img.isLoaded())
                {
                    // Relayout runs once, the first time the image is seen loaded, so the label
                    // grows to fit the image.
                    layout.iloaded = true;
                    relayout();
                }

                //try to animate the image - if it returns true
                //then a new frame has been rendered; so repaint myself
                if (img.animate()) {
                    repaint();
                }
            }

            //if we are supposed to blink the label, adjust the
            //blink frame and repaint when it switches on or off;
            //the label is off for two of eight frames
            if (getBlink())
            {
                // The counter cycles 0 to 7; repainting only at 0 (going off) and 2 (coming back
                // on) avoids redrawing on unchanged frames.
                blinkFrame = (blinkFrame+1) % 8;
                if (blinkFrame == 0 || blinkFrame == 2) {
                    repaint();
                }
            }
        }

        public String getNSSSelector()
        {
            return "label";
        }

        LabelTheme theme()
        {
            return Theme.label();
        }

    public BIcon getIcon(){
        return icon;
    }
        /**
         * Input events are accepted only while bindings are attached.
         */
        public boolean receiveInputEvents()
        {
            // ask if we have any bindings
            return hasBindings();
        }


        public String getDebugString()
        {
            StringBuffer s = new StringBuffer();
            s.append('"').append(getText()).append("\"; ");
            return s.toString();
        }
        /**
         * Must run before any property is set, because changed and paint use layout and padding.
         */
        private final void init(){
            padding = BInsets.NULL;
            layout = new Layout();
        }
        public BEnhancedLabel(BImage image, String text){
            init();
            // A null image leaves the image property at its null default.
            if(image!=null){
                setImage(image);
            }
            setText(text);
        }
        public BEnhancedLabel(String text){
            init();
            setText(text);
        }
        public BEnhancedLabel(BImage image){
            init();
            if(image!=null){
                setImage(image);
            }
        }
        public BEnhancedLabel(String text,BHalign halign){
            init();
            setText(text);
            setHalign(halign);
        }
        public BEnhancedLabel(String text,BValign valign){
            init();
            setText(text);
            setValign(valign);
        }
        public BEnhancedLabel(String text,BFont font){
            init();
            setText(text);
            setFont(font);
        }
        public BEnhancedLabel(BImage image, String text,BFont font){
            init();
            if(image!=null){
                setImage(image);
            }
            setText(text);
            setFont(font);
        }
        public BEnhancedLabel(BImage image,BHalign halign){
            init();
            if(image!=null){
                setImage(image);
            }
            setHalign(halign);
        }
        public BEnhancedLabel(BImage image,BValign valign){
            init();
            if(image!=null){
                setImage(image);
            }
            setValign(valign);
        }
        public BEnhancedLabel(String text,BFont font,BHalign halign){
            init();
            setText(text);
            setFont(font);
            setHalign(halign);
        }
        public BEnhancedLabel(){
            init();
        }

    BInsets padding;

    Layout layout;
    boolean forceLayout;
    int blinkFrame;
    boolean isHighlight;

    boolean isOutline;


    private static final BIcon icon;

    static {
        TYPE = Sys.loadType(BEnhancedLabel.class);
        icon = BIcon.std("widgets/label.png");
    }


    /**
     * Holds the measured geometry of the text box (tx, ty, tw, th), the image box (ix, iy, iw,
     * ih), the combined box (aw, ah) and the alignment offsets (xo, yo), all relative to the
     * content origin.
     */
    public class Layout{
        boolean valid;
        double tx;
        double ty;
        double tw;
        double th;
        double ix;
        double iy;
        double iw;
        double ih;
        double aw;
        double ah;
        double xo;
        double yo;
        boolean ipaint;
        boolean iloaded;
        double lineHeight;
        String[] lines;
        double[] widths;
        void computeAlignment(double cw, double ch){
            // Ordinals 1 and 3 both centre and ordinal 2 pushes to the far edge. For example, with
            // cw 100 and aw 60, xo is 20 for centre and 40 for the far edge; the offset goes
            // negative when the content is larger than the area.
            switch(owner.getHalign().getOrdinal()){
                case 0 : xo = 0; /* keep tx,tw */ break;
                case 1 : xo = (cw-aw) / 2; break;
                case 2 : xo = cw-aw; /* keep tx,tw */ break;
                case 3 : xo = (cw-aw) / 2; break;
            }
            switch(owner.getValign().getOrdinal()){
                case 0 : yo = 0; /* keep ty,th */ break;
                case 1 : yo = (ch-ah) / 2; break;
                case 2 : yo = ch-ah; /* keep ty,th */ break;
                case 3 : yo = (ch-ah) / 2; break;
            }
        }
        void computeBounds(){
            computeTextBounds();
            computeImageBounds();
            // The compound placement applies only when both text and image have width; otherwise
            // the combined box is the larger of the two in each direction.
            if(tw > 0 && iw > 0){
                computeCompoundLayout();
            }
            else{
                aw = Math.max(tw, iw);
                ah = Math.max(th, ih);
            }
        }
        private final void computeTextBounds(){
            BFont font = owner.getFont();
            if(font.isNull()){
                font = owner.theme().getTextFont();
            }
            final double fh = font.getHeight();
            final double fd = font.getDescent();
            lineHeight = fh;
            // With empty text, tw is 0, so the compound placement is skipped, but th still
            // contributes one font height to ah.
            if(owner.getText().length() == 0){
                tw = 0.0;
                th = fh;
                return;
            }
            // The text is parsed only while lines is null, and widths is sized to match the parsed
            // lines.
            if(lines == null){
                parse();
                widths = new double[lines.length];
            }
            tx = 0.0;
            // Sets the first line's baseline; paint adds lineHeight for each further line.
            ty = fh - fd;
            tw = 0.0;
            th = lineHeight * lines.length;
            for(int i = 0;i < (lines.length);i++){
                widths[i] = font.width(lines[i]);
                tw = Math.max(tw, widths[i]);
            }
        }
        private final void computeImageBounds(){
            BImage img = owner.getImage();
            iy = ix = 0.0;
            if(!img.isNull() && img.isLoaded()){
                // ipaint and iloaded are always set together here; animate reads iloaded to detect
                // a late image load.
                ipaint = iloaded = true;
                iw = img.getWidth();
                ih = img.getHeight();
            }
            else{
                ipaint = iloaded = false;
            }
        }
        private final void computeCompoundLayout(){
            double gap = owner.getTextIconGap();
            aw = Math.max(tw, iw);
            ah = Math.max(th, ih);
            //place text and icon relative to each other
            switch(owner.getTextToIconAlign().getOrdinal()){
                // Image below text. For example, with text 60 by 16, image 20 by 20 and gap 4: aw
                // 60, ah 40, the image at (20, 20) and the text at x 0.
                case 0 : tx += (aw-tw) / 2; ix = (aw-iw) / 2; iy = th + gap; ah = th + gap + ih; break;
                // Image right of text. With the same sizes: aw 84, ah 20, the text moved down 2,
                // and the image at (64, 0).
                case 1 : ty += (ah-th) / 2; iy = (ah-ih) / 2; ix = tw + gap; aw = tw + gap + iw; break;
                // Image above text; the text moves down by the image height plus the gap, 24 in
                // the example.
                case 2 : tx += (aw-tw) / 2; ix = (aw-iw) / 2; ty += ih + gap; ah = th + gap + ih; break;
                // Image left of text; the text moves right by iw plus the gap, and the two are
                // centred vertically against each other.
                case 3 : ty += (ah-th) / 2; iy = (ah-ih) / 2; tx += iw + gap; aw = tw + gap + iw; break;
                // Text and image are both centred in the same box and overlap; aw and ah stay the
                // larger of each size.
                case 4 : tx += (aw-tw) / 2; ty += (ah-th) / 2; ix = (aw-iw) / 2; iy = (ah-ih) / 2; break;
            }
        }
        private final void parse(){
            String s = owner.getText();
            if(s.length() == 0){
                lines = new String[0];
                return;
            }
            // Both newline and carriage return are delimiters and empty tokens are dropped, so a
            // CR-LF pair gives one break and blank lines vanish; for example, "A\n\nB" yields two
            // lines.
            StringTokenizer st = new StringTokenizer(s, "\n\r");
            Vector v = new Vector(2);
            while(st.hasMoreTokens()){
                v.addElement(st.nextToken());
            }
            lines = new String[v.size()];
            v.copyInto(lines);
        }
        /**
         * Debug dump
         */
        void dump(){
            System.out.println("  text: " + tx + ',' + ty + ',' + tw + ',' + th);
            System.out.println("  icon: " + ix + ',' + iy + ',' + iw + ',' + ih);
            System.out.println("  aggr: " + aw + ',' + ah);
            System.out.println("  off:  " + xo + ',' + yo);
        }
        private final void reset(){
            lines = null;
            widths = null;
        }
        public RectGeom getImageGeom(){
            return new RectGeom(ix, iy, iw, ih);
        }
        public RectGeom getTextGeom(){
            return new RectGeom(tx, ty, tw, th);
        }
        public BPoint getAlignmentOffsets(){
            return BPoint.make(xo, yo);
        }
        public double getLineHeight(){
            return lineHeight;
        }
        public BFont getLayoutFont(){
            // Uses the same fallback as measuring, so callers get the font the layout was computed
            // with.
            return owner.getFont().isNull() ? owner.theme().getTextFont() : owner.getFont();
        }
        Layout(){
            // Layout is an inner class and reads all its properties through the enclosing label.
            owner = BEnhancedLabel.this;
            reset();
        }
        final BEnhancedLabel owner;
    } //class Layout
}
