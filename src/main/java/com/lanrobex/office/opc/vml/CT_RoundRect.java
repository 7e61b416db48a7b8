/*
 * Models a VML rounded-rectangle element as public nullable attribute fields plus an ordered list
 * of child elements, and writes it back out as XML. Children arrive through appendMember, which
 * stores each one in the list and also points the matching typed field at it. The list decides
 * what is written and in what order, while the fields give direct access. isValidateMember reports
 * which child types this element recognises, but appendMember does not consult it. serialize
 * writes the start tag, every non-null attribute, then each child in insertion order, then the end
 * tag.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.opc.vml.word.CT_Wrap;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * (Rounded-Corner Rectangle)
 */
public class  CT_RoundRect extends OfficeElement{

	private static final long serialVersionUID = -1L;
	/* ATTRIBUTES */
	@Nullable
	public String id;		/* (Shape ID) */ 
	@Nullable
	public String style;		/* (Shape Style Properties) */ 
	@Nullable
	public String href;		/* (Shape Hyperlink Navigation Address) */ 
	@Nullable
	public String target;		/* (Shape Hyperlink Target) */
	/**
	 * Held as class2 because class is a Java keyword; serialize writes it under the plain
	 * attribute name class.
	 */
	@Nullable
	public String class2;		/* (Shape Class Name) */
	@Nullable
	public String title;		/* (Shape Title) */ 
	@Nullable
	public String alt;		/* (Alternate Text) */ 
	@Nullable
	public String coordsize;		/* (Coordinate System Size) */ 
	@Nullable
	public String coordorigin;		/* (Coordinate System Origin) */ 
	@Nullable
	public String wrapcoords;		/* (Wrap Coordinates)*/ 
	@Nullable
	public String print;		/* (Print this Shape) */ 
	@Nullable
	public String spid;		/* (Shape ID) */
	@Nullable
	public String oned;		/* (1-D Shape Indicator) */
	/**
	 * serialize writes this with BigInteger.toString, so it appears in decimal: a value of 12
	 * becomes regroupid="12". The three dgm fields below are written the same way.
	 */
	@Nullable
	public BigInteger regroupid;		/* (Regroup ID) */ 
	@Nullable
	public String doubleclicknotify;		/* (Double Click Notify) */ 
	@Nullable
	public String button;		/* (Button) */ 
	@Nullable
	public String userhidden;		/* (Shape Hidden Indicator) */ 
	@Nullable
	public String bullet;		/* (List Item Shape) */ 
	@Nullable
	public String hr;		/* (Horizontal Rule Shape) */ 
	@Nullable
	public String hrstd;		/* (Standard Horizontal Rule Shape) */ 
	@Nullable
	public String hrnoshade;		/* (No-Shading Horizontal Rule Shape) */ 
	/**
	 * Written with Float.toString, so a value of 50f appears as hrpct="50.0", not "50"; spt is
	 * written the same way.
	 */
	@Nullable
	public Float hrpct;		/* (Size of Horizontal Rule) */
	/**
	 * Starts non-null, unlike most attributes here, so serialize emits hralign="left" on every
	 * element unless a caller sets it to null. insetmode and connectortype below behave the same
	 * with custom and straight.
	 */
	@Nullable
	public String hralign = ITypeFormatter.StringFormatter.valueOf("left");		/* (Alignment of Horizontal Rule) */ 
	@Nullable
	public String allowincell;		/* (In-Cell Indicator) */
	@Nullable
	public String allowoverlap;		/* (Allow Overlap) */
	@Nullable
	public String userdrawn;		/* (User Drawn) */ 
	@Nullable
	public String bordertopcolor;		/* (Top Border Color) */ 
	@Nullable
	public String borderleftcolor;		/* (Left Border Color) */ 
	@Nullable
	public String borderbottomcolor;		/* (Bottom Border Color) */ 
	@Nullable
	public String borderrightcolor;		/* (Right Border Color) */
	@Nullable
	public BigInteger dgmlayout;		/* (Diagram Layout) */
	@Nullable
	public BigInteger dgmnodekind;		/* (Diagram Node Type) */
	@Nullable
	public BigInteger dgmlayoutmru;		/* (Diagram Layout Most-Recently-Used) */
	@Nullable
	public String insetmode = ITypeFormatter.StringFormatter.valueOf("custom");		/* (Inset Mode) */ 
	@Nullable
	public String chromakey;		/* (Transparent Color) */ 
	@Nullable
	public String filled;		/* (Fill Shape) */ 
	@Nullable
	public String fillcolor;		/* (Fill Color) */ 
	@Nullable
	public String opacity;		/* (Opacity) */ 
	@Nullable
	public String stroked;		/* (Draw Shape Outline) */ 
	@Nullable
	public String strokecolor;		/* (Outline Color) */ 
	@Nullable
	public String strokeweight;		/* (Line Width) */ 
	@Nullable
	public String insetpen;		/* (Inset Pen Indicator) */ 
	@Nullable
	public Float spt;		/* (Shape Type) */
	@Nullable
	public String connectortype = ITypeFormatter.StringFormatter.valueOf("straight");		/* (Connector Type) */ 
	@Nullable
	public String bwmode;		/* (Black and White Mode) */ 
	@Nullable
	public String bwpure;		/* (Pure Black and White) */ 
	@Nullable
	public String bwnormal;		/* (Normal Black and White Mode) */ 
	@Nullable
	public String forcedash;		/* (Force Dash) */ 
	@Nullable
	public String oleicon;		/* (OLE Icon) */ 
	@Nullable
	public String ole;		/* (OLE Object) */ 
	@Nullable
	public String preferrelative;		/* (Prefer Relative Size) */ 
	@Nullable
	public String cliptowrap;		/* (Clip Wrapped Text) */ 
	@Nullable
	public String clip;		/* (Clipping) */ 
	@Nullable
	public String arcsize;		/* (Arc Size) */
	/* CHILDREN */
	public CT_Path 										ct_path;		/* (Vector Path) */
	/**
	 * This and the other typed child fields are shortcuts into members, set by appendMember.
	 * serialize ignores them and writes the list, so assigning one of these fields directly does
	 * not change the output.
	 */
	public CT_Formulas 									ct_formulas;		/* (Formulas) */
	public CT_Handles 									ct_handles;		/* (Handles) */
	public CT_Fill 										ct_fill;		/* (Fill) */
	public CT_Stroke 									ct_stroke;		/* (Stroke) */
	public CT_Shadow 									ct_shadow;		/* (Shadow) */
	public CT_Textbox 									ct_textbox;		/* (Text Box) */
	public CT_TextPath 									ct_textPath;		/* (Text Path) */
	public CT_ImageData 								ct_imageData;		/* (Image Data) */
	public CT_Skew 										ct_skew;		/* (Skew) */
	public CT_Extrusion 								ct_extrusion;		/* (Extrusion) */
	public CT_Callout 									ct_callout;		/* (Callout) */
	public CT_Lock 										ct_lock;		/* (Lock) */
	public CT_ClipPath 									ct_clipPath;		/* (Clip Path) */
	public CT_SignatureLine 							ct_signatureLine;		/* (Digital Signature Line) */
	public CT_Wrap 										ct_wrap;		/* (Text Wrapping) */
	public CT_AnchorLock 								ct_anchorLock;		/* (Anchor Lock) */
	/**
	 * These four fields share the type CT_Border, so appendMember tells them apart only by the
	 * child's tag name, not by its class.
	 */
	public CT_Border 									ct_borderleft;		/* (Wrapped Text Border) */
	public CT_Border 									ct_bordertop;		/* (Wrapped Text Border) */
	public CT_Border 									ct_borderright;		/* (Wrapped Text Border) */
	public CT_Border 									ct_borderbottom;		/* (Wrapped Text Border) */
	public CT_ClientData 								ct_clientData;		/* (Client Data) */
	public CT_Rel 										ct_rel;		/* (Relationship to Other Parts) */
	

