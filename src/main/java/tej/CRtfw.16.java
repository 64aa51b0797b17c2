package tej;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

class CRtfw extends COp {

    /**
     * Writes a form field (check box or drop down) as an RTF field group.
     * @param formNbr  font slot that holds the form control
     * @param prIntAns when false, a control of class "CheckBox" is written as a check box field
     */
    boolean WriteRtfForm(CTc.ClsRtfOut rtfo, int formNbr, boolean prIntAns) {
        String ustr;
        CTc.ClsForm form;
        boolean cb;

        ustr = "";
        form = e.TerFont[formNbr].form;
        cb = false;
        if (prIntAns == false)
            if (form.CtlClass == "CheckBox") cb = true;

        //write field
        if (BeginRtfGroup(rtfo) == false) return false;                    // {
        if (WriteRtfControl(rtfo, "field", 0, (double) 0) == false) return false;   //  \field
        if (BeginRtfGroup(rtfo) == false) return false;                    //  {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;     //   \*
        if (WriteRtfControl(rtfo, "fldinst", 0, (double) 0) == false) return false; //   \fldinst

        if (e.TerFont[formNbr].FieldId == 3 || cb) ustr = "FORMCHECKBOX";
        if (e.TerFont[formNbr].FieldId == 4) ustr = "FORMDROPDOWN";
        if (ustr.length() > 0) {
            if (BeginRtfGroup(rtfo) == false) return false;
            if (WriteRtfText(rtfo, ustr, ustr.length()) == false) return false;
            if (EndRtfGroup(rtfo) == false) return false;
        }

        if (BeginRtfGroup(rtfo) == false) return false;                      //    {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;       //      \*
        if (WriteRtfControl(rtfo, "formfield", 0, (double) 0) == false) return false; //      \formfield
        int ftype = 0; //default to text field type
        if (e.TerFont[formNbr].FieldId == 3 || cb)
            ftype = 1;
        if (e.TerFont[formNbr].FieldId == 4)
            ftype = 2;

        if (ftype == 0) return false;
        if (WriteRtfControl(rtfo, "fftype", 1, ftype) == false) return false;

        if (e.TerFont[formNbr].FieldId == 3 || cb) {
            if (e.TerFont[formNbr].ctl != null) {
                boolean isSelected = ((JCheckBox) (e.TerFont[formNbr].ctl)).isSelected();

                if (WriteRtfControl(rtfo, "ffres", 1, isSelected ? 1 : 0) == false) return false;
                if (WriteRtfControl(rtfo, "ffhps", 1, (2 * e.TerFont[formNbr].PictHeight) / 20) == false)
                    return false;
            }
        } else if (e.TerFont[formNbr].FieldId == 4 &&
                e.TerFont[formNbr].ctl != null) {
            int sel_a = 0;

            JComboBox ctl = (JComboBox) (e.TerFont[formNbr].ctl);
            sel_a = ctl.getSelectedIndex();
            if (sel_a >= 0) {
                if (WriteRtfControl(rtfo, "ffres", 1, sel_a) == false) return false;
            }

            if (WriteRtfControl(rtfo, "ffhaslistbox", 0, (double) 0) == false) return false;

            int count = ctl.getItemCount();
            for (int kk = 0; kk < count; kk++) {
                String str = (String) ctl.getItemAt(kk);
                if (str == null || str == "") str = " ";
                if (BeginRtfGroup(rtfo) == false) return false;                    //          {
                if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;   //               \*
                if (WriteRtfControl(rtfo, "ffl", 0, (double) 0) == false) return false; //               \ffl
                if (WriteRtfText(rtfo, str, str.length()) == false) return false;
                if (EndRtfGroup(rtfo) == false) return false;                  //          }
            }
        }

        if (BeginRtfGroup(rtfo) == false) return false;                    //       {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;          //              \*
        if (WriteRtfControl(rtfo, "ffname", 0, (double) 0) == false) return false;     //              \ffname
        if (form.name != null) {
            if (WriteRtfText(rtfo, form.name, form.name.length()) == false) return false;
        }
        if (EndRtfGroup(rtfo) == false) return false;                      //       }

        if (EndRtfGroup(rtfo) == false) return false;             //      }
        if (EndRtfGroup(rtfo) == false) return false;         //    }
        if (EndRtfGroup(rtfo) == false) return false;     //  }

        if (BeginRtfGroup(rtfo) == false) return false;        //     {
        if (WriteRtfControl(rtfo, "fldrslt", 0, (double) 0) == false) return false; //       \fldrslt
        if (EndRtfGroup(rtfo) == false) return false;     //     }

        if (EndRtfGroup(rtfo) == false) return false; // }
        return true;
    }


