/*
 * Holds the attributes of a VML image data element and writes them out as XML through an XmlPull
 * serializer. Attributes are public nullable fields, and each is written only when it is set. They
 * fall into three namespaces: unqualified, the office namespace and the relationships namespace.
 * Appended children are written after the attributes, in append order, even though
 * isValidateMember accepts no element.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_ImageData extends OfficeElement {

	private static final long serialVersionUID = -1L;




	@Nullable
	public String id;




	@Nullable
	public String src;




	@Nullable
	public String cropleft;




	@Nullable
	public String croptop;




	@Nullable
	public String cropright;




	@Nullable
	public String cropbottom;




	@Nullable
	public String gain;




	@Nullable
	public String blacklevel;




	@Nullable
	public String gamma;




	@Nullable
	public String grayscale;




	@Nullable
	public String bilevel;




	@Nullable
	public String chromakey;




	@Nullable
	public String embosscolor;




	@Nullable
	public String recolortarget;



	@Nullable
	public String href;




	@Nullable
	public String althref;




	@Nullable
	public String title;



	/**
	 * Written with Float.toString, so a value of 3 is written as "3.0".
	 */
	@Nullable
	public Float oleid;




	@Nullable
	public String detectmouseclick;



	@Nullable
	public Float movie;




	@Nullable
	public String relid;



	/**
	 * Written as r:id. It is kept apart from id because both attributes share the local name id
	 * and differ only by namespace; href2 is kept apart from href for the same reason.
	 */
	@Nullable
	public String id2;




	@Nullable
	public String pict;




	@Nullable
	public String href2;




	/**
	 * Keeps appended children in append order; serialize writes them from this list after the
	 * attributes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds e with no type check and without consulting isValidateMember.
	 */
	public void appendMember(OfficeElement e){
		members.add(e);
	}

	/**
	 * Returns false for every element, whatever its type.
	 */
	public boolean isValidateMember(OfficeElement e) {
		return false;
	}


	@Override
	public void serialize(OfficeElement e, XmlSerializer serialize, String tagName) {
		// Any exception stops the write at that point; it is printed to stderr and rethrown, so the
		// caller does not go on with a part whose start tag may be left open.
		try{
			CT_ImageData e2 = (CT_ImageData)e;
			// Per the XmlPull contract, flush writes out pending output, including closing any
			// start tag that is still open, before this element's own tag begins.
			serialize.flush();
			serialize.startTag("urn:schemas-microsoft-com:vml",tagName);
			if (e2.id!=null){
				serialize.attribute("","id", e2.id.toString());
			}
			if (e2.src!=null){
				serialize.attribute("","src", e2.src.toString());

			}
			if (e2.cropleft!=null){
				serialize.attribute("","cropleft", e2.cropleft.toString());

			}
			if (e2.croptop!=null){
				serialize.attribute("","croptop", e2.croptop.toString());

			}
			if (e2.cropright!=null){
				serialize.attribute("","cropright", e2.cropright.toString());

			}
			if (e2.cropbottom!=null){
				serialize.attribute("","cropbottom", e2.cropbottom.toString());

			}
			if (e2.gain!=null){
				serialize.attribute("","gain", e2.gain.toString());

			}
			if (e2.blacklevel!=null){
				serialize.attribute("","blacklevel", e2.blacklevel.toString());

			}
			if (e2.gamma!=null){
				serialize.attribute("","gamma", e2.gamma.toString());

			}
			if (e2.grayscale!=null){
				serialize.attribute("","grayscale", e2.grayscale.toString());

			}
			if (e2.bilevel!=null){
				serialize.attribute("","bilevel", e2.bilevel.toString());

			}
			if (e2.chromakey!=null){
				serialize.attribute("","chromakey", e2.chromakey.toString());
			}
			if (e2.embosscolor!=null){
				serialize.attribute("","embosscolor", e2.embosscolor.toString());
			}
			if (e2.recolortarget!=null){
				serialize.attribute("","recolortarget", e2.recolortarget.toString());
			}
			if (e2.href!=null){
				serialize.attribute("urn:schemas-microsoft-com:office:office","href", e2.href.toString());
			}
			if (e2.althref!=null){
				serialize.attribute("urn:schemas-microsoft-com:office:office","althref", e2.althref.toString());
			}
			if (e2.title!=null){
				serialize.attribute("urn:schemas-microsoft-com:office:office","title", e2.title.toString());
			}
			if (e2.oleid!=null){
				serialize.attribute("urn:schemas-microsoft-com:office:office","oleid", e2.oleid.toString());
			}
			if (e2.detectmouseclick!=null){
				serialize.attribute("urn:schemas-microsoft-com:office:office","detectmouseclick", e2.detectmouseclick.toString());
			}
			if (e2.movie!=null){
				serialize.attribute("urn:schemas-microsoft-com:office:office","movie", e2.movie.toString());
			}
			if (e2.relid!=null){
				serialize.attribute("urn:schemas-microsoft-com:office:office","relid", e2.relid.toString());
			}
			// These last three go in the relationships namespace, using the local names id, pict
			// and href.
			if (e2.id2!=null){
				serialize.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships","id", e2.id2.toString());
			}
			if (e2.pict!=null){
				serialize.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships","pict", e2.pict.toString());
			}
			if (e2.href2!=null){
				serialize.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships","href", e2.href2.toString());
			}
			Iterator<OfficeElement> i = e2.getMembers();
			while (i.hasNext()){
				OfficeElement currentEle=i.next();
				currentEle.serialize(currentEle,serialize,currentEle.getTagName());
			}
		serialize.endTag("urn:schemas-microsoft-com:vml", tagName);
		}catch (Exception ex){
			System.err.println("CT_ImageData");
			System.err.println(ex);
			// Wraps the failure with the class name as its message, so the original exception is
			// kept as the cause for the caller.
			throw new RuntimeException("CT_ImageData", ex);
		}
	}
}
