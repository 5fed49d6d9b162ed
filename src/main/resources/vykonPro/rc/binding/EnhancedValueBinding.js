/**
 * EnhancedValueBinding (browser side of vykonPro:EnhancedValueBinding): a value binding that, when the mouse
 * enters its enabled widget, resolves its hyperlink ord from hyperlinkFormat applied to the bound component.
 */
define(['baja!', 'nmodule/bajaui/rc/binding/ValueBinding'], function (baja, ValueBinding) {
  'use strict';

  function EnhancedValueBinding(properties) {
    ValueBinding.call(this, Object.assign({ hyperlink: baja.Ord.DEFAULT, hyperlinkFormat: '%slotPath%' }, properties));
  }
  EnhancedValueBinding.prototype = Object.create(ValueBinding.prototype);
  EnhancedValueBinding.prototype.constructor = EnhancedValueBinding;

  EnhancedValueBinding.prototype.started = function () {
    var self = this, jq = this.getWidget().jq();
    jq.on('mouseenter', function () {
      if (jq.prop('disabled')) return;
      return self.resolveHyperlink();
    });
  };

  EnhancedValueBinding.prototype.resolveHyperlink = function () {
    var self = this;
    if (!this.isBound()) return Promise.resolve();
    return baja.Format.format({ pattern: this.get('hyperlinkFormat'), component: this.getTarget() })
      .then(function (text) { self.set('hyperlink', baja.Ord.make(text)); });
  };

  return EnhancedValueBinding;
});
