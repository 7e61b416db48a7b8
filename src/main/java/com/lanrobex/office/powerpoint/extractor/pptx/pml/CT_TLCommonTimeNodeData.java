package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the timing properties of a time node, with its condition lists and child node lists.
 */
public class CT_TLCommonTimeNodeData extends ElementRecord {

	public CT_TLTimeConditionList stCondLst;
	public CT_TLTimeConditionList endCondLst;
	public CT_TLTimeCondition endSync;
	public CT_TLIterateData iterate;
	public CT_TimeNodeList childTnLst;
	public CT_TimeNodeList subTnLst;
	
	/**
	 * Stays 0 when the id attribute is absent.
	 */
	public long id;
	public String nodeType;
	public boolean nodePh;
	public int presetID;
	public String presetClass;
	public int presetSubtype;
	public String dur;
	
	/**
	 * Stays the string "1000" unless repeatCount is given, and it is kept as text, so callers must
	 * parse it themselves.
	 */
	public String repeatCount = "1000";
	public String repeatDur;
	/**
	 * The default of 100000 applies when spd is absent; per the comment in setAttributes, 100000
	 * is normal speed.
	 */
	public int spd = 100000;
	public int accel = 0;
	public int decel = 0;
	public boolean autoRev = false;
	public String restart;
	public String fill;
	public String syncBehavior;
	public String tmFilter;
	public String evtFilter;
	/**
	 * display has no initializer, so when it is absent it reads false.
	 */
	public boolean display;
	public String masterRel;
	public int bldLvl;
	public long grpId;
	public boolean afterEffect;