    /**
     * Writes the FORMTEXT part of a text form field.
     * @param rtfo
     * @param userData "maxlen|name"
     */
    boolean WriteRtfFormTextField(CTc.ClsRtfOut rtfo, String userData) {
        int i;
        String ustr;

        ustr = "";

        if (userData == null) return false;
        ustr = "FORMTEXT";


        if (BeginRtfGroup(rtfo) == false) return false;          //{
        if (WriteRtfText(rtfo, ustr, ustr.length()) == false) return false; //FORMTEXT
        if (EndRtfGroup(rtfo) == false) return false; //}


        if (BeginRtfGroup(rtfo) == false) return false;                 // {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;          //  \*
        if (WriteRtfControl(rtfo, "formfield", 0, (double) 0) == false) return false;    //  \formfield
        if (WriteRtfControl(rtfo, "fftype", 1, 0) == false) return false;         //  \fftype

        ustr = GetStringField(userData, 0, '|');
        i = ToInt(ustr);
        if (i > 0) {
            if (WriteRtfControl(rtfo, "ffmaxlen", 1, i) == false) return false; //  \ffmaxlen
        }

        if (BeginRtfGroup(rtfo) == false) return false;                 //  {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;      //   \*
        if (WriteRtfControl(rtfo, "ffdeftext", 0, (double) 0) == false) return false; //   \ffdeftext
        if (WriteRtfText(rtfo, " ", 1) == false) return false;              //   " "
        if (EndRtfGroup(rtfo) == false) return false;                  //  }

        if (BeginRtfGroup(rtfo) == false) return false;                    //      {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;          //           \*
        if (WriteRtfControl(rtfo, "ffname", 0, (double) 0) == false) return false;     //           \ffname
        ustr = GetStringField(userData, 1, '|');
        if (WriteRtfText(rtfo, ustr, ustr.length()) == false) return false;
        if (EndRtfGroup(rtfo) == false) return false;                      //      }

        if (EndRtfGroup(rtfo) == false) return false;                //  }

        return true;
    }

    /**
     * WriteRtfCtl(rtfo, fontnbr)
     * Writes control, buffer contents and control string
     * Parameters
     * ----------
     * fontnbr  font slot that holds the control
     * Returns true on success, false on error
     */
    boolean WriteRtfCtl(CTc.ClsRtfOut rtfo, int fontnbr) {
        boolean ok;
        int i, picw, pich;
        CTc.ClsForm form;
        byte[] p;

        p = e.TerFont[fontnbr].PictData;
        form = e.TerFont[fontnbr].form;
        pich = e.TerFont[fontnbr].PictHeight;
        picw = e.TerFont[fontnbr].PictWidth;

        ok = true;

        if (form != null && form.CtlClass == "CheckBox")
            return WriteRtfForm(rtfo, fontnbr, false);

        // sscontrol {\*\ssctl
        if (BeginRtfGroup(rtfo) == false) return false;
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;
        // \sscontrol
        if (WriteRtfControl(rtfo, "sscontrol", 0, (double) 0) == false) return false;
        //{\*\ssctl
        if (WriteRtfControl(rtfo, "ssctl", 0, (double) 0) == false) return false;

        if (form != null && form.CtlClass != null) {
            if (WriteRtfShapeProp(rtfo, "ssctlclass", form.CtlClass) == false) return false;
        }

        if (WriteRtfControl(rtfo, "picw", 1, e.TerFont[fontnbr].bmWidth) == false) return false;
        if (WriteRtfControl(rtfo, "pich", 1, e.TerFont[fontnbr].bmHeight) == false) return false;
        if (WriteRtfControl(rtfo, "picwgoal", 1, picw) == false) return false;
        if (WriteRtfControl(rtfo, "pichgoal", 1, pich) == false) return false;

        if (WriteRtfControl(rtfo, "sspicalign", 1, e.TerFont[fontnbr].PictAlign) == false) return false;

        // write the control data as binary instead of hex
        if (True(e.TerFlags4 & 0x200)) {
            if (WriteRtfControl(rtfo, "bin", 1, p != null ? p.length : 0) == false) return false;
            rtfo.flags |= 0x800;
            rtfo.SpacePending = false;
        }

        if (p != null) {
            for (i = 0; i < p.length; i++) {
                if (True(e.TerFlags4 & 0x200)) {
                    ok = PutRtfChar(rtfo, (char) p[i]);
                } else {
                    ok = PutRtfHexChar(rtfo, (char) p[i]);
                }
                if (!ok) break;
            }
        }

        if (ok && True(e.TerFlags4 & 0x200)) {
            rtfo.flags = ResetUintFlag(rtfo.flags, 2048);
        }

        if (EndRtfGroup(rtfo) == false) return false;
        return ok;
    }


