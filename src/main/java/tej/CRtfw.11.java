package tej;

import java.awt.Color;
import java.util.Date;

/**
 * Writes RTF control words for character styles, comment annotations, paragraph styles, paragraph
 * borders and tab stops. Each writer returns false as soon as a control-word or group write fails.
 */
class CRtfw extends COp {

  //**********************************************************************
  // WriteRtfCharStyle
  //**********************************************************************
  boolean WriteRtfCharStyle (CTc.ClsRtfOut out, int nsid)
   { int flags;

     // set the font id
     if (True (e.StyleId[nsid].CharMask & 0x1c01))
         if (!WriteRtfControl (out, "f", 1, e.StyleId[nsid].RtfIndex)) return (false);

     // set the font size
     if (True (e.StyleId[nsid].CharMask & 2))
         if (!WriteRtfControl
           (out, "fs", 1, e.StyleId[nsid].TwipsSize / 10)) return (false);

     // For each attribute listed in StyleMask, a set bit in style writes the bare control word
     // (on). A clear bit writes it with parameter 0, e.g. b0, which turns it off.
     flags = e.StyleId[nsid].style;

     // set bold formatting
     if (True (e.StyleId[nsid].StyleMask & 2))
      { if (!WriteRtfControl (out, "b", True (flags & 2) ? 0 : 1, 0))
         return (false);
      }

     // set underline formatting
     if (True (e.StyleId[nsid].StyleMask & 1))
      { if (!WriteRtfControl
           (out, "ul", True (flags & 1) ? 0 : 1, 0))
         return (false);
      }

     // set double underline formatting
     if (True (e.StyleId[nsid].StyleMask & 0x100))
      { if (!WriteRtfControl
           (out, "uldb", True (flags & 0x100) ? 0 : 1, 0))
         return (false);
      }

     // set dotted underlined formatting
     if (True (e.StyleId[nsid].StyleMask & 0x100000))
      { if (!WriteRtfControl
           (out, "uld", True (flags & 0x100000) ? 0 : 1, 0))
         return (false);
      }

     // set embossed formatting
     if (True (e.StyleId[nsid].StyleMask & 0x400000))
      { if (!WriteRtfControl
           (out, "embo", True (flags & 0x400000) ? 0 : 1, 0))
         return (false);
      }

     // set italic formatting
     if (True (e.StyleId[nsid].StyleMask & 4))
      { if (!WriteRtfControl (out, "i", True (flags & 4) ? 0 : 1, 0))
         return (false);
      }

     // set hidden formatting
     if (True (e.StyleId[nsid].StyleMask & 0x40))
      { if (!WriteRtfControl (out, "v", True (flags & 0x40) ? 0 : 1, 0))
         return (false);
      }

     // set strikethrough formatting
     if (True (e.StyleId[nsid].StyleMask & 8))
      { if (!WriteRtfControl (out, "strike", True (flags & 8) ? 0 : 1, 0))
         return (false);
      }

     // set double strikethrough formatting
     if (True (e.StyleId[nsid].StyleMask & 0x80000))
      { if (!WriteRtfControl (out, "striked", True (flags & 0x80000) ? 0 : 1, 0))
         return (false);
      }

     // set protected formatting
     if (True (e.StyleId[nsid].StyleMask & 0x200))
      { if (!WriteRtfControl (out, "protect", True (flags & 0x200) ? 0 : 1, 0))
         return (false);
      }

     // set superscript formatting
     if (True (e.StyleId[nsid].StyleMask & 0x10))
      { if (!WriteRtfControl (out, "super", True (flags & 0x10) ? 0 : 1, 0))
         return (false);
      }

     // set subscript formatting
     if (True (e.StyleId[nsid].StyleMask & 0x20))
      { if (!WriteRtfControl (out, "sub", True (flags & 0x20) ? 0 : 1, 0))
         return (false);
      }

     // set linked formatting
     if (True (e.StyleId[nsid].StyleMask & 0x4000))
      { if (!WriteRtfControl (out, "sshlink", True (flags & 0x4000) ? 0 : 1, 0))
         return (false);
      }

     // set caps formatting
     if (True (e.StyleId[nsid].StyleMask & 0x10000))
      { if (!WriteRtfControl (out, "caps", True (flags & 0x10000) ? 0 : 1, 0))
         return (false);
      }

     // set small caps formatting
     if (True (e.StyleId[nsid].StyleMask & 0x20000))
      { if (!WriteRtfControl (out, "scaps", True (flags & 0x20000) ? 0 : 1, 0))
         return (false);
      }

     // set text color
     if (True (e.StyleId[nsid].CharMask & 8))
      { int index;

        // first translate the app color index into an RTF color index
        for (index = 0; index < out.TotalColors; index++)
           if (IsSameColor (out.color[index].color,
               e.StyleId[nsid].TextColor)) break;
        // An unmatched color falls back to index 0, the table's first (auto) entry, rather than
        // failing.
        if (index == out.TotalColors) index = 0;

        if (!WriteRtfControl (out, "cf", 1, index))
         return (false);
      }

     // set text bkcolor and highlight color
     if (True (e.StyleId[nsid].CharMask & 0x10))
      { int index;

        // first translate the app color index into an RTF color index
        for (index = 0; index < out.TotalColors; index++)
           if (IsSameColor (out.color[index].color,
               e.StyleId[nsid].TextBkColor)) break;
        if (index == out.TotalColors) index = 0;

        if (!WriteRtfControl (out, "cb", 1, index))
         return (false);
        // The background index is written both as cb and as chcbpat, so a reader that honours only
        // one of them still gets the color.
        if (!WriteRtfControl (out, "chcbpat", 1, index))
         return (false);
      }

     // set underline color
     if (True (e.StyleId[nsid].CharMask & 0x80))
      { int index;

        // first translate the app color index into an RTF color index
        for (index = 0; index < out.TotalColors; index++)
           if (IsSameColor (out.color[index].color,
               e.StyleId[nsid].UlineColor)) break;
        if (index == out.TotalColors) index = 0;

        if (!WriteRtfControl (out, "ulc", 1, index))
         return (false);
      }

     // set expand formatting
     if (True (e.StyleId[nsid].CharMask & 4))
      { if (!WriteRtfControl
            (out, "expnd", 1, e.StyleId[nsid].expand*4/20))
         return (false);
        if (!WriteRtfControl
            (out, "expndtw", 1, e.StyleId[nsid].expand))
         return (false);
      }

     // set scale formatting
     if (True (e.StyleId[nsid].CharMask & 0x200))
      { if (!WriteRtfControl
            (out, "charscalex", 1, e.StyleId[nsid].CharScaleX+100))
         return (false);
      }

     // set superscript/subscript
     if (True (e.StyleId[nsid].CharMask & 0x20))
      { int offset;

        offset = e.StyleId[nsid].offset;

        // A positive offset raises the text and anything else lowers it. The magnitude is doubled
        // because up and dn count half points.
        WriteRtfControl
           (out, offset > 0 ? "up" : "dn", 1, TwipsToPoints(Math.abs(offset)*2));
      }

     return (true);
   }


