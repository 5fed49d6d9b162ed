/*
 * Registers one stateless JavaScript widget whose browser-side code is HyperlinkListSelector.js.
 * The framework takes the shared instance, reads its Type, and calls getJsInfo to learn which
 * script to load. The JsInfo ties that script to the vykonPro JS build, so it is resolved from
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
 * BUxHyperlinkListSelector
 *
 */
public class BUxHyperlinkListSelector
        extends BSingleton
        implements BIJavaScriptWidget { 

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////    

    private BUxHyperlinkListSelector() {}

    /**
     * The only instance, because the constructor is private. It has no fields, so every caller can
     * share it.
     */
    public static final BUxHyperlinkListSelector INSTANCE = new BUxHyperlinkListSelector();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    /**
     * Sys.loadType builds this once when the class initializes, and getType returns the same
     * object on each call.
     */
    public static final Type TYPE = Sys.loadType(BUxHyperlinkListSelector.class);

////////////////////////////////////////////////////////////////
// Widget Interface Methods
////////////////////////////////////////////////////////////////

    @Override
    public JsInfo getJsInfo(Context context) { return jsInfo; }

    /**
     * Returns false for any parent and child pair, so this widget never asks for its child widgets
     * to be validated.
     */
    @Override
    public boolean isChildWidgetValidationRequired(BComponent parent, BComponent child, Context cx) { return false; }


////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

    private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/HyperlinkListSelector.js"),
                                                     BVykonProJsBuild.TYPE);
        
}
