package tej;

class CRtfw extends COp
{
	// writing of rich text format (rtf)

	boolean OldWriteRtfDoInfo(CTc.ClsRtfOut out, int frame, int flag, int tail_frame)
	{
		// keepn is written only for a line or rectangle frame (0x300) when the caller sets 0x8000.
		if (True(e.ParaFrame[frame].flags & 0x300) && True(flag & 0x8000))
			WriteRtfControl(out, "keepn", 0, 0);
		FlushRtfLine(out);
		// This opens the drawing-object group. It stays open after return and is closed by
		// WritePfObjectTail.
		if (!BeginRtfGroup(out))
			return false;
		if (!WriteRtfControl(out, "do", 0, 0))
			return false;
		// 0x1: x relative to the page
		if (False(e.ParaFrame[frame].flags & 1) && !WriteRtfControl(out, "dobxmargin", 0, 0))
			return false;
		if (True(e.ParaFrame[frame].flags & 1) && !WriteRtfControl(out, "dobxpage", 0, 0))
			return false;
		// 0x40: y relative to the margin, 0x20: y relative to the page
		if (False(e.ParaFrame[frame].flags & 0x60) && !WriteRtfControl(out, "dobypara", 0, 0))
			return false;
		if (True(e.ParaFrame[frame].flags & 0x40) && !WriteRtfControl(out, "dobymargin", 0, 0))
			return false;
		if (True(e.ParaFrame[frame].flags & 0x20) && !WriteRtfControl(out, "dobypage", 0, 0))
			return false;
		// A negative ZOrder is written as 0.
		int z = e.ParaFrame[frame].ZOrder;
		if (z < 0)
			z = 0;
		if (!WriteRtfControl(out, "dodhgt", 1, z))
			return false;
		// 0x80: text box, 0x100: line, 0x200: rectangle
		if (True(e.ParaFrame[frame].flags & 0x80))
		{
			if (!WriteRtfControl(out, "dptxbx", 0, 0))
				return false;
			if (!WriteRtfControl(out, "dptxbxmar", 1, e.ParaFrame[frame].margin))
				return false;
			// Only 90 and 270 produce a direction keyword. Any other angle writes none.
			if (e.ParaFrame[frame].TextAngle == 90 && !WriteRtfControl(out, "dptxbtlr", 0, 0))
				return false;
			if (e.ParaFrame[frame].TextAngle == 270 && !WriteRtfControl(out, "dptxtbrl", 0, 0))
				return false;

			// The dptxbxtext group is left open for the box contents. WritePfObjectTail closes it
			// when the frame has 0x80.
			if (!BeginRtfGroup(out))
				return false;
			if (!WriteRtfControl(out, "dptxbxtext", 0, 0))
				return false;
		} else if (True(e.ParaFrame[frame].flags & 0x100))
		{
			if (!WriteRtfControl(out, "dpline", 0, 0))
				return false;
			// A line or rectangle has no contents, so its tail is written at once.
			WritePfObjectTail(out, tail_frame);
		} else if (True(e.ParaFrame[frame].flags & 0x200))
		{
			if (!WriteRtfControl(out, "dprect", 0, 0))
				return false;
			WritePfObjectTail(out, tail_frame);
		}
		return true;
	}
	boolean WriteRtfFrameInfo(CTc.ClsRtfOut out, int n) {
		// Frame 0 means the paragraph has no frame.
		if (n == 0)
			return true;
		if (True(e.ParaFrame[n].flags & 0x20) && !WriteRtfControl(out, "pvpg", 0, 0))
			return false;
		if (True(e.ParaFrame[n].flags & 0x40) && !WriteRtfControl(out, "pvmrg", 0, 0))
			return false;
		if (False(e.ParaFrame[n].flags & 0x60) && !WriteRtfControl(out, "pvpara", 0, 0))
			return false;

		// With bit 1 set, no horizontal reference keyword is written here.
		if (False(e.ParaFrame[n].flags & 1) && !WriteRtfControl(out, "phmrg", 0, 0))
			return false;

		if (!WriteRtfControl(out, "posx", 1, e.ParaFrame[n].x))
			return false;

		if (True(e.ParaFrame[n].flags & 0x2000000) && !WriteRtfControl(out, "posyc", 0, 0))
			return false;

		if (True(e.ParaFrame[n].flags2 & 0x10) && !WriteRtfControl(out, "posyb", 0, 0))
			return false;

		if (!WriteRtfControl(out, "posy", 1, e.ParaFrame[n].ParaY))
			return false;


		int h = e.ParaFrame[n].MinHeight;
		// a negative height is written as an exact height
		if (True(e.ParaFrame[n].flags & 0x4000000))
			h = -h;
		if (!WriteRtfControl(out, "absh", 1, h))
			return false;

		if (!WriteRtfControl(out, "absw", 1, e.ParaFrame[n].width))
			return false;

		// RTF takes one horizontal distance, so left and right are averaged with truncation. For
		// example, 100 and 300 give 200, and 101 and 0 give 50.
		if (!WriteRtfControl(out, "dxfrtext", 1, (e.ParaFrame[n].DistFromTextLeft + e.ParaFrame[n].DistFromTextRight) / 2))
			return false;

		if (!WriteRtfControl(out, "dfrmtxtx", 1, (e.ParaFrame[n].DistFromTextLeft + e.ParaFrame[n].DistFromTextRight) / 2))
			return false;

		if (!WriteRtfControl(out, "dfrmtxty", 1, (e.ParaFrame[n].DistFromTextTop + e.ParaFrame[n].DistFromTextBot) / 2))
			return false;

		if (True(e.ParaFrame[n].flags & 0x2000) && !WriteRtfControl(out, "nowrap", 0, 0))
			return false;

		if (True(e.ParaFrame[n].flags2 & 0x10000000) && !WriteRtfControl(out, "overlay", 0, 0))
			return false;


		if (True(e.ParaFrame[n].flags2 & 0x80000) && !WriteRtfControl(out, "absnoovrlp", 1, 1))
			return false;


		if (e.ParaFrame[n].TextAngle == 90 && !WriteRtfControl(out, "frmtxbtlr", 0, 0))
			return false;
		if (e.ParaFrame[n].TextAngle == 270 && !WriteRtfControl(out, "frmtxtblr", 0, 0))
			return false;

		return true;
	}

