/*
 * Converts document positions for right-to-left text and rotated frames into drawing coordinates,
 * and computes the vertical space after a line, all from the shared layout tables reached through
 * e (text lines, paragraph formats, frames, cells and line segments). RtlX mirrors an x position
 * across its frame, or across the run of like segments around it. RtlRect applies RtlX to both
 * edges of a rectangle. FrameRotateX, FrameRotateY and FrameRotateRect map points into a frame
 * turned by 90 or another angle. FrameRotateDC sets the matching transform on a Graphics2D, and
 * FrameNoRotateDC resets it to identity once rotated drawing is done.
 */
package tej;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

////////////////////////////////////////////////////////////////////////

class CPos extends COp {

	/**
	 * Returns 0 unless bit 1 of the line's flags is set. Otherwise it starts from the paragraph's
	 * SpaceAfter and applies later rules that can replace it, zero it or reduce it. Each later
	 * rule can only lower the value or set it to 0.
	 */
	int LineSpaceAfter(int line) {
		if (False(e.text[line].flags & 1))
			return 0;

		int lspace, p_id = e.text[line].pfmt;
		lspace = e.PfmtId[p_id].SpaceAfter;

		// With format flag 0x40000 and no explicit SpaceAfter, the gap depends on the bullet ls
		// values of this line and the next. Equal nonzero values give 0, and a bulleted line
		// before an unbulleted one gives 270 scaled by MulDiv(…, 11, 10).
		if (True(e.PfmtId[p_id].flags & 0x40000)) {
			if (line + 1 < e.TotalLines && lspace == 0) {
				int p_idNext = e.text[line + 1].pfmt;
				int bltNext = e.PfmtId[p_idNext].BltId;
				int blt = e.PfmtId[p_id].BltId;
				int lsNext = (bltNext == 0) ? 0 : e.TerBlt[bltNext].ls;
				int ls = (blt == 0) ? 0 : e.TerBlt[blt].ls;
				if (lsNext == 0 && ls == 0)
					lspace = 270;
				else if (lsNext == 0 && ls != 0)
					lspace = MulDiv(270, 11, 10);
				else if (lsNext != 0 && ls == 0)
					lspace = 270;
				else if (lsNext != 0 && ls == lsNext)
					lspace = 0;
				else if (lsNext != 0 && ls != lsNext)
					lspace = 270;
			}

			// This check runs after the block above, so the last line of the document always ends
			// with 0 on this path, whatever was picked.
			if (line >= e.TotalLines - 1)
				lspace = 0;
			else {
				int p_idNext = e.text[line + 1].pfmt;
				if (lspace > 0 && e.text[line].cid > 0 && LineInfo(line, 48))
					lspace = 0;
				if (lspace > 0 && e.text[line].fid > 0 && e.text[line].fid != e.text[line + 1].fid)
					lspace = 0;
				if (lspace > 0 && e.PfmtId[p_id].BltId > 0 && e.PfmtId[p_id].BltId == e.PfmtId[p_idNext].BltId)
					lspace = 0;
			}
		}
		if (line + 1 < e.TotalLines) {
			if (e.text[line].cid == e.text[line + 1].cid && !LineInfo(line, 16)
			        && e.text[line].fid == e.text[line + 1].fid) {
				int p_idNext = e.text[line + 1].pfmt;
				// Within the same cell and frame, the next paragraph's SpaceBefore is subtracted
				// so the gaps are not added twice. For example, 270 minus 100 gives 170, and 270
				// minus 300 is clamped to 0.
				if (False(e.PfmtId[p_idNext].flags & 0x20000) && e.UseHtmlAutoSpacing) {
					lspace -= e.PfmtId[p_idNext].SpaceBefore;
					if (lspace < 0)
						lspace = 0;
				}
			}
		}
		if (line + 1 < e.TotalLines) {
			int p_idNext = e.text[line + 1].pfmt;
			int st_id = e.PfmtId[p_id].StyId;
			if (True(e.StyleId[st_id].flags & 8) && st_id == e.PfmtId[p_idNext].StyId)
				lspace = 0;
		}

		if (True(e.PfmtId[e.text[line].pfmt].flags & 0x100000)
		        && line + 1 < e.TotalLines && True(e.text[line].flags & 1)) {
			int p_idNext = e.text[line + 1].pfmt;
			if (e.PfmtId[p_idNext].StyId == e.PfmtId[e.text[line].pfmt].StyId
			        && True(e.PfmtId[p_idNext].flags & 0x100000))
				lspace = 0;
		}

		return lspace;
	}