	public CT_TLCommonTimeNodeData()
	{
		
	}
	
	
@Override
public void setAttributes(Attributes attr) throws SAXException {
	
	String value;

	value = attr.getValue("id");
	if (value != null) {
		// Long.parseLong throws NumberFormatException on non-numeric text, and that aborts the
		// whole parse.
		id = Long.parseLong(value);
	}

//	nodeType (Node Type)
//	The type of the time node.
	
	value = attr.getValue("nodeType");
	if (value != null) {
		nodeType = new String(value);
	}

//	presetID	(Preset ID)
//	The ID of the preset animation effect.
	
	value = attr.getValue("presetID");
	if( value != null )
	{
		presetID = Integer.parseInt(value);
	}
//	presetClass	(Preset Class)
//		The category of the preset effect, such as entrance, exit, emphasis or motion path.

		value = attr.getValue("presetClass");
		if( value != null )
		{
			presetClass = new String(value);
		}
//	presetSubtype	(Preset Subtype)
//	The subtype of the preset effect.
		value = attr.getValue("presetSubtype");
		if( value != null )
		{
			presetSubtype = Integer.parseInt(value);
		}
//	dur	(Duration)
//
//	The simple duration for this time node. 
		value = attr.getValue("dur");
		if( value != null )
		{
			// dur is kept as text because it is not always an integer.
			dur = new String(value);
		}
//	repeatCount	(Repeat Count)
//	How often the time node repeats, in thousandths.
	value = attr.getValue("repeatCount");
	if( value!= null )
	{
		repeatCount = new String(value);		
	}
	
	
//	repeatDur	(Repeat Duration)
//	The total duration over which the time node repeats.
	value = attr.getValue("repeatDur");
	if( value != null )
	{
		repeatDur = new String(value);
	}

//	spd	(Speed)
//	The speed of the time node, where 100000 is normal speed.
	value = attr.getValue("spd");
	if ( value != null )
	{
		// parseInt accepts negative numbers as well.
		spd = Integer.parseInt(value);
	}

//	accel	(Accelerate)
//	The part of the duration over which the time node accelerates.
	
	value = attr.getValue("accel");
	if( value != null )
	{
		accel = Integer.parseInt(value);
	}

//	decel	(Decelerate)
//	The part of the duration over which the time node decelerates.
	
	value = attr.getValue("decel");
	if( value != null )
	{
		decel = Integer.parseInt(value);
	}

//	autoRev	(Auto Reverse)
//	Whether the effect plays in reverse after playing forward.
	value = attr.getValue("autoRev");
	if( value != null )
	{
		autoRev = Boolean.parseBoolean(value)|| "1".equals(value);
	}

//	restart	(Restart)
//	Whether and when the time node may restart.
	value = attr.getValue("restart");
	if( value != null )
	{
		restart = new String(value);
	}

//	fill	(Fill)
//	How the state of the time node is treated when its active period ends.
	value = attr.getValue("fill");
	if( value != null )
	{
		fill = new String(value);
	}

//	syncBehavior	(Sync Behavior)
//	The synchronization behavior of the time node.
	value = attr.getValue("syncBehavior");
	if( value != null )
	{
		syncBehavior = new String(value);
	}

//	tmFilter	(Time Filter)
//	A list of time/progress value pairs that maps the time of the node.
	value = attr.getValue("tmFilter");
	if( value != null )
	{
		tmFilter = new String(value);
	}

//	evtFilter (Event Filter)
//	A filter on the events which may trigger this time node.
	value = attr.getValue("evtFilter");
	if( value != null )
	{
		evtFilter = new String(value);
	}

//	display	(Display)
//	Whether the time node is displayed.
	value = attr.getValue("display");
	if( value != null )
	{
		// "true" in any case or "1" gives true; any other value gives false.
		display = Boolean.parseBoolean(value)|| "1".equals(value);
	}

//	masterRel	(Master Relation)
//	The relation of the time node to the master.
	value = attr.getValue("masterRel");
	if( value != null )
	{
		masterRel = new String(value);
	}

//	bldLvl	(Build Level)
	
	value = attr.getValue("bldLvl");
	if( value != null )
	{
		bldLvl = Integer.parseInt(value);
	}

//	grpId	(Group ID)
	
	value = attr.getValue("grpId");
	if( value != null )
	{
		grpId = Long.parseLong(value);
	}

//	afterEffect	(After Effect)
//	Whether the time node is an after effect.
	value = attr.getValue("afterEffect");
	if( value != null )
	{
		afterEffect = Boolean.parseBoolean(value)|| "1".equals(value);
	}

	
//	nodePh	(Node Placeholder)
//	Whether the time node is a placeholder.

	value = attr.getValue("nodePh");
	if( value != null )
	{
		nodePh = Boolean.parseBoolean(value)|| "1".equals(value);
	}

}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String loc_name) {

		
//		stCondLst	(Start Conditions List)
//		The conditions under which the time node starts.
		if( "stCondLst".equals(loc_name) )
		{
			// stCondLst and endCondLst are two different fields of the same list type.
			stCondLst = new  CT_TLTimeConditionList();
			return stCondLst;
		}
		else if( "endCondLst".equals(loc_name) )
//		endCondLst	(End Conditions List)
//		The conditions under which the time node ends.
		{
			endCondLst = new  CT_TLTimeConditionList();
			return endCondLst;
		}
		else if( "endSync".equals(loc_name) )
//		endSync (End Sync)
//		The condition by which the end of the time node is synchronized.
		{
			// endSync is a single condition, not a list.
			endSync = new  CT_TLTimeCondition();
			return endSync;
		}
		else if( "iterate".equals(loc_name) )
//		iterate (Iterate)
//		How the time node iterates over its target.
		{
			iterate = new  CT_TLIterateData();
			return iterate;
		}
		else if( "childTnLst".equals(loc_name) )
//		childTnLst (Children Time Node List)
//		The child time nodes of this time node.
		{
			// Both childTnLst and subTnLst use CT_TimeNodeList, but each is stored in its own
			// field.
			childTnLst = new  CT_TimeNodeList();
			return childTnLst;
		}
		else if( "subTnLst".equals(loc_name) )
//		subTnLst (Sub-Time Node List)
//		The sub-time nodes of this time node.
		{
			subTnLst = new  CT_TimeNodeList();
			return subTnLst;
		}
		else 
		{
			// we should never reach here, unless the OOXML is not valid. Throw exception.
			throw new  RuntimeException("Element 'CT_TLCommonTimeNodeData' sholdn't have child element '" + loc_name + "'!");
		}
	}
	
	
}