	boolean WriteRtfListtext(CTc.ClsRtfOut out, int n)
	{
		// An out-of-range line, or output with 0x10000 set in out.flags, writes nothing and still
		// counts as success.
		if (n < 0 || n >= e.TotalLines)
			return true;

		if (True(out.flags & 0x10000))
			return true;

		int pfmtId = e.text[n].pfmt;
		if (e.PfmtId[pfmtId].BltId == 0)
			return true;


		// Nothing is written unless the list text has a positive width and at least one character.
		if (!True(e.text[n].tabw) || e.text[n].tabw.ListTextWidth <= 0 || null==e.text[n].tabw.ListText || e.text[n].tabw.ListText.length()<=0)
			return true;

		// flush the pending line so the list text group starts on its own line
		FlushRtfLine(out);
		if (!BeginRtfGroup(out))
			return false;
		if (!WriteRtfControl(out, "listtext", 0, 0))
			return false;
		if (!WriteRtfControl(out, "pard", 0, 0))
			return false;
		if (!WriteRtfControl(out, "plain", 0, 0))
			return false;

		int f = e.text[n].tabw.ListFontId;
		// An unknown font id skips the font controls, and the text keeps the plain formatting.
		if (f >= 0 && f < e.TotalFonts)
		{
			if (!WriteRtfControl(out, "f", 1, e.TerFont[f].RtfIndex))
				return false;

			if (!WriteRtfControl(out, "fs", 1, e.TerFont[f].TwipsSize / 10))
				return false;
			if (!WriteRtfFontStyle(out, e.TerFont[f].style, 0))
				return false;
		}

		// a single symbol-font private-use character is written as its single-byte code

		boolean list_text_written = false;

		if (e.text[n].tabw.ListText.length() == 1) {
			char ch = e.text[n].tabw.ListText.toCharArray()[0];
		
			int alter = 0;

			// The short casts keep all 16 bits of a char, so each test is an exact match. Each
			// code maps to its low byte, e.g. 0xF0A7 becomes 0xA7. Any other single character
			// takes the normal path below.
			if ((short)ch == (short)0x0f0a7)
				alter = (int) 0xa7;
			else if ((short)ch == (short)0x0f0d8)
				alter = (int)0xd8;
			else if ((short)ch == (short)0x0f076)
				alter = (int)0x76;
			else if ((short)ch == (short)0x0f0b7)
				alter = (int)0xb7;
			else if ((short)ch == (short)0x0f0fc)
				alter = (int) 0xfc;
			else if ((short)ch == (short)0x0f071)
			alter = (int)0x71;
			if (0!=alter) {
				if (!WriteRtfText(out, CharToStr((char) alter) , 1))
					return false;
				list_text_written = true;
			}
		}
		// the normal situation (not a special character list text)

		if (!list_text_written && !WriteRtfText(out, e.text[n].tabw.ListText, e.text[n].tabw.ListText.length()))
			return false;
		if (!WriteRtfControl(out, "tab", 0, 20))
			return false;
		if (!EndRtfGroup(out))
			return false;
		// Flushed again so the paragraph text that follows starts on a new line.
		FlushRtfLine(out);

		return true;
	}