	@Override
	boolean DivOverflow(int line) {
		// A negative TerDiv height marks a maximum height in twips. Its absolute value is
		// converted with TwipsToUnitY, and other heights are not checked.
		int height, p_id = e.text[line].pfmt, div_id = e.PfmtId[p_id].DivId;
		height = e.TerDiv[div_id].height;
		if (div_id != 0 && height < 0) {
			height = -height;
			int max_height = TwipsToUnitY(height);
			int probe, total = 0;
			// Walks backwards from the line before this one, adding up line heights while the
			// lines share the div, the frame (fid) and the cell (cid). The given line's own height
			// is never counted, and the first line that exceeds the limit returns true.
			for (probe = line - 1; probe >= 0; probe--) {
				int p_idProbe = e.text[probe].pfmt;
				if (e.PfmtId[p_idProbe].DivId != div_id)
					break;
				if (e.text[probe].fid != e.text[line].fid)
					break;
				if (e.text[probe].cid != e.text[line].cid)
					break;
				total += e.text[probe].height;
				if (total > max_height)
					return true;
			}
			return false;
		}
		return false;
	}

	@Override
	boolean JustifySpace(int line) {
		// Spaces take part in justification only on lines that are not hidden text.
		return !HiddenText(line);
	}

	@Override
	int RtlX(int x, int chwidth, int frame, CTc.ClsLineSeg pSeg) {
		if (frame >= 0 && frame < e.TotalFrames) {
			int rtl_x, CellFrame = 0;
			int BoxFrame = e.frame[frame].BoxFrame;
			int ParaFrame = e.frame[frame].ParaFrameId;
			int FrameX = e.frame[frame].x;
			if (e.InPrinting)
				FrameX += e.PrtLeftMarg;
			// CellFrame is always 0 here, so FrameStart equals FrameX.
			int FrameStart = FrameX + CellFrame;
			int FrameWidth = e.frame[frame].width;
			if (FrameWidth >= 9999 && !e.InPrinting)
				FrameWidth = e.TerWinWidth;
			int WinWidth = FrameWidth;
			if (e.TerArg.FittedView && WinWidth >= e.TerWinWidth)
				WinWidth = e.TerWinWidth - 1;
			if (e.ParaFrame[ParaFrame].TextAngle != 0)
				WinWidth = e.frame[BoxFrame].height - e.frame[BoxFrame].SpaceTop - e.frame[BoxFrame].SpaceBot;
			// Without segment data the x position is mirrored across the frame. For example,
			// FrameStart 100, WinWidth 500, x 150 and chwidth 10 give 100 + (500 - 50) - 10 = 540.
			if (!pSeg.InUse) {
				rtl_x = FrameStart + (WinWidth - (x - FrameStart)) - chwidth;
				return rtl_x;
			}

			int seg_x, total_width;
			CTc.ClsLineSeg[] pSeg2 = pSeg.pFirstSeg;
			int curr_seg = pSeg.idx, max_seg = pSeg.TotalLineSeg;
			int seg = curr_seg, segMax = curr_seg;
			boolean reverse = pSeg.ParaRtl;
			boolean seg_dir = pSeg.rtlch; // segment direction: rtl when true
			boolean seg_tab = pSeg.IsTab; // segment with tabulator
			boolean seg_obj = pSeg.IsObj;
			boolean seg_nume = pSeg.IsNumeric; // segment with numbers
			boolean seg_punc = pSeg.IsPunct; // segment with punctuation
			boolean seg_paren = pSeg.IsParen; // segment with parenthesis

			if (reverse && pSeg.NoMerge) { // if paragraph is RTL and current segment is NoMerge
				seg = curr_seg; // then it is not combined with neighbouring segments
				segMax = curr_seg;
			} else {
				// find first segment with the same direction as current segment
				while (seg >= 0) {
					if (pSeg2[seg].rtlch != seg_dir)
						break;
					if (pSeg2[seg].IsTab != seg_tab)
						break;
					// rtl paragraph: a preceding NoMerge segment ends the run
					if (reverse && seg < curr_seg && pSeg2[seg].NoMerge)
						break;
					if (reverse && seg_dir) {
						if (pSeg2[seg].IsObj != seg_obj)
							break;
						if (pSeg2[seg].IsNumeric != seg_nume)
							break;
						if (pSeg2[seg].IsParen != seg_paren)
							break;
						if (pSeg2[seg].IsPunct != seg_punc)
							break;
					}
					seg--;
				}
				seg++;
				// find last segment with the same direction as current segment
				while (segMax < max_seg) {
					if (pSeg2[segMax].rtlch != seg_dir)
						break;
					if (pSeg2[segMax].IsTab != seg_tab)
						break;
					// rtl paragraph: a following NoMerge segment ends the run
					if (reverse && segMax > curr_seg && pSeg2[segMax].NoMerge)
						break;

					if (reverse && seg_dir) {
						if (pSeg2[segMax].IsObj != seg_obj)
							break;
						if (pSeg2[segMax].IsNumeric != seg_nume)
							break;
						if (pSeg2[segMax].IsParen != seg_paren)
							break;
						if (pSeg2[segMax].IsPunct != seg_punc)
							break;
					}
					segMax++;
				}
				segMax--;
			}

			// The run is placed as one block starting at seg_x with width total_width. A trailing
			// rtl segment of only spaces is left out of that width.
			seg_x = pSeg2[seg].x;
			if (segMax > seg) {
				if (pSeg2[segMax].AllSpaces) // empty segment with spaces only
					if (pSeg2[segMax].rtlch) // (rtl)
						segMax--; // do not use this segment
			}
			total_width = pSeg2[segMax].x + pSeg2[segMax].width - seg_x;

			int offset = x - (pSeg.x + FrameX); // position within the segment
			int pos;
			if (!reverse) {
				if (seg_dir) { // if segment is rtl
					// Inside an rtl run of an ltr paragraph the segments are reversed. For
					// example, with seg_x 0, total_width 300 and a segment at x 100 of width 50,
					// the segment starts at 300 - 150 = 150.
					pos = (seg_x - CellFrame) + (total_width - (pSeg.x - seg_x + pSeg.width));
					if (pSeg.rtl && !pSeg.IsNumeric && !pSeg.ForceDrawLtr) // if segment is flipped (rtl)
						pos += pSeg.width - offset - chwidth;
					else
						pos += offset;
				} else {
					pos = (seg_x - CellFrame) + (pSeg.x - seg_x);
					if (pSeg.rtl) // if segment is flipped (rtl)
						pos += pSeg.width - offset - chwidth;
					else
						pos += offset;
				}
			} else {
				if (seg_dir && !pSeg.IsNumeric) {
					// In an rtl paragraph the whole run is first mirrored within WinWidth, so its
					// left edge becomes WinWidth - seg_x - total_width.
					pos = (WinWidth - (seg_x - CellFrame) - total_width) + (total_width - (pSeg.x - seg_x + pSeg.width));
					if (pSeg.rtl && !pSeg.ForceDrawLtr) // if segment is flipped (rtl)
						pos += pSeg.width - offset - chwidth;
					else
						pos += offset;
				} else {    // segment is ltr or numeric
					pos = (WinWidth - (seg_x - CellFrame) - total_width) + (pSeg.x - seg_x);
					if (pSeg.rtl && !pSeg.IsNumeric) // rtl and is not numeric
						pos += pSeg.width - offset - chwidth;
					else
						pos += offset;
				}
			}
			rtl_x = pos + FrameStart;

			return rtl_x;
		}
		return x;
	}

