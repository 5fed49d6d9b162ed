package com.valdalia.vykonPro.util;

import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Holds a configurable list of hyperlinks. For each hyperlink an ord slot
 *  and a display string slot are added, or removed, when the number of
 *  hyperlinks changes.
 */
public class BHyperlinkList extends BComponent {

    /*-
    class BHyperlinkList
    {
      properties
      {  
          numberOfHyperlinks : int   
             default {[ 0 ]}
         facets { min=0 }
      }
    }
    -*/
/*-+ vykonPro.BHyperlinkList(0xc90f7a776da223f0) +-*/
    /* Generated Code - DO NOT EDIT THIS COMMENT BLOCK */
    /**
      * Slot for the {@code numberOfHyperlinks} property.*/
    public static final Property numberOfHyperlinks = newProperty(0, 0, BFacets.makeInt(null,0,Integer.MAX_VALUE));
    
    /**
      * Get the {@code numberOfHyperlinks} property.*/
    public int getNumberOfHyperlinks() { return getInt(numberOfHyperlinks); }
    /**
      * Set the {@code numberOfHyperlinks} property.*/
    public void setNumberOfHyperlinks(int v) { setInt(numberOfHyperlinks, v, null); }
    
    public void changed(Property p, Context cx)
    {
        // rebuild the hyperlink slots when numberOfHyperlinks changes
        if (!isRunning()) return;
        if (p.equals(numberOfHyperlinks) ) {
            initHyperlinks();
            
        }
    }
    
    public void initHyperlinks() {
        int noOfHyperlinks = getNumberOfHyperlinks();
        int existingLinks = this.getChildren(BOrd.class).length;
        if (noOfHyperlinks > existingLinks)
        {
            for (int i = 1;i<=noOfHyperlinks; i++)
            {
               if (i > existingLinks)
               {
                   add("hyperlinkOrd"+i,makeDefaultOrd());
                   add("hyperlinkDisplay"+i,makeDefaultString());
                   add("hyperlinkExternal"+i,BBoolean.FALSE);
                   
               }
              
            }
           
        }
        else if (noOfHyperlinks  < existingLinks)
        {
             
            for (int i = 1;i<=existingLinks; i++)
            {
               if (i > noOfHyperlinks)
               {
                   remove("hyperlinkOrd"+i);
                   remove("hyperlinkDisplay"+i);
                   remove("hyperlinkExternal"+i);
               }
              
            }
        }
        
        
    }
    
    private static final BOrd makeDefaultOrd() { return BOrd.NULL; }
    private static final BValue makeDefaultString() { return BString.make(""); }


    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHyperlinkList.class);

    public BIcon getIcon() {
        return icon;
    }
    
     private static  final BIcon icon = BIcon.std("hyperlink.png");

}
