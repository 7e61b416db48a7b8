/*
 * Builds the record for one m:oMath element during a SAX parse. Each time a child element opens,
 * getHandlerWithSetMember creates the matching record, files it in a per-kind list and returns it,
 * so the handler can pass it the child's attributes and content. Math objects and math runs are
 * also appended to argElemList in opening order. Word markup, revision elements and nested oMath
 * or oMathPara go only into their own lists. The one-argument overload funnels into the
 * two-argument one with a null URI, attributes on the element itself are discarded, and any child
 * that matches no branch stops the parse.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Bookmark;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Markup;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MarkupRange;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_MoveBookmark;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Perm;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_PermStart;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_ProofErr;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RunTrackChange;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_TrackChange;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a math zone (oMath): the math objects and runs of one equation, read like an
 * argument's content but without argument or control properties. Each child element read by the
 * SAX handler gets a fresh record that is stored here and handed back so its own children and
 * attributes fill it in.
 */
public class CT_OMath extends ElementRecord {
	// elements
	/**
	 * Math objects and runs in document order, across all kinds. Each one is also in its per-kind
	 * list below, so code that needs the order reads this list and code that needs one kind reads
	 * the typed list.
	 */
	public List<ElementRecord> argElemList = new ArrayList<ElementRecord>();
	/**
	 * Each typed list keeps the opening order of its own kind only, so its indices differ from
	 * positions in argElemList when kinds interleave: children f, r, f give f two entries, runs
	 * one, and argElemList [f0, r0, f1].
	 */
	public List<CT_Acc> acc = new ArrayList<CT_Acc>();
	/**
	 * Every list starts empty rather than null, so a reader can loop over any kind even when no
	 * such child appeared.
	 */
	public List<CT_Bar> bar = new ArrayList<CT_Bar>();
	public List<CT_Box> box = new ArrayList<CT_Box>();
	/**
	 * borderBox records are collected in a list of their own, so a bordered box and a plain box
	 * never share a list.
	 */
	public List<CT_BorderBox> borderBox = new ArrayList<CT_BorderBox>();
	public List<CT_D> d = new ArrayList<CT_D>();
	public List<CT_EqArr> eqArr = new ArrayList<CT_EqArr>();
	public List<CT_F> f = new ArrayList<CT_F>();
	public List<CT_Func> func = new ArrayList<CT_Func>();
	public List<CT_GroupChr> groupChr = new ArrayList<CT_GroupChr>();
	public List<CT_LimLow> limLow = new ArrayList<CT_LimLow>();
	public List<CT_LimUpp> limUpp = new ArrayList<CT_LimUpp>();
	/**
	 * Holds the "m" children. The field name differs from the element name, unlike the other
	 * lists.
	 */
	public List<CT_M> mathObjects = new ArrayList<CT_M>();
	public List<CT_Nary> nary = new ArrayList<CT_Nary>();
	public List<CT_Phant> phant = new ArrayList<CT_Phant>();
	public List<CT_Rad> rad = new ArrayList<CT_Rad>();
	public List<CT_SPre> sPre = new ArrayList<CT_SPre>();
	public List<CT_SSub> sSub = new ArrayList<CT_SSub>();
	public List<CT_SSubSup> sSubSup = new ArrayList<CT_SSubSup>();
	public List<CT_SSup> sSup = new ArrayList<CT_SSup>();
	/**
	 * Math runs (m:r) are filed here and, like the math objects, also enter argElemList, so text
	 * and structures share one ordered sequence.
	 */
	public List<CT_R> runs = new ArrayList<CT_R>();
	/**
	 * Word-namespace markup and revision children from here down are kept only in their own lists
	 * and never enter argElemList, so walking argElemList skips them.
	 */
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * Bookmark, move-range and comment-range ends all become CT_MarkupRange records, so only the
	 * list a record sits in tells which kind of end it was.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	/**
	 * Each customXml range start is a CT_TrackChange and each end is a CT_Markup; starts and ends
	 * are not paired here and only sit in parallel lists.
	 */
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
	/**
	 * An ins, del, moveFrom or moveTo record is returned as the handler for its own children, so
	 * runs inside a revision land in that CT_RunTrackChange, not in runs or argElemList of this
	 * record.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	/**
	 * Nested oMathPara and oMath children are also left out of argElemList.
	 */
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	/**
	 * A nested oMath gets a fresh CT_OMath, so these same branches apply again to its children.
	 */
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

