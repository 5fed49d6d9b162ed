/*
 * Registers a singleton BajaScript type extension as an agent on vykonPro:IPriorityToSimple, whose
 * only job is handing back a fixed JsInfo naming the converter's JavaScript module and the
 * vykonPro build type.
 */
package com.valdalia.vykonPro.converter;

import com.valdalia.vykonPro.BVykonProJsBuild;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.JsInfo;

/**
 * This class adds JavaScript functionality to BIPriorityToSimple.
 *
 */
@NiagaraType(
        agent = @AgentOn(
                types = {
                        "vykonPro:IPriorityToSimple"
                }
        )
)
@NiagaraSingleton
public class BIPriorityToSimpleTypeExt
        extends BBajaScriptTypeExt
{

    // Created before TYPE and jsInfo are assigned, which is harmless because getType and
    // getTypeExtJs read those fields only when called.
    public static final BIPriorityToSimpleTypeExt INSTANCE = new BIPriorityToSimpleTypeExt();

    @Override
    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BIPriorityToSimpleTypeExt.class);

    @Override
    public JsInfo getTypeExtJs(Context context)
    {
        return jsInfo;
    }

    // Built once at class load and returned for every context, since neither the module ORD nor
    // the build type varies.
    private static final JsInfo jsInfo = JsInfo.make(
            BOrd.make("module://vykonPro/rc/converter/IPriorityToSimple.js"),
            BVykonProJsBuild.TYPE);

}
