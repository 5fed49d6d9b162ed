/*
 * Provides the bajaScript type extension for vykonPro:ViewNameBinding by returning a fixed JsInfo
 * for ViewNameBinding.js from the vykonPro JS build. The agent annotation attaches the one shared
 * instance to that type, and BIOffline marks it for offline use.
 */
package com.valdalia.vykonPro.binding;

import com.valdalia.vykonPro.BVykonProJsBuild;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;

/**
 * BViewNameBindingTypeExt
 *
 */
@NiagaraType (agent = @AgentOn (types = {"vykonPro:ViewNameBinding"}))
@NiagaraSingleton
public class BViewNameBindingTypeExt
        extends BBajaScriptTypeExt
        implements BIOffline {

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

    private BViewNameBindingTypeExt() {}

    // The only instance. It can be created here because the private constructor above is still
    // callable from inside the class.
    public static final BViewNameBindingTypeExt INSTANCE = new BViewNameBindingTypeExt();

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BViewNameBindingTypeExt.class);

    // Ignores the context. Every call returns the same JsInfo, which is built once when the class
    // initializes.
    @Override
    public JsInfo getTypeExtJs(Context cx) { return jsInfo; }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

    private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/binding/ViewNameBinding.js"), BVykonProJsBuild.TYPE);
        
}