	/**
	 * Branches are tried from top to bottom and the first hit returns. Each call builds exactly
	 * one new record, so a repeated element gives a second record and never reuses the first. The
	 * RuntimeException at the end is not a SAXException, so a caller that catches only
	 * SAXException lets it pass.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		// Every branch requires both the local name and the namespace URI to match. An element
		// with a known name in a different namespace falls through to the exception.
		if("acc".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// Example: an m:acc child yields one CT_Acc that is appended to acc and argElemList
			// and then returned, so the accent's own m:e child is set into that record's e field.
			CT_Acc accTemp = new CT_Acc();
			acc.add(accTemp);
			// Adding to both lists at the time the element opens keeps argElemList in the same
			// order as the source, even for objects that are still being filled.
			argElemList.add(accTemp);
			return accTemp;
		}
		else if("bar".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// The local bar hides the field of the same name, which is why the typed list is
			// reached as this.bar.
			CT_Bar bar = new CT_Bar();
			argElemList.add(bar);
			this.bar.add(bar);
			return bar;
		}
		else if("box".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// As with bar, the local box hides the field, hence this.box.
			CT_Box box = new CT_Box();
			this.box.add(box);
			argElemList.add(box);
			return box;
		}
		else if("borderBox".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_BorderBox borderBoxTemp = new CT_BorderBox();
			borderBox.add(borderBoxTemp);
			argElemList.add(borderBoxTemp);
			return borderBoxTemp;
		}
		else if("d".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// A delimiter is one record however many m:e arguments it holds; the arguments go into
			// its own list, not into argElemList here.
			CT_D dTemp = new CT_D();
			d.add(dTemp);
			argElemList.add(dTemp);
			return dTemp;
		}
		else if("eqArr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_EqArr eqArrTemp = new CT_EqArr();
			eqArr.add(eqArrTemp);
			argElemList.add(eqArrTemp);
			return eqArrTemp;
		}
		else if("f".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// The numerator and denominator are filled into the CT_F, so argElemList sees a
			// fraction as a single entry.
			CT_F fTemp = new CT_F();
			f.add(fTemp);
			argElemList.add(fTemp);
			return fTemp;
		}
		else if("func".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_Func funcTemp = new CT_Func();
			func.add(funcTemp);
			argElemList.add(funcTemp);
			return funcTemp;
		}
		else if("groupChr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_GroupChr groupChrTemp = new CT_GroupChr();
			groupChr.add(groupChrTemp);
			argElemList.add(groupChrTemp);
			return groupChrTemp;
		}
		else if("limLow".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// limLow and limUpp build separate record types, so a lower and an upper limit never
			// share a list, although both hold an e and a lim argument.
			CT_LimLow limLowTemp = new CT_LimLow();
			limLow.add(limLowTemp);
			argElemList.add(limLowTemp);
			return limLowTemp;
		}
		else if("limUpp".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_LimUpp limUppTemp = new CT_LimUpp();
			limUpp.add(limUppTemp);
			argElemList.add(limUppTemp);
			return limUppTemp;
		}
		else if("m".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_M mTemp = new CT_M();
			// A matrix enters argElemList like the other objects, but CT_M models none of its
			// children, so its rows are read as unknown beneath it.
			mathObjects.add(mTemp);
			argElemList.add(mTemp);
			return mTemp;
		}
		else if("nary".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_Nary naryTemp = new CT_Nary();
			nary.add(naryTemp);
			argElemList.add(naryTemp);
			return naryTemp;
		}
		else if("phant".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_Phant phantTemp = new CT_Phant();
			phant.add(phantTemp);
			argElemList.add(phantTemp);
			return phantTemp;
		}
		else if("rad".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_Rad radTemp = new CT_Rad();
			rad.add(radTemp);
			argElemList.add(radTemp);
			return radTemp;
		}
		else if("sPre".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_SPre sPreTemp = new CT_SPre();
			// Here argElemList is filled before the typed list. The order of the two adds has no
			// effect, since both happen before any child of sPre is read.
			argElemList.add(sPreTemp);
			sPre.add(sPreTemp);
			return sPreTemp;
		}
		else if("sSub".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_SSub sSubTemp = new CT_SSub();
			argElemList.add(sSubTemp);
			sSub.add(sSubTemp);
			return sSubTemp;
		}
		else if("sSubSup".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_SSubSup sSubSupTemp = new CT_SSubSup();
			sSubSup.add(sSubSupTemp);
			argElemList.add(sSubSupTemp);
			return sSubSupTemp;
		}
		else if("sSup".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			CT_SSup sSupTemp = new CT_SSup();
			sSup.add(sSupTemp);
			argElemList.add(sSupTemp);
			return sSupTemp;
		}
		else if("r".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// For children m:r, m:f, m:r, argElemList ends as [r0, f0, r1], while runs holds r0
			// and r1 and f holds f0.
			CT_R rTemp = new CT_R();
			runs.add(rTemp);
			argElemList.add(rTemp);
			return rTemp;
		}
		else if("proofErr".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_ProofErr proofErrTemp = new CT_ProofErr();
			proofErr.add(proofErrTemp);
			return proofErrTemp;
		}
		else if("permStart".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_PermStart permStartTemp = new CT_PermStart();
			permStart.add(permStartTemp);
			return permStartTemp;
		}
		else if("permEnd".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			// permEnd is kept as a CT_Perm, a different record type from the CT_PermStart used for
			// permStart.
			CT_Perm permTemp = new CT_Perm();
			permEnd.add(permTemp);
			return permTemp;
		}
		else if("bookmarkStart".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_Bookmark bookmarkTemp = new CT_Bookmark();
			bookmarkStart.add(bookmarkTemp);
			return bookmarkTemp;
		}
		else if("bookmarkEnd".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_MarkupRange bookmarkTemp = new CT_MarkupRange();
			bookmarkEnd.add(bookmarkTemp);
			return bookmarkTemp;
		}
		else if("moveFromRangeStart".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			// Both move-range starts use CT_MoveBookmark, so the typed list is the only sign of
			// direction.
			CT_MoveBookmark moveBookmarkTemp = new CT_MoveBookmark();
			moveFromRangeStart.add(moveBookmarkTemp);
			return moveBookmarkTemp;
		}
		else if("moveFromRangeEnd".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_MarkupRange markupRangeTemp = new CT_MarkupRange();
			moveFromRangeEnd.add(markupRangeTemp);
			return markupRangeTemp;
		}
		else if("moveToRangeStart".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_MoveBookmark markBookmarkTemp = new CT_MoveBookmark();
			moveToRangeStart.add(markBookmarkTemp);
			return markBookmarkTemp;
		}
		else if("moveToRangeEnd".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_MarkupRange markupRangeTemp = new CT_MarkupRange();
			moveToRangeEnd.add(markupRangeTemp);
			return markupRangeTemp;
		}
		else if("commentRangeStart".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_MarkupRange markupRangeTemp = new CT_MarkupRange();
			commentRangeStart.add(markupRangeTemp);
			return markupRangeTemp;
		}
		else if("commentRangeEnd".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_MarkupRange markupRangeTemp = new CT_MarkupRange();
			commentRangeEnd.add(markupRangeTemp);
			return markupRangeTemp;
		}
		else if("customXmlInsRangeStart".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_TrackChange trackChangeTemp = new CT_TrackChange();
			customXmlInsRangeStart.add(trackChangeTemp);
			return trackChangeTemp;
		}
		else if("customXmlInsRangeEnd".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_Markup markupTemp = new CT_Markup();
			customXmlInsRangeEnd.add(markupTemp);
			return markupTemp;
		}
		else if("customXmlDelRangeStart".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_TrackChange trackChangeTemp = new CT_TrackChange();
			customXmlDelRangeStart.add(trackChangeTemp);
			return trackChangeTemp;
		}
		else if("customXmlDelRangeEnd".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_Markup markupTemp = new CT_Markup();
			customXmlDelRangeEnd.add(markupTemp);
			return markupTemp;
		}
		else if("customXmlMoveFromRangeStart".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_TrackChange trackChangeTemp = new CT_TrackChange();
			customXmlMoveFromRangeStart.add(trackChangeTemp);
			return trackChangeTemp;
		}
		else if("customXmlMoveFromRangeEnd".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_Markup markupTemp = new CT_Markup();
			customXmlMoveFromRangeEnd.add(markupTemp);
			return markupTemp;
		}
		else if("customXmlMoveToRangeStart".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_TrackChange trackChangeTemp = new CT_TrackChange();
			customXmlMoveToRangeStart.add(trackChangeTemp);
			return trackChangeTemp;
		}
		else if("customXmlMoveToRangeEnd".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_Markup markupTemp = new CT_Markup();
			customXmlMoveToRangeEnd.add(markupTemp);
			return markupTemp;
		}
		else if("ins".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			// Each occurrence of ins creates its own record even when several appear in a row;
			// adjacent insertions are not merged.
			CT_RunTrackChange runTrackChangeTemp = new CT_RunTrackChange();
			ins.add(runTrackChangeTemp);
			return runTrackChangeTemp;
		}
		else if("del".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_RunTrackChange runTrackChangeTemp = new CT_RunTrackChange();
			del.add(runTrackChangeTemp);
			return runTrackChangeTemp;
		}
		else if("moveFrom".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_RunTrackChange runTrackChangeTemp = new CT_RunTrackChange();
			moveFrom.add(runTrackChangeTemp);
			return runTrackChangeTemp;
		}
		else if("moveTo".equals(lname) && uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CT_RunTrackChange runTrackChangeTemp = new CT_RunTrackChange();
			moveTo.add(runTrackChangeTemp);
			return runTrackChangeTemp;
		}
		else if("oMathPara".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// Nested oMathPara records are reachable only through this list; where they stood
			// among the math objects is not recorded.
			CT_OMathPara oMathParaTemp = new CT_OMathPara();
			oMathPara.add(oMathParaTemp);
			return oMathParaTemp;
		}
		else if("oMath".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// The inner record is filed only in oMath and keeps its own argElemList, so objects
			// inside it never appear in this record's argElemList.
			CT_OMath oMathTemp = new CT_OMath();
			oMath.add(oMathTemp);
			return oMathTemp;
		}
		// Any child that no branch matches aborts the parse with an unchecked exception. It is
		// never skipped.
		throw new RuntimeException("Element 'CT_OMath' sholdn't have child element '" + lname + "'!");
	}

	/**
	 * This overload has no branches of its own, so both entry points share one set of branches and
	 * one failure path.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// Passing a null URI delegates the namespace check to uriEqual. How it treats null decides
		// whether name-only lookups match.
		return getHandlerWithSetMember(null, lname);
	}

	/**
	 * This element has no attributes to keep.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}
}
