package tej;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

class CIo extends COp {

  //-------------------------------------------------------------------------------------------------------------------------------
  public CIo(Tej tej0) {
    super(tej0);
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------------
  @Override boolean TerNew(String pFile) {
    int       choice;
    String    CrFile;
    char      CrInputType;
    
    CrInputType = e.TerArg.InputType;

    if (e.TerArg.InputType != 'F') {
      e.TerArg.InputType  = 'F';
      e.TerArg.hBuffer    = null;
      e.TerArg.BufferLen  = 0;
    }  

    CrFile = pFile;

    if (InIE && e.TerArg.modified == 99999)
      e.TerArg.modified = 0; 

    if (True(e.TerArg.modified)) {
      choice = JOptionPane.showConfirmDialog(e,
                                             e.MsgString[127],
                                             "",
                                             JOptionPane.YES_NO_CANCEL_OPTION
                                             ); 

      if (choice == JOptionPane.CANCEL_OPTION)
        return false;

      else if (choice == JOptionPane.YES_OPTION) {

        if (e.DocName.length() == 0) {
          if (!TerSaveAs(e.DocName))
            return false;
        }
  
        else if (!TerSave(e.DocName, true))
            return false;
      }
    }

    if (!ReadTerFile(CrFile)) {
      e.TerArg.InputType = CrInputType;
      return false;
    }
    e.TerShrinkFontTable();
    e.TerArg.InputType = CrInputType;

    e.DocName = CrFile;
    
    e.FireOpenFile(e, e.DocName);
        
    PaintTer();

    if (InIE)
      e.TerArg.modified = 99999;

    return true;
  } //TerNew()

  //----------------------------------------------------------------------------------------------------------------------------------
  
  @Override boolean TerOpen() {
    boolean        Opened;
    int            DefFt, i, nFilters;
    String         CrFile, sBuf, sDefault, sFilters, sLower = "";
    String[]       sFilterArray;

    CrFile      = "";
    sFilters    = "";
    nFilters    = 15;
    sFilterArray = new String[nFilters];
    
    for (i = 0; i < nFilters; ++i)
      sFilterArray[i] = "";

    // first add the most common supported file types...
    sFilterArray[2] = "Rich Text Format(*.RTF)|*.RTF|";
    sFilterArray[8] = "MS Word Document Format(*.DOCX)|*.DOCX|";

    if (WrsFound)
      sFilterArray[9] = "MS Word Document Format(*.DOC)|*.DOC|";

    sFilterArray[5] = "Unicode Text File(*.TXT)|*.TXT|";
    sFilterArray[0] = "Text Format(*.TXT)|*.TXT|";

    if (HtmlAddOnFound())
       sFilterArray[4] = "HTML Format(*.HTM)|*.HTM|";

    DefFt = e.UserFileType;

    // fix choice to match file name (if possible)...
    sBuf = e.DocName;

    if (sBuf == null)
      sBuf = "";

    sLower = sBuf.toLowerCase();    

    if ((sLower.length() > 0)) {

      if (sLower.endsWith(".rtf"))
        DefFt = 2;

      else if (sLower.endsWith(".docx"))
        DefFt = 8;

      else if (sLower.endsWith(".doc"))
        DefFt = 9;

      else if (sLower.endsWith(".htm"))
        DefFt = 4;

      else if (sLower.endsWith(".html"))
        DefFt = 4;

      else if (sLower.endsWith(".txt")) {
        if (e.UserFileType == 0)
          DefFt = 0;
        else
          DefFt = 5;
      }
    }

    if (DefFt == 4 && !HtmlAddOnFound())
        DefFt = 2;

    // the default filter comes first in the filter list
    if     (DefFt == 2) sFilters = sFilterArray[2];
    else if(DefFt == 8) sFilters = sFilterArray[8];
    else if(DefFt == 9) sFilters = sFilterArray[9];
    else if(DefFt == 0) sFilters = sFilterArray[0];
    else if(DefFt == 5) sFilters = sFilterArray[5];
    else if(DefFt == 4) sFilters = sFilterArray[4];

    if (sFilters.length() > 0) {
      sDefault = Substring(sFilters, 1);
    }
    else 
      sDefault = "rtf";

    // append the remaining filters...
    for (i = 0; i < nFilters; ++i) {
      if ((sFilterArray[i] != "") && (i != DefFt)) {
        sFilters = sFilters + sFilterArray[i];
      }           
    }  

    Opened = GetFileName(true, CrFile, 1, sFilters, sDefault);
    CrFile = e.CrFileName;

    if (!Opened)
      return false;

    if (CrFile == e.DocName) // same file already opened...
      return true;

    PaintTer();
    i = e.TerFlags4;
    sLower = CrFile.toLowerCase();

    if (HtmlAddOnFound() && (sLower.indexOf(".htm") >= 0 || sLower.indexOf(".html") >= 0)) {
      e.TerFlags4 = e.TerFlags4 | 0x100000;
      e.TerArg.SaveFormat = 4;
    }

    Opened = TerNew(CrFile);
    e.TerFlags4 = i;

    return Opened;
  } //TerOpen()

  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override boolean TerSaveAs(String pFileName) {
    boolean       Saved;
    String        CrFile, sFilters;

    sFilters =        "ASCII Text Format(*.TXT)|*.TXT|Text with Line Breaks|*.TXT|Rich Text Format(*.RTF)|*.RTF|";
    sFilters = sFilters + "Unicode Text Format(*.TXT)|*.TXT|";
    sFilters = sFilters + "UTF7 Text Format(*.TXT)|*.TXT|";
    sFilters = sFilters + "UTF8 Text Format(*.TXT)|*.TXT|";

    if (HtmlAddOnFound())
      sFilters = sFilters + "HTML Format(*.HTM)|*.HTM|";

    Saved   = GetFileName(false, pFileName, 1, sFilters, "RTF");

    if (False(Saved))
      return false;

    CrFile      = e.CrFileName;
    e.DocName   = CrFile;

    if (e.TerArg.SaveFormat == 4) {
      if (!LoadHtmlAddOn())
        return false;
      else
        return HtsSaveFromTer(true, CrFile);
    }
    else
      return TerSave(CrFile, true);
  } //TerSaveAs()

  //---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override boolean TerSave(String pFileName, boolean CheckModified) {
    boolean          Finished;
    int              i, j, k, TextLen, FmtPos;
    FileOutputStream Out = null;
    String           CrFile, sBuf, sFilters, Ext;
    char[]           TextBuf = null;
    File             f = null;
    File             fBackup = null;
    Cursor           CrCursor = null;
    char             CrInputType;
    int              TlSaveFormat;
    boolean          TlWordWrap;

    Finished = false;
    TextLen = 0;
    CrFile = "";
    TextBuf = null;
    CrCursor = null;
    CrInputType = 0;
    Ext = "US-ASCII";

    if (CheckModified && e.TerArg.InputType != 'F') {
      CrInputType = e.TerArg.InputType;
      e.TerArg.InputType = 'F';
      e.TerArg.hBuffer = null;
      e.TerArg.BufferLen = 0;
    }
 
    RecreateSections();

    if (e.TerArg.SaveFormat == 3)
      TlSaveFormat = e.FileFormat;
    else
      TlSaveFormat = e.TerArg.SaveFormat;

    if (TlSaveFormat == 0 || TlSaveFormat == 1 || TlSaveFormat == 5 || TlSaveFormat == 6 || TlSaveFormat == 7)
      TlWordWrap = true;
    else
      TlWordWrap = false;

    if (e.TerArg.InputType == 'B') {

      e.TerArg.hBuffer = "";

      if (TlSaveFormat == 2)
        return RtfWrite(1, null);

      else { // Fill new input length... (plus 1)
        TextLen = e.TerArg.BufferLen;
        e.TerArg.BufferLen = 0;

        if (e.TerArg.delim != '\r')
          e.CrLfUsed = false;

        if (TlSaveFormat == 5) {
          e.TerArg.BufferLen = 1;

          for (i = 0; i < e.TotalLines; ++i) {
            e.TerArg.BufferLen = e.TerArg.BufferLen + e.text[i].len + 1;
            if (!e.TerArg.WordWrap)
              ++e.TerArg.BufferLen;
          }
        }

        else {
          for (i = 0; i < e.TotalLines; ++i)
            e.TerArg.BufferLen = e.TerArg.BufferLen + e.text[i].len + 1;

          if (e.CrLfUsed)
            e.TerArg.BufferLen = e.TerArg.BufferLen + e.TotalLines;

        }

        TextBuf = new char[e.TerArg.BufferLen + 1];

      } // Fill new input length...
    } // buffer output

    else {
      if ((pFileName == null) || (pFileName.length() == 0)) {
        sFilters = "ASCII Text Format(*.TXT)|*.TXT|Text with Line Breaks|*.TXT|Rich Text Format(*.RTF)|*.RTF|";
        sFilters = sFilters + "Unicode Text Format(*.TXT)|*.TXT|";
        sFilters = sFilters + "UTF7 Text Format(*.TXT)|*.TXT|";
        sFilters = sFilters + "UTF8 Text Format(*.TXT)|*.TXT|";

        if (HtmlAddOnFound())
          sFilters = sFilters + "HTML Format(*.HTM)|*.HTM|";

        if (False(GetFileName(false, pFileName, 1, sFilters, "RTF")))
          return false;

        pFileName = e.CrFileName;
        e.DocName = pFileName;

        if (e.TerArg.SaveFormat == 3)
          TlSaveFormat = e.FileFormat;
        else
          TlSaveFormat = e.TerArg.SaveFormat;
      }

      if (e.TerArg.SaveFormat == 4) {
        if (!LoadHtmlAddOn())
          return false;
        else
          return HtsSaveFromTer(true, pFileName);
      }

      f = new File(pFileName);

      if (f.exists()) {

        if(!f.canWrite())
           return PrintError(163, "TerSave");
        
        if (True(e.TerFlags2 & 0x800))
          f.delete();
        
        else { // keep the previous version as a .BU backup file

          CrFile = pFileName;
          int            p = 0;
          char[]         txt = CrFile.toCharArray();

          for (p = CrFile.length() - 1; p >= 0; --p) {

            if (p < CrFile.length() - 4)
              break;      

            if (txt[p] == '.')
              break;

            if (txt[p] == '\\')
              break;
          }

          if (p >= 0 && txt[p] == '.')
            CrFile = Substring(CrFile, 0, p);
          
          sBuf = CrFile + ".BU";
          fBackup = new File(sBuf);
          
          if (fBackup.exists())
            fBackup.delete();

          try {
            if (!f.renameTo(fBackup))
              return PrintError(133, "TerSave"); // "Access failure to the backup file."
          }
          catch(Exception ex) {
            return PrintError(133, "TerSave"); // "Access failure to the backup file."
          }

        }
      }

      if (TlSaveFormat == 2) {
        Finished = RtfWrite(0, pFileName);

        if (CrInputType != 0)
          e.TerArg.InputType = CrInputType;

        return Finished;
      }

      else {
        Ext = "US-ASCII";

        if (TlSaveFormat == 5)
          Ext = "UTF-16LE";
        
        else if (TlSaveFormat == 6)
          Ext = "UTF-16LE";
        
        else if (TlSaveFormat == 7)
          Ext = "UTF-8";
        
        try {
         Out = new FileOutputStream(pFileName);
        }

        catch (Exception ex) {
          return PrintError(28, "TerSave"); //"Access failure to input file."
        }

        if (TlSaveFormat == 5) {
          byte []b = new byte[2];
          b[0] = -1;
          b[1] = -2; 

          try {
            Out.write(b);  
          }
          catch(Exception ex){}
        }
        else if (TlSaveFormat == 7) {
          byte []b = new byte[3];
          b[0] = -17;
          b[1] = -69; 
          b[2] = -65; 

          try {
            Out.write(b);  
          }
          catch(Exception ex){}
        }

      }

     } // file output

    // Change the mouse pointer to an hour glass while writing to a file...
    if (False(e.TerFlags & 0x200) && e.TerArg.InputType == 'F') {
      CrCursor = e.getCursor();
      e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    FmtPos = 0;
    Finished = false;
    i = TlSaveFormat;

    if ((TlSaveFormat == 5) || (TlSaveFormat == 6) || (TlSaveFormat == 7))
      TlSaveFormat = 0;

    if (TlSaveFormat == 1)
      e.TerRewrap();

    // Start copying the text into the Out array...
    for (j = 0; j < e.TotalLines; ++j) {
      TextLen = e.text[j].len;

      char[] TextBuffer = e.text[j].txt; // save ptr for speed

      if (e.TerArg.InputType == 'B') {
  
        FarMove(TextBuffer, 0, TextBuf, FmtPos, e.text[j].len);

        for (k = 0; k < e.text[j].len; ++k) {
          if (TextBuf[FmtPos + k] == 0)
            TextBuf[FmtPos + k] = 1;

          if (i == 5 && TextBuf[FmtPos + k] == 0x0e)
            TextBuf[FmtPos + k] = 0xa0;

        } // for (int k = 0; k < e.text[j].len; ++k)

        FmtPos = FmtPos + e.text[j].len;

        if (TlSaveFormat == 1 && e.TerArg.WordWrap && e.text[j].len > 0) {

          char  CrChar = TextBuf[FmtPos - 1];

          if (CrChar == e.ParaChar || CrChar == e.CellChar || CrChar == 0x0f || (IsBreakChar(CrChar) && (CrChar != 12)))
            --FmtPos; // drop the line's break character
        }


        if (TlSaveFormat != 1 && e.TerArg.WordWrap) {

          if (e.text[j].len > 0) {

            char  CrChar = TextBuf[FmtPos - 1];

            if ((CrChar == e.ParaChar) || (CrChar == 0x0f) || (CrChar == e.CellChar) || (IsBreakChar(CrChar) && (CrChar != 12))) {
              // replace the line's break character by the delimiter
              TextBuf[FmtPos - 1] = e.TerArg.delim;

              if (e.CrLfUsed) {
                TextBuf[FmtPos] = 10;
                ++FmtPos;
              }
            }
          }   
        }
        else {
          // every line ends with a delimiter
          TextBuf[FmtPos] = e.TerArg.delim;
          ++FmtPos;

          if (e.CrLfUsed) {
            TextBuf[FmtPos] = 10;
            ++FmtPos;
          }
        }

      } // end of if else block

      else {       

        char[] sWriteLine = null;        

        sWriteLine = new char[e.text[j].len + 2];

        FarMove(TextBuffer, 0, sWriteLine, 0, e.text[j].len);

        TextLen = e.text[j].len;

        for (k = 0; k < TextLen; ++k) {
          if (sWriteLine[k] == 0)
            sWriteLine[k] = 1;

          if (i == 5 && sWriteLine[k] == 0x0e)
            sWriteLine[k] = 0xa0;
        }

        if (TlSaveFormat == 1 && e.TerArg.WordWrap && TextLen > 0) {

          char  CrChar = sWriteLine[TextLen - 1];

          if (CrChar == e.ParaChar || CrChar == e.CellChar || CrChar == 0x0f || (IsBreakChar(CrChar) && (CrChar != 12)))
            --TextLen; // drop the line's break character

        }
        
        
        // end the line with <cr><lf>
        if (e.TerArg.WordWrap && TlSaveFormat != 1) {

          if (TextLen > 0) {
            char  CrChar = sWriteLine[TextLen - 1];

            if (CrChar == e.ParaChar || CrChar == 0x0f || CrChar == e.CellChar || (IsBreakChar(CrChar) && (CrChar != 12))) {
              sWriteLine[TextLen - 1] = 13;
              sWriteLine[TextLen] = 10;
              ++TextLen;
            }
          }
        
        }
        else {
          sWriteLine[TextLen] = 13;
          ++TextLen;
          sWriteLine[TextLen] = 10;
          ++TextLen;
        }

        String sTxt = new String(sWriteLine, 0, TextLen);
        byte []bytes = null;

        try {
          bytes = sTxt.getBytes(Ext);
        }catch(Exception ex){}

        if (bytes != null) {

          int offset=0;
          int len = Array.getLength(bytes);

          if(TlSaveFormat == 5 && len >= 2)  {
            offset = 2;
            len -=2;
          }
          try {
            Out.write(bytes, offset, len);
          }         

          catch (IOException ex) {
            PrintError(31, "TerSave");
            Finished = false;

            try {
              Out.close();
            }
            catch (Exception ex1) {
            }

            f.delete();

            if (fBackup != null && fBackup.exists())
              fBackup.renameTo(f); // rename the .bu file to its original name...

            if (CrCursor != null)
              e.setCursor(CrCursor);

            return false;
          }
        }
      }

    } //FOR j ' process one line

    if (e.TerArg.InputType == 'F') {
      try {
        Out.close();
      }
      catch (Exception ex) {
      }
    }

    if (e.TotalLines == 0){
      InitLine(0);
      e.TotalLines = 1;
    }

    e.PageModifyCount = (e.TerArg.modified == e.PageModifyCount) ? 0 : -1;

    e.TerArg.modified = 0;
    e.Notified = 0;

    if (e.TerArg.InputType == 'B') {

      e.TerArg.BufferLen = FmtPos;

      if (e.TerArg.BufferLen == 0) {
        e.TerArg.hBuffer = CharToStr(e.TerArg.delim);
        e.TerArg.BufferLen = 1;

        if (e.CrLfUsed) {
          e.TerArg.hBuffer = e.TerArg.hBuffer + CharToStr((char)10);
          ++e.TerArg.BufferLen;
        }
      }

      else
         e.TerArg.hBuffer = new String(TextBuf, 0, FmtPos);

    }

  else {
    if (CrCursor != null)
      e.setCursor(CrCursor);
   }
   
   if (CrInputType != 0)
     e.TerArg.InputType = CrInputType;

   return true;
  }  //TerSave()

  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean  ReadTerFileApp(String pFile) {

    e.TlDone = false;
    e.TlInTimer = false;

    e.TlFile = pFile;
    e.TlReturnBool = false;

    e.TimerMth = new Timer(50, TlReadFile);
    e.TimerMth.start();

    while(e.TlDone == false)
      sleep(50);
        
    e.TimerMth.stop();
    e.TimerMth = null;
    
    e.TlDone = true;
    e.TlInTimer = false;
    return e.TlReturnBool;
  } //ReadTerFileApp()

  ActionListener TlReadFile = new ActionListener() {
    public void actionPerformed(ActionEvent evnt) {
    
      if (e.TlDone == false && e.TlInTimer == false) {
        e.TlInTimer = true;
    
        e.TlReturnBool = ReadTerFile(e.TlFile);
      }

      e.TlDone = true;
    }
  };

  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean ReadTerFile(String pFile) {

        boolean result = false;
        e.PrePublicMth();
        Object ret1 = AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {

              try {

          Cursor           CrCursor = null;
          boolean          Finished;
          int              j, BkPictId;
          char             CrInputType;
          ClsFont          CrBkTerFont = null;
          ClsPrtFont       CrBkPrtFont = null;

          Finished = false;
          BkPictId = 0;
              CrBkTerFont = new ClsFont();
              CrBkPrtFont = new ClsPrtFont();

          if (!e.TerCreateControl())
            return false;

          if (True(e.TerFlags4 & 0x100000)) { // html file
            if (!LoadHtmlAddOn())
              return false;
            else {
              for (j = 0; j < e.TotalLines; ++j)
                init.FreeLine(j);

              ResetInitVariables();

              e.TerArg.hBuffer    = null;
              e.TerArg.BufferLen  = 0;
              e.HtmlInput         = true;

              Finished = HtsReadFromTer(true, pFile, null);

              if (!Finished)
                e.HtmlInput = false;

              return Finished;
            }
          }

          if (pFile.length() > 0) {
            if (!new File(pFile).exists())
              return false;
          }

          CrInputType = e.TerArg.InputType;

          if (e.TerArg.InputType != 'F') {
            e.TerArg.InputType  = 'F';
            e.TerArg.hBuffer    = null;
            e.TerArg.BufferLen  = 0;
          }

          // set cursor to hour glass while the old text is released...
          if (False(e.TerFlags & 0x200)) {
            CrCursor = e.getCursor();
            e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          }

          for (j = 0; j < e.TotalLines; ++j)
            init.FreeLine(j);

          if (True(CrCursor))
            e.setCursor(CrCursor);

          // keep the background picture if the picture is not changed...
          if (True(e.BkPictId)) {
            TransferFontId(false, e.BkPictId, CrBkTerFont, CrBkPrtFont);
            CrBkTerFont = e.CrTerFont;
            CrBkPrtFont = e.CrPrtFont;
            BkPictId    = e.BkPictId;
            e.BkPictId  = 0;
          }

          ResetInitVariables();
          e.DocName = pFile;
          e.TerLastMsg = 0;

          if (TerRead(e.DocName) && e.TerLastMsg == 0) {

            if (True(e.TerFlags3 & 0x400) || e.ProtectForm)
              SelectFirstFormField();

            if (e.TerArg.ShowHorBar || e.TerArg.ShowVerBar)
              SetScrollBars();

            Finished = true;
          }

          e.TerArg.InputType = CrInputType;

          if (True(BkPictId)) {

            if (e.TotalFonts >= e.MaxFonts) {
              int nMax;
              nMax = e.MaxFonts + e.MaxFonts / 3 + 1;
              ExpandFontTable(nMax);
            }

            TransferFontId(true, e.TotalFonts, CrBkTerFont, CrBkPrtFont);
            CrBkTerFont = e.CrTerFont;
            CrBkPrtFont = e.CrPrtFont;
            ++e.TotalFonts;
            e.TerSetBkPictId(e.TotalFonts - 1, e.BkPictFlag, true);
          } // if (BkPictId)

          else
            PaintTer();
              
              return Finished;
            }
            catch(Exception ex) {
              ex.printStackTrace();
              return false;
            }
              
            }
        });
        result = ((Boolean)ret1).booleanValue();
        e.PostPublicMth();
        return result;

  } // ReadTerFile()

  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean  SaveTerFileApp(String pFile) {

    e.TlDone = false;
    e.TlInTimer = false;
    e.TlFile = pFile;

    e.TlReturnBool = false;

    e.TimerMth = new Timer(50, TlSaveFile);
    e.TimerMth.start();

    while(e.TlDone == false)
      sleep(50);
    
    e.TimerMth.stop();
    e.TimerMth = null;

    e.TlDone = true;
    e.TlInTimer = false;
    return e.TlReturnBool;
  }

  ActionListener TlSaveFile = new ActionListener() {
    public void actionPerformed(ActionEvent evnt) {
      
      if (e.TlDone == false && e.TlInTimer == false) {
        e.TlInTimer = true;
        e.TlReturnBool = SaveTerFile(e.TlFile);
      }

      e.TlDone = true;
    }
  };

  public boolean SaveTerFile(String pFile) {

    boolean result = false;
    e.PrePublicMth();
    Object ret1 = AccessController.doPrivileged(new PrivilegedAction() {
      public Object run() {

        try {

          char           CrInputType;
          boolean        Finished = false;

          if (!e.IsHandleCreated)
            e.TerCreateControl();

          if (e.TerArg.SaveFormat == 4) {
            
            if (!LoadHtmlAddOn())
              return false;

            else
              return HtsSaveFromTer(true, pFile);
          }

          CrInputType = e.TerArg.InputType;

          if (e.TerArg.InputType != 'F') {
            e.TerArg.InputType  = 'F';
            e.TerArg.hBuffer    = null;
            e.TerArg.BufferLen  = 0;
          }

          if ((pFile != null) && (pFile.length() > 0))
            e.DocName = pFile;

          if (TerSave(e.DocName, false))
            Finished = true;

          e.TerArg.InputType = CrInputType;
          return Finished;
        }
        catch (Exception ex) {
          ex.printStackTrace();
          return false;
        }
      }
    });
    result = ((Boolean)ret1).booleanValue();
    e.PostPublicMth();
    return result;

  }  //SaveTerFile()


  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override boolean TerRead(String pFileName) {

    int                 j, k, BufPos, BufferLen, LineLen, PfmtId, AsciiDef, CurLangFont, SigLen;
    short[]             FmtPtr;
    short[]             UniFmtArr;
    char[]              UniStr = null;
    char[]              Line = new char[1001];
    boolean             FirstTime, WordWrap, ConvertedDocFile, LimitReached;
    boolean             ReturnBool1;
    OurStreamReader     InFile = null;
    Cursor              CrCursor = null;
    char                CrInputType;
    String              sBuf;

    BufPos = 0;
    BufferLen = 0;
    CurLangFont = 0;
    CrInputType = 'B';
    sBuf = "";

    FirstTime           = true;
    LimitReached        = false;
    ConvertedDocFile    = false;
    SigLen = e.CfmtSign.length();
    e.FocusCtl          = null;

    if (WrsFound && e.TerArg.InputType == 'F') {
      CrInputType = e.TerArg.InputType;
      sBuf        = e.TerArg.hBuffer;
      BufferLen   = e.TerArg.BufferLen;

      ConvertedDocFile = ConvertDocFile(pFileName, null);
    }

    if (e.TerArg.InputType == 'B') {
      if (e.TerArg.hBuffer == null && e.TerArg.DocX == null)
        return true;
      if (e.TerArg.DocX != null) {
        ReturnBool1 = XmlRead(0, "", e.TerArg.DocX);
        e.TerArg.DocX = null;
        return ReturnBool1;
      }
      
      if ( e.TerArg.hBuffer != null && RtfRead(1, null, e.TerArg.hBuffer, e.TerArg.BufferLen)) {
        if (WrsFound && ConvertedDocFile) {
          e.TerArg.InputType = CrInputType;
          e.TerArg.hBuffer = sBuf;
          e.TerArg.BufferLen = BufferLen;
        }
        return true;
      }
      
      else {
        UniStr = e.TerArg.hBuffer.toCharArray();
        
        if (e.TerArg.BufferLen > Array.getLength(UniStr))
          e.TerArg.BufferLen = Array.getLength(UniStr);
        
        if (e.TerArg.delim == '\r')
          e.CrLfUsed = true;
        
        else
          e.CrLfUsed = false;
      }
    } // buffer input
    
    else {
      String path = "";
      
      path = pFileName.trim();
      if (path.length() == 0)
        return true;
      
      if (!new File(path).exists()) {
        if (JOptionPane.NO_OPTION == JOptionPane.showConfirmDialog(e,
                                               e.MsgString[13],
                                               path,
                                               JOptionPane.YES_NO_OPTION))
          return false;
        
        return true;
      }
          
      Charset sCharset = Charset.forName("US-ASCII");

      // open once to check that the file can be accessed
      try {
        InFile = new OurStreamReader(e, path, sCharset);
      }

      catch (FileNotFoundException ex) {
        return PrintError(28, "TerRead"); //"Access failure to the input file."
      }

      try {
        InFile.close();
      }
      catch(Exception ex) {}
      
      if (RtfRead(0, path, null, 0)) {
        if (WrsFound && ConvertedDocFile) {
          e.TerArg.InputType = CrInputType;
          e.TerArg.hBuffer = sBuf;
          e.TerArg.BufferLen = BufferLen;
        }
        
        return true;
      }

      if (XmlRead(0, path, null))
        return true;
        
      // read as plain text in the encoding given by the file's byte order mark
      Charset sCharset1 = GetFileCharset(path);
      
      try {
        InFile = new OurStreamReader(e, path, sCharset1);
      }
      catch(FileNotFoundException ex) {return false;}
    } // IF file Input

    if (False(e.TerFlags & 0x200)) {
      CrCursor = e.getCursor();
      e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    for (j = 0; j < e.TotalLines; ++j)
      init.FreeLine(j);

    e.TotalLines = 0;

    if (e.DefLang != 1033)
      CurLangFont = SetCurLangFont2(0, Locale.getDefault());

    if (True(e.TerFlags9 & 0x1000000)) {

      PfmtId = 0;     // default pfmt
      
      AsciiDef = e.PfmtId[PfmtId].flow;
      k = e.PfmtId[PfmtId].flags;

      if (AsciiDef != 2 || False(k & 0x0002)) {
        ClsPfmt pfpt = e.PfmtId[PfmtId].copy();

        k = ResetUintFlag(k, 0x0C03);
        k = k | 0x0002;

        pfpt.flow = 2;
        pfpt.flags = k;

        PfmtId = NewParaId2(PfmtId, pfpt);
      }

      else
        PfmtId = -1;
    }

    else
      PfmtId = -1;

    UniFmtArr = new short[0x10000];
    Arrays.fill(UniFmtArr, (short)-1);

    while (true) {

      // Read one line from input file/buffer.
      if (e.TerArg.InputType == 'F') {

        LineLen = InFile.ReadLine(Line, 1000);
        
        if (LineLen == -1) {
          PrintError(29, "TerRead");//"Reading failure of the input file."
          break;
        }
        
        else if (LineLen == 0)
          break;

      } // End read from a file

      else {     

        if (BufPos >= e.TerArg.BufferLen)
          break;

        k = 0;

        for ( ; BufPos < e.TerArg.BufferLen; ++BufPos) {

          if (UniStr[BufPos] == e.TerArg.delim)
            break;

          if (k >= 998)
            break;

          Line[k] = UniStr[BufPos];
          ++k;
        }

        Line[k] = 0;
        LineLen = k;

        if (BufPos < e.TerArg.BufferLen && UniStr[BufPos] == e.TerArg.delim) {
          Line[LineLen] = 10;
          ++LineLen;
          Line[LineLen] = 0;
        }

        if (FirstTime) {

          if (e.TerArg.delim == '\r' && BufPos < e.TerArg.BufferLen && (UniStr[BufPos] == e.TerArg.delim) && BufPos + 1 < e.TerArg.BufferLen &&
                UniStr[BufPos + 1] != 10)
              e.CrLfUsed = false;

          FirstTime = false;
        }

        if (e.CrLfUsed && BufPos < e.TerArg.BufferLen && (UniStr[BufPos] == e.TerArg.delim) && BufPos + 1 < e.TerArg.BufferLen && (UniStr[BufPos + 1] == 10))
          ++BufPos;

        if (LineLen > 0 && (Line[LineLen - 1] == 10))
          ++BufPos;

      } // use delimiter

      LineLen = lstrlen(Line);

      for (k = 0; k < LineLen; ++k) {
        if (Line[k] == 0xa0)
          Line[k] = (char) 0x0e;
      }

      WordWrap = false;
      if ((LineLen > 0) && (Line[LineLen - 1] == 10)) {

        if (e.TerArg.WordWrap)
          WordWrap = true;

        --LineLen;
      }

      Line[LineLen] = 0;

      if ((LineLen == SigLen) && same(e.CfmtSign, new String(Line, 0, LineLen)))
        break;

      if (WordWrap) {
        Line[LineLen] = e.ParaChar; // the line break has been removed, end the paragraph
        ++LineLen;
        Line[LineLen] = 0;
      }

      if (LimitReached)
        continue;

      if (LineLen > 1000) {
        PrintError(86, "TerRead");
        LineLen = 999;
      }

      if (!CheckLineLimit(e.TotalLines + 1)) {
        e.HoldMessages = true;
        PrintError(86, "TerRead");
        e.HoldMessages = false;
        LimitReached = true;

        continue;
      }

      ++e.TotalLines;
      e.CurLine = e.TotalLines - 1;

      InitLine(e.CurLine);

      if (LineLen == 1) {
        if (Line[0] == 0x12 || Line[0] == e.CellChar) {
          AllocTabw(e.CurLine);

          if (True(e.text[e.CurLine].tabw)) {
            if (Line[0] == 0x12)
              e.text[e.CurLine].tabw.type = e.text[e.CurLine].tabw.type | 0x20;

            if (Line[0] == e.CellChar)
              e.text[e.CurLine].tabw.type  = e.text[e.CurLine].tabw.type | 0x10;
          }
        }

        SetHdrFtrLineFlags(e.CurLine, Line[0]);
      }

      LineAlloc(e.CurLine, 0, LineLen);

      char[] LineBuffer = e.text[e.CurLine].txt; // save text pointer for speed

      if (LineLen > 0)
        FarMove(Line, LineBuffer, LineLen);

      if (e.DefLang != 1033 && e.text[e.CurLine].fmt == null && e.FileFormat == 0) {
        FmtPtr = OpenCfmt(e.CurLine);

        for (k = 0; k < e.text[e.CurLine].len; ++k) {
          if (!IsEnglishChar(LineBuffer, k, e.text[e.CurLine].len))
            FmtPtr[k] = (short)CurLangFont;
        }

        CloseCfmt(e.CurLine);
      }

      if (PfmtId >= 0)
        e.text[e.CurLine].pfmt = PfmtId;

      SetTextLineFont(e.CurLine, UniFmtArr);

    } // process one line...

    if (e.TotalLines == 0) {
      e.TotalLines = 1;
      InitLine(0);
    }

    if (e.TerArg.InputType == 'F') {
      try {
        InFile.close();
      }catch(Exception ex){}
    }

    if (e.TotalLines == 1 && e.text[0].len == 0)
      e.FileFormat = 2;

    e.CurCol = 0;  e.CurRow  = 0;  e.CurLine = 0;
    e.PageModifyCount = -1;

    if (e.TerArg.WordWrap) {

      boolean RepageNeeded = false;
      int     i;

      e.InRtfRead = true;
      e.TerOpFlags2 = e.TerOpFlags2 | 0x0010;
    
      if (e.TerArg.PageMode)
        Repaginate(false, false, 0, true);
      
      else
        WordWrap(0, e.TotalLines);
      
      // check for frames...
      if (e.TerArg.PageMode) {
        for (i = 1; i < e.TotalParaFrames; ++i) {

          if (e.ParaFrame[i].InUse) {
              RepageNeeded = true;
              break;
          }
        }
      }

      ReposPageHdrFtr(false);

      if (RepageNeeded && !(e.ViewPageHdrFtr) && e.TerArg.PageMode && False(e.TerFlags2 & 0x40000)) {
        boolean paintenmd;

        paintenmd = e.PaintEnabled;
        e.PaintEnabled = false;
        ToggleViewHdrFtr();
        e.PaintEnabled = paintenmd;
      }

      if (RepageNeeded)
        e.TerRepaginate(true);

      // position CurLine to last page header/ftr read...
      if (e.ViewPageHdrFtr && e.TerArg.PageMode) {

        boolean HdrFtrFound = false;

        for (i = 0; i < e.TotalLines; ++i) {

          if (True(e.PfmtId[e.text[i].pfmt].flags & 0x1000)) { // header/footer line

            if (False(e.text[i].flags & 0x4a1000)) { // not body text...
              if (!HdrFtrFound)
                e.CurLine = i;

              HdrFtrFound = true;

              if (i > 0 && True(e.text[i - 1].flags & 0x20000)) {
                e.CurLine = i;
                break;
              }
            }
          }

          if (False(e.PfmtId[e.text[i].pfmt].flags & 0x3000))
            break;
        }
      } // position CurLine to last page header/ftr read...

      if (RepageNeeded) {
        e.TerRepaginate(true);
        e.RepageBeginLine = 0;
      }

      e.InRtfRead = false;
      ResetTerOpFlag2(0x0010);

    }

    if (WrsFound && ConvertedDocFile) {
      e.TerArg.InputType  = CrInputType;
      e.TerArg.hBuffer    = sBuf;
      e.TerArg.BufferLen  = BufferLen;
    }

    UpdateToolBar(true);
    e.TerArg.modified = 0;
    e.RepageBeginLine = 0;
    e.PageModifyCount = e.TerArg.modified - 1;

    if (True(CrCursor))
      e.setCursor(CrCursor);
    
    return true;
  } //TerRead()

  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  boolean SetTextLineFont(int iLine, short[] UniFmtArr) {

      int  i, CharSet, Npos;
      short[] FmtPtr;
      char[] LineBuffer;

      LineBuffer = e.text[iLine].txt; // save text pointer for speed

      FmtPtr = OpenCfmt(iLine);

      Npos = e.text[iLine].len;

      for (i = 0; i < Npos; ++i) {
        char ch;
        ch = LineBuffer[i];
        CharSet = e.TerFont[FmtPtr[i]].CharSet;

        if (ch >= 256) {
          if (UniFmtArr[ch] >= 0) // font already found for this character
            FmtPtr[i] = UniFmtArr[ch];
          else {

            GetCharFont(ch, -1);
            FmtPtr[i] = (short)SetFontTypeFace(FmtPtr[i], e.CrTypeface, e.CrCharSet, e.CrLang);
            UniFmtArr[ch] = FmtPtr[i]; // save font in array
          }
        }
      } //for i

      CloseCfmt(iLine);

      return true;
  } //SetTextLineFont


  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  Charset GetFileCharset(String dFile) {

    int           c1, c2, c3;
    Charset       dEncoding;
    FileInputStream InFile = null;

    c1 = 0;
    c2 = 0;
    c3 = 0;
    dEncoding = LocaleToJavaCharset(Locale.getDefault());

    try {
      InFile = new FileInputStream(dFile);
    }
    catch(Exception ex){return dEncoding;}

    try 
    {c1 = InFile.read();}catch(Exception ex){}
    try 
    {c2 = InFile.read();}catch(Exception ex){}
    try 
    {c3 = InFile.read();}catch(Exception ex){}

    try {InFile.close();}catch(Exception ex){}

    // check for a byte order mark
    if ((c1 == 255) && (c2 == 254)) {
      dEncoding = Charset.forName("UTF-16");
    }

    else if ((c1 == 239) && (c2 == 187) && (c3 == 191)) {
      dEncoding = Charset.forName("UTF-8");
    }

    return dEncoding;
  }  //GetFileCharset

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override
  boolean GetFileName(boolean IsOpen, String CrFile, int DefFt, String Filters, String pDefault) {

    int             Pos;
    boolean         Finished;
    String          sBuf, res;
    Cursor         CrCursor = null;

 
    Finished      = false;
    Pos           = Filters.length();
    e.CrFileName  = CrFile;
    
    char[] sFilters = Filters.toCharArray();
    
    if ((Pos > 0) && (sFilters[Pos - 1] == '|'))
      Filters = Substring(Filters, 0, Pos - 1);

    if (False(e.TerFlags & 0x200) && e.TerArg.InputType == 'F') {
      CrCursor  = e.getCursor();
      e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    if (IsOpen) {
      JFileChooser ofDialog = new JFileChooser();

      if (e.FileDlgLoc != null)
        ofDialog.setLocation(e.FileDlgLoc);

      if (e.FileDlgSize != null)
        ofDialog.setPreferredSize(e.FileDlgSize);

      AddFileFilters(ofDialog, Filters);
      FileFilter[] files;
      
      files = ofDialog.getChoosableFileFilters();
      if(files != null && DefFt < Array.getLength(files))
        ofDialog.setFileFilter(files[DefFt]);

      ofDialog.setSelectedFile(new File(CrFile));

      if ((e.UserDir != null) && (e.UserDir.length() > 0))
        ofDialog.setCurrentDirectory(new File(e.UserDir));

      else if (e.CurDir != null && e.CurDir.length() > 0)
        ofDialog.setCurrentDirectory(new File(e.CurDir));

      else if (True(e.TerFlags9 & 0x02)) {
        res = ReadFromJavaRegistry("SubSystems_FileDir"); // java registry...
        if (res != null && res.length() > 0)
          ofDialog.setCurrentDirectory(new File(res));
      }
        
      int result;
      result = ofDialog.showOpenDialog(e);
      e.FileDlgLoc = ofDialog.getLocation();
      e.FileDlgSize = ofDialog.getSize();

      if(result == JFileChooser.APPROVE_OPTION) {
        File  CrFile1;
        CrFile1 = ofDialog.getSelectedFile();

        if (CrFile1 != null) {
          CrFile = CrFile1.getPath();

          if ((CrFile != null))
            Finished = true;
        }
        
        CrFile1 = ofDialog.getCurrentDirectory();
        
        if (CrFile1 != null)
          e.CurDir = CrFile1.getAbsolutePath();

        if (True(e.TerFlags9 & 0x02)) {
          res = e.CurDir;

          SaveToJavaRegistry("SubSystems_FileDir", res); // java registry...
        }
      }
    }//if (IsOpen) {

    else {      

      JFileChooser ofDialog = new JFileChooser();

      if (e.FileDlgLoc != null)
        ofDialog.setLocation(e.FileDlgLoc);

      if (e.FileDlgSize != null)
        ofDialog.setPreferredSize(e.FileDlgSize);

      AddFileFilters(ofDialog, Filters);
      
      FileFilter[] files1;
      files1 = ofDialog.getChoosableFileFilters();
      
      ofDialog.setSelectedFile(new File(CrFile));

      if (e.UserDir != null && e.UserDir.length() > 0)
        ofDialog.setCurrentDirectory(new File(e.UserDir));
      
      else if (e.CurDir != null && e.CurDir.length() > 0)
        ofDialog.setCurrentDirectory(new File(e.CurDir));
      
      else if (True(e.TerFlags9 & 0x02)) {
        res = ReadFromJavaRegistry("SubSystems_FileDir"); // java registry...
        if (res != null && res.length() > 0)
          ofDialog.setCurrentDirectory(new File(res));        
      }

      int DefFt1 = 1;

      int Pt;
      if (e.TerArg.SaveFormat == 3)
          Pt = e.FileFormat;
      else
          Pt = e.TerArg.SaveFormat;

      if (Pt == 0) DefFt1 = 1; // Ascii
      if (Pt == 1) DefFt1 = 2; // Ascii CR
      if (Pt == 2) DefFt1 = 3; // RTF
      if (Pt == 5) DefFt1 = 4; // UniCode
      if (Pt == 6) DefFt1 = 5; // UTF7
      if (Pt == 7) DefFt1 = 6; // UTF8
      if (Pt == 4) DefFt1 = 7; // HTML
      
      if(files1 != null && DefFt1 < Array.getLength(files1)) 
        ofDialog.setFileFilter(files1[DefFt1]);

      Finished = ofDialog.showSaveDialog(e) == JFileChooser.APPROVE_OPTION;
      
      e.FileDlgLoc = ofDialog.getLocation();
      e.FileDlgSize = ofDialog.getSize();

      if (Finished) {
        File  CrFile1;
        CrFile1 = ofDialog.getSelectedFile();
        
        Finished = false;

        if (CrFile1 != null) {
          CrFile = CrFile1.getPath();

          if ((CrFile != null))
            Finished = true;
        }
        
        CrFile1 = ofDialog.getCurrentDirectory();
        
        if (CrFile1 != null)
          e.CurDir = CrFile1.getAbsolutePath();

        FileFilter selectedFilter = ofDialog.getFileFilter();
        int nSel = selectedFilter instanceof OurFileFilter ? ((OurFileFilter)selectedFilter).GetIndex() + 1 : 0;
        
        if(nSel == 1) e.TerArg.SaveFormat = 0; // Ascii
        if(nSel == 2) e.TerArg.SaveFormat = 1; // Ascii CR
        if(nSel == 3) e.TerArg.SaveFormat = 2; // RTF
        if(nSel == 4) e.TerArg.SaveFormat = 5; // UniCode
        if(nSel == 5) e.TerArg.SaveFormat = 6; // UTF7
        if(nSel == 6) e.TerArg.SaveFormat = 7; // UTF8
        if(nSel == 7) e.TerArg.SaveFormat = 4; // HTML
        
        sBuf = null;
        if (e.TerArg.SaveFormat == 2)
          sBuf = ".rtf";

        else if (e.TerArg.SaveFormat == 4)
          sBuf = ".htm";

        else
          sBuf = ".txt";

        CrFile = AddExt(CrFile, sBuf);

        if (Finished && True(e.TerFlags9 & 0x02)) {
          res = e.CurDir;
          SaveToJavaRegistry("SubSystems_FileDir", res); // java registry...
        }
      }
    }
    
    if (CrCursor != null)
      e.setCursor(CrCursor);
    
    // move the mouse pointer back to the center of the editor
    Point location1 = null;
    Robot robot1 = null;
    location1 = e.getLocationOnScreen();

    Pos = (int)(location1.x + (e.getWidth()/2));
    int Pos1 = (int)(location1.y + (e.getHeight()/2));
    
    try{
      robot1 = new Robot();
      robot1.mouseMove(Pos, Pos1);
    }
    catch(Exception ex){}
    
    e.requestFocus();

    e.CrFileName= CrFile;
    return Finished;
  } //GetFileName()


  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  boolean AddFileFilters(JFileChooser dlg, String filter) {

    int len, pos;
    String filt= "", ext="";
    String s = "";
    int index = 0;

    // the filter string is a list of "description|*.ext|" pairs
    for ( ; true; ++index) {

      pos =  filter.indexOf('|');

      if (pos <= 0)
         return true;

      filt = filter.substring(0, pos);

      if((pos+1) >= filter.length())
        return true;

      s = filter.substring(pos+1);
      len = s.indexOf("*.");
      len++;
      pos = s.indexOf('|');

      if(pos < 0)
        pos = s.length();

      ext = s.substring(len, pos);
      
      OurFileFilter filter1;
      filter1 = new OurFileFilter(e, index, ext, filt);
      dlg.addChoosableFileFilter(filter1);

      if((pos+1) >= s.length())
        return true;

      filter = s.substring(pos+1);
      
      if(filter.length() == 0)
        break;
    }

    return true;
  } //AddFileFilters()


  //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  @Override String AddExt(String lpszFile, String DefTypeName) {
    boolean Found;
    int                pi, nLen;
    char[]             StrPtr = null;
    
    Found = false;
    pi = lpszFile.length();
    nLen = pi;
    StrPtr = lpszFile.toCharArray();

    for (pi = nLen - 1; pi >= 0; --pi) {

      if (pi < nLen - 4)
        break;
      
      if (StrPtr[pi] == '.') {
         Found = true;
         break;
      }

      if (StrPtr[pi] == ':' || StrPtr[pi] == '\\')
        break;
    } // end of for block

    if (!Found)
        lpszFile = lpszFile + DefTypeName;

    return lpszFile;
   
  } //AddExt() 
  
  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  public boolean TerInternetGet(String TlFile, String OutFile) {

    boolean result = false;
    e.PrePublicMth();
    Object ret1 = AccessController.doPrivileged(new PrivilegedAction() {

      public Object run() {

        try {

        int         bytesRead;
        InputStream streamReader = null;
        int         bufSize = 8 * 1024;
        BufferedOutputStream dataWriter;
        FileOutputStream OutFile1 = null;
        BufferedInputStream bufferedReader;

          if (True((e.TerFlags7 & 0x10000000)))
            return false;
          
          try {
            streamReader = new URL(TlFile).openStream();
            bufferedReader = new BufferedInputStream(streamReader);
            OutFile1 = new FileOutputStream(OutFile);

            dataWriter = new BufferedOutputStream(OutFile1, 1024);
            byte []bytes = new byte[bufSize];

            while((bytesRead = bufferedReader.read(bytes, 0, bufSize)) > 0)
              dataWriter.write(bytes, 0, bytesRead);

            dataWriter.close();
            OutFile1.close();
            bufferedReader.close();
            streamReader.close();
          }
          catch(Exception ex){return false;}   
          finally {
            try { if (OutFile1 != null) OutFile1.close(); } catch (Exception ex) {}
            try { if (streamReader != null) streamReader.close(); } catch (Exception ex) {}
          }

          return true;
        }

        catch (Exception ex) {
          ex.printStackTrace();
          return false;
        }
      }
    });
    result = ((Boolean)ret1).booleanValue();
    e.PostPublicMth();
    return result;

  } //TerInternetGet

  //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  @Override
  byte [] TerInternetGetBytes(String TlFile) {

    byte []   result = null;

    e.PrePublicMth();
    Object ret1 = AccessController.doPrivileged(new PrivilegedAction() {
      public Object run() {

        try {

          int         CurLen = 0, BufLen;
          InputStream         streamReader = null;
          int                 bufSize;
          byte []    fileContents= null, bytes;
          BufferedInputStream dataReader;

          bufSize = 8 * 1024;
          
          if (True((e.TerFlags7 & 0x10000000)))
            return null;

          try {
           streamReader = new URL(TlFile).openStream();
           dataReader = new BufferedInputStream(streamReader);
           bytes = new byte[bufSize];

           while ((BufLen = dataReader.read(bytes, 0, bufSize)) > 0) {
               
              if (fileContents == null)
                fileContents = new byte[BufLen]; // create new one
              
              else
                fileContents = ReAlloc(fileContents, CurLen + BufLen); // extend existing array
                  
              for (int x = 0; x < BufLen; x++) {
                fileContents[CurLen] = bytes[x];
                ++CurLen;
              }
          }

            dataReader.close();
            streamReader.close();

            return fileContents;
          }

          catch (Exception ex) {
          }
          finally {
            try { if (streamReader != null) streamReader.close(); } catch (Exception ex) {}
          }

          return null;
        }
        catch (Exception ex) {
          ex.printStackTrace();
          return false;
        }
      }
    });

    result = (byte[])ret1;
    e.PostPublicMth();
    return result;

  } //TerInternetGetBytes

  //-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerSetDefDir(String DefaultDir, int DefaultExt) {

      if (!e.IsHandleCreated)               
        e.TerCreateControl();

      e.UserDir     = DefaultDir;
      e.UserFileType      = DefaultExt;
      return true;
  } // TerSetDefDir

  //-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerSetLinkPictDir(String DefaultDir) {

      e.LinkPictDir   = DefaultDir;
      return true;
  } // TerSetLinkPictDir

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  public boolean TerSetPlaceHolderPict(String DefaultFile) {

      e.LinkPictPlaceHolder  = DefaultFile;
      return true;
  } // TerSetPlaceHolderPict

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  public String TerGetPlaceHolderPict() {
    
    return e.LinkPictPlaceHolder;
  } // TerGetPlaceHolderPict

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  public boolean TerSetWebFolder(String StrDir) {

    e.WebFolder  = StrDir;
    return true;
  }  // TerSetWebFolder

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public String TerGetTextSel() {

    e.PrePublicMth();
    Object ret1 = AccessController.doPrivileged(new PrivilegedAction() {
        public Object run() {
          try {

          String range1 = null;

          if (!e.IsHandleCreated)              
            e.TerCreateControl();

          if (e.HilightType == 0)
            return null;

          if (!NormalizeBlock())
            return null;

          if (!CopyToClipboard(629, false))
            return null;

          range1 = new String(e.DlgChars);
          e.DlgChars = null;

          return range1;
        }
        catch(Exception ex) {
          ex.printStackTrace();
          return "";
        }
      }
    });
    String RtStr = (String)ret1;
    e.PostPublicMth();
    return RtStr;

  } //TerGetTextSel

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerInsertLine(String TlText, int FontId, int ParaId, int CellId, int FrameId, boolean Paint) {

    boolean         Finished;
    int             Pos, h=0, NextCellId, NextFrameId, i;
    char[]          Txt = null;

    Finished = false;

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    Pos = TlText.length();

    if (CheckLineLimit(e.TotalLines + 1) == false)
      return false;

    Txt = TlText.toCharArray();

    MoveLineArrays(e.CurLine, 1, 'B');

    i = e.CurLine;
    ++e.CurLine;
    e.CurCol = 0;
    LineAlloc(i, 0, Pos);

    NextCellId = 0;
    NextFrameId = 0;

    char[] pText = e.text[i].txt;
    for (h = 0; h < Pos; h++) 
      pText[h]= Txt[h];

    if (Pos >= 2 && (pText[Pos - 2] == '\r')) {
        if (e.TerArg.WordWrap) {
          pText[Pos - 2] = e.ParaChar;
          LineAlloc(i, Pos, Pos - 1);
        }
        else
          LineAlloc(i, Pos, Pos - 2);

        NextCellId = 1;    //hard cr
    } //if (Pos >= 2 && (pText[Pos - 2] == '\r')) {
    
    else if (Pos > 0 && Txt[Pos - 1] == '\u0015' )
        NextCellId = 1; //break
    
    else if (Pos > 0 && (Txt[Pos - 1] == e.CellChar) )
        NextFrameId = 0x10;      // cell line

    else if (Pos > 0 && Txt[Pos - 1] == '\u0012')
        NextFrameId = 0x20;   // row line

    e.text[i].fmt = null;         // no character formatting array

    if (FontId >= 0 && FontId < e.TotalFonts && (e.TerFont[FontId].InUse))
      e.text[i].UniFmt = (short)FontId;

    else if (e.InputFontId >= 0)           // use input font id
      e.text[i].UniFmt = (short)e.InputFontId;

    else
      e.text[i].UniFmt = 0;               // default font id

    if (ParaId >= 0 && ParaId < e.TotalPfmts)
      e.text[i].pfmt = ParaId;

    if (CellId >= 0 && CellId < e.TotalCells)
      e.text[i].cid = CellId;

    if (FrameId >= 0 && FrameId < e.TotalParaFrames)
      e.text[i].fid = FrameId;

    if ((True(NextFrameId)) && AllocTabw(i)) // set the table line type
      e.text[i].tabw.type = NextFrameId;

    if ((NextCellId != 0) || (True(NextFrameId & 0x10)))
      e.text[i].flags = 1;   // set hard-cr flag on this line

    // record the insertion for undo
    if (!e.InRtfRead)
      SaveUndo(e.CurLine - 1, 0, e.CurLine - 1, e.text[e.CurLine - 1].len - 1, 'I');

    if (Paint) {
      e.WinHeight = e.TerWinHeight / e.TerFont[0].height;
      PaintTer();
    }

    Finished = true;                  // set return value

    return Finished;
  }  //TerInsertLine()   

  //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  public boolean TerInsertText(String TlText, int FontId, int ParaId, boolean Paint) {

    boolean       Finished;
    int           p1, Tif, sRSFontId;
    int[]         Pf1 = null;
    int[]         tl = new int[2];


    Finished = false;

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    sRSFontId = e.InputFontId;

    if ((FontId >= 0 && FontId < e.TotalFonts) && (e.TerFont[FontId].InUse)) {

      if ((ParaId >= 0 && ParaId < e.TotalPfmts) && (e.PfmtId[ParaId].StyId > 0)) {

        Tif = e.TerFont[FontId].CharStyId;
        FontId = SetFontStyleId(FontId, Tif, e.PfmtId[ParaId].StyId);
      }

      e.InputFontId  = FontId;  // set font for the inserted text
    }

    if (e.InputFontId == -1)
      e.InputFontId = GetEffectiveCfmt();

    if ((ParaId >= 0 && ParaId < e.TotalPfmts)) {
      Pf1 = tl;
      tl[0] = ParaId;
      tl[1] = -1;
    }

    else
      Pf1 = null;

    p1 = e.CurLine;

    InsertBuffer(TlText, null, Pf1, false);

    e.InputFontId = sRSFontId;     // restore previous value

    if (Paint) {
      e.WinHeight = e.TerWinHeight / e.TerFont[0].height;
      PaintTer();
    }

    else if (e.TerArg.WordWrap)
      WordWrap(p1, e.CurLine - p1 + 1);

    Finished = true;

    return Finished;
  }  //TerInsertText()   

  //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  public boolean TerGetLineInfo(int iLine) {

    boolean         Finished;

    Finished = false;

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    e.CrInfoFlags = e.CrLFlags = e.CrHeight = e.CrY = e.CrX = e.CrParaFID = e.CrCellId  = e.CrParaId = 0;

    if (iLine == -1)
      iLine = e.CurLine;

    if (iLine >= 0 && iLine < e.TotalLines) {

      e.CrParaId = e.text[iLine].pfmt;         // set current line's paragraph Id...
      e.CrCellId = e.text[iLine].cid;          // set current line's cell Id...
      e.CrParaFID = e.text[iLine].fid;        // set current line's frame Id...
      e.CrX = e.text[iLine].x;                // set current line's X position...
      e.CrY = e.text[iLine].y;                // set current line's Y position...
      
      if (e.TerArg.PageMode) {
        
        if (e.BorderShowing)
          e.CrY = e.CrY - e.TopBorderHeight;
        
        else if (!e.ViewPageHdrFtr) {
          int section = GetSection(iLine);
          int TopOffset = (int)(e.UnitResY * e.TerSect[section].TopMargin);
          e.CrY = e.CrY + TopOffset;
        }

        else { // View header/footer...
          int section = GetSection(iLine);
          e.CrY = e.CrY + e.TerSect1[section].HiddenY;                  // position on physical page
        }
      } //IF (e.TerArg.PageMode) Then

      e.CrHeight = e.text[iLine].height;      // set current line's height + descent...
      e.CrLFlags = e.text[iLine].flags;       // set current line's layout flags...
      
      if (True(e.text[iLine].tabw))
        e.CrInfoFlags = e.text[iLine].tabw.type;             // set table type

      else
        e.CrInfoFlags = 0;                     // not set
      
      Finished = true;
    }
  
    return Finished;
  } //TerGetLineInfo

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  public int TerGetLineParam(int iLine, int iVal) {
  
    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    int lIdx = 0;

    if (iLine >= e.TotalLines)
      return 9999;

    if (iLine < 0)
      iLine = e.CurLine;
    
    if (iVal == 1) {
      return e.text[iLine].flags; // return line flags...
    }
    
    else if (iVal == 2) {
      return e.text[iLine].flags2; // return line flags...
    }
    
    else if (iVal == 3) {
      return e.text[iLine].len; // return line length...
    }
    
    else if (iVal == 11) {
      return iLine; // return actual line number (-1 means CurLine)
    }
    
    else if (iVal == 4) { // return list number
  
      if (False(e.text[iLine].tabw) || (e.text[iLine].tabw.ListTextWidth == 0))
        return 9999;
      
      else
        return e.text[iLine].tabw.ListNbr; // bullet list no.
    }
    
    else if (iVal == 5)
      // return list FontId;

      if (False(e.text[iLine].tabw) || (e.text[iLine].tabw.ListTextWidth == 0))
        return 9999;
      
      else
        return e.text[iLine].tabw.ListFontId; // FontId for bullet char
    
    else if (iVal == 13) {
      // return list text width (in twips)...

      if (False(e.text[iLine].tabw))
        return 9999;

      else {
        int lsth = e.text[iLine].tabw.ListTextWidth;
        if (!(e.TerArg.FittedView) && e.TerArg.PageMode)
          lsth = UnitToTwipsX(lsth);

        else
          lsth = ScrToTwipsX(lsth);

        return lsth;
      }
    }
    
    else if (iVal == 20) {
      // return the width of the list text string (in twips)...

      if (False(e.text[iLine].tabw))
        return 9999;
      
      else {
        int Fth = e.text[iLine].tabw.ListFontId;
        Fth = MlGetTextExtentWidth(e.TerGr, e.TerFont[Fth].font, e.text[iLine].tabw.ListText);
        Fth = ScrToTwipsX(Fth);

        return Fth;
      }
    }
    
    else if (iVal == 15) {
      // return list char

      if (False(e.text[iLine].tabw))
        return 9999;

      else {
        String str = e.text[iLine].tabw.ListText;
        if(str != null && str.length()== 1) {
          char []ch = str.toCharArray();

          if(ch != null)
            return(ch[0]);
          else
            return 9999;
        }
        else
          return 9999;
      }
    } 
    
    else if (iVal == 6)
      // return current cell id number

      return e.text[iLine].cid; 
    
    else if (iVal == 7)
      // return current frame id number

      return e.text[iLine].fid; 
    
    else if (iVal == 8 || iVal == 9 || iVal == 10) {
        lIdx = e.text[iLine].pfmt;
        if (e.PfmtId[lIdx].BltId == 0)
          return 0;

        lIdx = e.TerBlt[e.PfmtId[lIdx].BltId].ls;
  
        if (iVal == 8) // return the listid
          return e.ListOr[lIdx].ListIdx; // listid
        
        else if (iVal == 9) // return the index to listor
          return lIdx; // index to listor
  
        else if (iVal == 10) // return the ilvl of listor
          return e.TerBlt[e.PfmtId[e.text[iLine].pfmt].BltId].lvl; // ilvl
    }

    else if (iVal == 12) {
      // return 1 if the line ends with a paragraph marker
      int len = e.text[iLine].len;

      if (len > 0 && e.text[iLine].txt[len - 1] == e.ParaChar)
         return 1;

      else
        return 0;
    }
    
    else if (iVal == 14)
      // return height of line
      return UnitToTwipsY(e.text[iLine].height);

    else if (iVal == 17) {
   
      for (int j = iLine; j > 0; --j) {
        if (True(e.text[j - 1].flags & 0x0003)) // this line begins a new para
          return j;
      }

      return 0;
    }

    else if (iVal == 18) {
  
      for (int j = iLine; j < e.TotalLines; ++j) {
        if (True(e.text[j].flags & 0x0003)) // this line ends the para
          return j;
      }

      return e.TotalLines-1;
    }

    else if (iVal == 19)
      // return section number
      return GetSection(iLine);

    return 9999;
  } // TerGetLineParam

  //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public String TerGetLineParamStr(int iLine, int iVal) {

    String          sRet;

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    sRet = "";

    if (iLine >= e.TotalLines)
      return "";

    if (iLine < 0)
      iLine = e.CurLine;

    if (iVal == 16) {
      // return list string

      if (False(e.text[iLine].tabw) || e.text[iLine].tabw.ListText == null)
        sRet = null;

      else
        sRet = e.text[iLine].tabw.ListText;

      return sRet;

    }

    return "";

  } // TerGetLineParamStr
  
  //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  public int TerGetLine(int iLine) {

    int       pLen;

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    pLen = -1;
    e.CrText  = "";
    e.CrFontArray = new int[1];

    if ((iLine >= 0) && (iLine < e.TotalLines)) {
      char[]    pText = null;

      pText = e.text[iLine].txt;

      if (pText != null)
        e.CrText = new String(pText, 0, e.text[iLine].len);

      short[]    pFmt = null;

      pFmt = OpenCfmt(iLine);
      e.CrFontArray = new int[e.text[iLine].len];

      for (int h = 0; h < e.text[iLine].len; h++)
        e.CrFontArray[h] = pFmt[h];

      CloseCfmt(iLine);

      pLen = e.text[iLine].len;
    } //if ((iLine >= 0) && (iLine < e.TotalLines)) 

    else
      pLen = -1;

    return pLen;
  } //TerGetLine()
    
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public String TerGetLineText(int iLine) {

    String      Txt = "";

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    if ((iLine >= 0) && (iLine < e.TotalLines)) {

       char[]      pText = null;

       pText = e.text[iLine].txt;

       if (pText != null)
         Txt = new String(pText, 0, e.text[iLine].len);

       return Txt;
    }

    else
      return "";

  } //TerGetLineText()

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerSetLine(int iLine, String TlText, int[] tlFonts) {

    int             Pos, h;

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    if (iLine == e.TotalLines) {
      if (CheckLineLimit(e.TotalLines + 1) == false)
        return PrintError(88, "SetTerLine");
      
      ++e.TotalLines;
      InitLine(iLine);
      ++e.TerArg.modified; // a line was added
    }

    Pos = TlText.length();

    if ((iLine >= 0) && (iLine < e.TotalLines)) {

      if (Pos < 0)
        Pos = 0;
      
      int oldLen = e.text[iLine].len;
      
      LineAlloc(iLine, e.text[iLine].len, Pos);
      
      if (Pos > 0) {  
        char Txt[] = TlText.toCharArray();

        char[]      pText = null;
        pText = e.text[iLine].txt;
        for (h = 0; h < e.text[iLine].len; h++)
          pText[h] = Txt[h];
        
        int k;
        short[]       ptrArr;
        
        ptrArr = OpenCfmt(iLine);

        if(Pos > oldLen) {
            for(k = oldLen; k < Pos; k++) {
              if(oldLen > 0) ptrArr[k] = ptrArr[oldLen - 1];
              else ptrArr[k] = 0;
              
              if(True(e.TerFont[ptrArr[k]].style & 0x80)) //if deleted
                  ptrArr[k] = 0;
            }
        }

        if ((tlFonts != null)) {
          for (h = 0; h < e.text[iLine].len; ++h) {
            int ch = tlFonts[h];

            if (ch < e.TotalFonts && e.TerFont[ch].InUse)
              ptrArr[h] = (short)tlFonts[h];
          }
        }

        CloseCfmt(iLine);

        ++e.TerArg.modified;
      } //if (Pos > 0)

    }

    return true;
  }  //TerSetLine()

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerAppendText(String AppendText, int FontId, int ParaId, boolean Paint) {
    return TerAppendTextEx(AppendText, FontId, ParaId, -1, -1, Paint);
  }  //TerAppendText()

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerAppendTextEx(String AppendText, int FontId, int ParaId, int CellId, int FrameId, boolean Paint) {

      return TerAppendText2(AppendText, FontId, ParaId, CellId, FrameId, Paint);
  } //TerAppendTextEx()

  //---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerAppendTextEx2(String AppendText, int FontId, int ParaId, int CellId, int FrameId, int cntCellId, int cntFrameId, boolean Paint) {
    return TerAppendText3(AppendText, FontId, ParaId, CellId, FrameId, cntCellId, cntFrameId, Paint); 
  } //TerAppendTextEx2()

  //---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerAppendText2(String AppendText, int FontId, int ParaId, int CellId, int FrameId, boolean Paint) {
      return TerAppendText3(AppendText, FontId, ParaId, CellId, FrameId, 0, 0, Paint); 
  } //TerAppendText2()

  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerAppendText3(String AppendText, int FontId, int ParaId, int CellId, int FrameId, int cntCellId, int cntFrameId, boolean Paint) {

    int             h, i, Offset, yLen, AddPara, AddCell, NextFrameId, InsLine, LastLine, LastCId, LastFId, LenAppendText;
    boolean         SplitAtCr;
    char[]          Txt = null;
    int[]           Pf1 = null;
    int[]           tl = new int[2];
    Charset         sCharset = null;

    AddPara     = 0; // number of hard returns
    AddCell     = 0; // number of paragraph, cell and row markers
    NextFrameId = 0; // table line type
    Offset      = -1; // position of the first hard return
    InsLine     = -1; // line to insert before (-1: append at the end)
    LastLine    = 0;
    LastCId     = 0;
    LastFId     = 0;

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    // when pasting a table, insert before the table lines at the end of the document
    if (cntCellId > 0 || cntFrameId > 0) {

      if (CellId == cntCellId)
        CellId = 0;

      if (FrameId == cntFrameId)
        FrameId = 0;

      for (h = e.TotalLines - 1; h >= 0; --h) {

        if (FrameId > 0 && (e.text[h].fid == FrameId))
          break;

        if (CellId > 0 && (e.text[h].cid == CellId))
          break;

        if (!((cntCellId > 0 && e.text[h].cid > 0) || (e.text[h].fid > 0 && e.text[h].fid != FrameId)))
          break;
      }

      InsLine = h + 1;
    }

    if ((FontId >= 0) && ((e.TerFont[FontId].CharSet > 2) || ((e.TerFont[FontId].CharSet == 1) && (e.IsAsianSys)))) {

      int     MbcsInt;

      IsMbcsCharSet(e.TerFont[FontId].CharSet);

      MbcsInt = e.CrCodePage;

      if ((e.TerFont[FontId].CharSet == 77))
        MbcsInt = 10000;

      // reinterpret single-byte text in the code page of the font
      if ((sCharset = CodePageToJavaCharset(MbcsInt)) != null) {

        int length1 = AppendText.length();
        char[] characters1 = AppendText.toCharArray();
        byte[] bytes1 = new byte[length1];
        int x=0;

        for (x = 0; x < length1; x++) {
          short CodeNum1 = (short)characters1[x];

          if (CodeNum1 > 255) break;
          bytes1[x] = (byte)CodeNum1;
        }//for (x = 0; x < length1; x++) {

        if(x == length1)
          try{
            AppendText = new String(bytes1, 0, length1, sCharset);
          } catch(Exception ex){}
      }
    }

    Txt =        AppendText.toCharArray();

    if ((FontId >= 0) && (Txt.length > 0) && (Txt[0] > 0xff) && (e.TerFont[FontId].CharSet == 0) && (IsRtlChar(Txt[0])))
      FontId = SetFontCharSet(FontId, (IsArabicChar(Txt[0])) ? 178 : 177, 0); // force arabic or hebrew

    if (e.TerArg.WordWrap)
      yLen = e.LineWidth / 3;      // keep at one-third for wordwrap
    else
      yLen = e.LineWidth - 2;

    LenAppendText = Array.getLength(Txt);
 
    for (int j = 0; j < LenAppendText; j++) {
      if(Txt[j] == '\0') break;
     
      if(Txt[j] == '\r') ++AddPara; // hard - return
      if((Txt[j] == e.ParaChar) || (Txt[j] == e.CellChar ||Txt[j] ==  '\u000f')) ++AddCell; // paragraph, cell or row marker

      if(Txt[j] == e.CellChar)  // cell character
        NextFrameId = NextFrameId | 0x0010; // table cell - set flag

      if(Txt[j] == '\u0012') // table row line
        NextFrameId = NextFrameId | 0x0020;  // table row - set flag

      if (AddPara == 1 && (Offset == -1)) // find first \r
        Offset = j;
    }

    if (LenAppendText != 0) {

      SplitAtCr = (Offset >= 0 && Offset < LenAppendText - 2); // hard return inside the text

      if (CellId > 0 || FrameId > 0 || ((LenAppendText < e.LineWidth || e.TerArg.WordWrap) && AddPara + AddCell <= 1
            && (AddPara != 1 || LenAppendText < 2 || Txt[LenAppendText - 2] == '\r')
            && (AddCell != 1 || LenAppendText < 1 || Txt[LenAppendText - 1] == e.ParaChar
                || Txt[LenAppendText - 1] == '\u000f' || Txt[LenAppendText - 1] == e.CellChar))) {

        // add the text directly as new lines
        int Pos = 0;

        while (Pos < LenAppendText) {

          int LineLen = LenAppendText - Pos;

          if (LineLen > yLen)
            LineLen = yLen;

          if (Txt[Pos + LineLen - 1] == '\r' && LineLen == yLen)
            --LineLen;

          if (SplitAtCr) {
            for (h = 0; h < LineLen - 2; ++h) {
              if (Txt[Pos + h] == '\r' && Txt[Pos + h + 1] == '\n') {
                LineLen = h + 2;
                break;
              }
            }
          }

          if (!CheckLineLimit(e.TotalLines + 1))
            break;

          if (InsLine >= 0) {
            MoveLineArrays(InsLine, 1, 'B');
            i = InsLine;
          }
          else {
            i = e.TotalLines;
            ++e.TotalLines;
          }

          InitLine(i);
          LineAlloc(i, 0, LineLen);

          char[] pText = e.text[i].txt;
          OpenCfmt(i);

          for (h = 0; h < LineLen; ++h) {
            pText[h] = Txt[Pos + h];

            if (FontId >= 0 && FontId < e.TotalFonts && e.TerFont[FontId].InUse)
              e.text[i].fmt[h] = (short)FontId;

            else if (e.InputFontId >= 0)           // use input font id
              e.text[i].fmt[h] = (short)e.InputFontId;

            else
              e.text[i].fmt[h] = 0;               // default font id

            e.text[i].fmt[h] = SetCharFont(e.text[i].fmt[h], pText[h]);
          }

          if (LineLen >= 2 && pText[LineLen - 2] == '\r') {
            if (e.TerArg.WordWrap) {
              pText[LineLen - 2] = e.ParaChar;
              LineAlloc(i, LineLen, LineLen - 1);
            }
            else
              LineAlloc(i, LineLen, LineLen - 2);
          }

          if (True(e.TerFlags3 & 0x10000) && AddCell > 0 && FontId >= 0 && e.TerFont[FontId].FieldId == 14) {
            short[] pFmt = OpenCfmt(i);
            char[]  pText1 = e.text[i].txt;
            int     len = e.text[i].len;

            for (h = 0; h < len; ++h) {
              if (pText1[h] == e.ParaChar || pText1[h] == e.CellChar)
                pFmt[h] = (short)TerGetFieldFont(pFmt[h], 0, null);
            }
          }

          if (ParaId >= 0 && ParaId < e.TotalPfmts)
            e.text[i].pfmt = ParaId;

          if (CellId >= 0 && CellId < e.TotalCells)
            e.text[i].cid = CellId;

          if (FrameId >= 0 && FrameId < e.TotalParaFrames)
            e.text[i].fid = FrameId;

          if (True(NextFrameId) && AllocTabw(i)) // set the table line type
            e.text[i].tabw.type = NextFrameId;

          if (AddCell > 0 && Pos + LineLen == LenAppendText)
            e.text[i].flags = 1;   // set hard-cr flag on the last line

          Pos += LineLen;
        }
      }

      else { // insert through the input buffer

        int sFont, sTmpLine, sTmpRow, sTmpCol;

        sFont = e.InputFontId;

        if ((FontId >= 0) && (FontId < e.TotalFonts) && (e.TerFont[FontId].InUse))
          e.InputFontId = FontId;

        if ((ParaId >= 0 && ParaId < e.TotalPfmts)) {
          tl[0] = ParaId;
          tl[1] = -1;
          Pf1 = tl;
        }

        sTmpLine = e.CurLine;
        sTmpRow = e.CurRow;
        sTmpCol = e.CurCol;

        if (InsLine >= 0) {
          e.CurLine = InsLine;
          e.CurCol = 0;
        }

        else {
          e.CurLine = e.TotalLines - 1;                   // append after the last line
          e.CurCol  = e.text[e.CurLine].len;
          LastLine = e.CurLine;
          LastCId = e.text[LastLine].cid;                 // save last line's cell ID

          if (CellId >= 0)
            e.text[e.CurLine].cid = CellId;

          LastFId = e.text[LastLine].fid;                 // save last line's frame ID

          if (FrameId >= 0)
            e.text[e.CurLine].fid = FrameId;
        }

        InsertBuffer(Txt, null, Pf1, false);

        if (InsLine >= 0) {
          for (h = InsLine; h < e.CurLine; ++h) {
            e.text[h].cid = CellId;
            e.text[h].fid = FrameId;
          }
        }

        else {
          if (CellId >= 0)
            e.text[LastLine].cid = LastCId; // restore last line's id

          if (FrameId >= 0)
            e.text[LastLine].fid = LastFId;
        }

        e.CurLine = sTmpLine; // restore previous values...
        e.CurRow  = sTmpRow;
        e.CurCol  = sTmpCol;
        e.InputFontId = sFont;
      }
    }
    
    if (Paint) {
      e.WinHeight = e.TerWinHeight / e.TerFont[0].height;
      PaintTer();
    }

    return true;
  } //TerAppendText3()

  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerDocName(boolean AssignName, String TlName) {
    boolean         Finished;

    Finished = false;

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    e.CrName = TlName;

    if (AssignName)
      e.CrName  = e.DocName;

    else
      e.DocName = TlName;
    
    Finished = true;                  // set return value

    return Finished;
  } //TerDocName()

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

   public boolean TerSetOutputFormat(int TlFormat) {
    boolean         Finished;
    Finished = false;

    if (!e.IsHandleCreated)               
      e.TerCreateControl();

    if (TlFormat != 3 && TlFormat != 0 && TlFormat != 1 && TlFormat != 2 && TlFormat != 4 && TlFormat != 5)
      return Finished;

    if (TlFormat == 4 && !HtmlAddOnFound())
        return Finished;

    e.TerArg.SaveFormat = TlFormat;

    ++e.TerArg.modified;
    e.Notified  = e.TerArg.modified;

    Finished = true;                  // set return value

    return Finished;
  } //TerSetOutputFormat()

  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public String GetTerBufferApp() {
    
    e.TlDone = false;
    e.TlInTimer = false;
    e.TlData = "";
    e.TlReturnBool = false;

    e.TimerMth = new Timer(50, TlGetBuffer);
    e.TimerMth.start();

    while(e.TlDone == false)
      sleep(50);
    
    e.TimerMth.stop();
    e.TimerMth = null;

    e.TlDone = true;
    e.TlInTimer = false;
    return e.TlData;
  }  //GetTerBufferApp()
  
  ActionListener TlGetBuffer = new ActionListener() {
  public void actionPerformed(ActionEvent evnt) {
    
    if (e.TlDone == false && e.TlInTimer == false) {
      e.TlInTimer = true;
      e.TlData = GetTerBuffer();
    }
    e.TlDone = true;
  }
  };
  
  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public String GetData() {
    
    return GetTerBuffer();
  }  //GetData();

  ///--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public String GetTerBuffer() {

    e.PrePublicMth();
    Object ret1 = AccessController.doPrivileged(new PrivilegedAction() {

      public Object run() {
        try {          
          char            CrInputType;
          String          dData = null;

          if (!e.IsHandleCreated)               
            e.TerCreateControl();

          if (e.TerArg.SaveFormat == 4) {
            if (!LoadHtmlAddOn())
              return null;

            if (!HtsSaveFromTer(false, null))
              return null;

            else
              return e.CrOutBuf;
          }

          CrInputType = e.TerArg.InputType;

          if (e.TerArg.InputType != 'B') {
            e.TerArg.InputType  = 'B'; // set to data input

            e.TerArg.hBuffer    = null;
            e.TerArg.BufferLen  = 0;
            e.TerArg.delim = '\r';
          }

          e.TerArg.hBuffer = null;

          if (((!True(e.TerArg.modified) && (e.TerArg.hBuffer != null)) || TerSave(e.DocName, false)) && (False(e.TerArg.modified) && (e.TerArg.hBuffer != null))) {

            dData = e.TerArg.hBuffer; // get Data...

            e.TerArg.hBuffer = null;
            e.TerArg.BufferLen = 0;
          }

          e.TerArg.InputType = CrInputType; // restore to previous status
          return dData;
        }catch(Exception ex) {
            ex.printStackTrace();
            return "";
        }
      }
    });

    String RetStr = (String)ret1;
    e.PostPublicMth();    
    return RetStr;
  } //GetTerBuffer

  ///--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean SetTerBufferApp(String pData, String TlModule) {
    
    e.TlDone = false;
    e.TlInTimer = false;
    e.TlData = pData;
    e.TlName = TlModule;

    e.TlReturnBool = false;

    e.TimerMth = new Timer(50, TlSetBuffer);
    e.TimerMth.start();

    while(e.TlDone == false)
      sleep(50);
   
    e.TimerMth.stop();
    e.TimerMth = null;

    e.TlDone  = true;
    e.TlInTimer = false;

    return e.TlReturnBool;
  } //SetTerBufferApp

  ActionListener TlSetBuffer = new ActionListener() {

    public void actionPerformed(ActionEvent evnt) {

      if (e.TlDone == false && e.TlInTimer == false) {

        e.TlInTimer = true;
        e.TlReturnBool = SetTerBuffer(e.TlData, e.TlName);
       }
       e.TlDone = true;
    }
  };
  
  ///--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean SetTerBufferApp(byte []pDocx, String TlModule) {
    e.TlDone = false;
    e.TlInTimer = false;
    e.TlBytes = pDocx;
    e.TlName = TlModule;
    
    e.TlReturnBool = false;

    e.TimerMth = new Timer(50, TlSetBytes);
    e.TimerMth.start();

    while(e.TlDone == false)
      sleep(50);
    
    e.TimerMth.stop();
    e.TimerMth = null;
    e.TlDone = true;    
    e.TlInTimer = false;
    return e.TlReturnBool;
  } //SetTerBufferApp
  
  ActionListener TlSetBytes = new ActionListener() {
  public void actionPerformed(ActionEvent evnt) {
    
    if (e.TlDone == false && e.TlInTimer == false) {
      e.TlInTimer = true;
      e.TlReturnBool = SetTerBuffer(e.TlBytes, e.TlName);
    }
    e.TlDone = true;
  }
  };

  ///--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  
  public boolean SetData(String InputBuffer) {

    return SetTerBuffer(InputBuffer, null, e.DocName);
  } //SetData()

  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean SetTerBuffer(byte []pDocx, String TlModule) {

    return SetTerBuffer("", pDocx, TlModule);
  } //SetTerBuffer()

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean SetTerBuffer(String InputBuffer, String TlModule) {

    return SetTerBuffer(InputBuffer, null, TlModule);
  } //SetTerBuffer()

  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean SetTerBuffer(String InputBuffer, byte []pDocx, String TlModule) {

    boolean result = false;

    e.PrePublicMth();
    Object ret1 = AccessController.doPrivileged(new PrivilegedAction() {
      public Object run() { 

        try {
          
          Cursor      CrCursor = null;

          boolean         Finished, ReadOk, DocxResult = false;
          int             i, BkPictId;
          char            CrInputType;
          ClsFont              CrBkTerFont = null;
          ClsPrtFont           CrBkPrtFont = null;
          char                SaveInputType = 'B';
          String              sSaveBuffer = "";
          int                 BufLen = 0;

          Finished = false;
          BkPictId = 0;

          CrBkTerFont = new ClsFont(); 
          CrBkPrtFont = new ClsPrtFont();

          if (!e.TerCreateControl())
            return Finished;

          if (CTc.expired)
            return Finished;

          if (True(e.TerFlags4 & 0x100000)) { // html file
            if (!LoadHtmlAddOn())
              return Finished;
            else {
              for (i = 0; i < e.TotalLines; ++i)
                init.FreeLine(i);

              ResetInitVariables();

              e.TerArg.hBuffer    = null;
              e.TerArg.BufferLen  = 0;
              e.HtmlInput         = true;

              Finished = HtsReadFromTer(false, "", InputBuffer);

              if (!Finished)
                e.HtmlInput = false;

              return Finished;
            }
          }

          CrInputType = e.TerArg.InputType;

          if (e.TerArg.InputType != 'B') {
            e.TerArg.InputType  = 'B';  //set to data input

            e.TerArg.hBuffer    = null;
            e.TerArg.BufferLen  = 0;

            e.TerArg.delim = '\r';
          }

          // set cursor to hour glass while the old text is released...
          if (False(e.TerFlags & 0x200)) {
            CrCursor = e.getCursor();

            e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          }

          for (i = 0; i < e.TotalLines; ++i)
            init.FreeLine(i);

          if (True(CrCursor))
            e.setCursor(CrCursor);

          // keep the background picture if the picture is not changed...
          if (True(e.BkPictId)) {

            TransferFontId(false, e.BkPictId, CrBkTerFont, CrBkPrtFont);
            CrBkTerFont = e.CrTerFont;
            CrBkPrtFont = e.CrPrtFont;
            BkPictId    = e.BkPictId;
            e.BkPictId  = 0;
          }

          ResetInitVariables();
          e.TerArg.hBuffer = null;
          e.TerArg.hBuffer = InputBuffer;
          e.TerArg.BufferLen = InputBuffer.length();

          if (pDocx != null) {
            DocxResult = false;
            ReadOk = true;

            if (WrsFound) {
              SaveInputType = e.TerArg.InputType;
              sSaveBuffer = e.TerArg.hBuffer;
              BufLen = e.TerArg.BufferLen;
              DocxResult = ConvertDocFile("", pDocx);

              if (DocxResult && !(TerRead(e.DocName)))
                ReadOk = false;
            }  
            
            if (ReadOk && !DocxResult && !(XmlRead(1, "", pDocx)))
              ReadOk = false;
          }
          else
            ReadOk = TerRead(e.DocName);

          if (ReadOk) {
            if (True(e.TerFlags3 & 0x400) || e.ProtectForm)
              SelectFirstFormField();

            if (e.TerArg.ShowHorBar || e.TerArg.ShowVerBar)
              SetScrollBars();

            Finished = true;
          }

          if (WrsFound && DocxResult) {
            e.TerArg.InputType  = SaveInputType;
            e.TerArg.hBuffer    = sSaveBuffer;
            e.TerArg.BufferLen  = BufLen;
          }

          e.TerArg.InputType = CrInputType;

          if (True(BkPictId)) {

            if (e.TotalFonts >= e.MaxFonts) {
              int nMax;
              
              nMax = e.MaxFonts + e.MaxFonts / 3 + 1;
              ExpandFontTable(nMax);
            }

            e.TerFont[e.TotalFonts].CharWidth   = null;
            e.TerFont[e.TotalFonts].hidden      = null;
            e.PrtFont[e.TotalFonts].CharWidth   = null;
            e.PrtFont[e.TotalFonts].hidden      = null;

            TransferFontId(true, e.TotalFonts, CrBkTerFont, CrBkPrtFont);
            CrBkTerFont = e.CrTerFont;
            CrBkPrtFont = e.CrPrtFont;
            ++e.TotalFonts;
            e.TerSetBkPictId(e.TotalFonts - 1, e.BkPictFlag, true);
          }

          else
            PaintTer();

          return Finished;
        }
        catch(Exception ex) {
          ex.printStackTrace();
          return false;
        }  
      }
    });   
    
    result = ((Boolean)ret1).booleanValue();
    
    e.PostPublicMth();
    return result;

  } //SetTerBuffer
  
  //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public boolean TerSetHtmlInput(boolean Force) {

    e.HtmlInput = Force;

    return true;
  } //TerSetHtmlInput

}// End Of Class