    /**
     * Writes a linked picture as an INCLUDEPICTURE field.
     */
    boolean WriteRtfLinkedPicture(CTc.ClsRtfOut rto, int fontnbr) {

        if (BeginRtfGroup(rto) == false) return false;
        if (WriteRtfControl(rto, "sslinkpictw", 1, e.TerFont[fontnbr].PictWidth) == false) return false;
        if (WriteRtfControl(rto, "sslinkpicth", 1, e.TerFont[fontnbr].PictHeight) == false) return false;

        if (BeginRtfGroup(rto) == false) return false;

        if (WriteRtfControl(rto, "field", 0, (double) 0) == false) return false;
        if (BeginRtfGroup(rto) == false) return false;
        if (WriteRtfControl(rto, "*", 0, (double) 0) == false) return false;
        if (WriteRtfControl(rto, "fldinst", 0, (double) 0) == false) return false;

        e.TempString = "INCLUDEPICTURE ";
        rto.flags |= 0x800;
        if (WriteRtfText(rto, e.TempString, e.TempString.length()) == false) return false;
        rto.flags = ResetUintFlag(rto.flags, 2048);
        String lf = e.TerFont[fontnbr].LinkFile;
        // strip the path from the link file name
        if (True(e.TerFlags6 & 0x10)) {
            int len;
            len = lf.length();
            if (len > 0) {
                int i, j;
                char[] ss = lf.toCharArray();
                j = -1;
                for (i = len - 1; i >= 0; i--) {
                    if (ss[i] == '\\') {
                        j = i;
                        break;
                    }
                    if (ss[i] == ':') {
                        j = i;
                        break;
                    }
                }
                if (j >= 0) lf = Substring(lf, j + 1);
            }
        }


        String lsf = lf;
        lsf = AddSlashes(lsf, 4);
        String quo = lsf;
        if (lsf.indexOf(" ") >= 0) quo = StrQuote(lsf);
        String s = quo + " \\\\d";
        rto.flags |= 0x822;
        if (WriteRtfText(rto, s, s.length()) == false) return false;
        rto.flags = rto.flags = ResetUintFlag(rto.flags, 2082);

        if (EndRtfGroup(rto) == false) return false;
        if (BeginRtfGroup(rto) == false) return false;
        if (WriteRtfControl(rto, "fldrslt", 0, (double) 0) == false) return false;

        if (e.TerFont[fontnbr].PictAlt != null) {
            if (e.TerFont[fontnbr].PictAlt.length() > 0)
                WriteLinkPictAltText(rto, e.TerFont[fontnbr].PictAlt);
        }

        if (EndRtfGroup(rto) == false) return false;

        if (EndRtfGroup(rto) == false) return false;

        if (EndRtfGroup(rto) == false) return false;   //embedded field close group
        return true;

    }


    /**
     * Write Link Picaltext (RTF output)
     * Params
     * rtfo            -handle rtf output
     * AltText         -the alt text to write
     *
     */
    boolean WriteLinkPictAltText(CTc.ClsRtfOut rtfo, String AltText) {
        if (BeginRtfGroup(rtfo) == false) return false; //  {
        if (WriteRtfControl(rtfo, "pict", 0, (double) 0) == false) return false;

        if (BeginRtfGroup(rtfo) == false) return false;  //  {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false; // \*
        if (WriteRtfControl(rtfo, "picprop", 0, (double) 0) == false) return false;

        WriteRtfShapeProp(rtfo, "wzDescription", AltText);
        if (EndRtfGroup(rtfo) == false) return false;  //    }
        if (EndRtfGroup(rtfo) == false) return false; // }
        return true;
    }


