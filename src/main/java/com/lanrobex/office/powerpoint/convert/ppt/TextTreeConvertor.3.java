package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.Vector;

public class TextTreeConvertor {
	
	private IElementsTree<SpanProperties> m_spanPropertiesTree;
	private ITextTree m_textTree;
	
	/**
	 * Merges the paragraph runs (PF) and character runs (CF) of the style atom into TextRuns,
	 * cutting at whichever run boundary comes first, then builds the span tree from them.
	 */
	public void generateSpanTree(boolean isPlaceholder, int level, final String textContent, final StyleTextPropAtom styleAtom, final TextRulerAtom textRulerAtom, final TextMasterStyleAtom textMasterStyleAtom) {
		TextPFRun[] textPFRuns = styleAtom.getTextPFRuns();
		TextCFRun[] textCFRuns = styleAtom.getTextCFRuns();
		Vector<TextRun> textRuns = new Vector<TextRun>();
		
		int pfc = 0;
		int cfc = 0;
		int length = 0;
		// remaining characters of the current paragraph / character run, -1 when not started
		int pflength = -1;
		int cflength = -1;
		
		// Stops once either run array is used up, even if text remains, or once the position
		// passes the end of the text.
		while (length <= textContent.length() && pfc < textPFRuns.length && cfc < textCFRuns.length) {
			TextPFRun textPFRun = textPFRuns[pfc];
			TextCFRun textCFRun = textCFRuns[cfc];
			int pf = textPFRun.getCount();
			int cf = textCFRun.getCount();
			boolean flagPF = true;
			boolean flagCF;
			int runLength;
			// Taken before the -1 resets below, so it marks an iteration where neither run has
			// been partly consumed.
			boolean bothFresh = pflength == -1 && cflength == -1;
			
			if (pflength == -1) {
				pflength = pf;
			}
			if (cflength == -1) {
				cflength = cf;
			}
			
			if (pf == cf && bothFresh) {
				flagPF = false;
				flagCF = false;
				runLength = cf;
				
				pfc++;
				cfc++;
				pflength = -1;
				cflength = -1;
			} else if (pflength < pf) {
				if (pflength == cflength) {
					flagCF = false;
					runLength = pflength;
					
					pfc++;
					cfc++;
					pflength = -1;
					cflength = -1;
				} else if (pflength > cflength) {
					flagCF = false;
					runLength = cflength;
					
					cfc++;
					pflength -= cflength;
					cflength = -1;
				} else {
					flagCF = true;
					runLength = pflength;
					
					pfc++;
					cflength -= pflength;
					pflength = -1;
				}
			} else if (cflength < cf) {
				if (pflength == cflength) {
					flagPF = false;
					flagCF = true;
					runLength = cflength;
					
					pfc++;
					cfc++;
					pflength = -1;
					cflength = -1;
				} else if (cflength < pflength) {
					flagCF = true;
					runLength = cflength;
					
					cfc++;
					pflength -= cflength;
					cflength = -1;
				} else {
					flagPF = false;
					flagCF = true;
					runLength = pflength;
					
					pfc++;
					cflength -= pflength;
					pflength = -1;
				}
			} else if (pflength >= cflength) {
				flagCF = false;
				runLength = cflength;
				
				cfc++;
				pflength -= cflength;
				cflength = -1;
			} else {
				flagPF = false;
				flagCF = true;
				runLength = pflength;
				
				pfc++;
				cflength -= pflength;
				pflength = -1;
			}
			
			// length still advances by the untrimmed amount, so a trimmed piece also ends the
			// loop.
			int nextLength = length + runLength;
			// The run counts may reach one character past the text; dropping that character keeps
			// substring in bounds.
			if (nextLength > textContent.length()) {
				runLength--;
			}
			String runText = textContent.substring(length, length + runLength);
			textRuns.add(new TextRun(runText, length, runLength, textPFRun, textCFRun, flagPF, flagCF));
			
			length = nextLength;
		}
		
		generateSpanPropertiesTree(isPlaceholder, level, textMasterStyleAtom, textRuns, textRulerAtom);
	}
	
