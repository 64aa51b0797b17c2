package tej;

class CRtfw extends COp {

	/**
	 * Function WriteRtfFontStyle
	 * Write the RTF control words for each font style bit that differs between the two flag sets.
	 * A set bit in oldFlags turns the attribute on, a cleared bit turns it off.
	 */
	boolean WriteRtfFontStyle(CTc.ClsRtfOut ro, int oldFlags, int newFlags)
	{
		if (True(oldFlags & 0x2) != True(newFlags & 0x2))
		{
			if (True(oldFlags & 0x2))
			{
				if (!WriteRtfControl(ro, "b", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "b", 1, 0))
					return (false);
			}
		}
		if (True(oldFlags & 0x4000) != True(newFlags & 0x4000))
		{
			if (True(oldFlags & 0x4000))
			{
				if (!WriteRtfControl(ro, "sshlink", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "sshlink", 1, 0))
					return (false);
			}
		}

		if (True(oldFlags & 0x1) != True(newFlags & 0x1))
		{
			if (True(oldFlags & 0x1))
			{
				if (!WriteRtfControl(ro, "ul", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "ul", 1, 0))
					return (false);
			}
		}

		if ((oldFlags & 0x100) != (newFlags & 0x100))
		{
			if (True(oldFlags & 0x100))
			{
				if (!WriteRtfControl(ro, "uldb", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "uldb", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x100000) != (newFlags & 0x100000))
		{
			if (True(oldFlags & 0x100000))
			{
				if (!WriteRtfControl(ro, "uld", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "uld", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x400000) != (newFlags & 0x400000))
		{
			if (True(oldFlags & 0x400000))
			{
				if (!WriteRtfControl(ro, "embo", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "embo", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x4) != (newFlags & 0x4))
		{
			if (True(oldFlags & 0x4))
			{
				if (!WriteRtfControl(ro, "i", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "i", 1, 0))
					return (false);
			}
		}
		// hidden text is either kept in the output flags or written as \v
		if (True(e.TerFlags2 & 0x8000))
		{
			if (True(oldFlags & 0x40))
				ro.flags |= 0x100;
			else
				ro.flags = ResetUintFlag(ro.flags, 0x100);
		}
		else if ((oldFlags & 0x40) != (newFlags & 0x40))
		{
			if (True(oldFlags & 0x40))
			{
				if (!WriteRtfControl(ro, "v", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "v", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x8) != (newFlags & 0x8))
		{
			if (True(oldFlags & 0x8))
			{
				if (!WriteRtfControl(ro, "strike", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "strike", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x80000) != (newFlags & 0x80000))
		{
			if (True(oldFlags & 0x80000))
			{
				// \striked takes a parameter, so double strike is turned on as \striked1 rather
				// than by the bare word.
				if (!WriteRtfControl(ro, "striked", 1, 1))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "striked", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x10000) != (newFlags & 0x10000))
		{
			if (True(oldFlags & 0x10000))
			{
				if (!WriteRtfControl(ro, "caps", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "caps", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x20000) != (newFlags & 0x20000))
		{
			if (True(oldFlags & 0x20000))
			{
				if (!WriteRtfControl(ro, "scaps", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "scaps", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x200) != (newFlags & 0x200))
		{
			if (True(oldFlags & 0x200))
			{
				if (!WriteRtfControl(ro, "protect", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "protect", 1, 0))
					return (false);
			}
		}

		if ((oldFlags & 0x2000) != (newFlags & 0x2000))
		{
			if (True(oldFlags & 0x2000))
			{
				if (!WriteRtfControl(ro, "chbrdr", 0, 0))
					return (false);
				if (!WriteRtfControl(ro, "brdrs", 0, 0))
					return (false);
				// Turning the character border on writes a single-line border 10 twips wide.
				if (!WriteRtfControl(ro, "brdrw", 1, 10))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "chbrdr", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x40000) != (newFlags & 0x40000))
		{
			if (True(oldFlags & 0x40000))
			{
				if (!WriteRtfControl(ro, "ssleftline", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "ssleftline", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x10) != (newFlags & 0x10))
		{
			if (True(oldFlags & 0x10))
			{
				if (!WriteRtfControl(ro, "super", 0, 0))
					return (false);
			}
			else
			{
				// Turning superscript off is written as \nosupersub, which also clears subscript.
				if (!WriteRtfControl(ro, "nosupersub", 0, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x20) != (newFlags & 0x20))
		{
			if (True(oldFlags & 0x20))
			{
				if (!WriteRtfControl(ro, "sub", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "nosupersub", 0, 0))
					return (false);
			}
		}
		return (true);
	}

	/**
	 * Function AppendRtfHlink
	 * Prepare link text of a field instruction for RTF output. In HTML mode the value
	 * following HREF= is taken; otherwise the first word or quoted part of the
	 * instruction is escaped.
	 */
	String AppendRtfHlink(CTc.ClsRtfOut ro, String fldInst)
	{
		String text = "";
		String upper = fldInst.toUpperCase();
		// pos is reused as an index into fldInst, so this relies on upper-casing leaving the
		// length unchanged.
		int pos = upper.indexOf("HREF=");

		// The HREF= value is used only in HTML mode or with HTML input, and only when HREF= is
		// present.
		if ((!e.HtmlMode && !True(e.TerFlags4 & 0x100000) && !e.HtmlInput) || pos < 0)
		{
			// With the l option the instruction is copied unchanged.
			if (HasFieldOption(fldInst, 'l'))
				text += fldInst;
			else
			{
				boolean first1 = false, first2 = false, quoted = false;
				boolean written = false;
				int firstPos = 0, length = 0;
				int fldInstLen = fldInst.length();
				char[] fieldInst = fldInst.toCharArray();
				for (int i = 0; i < fldInstLen; i++)
				{
					if (!first1 && fieldInst[i] == '"')
					{
						first1 = true; // if string
						firstPos = i;
					}
					else if (!first1 && fieldInst[i] != ' ')
					{
						first1 = true;
						firstPos = i;
						first2 = true;
					}
					else if (first1)
					{
						if ((quoted && fieldInst[i] == '"') || (first2 && fieldInst[i] == ' '))
						{
							// The span includes the space that ends the word. For "ab cd",
							// firstPos is 0, i is 2 and length is 3.
							length = i - firstPos + 1;
							String string = Substring(fldInst, firstPos, length);
							string = AddSlashes(string, 2); // text is already quoted
							text += Substring(fldInst, 0, firstPos) + string + Substring(fldInst, firstPos + length);
							written = true;
							break;
						}
					}
				}
				// No word ending in a space was found, so the whole instruction is escaped. It is
				// quoted only if it holds no double quote.
				if (!written)
				{
					String simple = AddSlashes(fldInst, 2); // text is already quoted
					if (simple.indexOf("\"") < 0)
						simple = StrQuote(simple);
					text += simple;
				}
			}
			return (text);
		}

		pos += 5; // skip "HREF="
		int i = pos;
		int len = fldInst.length();
		char[] fldInstArray = fldInst.toCharArray();
		while (i < len && fldInstArray[i] == ' ')
			i++;
		if (i < len)
		{ // first character may be a quote or apostroph
			char start = fldInstArray[i];
			int j;
			// A quoted value keeps both quotes, and an unclosed quote runs to the end. An unquoted
			// value stops before the first space.
			for (j = i + 1; j < len; j++)
			{
				if ((start != '\'' && start != '"') && fldInstArray[j] == ' ')
					break; // add it without a slash
				if ((start == '\'' || start == '"') && fldInstArray[j] == start)
				{
					j++; // eat closing quote or apostroph
					break;
				}
			}
			len = j - i;
			text = text + Substring(fldInst, i, len); // eat closing quote too
			if (text.length() > 0)
				text = AddSlashes(text, 2); // text is already quoted
			return (text);
		}

		/* Nothing follows HREF=, use the whole instruction. */
		String simple = AddSlashes(fldInst, 2); // text is already quoted
		// Quoted only when a space follows the first character and no double quote is present.
		if (simple.indexOf(" ") > 0 && simple.indexOf("\"") < 0)
			simple = StrQuote(simple);
		text += simple;

		return (text);
	}

	/**
	 * Function ResetRtfFont
	 * Write \plain and the default font and size.
	 */
	boolean ResetRtfFont(CTc.ClsRtfOut ro)
	{
		CTc.ClsRtfOutGroup group = ro.group[ro.GroupLevel];

		if (!WriteRtfControl(ro, "plain", 0, 0))
			return (false);
		if (!WriteRtfControl(ro, "f", 1, e.TerFont[0].RtfIndex))
			return (false);
		// RTF font sizes are in half-points and twips are twentieths of a point, so dividing by 10
		// converts; 240 twips (12 pt) becomes \fs24.
		if (!WriteRtfControl(ro, "fs", 1, e.TerFont[0].TwipsSize / 10))
			return (false);
		group.FontId = 0;

		/* Store info about current RTF group. */
		ro.group[ro.GroupLevel] = group;

		return (true);
	}

	/**
	 * Function BeginRtfFieldName
	 * Write field name. This is internal TEXTed field that has to be translated to RTF.
	 */
	boolean BeginRtfFieldName(CTc.ClsRtfOut ro, int reason, int font, int ln, int ichFont, int fieldFlags)
	{
		boolean bmmMailMerge = true;
		int jColl;
		String text = "";

		// Outside these bounds text stays empty, and the field is written as a MERGEFIELD.
		if (ln >= 0 && ln < e.TotalLines && ichFont >= 0 && ichFont < e.text[ln].len)
		{
			char fieldName[] = e.text[ln].txt;
			int j = ichFont;
			// Scans back to the opening brace and forward to the closing one. The text keeps the
			// '{' but not the '}'.
			while (j >= 0 && fieldName[j] != '{')
			{
				j--;
			}
			jColl = ichFont;
			while (jColl < e.text[ln].len && fieldName[jColl] != '}')
				jColl++;
			if (j >= 0)
				text = new String(e.text[ln].txt, j, jColl - j);
			text = text.toUpperCase();
		}
		// QUOTE and FILENAME fields get neither the MERGEFIELD prefix nor \fldlock.
		if (ContainsFieldName(text, "QUOTE"))
			bmmMailMerge = false;
		else if (ContainsFieldName(text, "FILENAME"))
			bmmMailMerge = false;
		// For reason 6 or 7 a field still open from an earlier call is closed first. The two
		// EndRtfGroup calls match the field group and the fldinst group opened below.
		if (reason == 7 || reason == 6)
		{
			if (True(ro.flags & 0x4000))
			{
				/* close unclosed fields. */
				if (!EndRtfGroup(ro))
					return (false);
				if (!EndRtfGroup(ro))
					return (false);
				ro.flags = ResetUintFlag(ro.flags, 0x4000);
			}
		}
		if (!BeginRtfGroup(ro))
			return (false);
		if (!WriteRtfControl(ro, "field", 0, 0))
			return (false);
		// Marks a field as open so that a later call with reason 6 or 7 can close it.
		ro.flags |= 0x4000;

		if (bmmMailMerge == true)
		{
			if (True(fieldFlags & 0x8000) || True(e.TerFlags10 & 0x10000))
			{
				if (!WriteRtfControl(ro, "fldlock", 0, 0))
					return (false);
			}
		}
		if (!BeginRtfGroup(ro))
			return (false);
		if (!WriteRtfControl(ro, "*", 0, 0))
			return (false);
		if (!WriteRtfControl(ro, "fldinst", 0, 0))
			return (false);
		if (bmmMailMerge == true)
		{
			text = "MERGEFIELD ";
			WriteRtfText(ro, text, text.length());
		}

		/* This will prevent processing of the field name. */
		ro.flags |= 0x200;

		/* Store info about current RTF group. */
		if (font >= 0)
		{
			// This is the fldinst group opened above.
			CTc.ClsRtfOutGroup group = ro.group[ro.GroupLevel];
			group.style = e.TerFont[font].style;
			group.FieldId = e.TerFont[font].FieldId;
			group.FieldCode = e.TerFont[font].FieldCode;
			ro.group[ro.GroupLevel] = group;
		}

		return (true);
	}

	/**
	 * Only the first occurrence is tested. A match at the very start or end is accepted without
	 * checking the character on its other side. Otherwise a space or brace must appear on both
	 * sides.
	 */
	boolean ContainsFieldName(String fieldName, String aField)
	{
		int pos = fieldName.indexOf(aField);
		int len = fieldName.length();
		int end = pos + aField.length();
		if (pos < 0)
			return (false);
		if (pos == 0)
			return (true);
		if (end == len)
			return (true);

		char names[] = fieldName.toCharArray();
		if (pos > 0 && (names[pos - 1] == ' ' || names[pos - 1] == '{')
				&& end < len && (names[end] == ' ' || names[end] == '}'))
			return (true);
		return (false);
	}

}
