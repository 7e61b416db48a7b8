/*
 * Holds one VML image element in memory and writes it out as XML through an XmlPull serializer.
 * Scalar attributes live in public nullable fields. Child elements go through appendMember, which
 * keeps them in an ordered list and also points the matching typed field at the latest child of
 * each kind. serialize opens the tag in the VML namespace and writes each non-null attribute in a
 * fixed order. It then writes the children from the list in append order by calling each child's
 * own serialize, and closes the tag.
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

public class CT_Image extends OfficeElement {
	private static final long serialVersionUID = -1L;


	/**
	 * Like the other ct_ child fields, this is a shortcut that appendMember sets to the last
	 * CT_Formulas child it received. serialize never reads these fields, so assigning one
	 * directly, without appendMember, writes nothing.
	 */
	public CT_Formulas ct_formulas;


	public CT_Handles ct_handles;


	public CT_ImageData ct_imageData;


	public CT_TextPath ct_textPath;


	public CT_Shadow ct_shadow;


	public CT_Path ct_path;


	public CT_Extrusion ct_extrusion;


	/**
	 * Set only for a CT_Border child whose tag name is exactly bordertop. A border with any other
	 * tag name stays in the member list but fills none of the four border fields.
	 */
	public CT_Border ct_bordertop;


	public CT_Border ct_borderleft;


	public CT_AnchorLock ct_anchorLock;


	public CT_Border ct_borderbottom;


	public CT_Border ct_borderright;


	public CT_Rel ct_rel;


	public CT_Wrap ct_wrap;






	@Nullable
	public String id;






	@Nullable
	public String style;






	@Nullable
	public String href;






	@Nullable
	public String target;






	/**
	 * Written as the attribute named class, a word Java reserves as a keyword and so cannot be a
	 * field name.
	 */
	@Nullable
	public String class2;






	@Nullable
	public String title;






	@Nullable
	public String alt;






	@Nullable
	public String coordsize;






	@Nullable
	public String coordorigin;






	@Nullable
	public String wrapcoords;






	@Nullable
	public String print;





	@Nullable
	public String spid;






	@Nullable
	public String oned;






	/**
	 * Written with BigInteger.toString, so it comes out as plain decimal digits; for example, 12
	 * is written as "12".
	 */
	@Nullable
	public BigInteger regroupid;






	@Nullable
	public String doubleclicknotify;






	@Nullable
	public String button;






	@Nullable
	public String userhidden;






	@Nullable
	public String bullet;






	@Nullable
	public String hr;






	@Nullable
	public String hrstd;






	@Nullable
	public String hrnoshade;






	/**
	 * Written with Float.toString, so a value of 50f is written as "50.0", not "50".
	 */
	@Nullable
	public Float hrpct;






	/**
	 * Starts from the value StringFormatter.valueOf gives for "left". As long as that value is
	 * non-null, serialize writes o:hralign even when the caller never sets it; set the field to
	 * null to leave the attribute out.
	 */
	@Nullable
	public  String hralign= ITypeFormatter.StringFormatter.valueOf("left");






	@Nullable
	public String allowincell;






	@Nullable
	public String allowoverlap;






	@Nullable
	public String userdrawn;






	@Nullable
	public String bordertopcolor;






	@Nullable
	public String borderleftcolor;






	@Nullable
	public String borderbottomcolor;






	@Nullable
	public String borderrightcolor;






	@Nullable
	public BigInteger dgmlayout;





	@Nullable
	public BigInteger dgmnodekind;






	@Nullable
	public BigInteger dgmlayoutmru;






	@Nullable
	public String oleicon;






	@Nullable
	public String preferrelative;





	@Nullable
	public String cliptowrap;





	@Nullable
	public String clip;

	@Nullable
	public String cropleft;

	@Nullable
	public String cropright;

	@Nullable
	public String croptop;

	@Nullable
	public String cropbottom;

	@Nullable
	public String chromakey;

	@Nullable
	public String stroked;

	@Nullable
	public String strokecolor;

	@Nullable
	public String strokeweight;

	@Nullable
	public String gfxdata;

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
	public String insetpen;

	@Nullable
	public Float spt;

	/**
	 * Has a default in the same way as hralign, built from "straight", so o:connectortype is
	 * written unless the field is set to null.
	 */
	@Nullable
	public String connectortype = ITypeFormatter.StringFormatter.valueOf("straight");

	@Nullable
	public String filled;

	@Nullable
	public String fillcolor;

	@Nullable
	public String opacity;

	@Nullable
	public String ole;

	/**
	 * Has a default built from "custom", so o:insetmode is written unless the field is set to
	 * null.
	 */
	@Nullable
	public String insetmode=ITypeFormatter.StringFormatter.valueOf("custom");

	@Nullable
	public String src;

	@Nullable
	public String bwmode;

	@Nullable
	public String bwpure;

	@Nullable
	public String bwnormal;

	@Nullable
	public String forcedash;

	@Nullable
	public CT_Fill ct_fill;

	@Nullable
	public CT_Stroke ct_stroke;

	@Nullable
	public CT_Skew ct_skew;

	@Nullable
	public CT_Callout ct_callout;

	@Nullable
	public CT_Lock ct_lock;

	@Nullable
	public CT_ClipPath ct_clipPath;

	@Nullable
	public CT_SignatureLine ct_signatureLine;

	@Nullable
	public CT_ClientData ct_clientData;

	@Nullable
	public CT_Textbox ct_textbox;


	/**
	 * Holds every appended child in append order, including repeats of one type. This list, not
	 * the typed fields, decides which children serialize writes and in what order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Iterates the live list rather than a copy, so calling appendMember during the iteration
	 * makes the LinkedList iterator fail on its next step.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Always keeps e in the member list, then updates at most one typed field. For example,
	 * appending CT_Fill A and then CT_Fill B leaves both in the list, so both are serialized,
	 * while ct_fill ends up pointing at B.
	 */
	public void appendMember(OfficeElement e){
		members.add(e);
		// The branches run in order and stop at the first type that matches, so an element sets at
		// most one field. An element of no listed type is still kept in the list and serialized.
		if (CT_Path.class.isInstance(e)){
			this.ct_path=(CT_Path)e;
		}else if (CT_Formulas.class.isInstance(e)){
			this.ct_formulas=(CT_Formulas) e;
		}else if (CT_Handles.class.isInstance(e)){
			this.ct_handles=(CT_Handles) e;
		}else if (CT_Fill.class.isInstance(e)){
			this.ct_fill=(CT_Fill) e;
		}else if (CT_Stroke.class.isInstance(e)){
			this.ct_stroke=(CT_Stroke) e;
		}else if (CT_Shadow.class.isInstance(e)){
			this.ct_shadow=(CT_Shadow) e;
		}else if (CT_Textbox.class.isInstance(e)){
			this.ct_textbox=(CT_Textbox) e;
		}else if (CT_TextPath.class.isInstance(e)){
			this.ct_textPath=(CT_TextPath) e;
		}else if (CT_ImageData.class.isInstance(e)){
			this.ct_imageData=(CT_ImageData) e;
		}else if (CT_Skew.class.isInstance(e)){
			this.ct_skew=(CT_Skew) e;
		}else if (CT_Extrusion.class.isInstance(e)){
			this.ct_extrusion=(CT_Extrusion) e;
		}else if (CT_Callout.class.isInstance(e)){
			this.ct_callout=(CT_Callout) e;
		}else if (CT_Lock.class.isInstance(e)){
			this.ct_lock=(CT_Lock) e;
		}else if (CT_ClipPath.class.isInstance(e)){
			this.ct_clipPath=(CT_ClipPath) e;
		}else if (CT_SignatureLine.class.isInstance(e)){
			this.ct_signatureLine=(CT_SignatureLine) e;
		}else if (CT_Wrap.class.isInstance(e)){
			this.ct_wrap=(CT_Wrap) e;
		}else if (CT_AnchorLock.class.isInstance(e)){
			this.ct_anchorLock=(CT_AnchorLock) e;
		}else if (CT_Border.class.isInstance(e)){
			// all four borders share one type; the tag name tells the side
			if (((CT_Border) e).getTagName().compareTo("borderleft")==0){
				this.ct_borderleft=(CT_Border) e;
			}else if (((CT_Border) e).getTagName().compareTo("bordertop")==0){
				this.ct_bordertop=(CT_Border) e;
			}else if (((CT_Border) e).getTagName().compareTo("borderright")==0){
				this.ct_borderright=(CT_Border) e;
			}else if (((CT_Border) e).getTagName().compareTo("borderbottom")==0){
				this.ct_borderbottom=(CT_Border) e;
			}
		}else if (CT_ClientData.class.isInstance(e)){
			this.ct_clientData=(CT_ClientData) e;
		}else if (CT_Rel.class.isInstance(e)){
			this.ct_rel=(CT_Rel) e;
		}
	}

	/**
	 * Reports whether e may be a child here. The branches test e itself.
	 */
	public boolean isValidateMember(OfficeElement e) {
		// Returns true for the same types that appendMember maps to a field. appendMember does not
		// call this method, so any filtering is left to the caller.
		if (CT_Path.class.isInstance(e)){
			return true;
		}else if (CT_Formulas.class.isInstance(e)){
			return true;
		}else if (CT_Handles.class.isInstance(e)){
			return true;
		}else if (CT_Fill.class.isInstance(e)){
			return true;
		}else if (CT_Stroke.class.isInstance(e)){
			return true;
		}else if (CT_Shadow.class.isInstance(e)){
			return true;
		}else if (CT_Textbox.class.isInstance(e)){
			return true;
		}else if (CT_TextPath.class.isInstance(e)){
			return true;
		}else if (CT_ImageData.class.isInstance(e)){
			return true;
		}else if (CT_Skew.class.isInstance(e)){
			return true;
		}else if (CT_Extrusion.class.isInstance(e)){
			return true;
		}else if (CT_Callout.class.isInstance(e)){
			return true;
		}else if (CT_Lock.class.isInstance(e)){
			return true;
		}else if (CT_ClipPath.class.isInstance(e)){
			return true;
		}else if (CT_SignatureLine.class.isInstance(e)){
			return true;
		}else if (CT_Wrap.class.isInstance(e)){
			return true;
		}else if (CT_AnchorLock.class.isInstance(e)){
			return true;
		}else if (CT_Border.class.isInstance(e)){
			return true;
		}else if (CT_Border.class.isInstance(e)){
			return true;
		}else if (CT_Border.class.isInstance(e)){
			return true;
		}else if (CT_Border.class.isInstance(e)){
			return true;
		}else if (CT_ClientData.class.isInstance(e)){
			return true;
		}else if (CT_Rel.class.isInstance(e)){
			return true;
		}else{
			return false;
		}
	}


	/**
	 * Writes e, not this. e is cast to CT_Image, so passing another element type throws
	 * ClassCastException inside the try block and is handled by the catch below.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer serialize, String tagName) {
		try{
			CT_Image e2 = (CT_Image)e;
			// Opens the element in the VML namespace. The prefix used for that namespace depends
			// on the bindings already set on the serializer.
			serialize.startTag("urn:schemas-microsoft-com:vml",tagName);
			// Each attribute is written only when its field is set.
			if (e2.id != null) serialize.attribute("","id", e2.id.toString());
			if (e2.style != null) serialize.attribute("","style", e2.style.toString());
			if (e2.href != null) serialize.attribute("","href", e2.href.toString());
			if (e2.target != null) serialize.attribute("","target", e2.target.toString());
			if (e2.class2 != null) serialize.attribute("","class", e2.class2.toString());
			if (e2.title != null) serialize.attribute("","title", e2.title.toString());
			if (e2.alt != null) serialize.attribute("","alt", e2.alt.toString());
			if (e2.coordsize != null) serialize.attribute("","coordsize", e2.coordsize.toString());
			if (e2.coordorigin != null) serialize.attribute("","coordorigin", e2.coordorigin.toString());
			if (e2.wrapcoords != null) serialize.attribute("","wrapcoords", e2.wrapcoords.toString());
			if (e2.print != null) serialize.attribute("","print", e2.print.toString());
			// From here on, attributes given the office namespace URI are written qualified by it,
			// and those given an empty URI are written unqualified. The order of these calls, not
			// the order of the field declarations, sets the order of attributes in the output.
			if (e2.spid != null) serialize.attribute("urn:schemas-microsoft-com:office:office","spid", e2.spid.toString());
			if (e2.oned != null) serialize.attribute("urn:schemas-microsoft-com:office:office","oned", e2.oned.toString());
			if (e2.regroupid != null) serialize.attribute("urn:schemas-microsoft-com:office:office","regroupid", e2.regroupid.toString());
			if (e2.doubleclicknotify != null) serialize.attribute("urn:schemas-microsoft-com:office:office","doubleclicknotify", e2.doubleclicknotify.toString());
			if (e2.button != null) serialize.attribute("urn:schemas-microsoft-com:office:office","button", e2.button.toString());
			if (e2.userhidden != null) serialize.attribute("urn:schemas-microsoft-com:office:office","userhidden", e2.userhidden.toString());
			if (e2.bullet != null) serialize.attribute("urn:schemas-microsoft-com:office:office","bullet", e2.bullet.toString());
			if (e2.hr != null) serialize.attribute("urn:schemas-microsoft-com:office:office","hr", e2.hr.toString());
			if (e2.hrstd != null) serialize.attribute("urn:schemas-microsoft-com:office:office","hrstd", e2.hrstd.toString());
			if (e2.hrnoshade != null) serialize.attribute("urn:schemas-microsoft-com:office:office","hrnoshade", e2.hrnoshade.toString());
			if (e2.hrpct != null) serialize.attribute("urn:schemas-microsoft-com:office:office","hrpct", e2.hrpct.toString());
			if (e2.hralign != null) serialize.attribute("urn:schemas-microsoft-com:office:office","hralign", e2.hralign.toString());
			if (e2.allowincell != null) serialize.attribute("urn:schemas-microsoft-com:office:office","allowincell", e2.allowincell.toString());
			if (e2.allowoverlap != null) serialize.attribute("urn:schemas-microsoft-com:office:office","allowoverlap", e2.allowoverlap.toString());
			if (e2.userdrawn != null) serialize.attribute("urn:schemas-microsoft-com:office:office","userdrawn", e2.userdrawn.toString());
			if (e2.bordertopcolor != null) serialize.attribute("urn:schemas-microsoft-com:office:office","bordertopcolor", e2.bordertopcolor.toString());
			if (e2.borderleftcolor != null) serialize.attribute("urn:schemas-microsoft-com:office:office","borderleftcolor", e2.borderleftcolor.toString());
			if (e2.borderbottomcolor != null) serialize.attribute("urn:schemas-microsoft-com:office:office","borderbottomcolor", e2.borderbottomcolor.toString());
			if (e2.borderrightcolor != null) serialize.attribute("urn:schemas-microsoft-com:office:office","borderrightcolor", e2.borderrightcolor.toString());
			if (e2.dgmlayout != null) serialize.attribute("urn:schemas-microsoft-com:office:office","dgmlayout", e2.dgmlayout.toString());
			if (e2.dgmnodekind != null) serialize.attribute("urn:schemas-microsoft-com:office:office","dgmnodekind", e2.dgmnodekind.toString());
			if (e2.dgmlayoutmru != null) serialize.attribute("urn:schemas-microsoft-com:office:office","dgmlayoutmru", e2.dgmlayoutmru.toString());
			// insetmode is written here, between the diagram attributes and chromakey, even though
			// its field is declared near ole and src.
			if (e2.insetmode != null) serialize.attribute("urn:schemas-microsoft-com:office:office","insetmode", e2.insetmode.toString());
			if (e2.chromakey != null) serialize.attribute("","chromakey", e2.chromakey.toString());
			if (e2.filled != null) serialize.attribute("","filled", e2.filled.toString());
			if (e2.fillcolor != null) serialize.attribute("","fillcolor", e2.fillcolor.toString());
			if (e2.opacity != null) serialize.attribute("","opacity", e2.opacity.toString());
			if (e2.stroked != null) serialize.attribute("","stroked", e2.stroked.toString());
			if (e2.strokecolor != null) serialize.attribute("","strokecolor", e2.strokecolor.toString());
			if (e2.strokeweight != null) serialize.attribute("","strokeweight", e2.strokeweight.toString());
			if (e2.insetpen != null) serialize.attribute("","insetpen", e2.insetpen.toString());
			if (e2.spt != null) serialize.attribute("urn:schemas-microsoft-com:office:office","spt", e2.spt.toString());
			if (e2.connectortype != null) serialize.attribute("urn:schemas-microsoft-com:office:office","connectortype", e2.connectortype.toString());
			if (e2.bwmode != null) serialize.attribute("urn:schemas-microsoft-com:office:office","bwmode", e2.bwmode.toString());
			if (e2.bwpure != null) serialize.attribute("urn:schemas-microsoft-com:office:office","bwpure", e2.bwpure.toString());
			if (e2.bwnormal != null) serialize.attribute("urn:schemas-microsoft-com:office:office","bwnormal", e2.bwnormal.toString());
			if (e2.forcedash != null) serialize.attribute("urn:schemas-microsoft-com:office:office","forcedash", e2.forcedash.toString());
			if (e2.oleicon != null) serialize.attribute("urn:schemas-microsoft-com:office:office","oleicon", e2.oleicon.toString());
			if (e2.ole != null) serialize.attribute("urn:schemas-microsoft-com:office:office","ole", e2.ole.toString());
			if (e2.preferrelative != null) serialize.attribute("urn:schemas-microsoft-com:office:office","preferrelative", e2.preferrelative.toString());
			if (e2.cliptowrap != null) serialize.attribute("urn:schemas-microsoft-com:office:office","cliptowrap", e2.cliptowrap.toString());
			if (e2.clip != null) serialize.attribute("urn:schemas-microsoft-com:office:office","clip", e2.clip.toString());
			if (e2.src != null) serialize.attribute("","src", e2.src.toString());
			if (e2.cropleft != null) serialize.attribute("","cropleft", e2.cropleft.toString());
			if (e2.croptop != null) serialize.attribute("","croptop", e2.croptop.toString());
			if (e2.cropright != null) serialize.attribute("","cropright", e2.cropright.toString());
			if (e2.cropbottom != null) serialize.attribute("","cropbottom", e2.cropbottom.toString());
			if (e2.gain != null) serialize.attribute("","gain", e2.gain.toString());
			if (e2.blacklevel != null) serialize.attribute("","blacklevel", e2.blacklevel.toString());
			if (e2.gamma != null) serialize.attribute("","gamma", e2.gamma.toString());
			if (e2.grayscale != null) serialize.attribute("","grayscale", e2.grayscale.toString());
			if (e2.bilevel != null) serialize.attribute("","bilevel", e2.bilevel.toString());
			// Children come only after every attribute, because XmlSerializer accepts attributes
			// only before the start tag's first content.
			Iterator<OfficeElement> i = e2.getMembers();
			while (i.hasNext()){
				OfficeElement currentEle=i.next();
				// Each child writes itself under its own tag name, so the child alone decides its
				// element name and namespace.
				currentEle.serialize(currentEle,serialize,currentEle.getTagName());
			}
		// Must match the namespace and name given to startTag, or the serializer rejects the end
		// tag.
		serialize.endTag("urn:schemas-microsoft-com:vml", tagName);
		}catch (Exception ex){
			// Prints the class name and the exception to stderr and returns normally without
			// rethrowing, so the caller receives no exception from this method.
			System.err.println("CT_Image");
			System.err.println(ex);
		}
	}
}
