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
import javax.baja.web.js.JsInfo;

/**
 * BEnhancedValueBindingTypeExt JS type extension for the
 * <code>EnhancedValueBinding</code> Java type. This class is loaded by the
 * bajaScript built-in as a type extension for
 * <code>module://vykonPro/rc/binding/EnhancedValueBinding.js</code>.
 * 
 */
@NiagaraType(agent = @AgentOn(types = { "vykonPro:EnhancedValueBinding" }))
@NiagaraSingleton
public class BEnhancedValueBindingTypeExt
    extends BBajaScriptTypeExt
{

  /**
   * Create and load the EnhancedValueBinding type extension instance.
   */
  public static final BEnhancedValueBindingTypeExt INSTANCE = new BEnhancedValueBindingTypeExt();

  @Override
  public Type getType()
  {
    return TYPE;
  }

  // Static order puts this after INSTANCE, so the constructor must not use getType.
  public static final Type TYPE = Sys.loadType(BEnhancedValueBindingTypeExt.class);

  /**
   * Constructors
   * 
   */

  private BEnhancedValueBindingTypeExt() {}

  @Override
  public JsInfo getTypeExtJs(Context context)

  {
    // One JsInfo serves all contexts; the argument is not looked at.
    return jsInfo;
  }

  // Links the value binding script to the vykonPro build. Renaming the JS file means changing this
  // path too.
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/binding/EnhancedValueBinding.js"), BVykonProJsBuild.TYPE);
}
