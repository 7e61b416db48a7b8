/*
 * Models a VML path element: public string fields hold its attributes, and a list holds any
 * appended children in append order. serialize writes the start tag in the VML namespace, then
 * each non-null attribute (the last four in the office namespace, the rest with none), then the
 * children and the end tag. appendMember keeps every element it is given and caches none of them
 * in a field.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Path extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String id;
	@Nullable
	public String v;
	@Nullable
	public String limo;
	@Nullable
	public String textboxrect;
	@Nullable
	public String fillok;
	@Nullable
	public String strokeok;
	@Nullable
	public String shadowok;
	@Nullable
	public String arrowok;
	@Nullable
	public String gradientshapeok;
	@Nullable
	public String textpathok;
	@Nullable
	public String insetpenok;
	@Nullable
	public String connecttype;
	@Nullable
	public String connectlocs;
	@Nullable
	public String connectangles;
	@Nullable
	public String extrusionok;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement children) {
		members.add(children);
	}

	/**
	 * Returns false for every element it is given. A null argument throws NullPointerException
	 * from getClass instead.
	 */
	public boolean isValidateMember(OfficeElement children) {
		children.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement this_arg, XmlSerializer s, String name) {
		try {
			CT_Path vThis = (CT_Path)this_arg;
			// Under XmlPull, flush also closes a start tag that is still open, such as the
			// parent's. That parent can then take no further attributes.
			s.flush();
			s.startTag("urn:schemas-microsoft-com:vml", name );

			String _id = vThis.id;
			if(  _id != null )
			{
				s.attribute("", "id" , _id.toString());			}
			String _v = vThis.v;
			if(  _v != null )
			{
				s.attribute("", "v" , _v.toString());			}
			String _limo = vThis.limo;
			if(  _limo != null )
			{
				s.attribute("", "limo" , _limo.toString());			}
			String _textboxrect = vThis.textboxrect;
			if(  _textboxrect != null )
			{
				s.attribute("", "textboxrect" , _textboxrect.toString());			}
			String _fillok = vThis.fillok;
			if(  _fillok != null )
			{
				s.attribute("", "fillok" , _fillok.toString());			}
			String _strokeok = vThis.strokeok;
			if(  _strokeok != null )
			{
				s.attribute("", "strokeok" , _strokeok.toString());			}
			String _shadowok = vThis.shadowok;
			if(  _shadowok != null )
			{
				s.attribute("", "shadowok" , _shadowok.toString());			}
			String _arrowok = vThis.arrowok;
			if(  _arrowok != null )
			{
				s.attribute("", "arrowok" , _arrowok.toString());			}
			String _gradientshapeok = vThis.gradientshapeok;
			if(  _gradientshapeok != null )
			{
				s.attribute("", "gradientshapeok" , _gradientshapeok.toString());			}
			String _textpathok = vThis.textpathok;
			if(  _textpathok != null )
			{
				s.attribute("", "textpathok" , _textpathok.toString());			}
			String _insetpenok = vThis.insetpenok;
			if(  _insetpenok != null )
			{
				s.attribute("", "insetpenok" , _insetpenok.toString());			}
			String _connecttype = vThis.connecttype;
			if(  _connecttype != null )
			{
				// connecttype through extrusionok are written in the office namespace; all earlier
				// attributes of this element have no namespace.
				s.attribute("urn:schemas-microsoft-com:office:office", "connecttype" , _connecttype.toString());			}
			String _connectlocs = vThis.connectlocs;
			if(  _connectlocs != null )
			{
				s.attribute("urn:schemas-microsoft-com:office:office", "connectlocs" , _connectlocs.toString());			}
			String _connectangles = vThis.connectangles;
			if(  _connectangles != null )
			{
				s.attribute("urn:schemas-microsoft-com:office:office", "connectangles" , _connectangles.toString());			}
			String _extrusionok = vThis.extrusionok;
			if(  _extrusionok != null )
			{
				s.attribute("urn:schemas-microsoft-com:office:office", "extrusionok" , _extrusionok.toString());			} 
			Iterator<OfficeElement> iter = vThis.getMembers();
			while (iter.hasNext()) {
				OfficeElement inside = iter.next();
				inside.serialize(inside, s, inside.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:vml", name);

		}
		catch (Exception e) {
			// The failure is printed, then rethrown wrapped in a RuntimeException. A parent's
			// serialize therefore sees it, which differs from the oval class, whose handler only
			// prints the error.
			System.err.println("CT_Path");
			System.err.println(e.toString());
			throw new RuntimeException(e);
		}

	}


}