    /**
     * WriteRtfControl(CTc.ClsRtfOut rtfo, String sc, int usew, double unum)
     * Writes control
     * Returns true on success, false on error
     * Params
     * ------
     * rtfo    handle to rtf output
     * sc      control word
     * usew    0 = no parameter, 1 = integer parameter, 2 = floating point parameter
     * unum    parameter value
     */
    boolean WriteRtfControl(CTc.ClsRtfOut rtfo, String sc, int usew, double unum) {
        rtfo.SpacePending = false;
        rtfo.WritingControl = true;
        //write the backslash
        if (PutRtfChar(rtfo, '\\') == false) return false;

        //write the control word
        if (WriteRtfText(rtfo, sc, sc.length()) == false) return false;
        String ss = "";
        if (usew == 1) {
            ss = IntToStr((int) unum);
            if (WriteRtfText(rtfo, ss, ss.length()) == false) return false;
        } else if (usew == 2) {
            ss = Double.valueOf(unum).toString();
            if (WriteRtfText(rtfo, ss, ss.length()) == false) return false;
        }

        rtfo.SpacePending = true;
        rtfo.WritingControl = false;
        return true;
    }

    /**
     * Writes the chain of character tags (bookmarks and sstags) starting at TagId.
     * @param rtfo
     * @param TagId
     */
    boolean WriteRtfTag(CTc.ClsRtfOut rtfo, int TagId) {
        if (TagId <= 0 || TagId >= e.TotalCharTags) return true;
        if (!e.CharTag[TagId].InUse) return true;

        for (; True(TagId); ) {
            if (TagId <= 0 || TagId >= e.TotalCharTags) return true;
            if (!e.CharTag[TagId].InUse) return true;

            if (e.CharTag[TagId].type == 1) {
                if (BeginRtfGroup(rtfo) == false) return false;          //{
                if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;              //\*
                if (WriteRtfControl(rtfo, "bkmkstart", 0, (double) 0) == false) return false;
                if (WriteRtfText(rtfo, e.CharTag[TagId].name, e.CharTag[TagId].name.length()) == false) return false;
                if (EndRtfGroup(rtfo) == false) return false; //        }

                if (BeginRtfGroup(rtfo) == false) return false;          //{
                if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;              //\*
                if (WriteRtfControl(rtfo, "bkmkend", 0, (double) 0) == false) return false;
                if (WriteRtfText(rtfo, e.CharTag[TagId].name, e.CharTag[TagId].name.length()) == false) return false;
                if (EndRtfGroup(rtfo) == false) return false; //        }
            } else if (e.CharTag[TagId].type == 0) {
                if (BeginRtfGroup(rtfo) == false) return false; // {
                if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;   //         \*
                if (WriteRtfControl(rtfo, "sstag", 0, (double) 0) == false) return false;
                //           write name
                if (WriteRtfText(rtfo, e.CharTag[TagId].name, e.CharTag[TagId].name.length()) == false) return false;
                //           write AuxInt
                if (WriteRtfControl(rtfo, "sstagint", 1, e.CharTag[TagId].AuxInt) == false) return false;
                //           write auxstring
                if (e.CharTag[TagId].AuxText != null) {
                    if (e.CharTag[TagId].AuxText.length() > 0) {
                        if (WriteRtfText(rtfo, e.CharTag[TagId].AuxText, e.CharTag[TagId].AuxText.length()) == false)
                            return false;
                    }
                }
                if (EndRtfGroup(rtfo) == false) return false;     //// }
            }
            TagId = e.CharTag[TagId].next;
        }
        return true;
    }

    /**
     * @param rtfo
     * @param chStr text to write
     * @param chsN  number of characters to write
     */
    boolean WriteRtfText(CTc.ClsRtfOut rtfo, String chStr, int chsN) {
        char[] ss = chStr.toCharArray();
        return WriteRtfText(rtfo, ss, chsN);
    }

