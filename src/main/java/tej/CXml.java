/*
 * XML hooks that do no work: XmlRead and AddXmlListParaPropsToGroup return false, and
 * ApplyXmlTablePctWidth returns true.
 */
package tej;

class CXml extends COp 
{

public CXml ( Tej teObj ) { super ( teObj ); Tej e = teObj; }

boolean XmlRead ( int mode, String name, byte [] XmlData ) { return ( false ); }

boolean AddXmlListParaPropsToGroup ( CTc.ClsRtf rtf, int ln, int PropNo ) { return ( false ); }

boolean ApplyXmlTablePctWidth ( ) { return ( true ); }

}
