package tej;

import java.awt.Color;

class CRtfw extends COp {
  
  /**
   * Writes the border keywords for cell n in the order top, bottom, left, right. Colors are looked
   * up in out.color, so the color table from WriteRtfColor must already be built and
   * out.TotalColors set. Returns false only when a write fails.
   */
  boolean WriteRtfCellBorder (CTc.ClsRtfOut out, int n) {
    boolean ret;
    int border, i, color_id, last_color_id;
    Color color, last_color;

    // Caches the last color found, so sides that share a color skip the table scan. The -1 is
    // never written because last_color starts as auto, and auto colors never reach the lookup.
    last_color_id = -1;
    last_color = CLR_AUTO;
    color_id = 0;

    for (i=0; i<4; i++) {
      border = e.cell[n].BorderWidth[i];
      // Border bits 1, 2, 4 and 8 turn on the top, bottom, left and right sides. A side whose bit
      // is clear counts as width 0 even if BorderWidth is set.
      if (i == 0 && False(e.cell[n].border & 1))
        border = 0;
      if (i == 1 && False(e.cell[n].border & 2))
        border = 0;
      if (i == 2 && False(e.cell[n].border & 4))
        border = 0;
      if (i == 3 && False(e.cell[n].border & 8))
        border = 0;
      // A side with width 0 but a non-auto color still gets its side keyword and brdrcf, just
      // without brdrs and brdrw.
      if (border != 0 || !IsSameColor (e.cell[n].BorderColor[i], CLR_AUTO)) {
        // clbrdrt,clbrdrb,clbrdrl,clbrdrr
        if (i == 0) {
          if (!WriteRtfControl (out, "clbrdrt", 0, 0))
            return false;
          }
        else if (i == 1) {
          if (!WriteRtfControl (out, "clbrdrb", 0, 0))
            return false;
          }
        else if (i == 2) {
          if (!WriteRtfControl (out, "clbrdrl", 0, 0))
            return false;
          }
        else if (i == 3) {
          if (!WriteRtfControl (out, "clbrdrr", 0, 0))
            return false;
          }

        if (border > 0) {
          if (!WriteRtfControl (out, "brdrs", 0, 0))    // Single-thickness border
            return false;
          if (!WriteRtfControl (out, "brdrw", 1, border))
            return false;
          }

        if (!IsSameColor (color =  e.cell[n].BorderColor[i], CLR_AUTO)) {
          if (IsSameColor (color, last_color))
            color_id = last_color_id;
          else {
            for (color_id=0; color_id<out.TotalColors; color_id++) {
              if (IsSameColor (out.color[color_id].color, color))
                break;
              }
            // A color missing from the table falls back to index 0, the auto entry, rather than an
            // index past the end.
            if (color_id == out.TotalColors)
              color_id = 0;
            last_color = color;
            last_color_id = color_id;
            }
          if (!WriteRtfControl (out, "brdrcf", 1, color_id))
            return false;
          }
        }
      }

    ret = true;

    return ret;
  }

