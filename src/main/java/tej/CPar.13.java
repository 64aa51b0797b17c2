package tej;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.lang.reflect.Array;

class CPar extends COp 
{
	/**
	 * Fills CrListText, CrListFontId, CrListNbr and CrListTextWidth for the paragraph at pos. A
	 * negative listNbrId uses the paragraph's bullet; otherwise it uses that entry of the line's
	 * listnum table. Always returns true.
	 */
	@Override
	boolean GetListText(int pfmtId, int pos, int font, int listNbrId, boolean printing)
	{ 
		char[] listText = new char[50];
		new CTc.ClsListLevel().init();
		new CTc.ClsListLevel().init();
		int numType = 0, listNbr = 0, charFont = 0, textWidth = 0;
		boolean bulletType = false, allNullBullets = true, symbolReplaced = false;
		e.CrListText = "";
		e.CrListFontId = 0;
		e.CrListNbr = 0;
		e.CrListTextWidth = 0;
		listText[0] = '\0';
		// Returns with the empty results set above.
		if (LineInfo(pos, 32)) return true;
		int ls, lvl;
		if (listNbrId >= 0) {
			// The results stay zero when the line has no listnum entry for listNbrId.
			if (False(e.text[pos].tabw) || listNbrId >= e.text[pos].tabw.ListnumCount) {
				e.CrListTextWidth = textWidth;
				e.CrListFontId = charFont;
				e.CrListNbr = listNbr;
				return true;
			}
			CTc.ClsListnum[] pListnum = e.text[pos].tabw.pListnum;
			ls = pListnum[listNbrId].ls;
			lvl = pListnum[listNbrId].lvl;
		}
		else {
			if (False(e.PfmtId[pfmtId].flags & 8)) {
				e.CrListTextWidth = textWidth;
				e.CrListFontId = charFont;
				e.CrListNbr = listNbr;
				return true;
			}
			int bltId = e.PfmtId[pfmtId].BltId;
			lvl = e.TerBlt[bltId].lvl;
			// The level comes from the paragraph's own bullet, and the list override from the
			// style's bullet when one applies.
			bltId = GetEffectiveBltId(bltId);
			ls = e.TerBlt[bltId].ls;
		}
		CTc.ClsListLevel pll;
		if ((pll = GetListLevelPtr2(ls, lvl, true)) != null) { 
			if (pll.NumType == 23) bulletType = true;
			boolean suffixEmpty = (pll.CharAft == 0);
			boolean noWidth = True(pll.flags & 0x80);
			boolean halfWidth = True(pll.flags & 0x40);
			int indent = (printing) ? TwipsToUnitX(pll.MinIndent) : TwipsToScrX(pll.MinIndent);
			char[] text = pll.text;
			char count = text[0];
			// the level text must fit in the list text buffer
			if (count < 50) {
				int len = 0;
				for (int i = 1; i <= count; i++) {
					if (text[i] > '\t') {
						listText[len++] = text[i];
					}
					else {
						// characters up to a tab stand for the number of that level
						int lvlRef = text[i];
						int n = GetNumberForLevel(pos, ls, lvlRef, lvl, listNbrId);
						// Only the placeholder for the paragraph's own level sets the reported
						// number.
						if (lvl == lvlRef) listNbr = n;
						CTc.ClsListLevel pll2 = GetListLevelPtr2(ls, lvlRef, true);
						numType = pll2.NumType;
						// Flag 8 turns every format other than 255 and 22 into plain decimal.
						if (True(pll.flags & 8) && numType != 255 && numType != 22) 
							numType = 0;
						// allNullBullets stays true only when every placeholder has type 255, and
						// that later drops the indent to zero.
						if (numType != 255) allNullBullets = false;
						String s;
						if (numType == 255) 
							s = "";
						else if (numType == 3) 
							s = AlphaFormat(n, true);
						else if (numType == 4) 
							s = AlphaFormat(n, false);
						else if (numType == 1) 
							s = romanize(n, true);
						else if (numType == 2) 
							s = romanize(n, false);
						else if (numType == 6) 
							s = OrdinalString(n, false, True(e.TerFont[pll2.FontId].style & 0x30000), 
								e.TerFont[True(pll.CharMask & 0x2000) ? pll2.FontId : font].lang);
						else if (numType == 7) 
							s = OrdinalString(n, true, True(e.TerFont[pll2.FontId].style & 0x30000), 
								e.TerFont[True(pll.CharMask & 0x2000) ? pll2.FontId : font].lang);
						else if ((numType >= 26 && numType <= 29) || (numType >= 30 && numType <= 35) ||
						  (numType >= 37 && numType <= 40) || numType == 11) 
							s = ChineseFormat(n, true);
						else if (numType >= 16 && numType <= 17) 
							s = KanjiFormat(n, true);
						else if (numType == 45) 
							s = HebrewFormat(n, true);
						else if (numType == 24) 
							s = KoreanFormat2(n);
						else if (numType == 22) 
							s = String.format("%02d", n);
						else 
							s = String.format("%d", n);
						listText[len] = '\0';
						lstrcat(listText, s.toCharArray());
						len = lstrlen(listText);
					}
				}
				listText[len] = '\0';
				e.CrListText = new String(listText, 0, len);
				e.PfmtId[pfmtId].pflags = ResetUintFlag(e.PfmtId[pfmtId].pflags, 256);
				// pflags bit 0x100 is set exactly when the list text is empty.
				if (e.CrListText.length() == 0) e.PfmtId[pfmtId].pflags |= 0x100;
				// A suffix of 1 adds a space. A suffix of 0 adds the gap to the next tab stop,
				// further below.
				if (pll.CharAft == 1) e.CrListText += " ";
				charFont = pll.FontId;
				int flags = pll.flags;
				String typeFace = e.TerFont[font].TypeFace;
				int twipsSize = e.TerFont[font].TwipsSize;
				int style = ResetFlag(e.TerFont[font].style, 1);
				if (pll.NumType == 23) style = ResetFlag(style, 4);
				Color textColor = e.TerFont[font].TextColor;
				Color backColor = e.TerFont[font].TextBkColor;
				int charSet = e.TerFont[font].CharSet;
				// Each attribute adds at most one, and the typeface and Symbol checks add at most
				// one between them. So changes never exceeds 5, and any change builds a new font.
				int changes = 0;
				if (strcmpi(e.TerFont[charFont].TypeFace, typeFace) != 0) {
					// The formats handled by ChineseFormat, KanjiFormat and HebrewFormat accept
					// more CharMask bits for taking the level's typeface.
					int mask = 1;
					if ((numType >= 26 && numType <= 29) || (numType >= 30 && numType <= 35) ||
					  (numType >= 37 && numType <= 40) || numType == 11) 
						mask = 7169;
					else if (numType >= 16 && numType <= 17) 
						mask = 7169;
					else if (numType == 45) 
						mask = 7169;
					if (True(pll.CharMask & mask)) {
						typeFace = e.TerFont[charFont].TypeFace;
						charSet = e.TerFont[charFont].CharSet;
						changes++;
					}
				}
				// On Mac and Linux the Symbol typeface is swapped for Arial. When nothing else has
				// changed, this counts as one change.
				if ((e.UnderMac | e.UnderLinux) && strcmpi(typeFace, "Symbol") == 0) {
					typeFace = "Arial";
					symbolReplaced = true;
					if (changes == 0) changes++;
				}
				boolean useFontSize = True(pll.CharMask & 2);
				if (e.FixedBulletSize > 0) {
					twipsSize = e.FixedBulletSize;
					changes++;
				}
				else if ((!e.HtmlMode && !e.HtmlInput) || !bulletType) {
					if (useFontSize) {
						twipsSize = e.TerFont[charFont].TwipsSize;
						changes++;
					}
				}
				else {
					// HTML bullets get a fixed 200 twips.
					twipsSize = 200;
					changes++;
				}
				if (True(flags & 0x10) || True(e.TerFont[charFont].style) || True(pll.FontStylesOff)) {
					style = ResetUintFlag(style, pll.FontStylesOff) | e.TerFont[charFont].style;
					changes++;
				}
				if ((e.TerFont[charFont].TextColor != e.TerFont[0].TextColor 
						&& e.TerFont[charFont].TextColor != CLR_AUTO) || True(pll.CharMask & 8)) {
					textColor = e.TerFont[charFont].TextColor;
					changes++;
				}
				if (True(flags & 0x10) || (e.TerFont[charFont].TextBkColor != e.TerFont[0].TextBkColor 
						&& e.TerFont[charFont].TextBkColor != e.TextDefBkColor)) {
					backColor = e.TerFont[charFont].TextBkColor;
					changes++;
				}
				if (changes == 0) {
					charFont = font;
					if (True(e.TerFont[charFont].style & 1)) 
						charFont = SetFontStyle(charFont, 1, false);
				}
				else if (changes <= 5) {
					int fid = e.text[pos].fid;
					charFont = GetNewFont(printing ? e.PrtFont[0].gr : e.TerGr, charFont, typeFace, 
						twipsSize, style, textColor, backColor, CLR_AUTO, 0, 0, 0, 1, 0, 0, 0, 0, null, 
						0, (byte) charSet, 0, e.ParaFrame[fid].TextAngle);
				}
				if (symbolReplaced) {
					// the Symbol font bullet becomes a Unicode bullet in the substitute font
					char[] chars = e.CrListText.toCharArray();
					for (int i = 0; i < e.CrListText.length(); i++) 
						if (chars[i] == '\uf0b7') chars[i] = '\u25cf';
					e.CrListText = new String(chars);
				}
				Graphics2D g = e.TerGr;
				Font font1 = (printing) ? e.PrtFont[charFont].font : e.TerFont[charFont].font;
				textWidth = MlGetTextExtentWidth(g, font1, e.CrListText);
				int n;
				if (printing) n = -TwipsToUnitX(e.PfmtId[pfmtId].FirstIndentTwips);
				else n = -TwipsToScrX(e.PfmtId[pfmtId].FirstIndentTwips);
				// A width at most 5% above the hanging space is pulled just under it. With n =
				// 400, widths 400 to 419 become 399.
				if (textWidth >= n && textWidth < n+n*5/100) textWidth = n-1;
				if (indent == 0 && !bulletType) {
					// Numbered levels without a minimum indent reserve the width of four spaces.
					indent = MlGetTextExtentWidth(g, font1, "    ");
				}
				if (allNullBullets) indent = 0;
				if (pll.CharAft == 0) {
					if (suffixEmpty && (noWidth || halfWidth)) {
						if (noWidth) textWidth = 0;
						if (halfWidth) textWidth = textWidth / 2;
					}
					int indentTwips = e.PfmtId[pfmtId].LeftIndentTwips + e.PfmtId[pfmtId].FirstIndentTwips;
					int textStart;
					if (printing) textStart = TwipsToUnitX(indentTwips);
					else textStart = TwipsToScrX(indentTwips);
					int textEnd = textStart + textWidth;
					int tabId = e.PfmtId[pfmtId].TabId;
					GetTabPos2(pos, pfmtId, e.TerTab[tabId], textEnd, !printing, true);
					int tabSpace = e.CrTabPos - textEnd;
					// A tab stop left of the text end adds nothing.
					if (tabSpace < 0) tabSpace = 0;
					textWidth += tabSpace;
				}
				// The width never falls below the level's minimum indent.
				if (textWidth < indent) textWidth = indent;
			}
		}
		e.CrListTextWidth = textWidth;
		e.CrListFontId = charFont;
		e.CrListNbr = listNbr;
		return true;
	}