	/**
	 * OliveTools OfficeElement Grouping Interface 
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Returns an iterator over the live list, not a copy. Appending while it is in use makes a
	 * LinkedList iterator throw ConcurrentModificationException on its next step.
	 */
	public Iterator<OfficeElement> getMembers() {
    	return members.iterator();
    }
	/**
	 * Adds the child to the output list first, then dispatches on its runtime type to set at most
	 * one typed field. The list keeps every child, including duplicates and types with no field.
	 * For example, appending CT_Fill A and then CT_Fill B leaves ct_fill pointing at B, while
	 * serialize still writes both A and B in that order. Checks use isInstance, so a subclass of a
	 * listed type lands in the first branch it matches.
	 */
	public void appendMember(OfficeElement member) {
    	members.add(member);
		if(CT_Path.class.isInstance(member)){
			this.ct_path = (CT_Path) member;
		}
		else if(CT_Formulas.class.isInstance(member)){
			this.ct_formulas = (CT_Formulas) member;
		}
		else if(CT_Handles.class.isInstance(member)){
			this.ct_handles = (CT_Handles) member;
		}
		else if(CT_Fill.class.isInstance(member)){
			this.ct_fill = (CT_Fill) member;
		}
		else if(CT_Stroke.class.isInstance(member)){
			this.ct_stroke = (CT_Stroke) member;
		}
		else if(CT_Shadow.class.isInstance(member)){
			this.ct_shadow = (CT_Shadow) member;
		}
		else if(CT_Textbox.class.isInstance(member)){
			this.ct_textbox = (CT_Textbox) member;
		}
		else if(CT_TextPath.class.isInstance(member)){
			this.ct_textPath = (CT_TextPath) member;
		}
		else if(CT_ImageData.class.isInstance(member)){
			this.ct_imageData = (CT_ImageData) member;
		}
		else if(CT_Skew.class.isInstance(member)){
			this.ct_skew = (CT_Skew) member;
		}
		else if(CT_Extrusion.class.isInstance(member)){
			this.ct_extrusion = (CT_Extrusion) member;
		}
		else if(CT_Callout.class.isInstance(member)){
			this.ct_callout = (CT_Callout) member;
		}
		else if(CT_Lock.class.isInstance(member)){
			this.ct_lock = (CT_Lock) member;
		}
		else if(CT_ClipPath.class.isInstance(member)){
			this.ct_clipPath = (CT_ClipPath) member;
		}
		else if(CT_SignatureLine.class.isInstance(member)){
			this.ct_signatureLine = (CT_SignatureLine) member;
		}
		else if(CT_Wrap.class.isInstance(member)){
			this.ct_wrap = (CT_Wrap) member;
		}
		else if(CT_AnchorLock.class.isInstance(member)){
			this.ct_anchorLock = (CT_AnchorLock) member;
		}
		else if(CT_Border.class.isInstance(member)){
			// A border child is matched on its exact tag name. A CT_Border whose tag is, say,
			// "border" sets none of the four fields but stays in members and is still written.
			CT_Border w_member = (CT_Border) member;
			if(w_member.getTagName().compareTo("borderleft")==0){
				ct_borderleft = w_member;
			}
			else if(w_member.getTagName().compareTo("bordertop")==0){
				ct_bordertop = w_member;
			}
			else if(w_member.getTagName().compareTo("borderright")==0){
				ct_borderright = w_member;
			}
			else if(w_member.getTagName().compareTo("borderbottom")==0){
				ct_borderbottom = w_member;
			}
		}
		else if(CT_ClientData.class.isInstance(member)){
			this.ct_clientData = (CT_ClientData) member;
		}
		else if(CT_Rel.class.isInstance(member)){
			this.ct_rel = (CT_Rel) member;
		}
   	}

