package tej;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

interface SSM extends StdCallLibrary
{
    /**
     * Loaded when the interface is first initialized. A missing ssm32.dll fails with
     * UnsatisfiedLinkError. StdCallLibrary matches the WINAPI calling convention.
     */
    SSM ssm = (SSM) Native.loadLibrary("ssm32.dll", SSM.class);
    
    //WINAPI SsmWmfToJpeg(PBYTE pDataIn, int DataInLen, PBYTE pDataOut, int DataOutLen, 
	//int iPrinterResolutionX, int iPrinterResolutionY, int iLeftOffset, int iTopOffset, 
	//int iWidth, int iHeight, int iFlags, int iQuality)
    int SsmWmfToJpeg(byte[] buf1,int bytes1, byte[] buf2, int bytes2,  
	int res, int res2, int offset, int offset2, int width, int height, int flags, int qual);        
}