	@Override
	int GetEffectiveBltId(int bltId)
	{
		int ls = e.TerBlt[bltId].ls;
		// Bullet 0 is returned unchanged.
		if (bltId == 0) return bltId;
		int listIdx = e.ListOr[ls].ListIdx;
		// a list tied to a list style takes the bullet of that style
		if (e.list[listIdx].ListStyleName != null && e.list[listIdx].ListStyleName.length() > 0)
		for (int sid = 0; sid < e.TotalSID; sid++)
		  if (strcmpi(e.list[listIdx].ListStyleName, e.StyleId[sid].name) == 0 && e.StyleId[sid].BltId > 0) 
		    return e.StyleId[sid].BltId;
		return bltId;
	}

	/**
	 * Returns the number of level lvl of override ls at pos, counting from the start of the text.
	 * crLvl is the level of the paragraph whose text is being built.
	 */
	@Override
	int GetNumberForLevel(int pos, int ls, int lvl, int crLvl, int listNumNbr)
	{
		int lastLs = -1, listStart = 1, deletedCount = 0;
		boolean prevDeleted = false;
		int list = e.ListOr[ls].ListIdx;
		if (lvl < e.list[list].LevelCount) listStart = e.list[list].level[lvl].start;
		int n, initialN;
		initialN = n = listStart - 1;
		boolean noRestart = False(GetListLevelPtr(ls, lvl).flags & 0x20);
		boolean inFrame = True(e.text[pos].fid);
		boolean linkedNumbers = True(e.PfmtId[e.text[pos].pfmt].flags & 0x3000);
		if (listNumNbr < 0) {
			// look back for the previous paragraph of the same list
			for (int i = pos-1; i >= 0 && !LineInfo(i, 46) && !True(e.text[i].flags & 0x8000000) 
					&& !HasDeletedParaChar(i); i--) {
				// Cell lines flagged 0x10, lines that are not a first visible line, and a
				// one-character line with flag 1 after a line with info 4 are passed over and do
				// not end the search.
				if ((e.text[i].cid <= 0 || !True(e.cell[e.text[i].cid].flags & 0x10)) && IsFirstVisibleParaLine(i)
						&& (i <= 0 || e.text[i].len != 1 || !True(e.text[i].flags & 1) || !LineInfo(i-1, 4))) {
					// Ending the look-back here falls through to the full scan below.
					if (False(e.text[i].flags & 0x2000000) || True(e.text[i].fid) != inFrame || 
						e.text[i].fid != e.text[i+1].fid || 
						True(e.PfmtId[e.text[i].pfmt].flags & 0x3000) != linkedNumbers) break;
					int bltId = e.PfmtId[e.text[i].pfmt].BltId;
					int lvl0 = e.TerBlt[bltId].lvl;
					int ls0 = e.TerBlt[GetEffectiveBltId(bltId)].ls;
					if (e.ListOr[ls0].ListIdx != list || ls0 != ls || lvl0 < lvl)
						break;
					if (lvl0 <= lvl) {
						if (False(e.text[i].tabw)) break;
						// A referenced parent level repeats the stored number; the paragraph's own
						// level takes the next one.
						return (lvl < crLvl) ? e.text[i].tabw.ListNbr :
							e.text[i].tabw.ListNbr+1;
					}
				}
			}
		}
		// Flag 1 marks an override already met in this scan, so a start override applies only at
		// its first item. The marks are cleared before every scan.
		for (int i = 0; i < e.TotalListOr; i++) {
			e.ListOr[i].flags = ResetUintFlag(e.ListOr[i].flags, 1);
			for (int j = 0; j < e.ListOr[i].LevelCount; j++)
				e.ListOr[i].level[j].flags = ResetLongFlag(e.ListOr[i].level[j].flags, 4);
		}
		boolean restartPending = false;
		int prevLs = 0, prevLvl = 0, curLs = 0, curLvl = 0;
		for (int i = 0; i <= pos; i++) {
		  if (curLs > 0) { prevLs = curLs; prevLvl = curLvl; }
		  if (LineInfo(i, 44) || (e.text[i].cid > 0 && True(e.cell[e.text[i].cid].flags & 0x10)))
			continue;
		  int fid = e.text[i].fid;
		  if ((True(fid) && True(e.ParaFrame[fid].flags & 0x300)) || True(fid) != inFrame || 
			  True(e.PfmtId[e.text[i].pfmt].flags & 0x3000) != linkedNumbers)
			continue;
		  if (i > 0 && e.text[i].len == 1 && True(e.text[i].flags & 1) && LineInfo(i-1, 4)) 
			continue;
		  if (True(e.list[list].flags & 1) && LineInfo(i, 2)) restartPending = true;
		  int count = 0;
		  // At pos, only listnum entries up to listNumNbr are counted. j == -1 stands for the
		  // paragraph's own bullet.
		  if (i == pos) count = listNumNbr + 1;
		  else if (True(e.text[i].tabw)) count = e.text[i].tabw.ListnumCount;
		  if (count < 0) count = 0;
		  for (int j = -1; j < count; j++) {
			int bltId, ls3, restartAt;
			if (j == -1) {
				int bltId2 = e.PfmtId[e.text[i].pfmt].BltId;
				curLvl = e.TerBlt[bltId2].lvl;
				curLs = e.TerBlt[bltId2].ls;
				int effBltId = GetEffectiveBltId(bltId2);
				// A paragraph whose bullet comes from a style sets the count to the level's start
				// value when it enters a new list or level whose override flag 1 is set; that
				// paragraph itself is not counted.
				if (bltId2 != effBltId && curLs > 0 && (curLs != prevLs || curLvl != prevLvl) && 
					e.ListOr[curLs].LevelCount > curLvl && True(e.ListOr[curLs].level[curLvl].flags & 1)) {
					n = e.ListOr[curLs].level[curLvl].start;
					continue;
				}
				bltId = effBltId;
				ls3 = e.TerBlt[bltId].ls;
				restartAt = -1;
				// Only the first visible line of a paragraph is counted.
				if (!IsFirstVisibleParaLine(i)) continue;
			}
			else {
				if (False(e.text[i].tabw) || j >= e.text[i].tabw.ListnumCount) continue;
				CTc.ClsListnum[] pListnum = e.text[i].tabw.pListnum;
				ls3 = pListnum[j].ls;
				curLvl = pListnum[j].lvl;
				GetListLevelPtr(ls3, curLvl);
				restartAt = pListnum[j].RestartAt;
				bltId = -1;
			}
			int list3 = e.ListOr[ls3].ListIdx;
			if (ls3 == 0) continue;
			boolean restart = restartPending;
			restartPending = false;
			if (list3 != list || (bltId >= 0 && True(e.TerBlt[bltId].flags & 1)) || 
				(bltId >= 0 && e.TerBlt[bltId].IsBullet)) 
				continue;
			if (restart && curLvl == lvl) n = listStart - 1;
			// A deeper item met while the count is still listStart - 1 moves it to listStart, so
			// the next item at this level follows an implied one.
			if (curLvl > lvl) { 
				if (n == listStart - 1) n++;
				e.ListOr[ls3].flags |= 1;
			}
			else { 
				// The start override resets numbering only the first time ls3 is met.
				if (ls3 != lastLs) { 
					if (curLvl == lvl && lvl < e.ListOr[ls3].LevelCount &&
						True(e.ListOr[ls3].level[lvl].flags & 1) && False(e.ListOr[ls3].flags & 1)) {
						listStart = e.ListOr[ls3].level[lvl].start;
						n = listStart - 1;
						prevDeleted = false;
						deletedCount = 0;
						lastLs = ls3;
					}
					e.ListOr[ls3].flags |= 1;
				}
				if (restartAt >= 0) {
					// The next item at this level gets the number restartAt.
					listStart = n = restartAt - 1;
					deletedCount = 0;
				}
				// A higher-level item resets the count when the level's 0x20 flag is clear.
				if (curLvl < lvl) { 
					if (noRestart) {
						n = initialN;
						deletedCount = 0;
					}
				}
				else {
				  // Example: A, then B with a deleted paragraph mark, then C. A gets 1 and B gets
				  // 2. C counts 3, minus the one deleted, so C gets 2.
				  n++;
				  // paragraphs with a deleted paragraph mark give their number back
				  boolean deleted = j < 0 && HasDeletedParaChar(i);
				  if (prevDeleted && !deleted) {
					  n -= deletedCount;
					  deletedCount = 0;
				  }
				  if (deleted) deletedCount++;
				  prevDeleted = deleted;
				}
			}
		  }
		}
		return n;
	}

