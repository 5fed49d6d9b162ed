'use strict';
// The rotation order editor and field editor on a rotation order of three loads; the station part of the stand-in
// does what BRotationOrder.reordered does: the order becomes the last letters of the out slots in turn.
const { run } = require('./harness.js');

run(async ({ require, baja, $, dump }, log) =>
{
  const station = {
    reordered(ro)
    {
      const order = ro.getSlots().dynamic().properties().toArray().map(String)
        .filter(n => n.startsWith('out')).map(n => n.substring(n.length - 1)).join(',');
      ro.set({ slot: 'order', value: order });
    }
  };
  const ro = new baja.Component('vykonPro:RotationOrder', { order: 'A,B,C' },
    { outA: new baja.StatusValue(false), outB: new baja.StatusValue(false), outC: new baja.StatusValue(false) }, station);
  const buttons = jq => jq[0].tagName === 'button' ? [$(jq[0])] : jq[0].children.flatMap(c => buttons($(c)));

  const RotationOrderFE = require('nmodule/vykonPro/rc/fe/RotationOrderFE');
  const fe = new RotationOrderFE();
  await fe.initialize($('<div>'));
  await fe.load(ro);
  log('RotationOrderFE:\n' + dump(fe.jq()).trimEnd());
  await Promise.all(buttons(fe.jq())[0].trigger('click'));
  log('after Reorder Loads:\n' + dump(fe.jq()).trimEnd());

  let up = buttons(fe.jq());
  await Promise.all(up[3].trigger('click'));           // Up on outC
  log('after Up on outC: order ' + ro.get('order') + ', field ' + $(fe.jq()[0].children[0]).val());
  up = buttons(fe.jq());
  up[1].trigger('click');                              // Up on the first load: disabled, nothing moves
  await fe.$editor.moveUp('outA');
  log('after Up on the first load: order ' + ro.get('order'));
  await ro.set({ slot: 'order', value: 'B,A,C' });
  log('order set elsewhere: field ' + $(fe.jq()[0].children[0]).val());
});