	@Override
	CTc.RECT RtlRect(CTc.RECT rc, int frame, CTc.ClsLineSeg pSeg) {
		CTc.RECT rc1;
		int rtl_x1, rtl_x2;
		// Unlike RtlX, the frame edges here exclude SpaceLeft and SpaceRight. When the text is
		// rotated, the usable height stands in for the width.
		int ParaFrame = e.frame[frame].ParaFrameId;
		int angle = GetFrameTextAngle(frame);
		int FrameX = e.frame[frame].x + e.frame[frame].SpaceLeft;
		if (e.InPrinting)
			FrameX += e.PrtLeftMarg;
		int FrameWidth = e.frame[frame].width - e.frame[frame].SpaceLeft - e.frame[frame].SpaceRight;
		if (angle != 0)
			FrameWidth = e.frame[frame].height - e.frame[frame].SpaceTop - e.frame[frame].SpaceBot;

		if (e.ScrSegNonText) {
			// Mirrors each edge about the centre of the frame without using segments. With FrameX
			// 100 and FrameWidth 400, a left edge of 150 becomes 450.
			rtl_x1 = FrameX + ((FrameX + FrameWidth) - rc.left);
			rtl_x2 = FrameX + ((FrameX + FrameWidth) - rc.right);
		} else {
			rtl_x1 = RtlX(rc.left, 0, frame, pSeg);
			rtl_x2 = RtlX(rc.right, 0, frame, pSeg);
		}

		// Mirroring reverses the edges. The pair is exchanged through SwapInts and e.CrInt so the
		// result runs left to right.
		if (rtl_x2 < rtl_x1) {
			rtl_x1 = SwapInts(rtl_x1, rtl_x2);
			rtl_x2 = e.CrInt;
		}

		// rc1 refers to the same object as rc, so the caller's rectangle is changed in place and
		// also returned.
		rc1 = rc;
		rc1.left = rtl_x1;
		rc1.right = rtl_x2;
		return rc1;
	}

