package tej;
import java.io.IOException;
import javax.print.attribute.standard.MediaTray;

class CRtfw extends COp
{ 

   //-----------------------------------------------------------------------
   //
   //                   RTF text processing
   //
   //-----------------------------------------------------------------------
   
   // writes the pending output line to the file, or else to the buffer
   boolean FlushRtfLine(CTc.ClsRtfOut r)
   { if (r.TextLen == 0) // nothing to output
     return true; 
     
   // The pending space is written before any CR/LF, so it ends this line.
   if (r.SpacePending)
   { r.text[r.TextLen++] = ' '; r.SpacePending = false;
   }  

   if ( False(r.flags & 0x800) &&
        False(e.TerFlags10 & 0x400))  
   // end the line with CR/LF
   { r.text[r.TextLen++] = '\r';
     r.text[r.TextLen++] = '\n';
   } 
   else if ( True(e.TerFlags10 & 0x400) &&
             r.SpacePending)
   { r.text[r.TextLen++] = ' '; r.SpacePending = false; }

   if (r.oFile != null)
   try
   { byte [] bb = new byte[r.TextLen];
     // The cast keeps only the low byte of each char.
     for (int i = 0; i < bb.length; i++)
     bb[i] = (byte)r.text[i]; 
     
     r.oFile.write(bb,0,r.TextLen);
   }
   catch(IOException ex) 
   { return PrintError(31,"FlushRtfLine"); }  
   else  // write to buffer
   { if (r.BufIndex + r.TextLen + 1 > r.BufLen)
     { r.BufLen += r.BufLen/4;
       // Growing by a quarter can still fall short, so the size is then raised to exactly what is
       // needed. Example: BufLen 8, BufIndex 6, TextLen 10 grows to 10, then is raised to 17.
       if (r.BufLen < r.BufIndex + r.TextLen + 1)
       r.BufLen = r.BufIndex + r.TextLen + 1;
       r.buf = ReAlloc(r.buf,r.BufLen);
     } 
     for (int i = 0; i < r.TextLen; i++) 
     r.buf[r.BufIndex+i] = r.text[i];
     r.BufIndex += r.TextLen;
   }  
   r.TextLen = 0; r.SpacePending = false; // new line
   return true;
   }

   int MediaTrayToBin(MediaTray t)
   { int       NewBin;
     NewBin = 7;
     // A null tray, like any tray not matched below, maps to bin 7.
     if (t == null) return NewBin;
     if (t.equals(MediaTray.TOP)) return 1;
     if (t.equals(MediaTray.MAIN)) return 1; 
     if (t.equals(MediaTray.BOTTOM)) return 2; 
     if (t.equals(MediaTray.MIDDLE)) return 3; 
     if (t.equals(MediaTray.MANUAL)) return 4; 
     if (t.equals(MediaTray.ENVELOPE)) return 5; 
     if (t.equals(MediaTray.ENVELOPE)) return 6; 
     if (t.equals(MediaTray.LARGE_CAPACITY)) return 11; 
     return NewBin; 
   }

   }
