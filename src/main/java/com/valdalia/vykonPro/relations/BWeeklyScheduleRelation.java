package com.valdalia.vykonPro.relations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Optional;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.BasicRelation;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;
import javax.baja.tagdictionary.BRelationInfo;

@NiagaraType
/**
 *This is a custom relation to derive the weekly schedules linked to control points
 *Wire the WeeklySchedule Out slot to all desired points using standard links
 *In the property sheet, right click the relation component, and select Create Tag(The Tag Editor dialog will open)
 *Click Edit Tags(The DS Edit dialog will open)
 *Select the Weekly Schedule Relation Tag, and present the Selector
 *Select the Weekly Schedule Relation Info object from the Tag Dictionary List
 *Select the WeeklySchedule component in the station as the target
 *Click the Ok button on subsequent dialogs.
 *The system will assign an ORD to the component.
 *
 */
public class BWeeklyScheduleRelation
  extends BRelationInfo
{
	public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklyScheduleRelation.class);
  
  /**
   * Returns only the first match found. From a schedule this is the first control point reached
   * downstream; from a point it is the first schedule found upstream.
   */
  public Optional<Relation> getRelation(Entity entity)
  {
    if (entity instanceof BWeeklySchedule) 
    {

          final BWeeklySchedule weeklySchedule = (BWeeklySchedule) entity;
          final List<BControlPoint> controlPoints = new ArrayList<BControlPoint>(); 
          findPoints(weeklySchedule,null,controlPoints);

          if (!controlPoints.isEmpty()) 
          {
            // The schedule side passes false as the last argument and the point side passes true,
            // so the two ends of the same link use opposite flags.
            return Optional.of((Relation) new BasicRelation(getRelationId(), controlPoints.get(0), false));
          }
    }
    else if (entity instanceof BControlPoint) 
    {
          final BControlPoint controlPoint = (BControlPoint) entity;
          
            final List<BWeeklySchedule> weeklySchedules = new ArrayList<>();
            findSchedules(controlPoint, weeklySchedules);

            if (!weeklySchedules.isEmpty()) 
            {
              return Optional.of((Relation) new BasicRelation(getRelationId(), weeklySchedules.get(0), true));
            }
 
    }
    return Optional.empty();
  }

  /**
   * Adds to the caller's collection without clearing it. Each distinct point or schedule gives one
   * relation, in discovery order.
   */
  public void addRelations(Entity entity, Collection<Relation> relations)
  {
    
    if (entity instanceof BWeeklySchedule) 
    {
      final BWeeklySchedule weeklySchedule = (BWeeklySchedule) entity;
      final List<BControlPoint> controlPoints = new ArrayList<>();
      findPoints(weeklySchedule,null, controlPoints);

      for (final BControlPoint controlPoint : controlPoints) 
      {
        relations.add(new BasicRelation(getRelationId(), controlPoint, false));
      }
    }
    // This is a separate check rather than an else-if, so an entity matching both types gets
    // relations from both branches.
    if (entity instanceof BControlPoint) 
    {
      final BControlPoint controlPoint = (BControlPoint) entity;
      final List<BWeeklySchedule> weeklySchedules = new ArrayList<>();
      findSchedules(controlPoint, weeklySchedules);

      for (final BWeeklySchedule weeklySchedule : weeklySchedules) 
      {
        relations.add(new BasicRelation(getRelationId(), weeklySchedule, true));
      }
    }
  }
  
  private void findSchedules(BComponent target, final List<BWeeklySchedule> schedules) 
  {
    findSchedules(target, schedules, new HashSet<BComponent>());
  }

  /**
   * Walks links backwards from target to their sources. It stops at a weekly schedule feeding
   * through its "out" slot and recurses into every other source. The visited set stops cycles in
   * the link graph from recursing forever.
   */
  private void findSchedules(BComponent target, final List<BWeeklySchedule> schedules, final Set<BComponent> visited) 
  {
    if (!visited.add(target)) return;
    for (final BLink link : target.getLinks()) 
    {
        final BComponent source = link.getSourceComponent();
        if (source != null) 
        {
            // A schedule linked from any slot other than "out" is treated as an ordinary component
            // and searched through.
            if (source instanceof BWeeklySchedule && link.getSourceSlotName().equals("out")) 
            {
                if (!schedules.contains((BWeeklySchedule)source))schedules.add((BWeeklySchedule)source);
            } 
            else 
            {
                findSchedules(source, schedules, visited);
            }
        }
    }
  }
  
  private void findPoints(BComponent source, BComponent lastSource, final List<BControlPoint> points) 
  {
    findPoints(source, lastSource, points, new HashSet<List<BComponent>>());
  }

  /**
   * Walks links forwards from source. Visited entries are (source, lastSource) pairs because the
   * composite check depends on where we came from, so one component reached from two predecessors
   * can follow different links.
   */
  private void findPoints(BComponent source, BComponent lastSource, final List<BControlPoint> points, final Set<List<BComponent>> visited) 
  {
    if (!visited.add(Arrays.asList(source, lastSource))) return;
	
    // When the component has an "out" slot, only links leaving that slot are followed; otherwise
    // every outgoing link is.
    final Slot out = source.get("out") != null ? source.getSlot("out") : null;
    boolean composite;
    boolean linked;
    final Knob[] knobArray = out != null ? source.getKnobs(out) : source.getKnobs();
      
      for (final Knob knob : knobArray) {
          final BComponent target = knob.getTargetComponent();
          if (target != null) {
              final Slot sourceSlot = knob.getSourceSlot();
              composite = false;
              linked = false;
              // a composite slot is only followed when it is fed by the component we came from
              if ((source.getFlags(sourceSlot) & Flags.COMPOSITE) > 0 && lastSource != null) {
                  composite = true;
                  for (final BLink link : source.getLinks(sourceSlot)) {
                      final BComponent prevSource = link.getSourceComponent();
                      if (prevSource != null && prevSource.equals(lastSource)) {
                          linked = true;
                      }
                  }
              }
              
              if (!composite || linked) {
                  // The search recurses before adding the target, so points further down a chain
                  // are listed before the point that feeds them. The search also continues past
                  // control points.
                  findPoints(target, source, points, visited);
                  if (target instanceof BControlPoint) {
                      if (!points.contains((BControlPoint) target)) {
                          points.add((BControlPoint) target);
                      }
                  }
              }
          }
      }
  }
}