	CTc.RECT NormalizeRect(CTc.RECT rc) {
		CTc.RECT rc1;

		rc1 = rc;
		// Each axis is reordered through SwapInts and e.CrInt so that left ≤ right and top ≤
		// bottom. The argument object itself is changed.
		if (rc1.right < rc1.left) {
			rc1.left = SwapInts(rc1.left, rc1.right);
			rc1.right = e.CrInt;
		}
		if (rc1.bottom < rc1.top) {
			rc1.bottom = SwapInts(rc1.bottom, rc1.top);
			rc1.top = e.CrInt;
		}
		return rc1;
	}

	@Override
	boolean InRotatedFrame(int x, int y, int frame) {
		int angle = 0;
		int xx1 = e.frame[frame].x;
		int yy1 = e.frame[frame].y;
		int xx2 = xx1 + e.frame[frame].width;
		int yy2 = yy1 + e.frame[frame].height;
		int ParaFrame = e.frame[frame].ParaFrameId;
		if (ParaFrame > 0 && e.ParaFrame[ParaFrame].TextAngle != 0)
			angle = e.ParaFrame[ParaFrame].TextAngle;
		// For rotated text, the frame bounds are replaced by the rotated and normalized rectangle,
		// unless bit 2 of flags1 is set.
		if (angle != 0 && GetFrameTextAngle(frame) > 0) {
			if (False(e.frame[frame].flags1 & 2)) {
				CTc.RECT rc = FrameRotateRect(SetRect(xx1, yy1, xx2, yy2), frame);
				rc = NormalizeRect(rc);
				xx1 = rc.left;
				yy1 = rc.top;
				xx2 = rc.right;
				yy2 = rc.bottom;
			}
		}

		int sqSize = 0;
		if (True(e.ParaFrame[ParaFrame].flags & 0x100) && False(e.TerOpFlags & 0x4000))
			sqSize = TwipsToScrY(60); // 3 pt

		// The hit test is half-open, so a point exactly on the right or bottom edge is outside.
		// The test area is widened on every side by sqSize.
		if (x < xx1 - sqSize || x >= xx2 + sqSize
		        || y < yy1 - sqSize || y >= yy2 + sqSize)
			return false;

		return true;
	}

	@Override
	int GetFrameTextAngle(int frame) {
		int angle = 0;
		int ParaFrame = e.frame[frame].ParaFrameId;
		int cellid = e.frame[frame].CellId;
		if (ParaFrame > 0)
			angle = e.ParaFrame[ParaFrame].TextAngle;
		if (angle == 0 && cellid > 0)
			angle = e.cell[cellid].TextAngle; // angles hierarchy
		return angle;
	}

	@Override
	boolean FrameRotateDC(Graphics2D d, int frame) {
		float mat[] = new float[6];

		int TopBox = e.frame[frame].BoxFrame;

		int ParaFrame = e.frame[frame].ParaFrameId;
		if (ParaFrame != 0) {
			int angle = e.ParaFrame[ParaFrame].TextAngle;
			// An unrotated paragraph frame leaves the current transform untouched and still
			// reports success.
			if(angle ==0) return true;

			int x = e.frame[TopBox].x + e.frame[TopBox].SpaceLeft;
			int y = e.frame[TopBox].y + e.frame[TopBox].SpaceTop;
			if (e.InPrinting) {
				x += e.PrtLeftMarg;
				y += e.PrtTopMarg;
			}
			int height = e.frame[TopBox].height - e.frame[TopBox].SpaceTop - e.frame[TopBox].SpaceBot;
			int width = e.frame[TopBox].width - e.frame[TopBox].SpaceLeft - e.frame[TopBox].SpaceRight;

			// matrix order: m00, m10, m01, m11, m02, m12
			mat[0] = 0.0f;
			mat[3] = 0.0f;
			// The 90 case maps (x, y) to (y + x - y0, x0 + y0 + height - x), so the corner (x0,
			// y0) lands at (x0, y0 + height). The other case sends that corner to (x0 + width,
			// y0). These match FrameRotateX and FrameRotateY.
			if (e.ScrFrameAngle == 90) {
				mat[2] = 1.0f;
				mat[4] = x - y;
				mat[1] = -1.0f;
				mat[5] = x + y + height;
			} else {
				mat[2] = -1.0f;
				mat[4] = x + y + width;
				mat[1] = 1.0f;
				mat[5] = y - x;
			}

			// setTransform replaces any transform the Graphics2D already had rather than composing
			// with it.
			d.setTransform(new AffineTransform(mat));
		}

		return true;
	}