  //**********************************************************************
  // WriteRtfComments
  //**********************************************************************
  boolean WriteRtfComments (CTc.ClsRtfOut out,  boolean bmarks)
   { int i,len;
     String str;

     if (bmarks)
      { FlushRtfLine (out);

        // write out the comment start bookmarks
        for (i = 1; i < e.TotalStories; i++)
         { if (!e.story[i].InUse || e.story[i].type != 1
              || False (e.story[i].flags & 1)
              || True (e.story[i].flags & 0x100)) continue;

           // \*\atrfstart number
           if (!BeginRtfGroup (out)) return (false);
           // The leading \* lets readers that do not know the destination skip the whole group.
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atrfstart", 0, 0))
            return (false);
           str = IntToStr (e.story[i].RtfId);
           WriteRtfText (out, str, str.length());
           if (!EndRtfGroup (out)) return (false);

           // Bit 0x100 marks the start bookmark as written, so repeated calls emit it only once
           // per story.
           e.story[i].flags |= 0x100;
         }
      }
     else
      { FlushRtfLine (out);

        // write out the comment end bookmarks and the comment contents
        for (i = 1; i < e.TotalStories; i++)
         { if (!e.story[i].InUse || e.story[i].type != 1
              || False (e.story[i].flags & 2)
              || True (e.story[i].flags & 0x200)) continue;

           // \*\atrfend number
           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atrfend", 0, 0))
            return (false);
           // The end bookmark and atnref reuse the start bookmark's RtfId; that shared number ties
           // the three together.
           str = IntToStr (e.story[i].RtfId);
           WriteRtfText (out, str, str.length());
           if (!EndRtfGroup (out)) return (false);

           // \*\atnid init
           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atnid", 0, 0))
            return (false);

           // Empty initials or author still produce an empty group.
           if ((len=e.story[i].AuthorInit.length()) > 0)
              WriteRtfText (out, e.story[i].AuthorInit, len);

           if (!EndRtfGroup (out)) return (false);

           // \*\atnauthor name
           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atnauthor", 0, 0))
            return (false);

           if ((len=e.story[i].author.length()) > 0)
              WriteRtfText (out, e.story[i].author, len);
           if (!EndRtfGroup (out)) return (false);

           // \chatn
           if (!WriteRtfControl (out, "chatn", 0, 0))
            return (false);

           // \*\annotation with \*\atnref number and \*\atndate date
           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "annotation", 0, 0))
            return (false);

           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atnref", 0, 0))
            return (false);
           str = IntToStr (e.story[i].RtfId);
           WriteRtfText (out, str, str.length());
           if (!EndRtfGroup (out)) return (false);

           // write the date as a packed bit value
           if (e.story[i].time != null)
            { int val;
              Date dt;
              int min,hr,day,mon,yr;

              // The Date getters work in the local time zone, so the packed value depends on where
              // the export runs.
              dt = e.story[i].time.dt;

              min = dt.getMinutes ();
              hr = dt.getHours ();
              day = dt.getDate () + 1;
              mon = dt.getMonth () + 1;
              yr = dt.getYear () + 1900;

              val = 0;
              val = SetBitVal (val, 5, 6, min);
              val = SetBitVal (val, 10, 5, hr);
              val = SetBitVal (val, 15, 5, day);
              val = SetBitVal (val, 19, 4, mon);
              // The year is stored relative to 1900, so 2005 packs as 105.
              val = SetBitVal (val, 28, 9, yr-1900);

              if (!BeginRtfGroup (out)) return (false);
              if (!WriteRtfControl (out, "*", 0, 0)) return (false);
              if (!WriteRtfControl (out, "atndate", 0, 0))
               return (false);
              str = IntToStr (val);
              WriteRtfText (out, str, str.length());
              if (!EndRtfGroup (out)) return (false);
            }

           // \pard 
           if (!WriteRtfControl (out, "pard", 0, 0)) return (false);
           if (!WriteRtfControl (out, "plain", 0, 0)) return (false);
           // set the font id for the text
           if (e.story[i].FontId != 0)
            { int flags0 = out.flags;
              // Bit 0x8000 is raised only around the font write and restored afterwards, so later
              // output does not see it.
              out.flags |= 0x8000;
              WriteRtfFontAttrib (out, e.story[i].FontId);
              out.flags = flags0;
            }

           str = e.story[i].text;

           if (str != null && str.length() > 0)
            { int j, k;
              char[] buf;

              k = str.length();

              for (j = 0; j < k; j++)
               { char c;

                 buf = str.toCharArray ();
                 c = buf[j];

                 // Bit 0x20 stays on while the comment text is written and is cleared after the
                 // loop.
                 out.flags |= 0x20;

                 // A CR LF pair becomes a single par and both characters are consumed. A lone CR
                 // or LF is written as text.
                 if (c == '\r' && j + 1 < k && buf[j+1] == '\n')
                  { if (!WriteRtfControl (out, "par", 0, 0)) return (false);
                    j++;
                  }
                 else
                  { if (!WriteRtfText (out, CharToStr(buf[j]), 1))
                     return (false);
                  }
               }

              out.flags = ResetUintFlag (out.flags, 32);
            }

           if (!EndRtfGroup (out)) return (false);

           // Bit 0x200 marks this comment as fully written.
           e.story[i].flags |= 0x200;
         }

