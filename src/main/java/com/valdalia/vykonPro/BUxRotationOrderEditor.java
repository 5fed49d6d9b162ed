/*
 * Registers a stateless JavaScript editor singleton whose browser-side code is
 * RotationOrderEditor.js, served through the vykonPro JS build. The framework obtains the shared
 * instance, reads its Type, and calls getJsInfo to learn which script to load. Implementing
 * BIFormFactorMini marks it as a mini form-factor editor.
 */
package com.valdalia.vykonPro;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * BUxRotationOrderEditor
 *
 */
public class BUxRotationOrderEditor
        extends BSingleton
        implements BIJavaScript, BIFormFactorMini {

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////    

    private BUxRotationOrderEditor() {}

    /**
     * The only instance, because the private constructor blocks any other. It has no fields, so it
     * can be shared freely.
     */
    public static final BUxRotationOrderEditor INSTANCE = new BUxRotationOrderEditor();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    /**
     * Built once by Sys.loadType when the class initializes. getType returns this same object for
     * every call.
     */
    public static final Type TYPE = Sys.loadType(BUxRotationOrderEditor.class);

////////////////////////////////////////////////////////////////
// JavaScript Interface Methods
////////////////////////////////////////////////////////////////

    /**
     * @param context
     * @return jsInfo
     */
    @Override
    public JsInfo getJsInfo(Context context) { return jsInfo; }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

    private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/RotationOrderEditor.js"), BVykonProJsBuild.TYPE);
}
