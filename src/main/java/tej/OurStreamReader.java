package tej;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

class OurStreamReader extends InputStreamReader
{
    Tej e;
    char buf[];
    int BufIdx, BufCount, BufMax;
    int FileIdx;
    
    boolean eof;
    boolean FileNotFound = false;
    boolean IsUnicode = false;
    boolean IsUtf8 = false;
	
    OurStreamReader(Tej tej, String FileName, Charset cs) throws FileNotFoundException {
        super(new FileInputStream(FileName), cs);
        e = tej;
        FileIdx = 0;
        BufCount = 0;
        BufIdx = 0;
        BufMax = 4096;
        buf = new char[BufMax+1];
        eof = false;
    // UTF-16 variants set IsUnicode. UTF-8 sets IsUtf8, which makes ReadLine drop a leading byte
    // order mark.
    if(e.ctl.same(cs.name(), "UTF-16")) {
            IsUnicode = true;
    } else if(e.ctl.same(cs.name(), "UTF-16BE")) {
            IsUnicode = true;
    } else if(e.ctl.same(cs.name(), "UTF-16LE")) {
            IsUnicode = true;
    } else if(e.ctl.same(cs.name(), "UTF-8")) {
            IsUtf8 = true;
    }
    }

    /** Read a line
     * @param line buffer to read into
     * @param MaxCount maximum characters to read
     */
    int ReadLine(char line[], int MaxCount) {
        int i = 0;

        boolean skip;

        if(FileNotFound) {
            return 0;
        }
	
        while(i < MaxCount) {
            if(BufIdx >= BufCount) {
                if(eof) {
                    break;
                }				                    
                try {
                    BufCount = super.read(buf, 0, BufMax);
                } catch(Exception e) {
                    BufCount = 0;
                }
                // A short read is taken as end of file, so no further refill is tried once this
                // buffer is used up.
                if(BufCount < BufMax) {
                    eof = true;
                }
                BufIdx = 0;
                if(BufCount <= 0) {
                    break;
                }
            }
	    skip = false;
            // Carriage returns are dropped, so "\r\n" ends a line as a single '\n'.
            if(buf[BufIdx] == '\r') {
                skip = true;
            } else if(IsUtf8) {
		// FileIdx counts characters across all calls, so in UTF-8 mode only the very first
		// character of the file is skipped, and only when it is a byte order mark.
		if(FileIdx < 1 && buf[BufIdx] == '\uFEFF') {
		     skip = true;
		}
	    }
            if(!skip) {
                line[i++] = buf[BufIdx];
            }
            ++BufIdx;
            ++FileIdx;
            // The '\n' is kept in line before stopping.
            if(i > 0 && line[i-1] == '\n') {
                break;
            }
        }

        // line needs MaxCount+1 slots because i can reach MaxCount before the zero is stored. The
        // returned count excludes it.
        line[i] = 0;
        return i;
    }

}
