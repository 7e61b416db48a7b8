/*
 * Models a VML oval element as a tree node. Public fields hold the element's attributes, and a
 * private list holds its child elements in the order they were appended. appendMember is how
 * children enter: it adds each child to the list, then also caches it in the typed field for its
 * class, so a caller can reach, say, the fill child directly. isValidateMember reports whether an
 * element is of one of the types that appendMember caches. serialize writes the start tag, every
 * non-null attribute, then each listed child by its own tag name, and closes the tag.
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
 * Attribute fields map one to one onto XML attributes of the same name, class2 excepted, and child
 * fields mirror entries of members. The two groups are independent of each other: assigning a
 * child field directly does not add that child to members, so serialize never writes it.
 */
public class CT_Oval extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String id;
	@Nullable
	public String style;
	@Nullable
	public String href;
	@Nullable
	public String target;
	/**
	 * Written as the attribute "class", because class is a reserved word in Java and cannot name a
	 * field.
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
	/**
	 * This field and the ones after it through insetmode are written in the office namespace,
	 * urn:schemas-microsoft-com:office:office, rather than with no namespace.
	 */
	@Nullable
	public String spid;
	@Nullable
	public String oned;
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
	@Nullable
	public Float hrpct;
	@Nullable
	public String hralign = ITypeFormatter.StringFormatter.valueOf("left");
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
	public String insetmode = ITypeFormatter.StringFormatter.valueOf("custom");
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
	@Nullable
	public Float spt;
	@Nullable
	public String connectortype = ITypeFormatter.StringFormatter.valueOf("straight");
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
	public String gfxdata;
	/**
	 * These typed shortcuts are set only by appendMember, and each holds the last child of its
	 * class appended. Earlier children of the same class stay in members and are still serialized.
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
	 * The four border fields share the type CT_Border, so appendMember tells them apart by the
	 * child's tag name rather than by class.
	 */
	public CT_Border ct_borderleft;
	public CT_Border ct_bordertop;
	public CT_Border ct_borderright;
	public CT_Border ct_borderbottom;
	public CT_ClientData ct_clientData;
	public CT_Rel ct_rel;
	/**
	 * Owns the child order: serialize writes children in exactly this append order, whatever the
	 * typed fields hold.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns a live iterator over the list. Calling remove() on it drops a child from the output
	 * but leaves that child's typed field still pointing at it.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement children) {
		// The child is listed before any type test, so an element matching no branch is still kept
		// and serialized; it just gets no typed field.
		members.add(children);
		// The first matching branch wins, so the branch order matters only for a child that is an
		// instance of more than one listed type.
		if (CT_Path.class.isInstance(children)) {
			ct_path = (CT_Path)children;
			return;
		}
		else if (CT_Formulas.class.isInstance(children)) {
			ct_formulas = (CT_Formulas)children;
			return;
		}
		else if (CT_Handles.class.isInstance(children)) {
			ct_handles = (CT_Handles)children;
			return;
		}
		else if (CT_Fill.class.isInstance(children)) {
			ct_fill = (CT_Fill)children;
			return;
		}
		else if (CT_Stroke.class.isInstance(children)) {
			ct_stroke = (CT_Stroke)children;
			return;
		}
		else if (CT_Shadow.class.isInstance(children)) {
			ct_shadow = (CT_Shadow)children;
			return;
		}
		else if (CT_Textbox.class.isInstance(children)) {
			ct_textbox = (CT_Textbox)children;
			return;
		}
		else if (CT_TextPath.class.isInstance(children)) {
			ct_textPath = (CT_TextPath)children;
			return;
		}
		else if (CT_ImageData.class.isInstance(children)) {
			ct_imageData = (CT_ImageData)children;
			return;
		}
		else if (CT_Skew.class.isInstance(children)) {
			ct_skew = (CT_Skew)children;
			return;
		}
		else if (CT_Extrusion.class.isInstance(children)) {
			ct_extrusion = (CT_Extrusion)children;
			return;
		}
		else if (CT_Callout.class.isInstance(children)) {
			ct_callout = (CT_Callout)children;
			return;
		}
		else if (CT_Lock.class.isInstance(children)) {
			ct_lock = (CT_Lock)children;
			return;
		}
		else if (CT_ClipPath.class.isInstance(children)) {
			ct_clipPath = (CT_ClipPath)children;
			return;
		}
		else if (CT_SignatureLine.class.isInstance(children)) {
			ct_signatureLine = (CT_SignatureLine)children;
			return;
		}
		else if (CT_Wrap.class.isInstance(children)) {
			ct_wrap = (CT_Wrap)children;
			return;
		}
		else if (CT_AnchorLock.class.isInstance(children)) {
			ct_anchorLock = (CT_AnchorLock)children;
			return;
		}
		else if (CT_Border.class.isInstance(children)) 
		{
			CT_Border res = (CT_Border)children;
			// Tag names are compared exactly and case-sensitively. A border tagged "borderLeft",
			// or anything else not listed, stays in members but sets no field.
			if( res.getTagName().compareTo("borderleft") == 0)
				ct_borderleft = res;
			else if( res.getTagName().compareTo("bordertop") == 0)
				ct_bordertop = res;
			else if( res.getTagName().compareTo("borderright") == 0)
				ct_borderright = res;
			else if( res.getTagName().compareTo("borderbottom") == 0)
				ct_borderbottom = res;
		}
		else if (CT_ClientData.class.isInstance(children)) {
			ct_clientData = (CT_ClientData)children;
			return;
		}
		else if (CT_Rel.class.isInstance(children)) {
			ct_rel = (CT_Rel)children;
			return;
		}
	}

	/**
	 * Each branch tests the element against a listed type. Any branch that matches returns true.
	 * If none does, the result is false.
	 */
	public boolean isValidateMember(OfficeElement children) {
			// A null argument yields false, since Class.isInstance(null) is false for every class.
			if (CT_Path.class.isInstance(children)) {
				return true;
			}
			else if (CT_Formulas.class.isInstance(children)) {
				return true;
			}
			else if (CT_Handles.class.isInstance(children)) {
				return true;
			}
			else if (CT_Fill.class.isInstance(children)) {
				return true;
			}
			else if (CT_Stroke.class.isInstance(children)) {
				return true;
			}
			else if (CT_Shadow.class.isInstance(children)) {
				return true;
			}
			else if (CT_Textbox.class.isInstance(children)) {
				return true;
			}
			else if (CT_TextPath.class.isInstance(children)) {
				return true;
			}
			else if (CT_ImageData.class.isInstance(children)) {
				return true;
			}
			else if (CT_Skew.class.isInstance(children)) {
				return true;
			}
			else if (CT_Extrusion.class.isInstance(children)) {
				return true;
			}
			else if (CT_Callout.class.isInstance(children)) {
				return true;
			}
			else if (CT_Lock.class.isInstance(children)) {
				return true;
			}
			else if (CT_ClipPath.class.isInstance(children)) {
				return true;
			}
			else if (CT_SignatureLine.class.isInstance(children)) {
				return true;
			}
			else if (CT_Wrap.class.isInstance(children)) {
				return true;
			}
			else if (CT_AnchorLock.class.isInstance(children)) {
				return true;
			}
			else if (CT_Border.class.isInstance(children)) {
				return true;
			}
			else if (CT_Border.class.isInstance(children)) {
				return true;
			}
			else if (CT_Border.class.isInstance(children)) {
				return true;
			}
			else if (CT_Border.class.isInstance(children)) {
				return true;
			}
			else if (CT_ClientData.class.isInstance(children)) {
				return true;
			}
			else if (CT_Rel.class.isInstance(children)) {
				return true;
			}
			else
				return false;
	}

	/**
	 * Reads every value from this_arg rather than from this, so the element written is the one
	 * passed in. If this_arg is not a CT_Oval, the cast throws inside the try and is handled like
	 * any other failure.
	 */
	@Override
	public void serialize(OfficeElement this_arg, XmlSerializer s, String name) {
		// Any exception, including an IOException from the serializer, is printed to standard
		// error and not rethrown. The caller gets no signal, and the output may be left partly
		// written.
		try {
			CT_Oval vThis = (CT_Oval)this_arg;
			// The element goes into the VML namespace under the name the caller supplies, and
			// endTag reuses the same pair, so the tag name is not fixed by this class.
			s.startTag("urn:schemas-microsoft-com:vml", name );
			// Each attribute is written only when its field is set.
			if (vThis.id != null) s.attribute("", "id" , vThis.id.toString());
			if (vThis.style != null) s.attribute("", "style", vThis.style.toString());
			if (vThis.href != null) s.attribute("", "href", vThis.href.toString());
			if (vThis.target != null) s.attribute("", "target", vThis.target.toString());
			if (vThis.class2 != null) s.attribute("", "class", vThis.class2.toString());
			if (vThis.title != null) s.attribute("", "title", vThis.title.toString());
			if (vThis.alt != null) s.attribute("", "alt", vThis.alt.toString());
			if (vThis.coordsize != null) s.attribute("", "coordsize", vThis.coordsize.toString());
			if (vThis.coordorigin != null) s.attribute("", "coordorigin", vThis.coordorigin.toString());
			if (vThis.wrapcoords != null) s.attribute("", "wrapcoords", vThis.wrapcoords.toString());
			if (vThis.print != null) s.attribute("", "print", vThis.print.toString());
			if (vThis.spid != null) s.attribute("urn:schemas-microsoft-com:office:office", "spid", vThis.spid.toString());
			if (vThis.oned != null) s.attribute("urn:schemas-microsoft-com:office:office", "oned", vThis.oned.toString());
			// BigInteger.toString writes plain decimal digits, so a regroupid of 12 becomes "12".
			if (vThis.regroupid != null) s.attribute("urn:schemas-microsoft-com:office:office", "regroupid", vThis.regroupid.toString());
			if (vThis.doubleclicknotify != null) s.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", vThis.doubleclicknotify.toString());
			if (vThis.button != null) s.attribute("urn:schemas-microsoft-com:office:office", "button", vThis.button.toString());
			if (vThis.userhidden != null) s.attribute("urn:schemas-microsoft-com:office:office", "userhidden", vThis.userhidden.toString());
			if (vThis.bullet != null) s.attribute("urn:schemas-microsoft-com:office:office", "bullet", vThis.bullet.toString());
			if (vThis.hr != null) s.attribute("urn:schemas-microsoft-com:office:office", "hr", vThis.hr.toString());
			if (vThis.hrstd != null) s.attribute("urn:schemas-microsoft-com:office:office", "hrstd", vThis.hrstd.toString());
			if (vThis.hrnoshade != null) s.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", vThis.hrnoshade.toString());
			// Float.toString always keeps a fractional part, so an hrpct of 50f is written as
			// "50.0".
			if (vThis.hrpct != null) s.attribute("urn:schemas-microsoft-com:office:office", "hrpct", vThis.hrpct.toString());
			if (vThis.hralign != null) s.attribute("urn:schemas-microsoft-com:office:office", "hralign", vThis.hralign.toString());
			if (vThis.allowincell != null) s.attribute("urn:schemas-microsoft-com:office:office", "allowincell", vThis.allowincell.toString());
			if (vThis.allowoverlap != null) s.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", vThis.allowoverlap.toString());
			if (vThis.userdrawn != null) s.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", vThis.userdrawn.toString());
			if (vThis.bordertopcolor != null) s.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", vThis.bordertopcolor.toString());
			if (vThis.borderleftcolor != null) s.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", vThis.borderleftcolor.toString());
			if (vThis.borderbottomcolor != null) s.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", vThis.borderbottomcolor.toString());
			if (vThis.borderrightcolor != null) s.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", vThis.borderrightcolor.toString());
			if (vThis.dgmlayout != null) s.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", vThis.dgmlayout.toString());
			if (vThis.dgmnodekind != null) s.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", vThis.dgmnodekind.toString());
			if (vThis.dgmlayoutmru != null) s.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", vThis.dgmlayoutmru.toString());
			if (vThis.insetmode != null) s.attribute("urn:schemas-microsoft-com:office:office", "insetmode", vThis.insetmode.toString());
			if (vThis.chromakey != null) s.attribute("", "chromakey", vThis.chromakey.toString());
			if (vThis.filled != null) s.attribute("", "filled", vThis.filled.toString());
			if (vThis.fillcolor != null) s.attribute("", "fillcolor", vThis.fillcolor.toString());
			if (vThis.opacity != null) s.attribute("", "opacity", vThis.opacity.toString());
			if (vThis.stroked != null) s.attribute("", "stroked", vThis.stroked.toString());
			if (vThis.strokecolor != null) s.attribute("", "strokecolor", vThis.strokecolor.toString());
			if (vThis.strokeweight != null) s.attribute("", "strokeweight", vThis.strokeweight.toString());
			if (vThis.insetpen != null) s.attribute("", "insetpen", vThis.insetpen.toString());
			if (vThis.spt != null) s.attribute("urn:schemas-microsoft-com:office:office", "spt", vThis.spt.toString());
			if (vThis.connectortype != null) s.attribute("urn:schemas-microsoft-com:office:office", "connectortype", vThis.connectortype.toString());
			if (vThis.bwmode != null) s.attribute("urn:schemas-microsoft-com:office:office", "bwmode", vThis.bwmode.toString());
			if (vThis.bwpure != null) s.attribute("urn:schemas-microsoft-com:office:office", "bwpure", vThis.bwpure.toString());
			if (vThis.bwnormal != null) s.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", vThis.bwnormal.toString());
			if (vThis.forcedash != null) s.attribute("urn:schemas-microsoft-com:office:office", "forcedash", vThis.forcedash.toString());
			if (vThis.oleicon != null) s.attribute("urn:schemas-microsoft-com:office:office", "oleicon", vThis.oleicon.toString());
			if (vThis.ole != null) s.attribute("urn:schemas-microsoft-com:office:office", "ole", vThis.ole.toString());
			if (vThis.preferrelative != null) s.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", vThis.preferrelative.toString());
			if (vThis.cliptowrap != null) s.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", vThis.cliptowrap.toString());
			if (vThis.clip != null) s.attribute("urn:schemas-microsoft-com:office:office", "clip", vThis.clip.toString());

			// Children come after all attributes because an XmlPull serializer accepts attributes
			// only until the start tag receives content.
			Iterator<OfficeElement> iter = vThis.getMembers();
			while (iter.hasNext()) {
				OfficeElement inside = iter.next();
				// Each child serializes itself under its own tag name, recursing down the tree. A
				// path child rethrows its failures wrapped in a RuntimeException, and that
				// exception lands in this method's catch.
				inside.serialize(inside, s, inside.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:vml", name);
		}
		catch (Exception e) {
			System.err.println("CT_Oval");
			System.err.println(e.toString());
		}

	}


}