	/**
	 * This is the same as WriteRtfListtext, but with the pntext keyword and without flushing the
	 * line before or after.
	 */
	boolean WriteRtfPntext(CTc.ClsRtfOut out, int n) {
		if (n < 0 || n >= e.TotalLines)
			return true;

		if (True(out.flags & 0x10000))
			return true;

		int pfmtId = e.text[n].pfmt;
		if (e.PfmtId[pfmtId].BltId == 0)
			return true;


		if (!True(e.text[n].tabw) || e.text[n].tabw.ListTextWidth <= 0 || null==e.text[n].tabw.ListText || e.text[n].tabw.ListText.length()<=0)
			return true;

		if (!BeginRtfGroup(out))
			return false;
		if (!WriteRtfControl(out, "pntext", 0, 0))
			return false;
		if (!WriteRtfControl(out, "pard", 0, 0))
			return false;
		if (!WriteRtfControl(out, "plain", 0, 0))
			return false;

		int f = e.text[n].tabw.ListFontId;
		if (f >= 0 && f < e.TotalFonts)
		{
			if (!WriteRtfControl(out, "f", 1, e.TerFont[f].RtfIndex))
				return false;

			if (!WriteRtfControl(out, "fs", 1, e.TerFont[f].TwipsSize / 10))
				return false;
			if (!WriteRtfFontStyle(out, e.TerFont[f].style, 0))
				return false;
		}

		// a single symbol-font private-use character is written as its single-byte code

		boolean list_text_written = false;

		if (e.text[n].tabw.ListText.length() == 1) {
			char ch = e.text[n].tabw.ListText.toCharArray()[0];
			int alter = 0;

			if ((short)ch == (short)0x0f0a7)
				alter = (int)0xa7;
			else if ((short)ch == (short)0x0f0d8)
				alter = (int)0xd8;
			else if ((short)ch == (short)0x0f076)
				alter = (int)0x76;
			else if ((short)ch == (short)0x0f0b7)
				alter = (int)0xb7;
			else if ((short)ch == (short)0x0f0fc)
				alter = (int)0xfc;
			else if ((short)ch == (short)0x0f071)
				alter = (int)0x71;
			if (0!=alter) {
				if (!WriteRtfText(out, CharToStr((char)alter), 1))
					return false;
				list_text_written = true;
			}
		}
			

		// the normal situation (not a special character list text)

		if (!list_text_written && !WriteRtfText(out, e.text[n].tabw.ListText, e.text[n].tabw.ListText.length()))
			return false;

		if (!WriteRtfControl(out, "tab", 0, 20))
			return false;
		if (!EndRtfGroup(out))
			return false;

		return true;
	}