  /**
   * Writes the font table. Index 0 is always the default font, and every in-use font and style
   * gets an RtfIndex into the table.
   */
  boolean WriteRtfFont (CTc.ClsRtfOut out) {
    boolean ret;
    int i, j, font_id, font_family, CharSet;
    String face, FontFace, RtfFontFmtString;

    ret = false;

    face = "Times New Roman";
    RtfFontFmtString = "roman";
    CharSet = 0;

    if (e.RtfDefFont.length() > 0) {
      face = e.RtfDefFont;
      RtfFontFmtString = e.RtfDefFontFamily;
      CharSet = e.RtfDefCharSet;
      }
    else {
      face = e.TerFont[0].TypeFace;
      // Family codes 16, 32, 48, 64 and 80 map to roman, swiss, modern, script and decor. Any
      // other value, including 0, maps to nil.
      if (e.TerFont[0].FontFamily == 16)
        RtfFontFmtString = "roman";
      else if (e.TerFont[0].FontFamily == 32)
        RtfFontFmtString = "swiss";
      else if (e.TerFont[0].FontFamily == 48)
        RtfFontFmtString = "modern";
      else if (e.TerFont[0].FontFamily == 64)
        RtfFontFmtString = "script";
      else if (e.TerFont[0].FontFamily == 80)
        RtfFontFmtString = "decor";
      else
        RtfFontFmtString = "nil";
      CharSet = e.TerFont[0].CharSet;
      }

    if (!WriteRtfControl (out, "deff", 1, 0))
      return false;
    FlushRtfLine (out);

    // A paragraph format with flag 8 needs the Symbol and Wingdings fonts.
    for (j=0; j<e.TotalPfmts; j++) {
      if (True(e.PfmtId[j].flags & 8))
        break;
      }

    // Symbol and Wingdings are added before the table is written, so they get table entries and
    // RtfIndex values in the loop below.
    if (j < e.TotalPfmts) {
      for (i=0; i<e.TotalFonts; i++) {
        if (e.TerFont[i].InUse && e.TerFont[i].TypeFace == "Symbol")
          break;
        }
      if (i == e.TotalFonts) {
        GetNewFont (e.TerGr, 0, "Symbol", 12, 0,
            CLR_BLACK, CLR_WHITE, CLR_AUTO, 0, 0, 0,
            1, 0, 0, 0, 0, null, 0, 1, 0, 0);
        }
      for (i=0; i<e.TotalFonts; i++) {
        if (e.TerFont[i].InUse && e.TerFont[i].TypeFace == "Wingdings")
          break;
        }
      if (i == e.TotalFonts) {
        GetNewFont (e.TerGr, 0, "Wingdings", 12, 0,
            CLR_BLACK, CLR_WHITE, CLR_AUTO, 0, 0, 0,
            1, 0, 0, 0, 0, null, 0, 1, 0, 0);
        }
      }

    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "fonttbl", 0, 0))
      return false;

    font_id = 0;
    WriteRtfOneFont (out, font_id, face, RtfFontFmtString, CharSet);
    font_id++;

    for (j=0; j<e.TotalFonts; j++) {
      // Fonts not in use, and fonts with style bit 0x80, point at the default entry 0 and get no
      // entry of their own.
      if (!e.TerFont[j].InUse || True(e.TerFont[j].style & 0x80)) {
        e.TerFont[j].RtfIndex = 0;
        continue;
        }

      // Fonts with the same face, family and charset share one entry. The earlier font already has
      // its RtfIndex set, because fonts are handled in index order.
      for (i=0; i<j; i++) {
        if (e.TerFont[i].TypeFace == e.TerFont[j].TypeFace &&
            e.TerFont[i].FontFamily == e.TerFont[j].FontFamily &&
            e.TerFont[i].CharSet == e.TerFont[j].CharSet)
          break;
        }
      if (i < j) { // This font is already in list.
        e.TerFont[j].RtfIndex = e.TerFont[i].RtfIndex;
        continue;
        }
      // A font with the default face and charset reuses entry 0, whatever its family.
      if (e.TerFont[j].TypeFace == face && e.TerFont[j].CharSet == CharSet) { // Use default font face and charset.
        e.TerFont[j].RtfIndex = 0;
        continue;
        }

      FontFace = e.TerFont[j].TypeFace;
      font_family = e.TerFont[j].FontFamily;
      if (font_family == 16)
        RtfFontFmtString = "roman";
      else if (font_family == 32)
        RtfFontFmtString = "swiss";
      else if (font_family == 48)
        RtfFontFmtString = "modern";
      else if (font_family == 64)
        RtfFontFmtString = "script";
      else if (font_family == 80)
        RtfFontFmtString = "decor";
      else
        RtfFontFmtString = "nil";
      WriteRtfOneFont (out, font_id, FontFace, RtfFontFmtString, e.TerFont[j].CharSet);
      e.TerFont[j].RtfIndex = font_id;
      font_id++;
      // Cleared after each entry because WriteRtfOneFont sets it and returns with it still set.
      out.WritingControl = false;
      }

    for (j=0; j<e.TotalSID; j++) {
      e.StyleId[j].RtfIndex = 0;
      if (!e.StyleId[j].InUse || e.StyleId[j].TypeFace.length() == 0)
        continue;

      for (i=0; i<e.TotalFonts; i++) {
        // A style with family 0 matches a document font of that face with any family.
        if (e.TerFont[i].InUse && e.TerFont[i].TypeFace == e.StyleId[j].TypeFace &&
            (e.TerFont[i].FontFamily == e.StyleId[j].FontFamily || e.StyleId[j].FontFamily == 0))
          break;
        }
      if (i < e.TotalFonts) { // This font is already in list.
        e.StyleId[j].RtfIndex = e.TerFont[i].RtfIndex;
        continue;
        }

      for (i=0; i<j; i++) {
        if (!e.StyleId[i].InUse)
          continue;
        if (e.StyleId[i].TypeFace == e.StyleId[j].TypeFace && e.StyleId[i].FontFamily == e.StyleId[j].FontFamily)
          break;
        }
      if (i < j) { // This font is already in list.
        e.StyleId[j].RtfIndex = e.StyleId[i].RtfIndex;
        continue;
        }
      FontFace = e.StyleId[j].TypeFace;
      font_family = e.StyleId[j].FontFamily;
      if (font_family == 16)
        RtfFontFmtString = "roman";
      else if (font_family == 32)
        RtfFontFmtString = "swiss";
      else if (font_family == 48)
        RtfFontFmtString = "modern";
      else if (font_family == 64)
        RtfFontFmtString = "script";
      else if (font_family == 80)
        RtfFontFmtString = "decor";
      else
        RtfFontFmtString = "nil";
      // Style-only fonts are written with charset 1, so fcharset is left out unless e.mbcs is set.
      WriteRtfOneFont (out, font_id, FontFace, RtfFontFmtString, 1);
      e.StyleId[j].RtfIndex = font_id;
      font_id++;
      out.WritingControl = false;
      }

    if (!EndRtfGroup (out))
      return false;

    FlushRtfLine (out);

    ret = true;

    return ret;
  }

  /**
   * Writes one group, roughly {\f<id>\f<family> \fcharset<n> <face>;}. The family part is skipped
   * when RtfFontFmtString is empty.
   */
  boolean WriteRtfOneFont (CTc.ClsRtfOut out, int id, String FontFace, String RtfFontFmtString,
      int CharSet) {
    boolean ret;

    ret = false;
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "f", 1, id))
      return false;

    out.WritingControl = true;
    if (RtfFontFmtString.length() > 0) {
      if (!PutRtfChar (out, '\\'))
        return false;
      if (!PutRtfChar (out, 'f'))
        return false;
      if (!WriteRtfText (out, RtfFontFmtString, RtfFontFmtString.length()))
        return false;
      if (!WriteRtfText (out, " ", 1))
        return false;
      }
    if (e.mbcs || CharSet != 1) /* Non-default character set. */
      if (!WriteRtfControl (out, "fcharset", 1, CharSet))
        return false;
    if (!WriteRtfText (out, FontFace, FontFace.length()))
      return false;
    if (!WriteRtfText (out, ";", 1))
      return false;
    if (!EndRtfGroup (out))
      return false;

    ret = true;

    return ret;
  }


  /**
   * Entry 0 is always auto and is written as a bare ";" unless one of the flags below is set.
   * Later entries are added only when no equal color is already in the table.
   */
  boolean WriteRtfColor (CTc.ClsRtfOut out) {    // Writes the color table.
    boolean ret;
    int i, end;
    int j, k, l;
    CTc.ClsRtfColor[] RtfColors;

    ret = false;
    FlushRtfLine (out);

    RtfColors = out.color;
    RtfColors[0].color = CLR_AUTO;
    end = 1;

    // The page background is added only when it is not white.
    if (!IsSameColor (e.PageBkColor, CLR_WHITE)) {
      if (!IsSameColor (RtfColors[0].color, e.PageBkColor)) {
        RtfColors[end].color = e.PageBkColor;
        end++;
        }
      }

    for (i=0; i<e.TotalFonts; i++) {
      for (j=0; j<end; j++) {
        if (IsSameColor (e.TerFont[i].TextColor, RtfColors[j].color))
          break;
        }
      // The growth check runs once per font, before the up to four colors that font can add. The
      // headroom of 10 covers them. For example, end 30 gives a new MaxRtfColors of 30 + 10 + 10 =
      // 50. The end < MaxRtfColors checks stop any write past the array.
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (j == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerFont[i].TextColor;
        end++;
        }
      for (j=0; j<end; j++) {
        if (IsSameColor (e.TerFont[i].TextBkColor, RtfColors[j].color))
          break;
        }
      if (j == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerFont[i].TextBkColor;
        end++;
        }
      for (j=0; j<end; j++) {
        if (e.TerFont[i].HilightColor == RtfColors[j].color)
          break;
        }
      if (j == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerFont[i].HilightColor;
        end++;
        }
      for (j=0; j<end; j++) {
        if (IsSameColor (e.TerFont[i].UlineColor, RtfColors[j].color))
          break;
        }
      if (j == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerFont[i].UlineColor;
        end++;
        }
      }

    for (j=0; j<e.TotalSID; j++) {
      for (i=0; i<end; i++) {
        if (IsSameColor (e.StyleId[j].TextColor, RtfColors[i].color))
          break;
        }
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.StyleId[j].TextColor;
        end++;
        }
      for (i=0; i<end; i++) {
        if (IsSameColor (e.StyleId[j].TextBkColor, RtfColors[i].color))
          break;
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.StyleId[j].TextBkColor;
        end++;
        }
      for (i=0; i<end; i++) {
        if (IsSameColor (e.StyleId[j].UlineColor, RtfColors[i].color))
          break;
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.StyleId[j].UlineColor;
        end++;
        }
      for (i=0; i<end; i++) {
        if (IsSameColor (e.StyleId[j].ParaBkColor, RtfColors[i].color))
          break;
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.StyleId[j].ParaBkColor;
        end++;
        }
      // Auto border colors are skipped, since index 0 already stands for auto.
      if (!IsSameColor (e.StyleId[j].ParaBorderColor, CLR_AUTO)) {
        for (i=0; i<end; i++) {
          if (IsSameColor (e.StyleId[j].ParaBorderColor, RtfColors[i].color))
            break;
          }
        if (i == end && end < e.MaxRtfColors) {
          RtfColors[end].color = e.StyleId[j].ParaBorderColor;
          end++;
          }
        }
      }

    for (j=0; j<e.TotalSects; j++) {
      // Sections with no border bits contribute no border color.
      if (False(e.TerSect[j].border))
        continue;

      for (i=0; i<end; i++) {
        if (IsSameColor (e.TerSect[j].BorderColor, RtfColors[i].color))
          break;
        }
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerSect[j].BorderColor;
        end++;
        }
      }

    for (j=0; j<e.TotalCells; j++) {
      if (!e.cell[j].InUse)
        continue;
      for (i=0; i<end; i++) {
        if (IsSameColor (e.cell[j].BackColor, RtfColors[i].color))
          break;
        }
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.cell[j].BackColor;
        end++;
        }

      for (k=0; k<4; k++) {
        // Only sides with a positive width and a non-auto color are added. This matches the sides
        // for which WriteRtfCellBorder can emit brdrcf after a brdrw.
        if (e.cell[j].BorderWidth[k] <= 0)
          continue;
        if (IsSameColor (e.cell[j].BorderColor[k], CLR_AUTO))
          continue;
        for (i=0; i<end; i++) {
          if (IsSameColor (e.cell[j].BorderColor[k], RtfColors[i].color))
            break;
          }
        if (i == end && end < e.MaxRtfColors) {
          RtfColors[end].color = e.cell[j].BorderColor[k];
          end++;
          }
        }
      }

    int _n_rows;
    // Row 0 is skipped, and so are rows without border arrays.
    for (_n_rows = 1; _n_rows<e.TotalTableRows; _n_rows++) {
      if (null == e.TableRow[_n_rows].BorderWidth || null == e.TableRow[_n_rows].BorderColor)
        continue;
      for (j=0; j<4; j++) {
        if (e.TableRow[_n_rows].BorderWidth[j] <= 0)
          continue;
        if (IsSameColor (e.TableRow[_n_rows].BorderColor[j], CLR_AUTO))
          continue;
        for (i=0; i<end; i++) {
          if (IsSameColor (e.TableRow[_n_rows].BorderColor[j], RtfColors[i].color))
            break;
          }
        if (end+10 >= e.MaxRtfColors) {
          e.MaxRtfColors = end + end / 3 + 10;
          RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
          }
        if (i == end && end < e.MaxRtfColors) {
          RtfColors[end].color = e.TableRow[_n_rows].BorderColor[j];
          end++;
          }
        }
      }

    for (k=0; k<e.TotalPfmts; k++) {
      j = k;
      for (i=0; i<end; i++) {
        if (IsSameColor (e.PfmtId[j].BkColor, RtfColors[i].color))
          break;
        }
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.PfmtId[j].BkColor;
        end++;
        }
      if (!IsSameColor (e.PfmtId[j].BorderColor, CLR_AUTO)) {
        for (i=0; i<end; i++) {
          if (IsSameColor (e.PfmtId[j].BorderColor, RtfColors[i].color))
            break;
          }
        if (i == end && end < e.MaxRtfColors) {
          RtfColors[end].color = e.PfmtId[j].BorderColor;
          end++;
          }
        }
      }

    // Set before the table is written. WriteRtfCellBorder scans only up to this count.
    out.TotalColors = end;

    // Output the color table.
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "colortbl", 0, 0))
      return false;
    for (i=0; i<end; i++) {
      // Entry 0 is written with its components only when output is 2 or more with TerFlags6 bit 4
      // clear, or when TerFlags2 bit 0x80000 is set. Otherwise it stays a bare ";".
      if (i > 0 || (out.output >= 2 && False(e.TerFlags6 & 4)) ||
          (True(e.TerFlags2 & 0x80000))) {
        // A null entry is written as black, and the table keeps black from then on.
        if (RtfColors[i].color == null)
          RtfColors[i].color = CLR_BLACK;
        j = RtfColors[i].color.getRed();
        k = RtfColors[i].color.getGreen();
        l = RtfColors[i].color.getBlue();
        // Auto has no RGB value of its own, so it is written as 0, 0, 0.
        if (IsSameColor (RtfColors[i].color, CLR_AUTO)) {
          j = k = l = 0;
          }
        if (!WriteRtfControl (out, "red", 1, j))
          return false;
        if (!WriteRtfControl (out, "green", 1, k))
          return false;
        if (!WriteRtfControl (out, "blue", 1, l))
          return false;
        }
      if (!WriteRtfText (out, ";", 1))
        return false;
      }
    if (!EndRtfGroup (out))
      return false;
    FlushRtfLine (out);

    ret = true;
    return ret;
  }

  boolean WriteRtfRev (CTc.ClsRtfOut out) {
    boolean ret;
    int i;
    String name;

    ret = false;
    // When output is 2 or more and change tracking is on, no revision table is written, and the
    // call still succeeds.
    if (out.output >= 2 && e.TrackChanges)
      return true;

    FlushRtfLine (out);
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "*", 0, 0))
      return false;
    if (!WriteRtfControl (out, "revtbl", 0, 0))
      return false;
    for (i=0; i<e.TotalReviewers; i++) {
      if (!BeginRtfGroup (out))
        return false;
      // A null or empty reviewer name is written as "Unknown", so every reviewer index keeps an
      // entry.
      name = (e.reviewer[i].name == null || e.reviewer[i].name.length() == 0) ? "Unknown" : e.reviewer[i].name;
      if (!WriteRtfText (out, name, name.length()))
        return false;
      if (!WriteRtfText (out, ";", 1))
        return false;
      if (!EndRtfGroup (out))
        return false;
      }
    if (!EndRtfGroup (out))
      return false;
    FlushRtfLine (out);
    ret = true;
    return ret;
  }

  boolean WriteRtfStylesheet (CTc.ClsRtfOut out) {
    boolean ret;
    int j;

    ret = false;

    FlushRtfLine (out);
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "stylesheet", 0, 0))
      return false;
    // Bit 0x10000 marks that the stylesheet is being written. It is cleared only on the success
    // path below.
    out.flags = out.flags | 0x10000;    // set while the stylesheet is written
    for (j=0; j<e.TotalSID; j++) {
      if (!e.StyleId[j].InUse)
        continue;

      if (!BeginRtfGroup (out))
        return false;

      if (e.StyleId[j].type == 1) {    // character style
        // The style's array index is used as its RTF style number. Unused slots leave gaps but
        // keep the numbers stable.
        if (!WriteRtfControl (out, "cs", 1, j))
          return false;
        if (!WriteRtfCharStyle (out, j))
          return false;
        }
      else {
        // Style 0 gets no \s, snext or outlinelevel keywords, so it is written as the default
        // paragraph style.
        if (j > 0 && !WriteRtfControl (out, "s", 1, j))
          return false;
        if (j > 0 && !WriteRtfControl (out, "snext", 1, e.StyleId[j].next))
          return false;
        // A negative OutlineLevel means no outline level, and the keyword is left out.
        if (j > 0 && e.StyleId[j].OutlineLevel >= 0 && !WriteRtfControl (out, "outlinelevel", 1, e.StyleId[j].OutlineLevel))
          return false;
        if (!WriteRtfCharStyle (out, j))
          return false;
        if (!WriteRtfParaStyle (out, j))
          return false;
        }
      if (True(e.StyleId[j].flags & 8))
        if (!WriteRtfControl (out, "contextualspace", 0, 0))
          return false;
      if (!WriteRtfText (out, e.StyleId[j].name, e.StyleId[j].name.length()))
        return false;
      if (!WriteRtfText (out, ";", 1))
        return false;

      if (!EndRtfGroup (out))
        return false;
      }

    out.flags = ResetUintFlag (out.flags, 0x10000);
    if (!EndRtfGroup (out))
      return false;
    FlushRtfLine (out);

    ret = true;
    return ret;
  }


}
