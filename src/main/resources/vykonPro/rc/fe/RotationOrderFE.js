/**
 * RotationOrderFE (browser field editor of vykonPro:RotationOrder): the rotation order, read only and kept up to
 * date, and a Reorder Loads button that opens the rotation order editor below it to reorder the loads.
 */
define(['jquery', 'bajaux/Widget', 'nmodule/vykonPro/rc/RotationOrderEditor'], function ($, Widget, RotationOrderEditor) {
  'use strict';

  function RotationOrderFE() { Widget.call(this); this.$editor = null; }
  RotationOrderFE.prototype = Object.create(Widget.prototype);
  RotationOrderFE.prototype.constructor = RotationOrderFE;

  RotationOrderFE.prototype.doInitialize = function (dom) {
    var self = this;
    this.$label = $('<input>').attr('type', 'text').prop('readOnly', true);
    this.$button = $('<button>').text('Reorder Loads');
    this.$pane = $('<div>');
    dom.append(this.$label).append(this.$button).append(this.$pane);
    this.$button.on('click', function () { return self.reorder(); });
  };

  RotationOrderFE.prototype.doLoad = function (ro) {
    var self = this;
    if (this.$watched !== ro) {
      this.$watched = ro;
      ro.attach('changed', function (prop) { if (self.value() === ro && String(prop) === 'order') self.update(); });
    }
    this.update();
  };

  RotationOrderFE.prototype.update = function () { this.$label.val(this.value().get('order')); };

  RotationOrderFE.prototype.reorder = function () {
    var editor = this.$editor = new RotationOrderEditor(), ro = this.value();
    this.$pane.empty();
    var dom = $('<div>');
    this.$pane.append(dom);
    return editor.initialize(dom).then(function () { return editor.load(ro); });
  };

  return RotationOrderFE;
});