	/**
	 * Each shift break becomes one space, matching the single position that a Br span takes in the
	 * span tree.
	 */
	public void generateTextContentTree(final String textContent) {
		if (textContent.contains(Utils.SHIFT_BREAK)) {
			if (textContent.endsWith(Utils.SHIFT_BREAK)) {
				// the suffix keeps split() from dropping the trailing empty part
				String[] wordSplitted = (textContent+"ppt").split(Utils.SHIFT_BREAK);
				int splittedLength = wordSplitted.length;
				for (int index = 0; index != (splittedLength-1); ++index) {
					if (wordSplitted[index].length() > 0) {
						m_textTree.appendText(wordSplitted[index]);
					}
					m_textTree.appendText(String.valueOf(' '));
				}
			} else {
				String[] wordSplitted = textContent.split(Utils.SHIFT_BREAK);
				int splittedLength = wordSplitted.length;
				for (int index = 0; index != splittedLength; ++index) {
					if (wordSplitted[index].length() > 0) {
						m_textTree.appendText(wordSplitted[index]);
					}
					if (index != (splittedLength-1)) {
						m_textTree.appendText(String.valueOf(' '));
					}
				}
			}
		} else {
			m_textTree.appendText(textContent);
		}
	}
	
	public int getReturnCharacterCount(String runText) {	
		// Counts the "\r" characters. For example, "a\r\r" plus "ppt" splits into ["a", "",
		// "ppt"], giving 2.
		return (runText + "ppt").split("\r").length - 1;
	}
	
	/**
	 * Positions come from each run's start in the full text, so the spans line up with the text
	 * tree built by generateTextContentTree.
	 */
	public void generateSpanPropertiesTree(final boolean isPlaceholder, final int lvl, final TextMasterStyleAtom textMasterStyleAtom, Vector<TextRun> runs, final TextRulerAtom textRulerAtom) {
		int len = runs.size();
		for (int i=0;i != len;++i) {
			TextRun run = (TextRun)runs.get(i);
			String runText = run.getRunText();
			// Empty runs, such as a piece trimmed to zero at the end of the text, add nothing.
			if (runText.length() > 0) {
				short indentLevel = run.getTextPFRun().getIndentLevel();
				if (runText.contains(Utils.SHIFT_BREAK)) {
					if (runText.endsWith(Utils.SHIFT_BREAK)) {
						// the suffix keeps split() from dropping the trailing empty part
						String wordSplitted[] = (runText+"ppt").split(Utils.SHIFT_BREAK);
						int splittedLength = wordSplitted.length;
						int indexPut = run.getStart();
						
						for (int index=0;index != (splittedLength-1);++index) {
							if (wordSplitted[index].length() > 0) {
								generateSpanPropertiesTree(isPlaceholder, indentLevel, lvl, textMasterStyleAtom, indexPut, wordSplitted[index].length(), run.getTextCFRun());
							}
							// The index skips past the text and then the break, so the break's Br
							// span sits at the break's own position.
							indexPut += wordSplitted[index].length();
							SpanProperties spanProperties = new SpanProperties();
							spanProperties.setProperty(132, EnumProperty.create(SpecialSpanEnum.Br));
							m_spanPropertiesTree.setElementAtPosition(spanProperties, indexPut++);
						}
					} else {
						String wordSplitted[] = runText.split(Utils.SHIFT_BREAK);
						int splittedLength = wordSplitted.length;
						int indexPut = run.getStart();
						
						for (int index=0;index != splittedLength;++index) {
							if (wordSplitted[index].length() > 0) {
								generateSpanPropertiesTree(isPlaceholder, indentLevel, lvl, textMasterStyleAtom, indexPut, wordSplitted[index].length(), run.getTextCFRun());
							}
							indexPut += wordSplitted[index].length();
							if (index != (splittedLength-1)) {
								SpanProperties spanProperties = new SpanProperties();
								spanProperties.setProperty(132, EnumProperty.create(SpecialSpanEnum.Br));
								m_spanPropertiesTree.setElementAtPosition(spanProperties, indexPut++);
							}
						}
					}
				} else {
					// A run with no shift break is styled as one span over its whole start and
					// length.
					generateSpanPropertiesTree(isPlaceholder, indentLevel, lvl, textMasterStyleAtom, run.getStart(), run.getLen(), run.getTextCFRun());
				}
			}
		}
	}

}
