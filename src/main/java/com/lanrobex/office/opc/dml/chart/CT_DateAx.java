/*
 * Models a CT_DateAx chart element as a list of child elements, kept in the order they are
 * appended, and turns it into XML. The caller passes this object as obj to serialize together with
 * the tag name. serialize wraps the children in that tag in the chart namespace and leaves each
 * child to write its own content. isValidateMember only reports whether a type fits, and
 * appendMember does not consult it.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_DateAx extends OfficeElement{
	private static final long serialVersionUID = -1L;
	/**
	 * Never null after construction; its order is the output order of the children.
	 */
	@Nonnull
	private List<OfficeElement> members;
	
	public CT_DateAx() {
		members = new LinkedList<OfficeElement>();
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}
	
	/**
	 * Returns true as soon as the member is an instance of one of the listed types, such as
	 * CT_Scaling, CT_AxPos or CT_TimeUnit. A null member fails every isInstance test and returns
	 * false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Object clazz = member;
		
		
		if ( CT_UnsignedInt.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Scaling.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_AxPos.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ChartLines.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ChartLines.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Title.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_NumFmt.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_TickMark.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_TickMark.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_TickLblPos.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ShapeProperties.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_TextBody.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_UnsignedInt.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Crosses.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Double.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_LblOffset.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_TimeUnit.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_AxisUnit.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_TimeUnit.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_AxisUnit.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_TimeUnit.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ExtensionList.class.isInstance(clazz)) return true; 
		 
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer , String tag) {
		try {
			CT_DateAx ele=(CT_DateAx)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
			
			Iterator<OfficeElement> members=ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				// Each child is passed as its own obj, which the serialize methods in these files
				// cast to their own class, and is named by its getTagName() result.
				member.serialize(member, serializer, member.getTagName());
			}
	
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			System.err.println("CT_DateAx");
			System.err.println(e);
		}
	}
}