	@Override
	boolean FrameNoRotateDC(Graphics2D d) {
		d.setTransform(new AffineTransform());

		return true;
	}

	@Override
	int FrameRotateX(int x, int y, int frame) {
		int TopBox = e.frame[frame].BoxFrame;
		int ParaFrame = e.frame[frame].ParaFrameId;
		int CellId = e.frame[frame].CellId;
		// A paragraph frame outside a cell rotates about its BoxFrame's inner area. Every other
		// frame uses its own outer bounds.
		if (ParaFrame == 0 || CellId > 0)
			TopBox = frame;
		int angle = GetFrameTextAngle(frame);
		if (angle == 0)
			return x; // it is not rotated

		int x1, y1, frame_width;
		if (ParaFrame != 0 && CellId <= 0) {
			x1 = e.frame[TopBox].x + e.frame[TopBox].SpaceLeft;
			y1 = e.frame[TopBox].y + e.frame[TopBox].SpaceTop;
			frame_width = e.frame[TopBox].width - e.frame[TopBox].SpaceLeft - e.frame[TopBox].SpaceRight;
		} else {
			x1 = e.frame[TopBox].x;
			y1 = e.frame[TopBox].y;
			frame_width = e.frame[TopBox].width;
		}
		if (e.InPrinting) {
			x1 += e.PrtLeftMarg;
			y1 += e.PrtTopMarg;
		}

		int x2;
		// Example for 90: with x1 100, y1 200 and a frame height of 50, the point (100, 200) maps
		// to x 100 here and y 250 in FrameRotateY.
		if (angle == 90)
			x2 = x1 + y - y1;
		else
			x2 = x1 + y1 + frame_width - y;

		return x2;
	}

	@Override
	int FrameRotateY(int x, int y, int frame) {
		int TopBox = e.frame[frame].BoxFrame;
		int ParaFrame = e.frame[frame].ParaFrameId;
		int CellId = e.frame[frame].CellId;

		if (ParaFrame == 0 || CellId > 0)
			TopBox = frame;
		int angle = GetFrameTextAngle(frame);
		if (angle == 0)
			return y; // it is not rotated

		int x1, y1, frame_height;
		if (ParaFrame != 0 && CellId <= 0) {
			x1 = e.frame[TopBox].x + e.frame[TopBox].SpaceLeft;
			y1 = e.frame[TopBox].y + e.frame[TopBox].SpaceTop;
			frame_height = e.frame[TopBox].height - e.frame[TopBox].SpaceTop - e.frame[TopBox].SpaceBot;
		} else {
			x1 = e.frame[TopBox].x;
			y1 = e.frame[TopBox].y;
			frame_height = e.frame[TopBox].height;
		}
		if (e.InPrinting) {
			x1 += e.PrtLeftMarg;
			y1 += e.PrtTopMarg;
		}

		int y2;
		// The other angle uses y1 + x - x1, so x distance from the left edge becomes y distance
		// from the top.
		if (angle == 90)
			y2 = x1 + y1 + frame_height - x;
		else
			y2 = y1 + x - x1;

		return y2;
	}

	@Override
	CTc.RECT FrameRotateRect(CTc.RECT rc, int frame) {
		int x, y, h, w;
		CTc.RECT rc1;

		int ParaFrame = e.frame[frame].ParaFrameId;

		// Only the top-left corner is transformed. The rotated rectangle is then rebuilt from it
		// by swapping width and height.
		x = FrameRotateX(rc.left, rc.top, frame);
		y = FrameRotateY(rc.left, rc.top, frame);
		w = rc.right - rc.left;
		h = rc.bottom - rc.top;

		rc1 = rc;
		rc1.left = x;
		rc1.bottom = y;
		// Example: the rectangle 100..140 by 200..210 in the frame from the FrameRotateX example
		// becomes left 100, bottom 250, right 110 and top 210. At other angles the result extends
		// left and down, so it needs NormalizeRect.
		if (GetFrameTextAngle(frame) == 90) {
			rc1.right = rc1.left + h;
			rc1.top = rc1.bottom - w;
		} else {
			rc1.right = rc1.left - h;
			rc1.top = rc1.bottom + w;
		}
		return rc1;
	}

	/////////////////////////////////////////////////////

}    // class CPos -- end
