/*
 * Registers one stateless JavaScript widget whose browser-side code is HyperlinkListSelectorV1.js.
 * The framework takes the shared instance, reads its Type, and calls getJsInfo to learn which
 * script to load. The JsInfo binds that script to the vykonPro JS build, so it is resolved from
 * that module's bundle.
 */
package com.valdalia.vykonPro;

import javax.baja.bajaux.BIJavaScriptWidget;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.JsInfo;

/**
 * BUxHyperlinkListSelectorV1
 *
 */
public class BUxHyperlinkListSelectorV1
        extends BSingleton
        implements BIJavaScriptWidget { 

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////    

    private BUxHyperlinkListSelectorV1() {}

    /**
     * The sole instance, since the constructor is private. It holds no state, so one object serves
     * every caller.
     */
    public static final BUxHyperlinkListSelectorV1 INSTANCE = new BUxHyperlinkListSelectorV1();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    /**
     * Loaded once by Sys.loadType during class initialization. getType hands back this same object
     * each time.
     */
    public static final Type TYPE = Sys.loadType(BUxHyperlinkListSelectorV1.class);

////////////////////////////////////////////////////////////////
// Widget Interface Methods
////////////////////////////////////////////////////////////////

    @Override
    public JsInfo getJsInfo(Context context) { return jsInfo; }

    /**
     * Always false whatever parent and child are passed, so no child widget validation is
     * requested.
     */
    @Override
    public boolean isChildWidgetValidationRequired(BComponent parent, BComponent child, Context cx) { return false; }


////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

    private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/HyperlinkListSelectorV1.js"),
                                                     BVykonProJsBuild.TYPE);
        
}