	boolean WriteRtfBullet(CTc.ClsRtfOut out, int bid, int temp)
	{
		int i;
		String bull_fnt_name = "";
		boolean pn_continuous = false;
		int write_ls_above_pnlevel = 0;

		boolean is_bullet = e.TerBlt[bid].IsBullet;

		// the bullet that carries the list properties
		int effective_bid = GetEffectiveBltId(bid);

		// an effective bullet that belongs to no list override
		boolean writing_override = (effective_bid > 0 && e.TerBlt[effective_bid].ls == 0);

		// A numbered bullet still counts as a bullet when its list level has numbering type 23.
		if (!is_bullet && e.TerBlt[effective_bid].ls > 0) {
			new CTc.ClsListLevel().init();
			// numbering type 23 is a bullet
			if (GetListLevelPtr(e.TerBlt[effective_bid].ls, e.TerBlt[effective_bid].lvl).NumType == 23)
				is_bullet = true;
		}


		// The old-style pn group is written unless TerFlags7 has 0x40000, except for a bullet that
		// belongs to no list override.
		boolean write_pn_group = False(e.TerFlags7 & 0x40000) || writing_override;
		if (write_pn_group) {
			if (!BeginRtfGroup(out))
				return false;
			if (!WriteRtfControl(out, "*", 0, 0))
				return false;
			if (!WriteRtfControl(out, "pn", 0, 0))
				return false;

			// A continuation level suppresses every level keyword below.
			if (True(e.TerBlt[effective_bid].flags & 1)) {
				if (!WriteRtfControl(out, "pnlvlcont", 0, 0))
					return false;
				pn_continuous = true;
			}
		
			if (is_bullet) {
				if (!pn_continuous && !WriteRtfControl(out, "pnlvlblt", 0, 0))
					return false;
			} else
			{
				// Levels 0 and 10 are both written as the body level.
				if (e.TerBlt[effective_bid].level == 0 || e.TerBlt[effective_bid].level == 10)
				{
					if (!pn_continuous && !WriteRtfControl(out, "pnlvlbody", 0, 0))
						return false;
				} else if (!pn_continuous && !WriteRtfControl(out, "pnlvl", 1, e.TerBlt[effective_bid].level))
					return false;

				// A start of 0 is written as 1.
				if (!WriteRtfControl(out, "pnstart", 1, (e.TerBlt[effective_bid].start == 0) ? 1 : e.TerBlt[effective_bid].start))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 1 && !WriteRtfControl(out, "pnucltr", 0, 0))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 2 && !WriteRtfControl(out, "pnlcltr", 0, 0))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 3 && !WriteRtfControl(out, "pnucrm", 0, 0))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 4 && !WriteRtfControl(out, "pnlcrm", 0, 0))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 0 && !WriteRtfControl(out, "pndec", 0, 0))
					return false;

				if (e.TotalListOr > 1) {
					int lsa = e.TerBlt[effective_bid].ls;
					if (lsa > 0) {
						if (!WriteRtfControl(out, "ls", 1, out.XlateLs[lsa]))
							return false;
						if (!WriteRtfControl(out, "ilvl", 1, e.TerBlt[effective_bid].lvl))
							return false;
						write_ls_above_pnlevel = 1;
					}
				}
			}

			if (e.TotalListOr > 1) {
				int lsa = e.TerBlt[effective_bid].ls;
				if (lsa > 0) {
					if (!WriteRtfControl(out, "ls", 1, out.XlateLs[lsa]))
						return false;
					if (!WriteRtfControl(out, "ilvl", 1, e.TerBlt[effective_bid].lvl))
						return false;
					write_ls_above_pnlevel = 1;
				}
			}


			if (!WriteRtfControl(out, "pnhang", 0, 0))
				return false;

			if (is_bullet) {
				int use_bull_fnt = 0;
				if (e.TerBlt[effective_bid].font == 1)
					bull_fnt_name = "Symbol";
				else if (e.TerBlt[effective_bid].font == 2)
					bull_fnt_name = "Wingdings";

				// This finds the first in-use font without style 0x80 whose typeface equals the
				// bullet font name. If none matches, font index 0 is used.
				for (i = 0; i < e.TotalFonts && !(e.TerFont[i].InUse && False(e.TerFont[i].style & 0x80) && bull_fnt_name.equals(e.TerFont[i].TypeFace)); i++)
					;
				if (i < e.TotalFonts)
					use_bull_fnt = i;

				if (!WriteRtfControl(out, "pnf", 1, e.TerFont[use_bull_fnt].RtfIndex))
					return false;

				if (!BeginRtfGroup(out))
					return false;
				if (!WriteRtfControl(out, "pntxtb", 0, 0))
					return false;

				// A bullet character of '\0' is written as U+00B7.
				char ch = (e.TerBlt[effective_bid].BulletChar == '\0') ? '\u00b7' : e.TerBlt[effective_bid].BulletChar;
				if (!PutRtfSpecChar(out, ch))
					return false;
				if (!EndRtfGroup(out))
					return false;

			} else
			{
				if (e.TerBlt[effective_bid].BefText.length() > 0)
				{
					if (!BeginRtfGroup(out))
						return false;
					if (!WriteRtfControl(out, "pntxtb", 0, 0))
						return false;
					// WritingControl is set only while the text before the number is written, and
					// is reset right after.
					out.WritingControl = true;
					WriteRtfText(out, e.TerBlt[effective_bid].BefText, e.TerBlt[effective_bid].BefText.length());
					out.WritingControl = false;
					if (!EndRtfGroup(out))
						return false;
				}

				// When no character follows the number, '.' is used.
				char ch = e.TerBlt[effective_bid].AftChar;
				if (ch == '\0')
					ch = '.';

				if (!BeginRtfGroup(out))
					return false;
				if (!WriteRtfControl(out, "pntxta", 0, 0))
					return false;

				if (!PutRtfSpecChar(out, ch))
					return false;
				if (!EndRtfGroup(out))
					return false;
			}
			if (!EndRtfGroup(out))
				return false;
		}

		// The list override and level also go outside the pn group, translated through
		// out.XlateLs, whenever more than one override exists.
		if (write_ls_above_pnlevel != 0 || e.TotalListOr > 1) {
			int lsa = e.TerBlt[effective_bid].ls;
			if (lsa > 0) {
				if (!WriteRtfControl(out, "ls", 1, out.XlateLs[lsa]))
					return false;
				if (!WriteRtfControl(out, "ilvl", 1, e.TerBlt[effective_bid].lvl))
					return false;
			}
		}
		return true;
	}

	/**
	 * Writes nothing when frame is 0 or negative. It closes the groups that OldWriteRtfDoInfo left
	 * open. A text box (0x80) owns one extra inner group, so that group is closed first.
	 */
	boolean WritePfObjectTail(CTc.ClsRtfOut out, int frame)
	{
		String s;
		if (frame <= 0)
			return true;

		// When bit 0x20 of TerFlags5 is clear, no geometry is written and only the open groups are
		// closed.
		if (False(e.TerFlags5 & 0x20))
		{
			if (True(e.ParaFrame[frame].flags & 0x80) && !EndRtfGroup(out))
				return false;
			if (!EndRtfGroup(out))
				return false;

			if (!EndRtfGroup(out))
				return false;
			FlushRtfLine(out);
			return true;
		}

		if (True(e.ParaFrame[frame].flags & 0x80) && !EndRtfGroup(out))
			return false;

		int bot, right, x, y;
		if (True(e.ParaFrame[frame].flags & 0x100))
		{
			x = e.ParaFrame[frame].x;
			y = e.ParaFrame[frame].ParaY;
			right = x + e.ParaFrame[frame].width;
			bot = y + e.ParaFrame[frame].height;
			// flipped horizontally
			if (True(e.ParaFrame[frame].flags2 & 4))
			{
				// right must be read from e.CrInt straight after this SwapInts call, so keep the
				// two lines together. The same applies to y and bot below.
				x = SwapInts(x, right);
				right = e.CrInt;
			}
			// flipped vertically
			if (True(e.ParaFrame[frame].flags2 & 8))
			{
				y = SwapInts(y, bot);
				bot = e.CrInt;
			}
			// A line writes its start point and then its end point, so the dpptx/dppty pair
			// appears twice.
			if (!WriteRtfControl(out, "dpptx", 1, x))
				return false;

			if (!WriteRtfControl(out, "dppty", 1, y))
				return false;

			if (!WriteRtfControl(out, "dpptx", 1, right))
				return false;

			if (!WriteRtfControl(out, "dppty", 1, bot))
				return false;
		}
		if (!WriteRtfControl(out, "dpx", 1, e.ParaFrame[frame].x))
			return false;

		if (!WriteRtfControl(out, "dpy", 1, e.ParaFrame[frame].ParaY))
			return false;

		if (!WriteRtfControl(out, "dpxsize", 1, e.ParaFrame[frame].width))
			return false;

		// A MinHeight of 0 falls back to the real height.
		int min_height_or_height = e.ParaFrame[frame].MinHeight;
		if (0==min_height_or_height)
			min_height_or_height = e.ParaFrame[frame].height;
		if (!WriteRtfControl(out, "dpysize", 1, min_height_or_height))
			return false;

		if (True(e.ParaFrame[frame].flags & 0x400))
		{
			if (True(e.ParaFrame[frame].flags & 0x800))
			{
				s = "dplinedot";
			}
			else
			{
				s = "dplinesolid";
			}
			if (!WriteRtfControl(out, s, 0, 0))
				return false;
		} else
		{
			if (!WriteRtfControl(out, "dplinehollow", 0, 0))
				return false;
		}

		if (!WriteRtfControl(out, "dplinecor", 1, e.ParaFrame[frame].LineColor.getRed()))
			return false;

		if (!WriteRtfControl(out, "dplinecog", 1, e.ParaFrame[frame].LineColor.getGreen()))
			return false;

		if (!WriteRtfControl(out, "dplinecob", 1, e.ParaFrame[frame].LineColor.getBlue()))
			return false;

		if (!WriteRtfControl(out, "dplinew", 1, e.ParaFrame[frame].LineWdth))
			return false;

		if (!WriteRtfControl(out, "dpfillbgcr", 1, e.ParaFrame[frame].BackColor.getRed()))
			return false;

		if (!WriteRtfControl(out, "dpfillbgcg", 1, e.ParaFrame[frame].BackColor.getGreen()))
			return false;

		if (!WriteRtfControl(out, "dpfillbgcb", 1, e.ParaFrame[frame].BackColor.getBlue()))
			return false;

		if (!WriteRtfControl(out, "dpfillpat", 1, e.ParaFrame[frame].FillPattern))
			return false;
		if (!EndRtfGroup(out))
			return false;
		FlushRtfLine(out);
		return true;
	}
	
	
}
