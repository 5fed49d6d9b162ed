/**
 * ViewNameBinding (browser side of vykonPro:ViewNameBinding): the widget's text is the name of the view the page
 * shows, read from the page's ord: the type name of its view query (…|view:vykonPro:ZoneListView -> ZoneListView),
 * else the last name of its path without extension (file:^px/Floor1.px -> Floor1).
 */
define(['nmodule/bajaui/rc/binding/Binding'], function (Binding) {
  'use strict';

  function ViewNameBinding(properties) { Binding.call(this, properties); }
  ViewNameBinding.prototype = Object.create(Binding.prototype);
  ViewNameBinding.prototype.constructor = ViewNameBinding;

  ViewNameBinding.viewName = function (href) {
    var at = href.indexOf('/ord?');
    if (at < 0) return '';
    var parts = decodeURIComponent(href.substring(at + 5)).split('|');
    var last = parts[parts.length - 1];
    if (last.indexOf('view:') === 0) return last.substring(last.lastIndexOf(':') + 1);
    var name = last.substring(last.lastIndexOf('/') + 1).replace(/^[a-z]+:\^?/, '');
    return name.replace(/\.[^.]*$/, '');
  };

  ViewNameBinding.prototype.update = function () {
    this.getWidget().properties().setValue('text', ViewNameBinding.viewName(String(window.location.href)));
  };

  return ViewNameBinding;
});
