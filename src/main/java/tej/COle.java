/*
 * OLE hooks with no effect: TerEditOle returns false, while ExitOle and OlePostProcessing return
 * true.
 */
package tej;

class COle extends COp 
{

public COle ( Tej teObj ) { super ( teObj ); Tej e = teObj; }

boolean TerEditOle ( boolean flag ) { return ( false ); }

boolean ExitOle ( ) { return ( true ); }

boolean OlePostProcessing ( ) { return ( true ); }

}
