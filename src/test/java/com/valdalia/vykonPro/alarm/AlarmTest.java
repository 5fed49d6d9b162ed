/*
 * Drives a scripted station through Shell.run and checks the alarm components by what is printed
 * after chosen commands. Every test starts from STATION, which sets the clock and adds the
 * service, an hvac alarm class, a console recipient and a boolean writable Fan. Each test then
 * adds and links its own parts before start. The index passed to after picks which repeat of the
 * same command's output is examined.
 */
package com.valdalia.vykonPro.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static station.Shell.after;
import static station.Shell.run;

import org.junit.jupiter.api.Test;

class AlarmTest
{
  private static final String STATION = """
    time 2024-03-13T10:00:00Z
    add /Services/VykonPro vykonPro:VykonProService
    add /Services/AlarmService/hvac alarm:AlarmClass
    add /Services/console alarm:ConsoleRecipient
    add /Fan control:BooleanWritable
    """;
  /**
   * The uuids the assertions expect on the first and second alarm records routed within a single
   * test.
   */
  private static final String ID1 = "00000000-0000-0000-0000-000000000001";
  private static final String ID2 = "00000000-0000-0000-0000-000000000002";

  @Test
  void booleanAlertMakesOneRecordPerRisingEdge()
  {
    // Writing in10 true raises out, and the later in8 true keeps it true, so only one record is
    // made. Nulling in8 and then taking in10 false and back to true gives a second rising edge,
    // and that second record is the one acked as ID2.
    String out = run(STATION + """
      link /Services/AlarmService/hvac alarm /Services/console routeAlarm
      add /Fan/alert vykonPro:BooleanAlert alarmSourceInfo.alarmClass=hvac
      link /Fan out /Fan/alert in
      start
      set /Fan in10 true
      set /Fan in8 true
      print /Services/console alarmCount
      set /Fan in8 "false {null}"
      set /Fan in10 false
      set /Fan in10 true
      print /Services/console alarmCount
      print /Services/console lastAlarm.alarmClass
      invoke /Services/AlarmService ackAlarm 00000000-0000-0000-0000-000000000002
      print /Services/console lastAlarm
      """);
    assertEquals("alarmCount = 1\n", after(out, "print /Services/console alarmCount", 1));
    assertEquals("alarmCount = 2\n", after(out, "print /Services/console alarmCount", 2));
    assertEquals("lastAlarm.alarmClass = hvac\n", after(out, "print /Services/console lastAlarm.alarmClass"));
    assertEquals("true\n", after(out, "invoke /Services/AlarmService ackAlarm " + ID2));
    // The acked record carries the class, the source ord of the alert and the source name; msgText
    // is empty because no text was configured.
    assertEquals("lastAlarm = timestamp=2024-03-13 10:00:00 uuid=" + ID2 + " sourceState=alert ackState=acked"
      + " ackTime=2024-03-13 10:00:00 source=station:|slot:/Fan/alert alarmClass=hvac alarmData=sourceName=Fan|msgText="
      + " lastUpdate=2024-03-13 10:00:00\n", after(out, "print /Services/console lastAlarm"));
  }

  @Test
  void alarmServiceAcksAnAlertSourceExtRecordThroughItsAckAlarm()
  {
    // The first routed record names the AlertSourceExt and can be acked. The second names the Fan
    // itself, so acking it reports that the Fan is not an alarm source.
    String out = run(STATION + """
      link /Services/AlarmService/hvac alarm /Services/console routeAlarm
      add /Fan/ext vykonPro:AlertSourceExt alarmClass=hvac
      start
      invoke /Services/AlarmService routeAlarm "source=station:|slot:/Fan/ext alarmClass=hvac sourceState=alert"
      invoke /Services/AlarmService routeAlarm "source=station:|slot:/Fan alarmClass=hvac"
      invoke /Services/AlarmService ackAlarm 00000000-0000-0000-0000-000000000001
      print /Services/console lastAlarm.ackState
      invoke /Services/AlarmService ackAlarm 00000000-0000-0000-0000-000000000002
      """);
    assertEquals("true\n", after(out, "invoke /Services/AlarmService ackAlarm " + ID1));
    assertTrue(after(out, "print /Services/console lastAlarm.ackState").startsWith("lastAlarm.ackState = acked\n"));
    assertTrue(after(out, "invoke /Services/AlarmService ackAlarm " + ID2).contains("Not an alarm source: station:|slot:/Fan"));
  }