        FlushRtfLine (out);
      }

     return (true);
   }

  //**********************************************************************
  // WriteRtfParaStyle
  //**********************************************************************
  boolean WriteRtfParaStyle (CTc.ClsRtfOut out, int nsid)
   { int ParaFlags,pflags;
     CTc.ClsStyleId pid;

     ParaFlags = e.StyleId[nsid].ParaFlags;
     pflags = e.StyleId[nsid].pflags;
     pid = e.StyleId[nsid];

     // first the item tabs
     if (True (pid.ParaMask & 0x800) && pid.TabId > 0)
      { if (!WriteRtfTab (out, pid.TabId)) return (false);
      }

     // Either border bit writes the border, with frame 0, no spacing and no width.
     if (True (pid.ParaMask & 0x8100))
      { if (!WriteRtfParaBorder (out, ParaFlags, pid.ParaBorderColor,
             0, 0, 0, 0, 0, 0)) return (false);
      }

     if (True (pid.ParaMask & 0x80000))
        if (!WriteRtfControl (out, "fi", 1, pid.FirstIndentTwips))
         return (false);

     if (True (pid.ParaMask & 0x2000))
        if (!WriteRtfControl (out, "li", 1, pid.LeftIndentTwips))
         return (false);

     if (True (pid.ParaMask & 0x40000))
        if (!WriteRtfControl (out, "ri", 1, pid.RightIndentTwips))
         return (false);

     // SpaceBefore, SpaceAfter and the line spacing are all written together under mask bit
     // 0x1000.
     if (True (pid.ParaMask & 0x1000))
      { // write sb-space before
        if (!WriteRtfControl (out, "sb", 1, pid.SpaceBefore))
         return (false);

        // write out the sa-space after
        if (!WriteRtfControl (out, "sa", 1, pid.SpaceAfter))
         return (false);

        // write out the sl-space between
        if (pid.LineSpacing != 0)
         { if (!WriteRtfControl
               (out, "sl", 1, 240+MulDiv (pid.LineSpacing, 240, 100)))
            return (false);
           if (!WriteRtfControl (out, "slmult", 1, 1))
            return (false);
         }
        else if (!WriteRtfControl (out, "sl", 1, pid.SpaceBetween))
         return (false);

        // write double spaced
        if (True (ParaFlags & 4))
         { if (!WriteRtfControl (out, "sl", 1, 480))
            return (false);
           if (!WriteRtfControl (out, "slmult", 1, 1))
            return (false);
         }
      }

     if (True (pid.ParaMask & 0x200))
        if (!WriteRtfControl (out, "shading", 1, pid.shading))
         return (false);

     // A ParaFlow of 2 writes rtlpar and 1 writes ltrpar. Any other value writes neither.
     if (True (pid.ParaMask & 0x10000))
      { if (True (pid.ParaFlow == 2)) 
           WriteRtfControl (out, "rtlpar", 0, 0);

        if (True (pid.ParaFlow == 1)) 
           WriteRtfControl (out, "ltrpar", 0, 0);
      }

     if (True (pid.ParaMask & 4))
        if (!WriteRtfControl (out, "outlinelevel", 1, pid.OutlineLevel))
         return (false);

     // bullet list style
     if (True (pid.ParaMask & 0x4000)
       && True (ParaFlags & 8))
      { if (!WriteRtfBullet (out, pid.BltId, -1)) return (false);
      }
     else if (False (pid.ParaMask & 0x4000)
       && True (pid.ParaMask & 1) && pid.BltId > 0)
      { int ls;

        // is this text linked to a level of a list
        ls = e.TerBlt[pid.BltId].ls;

        // write out the id of the list
        if (ls > 0)
         { if (!WriteRtfControl (out, "ls", 1, out.XlateLs[ls]))
            return (false);
           if (!WriteRtfControl (out, "ilvl", 1,
                e.TerBlt[pid.BltId].lvl)) return (false);
         }
      }

     // alignment
     if (True (pid.ParaMask & 8))
      { if (True (ParaFlags & 2)
            && !WriteRtfControl (out, "qr", 0, 0)) return (false);
        if (True (ParaFlags & 1)
            && !WriteRtfControl (out, "qc", 0, 0)) return (false);
        if (True (ParaFlags & 0x800)
            && !WriteRtfControl (out, "qj", 0, 0)) return (false);
      }

     // context spacing
     if (True (pid.ParaMask & 0x20000)
         && True (ParaFlags & 0x100000)
         && !WriteRtfControl (out, "contextualspace", 0, 0))
      return (false);

     // keep lines together on same page
     if (True (pid.ParaMask & 0x10)
         && True (ParaFlags & 0x4000)
         && !WriteRtfControl (out, "keep", 0, 0))
      return (false);

     // keep paragraph together on same page
     if (True (pid.ParaMask & 0x20)
         && True (ParaFlags & 0x8000)
         && !WriteRtfControl (out, "keepn", 0, 0))
      return (false);

     if (True (pid.ParaMask & 0x400))
      { int index;

        // first translate the app color index into an RTF color index
        for (index = 0; index < out.TotalColors; index++)
           if (IsSameColor (out.color[index].color,
                            pid.ParaBkColor)) break;
        if (index == out.TotalColors) index = 0;

        // Same fallback to color index 0 as for character colors.
        if (!WriteRtfControl (out, "cbpat", 1, index))
         return (false);
      }

     // page break before
     if (True (pflags & 0x40))
        if (!WriteRtfControl (out, "pagebb", 0, 0)) return (false);

     return (true);
   }

  //**********************************************************************
  // WriteRtfParaBorder
  //**********************************************************************
  boolean WriteRtfParaBorder (CTc.ClsRtfOut out, int brdr, Color c,
            int frame, int bdrLeft, int bdrRight,
            int bdrTop, int bdrBot, int width)
   { boolean fEqual;

     fEqual = true;
     if (bdrLeft != bdrRight) fEqual = false;
     else if (bdrLeft != bdrTop) fEqual = false;
     else
     if (bdrLeft != bdrBot) fEqual = false;

     if ((brdr & 0x100f0) == 0x100f0
            && False (brdr & 0x10000) && fEqual)
      { if (!WriteRtfControl (out, "box", 0, 0))
         return (false);

        if (width > 0)
         { if (!WriteRtfControl (out, "brdrw", 1, width))
            return (false);
         }

        if (True (brdr & 0x100))
         { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
         }
        else
         { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
         }

        WriteRtfControl (out, "brsp", 1, bdrLeft);


        if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
      }
     else
      { if (True (brdr & 0x10))
         { if (!WriteRtfControl (out, "brdrt", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           WriteRtfControl (out, "brsp", 1, bdrTop);


           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }

        if (True (brdr & 0x20))
         { if (!WriteRtfControl (out, "brdrb", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           WriteRtfControl (out, "brsp", 1, bdrBot);


           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }

        if (True (brdr & 0x10000))
         { if (!WriteRtfControl (out, "brdrbtw", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }

        if (True (brdr & 0x40))
         { if (!WriteRtfControl (out, "brdrl", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           WriteRtfControl (out, "brsp", 1, bdrLeft);


           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }

        if (True (brdr & 0x80))
         { if (!WriteRtfControl (out, "brdrr", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           WriteRtfControl (out, "brsp", 1, bdrRight);


           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }
      }

     // When a frame is given whose flags lack 0x380, the frame margin is written last as the
     // border spacing; a negative margin is written as 0.
     if (True (brdr & 0x100f0) && frame > 0
         && False (e.ParaFrame[frame].flags & 0x380))
      { int margin;

        margin = e.ParaFrame[frame].margin;

        if (margin < 0) margin = 0;

        if (!WriteRtfControl (out, "brsp", 1, margin))
         return (false);
      }

     return (true);
   }

  //**********************************************************************
  // WriteRtfParaBorderColor
  //**********************************************************************
  boolean WriteRtfParaBorderColor (CTc.ClsRtfOut out, Color c)
   { int index;

     // The auto color writes nothing, leaving the reader's default border color.
     if (IsSameColor (c, CLR_AUTO)) return (true);

     // first translate the app color index into an RTF color index
     for (index = 0; index < out.TotalColors; index++)
        if (IsSameColor (out.color[index].color, c))
            break;
     if (index == out.TotalColors)
      index = 0;

     if (!WriteRtfControl (out, "brdrcf", 1, index))
      return (false);

     return (true);
   }

  //**********************************************************************
  // WriteRtfTab
  //**********************************************************************
  boolean WriteRtfTab (CTc.ClsRtfOut out, int tab)
   { int i,count;

     count = e.TerTab[tab].count;

     // A count above 20 is treated as zero, so no tab stops are written.
     if (count > 20) count = 0;

     // The alignment and leader words must come before tx, because RTF applies them to the tab
     // position that follows. Type 0 writes no alignment word, which leaves a left tab.
     for (i = 0; i < count; i++)
      { // write out the tab type
        if (e.TerTab[tab].type[i] == 1)
         { if (!WriteRtfControl (out, "tqr", 0, 0))
            return (false);
         }
        if (e.TerTab[tab].type[i] == 3)
         { if (!WriteRtfControl (out, "tqdec", 0, 0))
            return (false);
         }
        if (e.TerTab[tab].type[i] == 2)
         { if (!WriteRtfControl (out, "tqc", 0, 0))
            return (false);
         }

        // dot leader
        if (e.TerTab[tab].flags[i] == 1)
         { if (!WriteRtfControl (out, "tldot", 0, 0))
            return (false);
         }

        // hyphen leader
        if (e.TerTab[tab].flags[i] == 2)
         { if (!WriteRtfControl (out, "tlhyph", 0, 0))
            return (false);
         }

        // underline leader
        if (e.TerTab[tab].flags[i] == 4)
         { if (!WriteRtfControl (out, "tlul", 0, 0))
            return (false);
         }

        // write out the tab at pos
        if (!WriteRtfControl (out, "tx", 1, e.TerTab[tab].pos[i]))
         return (false);
      }

     return (true);
   }
}