	/**
	 * Answers true when the child is an instance of any type appendMember dispatches on, and false
	 * for anything else, including null, because isInstance(null) is false. Border children pass
	 * here whatever their tag name, unlike in appendMember.
	 */
	public boolean isValidateMember(OfficeElement member){
		if(CT_Path.class.isInstance(member)){
			return true;
		}
		else if(CT_Formulas.class.isInstance(member)){
			return true;
		}
		else if(CT_Handles.class.isInstance(member)){
			return true;
		}
		else if(CT_Fill.class.isInstance(member)){
			return true;
		}
		else if(CT_Stroke.class.isInstance(member)){
			return true;
		}
		else if(CT_Shadow.class.isInstance(member)){
			return true;
		}
		else if(CT_Textbox.class.isInstance(member)){
			return true;
		}
		else if(CT_TextPath.class.isInstance(member)){
			return true;
		}
		else if(CT_ImageData.class.isInstance(member)){
			return true;
		}
		else if(CT_Skew.class.isInstance(member)){
			return true;
		}
		else if(CT_Extrusion.class.isInstance(member)){
			return true;
		}
		else if(CT_Callout.class.isInstance(member)){
			return true;
		}
		else if(CT_Lock.class.isInstance(member)){
			return true;
		}
		else if(CT_ClipPath.class.isInstance(member)){
			return true;
		}
		else if(CT_SignatureLine.class.isInstance(member)){
			return true;
		}
		else if(CT_Wrap.class.isInstance(member)){
			return true;
		}
		else if(CT_AnchorLock.class.isInstance(member)){
			return true;
		}
		else if(CT_Border.class.isInstance(member)){
			return true;
		}
		else if(CT_Border.class.isInstance(member)){
			return true;
		}
		else if(CT_Border.class.isInstance(member)){
			return true;
		}
		else if(CT_Border.class.isInstance(member)){
			return true;
		}
		else if(CT_ClientData.class.isInstance(member)){
			return true;
		}
		else if(CT_Rel.class.isInstance(member)){
			return true;
		}
		return false;
   	}
		
	
	/**
	 * Writes the element passed as e, which need not be this. qName becomes the local name of the
	 * tag in the VML namespace, and children are called the same way with their own tag names.
	 */
	@Override	
	public void serialize(OfficeElement e,XmlSerializer writer,String qName) {
		// Any exception from the cast or the writer is caught below, printed to standard error
		// with the class name, and not rethrown, so the caller returns normally.
		try {
			// e must be a CT_RoundRect; any other type throws ClassCastException here, before any
			// output is written.
			CT_RoundRect w_e = (CT_RoundRect) e;
			writer.startTag("urn:schemas-microsoft-com:vml",qName);
				// Every attribute is written before any child, because XmlSerializer accepts
				// attribute calls only between startTag and the first content. Each is emitted
				// only when non-null; this first group uses the empty namespace.
				if (w_e.id != null) writer.attribute("", "id", w_e.id.toString());
				if (w_e.style != null) writer.attribute("", "style", w_e.style.toString());
				if (w_e.href != null) writer.attribute("", "href", w_e.href.toString());
				if (w_e.target != null) writer.attribute("", "target", w_e.target.toString());
				if (w_e.class2 != null) writer.attribute("", "class", w_e.class2.toString());
				if (w_e.title != null) writer.attribute("", "title", w_e.title.toString());
				if (w_e.alt != null) writer.attribute("", "alt", w_e.alt.toString());
				if (w_e.coordsize != null) writer.attribute("", "coordsize", w_e.coordsize.toString());
				if (w_e.coordorigin != null) writer.attribute("", "coordorigin", w_e.coordorigin.toString());
				if (w_e.wrapcoords != null) writer.attribute("", "wrapcoords", w_e.wrapcoords.toString());
				if (w_e.print != null) writer.attribute("", "print", w_e.print.toString());
				// From spid through insetmode, attributes go in the office namespace URN rather
				// than the empty one.
				if (w_e.spid != null) writer.attribute("urn:schemas-microsoft-com:office:office", "spid", w_e.spid.toString());
				if (w_e.oned != null) writer.attribute("urn:schemas-microsoft-com:office:office", "oned", w_e.oned.toString());
				if (w_e.regroupid != null) writer.attribute("urn:schemas-microsoft-com:office:office", "regroupid", w_e.regroupid.toString());
				if (w_e.doubleclicknotify != null) writer.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", w_e.doubleclicknotify.toString());
				if (w_e.button != null) writer.attribute("urn:schemas-microsoft-com:office:office", "button", w_e.button.toString());
				if (w_e.userhidden != null) writer.attribute("urn:schemas-microsoft-com:office:office", "userhidden", w_e.userhidden.toString());
				if (w_e.bullet != null) writer.attribute("urn:schemas-microsoft-com:office:office", "bullet", w_e.bullet.toString());
				if (w_e.hr != null) writer.attribute("urn:schemas-microsoft-com:office:office", "hr", w_e.hr.toString());
				if (w_e.hrstd != null) writer.attribute("urn:schemas-microsoft-com:office:office", "hrstd", w_e.hrstd.toString());
				if (w_e.hrnoshade != null) writer.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", w_e.hrnoshade.toString());
				if (w_e.hrpct != null) writer.attribute("urn:schemas-microsoft-com:office:office", "hrpct", w_e.hrpct.toString());
				if (w_e.hralign != null) writer.attribute("urn:schemas-microsoft-com:office:office", "hralign", w_e.hralign.toString());
				if (w_e.allowincell != null) writer.attribute("urn:schemas-microsoft-com:office:office", "allowincell", w_e.allowincell.toString());
				if (w_e.allowoverlap != null) writer.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", w_e.allowoverlap.toString());
				if (w_e.userdrawn != null) writer.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", w_e.userdrawn.toString());
				if (w_e.bordertopcolor != null) writer.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", w_e.bordertopcolor.toString());
				if (w_e.borderleftcolor != null) writer.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", w_e.borderleftcolor.toString());
				if (w_e.borderbottomcolor != null) writer.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", w_e.borderbottomcolor.toString());
				if (w_e.borderrightcolor != null) writer.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", w_e.borderrightcolor.toString());
				if (w_e.dgmlayout != null) writer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", w_e.dgmlayout.toString());
				if (w_e.dgmnodekind != null) writer.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", w_e.dgmnodekind.toString());
				if (w_e.dgmlayoutmru != null) writer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", w_e.dgmlayoutmru.toString());
				if (w_e.insetmode != null) writer.attribute("urn:schemas-microsoft-com:office:office", "insetmode", w_e.insetmode.toString());
				// The fill and stroke group, chromakey through insetpen, returns to the empty
				// namespace.
				if (w_e.chromakey != null) writer.attribute("", "chromakey", w_e.chromakey.toString());
				if (w_e.filled != null) writer.attribute("", "filled", w_e.filled.toString());
				if (w_e.fillcolor != null) writer.attribute("", "fillcolor", w_e.fillcolor.toString());
				if (w_e.opacity != null) writer.attribute("", "opacity", w_e.opacity.toString());
				if (w_e.stroked != null) writer.attribute("", "stroked", w_e.stroked.toString());
				if (w_e.strokecolor != null) writer.attribute("", "strokecolor", w_e.strokecolor.toString());
				if (w_e.strokeweight != null) writer.attribute("", "strokeweight", w_e.strokeweight.toString());
				if (w_e.insetpen != null) writer.attribute("", "insetpen", w_e.insetpen.toString());
				// spt through clip are office-namespace attributes again.
				if (w_e.spt != null) writer.attribute("urn:schemas-microsoft-com:office:office", "spt", w_e.spt.toString());
				if (w_e.connectortype != null) writer.attribute("urn:schemas-microsoft-com:office:office", "connectortype", w_e.connectortype.toString());
				if (w_e.bwmode != null) writer.attribute("urn:schemas-microsoft-com:office:office", "bwmode", w_e.bwmode.toString());
				if (w_e.bwpure != null) writer.attribute("urn:schemas-microsoft-com:office:office", "bwpure", w_e.bwpure.toString());
				if (w_e.bwnormal != null) writer.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", w_e.bwnormal.toString());
				if (w_e.forcedash != null) writer.attribute("urn:schemas-microsoft-com:office:office", "forcedash", w_e.forcedash.toString());
				if (w_e.oleicon != null) writer.attribute("urn:schemas-microsoft-com:office:office", "oleicon", w_e.oleicon.toString());
				if (w_e.ole != null) writer.attribute("urn:schemas-microsoft-com:office:office", "ole", w_e.ole.toString());
				if (w_e.preferrelative != null) writer.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", w_e.preferrelative.toString());
				if (w_e.cliptowrap != null) writer.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", w_e.cliptowrap.toString());
				if (w_e.clip != null) writer.attribute("urn:schemas-microsoft-com:office:office", "clip", w_e.clip.toString());
				// arcsize, the one attribute specific to rounded rectangles, is written last and
				// in the empty namespace.
				if (w_e.arcsize != null) writer.attribute("", "arcsize", w_e.arcsize.toString());
				// Children are written in insertion order, each under its own tag name. A child's
				// place in the output is therefore set by when appendMember was called, not by
				// which field it fills.
				Iterator<OfficeElement> iter_member= w_e.getMembers();
				while(iter_member.hasNext()){
					OfficeElement member = iter_member.next();
					member.serialize(member, writer,member.getTagName());
				}
			writer.endTag("urn:schemas-microsoft-com:vml",qName);
		} catch (Exception ex) {
			// Only the class name and the exception text are printed; no stack trace is written.
			System.err.println("CT_RoundRect");
			System.err.println(ex);
			
		}
		return;
	}
      
}
