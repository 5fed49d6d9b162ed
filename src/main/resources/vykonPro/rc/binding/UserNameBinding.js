/**
 * UserNameBinding (browser side of vykonPro:UserNameBinding): the widget's text is the greeting format applied to
 * the bound component, a space, and the name of the user signed in to the page.
 */
define(['baja!', 'nmodule/bajaui/rc/binding/Binding'], function (baja, Binding) {
  'use strict';

  function UserNameBinding(properties) {
    Binding.call(this, Object.assign({ greeting: 'Welcome' }, properties));
  }
  UserNameBinding.prototype = Object.create(Binding.prototype);
  UserNameBinding.prototype.constructor = UserNameBinding;

  UserNameBinding.prototype.update = function () {
    var widget = this.getWidget();
    if (!this.isBound()) return;
    return baja.Format.format({ pattern: this.get('greeting'), component: this.getTarget() })
      .then(function (greeting) { widget.properties().setValue('text', greeting + ' ' + baja.getUserName()); });
  };

  return UserNameBinding;
});
