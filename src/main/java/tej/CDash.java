/*
 * Dash operations bound to a Tej, where TerEnableDashes ignores its arguments and always returns
 * true.
 */
package tej;

class CDash extends COp 
{

public CDash ( Tej teObj ) { super ( teObj ); Tej e = teObj; }

public boolean TerEnableDashes ( int FirstLine, int LastLine, boolean enable ) { return ( true ); }

}
