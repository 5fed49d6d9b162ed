/*
 * Exposes a private-constructor singleton that acts as a mini form factor JavaScript component,
 * returning one fixed JsInfo for the rotation order field editor module in the vykonPro build.
 */
package com.valdalia.vykonPro.fe;

import com.valdalia.vykonPro.BVykonProJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * BUxRotationOrderFE points to the JavaScript implementation of the rotation order field editor.
 */
public class BUxRotationOrderFE
        extends BSingleton
        implements BIJavaScript, BIFormFactorMini
{
    /**
     * Private so INSTANCE stays the only object callers can use.
     */
    private BUxRotationOrderFE() {}

    public static final BUxRotationOrderFE INSTANCE = new BUxRotationOrderFE();

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BUxRotationOrderFE.class);

    /**
     * Return the JS Environment for this JS Module.
     */
    public JsInfo getJsInfo(Context cx) { return jsInfo; }
    /**
     * The context argument is ignored, so every caller gets this same JsInfo pairing the module
     * ORD with the vykonPro build type.
     */
    private static final JsInfo jsInfo;
    static
    {
        jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/fe/RotationOrderFE.js"), BVykonProJsBuild.TYPE);
    }
}