    /**
     * @param rto
     * @param chStr text to write
     * @param chsN  number of characters to write
     */
    boolean WriteRtfText(CTc.ClsRtfOut rto, char[] chStr, int chsN) {
        int i;
        char DOUBLE_QUOTE_CHAR = '"';

        char ch;
        boolean binary = True(rto.flags & 2);
        boolean nfn = True(rto.flags & 0x40000);
        if (True(rto.flags & 0x1000) && False(rto.WritingControl)) binary = true;
        if (chsN == 0) return true;
        for (i = 0; i < chsN; i++) {
            ch = chStr[i];
            if (ch == '\r' || ch == '\n' || ch == '\u001c' ||
                    (InIE && (ch == DOUBLE_QUOTE_CHAR))) {
                if (ch == '\u001c' && False(e.TerFlags8 & 0x1000000)) {
                    WriteRtfControl(rto, "v", 0, 0);
                }
                if (PutRtfSpecChar(rto, ch) == false) return false;
                if (ch == '\u001c' && False(e.TerFlags8 & 0x1000000)) {
                    WriteRtfControl(rto, "v", 1, 1);
                }
            } else {
                if (nfn) {
                    rto.flags = ResetUintFlag(rto.flags, 262144);
                    if (i == 0) WriteRtfControl(rto, "chftn", 0, 0);
                }

                else {
                    //escape special characters with a backslash
                    if ((ch == '\\' && !binary) || (ch == '{') || (ch == '}') ||
                            (ch == '\u000e') ||
                            (ch == '\u0017') ||
                            (ch == '\u0006')) {
                        if (PutRtfChar(rto, '\\') == false) return false;
                        rto.flags |= 0x20;
                    }
                    if (ch == '\t') {
                        if (WriteRtfControl(rto, "tab", 0, 0) == false) return false;
                    } else if (ch == '\u0004') {
                        if (WriteRtfControl(rto, "zwnj", 0, 0) == false) return false;
                    } else if (ch == '\u000e') {
                        if (PutRtfChar(rto, '~') == false) return false;
                    } else if (ch == '\u0017') {
                        if (PutRtfChar(rto, '_') == false) return false;
                    } else if (ch == '\u0006') {
                        if (PutRtfChar(rto, '-') == false) return false;
                    } else if (ch == '\f') {
                        if (WriteRtfControl(rto, "page", 0, (double) 0) == false) return false;
                        if (rto.line + 1 < e.TotalLines) {
                            if (e.text[rto.line].cid == 0 && e.text[rto.line + 1].cid > 0) {
                                if (WriteRtfControl(rto, "par", 0, (double) 0) == false) return false;
                            }
                        }
                    } else if (ch == '\u0016') {
                        if (WriteRtfControl(rto, "column", 0, 0) == false) return false;
                    } else if (ch == '\u0005') {
                        if (WriteRtfControl(rto, "par", 0, 0) == false) return false;
                    } else {
                        if (PutRtfChar(rto, ch) == false) return false;
                    }

                    rto.flags = rto.flags = ResetUintFlag(rto.flags, 32);
                }
            }
        }
        return true;
    }

    /**
     * Writes the character that starts a group ('{') and keeps track of the group level.
     */
    boolean BeginRtfGroup(CTc.ClsRtfOut rtfo) {
        rtfo.SpacePending = false;
        // Keeps a tab on the current group level
        if ((rtfo.GroupLevel + 1) < 10000) {
            rtfo.GroupLevel++;
            rtfo.group[rtfo.GroupLevel] = rtfo.group[rtfo.GroupLevel - 1];
        }
        return PutRtfChar(rtfo, '{');
    }


    boolean EndRtfGroup(CTc.ClsRtfOut rtfo) {
        rtfo.SpacePending = false;
        if (rtfo.GroupLevel > 0) {
            rtfo.GroupLevel--;
        }
        return PutRtfChar(rtfo, '}');
    }

    /**
     * Writes a character as \'xx.
     * Returns false on error
     */
    boolean PutRtfSpecChar(CTc.ClsRtfOut rtfo, char ch) {
        if (PutRtfChar(rtfo, '\\') == false) return false;
        rtfo.flags |= 0x20;
        if (PutRtfChar(rtfo, '\'') == false) return false;
        if (PutRtfHexChar(rtfo, ch) == false)
            return false;
        rtfo.flags = ResetUintFlag(rtfo.flags, 32);
        return true;
    }

