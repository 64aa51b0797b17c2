package tej;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

interface SSM64 extends StdCallLibrary
{
    /**
     * Same entry point as SSM, loaded from ssmw.dll. JNA maps arguments by position, so their
     * order must follow the prototype exactly.
     */
    SSM64 ssm64 = (SSM64) Native.loadLibrary("ssmw.dll", SSM64.class);
	
    //WINAPI SsmWmfToJpeg(PBYTE pDataIn, int DataInLen, PBYTE pDataOut, int DataOutLen, 
    	//int iPrinterResolutionX, int iPrinterResolutionY, int iLeftOffset, int iTopOffset, 
    	//int iWidth, int iHeight, int iFlags, int iQuality)
    int SsmWmfToJpeg(byte[] buf1,int bytes1, byte[] buf2, int bytes2,  
    	int res, int res2, int offset, int offset2, int width, int height, int flags, int qual);        
}
