/*
 * Builds the child records of a time-node list as the parser asks for them by element name.
 * getHandlerWithSetMember creates a record of the matching kind, appends it to that kind's list
 * and returns it for the parser to fill. The list therefore already holds the record while its own
 * attributes and children are read. Names it does not match fall through to the base class, and
 * each list keeps document order only among its own kind.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The time nodes of a timing tree, kept in one list per kind.
 */
public class CT_TimeNodeList extends ElementRecord {

	/**
	 * Thirteen lists, one per child element name, and the order between kinds is not kept: for
	 * par, seq, par the result is par of size 2 and seq of size 1, with no record that seq lay
	 * between them.
	 */
	public List<CT_TLTimeNodeParallel> par = new ArrayList<CT_TLTimeNodeParallel>();
	public List<CT_TLTimeNodeSequence> seq = new ArrayList<CT_TLTimeNodeSequence>();
	public List<CT_TLTimeNodeExclusive> excl = new ArrayList<CT_TLTimeNodeExclusive>();
	public List<CT_TLAnimateBehavior> anim = new ArrayList<CT_TLAnimateBehavior>();
	public List<CT_TLAnimateColorBehavior> animClr = new ArrayList<CT_TLAnimateColorBehavior>();
	public List<CT_TLAnimateEffectBehavior> animEffect = new ArrayList<CT_TLAnimateEffectBehavior>();
	public List<CT_TLAnimateMotionBehavior> animMotion = new ArrayList<CT_TLAnimateMotionBehavior>();
	public List<CT_TLAnimateRotationBehavior> animRot = new ArrayList<CT_TLAnimateRotationBehavior>();
	public List<CT_TLAnimateScaleBehavior> animScale = new ArrayList<CT_TLAnimateScaleBehavior>();
	public List<CT_TLCommandBehavior> cmd = new ArrayList<CT_TLCommandBehavior>();
	public List<CT_TLSetBehavior> set = new ArrayList<CT_TLSetBehavior>();
	public List<CT_TLMediaNodeAudio> audio = new ArrayList<CT_TLMediaNodeAudio>();
	public List<CT_TLMediaNodeVideo> video = new ArrayList<CT_TLMediaNodeVideo>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Exact, case-sensitive name match; a repeated name such as a second par adds a new entry
		// rather than replacing the first.
		if ("par".equals(name)) {
			CT_TLTimeNodeParallel child = new CT_TLTimeNodeParallel();
			par.add(child);
			return child;
		} else if ("seq".equals(name)) {
			CT_TLTimeNodeSequence child = new CT_TLTimeNodeSequence();
			seq.add(child);
			return child;
		} else if ("excl".equals(name)) {
			CT_TLTimeNodeExclusive child = new CT_TLTimeNodeExclusive();
			excl.add(child);
			return child;
		} else if ("anim".equals(name)) {
			CT_TLAnimateBehavior child = new CT_TLAnimateBehavior();
			anim.add(child);
			return child;
		} else if ("animClr".equals(name)) {
			CT_TLAnimateColorBehavior child = new CT_TLAnimateColorBehavior();
			animClr.add(child);
			return child;
		} else if ("animEffect".equals(name)) {
			CT_TLAnimateEffectBehavior child = new CT_TLAnimateEffectBehavior();
			animEffect.add(child);
			return child;
		} else if ("animMotion".equals(name)) {
			CT_TLAnimateMotionBehavior child = new CT_TLAnimateMotionBehavior();
			animMotion.add(child);
			return child;
		} else if ("animRot".equals(name)) {
			CT_TLAnimateRotationBehavior child = new CT_TLAnimateRotationBehavior();
			animRot.add(child);
			return child;
		} else if ("animScale".equals(name)) {
			CT_TLAnimateScaleBehavior child = new CT_TLAnimateScaleBehavior();
			animScale.add(child);
			return child;
		} else if ("cmd".equals(name)) {
			CT_TLCommandBehavior child = new CT_TLCommandBehavior();
			cmd.add(child);
			return child;
		} else if ("set".equals(name)) {
			CT_TLSetBehavior child = new CT_TLSetBehavior();
			set.add(child);
			return child;
		} else if ("audio".equals(name)) {
			CT_TLMediaNodeAudio child = new CT_TLMediaNodeAudio();
			audio.add(child);
			return child;
		} else if ("video".equals(name)) {
			CT_TLMediaNodeVideo child = new CT_TLMediaNodeVideo();
			video.add(child);
			return child;
		}
		// Reached only when no branch above matched, including for a null name, since each check
		// calls equals on the literal.
		return super.getHandlerWithSetMember(name);
	}
}