	/**
	 * True when the paragraph-mark font carries a deletion without an insertion revision.
	 */
	boolean HasDeletedParaChar(int pos)
	{
		int fontId = e.text[pos].LineParaFont;
		return e.TerFont[fontId].DelRev > 0 && e.TerFont[fontId].InsRev <= 0;
	}

	@Override
	CTc.ClsListLevel GetListLevelPtr(int ls, int lvl)
	{
		return GetListLevelPtr2(ls, lvl, false);
	}

	@Override
	CTc.ClsListLevel GetListLevelPtr2(int ls, int lvl, boolean checkOverride)
	{
		new CTc.ClsListOr();
		new CTc.ClsList();
		new CTc.ClsListLevel().init();
		// Returns null for override 0, for an override or list index out of range, and for list
		// index 0.
		if (ls == 0 || ls >= e.TotalListOr) return null;
		CTc.ClsListOr listOr = e.ListOr[ls];
		int listIdx = listOr.ListIdx;
		if (listIdx <= 0 || listIdx >= e.TotalLists) return null;
		CTc.ClsList list = e.list[listIdx];
		// with checkOverride, an override level is used only when it is flagged 0x10
		if (listOr.LevelCount != 0 && lvl < listOr.LevelCount && 
			(listOr.LevelCount == 1 || listOr.LevelCount == 9) && listOr.LevelCount >= list.LevelCount &&
			(!checkOverride || lvl >= listOr.LevelCount || !False(listOr.level[lvl].flags & 0x10))) {
			if (lvl >= listOr.LevelCount) return null;
			return listOr.level[lvl];
		}
		// Levels beyond the list's count fall back to its last level.
		if (lvl >= list.LevelCount) {
			if (list.LevelCount <= 0) return null;
			lvl = list.LevelCount - 1;
		}
		return list.level[lvl];
	}

