package tej;

import java.awt.Color;

class CRtfw extends COp {

  /**
   * Writes the RTF paragraph controls for pfmt, mostly only where they differ from the previous
   * paragraph's format ppfmt. Returns false only when a write fails.
   */
  boolean WriteRtfParaFmt(
      CTc.ClsRtfOut out,
      int pfmt, int ppfmt,
      int cell, int pcell,
      int frame, int pframe,
      int line) {
    // Values of the previous paragraph format
    int pleftindent = 0, prightindent = 0, pfirstindent = 0;
    int ptabid = 0, pbltid = 0;
    int pflags = 0;
    int pparaflags = 0;
    int pflow = 0;
    int paux = 0;
    int poutlinelevel = -1;
    int pfmtrev = 0;
    int pfmtorigpara = 0;
    Color pbkcolor = CLR_WHITE;
    Color pbordc = CLR_AUTO;
    boolean changed = false;
    boolean resetfont = false;
    int pbordspace0 = 0, pbordspace1 = 0, pbordspace2 = 0, pbordspace3 = 0;
    int pbordwidth = 0;
    int ptextvalign = 0;
    int pshading = 0;
    int psbefore = 0, psafter = 0, psbetween = 0;
    int plinespacing = 0;
    int pstyle = 0;
    CTc.ClsDate pfmtime = null;

    // An out-of-range format writes nothing and still counts as success.
    if (ppfmt >= e.TotalPfmts || pfmt >= e.TotalPfmts) {
      return true;
    }
    if (pfmt < 0) {
      return true;
    }

    // With no previous format, the defaults above stay, so every non-default value is written.
    if (ppfmt > 0) {
      pleftindent = e.PfmtId[ppfmt].LeftIndentTwips;
      prightindent = e.PfmtId[ppfmt].RightIndentTwips;
      pfirstindent = e.PfmtId[ppfmt].FirstIndentTwips;
      pflags = e.PfmtId[ppfmt].flags;
      // Inside a frame and a cell, the border bits are ignored, so border widths count as 0 too.
      if (True(pframe) && True(pcell)) {
        pflags = ResetUintFlag(pflags, 0x100f0);
      }
      // Bits 0x3000 are always cleared on both sides, so they never count as a change.
      pflags = ResetUintFlag(pflags, 0x3000);
      ptabid = e.PfmtId[ppfmt].TabId;
      pbltid = e.PfmtId[ppfmt].BltId;
      pshading = e.PfmtId[ppfmt].shading;

      pstyle = e.PfmtId[ppfmt].StyId;
      psbefore = e.PfmtId[ppfmt].SpaceBefore;
      psafter = e.PfmtId[ppfmt].SpaceAfter;
      psbetween = e.PfmtId[ppfmt].SpaceBetween;
      plinespacing = e.PfmtId[ppfmt].LineSpacing;
      ptextvalign = e.PfmtId[ppfmt].TextVAlign;
      pbkcolor = e.PfmtId[ppfmt].BkColor;
      pbordc = e.PfmtId[ppfmt].BorderColor;
      pflow = e.PfmtId[ppfmt].flow;
      pparaflags = e.PfmtId[ppfmt].pflags & 0xfff0;
      paux = e.PfmtId[ppfmt].AuxId;
      pfmtrev = e.PfmtId[ppfmt].FmtRev;
      pfmtime = (null == e.PfmtId[ppfmt].FmtTime) ? null : e.PfmtId[ppfmt].FmtTime.copy();
      pfmtorigpara = e.PfmtId[ppfmt].FmtOrigPara;
      poutlinelevel = e.PfmtId[ppfmt].OutlineLevel;
      // A border space counts only when its side bit is set, so a stored space on an unused side
      // never forces output.
      pbordspace0 = True(pflags & 0x40) ? e.PfmtId[ppfmt].BorderSpaceLeft : 0;
      pbordspace1 = True(pflags & 0x80) ? e.PfmtId[ppfmt].BorderSpaceRight : 0;
      pbordspace2 = True(pflags & 0x10) ? e.PfmtId[ppfmt].BorderSpaceTop : 0;
      pbordspace3 = True(pflags & 0x20) ? e.PfmtId[ppfmt].BorderSpaceBot : 0;
      pbordwidth = True(pflags & 0x100f0) ? e.PfmtId[ppfmt].BorderWidth : 0;
    }

    int prow = e.cell[pcell].row;
    int plev = e.cell[pcell].level;

    // Values of the current paragraph format
    int leftindent = e.PfmtId[pfmt].LeftIndentTwips;
    int rightindent = e.PfmtId[pfmt].RightIndentTwips;
    int firstindent = e.PfmtId[pfmt].FirstIndentTwips;
    int flags = e.PfmtId[pfmt].flags;
    if (True(frame) && True(cell)) {
      flags = ResetUintFlag(flags, 0x100f0);
    }
    flags = ResetUintFlag(flags, 0x3000);
    int tabid = e.PfmtId[pfmt].TabId;
    int bltid = e.PfmtId[pfmt].BltId;
    int row = e.cell[cell].row;
    int shading = e.PfmtId[pfmt].shading;

    int style = e.PfmtId[pfmt].StyId;
    int sbefore = e.PfmtId[pfmt].SpaceBefore;
    int safter = e.PfmtId[pfmt].SpaceAfter;
    int sbetween = e.PfmtId[pfmt].SpaceBetween;
    int linespacing = e.PfmtId[pfmt].LineSpacing;
    int textvalign = e.PfmtId[pfmt].TextVAlign;
    Color bkcolor = e.PfmtId[pfmt].BkColor;
    Color bordc = e.PfmtId[pfmt].BorderColor;
    int flow = e.PfmtId[pfmt].flow;
    int paraflags = e.PfmtId[pfmt].pflags & 0xfff0;
    int aux = e.PfmtId[pfmt].AuxId;
    int fmtrev = e.PfmtId[pfmt].FmtRev;
    CTc.ClsDate fmtime = (null == e.PfmtId[pfmt].FmtTime) ? null : e.PfmtId[pfmt].FmtTime.copy();
    int fmtorigpara = e.PfmtId[pfmt].FmtOrigPara;
    int outlinelevel = e.PfmtId[pfmt].OutlineLevel;
    int bordspace0 = True(flags & 0x40) ? e.PfmtId[pfmt].BorderSpaceLeft : 0;
    int bordspace1 = True(flags & 0x80) ? e.PfmtId[pfmt].BorderSpaceRight : 0;
    int bordspace2 = True(flags & 0x10) ? e.PfmtId[pfmt].BorderSpaceTop : 0;
    int bordspace3 = True(flags & 0x20) ? e.PfmtId[pfmt].BorderSpaceBot : 0;
    int bordwidth = True(flags & 0x100f0) ? e.PfmtId[pfmt].BorderWidth : 0;

    int lev = e.cell[cell].level;
    boolean lasttrackw = false;

    if (lev != plev) {
      FlushRtfLine(out);
    }

    // The previous frame object is closed before the next frame is opened.
    if (pframe > 0 && pframe != frame && True(e.ParaFrame[pframe].flags & 0x80) != false) {
      if (!WritePfObjectTail(out, pframe)) {
        return false;
      }
    }

    if (frame != pframe && frame > 0) {
      if (True(e.ParaFrame[frame].flags & 0x380)) {
        WriteRtfDoInfo(out, frame, flags, frame);
      } else {
        WriteRtfFrameInfo(out, frame);
      }
      // A new frame starts from defaults, so all later comparisons write the full format.
      pbltid = ptabid = pfirstindent = prightindent = pleftindent = 0;
      plinespacing = psbetween = psafter = psbefore = 0;
      pflags = pparaflags = pstyle = 0;
      pbkcolor = Color.white;
      pbordc = CLR_AUTO;
      pflow = 0;
      poutlinelevel = -1;
      pbordspace0 = pbordspace1 = pbordspace2 = pbordspace3 = 0;
      pbordwidth = 0;
      ptextvalign = 0;
      changed = true;
    }

    if (row != prow) {
      int parentcell = e.cell[cell].ParentCell;
      int parentrow = e.cell[parentcell].row;
      // Ends the previous nested row when the new cell is not in its parent row and the previous
      // line carries line info 32.
      if (plev > e.RtfInitLevel && prow != parentrow && line > 0
          && LineInfo(line - 1, 32)) {
        WriteRtfRow(out, 0, pcell, plev, line);
      }
      if (lev == e.RtfInitLevel && row > 0) {
        WriteRtfRow(out, cell, 0, plev, line);
        e.RtfInTable = true;
      }
    }

    // A fully default paragraph only needs pard, so no comparisons are made.
    if (0 == leftindent &&
        0 == rightindent &&
        0 == firstindent &&
        0 == flags &&
        0 == tabid &&
        0 == cell &&
        0 == shading &&
        0 == frame &&
        0 == pframe &&
        0 == sbefore &&
        0 == safter &&
        0 == sbetween &&
        0 == linespacing &&
        0 == style &&
        0 == flow &&
        0 == paraflags &&
        IsSameColor(bkcolor, CLR_WHITE) &&
        0 == fmtrev &&
        -1 == outlinelevel &&
        0 == bordspace0 &&
        0 == bordspace1 &&
        0 == bordspace2 &&
        0 == bordspace3 &&
        0 == bordwidth &&
        0 == textvalign) {
      return WriteRtfControl(out, "pard", 0, 0);
    }

    // Flag bits outside MASK, such as alignment bits 1, 2, 0x400 and 0x800 and the 0x200000
    // variant, can change without a new pard; they are written below as differences.
    final int MASK = 0x10c3fc;
    final int PARAMASK = 0x270;

    // A previous line whose tab type has bit 2 always forces a new pard.
    boolean tablineflag = (line > 0 && line < e.TotalLines &&
        True(e.text[line - 1].tabw) &&
        True(e.text[line - 1].tabw.type & 2)) ? true : false;

    // Start a new paragraph definition when the properties can not be continued
    if (cell != pcell ||
        tabid != ptabid || bltid != pbltid ||
        frame != pframe ||
        style != pstyle ||
        (pflow != 0 && flow == 0) ||
        (flags & MASK) != (pflags & MASK) ||
        (paraflags & PARAMASK) != (pparaflags & PARAMASK) ||
        (flags & 0x60000) !=
            (pflags & 0x60000) ||
        tablineflag ||
        fmtrev != pfmtrev || !IsSameDate(fmtime, pfmtime) ||
        fmtorigpara != pfmtorigpara ||
        outlinelevel != poutlinelevel ||
        !IsSameColor(bkcolor, pbkcolor) ||
        bordspace0 != pbordspace0 ||
        bordspace1 != pbordspace1 ||
        bordspace2 != pbordspace2 ||
        bordspace3 != pbordspace3 ||
        bordwidth != pbordwidth ||
        textvalign != ptextvalign ||
        flow == 2 ||
        True(out.flags & 0x200000)) {
      WriteRtfControl(out, "pard", 0, 0);
      // Pard also clears frame positioning, so frame info is repeated here unless the frame uses
      // bits 0x380.
      if (False(e.ParaFrame[frame].flags & 0x380)) {
        WriteRtfFrameInfo(out, frame);
      }

      if (cell > 0 && e.cell[cell].level >= e.RtfInitLevel) {
        WriteRtfControl(out, "intbl", 0, 0);
        if (lev > e.RtfInitLevel) {
          // itap is the nesting depth, e.g. one level below RtfInitLevel gives 2.
          WriteRtfControl(out, "itap", 1, lev - e.RtfInitLevel + 1);
        }
      }

      // After pard the previous values go back to their defaults, so every non-default property of
      // this paragraph is written again below.
      ptabid = pleftindent = prightindent = pfirstindent = 0;
      plinespacing = psbetween = psafter = psbefore = 0;
      pflags = pparaflags = pshading = pstyle = 0;

      pbkcolor = CLR_WHITE;
      pbordc = CLR_AUTO;
      pflow = 0;
      poutlinelevel = -1;
      ptextvalign = 0;
      changed = true;
    }

    // The aux control is written only when aux changed or a pard was started, and never in
    // HtmlMode. If writing it fails, the else branch returns false.
    if (aux == paux && !changed || e.HtmlMode ||
        WriteRtfControl(out, "ssparaaux", 1, aux)) {
      if ((style != pstyle) || changed) {
        boolean styleokforpard = true;
        // With TerFlags2 bit 1, the style number is not written in table cells.
        if (True(e.TerFlags2 & 1) && cell > 0) {
          styleokforpard = false;
        }
        if (styleokforpard && !WriteRtfControl(out, "s", 1, style)) {
          return false;
        }
        if (True(e.StyleId[style].flags & 8)) {
          if (!WriteRtfControl(out, "contextualspace", 0, 0)) {
            return false;
          }
        }
      }
      if (tabid != ptabid || changed) {
        if (!WriteRtfTab(out, tabid)) {
          return false;
        }
        pleftindent = prightindent = pfirstindent = 0;
        plinespacing = psbetween = psafter = psbefore = 0;
        pflags = pflow = 0;
        pbkcolor = CLR_WHITE;
        pbordc = CLR_AUTO;
      }
      if (True(flags & 8) && (changed || False(pflags & 8))) {
        if (!WriteRtfBullet(out, bltid, line)) {
          return false;
        }
      }
      // Border color matters only when a border bit is set, so a stale color can't force a
      // rewrite.
      if (False(flags & 0x103f0)) {
        bordc = CLR_AUTO;
      }
      if (False(pflags & 0x103f0)) {
        pbordc = CLR_AUTO;
      }
      if (changed || True(flags & 0x103f0) != True(pflags & 0x103f0) ||
          !IsSameColor(bordc, pbordc)) {
        // TerFlags5 bit 0x10000000 suppresses the border output but still resets the previous
        // values.
        if (False(e.TerFlags5 & 0x10000000)) {
          if (!WriteRtfParaBorder(out, flags, bordc, frame,
              bordspace0, bordspace1, bordspace2, bordspace3, bordwidth)) {
            return false;
          }
        }
        // The indents and alignment are written again after a border.
        prightindent = pfirstindent = pleftindent = pflags = pparaflags = pflow = 0;
      }

      if (firstindent != pfirstindent) {
        if (!WriteRtfControl(out, "fi", 1, firstindent)) {
          return false;
        }
      }
      if (leftindent != pleftindent) {
        if (!WriteRtfControl(out, "li", 1, leftindent)) {
          return false;
        }
      }
      if (rightindent != prightindent) {
        if (!WriteRtfControl(out, "ri", 1, rightindent)) {
          return false;
        }
      }
      // With auto spacing bit 0x20000, sb is written at the auto step instead.
      if (sbefore != psbefore && False(flags & 0x20000)) {
        if (!WriteRtfControl(out, "sb", 1, sbefore)) {
          return false;
        }
      }
      if (safter != psafter && False(flags & 0x40000)) {
        if (!WriteRtfControl(out, "sa", 1, safter)) {
          return false;
        }
      }

      // SpaceBetween wins over LineSpacing. LineSpacing is extra percent over single spacing in
      // 240ths of a line, e.g. 50 gives 50*240/100+240 = 360 with slmult 1.
      if (sbetween != psbetween) {
        if (!WriteRtfControl(out, "sl", 1, sbetween)) {
          return false;
        }
      } else if (linespacing != plinespacing) {
        if (!WriteRtfControl(out, "sl", 1, MulDiv(linespacing, 240, 100) + 240)) {
          return false;
        }
        if (!WriteRtfControl(out, "slmult", 1, 1)) {
          return false;
        }
      }

      if (textvalign != ptextvalign) {
        if (textvalign == 1) {
          if (!WriteRtfControl(out, "fahang", 1, 1)) {
            return false;
          }
        }
        if (textvalign == 2) {
          if (!WriteRtfControl(out, "favar", 1, 1)) {
            return false;
          }
        }
        if (textvalign == 3) {
          if (!WriteRtfControl(out, "facenter", 1, 1)) {
            return false;
          }
        }
        if (textvalign == 0) {
          if (!WriteRtfControl(out, "faroman", 1, 1)) {
            return false;
          }
        }
      }

      if (flow != pflow) {
        if (flow == 2) {
          if (!WriteRtfControl(out, "rtlpar", 0, 0)) {
            return false;
          }
        }
        if (flow == 1) {
          if (!WriteRtfControl(out, "ltrpar", 0, 0)) {
            return false;
          }
        }
      }

      // Alignment priority is right, then center, then justify, then left. A flow change repeats
      // it.
      if (True(flags & 2)) {
        if (False(pflags & 2) || pflow != flow) {
          if (!WriteRtfControl(out, "qr", 0, 0)) {
            return false;
          }
        }
      } else if (True(flags & 1)) {
        if (False(pflags & 1) || pflow != flow) {
          if (!WriteRtfControl(out, "qc", 0, 0)) {
            return false;
          }
        }
      } else if (True(flags & 0x800)) {
        if (False(pflags & 0x800) ||
            (flags & 0x200000) !=
            (pflags & 0x200000) || pflow != flow) {
          if (!WriteRtfControl(out,
              True(flags & 0x200000) ? "qd" : "qj", 0, 0)) {
            return false;
          }
        }
      } else {
        if (True(flags & 0x400) || False(flags & 0x803)) {
          if ((False(pflags & 0x400) || True(pflags & 0x803)) || pflow != flow) {
            if (!WriteRtfControl(out, "ql", 0, 0)) {
              return false;
            }
          }
        }
      }

      // Double spacing is written only when no explicit spacing changed above. sl 480 with slmult
      // 1 is two lines, and sl 0 restores the default.
      if (True(flags & 4) !=
          True(pflags & 4) &&
          sbetween == psbetween && linespacing == plinespacing) {
        if (True(flags & 4)) {
          WriteRtfControl(out, "sl", 1, 480);
          if (!WriteRtfControl(out, "slmult", 1, 1)) {
            return false;
          }
        } else {
          if (!WriteRtfControl(out, "sl", 1, 0)) {
            return false;
          }
        }
      }

      if (True(flags & 0x100000) && False(pflags & 0x100000)) {
        WriteRtfControl(out, "contextualspace", 0, 0);
      }
      if (True(flags & 0x4000) && False(pflags & 0x4000)) {
        WriteRtfControl(out, "keep", 0, 0);
      }
      if (True(flags & 0x8000) && False(pflags & 0x8000)) {
        WriteRtfControl(out, "keepn", 0, 0);
      }
      if (True(flags & 0x20000) && False(pflags & 0x20000)) {
        WriteRtfControl(out, "sb", 1, 100);
        // The condition above makes this value always 1.
        WriteRtfControl(out, "sbauto", 1, True(flags & 0x20000) ? 1 : 0);
      }
      if (True(flags & 0x40000) && False(pflags & 0x40000)) {
        WriteRtfControl(out, "sa", 1, 100);
        WriteRtfControl(out, "saauto", 1, True(flags & 0x40000) ? 1 : 0);
      }
      if (True(paraflags & 0x20) && False(pparaflags & 0x20)) {
        WriteRtfControl(out, "widctlpar", 0, 0);
      }
      if (True(paraflags & 0x200) && False(pparaflags & 0x200)) {
        WriteRtfControl(out, "nosnaplinegrid", 0, 0);
      }
      if (True(paraflags & 0x10) && False(pparaflags & 0x10)) {
        WriteRtfControl(out, "ssparnw", 0, 0);
      }
      if (True(paraflags & 0x40) && False(pparaflags & 0x40)) {
        WriteRtfControl(out, "pagebb", 0, 0);
      }

      // Outline level -1 means none, and no control is written when returning to it.
      if (outlinelevel != poutlinelevel && outlinelevel >= 0) {
        if (!WriteRtfControl(out, "outlinelevel", 1, outlinelevel)) {
          return false;
        }
        resetfont = true;
      }
      if (shading != pshading) {
        if (!WriteRtfControl(out, "shading", 1, shading)) {
          return false;
        }
        resetfont = true;
      }
      if (!IsSameColor(bkcolor, pbkcolor)) {
        int colb;
        for (colb = 0; colb < out.TotalColors; colb++) {
          if (IsSameColor(out.color[colb].color, bkcolor)) {
            break;
          }
        }
        // An unlisted background color falls back to color index 0.
        if (colb == out.TotalColors) {
          colb = 0;
        }

        if (!WriteRtfControl(out, "cbpat", 1, colb)) {
          return false;
        }
      }
      if (fmtrev != pfmtrev || !IsSameDate(fmtime, pfmtime) || fmtorigpara != pfmtorigpara) {
        // A revision is written only when fmtrev is nonzero, and the old paragraph is written
        // after the block.
        if (out.output < 2 || !e.TrackChanges) {
          if (fmtrev != 0) {
            FlushRtfLine(out);
            if (!WriteRtfControl(out, "prauth", 1, fmtrev)) {
              return false;
            }
            if (!WriteRtfControl(out, "prdate", 1, GetRtfTrackingTime(fmtime))) {
              return false;
            }
            lasttrackw = true;
          }
        }
      }
    } else {
      // We have failed WriteRtfControl() and return.
      return false;
    }

    if (lasttrackw) {
      if (!WriteRtfOldTrackPara(out, pfmt, line)) {
        return false;
      }
    }

    if (resetfont) {
      ResetRtfFont(out);
    }
    return true;
  }
}
