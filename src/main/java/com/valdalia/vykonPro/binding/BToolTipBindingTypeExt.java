/*
 * Supplies bajaScript with the browser-side type extension for vykonPro:ToolTipBinding. The agent
 * annotation attaches this singleton to that type. getTypeExtJs answers with the JsInfo for
 * ToolTipBinding.js, bound to the vykonPro JS build so the script is resolved from that module's
 * bundle. The class keeps no state, and as BIOffline it is also marked for offline use.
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
 * BToolTipBindingTypeExt JS type extension for the
 * <code>ToolTipBinding</code> Java type.
 * This class is loaded by bajaScript as a type extension for
 * <code>module://vykonPro/rc/binding/ToolTipBinding.js</code>.
 *
 */
@NiagaraType (agent = @AgentOn(types = { "vykonPro:ToolTipBinding" }))
@NiagaraSingleton
public class BToolTipBindingTypeExt
  extends BBajaScriptTypeExt
  implements BIOffline
{

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  // Create and load the ToolTipBinding type extension instance.
  public static final BToolTipBindingTypeExt INSTANCE = new BToolTipBindingTypeExt();

  @Override
  public Type getType() { return TYPE; }

  // Loaded once at class initialization, after INSTANCE has been created. That order does no harm,
  // because the constructor does no work that needs the type.
  public static final Type TYPE = Sys.loadType(BToolTipBindingTypeExt.class);

  // Private, so INSTANCE stays the only object that @NiagaraSingleton exposes.
  private BToolTipBindingTypeExt() {}

////////////////////////////////////////////////////////////////
// Type Extension
////////////////////////////////////////////////////////////////

  @Override
  public JsInfo getTypeExtJs(Context cx) { return jsInfo; }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/binding/ToolTipBinding.js"), BVykonProJsBuild.TYPE);
  
}