	@Override
	String DecodeListText(char[] text)
	{
		char[] result = new char[100];
		int len = 0;
		// text[0] holds the character count, and the characters follow from index 1.
		char count = text[0];
		// level placeholders 0 to 8 are shown as ~1~ to ~9~
		for (int i = 1; i <= count; i++, len++) {
			if (text[i] <= '\b') {
				result[len++] = '~';
				result[len++] = (char) (text[i] + 49);
				// The closing tilde is written without advancing; the loop's len++ moves past it.
				result[len] = '~';
			}
			else result[len] = text[i];
		}
		result[len] = '\0';
		return new String(result, 0, len);
	}

	@Override
	boolean CodeListText(String s, char[] text)
	{
		char[] chars = s.toCharArray();
		int length = Array.getLength(chars);
		int len = 1;
		for (int i = 0; i < length; i++, len++) {
			if (chars[i] == '~' && i + 2 < length && chars[i + 2] == '~') {
				// Example: "~1~." codes as {2, 0, '.'}. A character below '1' gives level 0, and
				// one above '9' gives level 8.
				int level = chars[i + 1] - 49;
				if (level < 0) level = 0;
				if (level > 8) level = 8;
				text[len] = (char) level;
				i += 2;
			}
			else text[len] = chars[i];
		}
		text[len] = '\0';
		// text[0] receives the coded length, in the layout DecodeListText reads.
		text[0] = (char) (len - 1);
		return true;
	}
}
