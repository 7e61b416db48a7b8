/*
 * Models a VML shape-type element as an ordered list of child elements, plus typed fields for the
 * last child appended of each recognized kind and nullable attribute fields, and writes the whole
 * element out as XML. appendMember records each child in order and also routes it to a matching
 * field by runtime type, splitting border children further by tag name. isValidateMember answers
 * whether a child's type is one of the kinds that appendMember routes. serialize declares the
 * namespace prefixes, opens the tag in the VML namespace, writes each non-null attribute in a
 * fixed order, then has each child write itself in append order before closing the tag.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Complex;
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

public class CT_Shapetype extends OfficeElement {

	/**
	 * Used only by Java serialization to check that a stream and this class are compatible, so
	 * changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -1;
	
	/**
	 * Holds every appended child in append order, including kinds that have no typed field and
	 * repeated kinds, and serialize writes children from this list alone, so setting one of the
	 * public typed fields directly has no effect on the XML output.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * Returns an iterator over the live list, so a remove through it drops the child from the
	 * output but leaves any typed field that still points at it unchanged.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Always stores the child in the list first, then assigns it to at most one typed field
	 * through the first isInstance branch that matches; appending a second child of a kind, for
	 * example two CT_Fill elements, leaves ct_fill pointing at the second while both stay in the
	 * list and are both serialized.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		
		// isInstance tests the runtime type, so a subclass of one of these types is also routed to
		// the field of the first branch it matches.
		if(CT_Path.class.isInstance(member)) {
			ct_path = (CT_Path)member;
		} else if (CT_Formulas.class.isInstance(member)) {
			ct_formulas = (CT_Formulas)member;
		} else if (CT_Handles.class.isInstance(member)) {
			ct_handles = (CT_Handles)member;
		} else if (CT_Fill.class.isInstance(member)) {
			ct_fill = (CT_Fill)member;
		} else if (CT_Stroke.class.isInstance(member)) {
			ct_stroke = (CT_Stroke)member;
		} else if (CT_Shadow.class.isInstance(member)) {
			ct_shadow = (CT_Shadow)member;
		} else if (CT_Textbox.class.isInstance(member)) {
			ct_textbox = (CT_Textbox)member;
		} else if (CT_TextPath.class.isInstance(member)) {
			ct_textPath = (CT_TextPath)member;
		} else if (CT_ImageData.class.isInstance(member)) {
			ct_imageData = (CT_ImageData)member;
		} else if (CT_Skew.class.isInstance(member)) {
			ct_skew = (CT_Skew)member;
		} else if (CT_Extrusion.class.isInstance(member)) {
			ct_extrusion = (CT_Extrusion)member;
		} else if (CT_Callout.class.isInstance(member)) {
			ct_callout = (CT_Callout)member;
		} else if (CT_Lock.class.isInstance(member)) {
			ct_lock = (CT_Lock)member;
		} else if (CT_ClipPath.class.isInstance(member)) {
			ct_clipPath = (CT_ClipPath)member;
		} else if (CT_SignatureLine.class.isInstance(member)) {
			ct_signatureLine = (CT_SignatureLine)member;
		} else if (CT_Wrap.class.isInstance(member)) {
			ct_wrap = (CT_Wrap)member;
		} else if (CT_AnchorLock.class.isInstance(member)) {
			ct_anchorLock = (CT_AnchorLock)member;
		} else if (CT_Border.class.isInstance(member)) {
			// Border children share one type and are told apart only by tag name, e.g. a CT_Border
			// whose tag is "bordertop" lands in ct_bordertop; a border with any other tag name is
			// kept in the list but stored in no field.
			CT_Border ct_border = (CT_Border) member;
			// compareTo returning 0 here is plain string equality, and the match is
			// case-sensitive.
			if (ct_border.getTagName().compareTo("borderleft") == 0) {
				ct_borderleft = ct_border;
			} else if (ct_border.getTagName().compareTo("bordertop") == 0) {
				ct_bordertop = ct_border;
			} else if (ct_border.getTagName().compareTo("borderright") == 0) {
				ct_borderright = ct_border;
			} else if (ct_border.getTagName().compareTo("borderbottom") == 0) {
				ct_borderbottom = ct_border;
			}
		} else if (CT_ClientData.class.isInstance(member)) {
			ct_clientData = (CT_ClientData)member;
		} else if (CT_Rel.class.isInstance(member)) {
			ct_rel = (CT_Rel)member;
		} else if (CT_Complex.class.isInstance(member)) {
			ct_complex = (CT_Complex)member;
		}
	}

	/**
	 * Returns true for the same set of types that appendMember routes to fields, and false for
	 * anything else; appendMember does not call it, so a caller that wants to reject other
	 * children has to check with this method before appending.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<CT_Path> mkpathClass = CT_Path.class;
		OfficeElement mbrClass = member;
		if ( mkpathClass.isInstance(mbrClass)) {
			return true;
		} else if ( CT_Formulas.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Handles.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Fill.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Stroke.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Shadow.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Textbox.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_TextPath.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_ImageData.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Skew.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Extrusion.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Callout.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Lock.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_ClipPath.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_SignatureLine.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Wrap.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_AnchorLock.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Border.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Border.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Border.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Border.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_ClientData.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Rel.class.isInstance(mbrClass) ) {
			return true;
		} else if ( CT_Complex.class.isInstance(mbrClass) ) {
			return true;
		}
		// Reached for every other type, and also for a null member, because isInstance returns
		// false for null.
		return false;
	}

    /**
     * Each typed field below holds the most recently appended child of its type, or null until one
     * is appended; the fields are public and serialize does not read them.
     */
    public CT_Path ct_path;

    public CT_Formulas ct_formulas;

    public CT_Handles ct_handles;

    public CT_Fill ct_fill;

    public CT_Stroke ct_stroke;

    public CT_Shadow ct_shadow;

    public CT_Textbox ct_textbox;

    public CT_TextPath ct_textPath;

    public CT_ImageData ct_imageData;

    public CT_Skew ct_skew;

    public CT_Extrusion ct_extrusion;

    public CT_Callout ct_callout;

    public CT_Lock ct_lock;

    public CT_ClipPath ct_clipPath;

    public CT_SignatureLine ct_signatureLine;

    public CT_Wrap ct_wrap;

    public CT_AnchorLock ct_anchorLock;

    /**
     * The four border fields are filled by appendMember according to the child's tag name rather
     * than its type, since all four share CT_Border.
     */
    public CT_Border ct_borderbottom;

    public CT_Border ct_borderleft;

    public CT_Border ct_borderright;

    public CT_Border ct_bordertop;

    public CT_ClientData ct_clientData;

    public CT_Rel ct_rel;

    public CT_Complex ct_complex;

    //Attribute Fields

    @Nullable
    public String id;

    /**
     * Each attribute field is null when the attribute is absent, and serialize writes an attribute
     * only when its field is non-null, choosing either no namespace or the office namespace for
     * it.
     */
    @Nullable
    public String style;

    @Nullable
    public String href;

    @Nullable
    public String target;

    /**
     * Written out under the attribute name "class", because class is a reserved word in Java and
     * cannot be used as a field name.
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
     * Written with BigInteger.toString, so the value appears in plain decimal, e.g. 12 becomes
     * "12".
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
     * Written with Float.toString, so a value of 50 is emitted as "50.0" rather than "50".
     */
    @Nullable
    public Float hrpct;

    @Nullable
    public String hralign;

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

    /**
     * The three diagram fields are BigInteger and, like regroupid, are written as decimal strings
     * in the office namespace.
     */
    @Nullable
    public BigInteger dgmlayout;

    @Nullable
    public BigInteger dgmnodekind;

    @Nullable
    public BigInteger dgmlayoutmru;

    @Nullable
    public String insetmode;

    @Nullable
    public String chromakey;

    @Nullable
    public String filled;

    @Nullable
    public String fillcolor;

    @Nullable
    public String opacity;

    @Nullable
    public String stroked;

    @Nullable
    public String strokecolor;

    @Nullable
    public String strokeweight;

    @Nullable
    public String insetpen;

    /**
     * Unlike hrpct, this value is written through intValue, which truncates toward zero, so 202.7f
     * becomes "202".
     */
    @Nullable
    public Float spt;

    @Nullable
    public String connectortype;

    @Nullable
    public String bwmode;

    @Nullable
    public String bwpure;

    @Nullable
    public String bwnormal;

    @Nullable
    public String forcedash;

    @Nullable
    public String oleicon;

    @Nullable
    public String ole;

    @Nullable
    public String preferrelative;

    @Nullable
    public String cliptowrap;

    @Nullable
    public String clip;

    @Nullable
    public String adj;

    @Nullable
    public String path;

    @Nullable
    public String master;

    /**
     * Writes the element passed as ele, not this object; the cast requires ele to be a
     * CT_Shapetype, and any exception, including one from the cast or from the serializer, is
     * caught below so nothing reaches the caller.
     */
    @Override
    public void serialize(OfficeElement ele, XmlSerializer xmlSerializer, String tagName)  {
        try {
	        	/*
	        	 * attributes
	        	 */
        		CT_Shapetype cur = (CT_Shapetype)ele;
            // In the XmlPull API, setPrefix binds a prefix for the element started next, so these
            // calls must come before startTag, and all six namespace declarations are written on
            // every shape-type start tag.
            xmlSerializer.setPrefix("v", "urn:schemas-microsoft-com:vml");
            xmlSerializer.setPrefix("o", "urn:schemas-microsoft-com:office:office");
            xmlSerializer.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            xmlSerializer.setPrefix("w10", "urn:schemas-microsoft-com:office:word");
            xmlSerializer.setPrefix("x", "urn:schemas-microsoft-com:office:excel");
            xmlSerializer.setPrefix("p", "urn:schemas-microsoft-com:office:powerpoint");
            xmlSerializer.flush();
            // The element is always in the VML namespace, but its local name comes from the
            // caller, so the same fields can be written under a tag name other than shapetype.
            xmlSerializer.startTag("urn:schemas-microsoft-com:vml", tagName);
                // Attributes are written in the fixed order of these checks regardless of the
                // order they were set; an empty namespace string gives an unprefixed attribute.
                if (cur.id != null )
                    xmlSerializer.attribute("", "id", cur.id.toString());
                if (cur.style != null )
                    xmlSerializer.attribute("", "style", cur.style.toString());
                if (cur.href != null )
                    xmlSerializer.attribute("", "href", cur.href.toString());
                if (cur.target != null )
                    xmlSerializer.attribute("", "target", cur.target.toString());
                if (cur.class2 != null )
                    xmlSerializer.attribute("", "class", cur.class2.toString());
                if (cur.title != null )
                    xmlSerializer.attribute("", "title", cur.title.toString());
                if (cur.alt != null )
                    xmlSerializer.attribute("", "alt", cur.alt.toString());
                if (cur.coordsize != null )
                    xmlSerializer.attribute("", "coordsize", cur.coordsize.toString());
                if (cur.coordorigin != null )
                    xmlSerializer.attribute("", "coordorigin", cur.coordorigin.toString());
                if (cur.wrapcoords != null )
                    xmlSerializer.attribute("", "wrapcoords", cur.wrapcoords.toString());
                if (cur.print != null )
                    xmlSerializer.attribute("", "print", cur.print.toString());
                // The office-namespace attributes take the "o" prefix bound above, so this one
                // appears as o:spid.
                if (cur.spid != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "spid", cur.spid.toString());
                if (cur.oned != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "oned", cur.oned.toString());
                if (cur.regroupid != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "regroupid", cur.regroupid.toString());
                if (cur.doubleclicknotify != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", cur.doubleclicknotify.toString());
                if (cur.button != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "button", cur.button.toString());
                if (cur.userhidden != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "userhidden", cur.userhidden.toString());
                if (cur.bullet != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bullet", cur.bullet.toString());
                if (cur.hr != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hr", cur.hr.toString());
                if (cur.hrstd != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrstd", cur.hrstd.toString());
                if (cur.hrnoshade != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", cur.hrnoshade.toString());
                if (cur.hrpct != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrpct", cur.hrpct.toString());
                if (cur.hralign != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hralign", cur.hralign.toString());
                if (cur.allowincell != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "allowincell", cur.allowincell.toString());
                if (cur.allowoverlap != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", cur.allowoverlap.toString());
                if (cur.userdrawn != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", cur.userdrawn.toString());
                if (cur.bordertopcolor != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", cur.bordertopcolor.toString());
                if (cur.borderleftcolor != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", cur.borderleftcolor.toString());
                if (cur.borderbottomcolor != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", cur.borderbottomcolor.toString());
                if (cur.borderrightcolor != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", cur.borderrightcolor.toString());
                if (cur.dgmlayout != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", cur.dgmlayout.toString());
                if (cur.dgmnodekind != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", cur.dgmnodekind.toString());
                if (cur.dgmlayoutmru != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", cur.dgmlayoutmru.toString());
                if (cur.insetmode != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "insetmode", cur.insetmode.toString());
                // The run of unprefixed fill and stroke attributes starting here sits between two
                // office-namespace groups, so reordering these blocks changes the attribute order
                // in the output.
                if (cur.chromakey != null )
                    xmlSerializer.attribute("", "chromakey", cur.chromakey.toString());
                if (cur.filled != null )
                    xmlSerializer.attribute("", "filled", cur.filled.toString());
                if (cur.fillcolor != null )
                    xmlSerializer.attribute("", "fillcolor", cur.fillcolor.toString());
                if (cur.opacity != null )
                    xmlSerializer.attribute("", "opacity", cur.opacity.toString());
                if (cur.stroked != null )
                    xmlSerializer.attribute("", "stroked", cur.stroked.toString());
                if (cur.strokecolor != null )
                    xmlSerializer.attribute("", "strokecolor", cur.strokecolor.toString());
                if (cur.strokeweight != null )
                    xmlSerializer.attribute("", "strokeweight", cur.strokeweight.toString());
                if (cur.insetpen != null )
                    xmlSerializer.attribute("", "insetpen", cur.insetpen.toString());
                // spt goes through intValue rather than toString to produce an integer string; see
                // the field for how fractions are dropped.
                if (cur.spt != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "spt", cur.spt.intValue() + "");
                if (cur.connectortype != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "connectortype", cur.connectortype.toString());
                if (cur.bwmode != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bwmode", cur.bwmode.toString());
                if (cur.bwpure != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bwpure", cur.bwpure.toString());
                if (cur.bwnormal != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", cur.bwnormal.toString());
                if (cur.forcedash != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "forcedash", cur.forcedash.toString());
                if (cur.oleicon != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "oleicon", cur.oleicon.toString());
                if (cur.ole != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "ole", cur.ole.toString());
                if (cur.preferrelative != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", cur.preferrelative.toString());
                if (cur.cliptowrap != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", cur.cliptowrap.toString());
                if (cur.clip != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "clip", cur.clip.toString());
                if (cur.adj != null )
                    xmlSerializer.attribute("", "adj", cur.adj.toString());
                if (cur.path != null )
                    xmlSerializer.attribute("", "path", cur.path.toString());
                // master is the last attribute written, and all attributes must be written before
                // the first child starts, because XmlPull does not allow attributes once element
                // content has begun.
                if (cur.master != null )
                    xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "master", cur.master.toString());

            // Children are written in append order from the list, each under its own tag name and
            // passing itself as the element to write, so nesting is produced by recursion through
            // each child's serialize.
            Iterator<OfficeElement> members = cur.getMembers();
            while (members.hasNext()) {
            		OfficeElement ele_member = members.next();
            		ele_member.serialize(ele_member, xmlSerializer, ele_member.getTagName());
            }
            
            // The namespace and name here must match those given to startTag, or the serializer
            // rejects the end tag.
            xmlSerializer.endTag("urn:schemas-microsoft-com:vml", tagName);
            xmlSerializer.flush();
        } catch (Exception e) {
            System.err.println("CT_Shapetype");
            System.err.println(e);
        }
    }

}
