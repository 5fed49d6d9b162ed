/*
 * Acts as the bajaScript type extension for vykonPro:UserNameBinding. The agent annotation hangs
 * this stateless singleton on that type, and getTypeExtJs hands back a JsInfo naming
 * UserNameBinding.js within the vykonPro JS build. The class is final and BIOffline, so it cannot
 * be subclassed and is marked for offline use.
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
 * BUserNameBindingTypeExt
 *
 */
@NiagaraType ( agent = @AgentOn(types = { "vykonPro:UserNameBinding" }) )
@NiagaraSingleton
public final class BUserNameBindingTypeExt
        extends BBajaScriptTypeExt
        implements BIOffline {

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

    public static final BUserNameBindingTypeExt INSTANCE = new BUserNameBindingTypeExt();

    @Override
    public Type getType() { return TYPE; }
    // Registered once through Sys.loadType during class initialization and returned unchanged by
    // getType.
    public static final Type TYPE = Sys.loadType(BUserNameBindingTypeExt.class);

    // Private, so INSTANCE, created above, remains the single instance.
    private BUserNameBindingTypeExt() { }
////////////////////////////////////////////////////////////////
// Type Extensions
////////////////////////////////////////////////////////////////

    @Override
    public JsInfo getTypeExtJs(Context cx) { return jsInfo; }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

    private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/binding/UserNameBinding.js"), BVykonProJsBuild.TYPE);
    
}