    /**
     * Writes the low byte of a character as two hex digits.
     * Returns false on error
     */
    boolean PutRtfHexChar(CTc.ClsRtfOut rtfo, char pch) {
        char hex = (char) ((pch & 0xF0) >> 4);
        char c = 0;

        if (hex <= 9) c = (char) ('0' + hex);
        else c = (char) ('a' + (hex - 10));
        if (PutRtfChar(rtfo, c) == false) return false;

        hex = (char) (pch & 0x0F);
        if (hex <= 9) c = (char) ('0' + hex);
        else c = (char) ('a' + (hex - 10));

        boolean tmp = rtfo.WritingControl;
        rtfo.WritingControl = true;
        if (PutRtfChar(rtfo, c) == false) return false;
        rtfo.WritingControl = tmp;
        return true;
    }


    /**
     * @param rtfo
     */
    boolean PutRtfChar(CTc.ClsRtfOut rtfo, char ch) {
        boolean binary = True(rtfo.flags & 2);
        //write space behind last control
        if (rtfo.SpacePending) {
            rtfo.text[rtfo.TextLen] = ' ';
            rtfo.TextLen++;
            rtfo.SpacePending = false;
        }

        //flush at a space when over 250, and always when over 333, unless writing a control or escape sequence
        if ((rtfo.TextLen > 250) && (False(rtfo.WritingControl)) &&
                (True(rtfo.flags & 0x20) == false)) {
            if (rtfo.text[rtfo.TextLen - 1] == ' ')
                if (FlushRtfLine(rtfo) == false) return false;
        }

        if ((rtfo.TextLen > 333) && (False(rtfo.WritingControl)) &&
                (True(rtfo.flags & 0x20) == false)) {
            if (FlushRtfLine(rtfo) == false) return false;
        }

        if (ch == '\\' && !binary) {
            //issue newline here
            if (rtfo.TextLen > 500) {
                if (FlushRtfLine(rtfo) == false) return false;
            }
        }

        if (rtfo.TextLen + 2 > 1000) {
            if (FlushRtfLine(rtfo) == false) return false;
        }

        if (ch >= 0 && ch <= 255) {
            if (ch < 128) {
                // Add the character into the stream buffer
                rtfo.text[rtfo.TextLen] = ch;
                rtfo.TextLen++;
            } else {
                int unicode = 0;
                //check font attributes to see if this should be encoded
                int FNbr = rtfo.group[rtfo.GroupLevel].FontId;
                if (FNbr >= 0 && e.TerFont[FNbr].CharSet > 2) unicode = 1;

                if (unicode != 0) {
                    if (WriteRtfControl(rtfo, "uc", 1, 1) == false)
                        return false;
                    if (WriteRtfControl(rtfo, "u", 1, (short) ch) == false)
                        return false;
                    PutRtfSpecChar(rtfo, ch);
                } else {
                    //write \'
                    PutRtfSpecChar(rtfo, ch);
                }
            }
        } else if ((True(e.TerFlags11 & 0x800))) {
            //write unicode value
            if (WriteRtfControl(rtfo, "u", 1, (short) ch) == false) return false;
            //write pad
            if (WriteRtfText(rtfo, "?", 1) == false) return false;
        } else if ((short)ch == 8216) {
            WriteRtfControl(rtfo, "lquote", 0, 0);
        }
        else if ((short)ch == 8217) {
            WriteRtfControl(rtfo, "rquote", 0, 0);
        }else if ((short)ch == 8220 ) {
            WriteRtfControl(rtfo, "ldblquote", 0, 0);
        }else if ((short)ch == 8221 ) {
            WriteRtfControl(rtfo, "rdblquote", 0, 0);
        }else if ((short)ch == 8212 ) {
            WriteRtfControl(rtfo, "emdash", 0, 0);
        }else if ((short)ch == 8211 ) {
            WriteRtfControl(rtfo, "endash", 0, 0);
        }

            //default
        else {
            //write unicode value
            if (WriteRtfControl(rtfo, "u", 1, (short) ch) == false) return false;
            //write pad
            if (WriteRtfText(rtfo, "?", 1) == false) return false;
        }

        return true;
    }

}
