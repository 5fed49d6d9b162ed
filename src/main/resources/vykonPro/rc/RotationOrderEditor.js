/**
 * RotationOrderEditor (browser editor of vykonPro:RotationOrder): shows the rotation order and the loads (the
 * rotation order's dynamic out slots) in turn, each with an Up button that moves the load one place earlier by
 * reordering the slots; the station then sets the new order, which the editor shows.
 */
define(['jquery', 'bajaux/Widget'], function ($, Widget) {
  'use strict';

  function RotationOrderEditor() { Widget.call(this); }
  RotationOrderEditor.prototype = Object.create(Widget.prototype);
  RotationOrderEditor.prototype.constructor = RotationOrderEditor;

  RotationOrderEditor.prototype.doInitialize = function (dom) {
    this.$order = $('<span>');
    this.$loads = $('<ol>');
    dom.append(this.$order).append(this.$loads);
  };

  RotationOrderEditor.prototype.doLoad = function (ro) {
    var self = this;
    if (this.$watched !== ro) {
      this.$watched = ro;
      ro.attach('changed', function (prop) { if (self.value() === ro && String(prop) === 'order') self.show(); });
    }
    this.show();
  };

  RotationOrderEditor.prototype.loads = function () {
    return this.value().getSlots().dynamic().properties().toArray().map(String);
  };

  RotationOrderEditor.prototype.show = function () {
    var self = this;
    this.$order.text(this.value().get('order'));
    this.$loads.empty();
    this.loads().forEach(function (name, i) {
      var up = $('<button>').text('Up').prop('disabled', i === 0);
      up.on('click', function () { return self.moveUp(name); });
      self.$loads.append($('<li>').append($('<span>').text(name)).append(up));
    });
  };

  /** Moves a load one place earlier; the first stays where it is. */
  RotationOrderEditor.prototype.moveUp = function (name) {
    var self = this, names = this.loads(), i = names.indexOf(name);
    if (i < 1) return Promise.resolve();
    names.splice(i - 1, 2, names[i], names[i - 1]);
    return this.value().reorder({ dynamicProperties: names }).then(function () { self.show(); });
  };

  return RotationOrderEditor;
});
