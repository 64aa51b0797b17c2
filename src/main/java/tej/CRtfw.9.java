package tej;

import java.awt.Color;

// =============================================================================================
//
//	CLASS CRtfw USED FOR DOCUMENT OUTPUT IN RTF FORMAT
//
// =============================================================================================
class CRtfw extends COp
{

	/**
	 * Writes the row definition (trowd through the last cellx) for the row of EndCell, or for the
	 * row of tmpCell when EndCell is 0, which marks a nested row. Returns false when a write
	 * fails. Returns true without writing when a top-level row repeats the previous row's format.
	 */
	boolean
		WriteRtfRow( CTc.ClsRtfOut out, int EndCell, int tmpCell, int nestLevel, int ch )
	{
		int i, NewRow, OldRow, Cnxt, Cp, row;
		int x;
		boolean Found;
		int LastCellNotWritten;
		int LastCell;

		row = e.cell[EndCell].row;

		// a zero end cell marks a nested table row
		LastCellNotWritten = ( EndCell == 0 ) ? 1 : 0;

		if ( LastCellNotWritten != 0 )
		{
			// A nested row goes into two groups. The outer group is closed after the nonesttables
			// group and the inner one after nestrow, so their order must match the two EndRtfGroup
			// calls below.
			FlushRtfLine( out );

			// nested table
			if ( !BeginRtfGroup(out) )  return  false;
			if ( !BeginRtfGroup(out) )  return  false;
			// The "*" control has to come first in its group, before the nesttableprops
			// destination.
			if ( !WriteRtfControl( out, "*", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "nesttableprops", 0, 0. ) )
				return  false;

			NewRow = e.cell[tmpCell].row;
		}
		else
		{
			OldRow = e.TableRow[row].PrevRow;

			// a row with the same format as the previous row is not written again
			if ( OldRow >= 0 && e.cell[tmpCell].level <= e.RtfInitLevel
					   && !True(out.flags&0x10) && !out.TblHilight
					   && e.TableRow[OldRow].flags == e.TableRow[row].flags
					   && !True(e.TableRow[row].flags&4)
					   && e.TableRow[OldRow].CellMargin == e.TableRow[row].CellMargin
					   && e.TableRow[OldRow].indent == e.TableRow[row].indent
					   && e.TableRow[OldRow].AddedIndent == e.TableRow[row].AddedIndent
					   && e.TableRow[OldRow].MinHeight == e.TableRow[row].MinHeight
					   && e.TableRow[OldRow].FixWidth == e.TableRow[row].FixWidth
					   && e.TableRow[OldRow].border == e.TableRow[row].border
					   && e.TableRow[OldRow].flow == e.TableRow[row].flow
					   && e.TableRow[OldRow].LeftPad == e.TableRow[row].LeftPad
					   && e.TableRow[OldRow].RightPad == e.TableRow[row].RightPad
					   && e.TableRow[OldRow].TopPad == e.TableRow[row].TopPad
					   && e.TableRow[OldRow].BotPad == e.TableRow[row].BotPad
					   && e.TableRow[OldRow].id == e.TableRow[row].id )
			{
				// Walk the cell lists of both rows in step. Any difference breaks out and the full
				// row is written.
				Cnxt = e.TableRow[row].FirstCell;

				CellLoop:
				for ( Cp = e.TableRow[OldRow].FirstCell; ; )
				{
					// The current row's cells are used up. The format is reused only if the
					// previous row's cells ended at the same point.
					if ( Cnxt <= 0 )
					{
						if ( Cp > 0 )  break;	// previous row has more cells

						// same format as the previous row: nothing to write
						if ( nestLevel == e.RtfInitLevel )  e.RtfInTable = true;

						return  true;
					}

					if ( Cp < 0 || e.cell[Cp].x != e.cell[Cnxt].x
							 || e.cell[Cp].width != e.cell[Cnxt].width
							 || e.cell[Cp].border != e.cell[Cnxt].border
							 || e.cell[Cp].shading != e.cell[Cnxt].shading
							 || ! IsSameColor( e.cell[Cp].BackColor, e.cell[Cnxt].BackColor )
							 || e.cell[Cp].RowSpan != e.cell[Cnxt].RowSpan
							 || e.cell[Cp].ColSpan != e.cell[Cnxt].ColSpan
							 || e.cell[Cp].TextAngle != e.cell[Cnxt].TextAngle
							 || e.cell[Cp].LeftPad != e.cell[Cnxt].LeftPad
							 || e.cell[Cp].RightPad != e.cell[Cnxt].RightPad
							 || e.cell[Cp].TopPad != e.cell[Cnxt].TopPad
							 || e.cell[Cp].BotPad != e.cell[Cnxt].BotPad
							 || e.cell[Cp].margin != e.cell[Cnxt].margin
							 || (e.cell[Cp].flags&0x43010) != (e.cell[Cnxt].flags&0x43010) )
					{
						break;	// not same row format
					}

					// if borders are different, then not same format
					if ( True(e.cell[Cnxt].border) )
					{
						// Border widths and colors are compared only when the current cell has a
						// border.
						for ( i=0; i < 4; ++i )
						{
							if ( e.cell[Cp].BorderWidth[i] != e.cell[Cnxt].BorderWidth[i]
									   || !IsSameColor(e.cell[Cp].BorderColor[i], e.cell[Cnxt].BorderColor[i]) )
							{
								break CellLoop;
							}
						}
					}

					Cnxt = e.cell[Cnxt].NextCell;
					Cp = e.cell[Cp].NextCell;
				}
			}

			NewRow = row;
		}

		// flush the current line before a top level row
		if ( LastCellNotWritten == 0 )
		{
			// A nested row already flushed the line above, so only a top-level row flushes here.
			FlushRtfLine( out );
		}

		// START WRITING THE ACTUAL ROW INFORMATION
		if ( !WriteRtfControl( out, "trowd", 0, 0. ) )
			return  false;

		if ( True(e.TableRow[NewRow].flags&1) )
		{
			if ( !WriteRtfControl( out, "trqc", 0, 0. ) )	// Center Row
				return  false;
		}
		else if ( True(e.TableRow[NewRow].flags&2) )
		{
			if ( !WriteRtfControl( out, "trqr", 0, 0. ) )	// Right Row (versus Left)
				return  false;
		}

		if ( !WriteRtfControl( out, "trgaph", 1, e.TableRow[NewRow].CellMargin ) )
			return  false;

		// Mark the last row when this row carries the flag or the next row carries flag 0x8000.
		if ( True(e.TableRow[NewRow].flags&0x400000) )
			WriteRtfControl( out, "lastrow", 0, 0. );
		else if ( e.TableRow[NewRow].NextRow > 0 )
		{
			int NextRow = e.TableRow[NewRow].NextRow;

			if ( True(e.TableRow[NextRow].flags&0x8000) )
				WriteRtfControl( out, "lastrow", 0, 0. );
		}

		if ( e.TableRow[NewRow].FixWidth > 0 )
		{
			// fixed width table
			if ( !WriteRtfControl( out, "trftsWidth", 1, 3. ) )
				return  false;
			if ( !WriteRtfControl( out, "trwWidth", 1, e.TableRow[NewRow].FixWidth ) )
				return  false;
		}

		if ( False(e.TerFlags10&0x800)
			   && True(e.TableRow[NewRow].flags&0x180000) )		// autofit
		{
			// Width type 1 (auto) is written only when no fixed width type was written above. This
			// keeps a row from getting two width types.
			if ( e.TableRow[NewRow].FixWidth == 0			// not written yet
				   && !WriteRtfControl( out, "trftsWidth", 1, 1. ) )
					return  false;

			if ( !WriteRtfControl( out, "trautofit", 1, 1. ) )
				return  false;

		}

		// i keeps the cell spacing for the trspd values below.
		if ( (i = GetCellSpacing( e.TableRow[NewRow].FirstCell )) > 0 )
		{
			// table borders used with cell spacing
			FlushRtfLine( out );

			if ( e.TableRow[NewRow].BorderWidth[0] > 0 )		// top
			{
				if ( !WriteRtfControl( out, "trbrdrt", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdroutset", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[0] ) )
					return  false;

				// Find the border color in the output color table. If it is missing, index 0 is
				// used.
				for ( x=0; x < out.TotalColors; ++x )
					if ( IsSameColor(out.color[x].color, e.TableRow[NewRow].BorderColor[0]) )  break;

				if ( x == out.TotalColors )  x = 0;	// not found

				if ( !WriteRtfControl( out, "brdrcf", 1, x ) )  return  false;
			}

			if ( e.TableRow[NewRow].BorderWidth[1] > 0 )		// bot
			{
				if ( !WriteRtfControl( out, "trbrdrb", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdroutset", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[1] ) )
					return  false;

				for ( x=0; x < out.TotalColors; ++x )
					if ( IsSameColor(out.color[x].color, e.TableRow[NewRow].BorderColor[1]) )  break;

				if ( x == out.TotalColors )  x = 0;

				if ( !WriteRtfControl( out, "brdrcf", 1, x ) )  return  false;
			}

			if ( e.TableRow[NewRow].BorderWidth[2] > 0 )		// left
			{
				if ( !WriteRtfControl( out, "trbrdrl", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdroutset", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[2] ) )
					return  false;

				for ( x=0; x < out.TotalColors; ++x )
					if ( IsSameColor(out.color[x].color, e.TableRow[NewRow].BorderColor[2]) )  break;

				if ( x == out.TotalColors )  x = 0;

				if ( !WriteRtfControl( out, "brdrcf", 1, x ) )  return  false;
			}

			if ( e.TableRow[NewRow].BorderWidth[3] > 0 )		// right
			{
				if ( !WriteRtfControl( out, "trbrdrr", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdroutset", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[3] ) )
					return  false;

				for ( x=0; x < out.TotalColors; ++x )
					if ( IsSameColor(out.color[x].color, e.TableRow[NewRow].BorderColor[3]) )  break;

				if ( x == out.TotalColors )  x = 0;

				if ( !WriteRtfControl( out, "brdrcf", 1, x ) )  return  false;
			}

			FlushRtfLine( out );

			// half of the cell spacing on each side
			if ( !WriteRtfControl( out, "trspdt", 1, i /2) ) return  false;
			if ( !WriteRtfControl( out, "trspdb", 1, i /2) ) return  false;
			if ( !WriteRtfControl( out, "trspdl", 1, i /2) ) return  false;
			if ( !WriteRtfControl( out, "trspdr", 1, i /2) ) return  false;

			// spacing units
			if ( !WriteRtfControl( out, "trspdft", 1, 3. ) )	return  false;
			if ( !WriteRtfControl( out, "trspdfb", 1, 3. ) )	return  false;
			if ( !WriteRtfControl( out, "trspdfl", 1, 3. ) )	return  false;
			if ( !WriteRtfControl( out, "trspdfr", 1, 3. ) )	return  false;

			FlushRtfLine( out );
		}

		// A negative pad means unset. If any pad is set, all four are written and unset ones
		// become 0. Otherwise only left and right are written, using the cell margin.
		if ( (e.TableRow[NewRow].LeftPad >= 0
				   || e.TableRow[NewRow].RightPad >= 0
				   || e.TableRow[NewRow].TopPad >= 0
				   || e.TableRow[NewRow].BotPad >= 0) ? true : false )
		{
			if ( !WriteRtfControl( out, "trpaddl", 1,
					   e.TableRow[NewRow].LeftPad >= 0 ? e.TableRow[NewRow].LeftPad : 0. ) )
			   return  false;
			if ( !WriteRtfControl( out, "trpaddfl", 1, 3. ) )
				return  false;

			if ( !WriteRtfControl( out, "trpaddr", 1,
					   e.TableRow[NewRow].RightPad >= 0 ? e.TableRow[NewRow].RightPad : 0. ) )
			   return  false;
			if ( !WriteRtfControl( out, "trpaddfr", 1, 3. ) )
				return  false;

			if ( !WriteRtfControl( out, "trpaddt", 1,
					   e.TableRow[NewRow].TopPad >= 0 ? e.TableRow[NewRow].TopPad : 0. ) )
			   return  false;
			if ( !WriteRtfControl( out, "trpaddft", 1, 3. ) )
				return  false;

			if ( !WriteRtfControl( out, "trpaddb", 1,
					   e.TableRow[NewRow].BotPad >= 0 ? e.TableRow[NewRow].BotPad : 0. ) )
			   return  false;
			if ( !WriteRtfControl( out, "trpaddfb", 1, 3. ) )
				return  false;
		}
		else
		{
			if ( !WriteRtfControl( out, "trpaddl", 1, e.TableRow[NewRow].CellMargin ) )
				return  false;
			if ( !WriteRtfControl( out, "trpaddfl", 1, 3. ) )
				return  false;

			if ( !WriteRtfControl( out, "trpaddr", 1, e.TableRow[NewRow].CellMargin ) )
				return  false;
			if ( !WriteRtfControl( out, "trpaddfr", 1, 3. ) )
				return  false;
		}

		// The left edge excludes AddedIndent. An indent of 900 with AddedIndent 180 writes 720.
		if ( !WriteRtfControl( out, "trleft", 1, e.TableRow[NewRow].indent -
														   e.TableRow[NewRow].AddedIndent ) )
		  return  false;

		// For type 3 the indent includes the left padding, or the cell margin when no padding is
		// set. An indent of 720 with LeftPad -1 and CellMargin 108 writes 828.
		if ( e.TableRow[NewRow].TblIndType == 3 )
		{
			int indR = e.TableRow[NewRow].indent;
		
			if ( e.TableRow[NewRow].LeftPad >= 0 )
				indR += e.TableRow[NewRow].LeftPad;
			else
				indR += e.TableRow[NewRow].CellMargin;

			if ( !WriteRtfControl( out, "tblindtype", 1, e.TableRow[NewRow].TblIndType ) )
				return  false;
			if ( !WriteRtfControl( out, "tblind", 1, indR ) )
				return  false;
		}

		if ( e.TableRow[NewRow].MinHeight != 0 )
		{
			// minimum height of row
			if ( !WriteRtfControl( out, "trrh", 1, e.TableRow[NewRow].MinHeight ) )
				return  false;
		}

		if ( True(e.TableRow[NewRow].flags&4) )
			if ( !WriteRtfControl( out, "trhdr", 0, 0. ) )		// repeat as 1st row
				return  false;

		if ( True(e.TableRow[NewRow].flags&0x2000) )
			if ( !WriteRtfControl( out, "trkeep", 0, 0. ) )		// keep rows on same page
				return  false;

		if ( e.TableRow[NewRow].id != 0 )
			if ( !WriteRtfControl( out, "sstrid", 1, e.TableRow[NewRow].id ) )
				return  false;

		// row borders
		if ( True(e.TableRow[NewRow].border&1) )		// top border
		{
			if ( !WriteRtfControl( out, "trbrdrt", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrs", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[0] ) )
				return  false;
		}

		if ( True(e.TableRow[NewRow].border&2) )		// bot border
		{
			if ( !WriteRtfControl( out, "trbrdrb", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrs", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[1] ) )
				return  false;
		}

		if ( True(e.TableRow[NewRow].border&4) )		// left border
		{
			if ( !WriteRtfControl( out, "trbrdrl", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrs", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[2] ) )
				return  false;
		}

		if ( True(e.TableRow[NewRow].border&8) )		// right border
		{
			if ( !WriteRtfControl( out, "trbrdrr", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrs", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[3] ) )
				return  false;
		}

		if ( e.TableRow[NewRow].flow == 2 )
			if ( !WriteRtfControl( out, "rtlrow", 0, 0. ) )
				return  false;

		if ( e.TableRow[NewRow].flow == 1 )
			if ( !WriteRtfControl( out, "ltrrow", 0, 0. ) )
				return  false;

		// if we are hilighting only the current row 
		Found = false;
		LastCell = 0;

		if ( out.output >= 2 && e.HilightType != 0 )
		{
			// look for the last row marker of this row within the hilight
			int bScanned;
			
			// Scan back from the end of the highlight for a row-end marker (flag 0x10000000) on
			// this row. If none matches, the loop stops at HilightBegRow and that line's cid is
			// used.
			for ( bScanned=e.HilightEndRow; bScanned > e.HilightBegRow; --bScanned )
			{
				if ( False(e.text[bScanned].flags&0x10000000) )  continue;
				if ( e.cell[e.text[bScanned].cid].row == NewRow )  break;
			}
			LastCell = e.text[bScanned].cid;
		}

		// write each cell on the row
		for ( Cnxt = e.TableRow[NewRow].FirstCell, x = e.TableRow[NewRow].indent;
						  Cnxt > 0;  Cnxt = e.cell[Cnxt].NextCell )
		{
			// start writing from beginning of hilight with tbl hilight flag
			if ( !Found )
				if ( out.TblHilight )
					Found = True(e.cell[Cnxt].flags&0x800);
				else
					Found = true;

			// only write the cells that are hilighted
			if ( Found )
			{
				// Under a table highlight, writing stops at the first cell past the highlighted
				// run.
				if ( out.TblHilight )
					if ( False(e.cell[Cnxt].flags&0x800) )  break;

				// Each cell's x is swapped for a running edge that starts at the row indent, so
				// cellx follows the cell widths. With indent 100 and widths 1000 and 2000, the
				// second cell gets x 1100 and cellx 3100. The stored x is restored after the
				// write.
				i = e.cell[Cnxt].x;
				e.cell[Cnxt].x = x;
				x += e.cell[Cnxt].width;

				WriteRtfCell( out, Cnxt );

				e.cell[Cnxt].x = i;
			}

			// LastCell stays 0 when nothing is highlighted. Because the loop needs Cnxt > 0, it
			// never matches then and the whole row is written.
			if ( Cnxt == LastCell )  break;		// finished with hilight row
		}

		if ( LastCellNotWritten != 0 )	// end current table
		{
			// was the end of the nested row hidden?
			if ( ch >= 0 && e.text[ch].len > 0 )
			{
				// If the last character of line ch is hidden, nestrow is written hidden too.
				i = GetCurCfmt( ch,  e.text[ch].len-1 );
				
				if ( True(e.TerFont[i].style&0x40) )
					WriteRtfControl( out, "v", 0, 0. );
			}

			// insert NestRow:
			if ( !WriteRtfControl( out, "nestrow", 0, 0. ) )
				return  false;

			if ( !EndRtfGroup(out) )  return  false;		// end row

			WriteRtfNoNestGroup( out );

			if ( !EndRtfGroup(out) )  return  false;		// end table

			FlushRtfLine( out );
		}

		// Clear bit 16 (0x10), which blocks row reuse in the test above.
		out.flags = ResetUintFlag( out.flags, 16 );

		// at the init level we are now inside a table
		if ( nestLevel == e.RtfInitLevel )  e.RtfInTable = true;

		return  true;
	}

	/**
	 * Writes {\nonesttables\par} after a nested row. A reader that ignores nested tables sees a
	 * paragraph break instead. Returns false when a write fails.
	 */
	boolean
		WriteRtfNoNestGroup( CTc.ClsRtfOut out )
	{
		// write the nonesttables paragraph group
		if ( !BeginRtfGroup(out) )  return  false;

		if ( !WriteRtfControl( out, "nonesttables", 0, 0. ) )  return  false;

		if ( !WriteRtfControl( out, "par", 0, 0. ) )  return  false;

		if ( !EndRtfGroup(out) )  return  false;

		return true;
	}

	/**
	 * Writes one cell's properties ending in cellx. In horizontal-merge mode (TerFlags8 bit
	 * 0x800000) at the init level, a cell spanning columns is written as a clmgf cell followed by
	 * one clmrg cell for each extra column.
	 */
	boolean
		WriteRtfCell( CTc.ClsRtfOut out, int Cell )
	{
		int x, Row, ColSpan, Spanner, flags;

		Row = e.cell[Cell].row;
		flags = e.cell[Cell].flags;

		FlushRtfLine( out );

		// TAILOR CELL FORMAT
		if ( False(flags&0x13000) )
			if ( !WriteRtfControl( out, "clvertalt", 0, 0. ) )	// vert top
					return  false;

		// Top alignment is written only when none of flags 0x1000, 0x2000 or 0x10000 is set.
		if ( True(flags&0x1000) )
			if ( !WriteRtfControl( out, "clvertalc", 0, 0. ) )	// vert center
					return  false;

		if ( True(flags&0x2000) )
			if ( !WriteRtfControl( out, "clvertalb", 0, 0. ) )	// vert bottom
					return  false;

		if ( True(flags&0x10000) )
			if ( !WriteRtfControl( out, "ssclvertalbs", 0, 0. ) )
					return  false;

		if ( True(flags&0x40000) )
			if ( !WriteRtfControl( out, "clftsWidth", 1, 1. ) )	// auto fit
					return  false;

		// if the starting cell to span, then print vmerge tag
		if ( e.cell[Cell].RowSpan > 1 && False(flags&0x10) )
			if ( !WriteRtfControl( out, "clvmgf", 0, 0. ) )	// beg vmerge
					return  false;

		// A covered cell continues the vertical merge only while its spanning cell still spans
		// more than one row.
		if ( True(flags&0x10) )
		{
			Spanner = e.CellAux[Cell].SpanningCell;

			if ( Spanner > 0 && e.cell[Spanner].RowSpan > 1	)
				if ( !WriteRtfControl( out, "clvmrg", 0, 0. ) )	// vert merge
						return  false;
		}

		// The init level uses merged cells. Nested levels write the span count instead.
		if ( True(e.TerFlags8&0x800000) && e.cell[Cell].ColSpan > 1 )
		{
			// horizontal merge at the init level, column span otherwise
			if ( e.cell[Cell].level == e.RtfInitLevel )
				if ( !WriteRtfControl( out, "clmgf", 0, 0. ) )
					return  false;

			if ( e.cell[Cell].level != e.RtfInitLevel )
				 if ( !WriteRtfControl( out, "sscolspan", 1, e.cell[Cell].ColSpan) )
					return  false;
		}

		// write cell borders
		if ( !WriteRtfCellBorder( out, Cell ) )
			return  false;


		// clshdng is in hundredths of a percent, so a shading of 25 writes 2500.
		if ( e.cell[Cell].shading > 0 )		// shading percent
			if ( !WriteRtfControl( out, "clshdng", 1, e.cell[Cell].shading *100) )
					return  false;

		if ( ! IsSameColor(e.cell[Cell].BackColor, CLR_WHITE) || e.cell[Cell].ParentCell > 0
				   || True(e.cell[Cell].flags&0x4000) )
		{
			Color color = e.cell[Cell].BackColor;

			// The search starts at 1 because entry 0 is the auto color. Black with no exact match
			// falls back to the auto entry. Any other color with no match falls back to entry 0.
			for ( x=1;	/* skip auto */
					  x < out.TotalColors && !IsSameColor(out.color[x].color, color);  ++x )  ;

			// no match for black: look for the auto color
			if ( x == out.TotalColors && IsSameColor(color, CLR_BLACK) )
				for ( x=0; x < out.TotalColors &&
										 !IsSameColor(out.color[x].color, CLR_AUTO); ++x )  ;

			if ( x == out.TotalColors )  x = 0;		// no match - use the first entry

			if ( !WriteRtfControl( out, "clcbpat", 1, x ) )
					return  false;
		}

		// TAILOR THE TEXT FORMAT - ESPECIALLY CELL MARGIN
		// note that the padding has the same name backward in a word doc
		if ( e.cell[Cell].LeftPad >= 0 )
		{
			// The top and left keywords are swapped on purpose. Keep LeftPad on clpadt and TopPad
			// on clpadl.
			if ( !WriteRtfControl( out, "clpadt", 1, e.cell[Cell].LeftPad ) )
					return  false;

			if ( !WriteRtfControl( out, "clpadft", 1, 3. ) )
					return  false;
		}

		if ( e.cell[Cell].RightPad >= 0 )
		{
			if ( !WriteRtfControl( out, "clpadr", 1, e.cell[Cell].RightPad ) )
					return  false;

			if ( !WriteRtfControl( out, "clpadfr", 1, 3. ) )
					return  false;
		}

		if ( e.cell[Cell].TopPad >= 0 )
		{
			if ( !WriteRtfControl( out, "clpadl", 1, e.cell[Cell].TopPad ) )
					return  false;

			if ( !WriteRtfControl( out, "clpadfl", 1, 3. ) )
					return  false;
		}

		if ( e.cell[Cell].BotPad >= 0 )
		{
			if ( !WriteRtfControl( out, "clpadb", 1, e.cell[Cell].BotPad ) )
					return  false;

			if ( !WriteRtfControl( out, "clpadfb", 1, 3. ) )
					return  false;
		}

		// 90 writes bottom-to-top text and 270 writes top-to-bottom text. Other angles write
		// nothing.
		if ( e.cell[Cell].TextAngle == 90 )
			if ( !WriteRtfControl( out, "cltxbtlr", 0, 0. ) )
					return  false;

		if ( e.cell[Cell].TextAngle == 270 )
			if ( !WriteRtfControl( out, "cltxtbrl", 0, 0. ) )
					return  false;

		// SPECIFY THE RIGHT EDGE OF THE CELL
		x = e.cell[Cell].x + e.cell[Cell].width;
		ColSpan = e.cell[Cell].ColSpan;

		// The first cell is narrowed by two margins for each extra column, and each clmrg cell
		// adds them back, so the last one ends at the true right edge. With x 1000, width 3000,
		// ColSpan 3 and margin 108: 3568, then 3784, then 4000.
		if ( True(e.TerFlags8&0x800000) && ColSpan > 1
				   && e.cell[Cell].level == e.RtfInitLevel )
		{
			// leave room for the cell margins of the merged columns
			x -= 2*e.TableRow[Row].CellMargin*(ColSpan-1);
		}

		if ( !WriteRtfControl( out, "cellx", 1, x ) )
			return  false;

		FlushRtfLine( out );
		
		if ( True(e.TerFlags8&0x800000) && e.cell[Cell].level == e.RtfInitLevel )
		{
			// write a merged cell for each additional spanned column
			for ( ; ColSpan > 1; --ColSpan )
			{
				WriteRtfControl( out, "clmrg", 0, 0. ); // horiz merge

				if ( !WriteRtfCellBorder( out, Cell ) )
					return  false;

				x += 2*e.TableRow[Row].CellMargin;

				if ( !WriteRtfControl( out, "cellx", 1, x ) )
					return  false;
			}
		}

		FlushRtfLine( out );

		return  true;
	}
}