  @Test
  void alarmDataFilterKeepsTheKeysAndFormatsMsgText()
  {
    // The filter first keeps only msgText, formatted from %alarmClass%, and sourceName. Once
    // keysToInclude is changed to deviceName, the next record keeps only that key from the alert's
    // metadata.
    String out = run(STATION + """
      add /Filter vykonPro:AlarmDataFilter "keysToInclude=msgText, sourceName"
      link /Services/AlarmService/hvac alarm /Filter receive
      link /Filter alarm /Services/console routeAlarm
      add /Fan/alert vykonPro:BooleanAlert alarmSourceInfo.alarmClass=hvac "alarmSourceInfo.toOffnormalText=%alarmClass% high" alarmSourceInfo.metaData=deviceName=ahu1
      link /Fan out /Fan/alert in
      start
      set /Fan in10 true
      print /Services/console lastAlarm.alarmData
      set /Filter keysToInclude deviceName
      set /Fan in10 false
      set /Fan in10 true
      print /Services/console lastAlarm.alarmData
      """);
    assertEquals("lastAlarm.alarmData = msgText=hvac high|sourceName=Fan\n", after(out, "print /Services/console lastAlarm.alarmData", 1));
    assertEquals("lastAlarm.alarmData = deviceName=ahu1\n", after(out, "print /Services/console lastAlarm.alarmData", 2));
  }

  @Test
  void emailRecipFilterPassesItsOwnRoutesAndHoldsBackNotes()
  {
    // hvac escalates after 10 minutes. Records handed straight to filterAlarm, one for lights and
    // one marked escalated, do not reach the console, so the count stays at the Fan's one record.
    // The note added at 5 minutes is held back, the count is 2 once the 10 minutes have passed,
    // and it is 3 after the ack and 20 more minutes.
    String out = run(STATION + """
      set /Services/AlarmService/hvac escalationDelay 10m
      add /Services/AlarmService/lights alarm:AlarmClass
      add /Email vykonPro:AlarmEmailRecipFilter filterEscalation=true filterNotes=true
      link /Services/AlarmService/hvac alarm /Email filterAlarm
      link /Services/AlarmService/hvac escalatedAlarm1 /Email filterAlarm
      link /Services/AlarmService/lights escalatedAlarm1 /Email filterAlarm
      link /Email route /Services/console routeAlarm
      add /Fan/alert vykonPro:BooleanAlert alarmSourceInfo.alarmClass=hvac
      link /Fan out /Fan/alert in
      start
      set /Fan in10 true
      invoke /Email filterAlarm "alarmClass=lights"
      invoke /Email filterAlarm "alarmClass=hvac alarmData=escalated=i:2"
      print /Services/console alarmCount
      advance 5m
      invoke /Services/AlarmService addNote "00000000-0000-0000-0000-000000000001 checked the fan"
      print /Services/console alarmCount
      advance 6m
      print /Services/console alarmCount
      invoke /Services/AlarmService ackAlarm 00000000-0000-0000-0000-000000000001
      advance 20m
      print /Services/console alarmCount
      """);
    assertEquals("alarmCount = 1\n", after(out, "print /Services/console alarmCount", 1));
    assertEquals("alarmCount = 1\n", after(out, "print /Services/console alarmCount", 2));
    assertEquals("alarmCount = 2\n", after(out, "print /Services/console alarmCount", 3));
    assertEquals("alarmCount = 3\n", after(out, "print /Services/console alarmCount", 4));
  }
}
