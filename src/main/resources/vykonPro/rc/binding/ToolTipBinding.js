/**
 * ToolTipBinding (browser side of vykonPro:ToolTipBinding): the widget's tool tip (its title) is the binding's
 * toolTip format applied to the bound component, and empty while nothing is bound.
 */
define(['baja!', 'nmodule/bajaui/rc/binding/Binding'], function (baja, Binding) {
  'use strict';

  function ToolTipBinding(properties) {
    Binding.call(this, Object.assign({ toolTip: 'enter your tool tip here' }, properties));
  }
  ToolTipBinding.prototype = Object.create(Binding.prototype);
  ToolTipBinding.prototype.constructor = ToolTipBinding;

  ToolTipBinding.prototype.update = function () {
    var jq = this.getWidget().jq();
    if (!this.isBound()) { jq.attr('title', ''); return; }
    return baja.Format.format({ pattern: this.get('toolTip'), component: this.getTarget() })
      .then(function (text) { jq.attr('title', text); }, function () { jq.attr('title', ''); });
  };

  return ToolTipBinding;
});
